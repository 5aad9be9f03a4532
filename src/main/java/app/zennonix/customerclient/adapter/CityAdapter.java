/*
 * Lists countries, each with a nested set of city check rows, and tracks up to five chosen cities
 * by city_id. resetData marks cities whose id appears in checkcities by setting their isChoose
 * flag and putting them in isCheckedMap. getView rebuilds one row per city from that flag, taps
 * toggle the flag and the map together, and getCheckList returns the map itself.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.OpenCountryEntity;

import com.util.ListUtils;
import com.util.PromptManager;
import com.wawj.app.customer.R;

import java.util.HashMap;
import java.util.List;

/**
 * 国家与城市 adapter
 *
 */
public class CityAdapter extends BaseAdapter {
    private List<OpenCountryEntity> list;

    /**
     * Keyed by city_id, so a city id that appears under two countries counts once. Null until
     * resetData gets a non-empty list.
     */
    private HashMap<String, Cities> isCheckedMap;
    private final BaseActivity myActivity;
    private final List<Cities> checkcities;

    public CityAdapter(BaseActivity mActivity, List<Cities> checkcities) {
        this.checkcities = checkcities;
        this.myActivity = mActivity;
    }

    /**
     * An empty argument leaves the previous list and map in place. Flags already set on Cities
     * objects are not cleared here, so this call only adds new matches.
     */
    public void resetData(List<OpenCountryEntity> openCountryEntities) {
        if (!ListUtils.isEmpty(openCountryEntities)) {
            list = openCountryEntities;
            isCheckedMap = new HashMap<>();
            if (!ListUtils.isEmpty(checkcities) && !ListUtils.isEmpty(list)) {
                for (Cities checkcity : checkcities) {
                    for (OpenCountryEntity openCountryEntity : list) {
                        List<Cities> cities = openCountryEntity.getCities();
                        if (ListUtils.isEmpty(cities)) {
                            continue;
                        }
                        for (Cities city : cities) {
                            // Each match sets the flag, and the five-city cap is not applied here.
                            // Seeding seven matches gives a map of seven, and taps can then only
                            // deselect until it drops below five.
                            if (checkcity.getCity_id().equals(city.getCity_id())) {
                                city.setIsChoose(true);
                                isCheckedMap.put(city.getCity_id(), city);
                            }
                        }
                    }
                }
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public OpenCountryEntity getItem(int position) {
        return !ListUtils.isEmpty(list) && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(myActivity, R.layout.item_country_city, null);
        }
        final LinearLayout ll_item = ViewHolder.get(convertView, R.id.ll_item);
        final TextView tv_country = ViewHolder.get(convertView, R.id.tv_country);

        final OpenCountryEntity openCountryEntity = list.get(position);
        tv_country.setText(openCountryEntity.getName());
        final List<Cities> cities = openCountryEntity.getCities();
        if (!ListUtils.isEmpty(cities)) {
            // City rows are inflated fresh on every bind after the container is emptied, so a
            // recycled row never keeps another country's cities.
            ll_item.removeAllViews();
            for (int i = 0; i < cities.size(); i++) {
                final Cities cities1 = cities.get(i);

                View inflate = View.inflate(myActivity, R.layout.item_city, null);
                final TextView tv_city = (TextView) inflate.findViewById(R.id.tv_country);
                LinearLayout ll_country = (LinearLayout) inflate.findViewById(R.id.ll_country);
                final CheckBox checkbox_city = (CheckBox) inflate.findViewById(R.id.checkbox_country);
                tv_city.setText(cities.get(i).getName());

                // The checkbox is drawn from the Cities flag, which is why taps update the flag
                // and isCheckedMap together.
                checkbox_city.setChecked(cities1.isChoose());

                ll_country.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (cities1.isChoose()) {
                            cities1.setIsChoose(false);
                            checkbox_city.setChecked(false);
                            isCheckedMap.remove(cities1.getCity_id());
                        } else {
                            // The test is size below 5: with four chosen, a tap adds the fifth;
                            // with five chosen, a tap shows the dialog and changes nothing.
                            if (isCheckedMap.size()<5){
                                cities1.setIsChoose(true);
                                checkbox_city.setChecked(true);
                                isCheckedMap.put(cities1.getCity_id(), cities1);
                            }else {
                                PromptManager.showSimpleDialog(myActivity, "温馨提示", "最多只能选5个", "ok");
                            }

                        }
                    }
                });
                ll_item.addView(inflate);
            }
        } else {
            ll_item.removeAllViews();
        }


        return convertView;
    }

    /**
     * Returns the live map, which is null if resetData has not yet received a non-empty list.
     */
    public HashMap<String, Cities> getCheckList() {
        return isCheckedMap;
    }
}

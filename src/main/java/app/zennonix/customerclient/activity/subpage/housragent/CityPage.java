/*
 * Lets the user pick cities from the list of opened cities for a given type, optionally narrowed
 * to districts already chosen. `processLogic` reads the type, the chosen districts and the
 * preselected cities from the arguments, and on the first pass builds the adapter and requests the
 * opened cities. The reply filters that list and fills the adapter. Commit posts the checked
 * cities back on the event bus and leaves the page.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.CityAdapter;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.CountryEntity;
import app.zennonix.customerclient.bean.OpenCountryEntity;
import app.zennonix.customerclient.engine.OtherEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 区县
 */
public class CityPage extends BaseSubFragment {
    /**
     * Used both for the request to `OtherEngine` and for the result this page posts. The two are
     * told apart by event type: the engine's tag for the reply, this class name for the posted
     * result.
     */
    public static int city_requestcode = 500010;

    private TextView tv_title, tv_commit, tv_cancel;
    private ListView listView_city;
    private ImageView title_back_img;

    private CityAdapter cityAdapter;
    private List<OpenCountryEntity> openCountryEntities;
    private ArrayList<CountryEntity> checkedCountries;
    private ArrayList<Cities> checkcities;
    /**
     * Sent with the request; it keeps its default unless the "type" argument is non-empty.
     */
    private String type = "";

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View fragment_city = inflater.inflate(R.layout.fragment_country, container, false);
        return fragment_city;
    }

    @Override
    protected void findViewById(View view) {
        listView_city = (ListView) view.findViewById(R.id.listview_country);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                this.popBackStack();
                break;
            case R.id.tv_commit:
                // The checked cities come from a `HashMap`, so the posted list follows the map's
                // key order, not the order the user tapped them in.
                HashMap<String, Cities> checkList = cityAdapter.getCheckList();
                ArrayList<Cities> checkCities = new ArrayList<>();
                Set<String> strings = checkList.keySet();
                for (String string : strings) {
                    checkCities.add(checkList.get(string));
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("checkCities",checkCities);
                EventBus.getDefault().post(new EventMessage(city_requestcode, CityPage.class.getName(),bundle));
                this.popBackStack();
                break;
        }
    }

    @Override
    protected void setListener() {
        tv_commit.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The title is set on every pass, because each new view needs it even when the adapter is
        // kept.
        tv_title.setText(getResources().getString(R.string.city));

        String s = getArguments().getString("type");
        if (!StringUtils.isEmpty(s)) {
            type = s;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            checkedCountries = (ArrayList<CountryEntity>) getArguments().getSerializable("checkedCountries");
            checkcities = (ArrayList<Cities>) getArguments().getSerializable("checkcities");
        }
        // The adapter is created and data requested only once. When the adapter already exists, no
        // new request is sent and the new list view gets the kept adapter.
        if (cityAdapter == null) {
            mActivity.showLoadingDialog("正在加载...");
            // The preselected cities are handed to the adapter so they show as checked before the
            // reply arrives.
            cityAdapter = new CityAdapter(mActivity,checkcities);
            initData(city_requestcode);
        }
        listView_city.setAdapter(cityAdapter);
    }

    private void initData(int city_requestcode) {
        OtherEngine.getInstance().getOpenedCity(mActivity, city_requestcode,type);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int i = event.getRequestCode();
        // The type check keeps this handler from reacting to this page's own result post, which
        // uses the same code.
        if (i == city_requestcode && event.getType().equals(OtherEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                openCountryEntities = (List<OpenCountryEntity>) event.getBundle().getSerializable("openCountryEntities");

                List<OpenCountryEntity> openCountryList = new ArrayList<OpenCountryEntity>();
                if (!ListUtils.isEmpty(checkedCountries)) {
                    // Keeps each opened city whose country id equals the `city_id` of a chosen
                    // district. For example, a chosen district with id "12" keeps every opened
                    // entry whose country id is "12". A district listed twice adds its matches
                    // twice.
                    for (int j = 0; j < checkedCountries.size(); j++) {
                        String country_id = checkedCountries.get(j).getCity_id();
                        for (int k = 0; k < openCountryEntities.size(); k++) {
                            OpenCountryEntity openCountryEntity = openCountryEntities.get(k);
                            if (country_id.equals(openCountryEntity.getCountry_id())) {
                                openCountryList.add(openCountryEntity);
                            }
                        }
                    }
                } else {
                    // With no chosen districts, every opened city is shown.
                    openCountryList.addAll(openCountryEntities);
                }
                cityAdapter.resetData(openCountryList);
                listView_city.setAdapter(cityAdapter);
            }
        }
    }
}

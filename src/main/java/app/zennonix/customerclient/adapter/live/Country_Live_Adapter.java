/*
 * Backs a list view of country labels, one row per entry with no cap, each drawn blue when checked
 * and white otherwise. Entries are loaded with resetData and unchecked with resetCheck, and both
 * trigger a redraw. getCheckList collects the checked entries.
 */
package app.zennonix.customerclient.adapter.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.adapter.ViewHolder;
import app.zennonix.customerclient.bean.OpenCountryEntity1;

import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class Country_Live_Adapter extends BaseAdapter {
    private List<OpenCountryEntity1> list;
    private Context mActivity;
    private int country_id;
    private OnSelectCoutryListenre onSelectCoutryListenre;

    public Country_Live_Adapter(Context activity) {
        this.mActivity = activity;
        list = new ArrayList<>();
    }

    public Country_Live_Adapter(Context activity, OnSelectCoutryListenre onSelectCoutryListenre) {
        this.mActivity = activity;
        list = new ArrayList<>();
        this.onSelectCoutryListenre = onSelectCoutryListenre;
    }

    @Override
    public int getCount() {
        // Returns 0 for an empty list; getItem likewise returns null only in that case.
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public OpenCountryEntity1 getItem(int i) {
        return !ListUtils.isEmpty(list) ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Callback with no arguments; the second constructor stores the given implementation.
     */
    public interface OnSelectCoutryListenre {
        void onSelectCountry();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mActivity, R.layout.item_countrycity, null);
        }
        TextView tv_name = ViewHolder.get(view, R.id.tv_name);
        OpenCountryEntity1 countryEntity = getItem(i);

        tv_name.setText(countryEntity.getName());
        if (countryEntity.isChecked()) {
            tv_name.setTextColor(mActivity.getResources().getColor(R.color.blue));
            tv_name.setBackgroundResource(R.drawable.tv_blue);
        } else {
            tv_name.setTextColor(mActivity.getResources().getColor(R.color.semi_transparent));
            tv_name.setBackgroundResource(R.drawable.tv_white);
        }
        return view;
    }

    public void resetData(List<OpenCountryEntity1> entity1s) {
        // A null or empty argument keeps the previous entries: with 5 countries loaded, resetData
        // with an empty list still shows those 5, though it redraws anyway.
        if (!ListUtils.isEmpty(entity1s)) {
            list.clear();
            list.addAll(entity1s);
        }
        notifyDataSetChanged();
    }

    public void resetCheck() {
        for (int i = 0; i < list.size(); i++) {
            OpenCountryEntity1 entity = list.get(i);
            // Only checked entries are written, then one redraw covers all rows.
            if (entity.isChecked()) {
                entity.setIsChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public List<OpenCountryEntity1> getList() {
        return list;
    }

    public List<OpenCountryEntity1> getCheckList() {
        // Stays null when the adapter holds no entries, so callers must check for null. Otherwise
        // it is a new list of the checked entries in adapter order: 4 entries with the 2nd and 4th
        // checked give a list of those two, and with none checked the list is empty.
        List<OpenCountryEntity1> list1 = null;
        if (!ListUtils.isEmpty(this.list)) {
            list1 = new ArrayList<>();
            for (int i = 0; i < this.list.size(); i++) {
                OpenCountryEntity1 entity1 = this.list.get(i);
                if (entity1.isChecked()) {
                    list1.add(entity1);
                }
            }
        }
        return list1;
    }


}

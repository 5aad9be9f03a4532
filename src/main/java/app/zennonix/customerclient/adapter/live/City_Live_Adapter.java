/*
 * Backs a list view of city labels, showing at most the first ten cities, each drawn blue when its
 * checked flag is set and white otherwise. Callers load entries with resetData and uncheck them
 * with resetCheck, and both trigger a redraw. Callers may also edit the entries through the list
 * returned by getList. Each row bind also writes the names of all checked cities into an optional
 * outside text view.
 */
package app.zennonix.customerclient.adapter.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.adapter.ViewHolder;
import app.zennonix.customerclient.bean.Cities;

import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class City_Live_Adapter extends BaseAdapter {
    /**
     * Created empty in each constructor and afterwards only cleared or refilled, so the list
     * handed out by getList stays the one the adapter draws from.
     */
    private List<Cities> list;
    private Context mActivity;
    /**
     * Null when the one-argument constructor is used; setText then builds the string but writes it
     * nowhere.
     */
    private TextView tv_city;
    private int hot_id;

    public City_Live_Adapter(Context activity) {
        this.mActivity = activity;
        list = new ArrayList<>();
    }

    public City_Live_Adapter(Context activity, TextView tv_city) {
        this.mActivity = activity;
        this.tv_city = tv_city;
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        int count;
        if (!ListUtils.isEmpty(list)) {
            // Caps the row count at ten: 14 cities give 10 rows, 7 give 7. Entries past the tenth
            // stay in the list and are still read by setText and resetCheck.
            count = list.size() <= 10 ? list.size() : 10;
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public Cities getItem(int i) {
        if (!ListUtils.isEmpty(list)) {
            return list.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mActivity, R.layout.item_countrycity, null);
        }
        TextView tv_name = ViewHolder.get(view, R.id.tv_name);
        Cities cities = getItem(i);
        tv_name.setText(cities.getName());
        if (cities.isChecked()) {
            tv_name.setTextColor(mActivity.getResources().getColor(R.color.blue));
            tv_name.setBackgroundResource(R.drawable.tv_blue);
        } else {
            tv_name.setTextColor(mActivity.getResources().getColor(R.color.semi_transparent));
            tv_name.setBackgroundResource(R.drawable.tv_white);
        }
        // Runs on every row bind, so the outside label is refreshed from the whole list whenever
        // any row is drawn.
        setText();
        return view;
    }


    private void setText() {
        String strings = "";
        for (int i = 0; i < list.size(); i++) {
            Cities entity = list.get(i);
            if (entity.isChecked()) {
                // Names are joined with no separator: checked "Paris" and "Rome" give "ParisRome",
                // and with none checked the label is blank.
                strings += entity.getName();
            }
        }
        if (tv_city != null) {
            tv_city.setText(strings);
        }
    }

    public void resetData(List<Cities> citiesList) {
        // Clearing first means a null or empty argument leaves the adapter empty. Elements are
        // copied by reference, so later changes to the caller's list itself are not seen, but
        // changes to the shared Cities objects are.
        list.clear();
        if (!ListUtils.isEmpty(citiesList)) {
            list.addAll(citiesList);
        }
        notifyDataSetChanged();
    }

    public void resetCheck() {
        for (int i = 0; i < list.size(); i++) {
            Cities cities = list.get(i);
            if (cities.isChecked()) {
                cities.setIsChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public List<Cities> getList() {
        return list;
    }

    /**
     * Only resets the choose flag, which row drawing does not read, and requests no redraw.
     */
    public void clearChoose() {
        for (int i = 0; i < list.size(); i++) {
            Cities cities = list.get(i);
            cities.setIsChoose(false);
        }
    }

}

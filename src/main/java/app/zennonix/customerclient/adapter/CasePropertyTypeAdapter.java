/*
 * Shows property types as check rows and tracks the ticked ones in isCheckedList. resetData seeds
 * that list from an earlier selection by matching ids, and getView sets each checkbox from it. Row
 * taps add or remove the row's Property, and getCheckList hands the live list back to the caller.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.Property;

import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择物业类型 adapter
 *
 */
public class CasePropertyTypeAdapter extends BaseAdapter {
    private List<Property> list;
    private List<Property> propertied;

    /**
     * Null until resetData receives a non-empty list; getView and getCheckList rely on that call
     * having happened.
     */
    private List<Property> isCheckedList;

    private final BaseActivity myActivity;

    public CasePropertyTypeAdapter(BaseActivity mActivity) {
        this.myActivity = mActivity;
    }

    /**
     * When entities is empty, list and isCheckedList keep their earlier values; only propertied is
     * replaced before the refresh.
     */
    public void resetData(ArrayList<Property> entities, List<Property> propertied) {
        this.propertied = propertied;
        if (!ListUtils.isEmpty(entities)) {
            list = entities;
            isCheckedList = new ArrayList<>();
            for (Property property : list) {
                // Matching uses getId equality, so an earlier selection counts even when it is a
                // different Property object. Each matching entry in propertied adds the entity
                // again, so a duplicated id adds it twice.
                for (int i = 0; propertied != null && i < propertied.size(); i++) {
                    if (property.getId().equals(propertied.get(i).getId())) {
                        isCheckedList.add(property);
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
    public Property getItem(int position) {
        return !ListUtils.isEmpty(list) && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(myActivity, R.layout.item_country, null);
        }
        final LinearLayout ll_property = ViewHolder.get(convertView, R.id.ll_country);
        final CheckBox checkbox_property = ViewHolder.get(convertView, R.id.checkbox_country);
        final TextView tv_property = ViewHolder.get(convertView, R.id.tv_country);

        final Property property = list.get(position);
        tv_property.setText(property.getBody());
        // Pre-selected rows were put in isCheckedList by resetData.
        checkbox_property.setChecked(isCheckedList.contains(property));
        ll_property.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap changes the checkbox and isCheckedList together; the checkbox itself
                // gets no listener here.
                if (checkbox_property.isChecked()) {
                    checkbox_property.setChecked(false);
                    isCheckedList.remove(property);
                } else if (!checkbox_property.isChecked()) {
                    checkbox_property.setChecked(true);
                    isCheckedList.add(property);
                }
            }
        });
        return convertView;
    }

    /**
     * Returns the live list, not a copy, so later taps keep changing it.
     */
    public List<Property> getCheckList() {
        return isCheckedList;
    }
}

/*
 * Shows filter languages as checkable rows and lets the user pick up to five of them. checkList
 * holds the picked entries across redraws; getView checks each box from it and also adds any
 * language whose id matches an entry in serviceLanguages, so those start checked. Tapping a row
 * toggles both the box and checkList, and callers read the outcome with getCheckList.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.FilterLanguage;

import com.util.ListUtils;
import com.util.PromptManager;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    private List<FilterLanguage> list;
    private BaseActivity myActivity;
    private List<FilterLanguage> serviceLanguages;
    /**
     * Picked entries shared by all rows, matched by equals through contains and remove, and handed
     * out by getCheckList.
     */
    private List<FilterLanguage> checkList;

    public LanguageAdapter(BaseActivity mActivity) {
        this.myActivity = mActivity;
        checkList = new ArrayList<>();
    }


    /**
     * serviceLanguages is always replaced, while the row list changes only when the new one is
     * non-empty; the adapter then refreshes either way.
     */
    public void resetData(ArrayList<FilterLanguage> openServiceLanguageArrayList, List<FilterLanguage> serviceLanguages) {
        this.serviceLanguages = serviceLanguages;
        if (!ListUtils.isEmpty(openServiceLanguageArrayList)) {
            this.list = openServiceLanguageArrayList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public FilterLanguage getItem(int position) {
        return !ListUtils.isEmpty(list) && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(myActivity, R.layout.item_country, null);
        }
        final TextView tv_country = ViewHolder.get(convertView, R.id.tv_country);
        LinearLayout ll_country = ViewHolder.get(convertView, R.id.ll_country);
        final CheckBox checkbox_country = ViewHolder.get(convertView, R.id.checkbox_country);
        FilterLanguage filterLanguage = list.get(position);
        String openServiceLanguage = filterLanguage.getLanguage();
        tv_country.setText(openServiceLanguage);
        // Set from checkList first because a recycled row may still show another language's state.
        checkbox_country.setChecked(checkList.contains(filterLanguage));

        // Matching is by language id, so a preselected language is checked and recorded even if
        // its object differs from the one the caller passed.
        if (!ListUtils.isEmpty(serviceLanguages)) {
            for (int i = 0; i < serviceLanguages.size(); i++) {
                if (filterLanguage.getLanguage_id().equals(serviceLanguages.get(i).getLanguage_id())) {
                    checkbox_country.setChecked(true);
                    // getView runs again on every redraw, so avoid adding the same entry twice
                    if (!checkList.contains(list.get(position))) {
                        checkList.add(list.get(position));
                    }
                }
            }
        }

        ll_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking is always allowed; checking a box only happens while fewer than five
                // entries are selected.
                if (checkbox_country.isChecked()) {
                    checkbox_country.setChecked(false);
                    checkList.remove(list.get(position));
                } else {
                    if (checkList.size() < 5) {
                        if (!checkbox_country.isChecked()) {
                            checkbox_country.setChecked(true);
                            checkList.add(list.get(position));
                        }
                    } else {
                        // Shown instead of checking when five languages are already selected.
                        PromptManager.showSimpleDialog(myActivity, "温馨提示", "最多只能选5个", "ok");
                    }
                }
            }
        });


        return convertView;
    }

    public List<FilterLanguage> getCheckList() {
        return checkList;
    }
}

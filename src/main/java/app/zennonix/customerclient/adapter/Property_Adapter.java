/*
 * Shows Property entries as toggleable text tags whose checked state lives on each Property object
 * itself. Tapping a tag flips that object's flag and restyles the tag in place without notifying
 * the adapter; getView redraws from the flag, so the style survives recycling. resetData copies
 * entries into the adapter's own list, resetCheck clears every flag, and getList exposes that same
 * list so callers can read which entries are checked.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.Property;

import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class Property_Adapter extends BaseAdapter {
    private BaseActivity mActivity;
    /**
     * Created empty in the constructor and never reassigned, so getList always returns this same
     * object.
     */
    private List<Property> list;

    public Property_Adapter(BaseActivity mActivity) {
        this.mActivity = mActivity;
        list = new ArrayList<Property>();
    }

    @Override
    public int getCount() {
        return (!ListUtils.isEmpty(list)) ? list.size() : 0;
    }

    @Override
    public Property getItem(int position) {
        return (!ListUtils.isEmpty(list)) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_countrycity, null);
        }

        final TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        Property item = getItem(position);
        tv_name.setText(item.getBody());
        // The click listener captures this item and text view; because getView sets a new listener
        // on each reuse, a recycled row always toggles the Property it currently shows.
        final Property currentItem = item;
        //判断布局
        if (item.isChecked()) {
            tv_name.setBackgroundResource(R.drawable.tv_blue);
            tv_name.setTextColor(mActivity.getResources().getColor(R.color.blue));
        } else {
            tv_name.setBackgroundResource(R.drawable.tv_white);
            tv_name.setTextColor(mActivity.getResources().getColor(R.color.semi_transparent));
        }
        // The restyling mirrors the getView branches: checked tags get tv_blue and the blue color,
        // unchecked ones tv_white and semi_transparent.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentItem.isChecked()) {
                    tv_name.setBackgroundResource(R.drawable.tv_white);
                    tv_name.setTextColor(mActivity.getResources().getColor(R.color.semi_transparent));
                    currentItem.setIsChecked(false);
                } else {
                    currentItem.setIsChecked(true);
                    tv_name.setBackgroundResource(R.drawable.tv_blue);
                    tv_name.setTextColor(mActivity.getResources().getColor(R.color.blue));
                }
            }
        });
        return convertView;
    }

    /**
     * Because clear runs first, a null or empty input empties the list. Entries are copied, but
     * the Property objects are shared with the caller, so toggling a tag changes the caller's
     * objects too.
     */
    public void resetData(List<Property> entities) {
        list.clear();
        if (!ListUtils.isEmpty(entities)) {
            list.addAll(entities);
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecks every entry and redraws, so all tags return to the white style.
     */
    public void resetCheck() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                list.get(i).setIsChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public List<Property> getList() {
        return list;
    }

}

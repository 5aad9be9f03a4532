/*
 * Shows BedRoomNum options as toggleable labels, styling each row from its checked flag. A checked
 * row gets a blue background and blue text; an unchecked one gets a white background and
 * semi-transparent text. Clicks flip the flag on the item object itself, so getList gives callers
 * the current selection.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.BedRoomNum;

import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class BedRoomAdapter extends BaseAdapter {
    private BaseActivity mActivity;
    private List<BedRoomNum> list;

    public BedRoomAdapter(BaseActivity mActivity) {
        this.mActivity = mActivity;
        list = new ArrayList<BedRoomNum>();
    }

    public int getCount() {
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    public BedRoomNum getItem(int postion) {
        return !ListUtils.isEmpty(list) ? list.get(postion) : null;
    }

    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_countrycity, null);
        }
        final TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        final BedRoomNum item = getItem(position);

        tv_name.setText(item.getBody());

        // Styling comes from the item on every bind, so a recycled view never keeps the previous
        // row's look.
        if (item.isChecked()) {
            tv_name.setBackgroundResource(R.drawable.tv_blue);
            tv_name.setTextColor(mActivity.getResources().getColor(R.color.blue));
        } else {
            tv_name.setBackgroundResource(R.drawable.tv_white);
            tv_name.setTextColor(mActivity.getResources().getColor(R.color.semi_transparent));
        }

        // The click restyles this view directly instead of calling notifyDataSetChanged; the flag
        // set on item keeps the style right when the row is bound again.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isChecked()) {
                    tv_name.setBackgroundResource(R.drawable.tv_white);
                    tv_name.setTextColor(mActivity.getResources().getColor(R.color.semi_transparent));
                    item.setIsChecked(false);
                } else {
                    item.setIsChecked(true);
                    tv_name.setBackgroundResource(R.drawable.tv_blue);
                    tv_name.setTextColor(mActivity.getResources().getColor(R.color.blue));
                }
            }
        });
        return convertView;
    }

    /**
     * The old list is cleared first, so null or empty input leaves the adapter with no rows.
     */
    public void resetData(List<BedRoomNum> entities) {
        list.clear();
        if (!ListUtils.isEmpty(entities)) {
            list.addAll(entities);
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecks every item in place and redraws; the item objects stay the same, so references held
     * by callers see the change.
     */
    public void resetCheck() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                list.get(i).setIsChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public List<BedRoomNum> getList() {
        return list;
    }
}

/*
 * Shows ChooseType names as toggle labels whose checked state lives on each ChooseType object.
 * resetData copies the given items into a list the adapter owns. A tap flips an item's flag and
 * restyles its label at once, and resetCheck clears every flag and redraws.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.ChooseType;

import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择类型Adapter
 *
 */
public class ChoosetTypeAdapter extends BaseAdapter {
    private List<ChooseType> list;

    private BaseActivity mActivity;

    public ChoosetTypeAdapter(BaseActivity mActivity) {
        this.mActivity = mActivity;
        // Created once and only cleared or refilled afterwards, so getList always returns the same
        // list instance.
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public ChooseType getItem(int position) {
        return !ListUtils.isEmpty(list) ? list.get(position) : null;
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

        // Checked items get blue text on the tv_blue background and the rest get semi_transparent
        // text on tv_white; taps apply the same pairing.
        final ChooseType item = getItem(position);

        tv_name.setText(item.getName());
        if (item.isChecked()){
            tv_name.setTextColor(mActivity.getResources().getColor(R.color.blue));
            tv_name.setBackgroundResource(R.drawable.tv_blue);
        }else {
            tv_name.setTextColor(mActivity.getResources().getColor(R.color.semi_transparent));
            tv_name.setBackgroundResource(R.drawable.tv_white);
        }

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap restyles this view directly, without notifyDataSetChanged. The item's
                // flag and its label change together, so the next bind draws the same state from
                // the flag.
                if (item.isChecked()) {
                    tv_name.setTextColor(mActivity.getResources().getColor(R.color.semi_transparent));
                    tv_name.setBackgroundResource(R.drawable.tv_white);
                    item.setIsChecked(false);
                } else {
                    item.setIsChecked(true);
                    tv_name.setTextColor(mActivity.getResources().getColor(R.color.blue));
                    tv_name.setBackgroundResource(R.drawable.tv_blue);
                }

            }
        });
        return convertView;
    }

    /**
     * Items are added by reference, so flags changed by taps or resetCheck also show up in the
     * caller's objects.
     */
    public void resetData(List<ChooseType> entities) {
        list.clear();
        if (!ListUtils.isEmpty(entities)) {
            list.addAll(entities);
        }
        notifyDataSetChanged();
    }

    public void resetCheck(){
        for (int i=0;i<list.size();i++){
            if (list.get(i).isChecked()){
                list.get(i).setIsChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public List<ChooseType> getList() {
        return list;
    }
}

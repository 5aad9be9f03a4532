/*
 * Lists BedRoomNum choices, each shown as a radio button with its body text as the label in the
 * item_bedroom_num layout. getCheckList returns the isCheckedList that the last non-empty
 * resetData created; it is null before any such call.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.BedRoomNum;

import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class CaseBedroomNumAdapter extends BaseAdapter {
    private List<BedRoomNum> list;
    private List<BedRoomNum> isCheckedList;
    private final BaseActivity myActivity;

    public CaseBedroomNumAdapter(BaseActivity mActivity) {
        this.myActivity = mActivity;
    }

    public void resetData(List<BedRoomNum> countriesList) {
        // Null or empty input keeps both the old list and the old checked list; only non-empty
        // input swaps the list and starts a fresh empty checked list.
        if (!ListUtils.isEmpty(countriesList)) {
            list = countriesList;
            isCheckedList = new ArrayList();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public BedRoomNum getItem(int position) {
        // Returns null for an empty list or a position past the end, unlike getView, which indexes
        // the list directly.
        return (!ListUtils.isEmpty(list) && position < list.size()) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(myActivity, R.layout.item_bedroom_num, null);
        }

        // Relies on position being below getCount, which the ListView guarantees while the list is
        // non-empty.
        final BedRoomNum bedRoomNum = list.get(position);
        LinearLayout layout = ViewHolder.get(convertView, R.id.ll_country);
        final RadioButton rb_bedroom = ViewHolder.get(convertView, R.id.rb_bedroom);
        // The label reuses the tv_country id from the layout and shows getBody().
        TextView tv_bedroom = ViewHolder.get(convertView, R.id.tv_country);
        tv_bedroom.setText(bedRoomNum.getBody());

        rb_bedroom.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    public List<BedRoomNum> getCheckList() {
        return isCheckedList;
    }
}

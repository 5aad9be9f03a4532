/*
 * List adapter for an agent's licences. Each row shows the licence type, card number, issue time
 * and validity time, and the last three show null as an empty string. resetData replaces the held
 * list and addData appends to it; both ignore an empty input and always notify the list.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.bean.AgentLicence;

import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.List;

public class AgentLicenseAdapter extends BaseAdapter {

    /**
     * Null until the first non-empty input; getCount then reports 0.
     */
    private List<AgentLicence> list;
    private BaseFragment page;
    private BaseActivity mActivity;


    public AgentLicenseAdapter(BaseActivity context) {
        this.mActivity = context;
    }

    /**
     * An empty or null input keeps the previous rows rather than clearing them.
     */
    public void resetData(List<AgentLicence> _comments) {

        if (!ListUtils.isEmpty(_comments)) {
            list = _comments;
        }

        notifyDataSetChanged();
    }

    /**
     * Appends into the list already held, which is the same object handed to an earlier call, so
     * that caller's list grows too. If nothing is held yet, the new list is taken as it is.
     */
    public void addData(List<AgentLicence> _comments) {
        if (!ListUtils.isEmpty(_comments)) {
            if (!ListUtils.isEmpty(list)) {
                list.addAll(_comments);
            } else {
                list = _comments;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public AgentLicence getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_agent_lience, null);
        }
        AgentLicence lience = getItem(position);

        TextView tv_license_type = (TextView) ViewHolder.get(convertView, R.id.tv_license_type);
        TextView tv_license_card_num = (TextView) ViewHolder.get(convertView, R.id.tv_license_card_num);
        TextView tv_license_award_time = (TextView) ViewHolder.get(convertView, R.id.tv_license_award_time);
        TextView tv_license_avail_time = (TextView) ViewHolder.get(convertView, R.id.tv_license_avail_time);
        // Type is set without the null-to-empty conversion used for the three fields below.
        tv_license_type.setText(lience.getType());
        tv_license_card_num.setText(StringUtils.nullStrToEmpty(lience.getCard_id()));
        tv_license_award_time.setText(StringUtils.nullStrToEmpty(lience.getIssue_time()));
        tv_license_avail_time.setText(StringUtils.nullStrToEmpty(lience.getValid_time()));


        return convertView;
    }


}

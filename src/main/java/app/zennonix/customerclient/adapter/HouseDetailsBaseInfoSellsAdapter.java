/*
 * Binds a list of SellAgentBean records to list rows, one row per record, showing the name,
 * company, two e-mail fields and phone. The activity hands in the list at construction and may
 * swap it later through resetData. resetData calls notifyDataSetChanged, so the list view asks
 * getCount and getView again. getView reuses recycled row views and sets every text field on each
 * call, writing the R.string.no text wherever a value is empty.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.CaseDetailsBean.DataBean.SellAgentBean;
import app.zennonix.customerclient.bean.HouseAgent;

import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.List;

public class HouseDetailsBaseInfoSellsAdapter extends BaseAdapter {

	/**
	 * Used both to inflate row layouts and to read the placeholder string resource.
	 */
	private BaseActivity myActivity;
	private List<SellAgentBean> dataBeanList;

	public HouseDetailsBaseInfoSellsAdapter(BaseActivity mActivity, List<SellAgentBean> dataBeanList) {
		myActivity = mActivity;
		this.dataBeanList = dataBeanList;
	}

	private TextView tv_score;
	private TextView tv_comment_num;
	private RatingBar ratingBar;


	/**
	 * Replaces the list only when the new one is non-empty per ListUtils.isEmpty, so an empty or
	 * null argument keeps the rows already shown; notifyDataSetChanged runs either way.
	 */
	public void resetData(List<HouseAgent> _houseAgents ,List<SellAgentBean> dataBeanList) {
		if (!ListUtils.isEmpty(dataBeanList)) {
			this.dataBeanList = dataBeanList;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Reports zero rather than touching a missing or empty list, so the list view asks getView
		// for no rows.
		return !ListUtils.isEmpty(dataBeanList) ? dataBeanList.size() : 0;
	}

	@Override
	public SellAgentBean getItem(int position) {
		// Returns null instead of throwing for a position at or past the end, e.g. position 3 of a
		// 3-item list.
		return !ListUtils.isEmpty(dataBeanList) && position < dataBeanList.size() ? dataBeanList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered; a recycled row still shows its previous
		// item's text, which is why each field below is written on both branches.
		if (convertView == null ) {
			convertView = View.inflate(myActivity, R.layout.listview_house_detials_base_infosell_item, null);
		}
		// Reads the list directly, relying on the list view passing only positions below getCount.
		SellAgentBean dataBean = dataBeanList.get(position);

		TextView names = ViewHolder.get(convertView, R.id.names);
		TextView provider_name = ViewHolder.get(convertView, R.id.provider_name);
		TextView lead_routing_email = ViewHolder.get(convertView, R.id.lead_routing_email);
		TextView primary_contact_phone = ViewHolder.get(convertView, R.id.primary_contact_phone);
		TextView emails = ViewHolder.get(convertView, R.id.emails);

		// Joins last name then first name with no separator, dropping null parts, e.g. "A" and "B"
		// give "AB"; the placeholder is shown only when both parts are null or empty.
		String fullName = (dataBean.last_name == null ? "" : dataBean.last_name) + (dataBean.first_name == null ? "" : dataBean.first_name);
		if(!StringUtils.isEmpty(fullName)){
				names.setText(fullName);
		}else{
			names.setText(myActivity.getResources().getString(R.string.no));
		}
		if(!StringUtils.isEmpty(dataBean.company)){
				provider_name.setText(dataBean.company);
		}else{
			provider_name.setText(myActivity.getResources().getString(R.string.no));
		}
		if(!StringUtils.isEmpty(dataBean.ex_mail)){
			lead_routing_email.setText(dataBean.ex_mail);
		}else{
			lead_routing_email.setText(myActivity.getResources().getString(R.string.no));
		}
		if(!StringUtils.isEmpty(dataBean.phone)){
			primary_contact_phone.setText(dataBean.phone);
		}else{
			primary_contact_phone.setText(myActivity.getResources().getString(R.string.no));
		}
		if(!StringUtils.isEmpty(dataBean.e_mail)){
			emails.setText(dataBean.e_mail);
		}else{
			emails.setText(myActivity.getResources().getString(R.string.no));
		}

		return convertView;
	}
}

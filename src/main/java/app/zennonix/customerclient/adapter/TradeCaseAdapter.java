/*
 * Lists an agent's closed-deal cases, showing price, address, brief, deal time and picture for
 * each. resetData supplies the list. getView reads each CaseEntity and shows the placeholder 暂无
 * for any blank text field. Tapping a row puts the case id in a Bundle and asks the activity to
 * switch, from the HouseAgentDetails fragment, to TradeCaseDetails.
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.activity.subpage.tradecase.TradeCaseDetails;
import app.zennonix.customerclient.bean.CaseEntity;
import app.zennonix.customerclient.engine.DataEngine;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.List;

public class TradeCaseAdapter extends BaseAdapter{
	public TradeCaseAdapter(SubActivity context, final HouseAgentDetails fragment) {
		this.mActivity = context;
		this.houseAgentDetails = fragment;
	}
	private List<CaseEntity> list;
	private SubActivity mActivity;
	/**
	 * Passed to changeSubFragment as the fragment being navigated from.
	 */
	private final HouseAgentDetails houseAgentDetails;

	/**
	 * 成交案例列表刷新
	 * @param videolist
	 */
	public void resetData(List<CaseEntity> videolist) {
		// A null or empty list keeps the rows already shown.
		if (!ListUtils.isEmpty(videolist)) {
			this.list = videolist;
		}
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list)? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.house_agent_trade_case_item, null);
		}
		TextView tv_Money = ViewHolder.get(convertView, R.id.tv_Money);
		TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);
		TextView tv_content = ViewHolder.get(convertView, R.id.tv_content);
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		//头像
		ImageView head_conment_img = ViewHolder.get(convertView, R.id.head_conment_img);

		final CaseEntity caseEntity = list.get(position);
		String brief = caseEntity.getBrief();
		String deal_time = caseEntity.getDeal_time();
		String initial_price = caseEntity.getInitial_price();
		String deal_money = caseEntity.getDeal_money();
		String case_pic = caseEntity.getCase_pic();
		// Case pictures are relative paths joined to CCConstants.IMG_HOST. Without one, the
		// placeholder is set explicitly so a recycled row does not keep an earlier picture.
		if (!StringUtils.isEmpty(case_pic)){
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST+case_pic, head_conment_img, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		}else {
			head_conment_img.setImageResource(R.drawable.pic100_100);
		}
		String address = caseEntity.getAddress();
		String around = caseEntity.getAround();
		// The amount is shown as ¥ plus DataEngine's formatted number plus 万元. If the formatter
		// returns an empty string, 暂无 is shown instead.
		if (!StringUtils.isEmpty(DataEngine.getNumberFormat(deal_money))){
			tv_Money.setText("¥" + DataEngine.getNumberFormat(deal_money) + "万元");
		}else {
			tv_Money.setText("暂无");
		}
		if (!StringUtils.isEmpty(address	)){
			tv_address.setText(address);
		}else {
			tv_address.setText("暂无");
		}
		if (!StringUtils.isEmpty(brief)){
			tv_content.setText(brief);
		}else {
			tv_content.setText("暂无");
		}
		if (!StringUtils.isEmpty(deal_time)){
			// A non-empty deal_time is converted through TimeUtils.pointToDate before display.
			tv_time.setText(TimeUtils.pointToDate(deal_time));
		}else {
			tv_time.setText("暂无");
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Only the case id is passed to the details page, stored as a Serializable under
				// "tradeCase".
				bundle.putSerializable("tradeCase",caseEntity.getCaseid());
				mActivity.changeSubFragment(houseAgentDetails, mActivity.fragment_content_id, TradeCaseDetails.class.getName(), bundle);

			}
		});
		return convertView;
	}
}

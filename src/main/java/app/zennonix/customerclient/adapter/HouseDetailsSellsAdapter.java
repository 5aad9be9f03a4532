/*
 * Binds CaseDetailsBean agent records to rows of the agent list layout, showing photo, nickname,
 * service areas, years lived and worked, score and deal count, plus a chat button. resetData may
 * swap the list and calls notifyDataSetChanged, after which getView fills each visible row. Years
 * are derived by subtracting the record's year fields from DataEngine's getNowYear. A chat click
 * asks for login when no user is signed in, refuses a chat with oneself, or else opens
 * ChatActivity with a serialized HouseAgent.
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.ChatActivity;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.mainpage.HouseAgentPage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CaseDetailsBean.DataBean.AgentBean;
import app.zennonix.customerclient.bean.CaseDetailsBean.DataBean.AgentBean.ServiceAreaBean;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.engine.DataEngine;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.math.BigDecimal;
import java.util.List;

public class HouseDetailsSellsAdapter extends BaseAdapter {

	private BaseActivity myActivity;
	private List<AgentBean> dataBeanList;

	public HouseDetailsSellsAdapter(BaseActivity mActivity, List<AgentBean> dataBeanList) {
		myActivity = mActivity;
		this.dataBeanList = dataBeanList;
	}

	/**
	 * Overwritten on each getView call, so these refer to the views of whichever row was bound
	 * last.
	 */
	private TextView tv_score;
	private TextView tv_comment_num;
	private RatingBar ratingBar;

	/**
	 * 刷新数据
	 * 
	 * @param _houseAgents
	 */
	public void resetData(List<HouseAgent> _houseAgents ,List<AgentBean> dataBeanList) {
		// A null or empty list is ignored and the previous data stays; notifyDataSetChanged still
		// runs.
		if (!ListUtils.isEmpty(dataBeanList)) {
			this.dataBeanList = dataBeanList;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Zero for no data, so no rows are requested.
		return !ListUtils.isEmpty(dataBeanList) ? dataBeanList.size() : 0;
	}

	@Override
	public AgentBean getItem(int position) {
		// Out-of-range positions at or above the size return null instead of throwing.
		return !ListUtils.isEmpty(dataBeanList) && position < dataBeanList.size() ? dataBeanList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and a new one is inflated only when none is offered.
		if (convertView == null ) {
			convertView = View.inflate(myActivity, R.layout.listview_house_detials_buy_item, null);
		}
		final AgentBean dataBean = dataBeanList.get(position);

		// Area names are joined with a leading space each, e.g. X and Y give " X Y"; an exception
		// while looping is printed and the partial text is kept.
		String name = "";
		List<ServiceAreaBean> areas = dataBean.service_area;
		try{
			if (!ListUtils.isEmpty(areas)){
				for (int i= 0 ; i< areas.size();i++){
					ServiceAreaBean serviceArea = areas.get(i);
					name += " " + StringUtils.nullStrToEmpty(serviceArea.name);
				}
			}
		}catch (Exception  e){
			e.printStackTrace();
		}
		int nowYear = DataEngine.getInstance().getNowYear();
		TextView house_agent_name_tv = ViewHolder.get(convertView, R.id.house_agent_name_tv);
		LinearLayout layout = ViewHolder.get(convertView, R.id.ll_collect);
		LinearLayout layout1 = ViewHolder.get(convertView, R.id.ll_entrust);
		TextView view = ViewHolder.get(convertView, R.id.tv_collect);
		TextView recommend = ViewHolder.get(convertView, R.id.recommend);
		ImageView view1 = ViewHolder.get(convertView, R.id.iv_collect);
		TextView tv_live_year  = ViewHolder.get(convertView, R.id.tv_live_year);
		TextView tv_job_year  = ViewHolder.get(convertView, R.id.tv_job_year);
		tv_score  = ViewHolder.get(convertView, R.id.tv_score);
		tv_comment_num  = ViewHolder.get(convertView, R.id.tv_comment_num);
		TextView tv_local  = ViewHolder.get(convertView, R.id.tv_local);
		ratingBar  = ViewHolder.get(convertView, R.id.ratingBar);
		TextView tv_success_case  = ViewHolder.get(convertView, R.id.tv_success_case);
		ImageView image_house_agent = ViewHolder.get(convertView, R.id.image_house_agent);
		LinearLayout  ll_chat= ViewHolder.get(convertView, R.id.ll_chat);

		// With nowYear 100 and reside_year "90" the label reads 10 followed by the year string; a
		// non-numeric year throws NumberFormatException.
		if (!StringUtils.isEmpty(dataBean.reside_year)){
			tv_live_year.setText((nowYear  - (Integer.valueOf(dataBean.reside_year)))+myActivity.getString(R.string.year));
		}else {
			tv_live_year.setText("0"+myActivity.getString(R.string.year));
		}

		ViewHolder.get(convertView,R.id.to_chat_ll);
		if(!StringUtils.isEmpty(dataBean.nickname)){
			house_agent_name_tv.setText(dataBean.nickname);
		}

		// Service years are the same difference passed through DataEngine.getInterval before the
		// year string is added.
		if (!StringUtils.isEmpty(dataBean.service_year)){
			tv_job_year.setText(DataEngine.getInstance().getInterval((nowYear  - (Integer.valueOf(dataBean.service_year)))) + myActivity.getString(R.string.year));
		}else{
			tv_job_year.setText("0"+myActivity.getString(R.string.year));
		}



		String agent_score  = dataBean.agent_score;
		if (!StringUtils.isEmpty(agent_score)){
			// The RatingBar gets the raw float, while the text uses BigDecimal rounded half-up to
			// one decimal, e.g. "3.14" shows 3.1 and "4" shows 4.0.
			ratingBar.setRating(Float.parseFloat(agent_score));

			BigDecimal bd = new BigDecimal(agent_score);
			bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
			tv_score.setText(bd + "");
		}else {
			ratingBar.setRating(0);
			tv_score.setText("0.0");
		}

		if (!StringUtils.isEmpty(name)){
			tv_local.setText(name);
		}else{
			tv_local.setText(R.string.no);
		}

		// The image address is CCConstants.IMG_HOST followed by the avatar path; with no avatar,
		// pic100_100 is set directly so a recycled row drops the previous photo.
		if (!StringUtils.isEmpty(dataBean.avatar)){
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST+dataBean.avatar,
					image_house_agent,
					ImageLoaderManager.getDisplayImageOptionsByPlaceHold( R.drawable.pic100_100));
		}else {
			image_house_agent.setImageResource(R.drawable.pic100_100);
		}

		if (!StringUtils.isEmpty(dataBean.deal_num)){
			tv_success_case.setText(dataBean.deal_num);
		}else {
			tv_success_case.setText("0");
		}

		// Each bind installs a new listener that captures this row's final dataBean, replacing the
		// one left from the row's earlier item.
		ll_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty uid on the current user counts as not signed in, and the login dialog
				// receives the fragment found under HouseAgentPage's class name.
				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())){
					CCApp.getInstance().showNeedLoginDialog(myActivity,myActivity.getFragment(HouseAgentPage.class.getName()));
				}else{
					// A matching uid means the user tapped their own entry, so a prompt is shown
					// instead of a chat.
					if (CCApp.getInstance().getCurrentUser().getUid().equals(dataBean.uid)){
						PromptManager.showSimpleDialog(myActivity, myActivity.getString(R.string.promt),
								myActivity .getString(R.string.not_self_chat), myActivity .getString(R.string.ok));
					}else{
						Bundle bundle = new Bundle();
						// Only avatar, uid and nickname are copied into the HouseAgent passed
						// under the key "houseAgent".
						HouseAgent houseAgent = new HouseAgent();
						houseAgent.setAvatar(dataBean.avatar);
						houseAgent.setUid(dataBean.uid);
						houseAgent.setNickname(dataBean.nickname);
						bundle.putSerializable("houseAgent", houseAgent);
						myActivity.gotoSubActivity(ChatActivity.class, bundle);
					}

				}
			}
		});

		return convertView;
	}
}

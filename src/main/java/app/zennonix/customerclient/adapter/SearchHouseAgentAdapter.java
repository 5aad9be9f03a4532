/*
 * Binds house agents from a search to list rows and sends row taps to the details, entrust and
 * chat pages. Each row is filled from the agent's string fields: service areas are parsed from a
 * JSON array, rating and years are derived from numeric strings, and the nickname is tinted where
 * it matches the current keywords. The constructor registers the adapter on the EventBus so
 * onEventMainThread can receive favourite changes from the details page and comment updates from
 * the add-comment page. It patches the cached agents and redraws. The position stored on a row tap
 * links a favourite event back to that row.
 */
package app.zennonix.customerclient.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.ChatActivity;
import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.housragent.AddCommentPage;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.activity.subpage.housragent.SearchAgentPage;
import app.zennonix.customerclient.activity.subpage.housragent.WTdanPage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.ServiceArea;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.HouseAgentEngine;

import com.alibaba.fastjson.JSON;
import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchHouseAgentAdapter extends BaseAdapter {

	/**
	 * Index of the row last tapped to open the details page, read by onEventMainThread to locate
	 * the agent a favourite change belongs to; it is 0 until a row is tapped.
	 */
	private int houseAgentDetails_position;
	/**
	 * Text tinted inside nicknames by getView.
	 */
	private String keywords;
	/**
	 * Backing rows, null until data arrives; resetData and addData keep the caller's list by
	 * reference, so later appends grow that same list.
	 */
	private List<HouseAgent> list;
	private SubActivity myActivity;
	private BaseFragment page;
	private int requestCode = 100036;
	private final SearchAgentPage searchAgentPage;
	
	/**
	 * The isRegistered guard keeps this instance from being registered twice on the bus.
	 */
	public SearchHouseAgentAdapter(SubActivity _myActivity, SearchAgentPage searchAgentPage) {
		
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		this.myActivity = _myActivity;
		this.searchAgentPage = searchAgentPage;
	}

	/**
	 * Replaces the rows with the given list; null or empty input keeps the current rows, though
	 * the list is still refreshed.
	 */
	public void resetData(List<HouseAgent> _houseAgents) {
		if (!ListUtils.isEmpty(_houseAgents)) {
			list = _houseAgents;
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current rows, or adopts the incoming list when there are none yet; empty
	 * input only triggers a refresh.
	 */
	public void addData(List<HouseAgent> _houseAgents) {
		if (!ListUtils.isEmpty(_houseAgents)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(_houseAgents);
			} else {
				list = _houseAgents;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public HouseAgent getItem(int position) {
		// Returns null instead of throwing when there are no rows or the position is at or past
		// the end, which the uid check in onEventMainThread relies on.
		return !ListUtils.isEmpty(list) && position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is passed, otherwise inflates a new one.
		convertView = convertView == null ? View.inflate(myActivity, R.layout.listview_house_agent_item, null) : convertView;

		// Reads the list directly, so this assumes the position is one the list view asked for
		// within getCount.
		final HouseAgent houseAgent = list.get(position);
		
		String name = "";
		
		String area = houseAgent.getService_area();
		
		// Each area name is appended with a leading space, so areas "A" and "B" give " A B"; a
		// failure while parsing is printed and leaves the name empty, so the row falls back to
		// "暂无" below.
		try {
			if (!StringUtils.isEmpty(area)) {
				List<ServiceArea> areas = JSON.parseArray(area, ServiceArea.class);

				if (!ListUtils.isEmpty(areas)) {
					for (int i = 0; i < areas.size(); i++) {
						ServiceArea serviceArea = areas.get(i);
						name += (" " + StringUtils.nullStrToEmpty(serviceArea.getName()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		String comments_num = houseAgent.getComments_num();
		
		TextView house_agent_name_tv = ViewHolder.get(convertView, R.id.house_agent_name_tv);	
		TextView tv_comment_num= ViewHolder.get(convertView, R.id.tv_comment_num);
		
		LinearLayout ll_collect = ViewHolder.get(convertView, R.id.ll_collect);
		LinearLayout ll_entrust= ViewHolder.get(convertView, R.id.ll_entrust);
		TextView tv_collect= ViewHolder.get(convertView, R.id.tv_collect);
		ImageView iv_collect= ViewHolder.get(convertView, R.id.iv_collect);
		
		TextView tv_live_year = ViewHolder.get(convertView, R.id.tv_live_year);
		TextView tv_job_year = ViewHolder.get(convertView, R.id.tv_job_year);

		TextView recommend = ViewHolder.get(convertView, R.id.recommend);
		TextView tv_local = ViewHolder.get(convertView, R.id.tv_local);
		TextView tv_score = ViewHolder.get(convertView, R.id.tv_score);
		RatingBar ratingBar = ViewHolder.get(convertView, R.id.ratingBar);

		TextView tv_success_case = ViewHolder.get(convertView, R.id.tv_success_case);
		ImageView image_house_agent = ViewHolder.get(convertView, R.id.image_house_agent);

		houseAgent.getFavourites();
		String agent_score = houseAgent.getAgent_score();
		int nowYear = DataEngine.getInstance().getNowYear();

		String is_recommend = houseAgent.getIs_recommend();

		// The badge shows only for a number above zero, such as "1"; "0" or an empty value hides
		// it, and each branch sets visibility because rows are recycled.
		if (!StringUtils.isEmpty(is_recommend)) {
			if (Integer.valueOf(is_recommend) > 0) {
                recommend.setVisibility(View.VISIBLE);
			} else {
                recommend.setVisibility(View.GONE);
			}
		} else {
            recommend.setVisibility(View.GONE);
		}

		// The bar takes the raw score while the label rounds half-up to one decimal: "4.25" shows
		// 4.3 and "4" shows 4.0.
		if (!StringUtils.isEmpty(agent_score)) {
			ratingBar.setRating(Float.parseFloat(agent_score));
			BigDecimal bd = new BigDecimal(agent_score).setScale(1, BigDecimal.ROUND_HALF_UP);
			tv_score.setText(bd + "");
		} else {
			ratingBar.setRating(0.0f);
			tv_score.setText("0.0");
		}

		// A count of "12" shows "(12条)"; an empty count shows "0条" without parentheses.
		if (!StringUtils.isEmpty(comments_num)) {
			tv_comment_num.setText("("+comments_num+"条)");
		} else {
			tv_comment_num.setText("0条");
		}
		
		// The field holds an action label: "收藏" gives the uncollected icon and "取消收藏" the
		// collected icon with "已收藏"; any other value leaves the label and icon as they were.
		String favourite = houseAgent.getIs_favourite();
		if ("收藏".equals(favourite)) {
			tv_collect.setText("收藏");
			iv_collect.setImageResource(R.drawable.brokerlist_uncollect);
		} else if ("取消收藏".equals(favourite)) {
			tv_collect.setText("已收藏");
			iv_collect.setImageResource(R.drawable.brokerlist_collected);
		}
					
		// The stored value is a year subtracted from the current year, so a reside year five below
		// the current one shows "5年".
		if (!StringUtils.isEmpty(houseAgent.getReside_year())) {
			tv_live_year.setText((nowYear - Integer.valueOf(houseAgent.getReside_year())) + "年");
		} else {
			tv_live_year.setText("0年");
		}
		
		View to_chat_ll = ViewHolder.get(convertView, R.id.to_chat_ll);

		String nickname = houseAgent.getNickname();
		// A fresh builder per bind keeps spans from a recycled row out; every case-insensitive
		// match is tinted, so keywords "li" tint the first two letters of "Lily".
		if (!StringUtils.isEmpty(nickname)) {
			SpannableStringBuilder s = new SpannableStringBuilder(nickname);
			// highlight the search keyword as literal text
			Pattern p = Pattern.compile(Pattern.quote(keywords), Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(nickname);
			while (m.find()) {
				int start = m.start();
				int end = m.end();
				s.setSpan(new ForegroundColorSpan(Color.BLUE), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			house_agent_name_tv.setText(s);
		} else {
			house_agent_name_tv.setText("暂无");
		}
		
		// Uses the same subtraction as the reside year, then passes the difference through
		// DataEngine.getInterval.
		if (!StringUtils.isEmpty(houseAgent.getService_year())) {
			tv_job_year.setText(DataEngine.getInstance().getInterval(nowYear - Integer.valueOf(houseAgent.getService_year())) + "年");
		} else {
			tv_job_year.setText("0年");
		}
		
		if (!StringUtils.isEmpty(name)) {
			tv_local.setText(name);
		} else {
			tv_local.setText("暂无");
		}
		
		//头像		
		ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + houseAgent.getAvatar(), image_house_agent,ImageLoaderManager.getDisplayImageOptions());
			
		//成交案例
		if (!StringUtils.isEmpty(houseAgent.getDeal_num())) {
			tv_success_case.setText(houseAgent.getDeal_num());
		} else {
			tv_success_case.setText("0");
		}
		
		// Entrusting needs a logged-in user who is not this agent: an empty uid opens the login
		// dialog, the agent's own uid shows a refusal, and otherwise the agent goes to WTdanPage
		// under "houseAgent".
		ll_entrust.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
					CCApp.getInstance().showNeedLoginDialog(myActivity,myActivity.getFragment(SearchAgentPage.class.getName()));
				} else if (CCApp.getInstance().getCurrentUser().getUid().equals(houseAgent.getUid())) {
					PromptManager.showSimpleDialog(myActivity, "温馨提示", "不能委托自己", "确定");
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("houseAgent", houseAgent);
					myActivity.changeSubFragment(searchAgentPage, myActivity.fragment_content_id, WTdanPage.class.getName(), bundle);
				}

			}
		});
			
		// On every bind, hands the collect view, this agent, the current user's uid and the
		// agent's uid to HouseAgentEngine.detailCollect.
		HouseAgentEngine.getInstance().detailCollect(myActivity, 17055, ll_collect, houseAgent, CCApp.getInstance().getCurrentUser().getUid(),"2", houseAgent.getUid(), SearchAgentPage.class.getName());
				
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Bundle bundle = new Bundle();
				bundle.putSerializable("houseAgent", houseAgent);
				// Stored before navigating so a favourite change reported back from the details
				// page can be applied to this row.
				houseAgentDetails_position = position;
				myActivity.changeSubFragment(searchAgentPage, myActivity.fragment_content_id, HouseAgentDetails.class.getName(), bundle);
			}
		});
		
		//聊天
		to_chat_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same login and self checks as entrusting, but this opens ChatActivity with the
				// agent in the bundle.
				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
					CCApp.getInstance().showNeedLoginDialog(myActivity,myActivity.getFragment(SearchAgentPage.class.getName()));
				} else if (CCApp.getInstance().getCurrentUser().getUid().equals(houseAgent.getUid())) {
					PromptManager.showSimpleDialog(myActivity, "温馨提示", "不能与自己聊天", "确定");
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("houseAgent", houseAgent);
					myActivity.gotoSubActivity(ChatActivity.class, bundle);
				}
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * Each event is matched on both request code and sender class name. A favourite change patches
	 * only the row at houseAgentDetails_position, and only if its uid equals the event's uid, so a
	 * list that changed since the tap is not patched. A new comment copies count and score onto
	 * each row with the same uid.
	 */
	public void onEventMainThread(EventMessage event) {

		int i = event.getRequestCode();

		if (i == HouseAgentDetails.NOTIFY_Collection_RequestCode && event.getType().equals(HouseAgentDetails.class.getName())) {
			HouseAgent item = getItem(houseAgentDetails_position);
			String is_favourite = event.getBundle().getString("is_favourite");
			String uid = event.getBundle().getString("uid");
			if (item != null && item.getUid().equals(uid)) {
				item.setIs_favourite(is_favourite);
				notifyDataSetChanged();
			}		
		} else if (i == AddCommentPage.add_comment_requestCode && event.getType().equals(AddCommentPage.class.getName())) {
			HouseAgent mHouseAgent = (HouseAgent) event.getBundle().getSerializable("houseAgent");			
			// The null check sits in the loop condition, so with no rows nothing happens; a
			// refresh is requested once per matching row.
			for (int j = 0; list != null && j < list.size(); j++) {
				if (list.get(j).getUid().equals(mHouseAgent.getUid())) {
					list.get(j).setComments_num(mHouseAgent.getComments_num());
					list.get(j).setAgent_score(mHouseAgent.getAgent_score());
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Empty input is ignored, so the earlier keywords stay in use for highlighting.
	 */
	public void setKeywords(String keywords) {

		if (!StringUtils.isEmpty(keywords)) {
			this.keywords = keywords;
		}
	}

}

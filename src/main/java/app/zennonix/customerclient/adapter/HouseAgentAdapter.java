/*
 * Binds HouseAgent records to list rows showing name, service areas, years lived and worked,
 * rating, comment count, favourite state, deal count and avatar, and routes taps to the details,
 * entrust and chat screens. resetData and addData supply the list that getView reads by position.
 * The constructor registers the adapter with EventBus, so onEventMainThread receives messages from
 * the detail, comment and collection screens. It patches each agent whose uid matches the message
 * and redraws. Entrust and chat first require a logged-in user who is not the agent being shown.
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
import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.mainpage.HouseAgentPage;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.activity.subpage.housragent.AddCommentPage;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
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

/**
 * 经纪人列表的adapter
 */
public class HouseAgentAdapter extends BaseAdapter {

	/**
	 * Parent fragment that is passed to changeSubFragment when a row or the entrust button opens
	 * another page.
	 */
	private HouseAgentPage houseAgentPage;
	private SubActivity myActivity;
	private int chat_position;
	private HouseAgent houseAgent;

	/**
	 * Only the refresh-event branch of onEventMainThread reads this flag; it is false unless
	 * assigned elsewhere.
	 */
	private boolean needChat = false;
	private BaseFragment page;

	
    /**
     * Stays null until resetData or addData receives a non-empty list; the caller's list object is
     * kept and later mutated by addData rather than copied.
     */
    private List<HouseAgent> list;
	/**
	 * ratingBar, tv_score and tv_comment_num are fields that getView overwrites with the views of
	 * whichever row it bound most recently.
	 */
	private RatingBar ratingBar;
	private TextView tv_score;
	private TextView tv_comment_num;
	/**
	 * Set to the tapped row's position when the details page is opened.
	 */
	private int houseAgentDetails_position;
	private int requestCode = 100036;

	/**
	 * The isRegistered check keeps the same adapter from being registered twice with the event
	 * bus.
	 */
	public HouseAgentAdapter(SubActivity context, HouseAgentPage houseAgentPage) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		this.myActivity = context;
		this.houseAgentPage = houseAgentPage;
	}

	/**
	 * A null or empty argument keeps the previous list, so a refresh that returns nothing still
	 * shows the old rows.
	 */
	public void resetData(List<HouseAgent> _houseAgents) {
		if (!ListUtils.isEmpty(_houseAgents)) {
			list = _houseAgents;
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends into the current list when it has entries; otherwise it adopts the new list object
	 * itself.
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
		// The size check makes out-of-range positions return null instead of throwing.
		return !ListUtils.isEmpty(list) && position < list.size() ? list.get(position) : null;
	}

	public List<HouseAgent> getList() {
		return list;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(myActivity, R.layout.listview_house_agent_item, null);
		}
		final HouseAgent houseAgent = list.get(position);

		// service_area is a JSON array of ServiceArea; names are joined with a leading space each,
		// e.g. names A and B give " A B". If parsing throws, the trace is printed and name stays
		// empty.
		String name = "";
		String area = houseAgent.getService_area();
		try {
			if (!StringUtils.isEmpty(area)) {
				List<ServiceArea> areas = JSON.parseArray(area, ServiceArea.class);
	
				if (!ListUtils.isEmpty(areas)) {
					for (int i = 0; i < areas.size(); i++) {
						ServiceArea serviceArea = areas.get(i);
						name = name + " " + StringUtils.nullStrToEmpty(serviceArea.getName());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		final int nowYear = DataEngine.getInstance().getNowYear();
		final TextView house_agent_name_tv = ViewHolder.get(convertView, R.id.house_agent_name_tv);
		final LinearLayout ll_collect = ViewHolder.get(convertView, R.id.ll_collect);
		final LinearLayout ll_entrust = ViewHolder.get(convertView, R.id.ll_entrust);
		
		final TextView tv_collect = ViewHolder.get(convertView, R.id.tv_collect);
		final TextView recommend = ViewHolder.get(convertView, R.id.recommend);
		ImageView iv_collect = ViewHolder.get(convertView, R.id.iv_collect);
		TextView tv_live_year = ViewHolder.get(convertView, R.id.tv_live_year);
		
		TextView tv_job_year = ViewHolder.get(convertView, R.id.tv_job_year);
	    tv_score = ViewHolder.get(convertView, R.id.tv_score);
		tv_comment_num = ViewHolder.get(convertView, R.id.tv_comment_num);
		TextView tv_local = ViewHolder.get(convertView, R.id.tv_local);
		ratingBar = ViewHolder.get(convertView, R.id.ratingBar);
		TextView tv_success_case = ViewHolder.get(convertView, R.id.tv_success_case);
		ImageView image_house_agent = ViewHolder.get(convertView, R.id.image_house_agent);
		
		final String comments_num = houseAgent.getComments_num();
		String is_recommend = houseAgent.getIs_recommend();
		// is_recommend is read as an integer; only a value above zero shows the recommend tag, and
		// an empty value hides it.
		if (!StringUtils.isEmpty(is_recommend)) {
			if (Integer.valueOf(is_recommend) > 0) {
				recommend.setVisibility(View.VISIBLE);
			} else {
				recommend.setVisibility(View.GONE);
			}
		} else {
			recommend.setVisibility(View.GONE);
		}
		
		// The comment count appears in parentheses followed by R.string.a; a missing count shows
		// 0.
		if (!StringUtils.isEmpty(comments_num)) {
			tv_comment_num.setText("(" + comments_num + myActivity.getString(R.string.a)+")");
		} else {
			tv_comment_num.setText("(0" + myActivity.getString(R.string.a) + ")");
		}
		
		// is_favourite holds a label: "收藏" means not yet collected and shows the collect text with
		// the uncollected icon, while "取消收藏" means collected and shows the collected text and
		// icon.
		final String favourite = houseAgent.getIs_favourite();
		if("收藏".equals(favourite)){
			tv_collect.setText(myActivity.getString(R.string.collection));
			iv_collect.setImageResource(R.drawable.brokerlist_uncollect);
		}else if("取消收藏".equals(favourite)){
			tv_collect.setText(myActivity.getString(R.string.colleced));
			iv_collect.setImageResource(R.drawable.brokerlist_collected);
		}
		
		// Years lived is nowYear minus reside_year; e.g. a reside_year five below nowYear shows 5
		// followed by the year string.
		if (!StringUtils.isEmpty(houseAgent.getReside_year())) {
			tv_live_year.setText(nowYear - Integer.valueOf(houseAgent.getReside_year()) + myActivity.getString(R.string.year));
		} else {
			tv_live_year.setText("0"+ myActivity.getString(R.string.year));
		}
		
		final View to_chat_ll = ViewHolder.get(convertView, R.id.to_chat_ll);
		if (!StringUtils.isEmpty(houseAgent.getNickname())) {
			house_agent_name_tv.setText(houseAgent.getNickname());
		} 

		// Years worked passes nowYear minus service_year through DataEngine.getInterval before the
		// year string is appended.
		if (!StringUtils.isEmpty(houseAgent.getService_year())) {
			tv_job_year.setText(DataEngine.getInstance().getInterval(nowYear - Integer.valueOf(houseAgent.getService_year()))
							+ myActivity.getString(R.string.year));
		} else {
			tv_job_year.setText("0" + myActivity.getString(R.string.year));
		}

		String agent_score = houseAgent.getAgent_score();
		if (!StringUtils.isEmpty(agent_score)) {
			// The rating bar gets the raw float, while the text is rounded half-up to one decimal,
			// e.g. "4.25" shows as 4.3; a missing score shows 0 stars and "0.0".
			ratingBar.setRating(Float.parseFloat(agent_score));
			
			BigDecimal bd = new BigDecimal(agent_score).setScale(1, BigDecimal.ROUND_HALF_UP);
			tv_score.setText(""+bd);

		} else {
			ratingBar.setRating(0);
			tv_score.setText("0.0");
		}
		
		if (!StringUtils.isEmpty(name)) {
			tv_local.setText(name);
		} else {
			tv_local.setText(R.string.no);
		}
		
		if (!StringUtils.isEmpty(houseAgent.getAvatar())) {
			  // The avatar path is appended to CCConstants.IMG_HOST, and pic100_100 serves as the
			  // placeholder while loading and when there is no avatar.
			  ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST+houseAgent.getAvatar(),image_house_agent,
	       			   ImageLoaderManager. getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
         }else{
        	 image_house_agent.setImageResource(R.drawable.pic100_100); 
         }
		
		 if(!StringUtils.isEmpty(houseAgent.getDeal_num())){
        	 tv_success_case.setText(houseAgent.getDeal_num());
         }else{
        	 tv_success_case.setText("0"); 
         }

		// With no logged-in uid a login dialog is shown for the HouseAgentPage fragment; if the
		// user is this agent a not_self prompt appears; otherwise WTdanPage opens with the agent
		// under the "houseAgent" key.
		ll_entrust.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
					CCApp.getInstance().showNeedLoginDialog(myActivity,myActivity.getFragment(HouseAgentPage.class.getName()));
				}else if(CCApp.getInstance().getCurrentUser().getUid().equals(houseAgent.getUid())){
					PromptManager.showSimpleDialog(myActivity, myActivity.getString(R.string.promt),
							myActivity.getString(R.string.not_self),myActivity.getString(R.string.ok));
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("houseAgent",houseAgent);
					myActivity.changeSubFragment(houseAgentPage,myActivity.fragment_content_id, WTdanPage.class.getName(),bundle);
				}
			}
		});
		
		// HouseAgentEngine sets up the collect control for this row, given the current user's uid,
		// the agent's uid and HouseAgentPage's class name.
		HouseAgentEngine.getInstance().detailCollect(myActivity,
				0, ll_collect,houseAgent, CCApp
						.getInstance().getCurrentUser().getUid(),"2",houseAgent.getUid(),
						HouseAgentPage.class.getName());

		// Tapping the row opens HouseAgentDetails with the agent under "houseAgent" and remembers
		// the row's position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("houseAgent", houseAgent);
				houseAgentDetails_position = position;
				myActivity.changeSubFragment(houseAgentPage, myActivity.fragment_content_id, HouseAgentDetails.class.getName(),bundle);

			}
		});
		// Chat applies the same login and self checks as entrust, but opens ChatActivity as a
		// separate activity.
		to_chat_ll.setOnClickListener(new View.OnClickListener() {// 点击聊天的操作
					@Override
					public void onClick(View v) {

						if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
							CCApp.getInstance().showNeedLoginDialog(myActivity,myActivity.getFragment(HouseAgentPage.class.getName()));
						}else if(CCApp.getInstance().getCurrentUser().getUid().equals(houseAgent.getUid())){
							PromptManager.showSimpleDialog(myActivity, myActivity.getString(R.string.promt),
									myActivity.getString(R.string.not_self_chat),myActivity.getString(R.string.ok));
						}  else {
							Bundle bundle = new Bundle();
							bundle.putSerializable("houseAgent", houseAgent);
							myActivity.gotoSubActivity(ChatActivity.class,bundle);
						}
					}
				});
		return convertView;
	}
	
	/**
	 * Handles EventMessage objects posted through the bus this adapter registered with. Each
	 * branch matches on request code and sender type, updates every agent with a matching uid and
	 * then redraws. Events that arrive before any list exists are ignored.
	 */
	public void onEventMainThread(EventMessage event) {
		if (list == null) {
			return;
		}
		int i = event.getRequestCode();
		if (i == HouseAgentDetails.NOTIFY_Collection_RequestCode
				&& event.getType().equals(HouseAgentDetails.class.getName())) {
			// In this branch the bundle carries the new favourite label and the agent uid as plain
			// strings.
			String is_favourite = event.getBundle().getString("is_favourite");
			String uid = event.getBundle().getString("uid");
			
			for (int j = 0; j < list.size(); j++) {
				if(list.get(j).getUid().equals(uid)){
					list.get(j).setIs_favourite(is_favourite);
					notifyDataSetChanged();
				}
			}
		}else if (i == 17055
				&& event.getType().equals(HouseAgentEngine.TAG)) {
			// This branch's bundle carries a whole serialized HouseAgent, and only its favourite
			// label is copied.
			HouseAgent ha = (HouseAgent) event.getBundle().getSerializable("houseAgent");
			String is_favourite = ha.getIs_favourite();
			String uid = ha.getUid();
			for (int j = 0; j < list.size(); j++) {
				if(list.get(j).getUid().equals(uid)){
					list.get(j).setIs_favourite(is_favourite);
					notifyDataSetChanged();
				}
			}
		}else if (i == DetailComentAdapter.del_comment_requestCode
				&& event.getType().equals(DetailComentAdapter.class.getName())) {
			// After a comment is deleted, the count and score are both copied, so the row's count,
			// stars and score text match.
			HouseAgent mHouseAgent = (HouseAgent) event.getBundle().getSerializable("houseAgent");
			for (int j = 0; j < list.size(); j++) {
				if(list.get(j).getUid().equals(mHouseAgent.getUid())){
					list.get(j).setComments_num(mHouseAgent.getComments_num());
					list.get(j).setAgent_score(mHouseAgent.getAgent_score());
					notifyDataSetChanged();
				}
			}
		}else if (i == AddCommentPage.add_comment_requestCode
				&& event.getType().equals(AddCommentPage.class.getName())) {
			// Adding a comment is handled like deletion: count and score are copied from the
			// posted agent.
			HouseAgent mHouseAgent = (HouseAgent) event.getBundle().getSerializable("houseAgent");
			for (int j = 0; j < list.size(); j++) {
				if(list.get(j).getUid().equals(mHouseAgent.getUid())){
					list.get(j).setComments_num(mHouseAgent.getComments_num());
					list.get(j).setAgent_score(mHouseAgent.getAgent_score());
					notifyDataSetChanged();
				}
			}
		}else if(needChat && i == StartFragment.refresh_requestcode
				&& event.getType().equals(HouseAgentPage.class.getName())){
			// no action for this event
		}else if(i == MyWeituoAgentAdapter.NOTIFY_Collection_RequestCode
				&& event.getType().equals(MyWeituoAgentAdapter.class.getName())){
			// Same payload shape as the details branch, with the favourite label and uid sent as
			// strings.
			String is_favourite = event.getBundle().getString("is_favourite");
			String uid = event.getBundle().getString("uid");
			for (int j = 0; j < list.size(); j++) {
				if(list.get(j).getUid().equals(uid)){
					list.get(j).setIs_favourite(is_favourite);
					notifyDataSetChanged();
				}
			}
		}
	}
}

/*
 * Shows one estate agent's profile as a fragment and lets the user message, entrust, share,
 * report, favourite or comment on that agent. The header is filled first from the arguments, from
 * either a HouseAgent or a BidagentBean. A detail request then goes out through HouseAgentEngine,
 * and its reply comes back through EventBus into onEventMainThread, which stores agentDetails and
 * houseAgent, refills the header and clicks the details tab. The two tabs swap the child fragments
 * DetailsPage and CommentPage inside one container by hiding and showing them. On the comments
 * tab, a pull-up loads the next page of comments and appends it to CommentPage. houseAgent,
 * agent_id and the tag on tv_collect are shared by the click handlers, the popup and the event
 * handler.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.ChatActivity;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.activity.subpage.ReportPage;
import app.zennonix.customerclient.activity.subpage.ShowBigPicturePage;
import app.zennonix.customerclient.adapter.DetailComentAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.AgentDetail;
import app.zennonix.customerclient.bean.CaseDetailsBean;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.Comments;
import app.zennonix.customerclient.bean.HomeAgentLiveBean;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.HouseAgentEngine;
import app.zennonix.customerclient.engine.OtherEngine;
import app.zennonix.customerclient.util.ShareUtil;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshScrollView;
import com.wawj.app.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 经济人详情页面
 * 
 */
public class HouseAgentDetails extends BaseSubFragment {
	/**
	 * Root view returned by loadViewLayout; the popup menu uses it as the anchor for
	 * showAtLocation.
	 */
	private View messageLayout;
	private View title_back_img;
	private PullToRefreshScrollView sc_house_detail;
	private View ll_weituo;
	private TextView tv_houseagent_details;
	private TextView textView;
	private TextView tv_houseagent_comment;
	private ImageView image_detail_face;
	private TextView agent_sub_success_tv;
	private RelativeLayout parents;
	/**
	 * Request code for the agent detail call; onEventMainThread matches it, together with the
	 * HouseAgentEngine type, to find that reply.
	 */
	private int requestCode = 100021;
	/**
	 * Stays null until the first successful detail reply, and both tab handlers skip adding a
	 * child page while it is null.
	 */
	private AgentDetail agentDetails;
	/**
	 * Replaced by a new transaction on every tab click, so it holds only the most recent one.
	 */
	private FragmentTransaction transaction;
	private String agent_id;
	private DetailsPage detailsPage;
	private CommentPage commentPage;
	private boolean houseagent_details_ischecked;
	private HouseAgent houseAgent;
	private PopupWindow pw;
	private RatingBar ratingBar;
	private LinearLayout weixin_friend_ll;
	private LinearLayout circle_friend_ll;
	private LinearLayout ll_comment;
	private LinearLayout report_ll;
	private HomeAgentLiveBean homeAgentLiveBean;
	/**
	 * Posted with the updated houseAgent after a favourite change succeeds, so other EventBus
	 * subscribers can update their copy of this agent.
	 */
	public static int NOTIFY_Collection_RequestCode = 500015;

	private View title_right_tv;

	private TextView ha_name_tv;

	private TextView server_area_tv;

	private TextView agent_sub_live_year_tv;

	private TextView agent_sub_job_tv;

	/**
	 * Avatar path without the image host; the avatar click opens the big picture page only when
	 * this is non-empty.
	 */
	private String avator;

	private TextView tv_score;
	private TextView tv_comment_num;

	private ImageView collection_img;

	private TextView tv_collect;

	private LinearLayout ll_pop;

	private LinearLayout collection_ll;
	/**
	 * Full avatar URLs (IMG_HOST plus path), passed as "source" to ShowBigPicturePage;
	 * processLogic creates it before any code adds to it.
	 */
	private ArrayList<String> imageIdList;
	private LinearLayout qq_ll;
	private LinearLayout short_message_ll;
	private LinearLayout email_ll;
	private LinearLayout sina_ll;
	/**
	 * The "TAG" argument, passed on unchanged to AddCommentPage.
	 */
	private String tag;
	private View to_chat_ll;
	private Button btn_entrust;
	/**
	 * Request code for the favourite toggle; its reply is matched together with the OtherEngine
	 * type.
	 */
	private int collection_requestCode = 500014;
	/**
	 * The pull-up listener increments this before loading, so the first pull asks for page 2.
	 */
	private int comment_page = 1;
	private int load_comment_requestCode =500016;
	ArrayList<HouseAgent> agentList = new ArrayList<HouseAgent>();
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		messageLayout = inflater.inflate(R.layout.page_houseagent_details, container,
				false);
		return messageLayout;
	}

	@Override
	protected void findViewById(View view) {
		title_back_img = view.findViewById(R.id.title_back_img);// 返回
		title_back_img = view.findViewById(R.id.title_back_img);
		sc_house_detail = (PullToRefreshScrollView) view.findViewById(R.id.sc_house_detail);
		ll_weituo = view.findViewById(R.id.ll_weituo);// 委托单按钮
		tv_houseagent_details = (TextView) view.findViewById(R.id.tv_houseagent_details);// 详情
		textView = (TextView) view.findViewById(R.id.textView);// 经济人姓名
		tv_houseagent_comment = (TextView) view.findViewById(R.id.tv_houseagent_pingjia);// 评价
		image_detail_face = (ImageView) view.findViewById(R.id.image_detail_face);// 头像
		title_right_tv = view.findViewById(R.id.title_right_tv);// 右上角的点点
		ha_name_tv = (TextView) view.findViewById(R.id.ha_name_tv);// 经济人的名字
		agent_sub_live_year_tv = (TextView) view.findViewById(R.id.agent_sub_live_year_tv);// 居住年限
		agent_sub_job_tv = (TextView) view.findViewById(R.id.agent_sub_job_tv);// 实际从事年份
		agent_sub_success_tv = (TextView) view.findViewById(R.id.agent_sub_success_tv);// 成交量
		to_chat_ll = view.findViewById(R.id.to_chat_ll);//私信
		server_area_tv = (TextView) view.findViewById(R.id.server_area_tv);// 服务领域
		tv_score = (TextView) view.findViewById(R.id.tv_score);
		tv_comment_num = (TextView) view.findViewById(R.id.tv_comment_num);
		ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);// 评分
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;
		case R.id.title_right_tv:
			// The popup reads houseAgent fields directly, so it opens only after houseAgent has
			// been set, either from the arguments or from the detail reply.
			if (houseAgent == null) {
				break;
			}
			initpop();
			// The slide-in animation runs on the popup content, and the popup is shown at the
			// bottom of the page.
			ll_pop.startAnimation(AnimationUtils.loadAnimation(mActivity,
					R.anim.pop_translate_in_form_bottom));
			pw.showAtLocation(messageLayout, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tv_houseagent_pingjia:
			houseagent_details_ischecked = false;
			// Pull-up paging is enabled only once details have loaded, which ensures loadComment
			// has a houseAgent to read.
			sc_house_detail.setMode(agentDetails != null ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
			tv_houseagent_details.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.color.white));
			tv_houseagent_details
					.setTextColor(mActivity.getResources().getColor(R.color.semi_transparent));
			tv_houseagent_comment.setBackgroundDrawable(null);
			tv_houseagent_comment.setTextColor(mActivity.getResources().getColor(R.color.white));
			transaction = getChildFragmentManager().beginTransaction();
			hideFragments(transaction);
			if (agentDetails != null) {// 判断空
				// CommentPage is created once, with agent_id and agentDetails in its arguments and
				// a back-reference to this page; later clicks only show it.
				if (commentPage == null) {
					commentPage = new CommentPage();
					Bundle bundle = new Bundle();
					bundle.putString("agent_id", agent_id);
					bundle.putSerializable("agentDetails", agentDetails);
					commentPage.setHouseAgentDetailPage(this);
					commentPage.setArguments(bundle);
					transaction.add(R.id.house_detail_page_container, commentPage);
				} else {
					transaction.show(commentPage);
				}
				// commitAllowingStateLoss lets the tab switch go through even if the activity
				// state has already been saved.
				transaction.commitAllowingStateLoss();
			}
			break;
		case R.id.tv_houseagent_details:
			houseagent_details_ischecked = true;
			// Paging is turned off on the details tab because the pull-up only loads comments.
			sc_house_detail.setMode(PullToRefreshBase.Mode.DISABLED);
			tv_houseagent_details.setBackgroundDrawable(null);
			tv_houseagent_details.setTextColor(mActivity.getResources().getColor(R.color.white));
			tv_houseagent_comment.setBackgroundDrawable(mActivity.getResources().getDrawable(
					R.color.white));
			tv_houseagent_comment.setTextColor(mActivity.getResources().getColor(
					R.color.semi_transparent));
			transaction = getChildFragmentManager().beginTransaction();
			hideFragments(transaction);
			if (agentDetails != null) {// 判断空
				// On the first creation the page gets the agent, the details and the live list;
				// later clicks refresh only the agent and details before showing it.
				if (detailsPage == null) {
					detailsPage = new DetailsPage();
					detailsPage.sethHuseAgentData(houseAgent);
					detailsPage.setAgentDetails(agentDetails, this);
					detailsPage.setLiveList(homeAgentLiveBean, this);
					transaction.add(R.id.house_detail_page_container, detailsPage);
				} else {
					detailsPage.sethHuseAgentData(houseAgent);
					detailsPage.setAgentDetails(agentDetails, this);
					transaction.show(detailsPage);
				}
				transaction.commitAllowingStateLoss();
			}
			break;
		case R.id.to_chat_ll:
			// An empty uid means no one is logged in, so a login dialog is shown instead of
			// opening chat.
			if(StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())){
				
				CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(HouseAgentDetails.class.getName()));
				
				
			}else{
				// Chatting with oneself is blocked by comparing the logged-in uid with the agent's
				// uid.
				if (CCApp.getInstance().getCurrentUser().getUid().equals(agent_id)) {
					PromptManager.showSimpleDialog(mActivity,
							mActivity.getString(R.string.promt),
							mActivity.getString(R.string.not_self_chat),
							mActivity.getString(R.string.ok));
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("houseAgent", houseAgent);
					mActivity.gotoSubActivity(ChatActivity.class, bundle);
				}
			}
		break;
		case R.id.image_detail_face:
			// imageIdList holds the avatar URL added in processLogic or setData2View.
			if (!StringUtils.isEmpty(avator)) {
				Bundle face_budle = new Bundle();
				face_budle.putStringArrayList("source", imageIdList);
				mActivity.changeSubFragment(this, mActivity.fragment_content_id,
						ShowBigPicturePage.class.getName(), face_budle);
			}

			break;
		case R.id.ll_weituo:
			// Same login and self checks as chat, but a valid user moves on to WTdanPage with the
			// agent.
			if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
				CCApp.getInstance().showNeedLoginDialog(mActivity,
						mActivity.getFragment(HouseAgentDetails.class.getName()));
			} else {
				if (CCApp.getInstance().getCurrentUser().getUid().equals(agent_id)) {
					PromptManager.showSimpleDialog(mActivity,
							mActivity.getString(R.string.promt),
							mActivity.getString(R.string.not_self),
							mActivity.getString(R.string.ok));
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("houseAgent", houseAgent);
					mActivity.changeSubFragment(this, mActivity.fragment_content_id, WTdanPage.class.getName(),bundle);
				}
			}
			break;
		}
	}

	@Override
	protected void setListener() {
		image_detail_face.setOnClickListener(this);
		title_back_img.setOnClickListener(this);
		tv_houseagent_details.setOnClickListener(this);
		tv_houseagent_comment.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		ll_weituo.setOnClickListener(this);
		to_chat_ll.setOnClickListener(this);
		sc_house_detail.setMode(PullToRefreshBase.Mode.DISABLED);
		sc_house_detail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				comment_page++;
				loadComment(comment_page);
			}
		});
	}
	/**
	 * Requests one page of the agent's comments; the reply arrives in onEventMainThread under
	 * load_comment_requestCode and is appended to CommentPage.
	 */
	public void loadComment(int comment_page){
		// houseAgent must be set here. Pull-up is only enabled on the comments tab once the first
		// detail response has set it.
		HouseAgentEngine.getInstance().getAgentComments(mActivity, load_comment_requestCode, houseAgent.getUid(), comment_page);
	}

	@Override
	protected void processLogic() {
		// Created before either branch below, because setData2View and this method add the avatar
		// URL to it.
		imageIdList = new ArrayList<String>();
		// The guard stops a second registration if processLogic runs again on the same instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Type 1 fills the header from a BidagentBean, then loads the agent by its uid like
			// the other path.
			if(arguments.getInt("type") == 1){
				// If the bean is missing, this branch neither fills the header nor sends a
				// request.
				CaseDetailsBean.DataBean.BidagentBean data = (CaseDetailsBean.DataBean.BidagentBean) arguments.getSerializable("data");
				if(data != null){
					setData2View(data);
					initData();
				}
			}else{
				// Any type other than 1, including a missing type that getInt reads as 0, takes
				// this path.
				HouseAgent mhouseAgent = (HouseAgent) arguments.getSerializable("houseAgent");
				tag = arguments.getString("TAG");
				if (mhouseAgent != null) {
					houseAgent = mhouseAgent;
					// An empty avatar leaves the list empty, so tapping the face does nothing.
					if (!StringUtils.isEmpty(houseAgent.getAvatar())) {
						imageIdList.add(CCConstants.IMG_HOST + houseAgent.getAvatar());
					} else {
						imageIdList.clear();
					}
					setData();
				}
				// Runs even when no HouseAgent was passed; agent_id is then whatever it was before
				// (null on a fresh instance).
				initData();
			}
		}
	}

	/**
	 * Fills the header from a bid agent bean and sets agent_id and avator, which initData and the
	 * avatar click then use.
	 */
	private void setData2View(CaseDetailsBean.DataBean.BidagentBean data) {
		textView.setText(data.nickname);
		agent_id = data.uid;
		avator = data.avatar;
		// Each area name is added with a leading space, so the areas "A" and "B" give " A B".
		String name = "";
		List<CaseDetailsBean.DataBean.BidagentBean.ServiceAreaBean> areas = data.service_area;
		if (!ListUtils.isEmpty(areas)) {
			for (CaseDetailsBean.DataBean.BidagentBean.ServiceAreaBean areaBean : areas) {
				name += " " + StringUtils.nullStrToEmpty(areaBean.name);
			}
		}
		if(!TextUtils.isEmpty(name)){
			server_area_tv.setText(name);
		}else{
			server_area_tv.setText(R.string.no);
		}
		// Adds the avatar URL for the big picture page and loads it with a placeholder; without an
		// avatar only the placeholder is shown.
		if (!StringUtils.isEmpty(data.avatar)) {
			imageIdList.add(CCConstants.IMG_HOST + data.avatar);
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST +data.avatar,
					image_detail_face,
					ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		}else{
			image_detail_face.setImageResource(R.drawable.pic100_100);
		}
		if(!StringUtils.isEmpty(data.nickname)){
			ha_name_tv.setText(data.nickname);
		}else{
			ha_name_tv.setText(R.string.no);
		}
		// Years are shown as the current year minus the stored year; the stored value must parse
		// as an integer or Integer.valueOf throws NumberFormatException.
		int nowYear = DataEngine.getInstance().getNowYear();
		if (!StringUtils.isEmpty(data.reside_year)) {
		agent_sub_live_year_tv.setText((nowYear - Integer.valueOf(data.reside_year)) + getString(R.string.year));
		}else{
			agent_sub_live_year_tv.setText("0" + getString(R.string.year));
		}
		if (!StringUtils.isEmpty(data.service_year)) {
			// The service-year gap goes through DataEngine.getInterval before the suffix is added,
			// while the residence gap is shown as is.
			agent_sub_job_tv.setText(DataEngine.getInstance().getInterval(
					nowYear - Integer.valueOf(data.service_year))
					+ getString(R.string.year));

		}else{
			agent_sub_job_tv.setText("0" + getString(R.string.year));
		}
		if (!StringUtils.isEmpty(data.deal_num)) {
			agent_sub_success_tv.setText(StringUtils.nullStrToEmpty(data.deal_num));
		}else{
			agent_sub_success_tv.setText("0");
		}
		String agent_score = data.agent_score;
		// The rating bar gets the raw score, and the label rounds it half-up to one decimal:
		// "4.25" shows "4.3" and "4" shows "4.0".
		if (!StringUtils.isEmpty(agent_score)) {
			ratingBar.setRating(Float.parseFloat(agent_score));
			BigDecimal bd = new BigDecimal(agent_score).setScale(1, BigDecimal.ROUND_HALF_UP);
			tv_score.setText(bd +"");
		}else{
			ratingBar.setRating(0);
			tv_score.setText("0.0");
		}
		String comments_num = data.comments_num;
		// The count is put in parentheses, so "12" shows "(12)" and an empty count shows "(0)".
		if (!StringUtils.isEmpty(comments_num)) {
			tv_comment_num.setText("("+comments_num + ")");
		}else{
			tv_comment_num.setText("(0)");
		}
	}

	/**
	 * Fills the same header views from houseAgent and sets agent_id and avator. It does not touch
	 * imageIdList, which processLogic fills for this path.
	 */
	private void setData() {
		int nowYear = DataEngine.getInstance().getNowYear();
		textView.setText(houseAgent.getNickname());
		agent_id = houseAgent.getUid();
		String name = "";
		avator = houseAgent.getAvatar();
		List<Cities> areas = houseAgent.get_service_area();
		// The emptiness check is part of the loop condition, so a null or empty list adds no names
		// and the label falls back to the "no" string.
		for (int i = 0; !ListUtils.isEmpty(areas) && i < areas.size(); i++) {
			Cities serviceArea = areas.get(i);
			name += " " + StringUtils.nullStrToEmpty(serviceArea.getName());
		}
		if (!StringUtils.isEmpty(houseAgent.getAvatar())) {
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST +houseAgent.getAvatar(),
					image_detail_face,
					ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		}else{
			image_detail_face.setImageResource(R.drawable.pic100_100);
		}
		if(!StringUtils.isEmpty(houseAgent.getNickname())){
			ha_name_tv.setText(houseAgent.getNickname());
		}else{
			ha_name_tv.setText(R.string.no);
		}
		// The year and score rules are the same as in setData2View: the current year minus the
		// stored year, and the score rounded half-up to one decimal.
		if (!StringUtils.isEmpty(houseAgent.getReside_year())) {
		agent_sub_live_year_tv.setText((nowYear - Integer.valueOf(houseAgent.getReside_year())) + getString(R.string.year));
		}else{
			agent_sub_live_year_tv.setText("0" + getString(R.string.year));
		}
		if (!StringUtils.isEmpty(houseAgent.getService_year())) {
		agent_sub_job_tv.setText(DataEngine.getInstance().getInterval(
				nowYear - Integer.valueOf(houseAgent.getService_year()))
				+ getString(R.string.year));

		}else{
			agent_sub_job_tv.setText("0" + getString(R.string.year));
		}
		if (!StringUtils.isEmpty(houseAgent.getDeal_num())) {
		agent_sub_success_tv.setText(StringUtils.nullStrToEmpty(houseAgent.getDeal_num()));
		}else{
			agent_sub_success_tv.setText("0");
		}
		if(!StringUtils.isEmpty(name)){
			server_area_tv.setText(name);
		}else{
			server_area_tv.setText(R.string.no);
		}
		String agent_score = houseAgent.getAgent_score();
		if (!StringUtils.isEmpty(agent_score)) {
			ratingBar.setRating(Float.parseFloat(agent_score));
			BigDecimal bd = new BigDecimal(agent_score).setScale(1, BigDecimal.ROUND_HALF_UP);
			tv_score.setText(bd +"");
		}else{
			ratingBar.setRating(0);
			tv_score.setText("0.0");
		}
		String comments_num = houseAgent.getComments_num();
		if (!StringUtils.isEmpty(comments_num)) {
			tv_comment_num.setText("("+comments_num + ")");
		}else{
			tv_comment_num.setText("(0)");
		}
	}

	private void initData() {
		// The loading dialog stays up until onEventMainThread gets the reply for requestCode, and
		// it is dismissed whether the call succeeded or not.
		mActivity.showLoadingDialog(getString(R.string.loading));
		// Sends the agent id, the current user's uid (empty when logged out) and 1; the reply
		// carries the details, the agent info and the live list.
		HouseAgentEngine.getInstance().getAgentCC(mActivity, requestCode, agent_id,
				CCApp.getInstance().getCurrentUser().getUid(), 1);
	}

	/** 菜单弹出 */
	private void initpop() 
	{
		// The PopupWindow object is reused, but its content is inflated again on every open, so
		// the favourite label and tag always match the current is_favourite.
		if (pw == null) 
		{
			pw = new PopupWindow();
		}
		View view = View.inflate(mActivity, R.layout.dialog_one_share_detail, null);
		ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
		TextView tv_repor = (TextView) view.findViewById(R.id.tv_repor); // 举报
		tv_collect = (TextView) view.findViewById(R.id.tv_collect); // 收藏
		String report = houseAgent.getAgent_status();
		if (!StringUtils.isEmpty(report)) {
			if (Integer.valueOf(report) == 1) {
				tv_repor.setText(R.string.report);
			} else {
				tv_repor.setText(R.string.report);
			}
		}
		pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setFocusable(true);
		pw.setContentView(view);
		parents = (RelativeLayout) view.findViewById(R.id.parents);
		collection_ll = (LinearLayout) view.findViewById(R.id.collection_ll);
		report_ll = (LinearLayout) view.findViewById(R.id.report_ll);
		ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
		collection_img = (ImageView) view.findViewById(R.id.collection_img);
		String is_favourite = houseAgent.getIs_favourite();
		// The tag is the action sent to executeFavourite: "2" when the agent is already a
		// favourite, "1" otherwise.
		if ("1".equals(is_favourite)) {
			tv_collect.setText(R.string.colleced);
			collection_img.setImageResource(R.drawable.start_collected);
			tv_collect.setTag("2");
		} else {
			tv_collect.setText(R.string.collection);
			collection_img.setImageResource(R.drawable.cancle_collected);
			tv_collect.setTag("1");
		}
		// Share rows get listeners only when a share URL exists; without one, a prompt dialog is
		// shown instead.
		if (!StringUtils.isEmpty(houseAgent.getShare_url())) {
			weixin_friend_ll = (LinearLayout) view.findViewById(R.id.weixin_friend_ll);
			circle_friend_ll = (LinearLayout) view.findViewById(R.id.circle_friend_ll);
			weixin_friend_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareUtil shareUtil = new ShareUtil();
					shareUtil.sharewx(mActivity,
							houseAgent.getShare_url(),getString(R.string.app_name),
							getString(R.string.agent_share));
				}
			});
			circle_friend_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareUtil shareUtil = new ShareUtil();
					shareUtil.sharewxcircle(mActivity,
							houseAgent.getShare_url(),getString(R.string.app_name),
							getString(R.string.agent_share));
				}
			});
		}else{
			PromptManager.showSimpleDialog(mActivity,
					mActivity.getString(R.string.promt),
					mActivity.getString(R.string.check_net),
					mActivity.getString(R.string.ok));
		}
		
		// Tapping the popup's root layout clears the animation and closes the popup.
		parents.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				ll_pop.clearAnimation();
				pw.dismiss();

			}
		});
		report_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				if(StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())){
					// A logged-out user gets the popup closed first, so the login dialog is not
					// shown beneath it.
					pw.dismiss();
					CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(HouseAgentDetails.class.getName()));
				}else{
					if (CCApp.getInstance().getCurrentUser().getUid().equals(houseAgent.getUid())) 
					{
						PromptManager.showSimpleDialog(mActivity,
								mActivity.getString(R.string.promt), mActivity.getString(R.string.not_report_self),
								mActivity.getString(R.string.ok));
					}
					else 
					{
						// The report page receives this agent as the target, with type "1" and
						// action "2"; the popup closes after the page change.
						String action = "2";
						Bundle bundle = new Bundle();
						bundle.putString("target_id", agent_id);
						bundle.putString("type", "1");
						bundle.putString("action", action);
						mActivity.changeSubFragment(HouseAgentDetails.this,
								R.id.sub_page_container, ReportPage.class.getName(), bundle);
						ll_pop.clearAnimation();
						pw.dismiss();
					}
				}
			}
		});

		collection_ll.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())){
					pw.dismiss();
					CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(HouseAgentDetails.class.getName()));
				}else{
					if (CCApp.getInstance().getCurrentUser().getUid().equals(houseAgent.getUid())) 
					{
						PromptManager.showSimpleDialog(mActivity,
								mActivity.getString(R.string.promt), mActivity.getString(R.string.not_coll_self),
								mActivity.getString(R.string.ok));
					} 
					else 
					{
						// The tag set in initpop, or flipped after the last successful toggle,
						// decides whether this call adds or removes the favourite.
						String action = (String) tv_collect.getTag();
						// The loading dialog is dismissed by the collection_requestCode branch of
						// onEventMainThread.
						mActivity.showLoadingDialog(getString(R.string.loading));
						OtherEngine.getInstance().executeFavourite(mActivity, collection_requestCode,
								CCApp.getInstance().getCurrentUser().getUid(), "2", houseAgent.getUid(), action);
					}
				}
			}
		});
		ll_comment.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())){
					pw.dismiss();
					CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(HouseAgentDetails.class.getName()));
				}else{
					if (CCApp.getInstance().getCurrentUser().getUid().equals(houseAgent.getUid())) 
					{
						PromptManager.showSimpleDialog(mActivity,
								mActivity.getString(R.string.promt), mActivity.getString(R.string.no_comment_self),
								mActivity.getString(R.string.ok));
					}
					else
					{
						// The add-comment page gets the agent's uid, nickname and the TAG
						// argument, then the popup closes.
						Bundle bundle = new Bundle();
						bundle.putString("to_uid", agent_id);
						bundle.putString("agent_name",houseAgent.getNickname());
						bundle.putString("TAG",tag);
						mActivity.changeSubFragment(HouseAgentDetails.this,
								R.id.sub_page_container, AddCommentPage.class.getName(), bundle);
						ll_pop.clearAnimation();
						pw.dismiss();
					}
				}
			}
		});
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		int i = event.getRequestCode();
		if (i == this.requestCode && event.getType().equals(HouseAgentEngine.TAG)) {
			boolean isSuccess = event.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			if (isSuccess) {
				// On success the detail reply replaces houseAgent with its agentinfo, refills the
				// header and clicks the details tab, which creates or refreshes DetailsPage.
				agentDetails = (AgentDetail) event.getBundle().getSerializable("agentDetail");
				homeAgentLiveBean = (HomeAgentLiveBean) event.getBundle().getSerializable(
						"homeAgentLiveBean");
				houseAgent = agentDetails.getAgentinfo();
				setData();// 设置界面数据
				tv_houseagent_details.performClick();// 模拟点击详情按钮

			}
		} else if (i == DetailComentAdapter.del_comment_requestCode && event.getType().equals(DetailComentAdapter.class.getName())) {
			// After a comment is deleted, the event's agent copy supplies the new score and
			// comment count; the header text is not changed.
			HouseAgent mHouseAgent = (HouseAgent) event.getBundle().getSerializable("houseAgent");
			String agent_score = mHouseAgent.getAgent_score();
			if (!StringUtils.isEmpty(agent_score)) {
				ratingBar.setRating(Float.parseFloat(agent_score));
				BigDecimal bd = new BigDecimal(agent_score).setScale(1, BigDecimal.ROUND_HALF_UP);
				tv_score.setText(bd +"");
			}else{
				ratingBar.setRating(0);
				tv_score.setText("0.0");
			}
			String comments_num = mHouseAgent.getComments_num();
			if (!StringUtils.isEmpty(comments_num)) {
				tv_comment_num.setText("("+comments_num + "条)");
			}else{
				tv_comment_num.setText("(0" + getString(R.string.a) + ")");
			}
		}else if(i == AddCommentPage.add_comment_requestCode && event.getType().equals(AddCommentPage.class.getName())){
			// Same update after a comment is added, with the count text built from the R.string.a
			// suffix.
			HouseAgent mHouseAgent = (HouseAgent) event.getBundle().getSerializable("houseAgent");
			String agent_score = mHouseAgent.getAgent_score();
			if (!StringUtils.isEmpty(agent_score)) {
				ratingBar.setRating(Float.parseFloat(agent_score));
				BigDecimal bd = new BigDecimal(agent_score).setScale(1, BigDecimal.ROUND_HALF_UP);
				tv_score.setText(bd +"");
			}else{
				ratingBar.setRating(0);
				tv_score.setText("0.0");
			}
			String comments_num = mHouseAgent.getComments_num();
			if (!StringUtils.isEmpty(comments_num)) {
				tv_comment_num.setText("("+comments_num + getString(R.string.a) + ")");
			}else{
				tv_comment_num.setText("(0" + getString(R.string.a) + ")");
			}
		}else if(i == StartFragment.refresh_requestcode){
			// Requests the details again, now with the current user's uid, so user-specific fields
			// such as is_favourite are refreshed.
			initData();
		}else if(i == collection_requestCode && event.getType().equals(OtherEngine.TAG)){
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			if(success){
				Bundle bundle = new Bundle();
				String action = event.getBundle().getString("action");
				// The echoed action becomes is_favourite, and the tag is flipped for the next tap:
				// "1" (added) becomes tag "2", and "2" (removed) becomes tag "1", which initpop
				// then shows as not a favourite.
				houseAgent.setIs_favourite(action);
				if ("1".equals(action)) {
					action = "2";
				} else {
					action = "1";
				}
				tv_collect.setTag(action);
				bundle.putString("is_favourite", houseAgent.getIs_favourite());
				bundle.putString("uid", houseAgent.getUid());
				bundle.putSerializable("houseAgent", houseAgent);
				EventBus.getDefault().post(new EventMessage(NOTIFY_Collection_RequestCode, HouseAgentDetails.class.getName(), bundle));
				// The popup closes only on success; on failure the loading dialog goes away but
				// the popup stays open.
				ll_pop.clearAnimation();
				pw.dismiss();
			}
		}else if(i == load_comment_requestCode && event.getType().equals(HouseAgentEngine.TAG)){
			 boolean success = event.getBundle().getBoolean("success");
			 if(success){
				// New comments are appended to the existing CommentPage, which exists because
				// paging is enabled only after the comments tab has been opened.
				ArrayList<Comments> _commentses = (ArrayList<Comments>) event.getBundle().getSerializable("commentses");
				 commentPage.addData(_commentses);
			 }else{
				 PromptManager.showCustomToast(mActivity, getString(R.string.no_more_data));
			 }
			// Called on success and on failure, so the pull-up indicator never stays stuck.
			sc_house_detail.onRefreshComplete();
		}
	}

	/**
	 * Hides each child page that already exists, so that only the page shown later in the same
	 * transaction is visible.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (detailsPage != null) {
			transaction.hide(detailsPage);
		}
		if (commentPage != null) {
			transaction.hide(commentPage);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}

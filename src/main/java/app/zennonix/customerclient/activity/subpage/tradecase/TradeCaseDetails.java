/*
 * Shows the details of one trade case, together with its agent's profile, and lets the user chat
 * with the agent, entrust them, report the case or toggle it as a favourite. processLogic
 * registers the fragment on EventBus and renders any TradeCase passed in the arguments straight
 * away. It then asks TradeCaseEngine for fresh details. Engine replies come back through
 * onEventMainThread, matched by request code and TradeCaseEngine.TAG, and each successful reply
 * replaces tradeCaseInfo and runs setData again. The share popup is built by initpop and reads its
 * favourite state from tradeCaseInfo, and a favourite toggle is confirmed and rebroadcast from
 * onEventMainThread.
 */
package app.zennonix.customerclient.activity.subpage.tradecase;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.ChatActivity;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.activity.subpage.ImagePagerPage;
import app.zennonix.customerclient.activity.subpage.ReportPage;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.adapter.CaseDetailSchoolAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.ImgsEntity;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.TradeCaseEngine;
import app.zennonix.customerclient.util.ShareUtil;

import com.alibaba.fastjson.JSON;
import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.view.common.LinearLayoutForListView;
import com.wawj.app.customer.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 案例详情
 * 
 */
public class TradeCaseDetails extends BaseSubFragment {
	/** 默认收藏案例的requestCode **/
	public static int NOTIFY_Collection_RequestCode = 500033;
	/**
	 * 案例--收藏案例请求码 caseid
	 */
	private int collection_requestCode_case = 500034;
	/***
	 * 获取案例详情
	 */
	private int requestCode_case = 500034;

	/**
	 * Holds one row per school from the case's school list; setData hides it when that list is
	 * empty.
	 */
	private LinearLayoutForListView trade_case_ll;
	private TextView tv_schooll_area, deal_money_tv, initial_price_tv, people_nums_tv, price_now_tv, expend_rent_tv,
			brief_tv, around_tv, covered_tv, completed_time_tv, deal_time_tv, sub_deal_money_tv, sub_deal_time_tv,
			use_building_area_tv, use_area, sub_bedroom_num_tv, sub_city_tv, sub_address_tv, sub_property_type_tv,
			case_sub_agentname, sub_house_desc_tv, case_sub_live_tv, case_sub_job_tv, case_sub_success_tv,
			case_sub_service_area_tv, case_sub_house_type_tv, case_bathroom_num_tv, tv_score, tv_comment_num,case_hot_level;
	private RatingBar ratingBar;
	private View messageLayout, title_right_tv, title_back_img;
	private LinearLayout ll_chat, ll_entrust;
	private CaseDetailSchoolAdapter caseDetailSchoolAdapter;
	private ImageView iv_face;
	private Button save_btn;
	/**
	 * Case currently on screen: first the object from the arguments, then each successful server
	 * reply. The click handlers, the popup and setData all read it without a null check.
	 */
	private TradeCase tradeCaseInfo;// 案例信息(本地)
	private HouseAgent houseAgent;
	/**
	 * caseId is the id sent to getCaseinfo and is read from the "tradeCase" argument. name is
	 * never assigned here.
	 */
	private String caseId, name;
	private ImagePagerPage imagePagerFragment;

	/** pop **/
	private PopupWindow pw;
	/**
	 * The popup's views are looked up again every time initpop inflates a fresh layout, so these
	 * fields always point at the most recently opened popup.
	 */
	private LinearLayout ll_pop, weixin_friend_ll, circle_friend_ll, report_ll, collection_ll;
	private RelativeLayout parents;
	private LinearLayout sina_ll, email_ll, qq_ll, short_message_ll;
	private ImageView collection_img;
	private TextView tv_collect;
	private LinearLayout ll_star;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		messageLayout = inflater.inflate(R.layout.page_case_details, container, false);
		return messageLayout;
	}

	@Override
	protected void findViewById(View view) {
		trade_case_ll = (LinearLayoutForListView) view.findViewById(R.id.trade_case_ll);
		title_back_img = view.findViewById(R.id.title_back_img);
		deal_money_tv = (TextView) view.findViewById(R.id.deal_money_tv);
		deal_time_tv = (TextView) view.findViewById(R.id.deal_time_tv);
		title_right_tv = view.findViewById(R.id.title_right_tv);
		initial_price_tv = (TextView) view.findViewById(R.id.initial_price_tv);
		people_nums_tv = (TextView) view.findViewById(R.id.people_nums_tv);
		price_now_tv = (TextView) view.findViewById(R.id.price_now_tv);
		expend_rent_tv = (TextView) view.findViewById(R.id.expend_rent_tv);
		brief_tv = (TextView) view.findViewById(R.id.brief_tv);
		around_tv = (TextView) view.findViewById(R.id.around_tv);
		covered_tv = (TextView) view.findViewById(R.id.covered_tv);
		completed_time_tv = (TextView) view.findViewById(R.id.completed_time_tv);

		sub_deal_money_tv = (TextView) view.findViewById(R.id.sub_deal_money_tv);
		sub_deal_time_tv = (TextView) view.findViewById(R.id.sub_deal_time_tv);
		use_building_area_tv = (TextView) view.findViewById(R.id.use_building_area_tv);
		sub_bedroom_num_tv = (TextView) view.findViewById(R.id.sub_bedroom_num_tv);
		sub_city_tv = (TextView) view.findViewById(R.id.sub_city_tv);
		sub_address_tv = (TextView) view.findViewById(R.id.sub_address_tv);
		sub_property_type_tv = (TextView) view.findViewById(R.id.sub_property_type_tv);
		case_sub_agentname = (TextView) view.findViewById(R.id.case_sub_agentname);

		sub_house_desc_tv = (TextView) view.findViewById(R.id.sub_house_desc_tv);
		case_sub_live_tv = (TextView) view.findViewById(R.id.case_sub_live_tv);
		case_sub_job_tv = (TextView) view.findViewById(R.id.case_sub_job_tv);

		ll_chat = (LinearLayout) view.findViewById(R.id.ll_chat);
		case_sub_service_area_tv = (TextView) view.findViewById(R.id.case_sub_service_area_tv);

		case_sub_success_tv = (TextView) view.findViewById(R.id.case_sub_success_tv);
		case_sub_house_type_tv = (TextView) view.findViewById(R.id.case_sub_house_type_tv);
		case_bathroom_num_tv = (TextView) view.findViewById(R.id.case_bathroom_num_tv);
		use_area = (TextView) view.findViewById(R.id.use_area);

		tv_schooll_area = (TextView) view.findViewById(R.id.tv_schooll_area);
		iv_face = (ImageView) view.findViewById(R.id.iv_face);
		tv_score = (TextView) view.findViewById(R.id.tv_score);
		tv_comment_num = (TextView) view.findViewById(R.id.tv_comment_num);
		ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
		ll_entrust = (LinearLayout) view.findViewById(R.id.ll_entrust);
		save_btn = (Button) view.findViewById(R.id.save_btn);
	}

	@Override
	public void onClick(View view) {
		// Chat, entrust and the save button each follow the same gate. An empty uid means the user
		// is not logged in, so a login dialog is shown; if the user is the case's own agent, a
		// prompt refuses; otherwise the action goes ahead.
		switch (view.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;
		case R.id.title_right_tv:
			initpop();
			ll_pop.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.pop_translate_in_form_bottom));
			pw.showAtLocation(messageLayout, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_face:// 中介信息
			// The agent object from the case is passed on to HouseAgentDetails under the
			// "houseAgent" key.
			HouseAgent agent1 = tradeCaseInfo.get_agent();
			Bundle bundle_iv_face = new Bundle();
			bundle_iv_face.putSerializable("houseAgent", agent1);
			mActivity.changeSubFragment(this, mActivity.fragment_content_id, HouseAgentDetails.class.getName(),
					bundle_iv_face);
			break;
		case R.id.ll_entrust:
			// The login dialog is given this fragment, looked up by class name, so that the page
			// can be refreshed once the user has logged in (see the
			// StartFragment.refresh_requestcode branch).
			if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
				CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(TradeCaseDetails.class.getName()));
			} else {
				if (CCApp.getInstance().getCurrentUser().getUid().equals(tradeCaseInfo.get_agent().getUid())) {
					PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt),
							mActivity.getString(R.string.not_self), mActivity.getString(R.string.ok));
				} else {
					Bundle entrust_bundle = new Bundle();
					// The entrust page receives the whole TradeCase object under "tradeCase", not
					// just its id.
					entrust_bundle.putSerializable("tradeCase", tradeCaseInfo);
					mActivity.changeSubFragment(this, mActivity.fragment_content_id, EntrustHouseAgentPage.class.getName(),
							entrust_bundle);
				}
			}

			break;
		case R.id.ll_chat:
			// 判断用户是否登录
			if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
				CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(TradeCaseDetails.class.getName()));
			} else {
				if (CCApp.getInstance().getCurrentUser().getUid().equals(tradeCaseInfo.get_agent().getUid())) {
					PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt),
							mActivity.getString(R.string.not_self_chat), mActivity.getString(R.string.ok));
				} else {
					// The chat target comes from the case's agent JSON string, not from
					// get_agent(). When that string is empty, houseAgent keeps whatever an earlier
					// parse left in it, which may be null.
					String agent = tradeCaseInfo.getAgent();
					if (!StringUtils.isEmpty(agent)) {
						houseAgent = JSON.parseObject(agent, HouseAgent.class);
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("houseAgent", houseAgent);

					try {
						// Any exception while starting ChatActivity is only printed, so a failed
						// launch leaves the user on this page.
						mActivity.gotoSubActivity(ChatActivity.class, bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.save_btn:
			// 判断用户是否登录
			if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
				CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(TradeCaseDetails.class.getName()));
			} else {
				if (CCApp.getInstance().getCurrentUser().getUid().equals(tradeCaseInfo.get_agent().getUid())) {
					PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt),
							mActivity.getString(R.string.not_self), mActivity.getString(R.string.ok));
				} else {
					Bundle entrustbundle = new Bundle();
					entrustbundle.putSerializable("tradeCase", tradeCaseInfo);
					// Same payload as the entrust row, but the save button opens EntrustPage
					// instead of EntrustHouseAgentPage.
					mActivity.changeSubFragment(this, mActivity.fragment_content_id, EntrustPage.class.getName(),
							entrustbundle);
				}
			}
			break;
		}
	}

	/** 收藏 */
	private void initpop() {
		// The PopupWindow object is reused, but its content view is inflated again on every open.
		// Listeners and the favourite label are therefore rebuilt from the current tradeCaseInfo
		// each time.
		if (pw == null) {
			pw = new PopupWindow();
		}
		View view = View.inflate(mActivity, R.layout.dialog_one_share_detail, null);
		ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
		pw.setWidth(LayoutParams.MATCH_PARENT);
		pw.setHeight(LayoutParams.WRAP_CONTENT);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.setContentView(view);
		parents = (RelativeLayout) view.findViewById(R.id.parents);
		collection_ll = (LinearLayout) view.findViewById(R.id.collection_ll);
		report_ll = (LinearLayout) view.findViewById(R.id.report_ll);
		collection_img = (ImageView) view.findViewById(R.id.collection_img);
		tv_collect = (TextView) view.findViewById(R.id.tv_collect);
		LinearLayout ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
		// The comment entry in the shared popup layout does not apply to cases, so it is hidden.
		ll_comment.setVisibility(View.GONE);

		// 是否收藏
		String isFavoured = tradeCaseInfo.getIsFavoured();
		// The tag on tv_collect holds the action the next tap will send. For example, isFavoured
		// "1" shows the collected state and stores "2" (unfavourite), while "0" stores "1"
		// (favourite). Any other value leaves the layout's default text and image and sets no tag,
		// so getTag later returns null.
		if ("1".equals(isFavoured)) {
			tv_collect.setText(R.string.colleced);
			collection_img.setImageResource(R.drawable.start_collected);
			tv_collect.setTag("2");
		} else if ("0".equals(isFavoured)) {
			tv_collect.setText(R.string.collection);
			collection_img.setImageResource(R.drawable.cancle_collected);
			tv_collect.setTag("1");
		}
		// The share rows get listeners only when a share URL exists. Without one, a prompt dialog
		// is shown, yet the popup still opens with inactive share rows.
		if (!StringUtils.isEmpty(tradeCaseInfo.getShare_url())) {
			weixin_friend_ll = (LinearLayout) view.findViewById(R.id.weixin_friend_ll);
			circle_friend_ll = (LinearLayout) view.findViewById(R.id.circle_friend_ll);
			weixin_friend_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareUtil shareUtil = new ShareUtil();
					shareUtil.sharewx(mActivity, tradeCaseInfo.getShare_url(), getString(R.string.app_name),
							getString(R.string.case_share));
				}
			});
			circle_friend_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareUtil shareUtil = new ShareUtil();
					shareUtil.sharewxcircle(mActivity, tradeCaseInfo.getShare_url(), getString(R.string.app_name),
							getString(R.string.case_share));
				}
			});
		} else {
			PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt),
					mActivity.getString(R.string.check_net), mActivity.getString(R.string.ok));
		}
		// Tapping the popup's backdrop clears the slide-in animation and dismisses the popup.
		parents.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_pop.clearAnimation();
				pw.dismiss();
			}
		});

		report_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
					pw.dismiss();
					CCApp.getInstance().showNeedLoginDialog(mActivity,
							mActivity.getFragment(TradeCaseDetails.class.getName()));
				} else {
					if (CCApp.getInstance().getCurrentUser().getUid().equals(tradeCaseInfo.get_agent().getUid())) {
						PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt),
								mActivity.getString(R.string.not_report_self), mActivity.getString(R.string.ok));
					} else {
						Bundle bundle = new Bundle();
						// The report is filed against the case's uid with type "3" and action "1",
						// all passed as strings. The report page goes into R.id.sub_page_container
						// rather than the activity's fragment_content_id.
						bundle.putString("target_id", tradeCaseInfo.getUid());
						bundle.putString("type", "3");
						bundle.putString("action", "1");
						mActivity.changeSubFragment(TradeCaseDetails.this, R.id.sub_page_container,
								ReportPage.class.getName(), bundle);
						ll_pop.clearAnimation();
						pw.dismiss();
					}
				}
			}
		});
		collection_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
					pw.dismiss();
					CCApp.getInstance().showNeedLoginDialog(mActivity,
							mActivity.getFragment(TradeCaseDetails.class.getName()));
				} else {
					if (CCApp.getInstance().getCurrentUser().getUid().equals(tradeCaseInfo.get_agent().getUid())) {
						PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt),
								mActivity.getString(R.string.not_coll_self), mActivity.getString(R.string.ok));
					} else {
						// The action sent is the tag set in initpop or after the last toggle: "1"
						// adds the favourite, "2" removes it. The engine call's fourth argument is
						// the fixed string "1". The loading dialog shown here is dismissed in the
						// NOTIFY_Collection_RequestCode branch of onEventMainThread.
						String action = (String) tv_collect.getTag();
						mActivity.showLoadingDialog(getString(R.string.loading));
						TradeCaseEngine.getInstance().executeFavourite(mActivity, NOTIFY_Collection_RequestCode,
								CCApp.getInstance().getCurrentUser().getUid(), "1", tradeCaseInfo.getCaseid(), action);
					}
				}
			}
		});
	}

	@Override
	protected void setListener() {
		// Only these six views route to onClick; the popup rows get their own anonymous listeners
		// in initpop.
		title_back_img.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		ll_chat.setOnClickListener(this);
		ll_entrust.setOnClickListener(this);
		save_btn.setOnClickListener(this);
		iv_face.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		// The guard prevents a second registration when processLogic runs again for the same
		// fragment instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The "tradeCase" argument is the case id as a String, while the full object, if any,
		// comes under "tradeCaseinfo".
		caseId = (String) getArguments().getSerializable("tradeCase");
		TradeCase tradeCaseinfo = (TradeCase) getArguments().getSerializable("tradeCaseinfo");
		// The cached case is drawn first so the page is not blank while the request in initData is
		// in flight.
		initView(tradeCaseinfo);
		initData(requestCode_case);
	}

	private void initView(TradeCase tradeCaseinfo) {
		// tradeCaseInfo is assigned even when the argument is null; setData is then skipped until
		// a reply arrives.
		tradeCaseInfo = tradeCaseinfo;
		if (tradeCaseinfo != null) {
			setData();
		}
	}

	/***
	 * 案例详情
	 */
	public void initData(int code) {
		// The loading dialog stays up until onEventMainThread receives a reply with this code from
		// TradeCaseEngine. The uid may be empty for a user who is not logged in.
		mActivity.showLoadingDialog(getString(R.string.loading));
		TradeCaseEngine.getInstance().getCaseinfo(mActivity, code, CCApp.getInstance().currentUser.getUid(), caseId);
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		// There are three reply kinds: favourite results, the post-login refresh signal and case
		// details. Only the first and last also require the TradeCaseEngine.TAG type.
		int i = event.getRequestCode();
		if (i == NOTIFY_Collection_RequestCode && event.getType().equals(TradeCaseEngine.TAG)) {
			boolean success = event.getBundle().getBoolean("success");
			// The dialog is dismissed whether or not the favourite call succeeded; on failure the
			// tag and label stay as they were, so the same action can be retried.
			mActivity.dismissLoadingDialog();
			if (success) {
				String action = event.getBundle().getString("action");
				if ("1".equals(action)) {
					tradeCaseInfo.setIsFavoured("1");
				} else {
					tradeCaseInfo.setIsFavoured("0");
				}
				// The stored tag is flipped to the opposite action. For example, a successful
				// action "1" marks the case favoured, shows the collected state and stores "2", so
				// the next tap unfavours it.
				if ("1".equals(action)) {
					tv_collect.setText(R.string.colleced);
					collection_img.setImageResource(R.drawable.start_collected);
					action = "2";
				} else {
					tv_collect.setText(mActivity.getString(R.string.collection));
					collection_img.setImageResource(R.drawable.cancle_collected);
					action = "1";
				}
				tv_collect.setTag(action);
				Bundle bundle = new Bundle();
				// Rebroadcasts the new favourite state with the case id under the same request
				// code, typed with this class's name, so other listeners can update the matching
				// case.
				bundle.putString("is_favourite", tradeCaseInfo.getIsFavoured());
				bundle.putString("caseid", tradeCaseInfo.getCaseid());
				EventBus.getDefault().post(new EventMessage(NOTIFY_Collection_RequestCode,
						TradeCaseDetails.class.getName(), bundle));
				if (pw != null) {
					pw.dismiss();
				}
			}
		} else if (i == StartFragment.refresh_requestcode) {
			// After a login started from this page, the details are fetched again so that
			// user-specific fields such as isFavoured reflect the new user.
			initData(requestCode_case);
		} else if (i == requestCode_case && event.getType().equals(TradeCaseEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				// The field is overwritten even when the reply holds no case. In that case setData
				// is skipped and the previously drawn values stay on screen.
				tradeCaseInfo = (TradeCase) event.getBundle().getSerializable("tradeCaseInfo");
				if (tradeCaseInfo != null) {
					setData();
				}
			}
		}
	}

	public void setData() {
		// The adapter is created once and refilled on later calls, because setData runs for the
		// cached case and again for each reply.
		if (caseDetailSchoolAdapter == null) {
			caseDetailSchoolAdapter = new CaseDetailSchoolAdapter(mActivity);
		}
		if (!ListUtils.isEmpty(tradeCaseInfo.get_schools())) {
			caseDetailSchoolAdapter.resetData(tradeCaseInfo.get_schools());
			tv_schooll_area.setVisibility(View.VISIBLE);
			trade_case_ll.setVisibility(View.VISIBLE);
			trade_case_ll.setAdapter(caseDetailSchoolAdapter);

		} else {
			tv_schooll_area.setVisibility(View.GONE);
			trade_case_ll.setVisibility(View.GONE);
			// The placeholder TextView is added to the list container that was just hidden, and
			// each call without schools adds another one.
			TextView textView = new TextView(mActivity);
			textView.setText(R.string.no);
			trade_case_ll.addView(textView);
		}
		String city_name = "";
		// Exceptions in this block are only printed, so the service-area text keeps its previous
		// value. Names are each prefixed with a space: cities A and B give " A B".
		try {
			List<Cities> service_area = tradeCaseInfo.get_agent().get_service_area();
			if (!ListUtils.isEmpty(service_area)) {
				for (int j = 0; j < service_area.size(); j++) {
					Cities cities = service_area.get(j);
					city_name = city_name + " " + cities.getName();
				}
				case_sub_service_area_tv.setText(city_name);
			} else {
				case_sub_service_area_tv.setText(mActivity.getString(R.string.no));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 中介大头照
		String avatar = tradeCaseInfo.get_agent().getAvatar();
		if (!StringUtils.isEmpty(avatar)) {
			// The avatar field is a relative path that is joined to CCConstants.IMG_HOST;
			// pic100_100 is both the loading placeholder and the fallback.
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + avatar, iv_face,
					ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		} else {
			iv_face.setImageResource(R.drawable.pic100_100);
		}

		// 经纪人信誉
		String agent_score = tradeCaseInfo.get_agent().getAgent_score();
		List<ImgsEntity> imgs = tradeCaseInfo.get_imgs();
		// A new ImagePagerPage replaces the one in banner_container on each call.
		// commitAllowingStateLoss lets the commit proceed even if the reply arrives after the
		// activity has saved its state.
		if (!ListUtils.isEmpty(imgs)) {
			FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
			imagePagerFragment = new ImagePagerPage();
			Bundle bundle = new Bundle();
			bundle.putSerializable("banners", imagePagerFragment.conversionBannerData(imgs, null, 0));
			imagePagerFragment.setArguments(bundle);
			imagePagerFragment.setContext(this);
			ft.replace(R.id.banner_container, imagePagerFragment);
			ft.commitAllowingStateLoss();
		}

		if (!StringUtils.isEmpty(tradeCaseInfo.getDeal_money())) {
			// The text "0000" is appended after DataEngine's formatted number. The same deal_money
			// is shown further down with R.string.wan_yuan instead of the zeros.
			deal_money_tv.setText("¥" + DataEngine.getNumberFormat(tradeCaseInfo.getDeal_money()) + "0000");
		} else {
			deal_money_tv.setText(mActivity.getString(R.string.no));
		}
		if (!StringUtils.isEmpty(tradeCaseInfo.getDeal_time())) {
			deal_time_tv.setText(TimeUtils.pointToDate(tradeCaseInfo.getDeal_time()));
		} else {
			deal_time_tv.setText(mActivity.getString(R.string.no));
		}

		if (!StringUtils.isEmpty(tradeCaseInfo.getPrice_now())) {
			price_now_tv.setText("¥" + DataEngine.getNumberFormat(tradeCaseInfo.getPrice_now()) + "0000");
		} else {
			price_now_tv.setText(mActivity.getString(R.string.no));
		}
		if (!StringUtils.isEmpty(tradeCaseInfo.getPrice_now())) {
			price_now_tv.setText("¥" + DataEngine.getNumberFormat(tradeCaseInfo.getPrice_now()) + "0000");
		} else {
			price_now_tv.setText(mActivity.getString(R.string.no));
		}

		if (!StringUtils.isEmpty(tradeCaseInfo.getNums())) {
			// Head count falls back to R.string.zero_peo rather than R.string.no.
			people_nums_tv.setText(DataEngine.getNumberFormat(tradeCaseInfo.getNums()));
		} else {
			people_nums_tv.setText(mActivity.getString(R.string.zero_peo));
		}
		if (!StringUtils.isEmpty(tradeCaseInfo.getExpend_rent())) {
			// Rent is shown per month: the formatted amount, then "/" and R.string.month.
			expend_rent_tv.setText("¥"
					+ DataEngine.getNumberFormat(tradeCaseInfo.getExpend_rent()) + "/" + mActivity.getString(R.string.month));
		} else {
			expend_rent_tv.setText(mActivity.getString(R.string.no));
		}
		if (!StringUtils.isEmpty(tradeCaseInfo.getDeal_process())) {

			brief_tv.setText(tradeCaseInfo.getDeal_process());
		} else {
			brief_tv.setText(mActivity.getString(R.string.no));
		}
		if (!StringUtils.isEmpty(tradeCaseInfo.getAround())) {

			around_tv.setText(tradeCaseInfo.getAround());
		} else {
			around_tv.setText(mActivity.getString(R.string.no));
		}
		if (!StringUtils.isEmpty(tradeCaseInfo.getInitial_price())) {
			initial_price_tv.setText("¥" + DataEngine.getNumberFormat(tradeCaseInfo.getInitial_price()) + "0000");
		} else {
			initial_price_tv.setText(mActivity.getString(R.string.no));
		}
		if (!StringUtils.isEmpty(tradeCaseInfo.getCompleted_time())) {
			// The completion value is shown as stored, followed by R.string.year.
			completed_time_tv.setText(tradeCaseInfo.getCompleted_time() + mActivity.getString(R.string.year));

		} else {
			completed_time_tv.setText(mActivity.getString(R.string.no));
		}
		if (!StringUtils.isEmpty(tradeCaseInfo.getBuilding_area())) {
			// Unit code "1" means square metres; every other value, including an empty one, is
			// shown as square feet. covered_tv shows the building area, while use_area below shows
			// the covered area.
			if ("1".equals(tradeCaseInfo.getBuilding_area_unit())) {
				covered_tv.setText(tradeCaseInfo.getBuilding_area() + "m²");
			} else {
				covered_tv.setText(tradeCaseInfo.getBuilding_area() + "ft²");
			}
		} else {
			covered_tv.setText(mActivity.getString(R.string.no));
		}

		if (!StringUtils.isEmpty(tradeCaseInfo.getCovered_area())) {
			if ("1".equals(tradeCaseInfo.getCovered_area_unit())) {
				use_area.setText(tradeCaseInfo.getCovered_area() + "m²");
			} else {
				use_area.setText(tradeCaseInfo.getCovered_area() + "ft²");
			}
		} else {
			use_area.setText(R.string.no);
		}

		// ----------成交信息-------

		if (!StringUtils.isEmpty(tradeCaseInfo.getDeal_money())) {
			// Same deal_money as the header, here followed by R.string.wan_yuan instead of "0000".
			sub_deal_money_tv.setText("¥"
					+ DataEngine.getNumberFormat(tradeCaseInfo.getDeal_money()) + mActivity.getString(R.string.wan_yuan));
		} else {
			sub_deal_money_tv.setText(R.string.no);
		}

		if (!StringUtils.isEmpty(tradeCaseInfo.getCaseid())) {
			// Despite the view's name, this row shows the case number, built from
			// R.string.case_num and the case id.
			sub_deal_time_tv.setText(getString(R.string.case_num) + tradeCaseInfo.getCaseid());
		} else {
			sub_deal_time_tv.setText(R.string.no);
		}

		if (!StringUtils.isEmpty(tradeCaseInfo.get_agent().getComments_num())) {
			tv_comment_num.setText("("
					+ DataEngine.getNumberFormat(tradeCaseInfo.get_agent().getComments_num()) + getString(R.string.a)
					+ ")");
		} else {
			tv_comment_num.setText("(0)");
		}
		if (!StringUtils.isEmpty(agent_score)) {
			// The rating bar takes the raw score, while the text rounds half-up to one decimal:
			// "4.25" shows 4.3 and "4" shows 4.0.
			ratingBar.setRating(Float.parseFloat(agent_score));
			BigDecimal bd = new BigDecimal(agent_score);
			bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
			tv_score.setText(bd + "");
		} else {
			ratingBar.setRating(0);
			tv_score.setText("0.0");
		}

		// Shows the same covered area and unit rule as use_area above.
		if (!StringUtils.isEmpty(tradeCaseInfo.getCovered_area())) {
			if ("1".equals(tradeCaseInfo.getCovered_area_unit())) {
				use_building_area_tv.setText(tradeCaseInfo.getCovered_area() + "m²");
			} else {
				use_building_area_tv.setText(tradeCaseInfo.getCovered_area() + "ft²");
			}
		} else {
			use_building_area_tv.setText(R.string.no);
		}
		sub_bedroom_num_tv.setText(StringUtils.nullStrToEmpty(tradeCaseInfo.getBed_room()));
		// With both names present, they are joined as "country city". With neither, the row shows
		// R.string.no. With one, the two are concatenated with no space and the missing part reads
		// as empty.
		if (!StringUtils.isEmpty(tradeCaseInfo.getCity_name()) && !StringUtils.isEmpty(tradeCaseInfo.getCountry_name())) {
			sub_city_tv.setText(tradeCaseInfo.getCountry_name() + " " + tradeCaseInfo.getCity_name());
		} else {
			if (StringUtils.isEmpty(tradeCaseInfo.getCity_name()) && StringUtils.isEmpty(tradeCaseInfo.getCountry_name())) {
				sub_city_tv.setText(R.string.no);
			} else {
				sub_city_tv.setText(StringUtils.nullStrToEmpty(tradeCaseInfo.getCountry_name())
						+ StringUtils.nullStrToEmpty(tradeCaseInfo.getCity_name()));
			}
		}

		if (!StringUtils.isEmpty(tradeCaseInfo.getAddress())) {
			sub_address_tv.setText(StringUtils.nullStrToEmpty(tradeCaseInfo.getAddress()));
		} else {
			sub_address_tv.setText(R.string.no);
		}

		if (!StringUtils.isEmpty(tradeCaseInfo.getBrief())) {
			sub_house_desc_tv.setText(tradeCaseInfo.getBrief());
		} else {
			sub_house_desc_tv.setText(R.string.no);
		}

		// The row is only set for a positive integer code; for an empty or non-positive code it
		// keeps whatever it showed before. The label comes from DataEngine.getProperty_Body, which
		// is called twice.
		if (!StringUtils.isEmpty(tradeCaseInfo.getProperty_type())
				&& Integer.parseInt(tradeCaseInfo.getProperty_type()) > 0) {
			if (!StringUtils.isEmpty(DataEngine.getProperty_Body(getActivity(),
					tradeCaseInfo.getProperty_type()))) {
				sub_property_type_tv.setText(DataEngine.getProperty_Body(getActivity(),
						tradeCaseInfo.getProperty_type()));
			} else {
				sub_property_type_tv.setText(R.string.no);
			}
		}

		// 经纪人信息
		if (!StringUtils.isEmpty(tradeCaseInfo.get_agent().getNickname())) {
			case_sub_agentname.setText(tradeCaseInfo.get_agent().getNickname());
		} else {
			case_sub_agentname.setText(R.string.no);
		}

		int nowYear = DataEngine.getInstance().getNowYear();

		if (!StringUtils.isEmpty(tradeCaseInfo.get_agent().getReside_year())) {
			// Years resident is the current year from DataEngine minus the agent's reside_year.
			// For example, a reside_year ten less than the current year shows 10 followed by
			// R.string.year.
			case_sub_live_tv.setText((nowYear - Integer.valueOf(tradeCaseInfo.get_agent().getReside_year()))
					+ mActivity.getString(R.string.year));
		} else {
			case_sub_live_tv.setText("0" + getString(R.string.year));
		}

		if (!StringUtils.isEmpty(tradeCaseInfo.get_agent().getService_year())) {
			// The years-of-service difference is passed through DataEngine.getInterval before
			// R.string.year is appended; an empty service_year shows "0" years.
			case_sub_job_tv.setText(DataEngine.getInstance().getInterval(
					(nowYear - Integer.valueOf(tradeCaseInfo.get_agent().getService_year())))
					+ mActivity.getString(R.string.year));

		} else {
			case_sub_job_tv.setText("0" + getString(R.string.year));
		}

		if (!StringUtils.isEmpty(tradeCaseInfo.get_agent().getDeal_num())) {
			case_sub_success_tv.setText(StringUtils.nullStrToEmpty(tradeCaseInfo.get_agent().getDeal_num()));
		} else {
			case_sub_success_tv.setText("0");
		}

		if (!StringUtils.isEmpty(tradeCaseInfo.getWashing_room())) {
			case_bathroom_num_tv.setText(StringUtils.nullStrToEmpty(tradeCaseInfo.getWashing_room()));
		} else {
			case_bathroom_num_tv.setText(R.string.no);
		}

		String bed_room = tradeCaseInfo.getBed_room();
		String washing_room = tradeCaseInfo.getWashing_room();

		// The layout text reads bedrooms + R.string.romm + bathrooms + R.string.wei, with 0 put in
		// for a missing side. For example, bed_room "3" with no washing_room gives 3, romm, 0,
		// wei. Only one of the two inner ifs can apply, because the case where both are present is
		// handled above.
		if (StringUtils.isEmpty(bed_room) && StringUtils.isEmpty(washing_room)) {
			case_sub_house_type_tv.setText(R.string.no);
		} else {
			if (!StringUtils.isEmpty(bed_room) && !StringUtils.isEmpty(washing_room)) {
				case_sub_house_type_tv.setText(bed_room + mActivity.getString(R.string.romm) + washing_room
						+ mActivity.getString(R.string.wei));
			} else {
				if (!StringUtils.isEmpty(bed_room)) {
					case_sub_house_type_tv.setText(bed_room + mActivity.getString(R.string.romm) + 0
							+ mActivity.getString(R.string.wei));
				}

				if (!StringUtils.isEmpty(washing_room)) {
					case_sub_house_type_tv.setText(0 + mActivity.getString(R.string.romm) + washing_room
							+ mActivity.getString(R.string.wei));
				}
			}
		}
	}
}

/*
 * Shows question-and-answer lists in one pull-to-refresh list that switches among seven list
 * kinds, each with its own adapter, picked from a drop-down popup. A popup row or the sort toggle
 * sets type, resets page to 1 and asks QaEngine for the first page. Results arrive as EventBus
 * messages in onEventMainThread, which routes them by request code and by the current type to the
 * matching adapter. Pulling down reloads page 1, and pulling up asks for the next page and appends
 * it. type, page and order are state shared by the click handlers, the pull callbacks and the
 * event handler.
 */
package app.zennonix.customerclient.activity.subpage.qa;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.adapter.qa.HaveAnswerAdapter;
import app.zennonix.customerclient.adapter.qa.HomePageAdapter;
import app.zennonix.customerclient.adapter.qa.InviteAnswerQuestionAdapter;
import app.zennonix.customerclient.adapter.qa.MyAnswerQuestionAdapter;
import app.zennonix.customerclient.adapter.qa.MyAskQuestionAdapter;
import app.zennonix.customerclient.adapter.qa.MyCollectQuestionAdapter;
import app.zennonix.customerclient.adapter.qa.QaDetailsAdapter;
import app.zennonix.customerclient.adapter.qa.QaWatingAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.QaEntity;
import app.zennonix.customerclient.engine.QaEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PreferencesUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: QAPage
 * @Description: 问答
 */
public class QAPage extends BaseSubFragment {
	/**
	 * Request code for first-page loads; their responses replace the rows of the current type's
	 * adapter.
	 */
	public static int refresh_requestcode = 100012;
	/**
	 * Request code for load-more pages; their responses are appended to the current adapter
	 * instead of replacing it.
	 */
	private int load_requestcode = 100013;
	private PullToRefreshListView lv_qa_wating_qa;
	private PullToRefreshListView lv_qa_details;
	private QaDetailsAdapter qaDetailsAdapter;
	private QaWatingAdapter qaWatingAdapter;
	private InviteAnswerQuestionAdapter inviteAnswerQuestionAdapter;
	private MyAnswerQuestionAdapter myAnswerQuestionAdapter;
	private MyAskQuestionAdapter myAskQuestionAdapter;
	private MyCollectQuestionAdapter myCollectQuestionAdapter;
	private HomePageAdapter homePageAdapter;
	private HaveAnswerAdapter haveAnswerAdapter;
	private ImageView title_san_img;
	private TextView title_right;
	private View title_back_img;
	private TextView tv_title;
	private RelativeLayout search_bar_view;
	private PopupWindow mPopupWindow;
	private ILoadingLayout loadingLayoutProxy;
	/**
	 * Set to "7" in processLogic before the first load. The switches in onEventMainThread compare
	 * it by string value.
	 */
	private String type; // 1代表我提的问题 2 代表 我回答问题 3 代表邀请我回答的问题 4 代表等待回答的问题
							// 5代表我的收藏 6代表我已回答的问题 7代表首页
	private View mPopupView;
	private TextView tv_invite;
	private TextView tv_watinganswer;
	private TextView tv_recommended;
	private TextView tv_answer_d;
	private TextView tv_myask;
	private TextView tv_my_collect;
	private FragmentTransaction transaction;
	private RelativeLayout my_watinganswer;
	private RelativeLayout rl_invite;
	private RelativeLayout rl_answer;
	private RelativeLayout rl_myask;
	private RelativeLayout rl_collect;
	private RelativeLayout my_home_page;
	private RelativeLayout rl_hava_answer;
	private String currenttype;
	private RotateAnimation rotateAnimation;
	private ImageView title_search_img;
	/**
	 * Sent next to page on every getQuestionList call and never changed here.
	 */
	private int pageNum = 10;
	/**
	 * One-based page index. It is reset to 1 on every tab switch and pull-down, and raised by
	 * pull-up. Example: after two pull-ups it is 3; if that third load fails, onEventMainThread
	 * returns it to 2.
	 */
	private int page = 1;
	/**
	 * Preferences key under which the time of the last load is kept as a "yyyy-MM-dd HH:mm"
	 * string.
	 */
	private String TAG_refresh = "QaEntity";
	/**
	 * Built once per view and reused as the list's empty view by every list kind.
	 */
	private View emptyView = null;
	private View add_qa_btn;
	private int init_requestCode = 10084;
	/**
	 * Empty until processLogic sets "reply_num desc". The title_right click then flips it between
	 * "reply_num desc" and "ctime desc".
	 */
	private String order = "";

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View myconment = inflater
				.inflate(R.layout.page_hot_project, container, false);
		// Inflated with no parent, so it can later be handed to setEmptyView or removeEmptyView
		// without being attached to the page layout.
		emptyView = View.inflate(mActivity, R.layout.empty_data_layout, null);
		return myconment;
	}

	@Override
	protected void findViewById(View view) {

		// The lists of all seven kinds share this one view; only its adapter is swapped.
		lv_qa_wating_qa = (PullToRefreshListView) view
				.findViewById(R.id.lv_qa_wating_qa);
		title_san_img = (ImageView) view.findViewById(R.id.title_san_img);
		title_right = (TextView) view.findViewById(R.id.title_right);
		title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		search_bar_view = (RelativeLayout) view
				.findViewById(R.id.search_bar_view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_san_img:
			rotateAnimation = new RotateAnimation(0f, 180f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(400);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setRepeatMode(Animation.RESTART);
			// The popup drops below the arrow with no offset. The new animation turns the arrow
			// from 0 to 180 degrees, and fillAfter leaves it turned.
			mPopupWindow.showAsDropDown(title_san_img, 0, 0);
			title_san_img.startAnimation(rotateAnimation);
			break;
		case R.id.title_back_img:
			popBackStack();
			break;
		case R.id.title_right:
			// 切换排序：回答数 / 时间
			if ("reply_num desc".equals(order)) {
				title_right.setText(getString(R.string.time_rate));
				order = "ctime desc";
			} else if ("ctime desc".equals(order)) {
				title_right.setText(getString(R.string.Answer_rate));
				order = "reply_num desc";
			}
			// order is only sent for the home list, so toggling the sort always switches to type
			// "7" and reloads its first page.
			type = "7";
			tv_title.setText(R.string.qa_home);
			mPopupWindow.dismiss();
			mActivity.showLoadingDialog(getString(R.string.loading));
			page = 1;
			QaEngine.getInstance().getQuestionList(mActivity, refresh_requestcode,
					CCApp.getInstance().getCurrentUser().getUid(), type, page,
					pageNum, order);

			break;
		case R.id.my_watinganswer:
			mPopupWindow.dismiss();
			// Tab requests other than home send an empty order, so the sort toggle is hidden on
			// those tabs.
			title_right.setVisibility(View.INVISIBLE);
			type = "4";
			tv_title.setText(R.string.answer_questioning);
			// Each tab case paints all seven popup rows with the pop color and then gives the
			// chosen row click_pop, so exactly one row looks selected.
			rl_myask.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_collect.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_answer.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_invite.setBackgroundColor(getResources().getColor(R.color.pop));
			my_home_page.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_hava_answer.setBackgroundColor(getResources().getColor(R.color.pop));
			my_watinganswer.setBackgroundColor(getResources().getColor(
					R.color.click_pop));
			mActivity.showLoadingDialog(getString(R.string.loading));
			page = 1;
			QaEngine.getInstance().getQuestionList(mActivity, refresh_requestcode,
					CCApp.getInstance().getCurrentUser().getUid(), type, page,
					pageNum, "");
			break;
		 // Opens the search page in the activity's content container in place of this page.
		 case R.id.search_bar_view:
		        mActivity.changeSubFragment(this,mActivity.fragment_content_id,
		            SearchQuestion.class.getName(), null);
		        break;
		case R.id.my_home_page:
			// Home is the only tab that shows the sort toggle and sends the current order.
			title_right.setVisibility(View.VISIBLE);
			rl_myask.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_collect.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_answer.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_invite.setBackgroundColor(getResources().getColor(R.color.pop));
			my_watinganswer.setBackgroundColor(getResources().getColor(R.color.pop));
			my_home_page.setBackgroundColor(getResources().getColor(R.color.click_pop));
			rl_hava_answer.setBackgroundColor(getResources().getColor(R.color.pop));
			type = "7";
			tv_title.setText(R.string.qa_home);
			mPopupWindow.dismiss();
			mActivity.showLoadingDialog(getString(R.string.loading));
			page = 1;
			QaEngine.getInstance().getQuestionList(mActivity, refresh_requestcode,
					CCApp.getInstance().getCurrentUser().getUid(), type, page,
					pageNum, order);

			break;
			
		case R.id.rl_hava_answer:// 我已回答
			mPopupWindow.dismiss();
			title_right.setVisibility(View.INVISIBLE);
			rl_myask.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_collect.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_answer.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_invite.setBackgroundColor(getResources().getColor(R.color.pop));
			my_watinganswer.setBackgroundColor(getResources().getColor(R.color.pop));
			my_home_page.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_hava_answer.setBackgroundColor(getResources().getColor(R.color.click_pop));
			type = "6";
			tv_title.setText(R.string.answered_qustion);
			mActivity.showLoadingDialog(getString(R.string.loading));
			page = 1;
			QaEngine.getInstance().getQuestionList(mActivity, refresh_requestcode,
					CCApp.getInstance().getCurrentUser().getUid(), type, page,
					pageNum, "");
			break;
			
		case R.id.rl_invite:
			mPopupWindow.dismiss();
			// With no user id, the login dialog is shown for this page. The break comes before
			// type, title or colors change, so the current list stays as it was.
			if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser()
					.getUid())) {
				CCApp.getInstance().showNeedLoginDialog(mActivity,
						mActivity.getFragment(QAPage.class.getName()));
				break;
			}

			title_right.setVisibility(View.INVISIBLE);
			rl_myask.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_collect.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_answer.setBackgroundColor(getResources().getColor(R.color.pop));
			my_home_page.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_hava_answer.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_invite.setBackgroundColor(getResources().getColor(
					R.color.click_pop));
			my_watinganswer.setBackgroundColor(getResources().getColor(
					R.color.pop));
			type = "3";
			tv_title.setText(R.string.invite_me_requestion);
			mActivity.showLoadingDialog(getString(R.string.loading));
			page = 1;
			QaEngine.getInstance().getQuestionList(mActivity, refresh_requestcode,
					CCApp.getInstance().getCurrentUser().getUid(), type, page,
					pageNum, "");
			break;
		case R.id.rl_answer:
			mPopupWindow.dismiss();
			// Same login guard as the invite tab: an empty user id stops the switch before any
			// state changes.
			if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser()
					.getUid())) {
				CCApp.getInstance().showNeedLoginDialog(mActivity,
						mActivity.getFragment(QAPage.class.getName()));
				break;
			}

			title_right.setVisibility(View.INVISIBLE);
			rl_myask.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_collect.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_answer.setBackgroundColor(getResources().getColor(
					R.color.click_pop));
			rl_invite.setBackgroundColor(getResources().getColor(R.color.pop));
			my_watinganswer.setBackgroundColor(getResources().getColor(
					R.color.pop));
			my_home_page.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_hava_answer.setBackgroundColor(getResources().getColor(R.color.pop));
			type = "2";
			tv_title.setText(R.string.me_answer_requestion);
			mActivity.showLoadingDialog(getString(R.string.loading));
			page = 1;
			QaEngine.getInstance().getQuestionList(mActivity, refresh_requestcode,
					CCApp.getInstance().getCurrentUser().getUid(), type, page,
					pageNum, "");
			break;
		case R.id.rl_myask:
			mPopupWindow.dismiss();
			// Same login guard: asked questions need a signed-in user.
			if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser()
					.getUid())) {
				CCApp.getInstance().showNeedLoginDialog(mActivity,
						mActivity.getFragment(QAPage.class.getName()));
				break;
			}
			title_right.setVisibility(View.INVISIBLE);
			rl_myask.setBackgroundColor(getResources().getColor(
					R.color.click_pop));
			rl_collect.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_answer.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_invite.setBackgroundColor(getResources().getColor(R.color.pop));
			my_watinganswer.setBackgroundColor(getResources().getColor(
					R.color.pop));
			my_home_page.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_hava_answer.setBackgroundColor(getResources().getColor(R.color.pop));
			type = "1";
			tv_title.setText(R.string.me_send_requs);
			mActivity.showLoadingDialog(getString(R.string.loading));
			page = 1;
			QaEngine.getInstance().getQuestionList(mActivity, refresh_requestcode,
					CCApp.getInstance().getCurrentUser().getUid(), type, page,
					pageNum, "");
			break;
		case R.id.rl_collect:
			mPopupWindow.dismiss();
			// Same login guard: collected questions need a signed-in user.
			if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser()
					.getUid())) {
				CCApp.getInstance().showNeedLoginDialog(mActivity,
						mActivity.getFragment(QAPage.class.getName()));
				break;
			}
			title_right.setVisibility(View.INVISIBLE);
			rl_myask.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_collect.setBackgroundColor(getResources().getColor(
					R.color.click_pop));
			rl_answer.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_invite.setBackgroundColor(getResources().getColor(R.color.pop));
			my_watinganswer.setBackgroundColor(getResources().getColor(R.color.pop));
			my_home_page.setBackgroundColor(getResources().getColor(R.color.pop));
			rl_hava_answer.setBackgroundColor(getResources().getColor(R.color.pop));
			type = "5";
			tv_title.setText(R.string.me_collection_reques);
			mActivity.showLoadingDialog(getString(R.string.loading));
			page = 1;
			QaEngine.getInstance().getQuestionList(mActivity, refresh_requestcode,
					CCApp.getInstance().getCurrentUser().getUid(), type, page,
					pageNum, "");

			break;
		case R.id.tv_title:
			rotateAnimation = new RotateAnimation(0f, 180f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(400);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setRepeatMode(Animation.RESTART);
			// Tapping the title opens the same popup, placed 180 px right and 73 px below the
			// arrow. showAsDropDown offsets are in pixels.
			mPopupWindow.showAsDropDown(title_san_img, 180, 73);

			break;
		default:
			break;
		}

	}

	/**
	 * Builds the popup and wires its seven rows, plus the search bar, to onClick. The search bar
	 * is found in findViewById, so that must run first.
	 */
	private void initPopupWindow() {
		mPopupView = View.inflate(mActivity, R.layout.popup_qainfo, null);
		// The last argument makes the popup focusable, so it takes key events such as back while
		// open.
		mPopupWindow = new PopupWindow(mPopupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set because older PopupWindow versions only dismiss on an
		// outside touch or back press when one is present.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());

		my_watinganswer = (RelativeLayout) mPopupView
				.findViewById(R.id.my_watinganswer);

		rl_invite = (RelativeLayout) mPopupView.findViewById(R.id.rl_invite);
		rl_answer = (RelativeLayout) mPopupView.findViewById(R.id.rl_answer);
		rl_myask = (RelativeLayout) mPopupView.findViewById(R.id.rl_myask);
		rl_collect = (RelativeLayout) mPopupView.findViewById(R.id.rl_collect);

		my_home_page = (RelativeLayout) mPopupView
				.findViewById(R.id.my_home_page);
		rl_hava_answer = (RelativeLayout) mPopupView
				.findViewById(R.id.rl_hava_answer);

		my_watinganswer.setOnClickListener(this);
		rl_invite.setOnClickListener(this);
		rl_answer.setOnClickListener(this);
		rl_myask.setOnClickListener(this);
		rl_collect.setOnClickListener(this);
		search_bar_view.setOnClickListener(this);
		my_home_page.setOnClickListener(this);
		rl_hava_answer.setOnClickListener(this);

	}

	@Override
	protected void setListener() {
		tv_title.setOnClickListener(this);
		title_san_img.setOnClickListener(this);
		title_right.setOnClickListener(this);
		title_back_img.setOnClickListener(this);
		lv_qa_wating_qa
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Reads the previous load time before overwriting it, with the current
						// time as default. Example: last load at 10:00 and a pull at 10:05 shows
						// 10:00 and stores 10:05. The first pull ever shows the current time.
						String refresh_time = PreferencesUtils.getString(
								mActivity,
								TAG_refresh,
								com.util.TimeUtils
										.getFormatDate("yyyy-MM-dd HH:mm"));
						PreferencesUtils.putString(
								mActivity,
								TAG_refresh,
								com.util.TimeUtils
										.getFormatDate("yyyy-MM-dd HH:mm"));
						loadingLayoutProxy
								.setLastUpdatedLabel(getString(R.string.last_update)
										+ refresh_time);
						// A pull-down always restarts from the first page and goes through the
						// replace path in onEventMainThread.
						page = 1;
						initData(refresh_requestcode, type);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// page is raised before the request is sent. A failed load-more lowers it
						// again in onEventMainThread.
						page++;
						initData(load_requestcode, type);
					}
				});
	}

	@Override
	protected void processLogic() {
		// The check keeps a second run of processLogic from registering this page twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Set before the first initData so the first home load is sorted by reply count.
		order = "reply_num desc";
		// All seven adapters are built up front, and the list switches among them by type.
		qaWatingAdapter = new QaWatingAdapter(mActivity, this);
		inviteAnswerQuestionAdapter = new InviteAnswerQuestionAdapter(mActivity, this);
		myAnswerQuestionAdapter = new MyAnswerQuestionAdapter(mActivity, this);
		myAskQuestionAdapter = new MyAskQuestionAdapter(mActivity, this);
		myCollectQuestionAdapter = new MyCollectQuestionAdapter(mActivity, this);
		homePageAdapter = new HomePageAdapter(mActivity, this);
		haveAnswerAdapter = new HaveAnswerAdapter(mActivity, this);
		lv_qa_wating_qa.setAdapter(homePageAdapter);
		// BOTH turns on the pull-down and pull-up callbacks set in setListener.
		lv_qa_wating_qa.setMode(PullToRefreshBase.Mode.BOTH);
		lv_qa_wating_qa.onRefreshComplete();
		loadingLayoutProxy = lv_qa_wating_qa.getLoadingLayoutProxy();
		// Must come before the row coloring below, since the popup rows are only found here.
		initPopupWindow();
		type = "7";
		// The first load of a new view is the home list, with page at its starting value of 1.
		initData(refresh_requestcode, type);
		tv_title.setText(R.string.answer_home);
		rl_myask.setBackgroundColor(getResources().getColor(R.color.pop));
		rl_collect.setBackgroundColor(getResources().getColor(R.color.pop));
		rl_answer.setBackgroundColor(getResources().getColor(R.color.pop));
		rl_invite.setBackgroundColor(getResources().getColor(R.color.pop));
		my_watinganswer.setBackgroundColor(getResources().getColor(R.color.pop));
		my_home_page.setBackgroundColor(getResources().getColor(R.color.click_pop));
		rl_hava_answer.setBackgroundColor(getResources().getColor(R.color.pop));
	}

	/**
	 * The type parameter hides the field. Every caller here passes the field itself.
	 */
	private void initData(int requestCode, String type) {
		// The dialog is closed in onEventMainThread when the reply for either request code
		// arrives.
		mActivity.showLoadingDialog(getString(R.string.loading));
		// Same read-then-overwrite order as the pull-down handler. The "last updated" label shows
		// the previous load time, and the new time is kept for the next load. A pull-down has
		// already done this in its handler, and a pull-up keeps both.
		if (!lv_qa_wating_qa.isRefreshing()) {
			String refresh_time = PreferencesUtils.getString(mActivity,
					TAG_refresh, com.util.TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
			PreferencesUtils.putString(mActivity, TAG_refresh,
					com.util.TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
			loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update)
					+ refresh_time);
		}
		// order is sent for every type here, including pull-refreshes on non-home tabs. The tab
		// clicks themselves send an empty order.
		QaEngine.getInstance().getQuestionList(mActivity, requestCode,
				CCApp.getInstance().getCurrentUser().getUid(), type, page,
				pageNum, order);
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		// Request code chosen by the caller of getQuestionList. The branches below also check the
		// event type to tell QaEngine replies apart from other senders.
		int i = event.getRequestCode();
		if (i == refresh_requestcode
				&& event.getType().equals(QaEngine.TAG)) {
			// Reads the success flag and the list QaEngine packed into the bundle under "success"
			// and "qaEntity".
			boolean success = event.getBundle().getBoolean("success");
			ArrayList<QaEntity> qaEntity = (ArrayList<QaEntity>) event
					.getBundle().getSerializable("qaEntity");
			// Both the dialog and the pull indicator are closed before the outcome is checked, so
			// neither stays up after a failure or an empty result.
			mActivity.dismissLoadingDialog();
			lv_qa_wating_qa.onRefreshComplete();
			// The reply goes to the adapter of whatever type is set when it arrives, not the type
			// that was requested. Switching tabs mid-load therefore sends it to the new tab's
			// adapter.
			if (success && !ListUtils.isEmpty(qaEntity)) {
				// A non-empty result must drop the empty view, or it could stay over the new rows
				// after an earlier empty load.
				lv_qa_wating_qa.removeEmptyView(emptyView);
				switch (type) {
				case "7":
					homePageAdapter.resetData(qaEntity);
					// The adapter is set again because the shared list may still show another
					// tab's adapter.
					lv_qa_wating_qa.setAdapter(homePageAdapter);
					break;
				case "6":
					haveAnswerAdapter.resetData(qaEntity);
					lv_qa_wating_qa.setAdapter(haveAnswerAdapter);
					break;
				case "5":
					myCollectQuestionAdapter.resetData(qaEntity);
					lv_qa_wating_qa.setAdapter(myCollectQuestionAdapter);
					break;
				case "4":
					qaWatingAdapter.resetData(qaEntity);
					lv_qa_wating_qa.setAdapter(qaWatingAdapter);
					break;
				case "3":
					inviteAnswerQuestionAdapter.resetData(qaEntity);
					lv_qa_wating_qa.setAdapter(inviteAnswerQuestionAdapter);
					break;
				case "2":
					myAnswerQuestionAdapter.resetData(qaEntity);
					lv_qa_wating_qa.setAdapter(myAnswerQuestionAdapter);
					break;
				case "1":
					myAskQuestionAdapter.resetData(qaEntity);
					lv_qa_wating_qa.setAdapter(myAskQuestionAdapter);
					break;
				default:
					break;
				}
			} else {
				// Failure or an empty list: the hint in the shared empty view is set per type
				// before it is shown.
				TextView empty_hint_tv = (TextView) emptyView
						.findViewById(R.id.empty_hint_tv);
				switch (type) {
				case "4":
					// Waiting list: rows the adapter already holds are kept and shown again. Only
					// an empty adapter falls back to the empty view.
					List<QaEntity> list = qaWatingAdapter.getList();
					if (!ListUtils.isEmpty(list)) {
						qaWatingAdapter.resetData(list);
						lv_qa_wating_qa.setAdapter(qaWatingAdapter);
					} else {
						empty_hint_tv.setText(R.string.no_ques);
						lv_qa_wating_qa.setAdapter(null);
						lv_qa_wating_qa.setEmptyView(emptyView);
					}
					break;
				case "7":

					// Home: if the adapter already holds rows, it is reset with the list just
					// received and kept on screen. Otherwise the empty view with its hint is
					// shown.
					List<QaEntity> list6 = homePageAdapter.getList();
					if (!ListUtils.isEmpty(list6)) {
						homePageAdapter.resetData(qaEntity);
						lv_qa_wating_qa.setAdapter(homePageAdapter);
					} else {
						empty_hint_tv.setText(R.string.no_data);
						lv_qa_wating_qa.setAdapter(null);
						lv_qa_wating_qa.setEmptyView(emptyView);
					}
					break;
				case "6":

					// Same pattern for answered questions: the adapter is reset with the received
					// list when it had rows.
					List<QaEntity> list5 = haveAnswerAdapter.getList();
					if (!ListUtils.isEmpty(list5)) {
						haveAnswerAdapter.resetData(qaEntity);
						lv_qa_wating_qa.setAdapter(haveAnswerAdapter);
					} else {
						empty_hint_tv.setText(R.string.no_answed_question);
						lv_qa_wating_qa.setAdapter(null);
						lv_qa_wating_qa.setEmptyView(emptyView);
					}
					break;
				case "5":

					// Same pattern for collected questions.
					List<QaEntity> list4 = myCollectQuestionAdapter.getList();
					if (!ListUtils.isEmpty(list4)) {
						myCollectQuestionAdapter.resetData(qaEntity);
						lv_qa_wating_qa.setAdapter(myCollectQuestionAdapter);
					} else {
						empty_hint_tv.setText(R.string.no_collect_question);
						lv_qa_wating_qa.setAdapter(null);
						lv_qa_wating_qa.setEmptyView(emptyView);
					}

					break;
				case "3":
					// Invitations keep the adapter's own earlier rows, like the waiting list.
					List<QaEntity> list2 = inviteAnswerQuestionAdapter
							.getList();
					if (!ListUtils.isEmpty(list2)) {
						inviteAnswerQuestionAdapter.resetData(list2);
						lv_qa_wating_qa.setAdapter(inviteAnswerQuestionAdapter);
					} else {
						empty_hint_tv.setText(R.string.no_answer);
						lv_qa_wating_qa.setAdapter(null);
						lv_qa_wating_qa.setEmptyView(emptyView);
					}

					break;
				case "2":
					List<QaEntity> list1 = myAnswerQuestionAdapter.getList();
					if (!ListUtils.isEmpty(list1)) {
						myAnswerQuestionAdapter.resetData(qaEntity);
						lv_qa_wating_qa.setAdapter(myAnswerQuestionAdapter);
					} else {
						empty_hint_tv.setText(R.string.no_answer_ques);
						lv_qa_wating_qa.setAdapter(null);
						lv_qa_wating_qa.setEmptyView(emptyView);
					}

					break;
				case "1":
					List<QaEntity> list3 = myAskQuestionAdapter.getList();
					if (!ListUtils.isEmpty(list3)) {
						myAskQuestionAdapter.resetData(qaEntity);
						lv_qa_wating_qa.setAdapter(myAskQuestionAdapter);
					} else {
						empty_hint_tv.setText(R.string.no_tichu);
						lv_qa_wating_qa.setAdapter(null);
						lv_qa_wating_qa.setEmptyView(emptyView);
					}

					break;
				}
			}
		} else if (i == load_requestcode
				&& event.getType().equals(QaEngine.TAG)) {
			boolean success = event.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			if (success) {
				ArrayList<QaEntity> qaEntity = (ArrayList<QaEntity>) event
						.getBundle().getSerializable("qaEntity");
				switch (type) {
				case "7":
					homePageAdapter.addData(qaEntity);
					break;
				case "6":
					haveAnswerAdapter.addData(qaEntity);
					break;
				case "5":
					myCollectQuestionAdapter.addData(qaEntity);
					break;
				case "4":
					qaWatingAdapter.addData(qaEntity);
					break;
				case "3":
					inviteAnswerQuestionAdapter.addData(qaEntity);
					break;
				case "2":
					myAnswerQuestionAdapter.addData(qaEntity);
					break;
				case "1":
					myAskQuestionAdapter.addData(qaEntity);
					break;
				default:
					break;
				}

			} else {
				// A failed load-more is shown to the user as "no more data". The page counter is
				// stepped back so the same page is requested again on the next pull.
				page--;
				PromptManager.showCustomToast(mActivity,
						getString(R.string.no_more_data));
			}

			// Runs for both outcomes so the pull-up footer always stops spinning.
			lv_qa_wating_qa.onRefreshComplete();
		} else if (i == StartFragment.refresh_requestcode) {
			type = "7";
			page = 1;
			initData(refresh_requestcode, type);

		} else if (i == CCConstants.refresh_watingquest_requestCode
				&& event.getType().equals("AddAnswerPage")) {
			// After an answer is added, the current tab reloads its first page.
			page = 1;
			String s = "";
			// Only home sends the sort order, as the tab clicks do. Other tabs send an empty
			// string.
			if ("7".equals(type)) {
				s = order;
			}
			QaEngine.getInstance().getQuestionList(mActivity, refresh_requestcode,
					CCApp.getInstance().getCurrentUser().getUid(), type, page,
					pageNum, s);

		} else if (i == CCConstants.refresh_watingquest_requestCode
				&& event.getType().equals(SupplementaryAnswer.TAG)) {
			// Same reload after a supplementary answer.
			page = 1;
			String s = "";
			if ("7".equals(type)) {
				s = order;
			}
			QaEngine.getInstance().getQuestionList(mActivity, refresh_requestcode,
					CCApp.getInstance().getCurrentUser().getUid(), type, page,
					pageNum, s);
		} else if (i == CCConstants.refresh_watingquest_requestCode
				&& event.getType().equals(AnswerDetailsPage.TAG)) {
			// Same reload after a change made on the answer details page.
			page = 1;
			String s = "";
			if ("7".equals(type)) {
				s = order;
			}
			QaEngine.getInstance().getQuestionList(mActivity, refresh_requestcode,
					CCApp.getInstance().getCurrentUser().getUid(), type, page,
					pageNum, s);
		} else if(i == CCConstants.refresh_collection_requestCode&& event.getType().equals(QuestionDetailPage.class.getName())){
			if(homePageAdapter!=null){
				homePageAdapter.notifyDataSetChanged();
			}
		

		}
	}

	/**
	 * The adapters built in processLogic register themselves on the bus, so they leave the bus with
	 * this page's view; processLogic builds new ones for the next view.
	 */
	@Override
	public void onDestroyView() {
		for (Object adapter : new Object[]{qaWatingAdapter, inviteAnswerQuestionAdapter, myAnswerQuestionAdapter,
				myAskQuestionAdapter, myCollectQuestionAdapter, homePageAdapter, haveAnswerAdapter}) {
			// Only adapters currently on the bus are unregistered.
			if (EventBus.getDefault().isRegistered(adapter)) {
				EventBus.getDefault().unregister(adapter);
			}
		}
		// Unregistering happens before the base class tears the view down.
		super.onDestroyView();
	}
}

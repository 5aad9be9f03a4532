/*
 * Shows one project's detail page with three switchable child tabs (information, comments,
 * activities), a banner pager and a bottom popup for favouriting, commenting and sharing.
 * processLogic reads the project id and an optional ProjectItem from the arguments, shows that
 * item at once if given, registers on EventBus and asks ProjectEngine for fresh details. Replies
 * arrive in onEventMainThread keyed by request code: a matching detail reply replaces projectItem,
 * refills the views through setData and clicks the information tab. A favourite reply flips the
 * stored flag and the popup, and is rebroadcast under NOTIFY_Collection_RequestCode.
 */
package app.zennonix.customerclient.activity.subpage.project;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.activity.subpage.ReportPage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.ImgsEntity;
import app.zennonix.customerclient.bean.ProjectHouse;
import app.zennonix.customerclient.bean.ProjectItem;
import app.zennonix.customerclient.bean.ProjectVideo;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.ProjectEngine;
import app.zennonix.customerclient.util.ShareUtil;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.List;

public class ProjectDetail extends BaseSubFragment {
	private View project_item_detail;
	private TextView tv_project_details;
	private TextView tv_project_name;
	private TextView tv_priject_comment;
	private TextView tv_country_city;
	private TextView tv_price;
	private TextView tv_apartment;
	private TextView tv_time;
	private TextView tv_developers;
	private TextView tv_house_type;
	private TextView tv_priject_activity;
	private TextView tv_address;

	private ImageView title_back_img;
	private View title_right_tv;

	private PopupWindow pw;
	private LinearLayout collection_ll;
	private LinearLayout report_ll;
	private LinearLayout weixin_friend_ll;
	private LinearLayout circle_friend_ll;
	private LinearLayout qq_ll;
	private LinearLayout sina_ll;
	private LinearLayout short_message_ll;
	private FragmentTransaction transaction;
	private LinearLayout ll_pop;
	private LinearLayout email_ll;
	private RelativeLayout parents;

	private ProjectDetailInformation projectDetailInformation;
	private ProjectDetailComment projectDetailComment;
	private ProjectDerailActivities projectDerailActivities;

	private Button btn_entrust;
	/**
	 * Request code for loading the project detail; onEventMainThread also uses it to reload when
	 * the refresh event arrives.
	 */
	public static  int requestCode = 100031;
    /**
     * Request code of the event this page posts after a favourite change; its bundle carries
     * is_favourite and the project id under the key "uid".
     */
    public static int NOTIFY_Collection_RequestCode=500019;

	/**
	 * Item currently shown; null until either the "project" argument or a detail reply sets it,
	 * and the tabs, popup and entrust page all read it.
	 */
	private ProjectItem projectItem;
	private String projectid;
	/**
	 * Item passed in the "project" argument; only used to seed projectItem and as the popup's
	 * fallback source.
	 */
	private ProjectItem project;
	/**
	 * Request code passed to ProjectEngine.executeFavourite; replies with it are only handled
	 * while collectPending is true.
	 */
	public static int collection_requestCode = 500020;
	private TextView tv_collect;
	private ImageView collection_img;
	/**
	 * Set when this page sends a favourite request and cleared on the first matching reply, so a
	 * reply with that code that this page did not ask for is ignored.
	 */
	private boolean collectPending;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		project_item_detail = inflater.inflate( R.layout.project_item_detail,
				container, false);
		return project_item_detail;
	}

	@Override
	protected void findViewById(View view) {
		tv_project_details = (TextView) view
				.findViewById(R.id.tv_project_details);
		tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);
		tv_priject_comment = (TextView) view.findViewById(R.id.tv_priject_comment);
		tv_country_city = (TextView) view.findViewById(R.id.tv_country_city);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_apartment = (TextView) view.findViewById(R.id.tv_apartment);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_developers = (TextView) view.findViewById(R.id.tv_developers);
		tv_house_type = (TextView) view.findViewById(R.id.tv_house_type);
		title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
		title_right_tv = view.findViewById(R.id.title_right_tv);
		tv_priject_activity = (TextView) view
				.findViewById(R.id.tv_priject_activity);
		btn_entrust = (Button) view.findViewById(R.id.btn_entrust);
		tv_address = (TextView)view.findViewById(R.id.tv_address);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;
		case R.id.title_right_tv:
			// 详情未加载时不弹出
			if (projectItem == null) break;
			// The popup is rebuilt on each open so its favourite label and share actions reflect
			// the current projectItem.
			initpop();
			ll_pop.startAnimation(AnimationUtils.loadAnimation(mActivity,R.anim.pop_translate_in_form_bottom));
			pw.showAtLocation(project_item_detail, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_entrust:
			// An empty uid means no user is logged in, so a login dialog is shown for this
			// fragment instead of opening the entrust page.
			if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser()
					.getUid())) {
				CCApp.getInstance().showNeedLoginDialog(mActivity,
						mActivity.getFragment(ProjectDetail.class.getName()));
			} else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("projectid", projectid);
				bundle.putSerializable("projectItem", projectItem);
				mActivity.changeSubFragment(this, mActivity.fragment_content_id,
						ProjectEntrustPage.class.getName(), bundle);
			}
			break;

		case R.id.tv_project_details:
			// Selected tab gets no background and white text; the other two get a white background
			// and semi_transparent text, and the other two cases mirror this.
			tv_project_details.setBackgroundDrawable(null);
			tv_project_details.setTextColor(mActivity.getResources().getColor(
					R.color.white));
			tv_priject_comment.setBackgroundColor(Color.WHITE);
			tv_priject_comment.setTextColor(mActivity.getResources().getColor(
					R.color.semi_transparent));
			tv_priject_activity.setBackgroundColor(Color.WHITE);
			tv_priject_activity.setTextColor(mActivity.getResources().getColor(
					R.color.semi_transparent));

			transaction = getChildFragmentManager().beginTransaction();
			// All existing tabs are hidden first, so exactly one child is visible after the
			// commit.
			hideFragments(transaction);

			// Before the detail is loaded nothing is committed, so the tab is highlighted but the
			// container stays empty until the reply clicks this tab again.
			if (projectItem != null) {
				// Each tab fragment is created and added once, then only shown on later clicks,
				// which keeps its state between switches.
				if (projectDetailInformation == null) {
					projectDetailInformation = new ProjectDetailInformation();
					Bundle bundle = new Bundle();
					bundle.putSerializable("projectItem", projectItem);
					projectDetailInformation.setArguments(bundle);
					projectDetailInformation.setProjectDetail(ProjectDetail.this);
					transaction.add(R.id.project_detail_container,
							projectDetailInformation);
				} else {
					this.transaction.show(projectDetailInformation);
				}
				// commitAllowingStateLoss lets the commit run even after the fragment state was
				// saved, e.g. when a reply arrives while the page is in the background, at the
				// cost of that change not being restored.
				transaction.commitAllowingStateLoss();
			}

			break;
		case R.id.tv_priject_comment:
			tv_project_details.setBackgroundColor(Color.WHITE);
			tv_project_details.setTextColor(mActivity.getResources().getColor(
					R.color.semi_transparent));
			tv_priject_comment.setBackgroundDrawable(null);
			tv_priject_comment.setTextColor(mActivity.getResources().getColor(
					R.color.white));
			tv_priject_activity.setBackgroundColor(Color.WHITE);
			tv_priject_activity.setTextColor(mActivity.getResources().getColor(
					R.color.semi_transparent));

			this.transaction = getChildFragmentManager().beginTransaction();
			hideFragments(transaction);

			if (projectItem != null) {
				if (projectDetailComment == null) {
					projectDetailComment = new ProjectDetailComment();
					Bundle comment_bundle = new Bundle();
					comment_bundle.putSerializable("projectid",
							projectItem.getProjectid());
					projectDetailComment.setArguments(comment_bundle);
					transaction.add(R.id.project_detail_container,
							projectDetailComment);
				} else {
					this.transaction.show(projectDetailComment);
				}
				transaction.commitAllowingStateLoss();
			}

			break;

		case R.id.tv_priject_activity:
			tv_project_details.setBackgroundColor(Color.WHITE);
			tv_project_details.setTextColor(mActivity.getResources().getColor(
					R.color.semi_transparent));
			tv_priject_activity.setBackgroundDrawable(null);
			tv_priject_activity.setTextColor(mActivity.getResources().getColor(
					R.color.white));
			tv_priject_comment.setBackgroundColor(Color.WHITE);
			tv_priject_comment.setTextColor(mActivity.getResources().getColor(
					R.color.semi_transparent));

			this.transaction = getChildFragmentManager().beginTransaction();
			hideFragments(transaction);

			if (projectItem != null) {
				if (projectDerailActivities == null) {
					projectDerailActivities = new ProjectDerailActivities();
					Bundle activity_bundle = new Bundle();
					activity_bundle.putSerializable("projectid",
							projectItem.getProjectid());
					projectDerailActivities.setArguments(activity_bundle);
					projectDerailActivities.setContext(this);
					transaction.add(R.id.project_detail_container,
							projectDerailActivities);
				} else {
					this.transaction.show(projectDerailActivities);
				}
				transaction.commitAllowingStateLoss();
			}

			break;
		
		}
	}

	/**
	 * 隐藏所有
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Hides every tab fragment created so far; ones never created are still null and are
		// skipped.
		if (projectDetailInformation != null) {
			transaction.hide(projectDetailInformation);
		}
		if (projectDetailComment != null) {
			transaction.hide(projectDetailComment);
		}
		if (projectDerailActivities != null) {
			transaction.hide(projectDerailActivities);
		}
	}

	private void initpop() {
		// The PopupWindow object is reused, but a new content view is inflated and rewired on
		// every call.
		if (pw == null)
			pw = new PopupWindow();
		View view = View.inflate(mActivity, R.layout.dialog_one_share_detail,
				null);
		ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
		pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup.
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.setContentView(view);

		parents = (RelativeLayout)view.findViewById(R.id.parents);

		LinearLayout ll_comment = (LinearLayout)view.findViewById(R.id.ll_comment);
		// The comment row of the shared popup layout is hidden on this page.
		ll_comment.setVisibility(View.GONE);
		// 收藏与点评
		collection_ll = (LinearLayout) view.findViewById(R.id.collection_ll);
		report_ll = (LinearLayout) view.findViewById(R.id.report_ll);
		collection_img = (ImageView) view.findViewById(R.id.collection_img);
		tv_collect = (TextView) view.findViewById(R.id.tv_collect);
		// Tag holds the action the next favourite tap will send: "2" when already favourited
		// (remove), "1" when not (add); any other is_favourite value leaves the tag unset.
		if(projectItem !=null) {
			String isFavoured = projectItem.getIs_favourite();
			if ("1".equals(isFavoured)) {
				tv_collect.setText(getResources().getString(R.string.colleced));
				collection_img.setImageResource(R.drawable.start_collected);
				tv_collect.setTag("2");
			} else if ("0".equals(isFavoured)) {
				tv_collect.setText(getResources().getString(R.string.collection));
				collection_img.setImageResource(R.drawable.cancle_collected);
				tv_collect.setTag("1");
			}
		}else {
			String isFavoured = project.getIs_favourite();
			if ("1".equals(isFavoured)) {
				tv_collect.setText(getResources().getString(R.string.colleced));
				collection_img.setImageResource(R.drawable.start_collected);
				tv_collect.setTag("2");
			} else if ("0".equals(isFavoured)) {
				tv_collect.setText(getResources().getString(R.string.collection));
				collection_img.setImageResource(R.drawable.cancle_collected);
				tv_collect.setTag("1");
			}
		}

		// Share rows only get click handlers when the project has a share URL; otherwise a prompt
		// dialog is shown and those rows do nothing.
		if(!StringUtils.isEmpty(projectItem.getShare_url())) {
			// 分享
			weixin_friend_ll = (LinearLayout) view
					.findViewById(R.id.weixin_friend_ll);
			circle_friend_ll = (LinearLayout) view
					.findViewById(R.id.circle_friend_ll);
			weixin_friend_ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ShareUtil shareUtil = new ShareUtil();
					shareUtil.sharewx(mActivity, projectItem.getShare_url(), "海外有家", "项目分享");

				}
			});
			circle_friend_ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ShareUtil shareUtil = new ShareUtil();
					shareUtil.sharewxcircle(mActivity, projectItem.getShare_url(), "海外有家", "项目分享");
				}
			});
		}else {
			PromptManager.showSimpleDialog(mActivity,"温馨提示","请检查网络","确定");
		}
		
		// The root of the popup layout dismisses the popup when tapped, clearing the slide-in
		// animation first.
		parents.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_pop.clearAnimation();
				pw.dismiss();

			}
		});
        // 点评
		report_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same empty-uid login check as the entrust button; the popup is closed before the
				// login dialog appears.
				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser()
						.getUid())) {
					pw.dismiss();
					CCApp.getInstance().showNeedLoginDialog(mActivity,
							mActivity.getFragment(ProjectDetail.class.getName()));
				} else { // 进入点评
					Bundle bundle = new Bundle();
					// Opens the comment page for this project: type "3" and action "1" are passed
					// through to ReportPage unchanged.
					bundle.putString("target_id", projectid);
					bundle.putString("type", "3");
					bundle.putString("action", "1");
					mActivity.changeSubFragment(ProjectDetail.this,
							 R.id.sub_page_container, ReportPage.class.getName(), bundle);
					ll_pop.clearAnimation();
					pw.dismiss();
				}
			}
		});

		// 收藏
		collection_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser()
						.getUid())) {
					pw.dismiss();
					CCApp.getInstance().showNeedLoginDialog(mActivity,
							mActivity.getFragment(ProjectDetail.class.getName()));
				} else {
					// The tag set in initpop or after the last successful reply decides whether
					// this request adds ("1") or removes ("2") the favourite.
					String action =(String) tv_collect.getTag();
					mActivity.showLoadingDialog("正在请求网络,请稍后...");
					// Marks the request as this page's own so the reply in onEventMainThread is
					// accepted.
					collectPending = true;
					ProjectEngine.getInstance().executeFavourite(mActivity,collection_requestCode,
							CCApp.getInstance().getCurrentUser().getUid(),"3", projectid, action);
				}

			}
		});

	}

	@Override
	protected void setListener() {
		title_back_img.setOnClickListener(this);
		tv_project_details.setOnClickListener(this);
		tv_priject_comment.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		tv_priject_activity.setOnClickListener(this);
		btn_entrust.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// If a "project" item is passed it is displayed immediately, and the network detail still
		// loads afterwards and overwrites it.
		Bundle arguments = getArguments();
		if (arguments != null) {
			projectid = (String) arguments.getSerializable("projectid");
			project = (ProjectItem) arguments.getSerializable("project");
			if (project !=null) {
				projectItem = project;
				setData();
			}
		}

		// The check keeps a second processLogic call from registering this fragment twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initDate(requestCode);
	}

	/**
	 * Shows a loading dialog that is dismissed when the detail reply with the same request code
	 * arrives.
	 */
	private void initDate(int requestCode) {
		mActivity.showLoadingDialog("正在加载...");
		ProjectEngine.getInstance().getProject(mActivity, requestCode,
				CCApp.getInstance().currentUser.getUid(), projectid);
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		int i = event.getRequestCode();
		if (i == collection_requestCode
				&& event.getType().equals(ProjectEngine.TAG)) {// 是否收藏项目
			// A reply with the favourite code but no pending request is dropped, so it neither
			// dismisses the dialog nor changes the state.
			if (!collectPending) {
				return;
			}
			collectPending = false;
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean(
					"success");
			if (success) {
				String action = event.getBundle().getString(
						"action");
				// Example: tag "1" was sent, the reply carries action "1", so is_favourite becomes
				// "1" and the next tap will send "2"; any other action stores "0".
				if ("1".equals(action)) {
					projectItem.setIs_favourite("1");
				} else {
					projectItem.setIs_favourite("0");
				}
				// The label, icon and next action follow the same flip; an action other than "1"
				// or "2" leaves the tag as the received action.
				if ("1".equals(action)) {
					tv_collect.setText("已收藏");
					collection_img.setImageResource(R.drawable.start_collected);
					action = "2";
				} else if ("2".equals(action)) {
					tv_collect.setText("收藏");
					collection_img.setImageResource(R.drawable.cancle_collected);
					action = "1";
				}
				tv_collect.setTag(action);
				Bundle bundle = new Bundle();
		        // Other screens listening for NOTIFY_Collection_RequestCode can update their copy
		        // of this project from these two values.
		        bundle.putString("is_favourite",projectItem.getIs_favourite());
				bundle.putString("uid", projectItem.getProjectid());
				EventBus.getDefault().post(
						new EventMessage(NOTIFY_Collection_RequestCode,ProjectDetail.class.getName(),bundle ));
				if(pw != null) {
				pw.dismiss();
				}
			}
		}else if(i==StartFragment.refresh_requestcode){
			// The refresh event from StartFragment reloads the detail with the page's own request
			// code.
			initDate(requestCode);
		}else if (i==requestCode && event.getType().equals(ProjectEngine.TAG)) {//获取详情
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean(
					"success");
			String projectId = event.getBundle().getString(
					"projectId");
			if (success && projectid.equals(projectId)) {
				projectItem = (ProjectItem)event.getBundle().getSerializable(
						"projectItem");

				setData();
				
				// Clicking the information tab programmatically creates or shows
				// ProjectDetailInformation now that projectItem is available.
				tv_project_details.performClick();
			}
		}
	}

	/**
	 * Fills the banner and the summary fields from projectItem; every text field falls back to a
	 * fixed placeholder string when its source is empty.
	 */
	private void setData(){
		// banner
		List<ImgsEntity> imgs =projectItem.get_imgs();
		List<ProjectVideo> videos = projectItem.get_video() ;
		// The banner pager is only created when there is at least one image or video; replace
		// swaps out the pager from an earlier call.
		if (!ListUtils.isEmpty(imgs)||!ListUtils.isEmpty(videos)) {
			FragmentManager fm = getChildFragmentManager();
			// 开启Fragment事务
			FragmentTransaction ft = fm.beginTransaction();
			ProjectDetailImagePagerPage imagePagerFragment = new ProjectDetailImagePagerPage();
			imagePagerFragment.setAttatchActivity(mActivity);
			Bundle bundle = new Bundle();
			bundle.putSerializable("banners", imagePagerFragment.conversionBannerData(imgs, videos));
			imagePagerFragment.setArguments(bundle);
			imagePagerFragment.setContext(this);
			ft.replace(R.id.banner_container_project_detail, imagePagerFragment);
			ft.commitAllowingStateLoss();
		}

		String city_name = projectItem.getCity_name();// 所在城市
		String title = projectItem.getTitle();// 标题
		String country_name = projectItem.getCountry_name();// 国家名
		String price_min = projectItem.getPrice_min();// 最低价格
		String price_max = projectItem.getPrice_max();// 最高价格
		String property_type = projectItem.getProperty_type();// 物业类型
		String delivered_time = projectItem.getDelivered_time();// 交付时间
		String developer = projectItem.getDeveloper();// 开发商
		List<ProjectHouse> houses = projectItem.get_house();// 户型
		String address = projectItem.getAddress();// 地址
				
		if(!StringUtils.isEmpty(title)) { 
		tv_project_name.setText(title);// 设置标题
		}else {
			tv_project_name.setText("暂无");
		}
		
		if(!StringUtils.isEmpty(address)) { 
			tv_address.setText(address);// 设置地址
			}else {
				tv_address.setText("暂无");
			}

		// Price needs both bounds; each is formatted by DataEngine.getNumberFormat and joined as
		// "¥min~max" plus a unit suffix.
		if (!StringUtils.isEmpty(price_min) && !StringUtils.isEmpty(price_max)) {
			// 价格
			tv_price.setText("¥"
					+ DataEngine.getNumberFormat(price_min)
					+ "~"
					+ DataEngine.getNumberFormat(price_max)
					+ "万元");
		} else {
			tv_price.setText("暂无");
		}
		if (!StringUtils.isEmpty(property_type)) {
			String type = "";
			// property_type is a comma list of codes, each mapped by DataEngine.getProperty_Body;
			// e.g. "1,3" gives name(1) + "/" + name(3).
			String[] split = property_type.split(",");
			for (int i = 0; i < split.length; i++) {
				if (i == 0) {
					type += DataEngine.getProperty_Body(getActivity(), split[i]);
				} else {
					type = type + "/" + DataEngine.getProperty_Body(getActivity(), split[i]);
				}
			}
			tv_apartment.setText(type);
		} else {
			tv_apartment.setText("其他");
		}
		if (!ListUtils.isEmpty(houses)) {
			String housetype = "";
			// House types are joined with "/" and no trailing slash; three houses A, B, C give
			// "A/B/C".
			for (int j = 0; j < houses.size(); j++) {
				if (j == 0) {
					housetype +="" + houses.get(j).getHouse_type();
				} else {
					housetype = housetype + "/"
							+ houses.get(j).getHouse_type();
				}
			}
			tv_house_type.setText(housetype);
		} else {
			tv_house_type.setText("暂无");
		}
		Time time = new Time();
		time.setToNow();
		if (!StringUtils.isEmpty(delivered_time)) {
			// When completed_apartment is "1" a fixed label replaces the delivery date, but only
			// if delivered_time is non-empty.
			if("1".equals(projectItem.getCompleted_apartment())) {
				tv_time.setText("现房");
			}else {
			tv_time.setText(TimeUtils.monthToDateSimple(delivered_time));// 交付时间
			}
		} else {
			
			tv_time.setText("暂无");// 交付时间
		}

		if (!StringUtils.isEmpty(developer)) {
			tv_developers.setText(developer);// 开发商
		} else {
			tv_developers.setText("暂无");// 开发商
		}
		// Country and city are shown together only when both are present.
		if (!StringUtils.isEmpty(country_name)
				&& !StringUtils.isEmpty(city_name)) {
			tv_country_city.setText(country_name + " " + city_name);
		} else {
			tv_country_city.setText("暂无");
		}
	}

}

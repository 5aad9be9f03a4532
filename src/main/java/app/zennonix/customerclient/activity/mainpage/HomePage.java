/*
 * Builds the home feed: a pull-to-refresh list of articles with three header views stacked above
 * it, which hold the shortcut tiles, two live-list buttons with a text view, and an embedded live
 * list. Data arrives by two separate paths. HomeEngine's response comes back as an EventBus
 * message tagged with home_requestCode, which fills the article adapter and the banner pager.
 * LivingListsPresenter calls parseJson with the live-list JSON, which fills the embedded list.
 * findViewById must run before setListener and processLogic, because both use the views and
 * presenter it creates.
 */
package app.zennonix.customerclient.activity.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseMainFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.live.activity.LiveListActivity;
import app.zennonix.customerclient.activity.live.presenter.ILivingListsView;
import app.zennonix.customerclient.activity.live.presenter.LivingListsPresenter;
import app.zennonix.customerclient.activity.subpage.home.FindArticlePage;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentImagePagerPage;
import app.zennonix.customerclient.activity.subpage.qa.QAPage;
import app.zennonix.customerclient.adapter.HomeAdapter;
import app.zennonix.customerclient.adapter.live.HomeLiveAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.HeaderBean;
import app.zennonix.customerclient.bean.HomeData;
import app.zennonix.customerclient.bean.HomeLiveDataBean;
import app.zennonix.customerclient.engine.HomeEngine;

import com.alibaba.fastjson.JSON;
import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.StringUtils;
import com.view.common.ListViewForScrollView;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.List;

/**
 * 首页 主页
 */

public class HomePage extends BaseMainFragment implements ILivingListsView {
	/**
	 * Request code sent with each HomeEngine fetch; onEventMainThread accepts a message only when
	 * both this code and HomeEngine.TAG match, so other pages' responses on the shared bus are
	 * ignored.
	 */
	public static int home_requestCode = 100042;
	private PullToRefreshListView listview;
	private HomeAdapter adapter;

	private RelativeLayout re_houseagent, re_case, re_project, re_findarticle, re_qa;
	private LinearLayout iv_hot, iv_back;
	private ListViewForScrollView listView2;

	private LivingListsPresenter livingListsPresenter;
	private HomeLiveAdapter myLiveBaseAdapter;
	private HomeLiveDataBean homeLiveDataBean;
	private String status;

	private TextView tv_drice;


	private HouseAgentImagePagerPage imagePagerFragment;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Inflated without attaching; the container only supplies layout parameters.
		View view = inflater.inflate(R.layout.page_home, container, false);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		// Created here rather than in processLogic, which calls getAppIndex on it and so needs it
		// to exist already.
		livingListsPresenter = new LivingListsPresenter(mActivity, this);
		listview = (PullToRefreshListView) view.findViewById(R.id.listview);
		View inflate = View.inflate(mActivity, R.layout.home_title, null);

		re_houseagent = (RelativeLayout) inflate.findViewById(R.id.re_houseagent);
		re_case = (RelativeLayout) inflate.findViewById(R.id.re_case);
		re_project = (RelativeLayout) inflate.findViewById(R.id.re_project);
		re_findarticle = (RelativeLayout) inflate.findViewById(R.id.re_findarticle);
		re_qa = (RelativeLayout) inflate.findViewById(R.id.re_qa);

		// Headers are added in this order and show above the articles in the same order; older
		// ListView versions require headers before setAdapter, which processLogic calls later.
		listview.getRefreshableView().addHeaderView(inflate);

		View inflate1 = View.inflate(mActivity, R.layout.home_title2, null);
		iv_hot = (LinearLayout) inflate1.findViewById(R.id.iv_hot);
		iv_back = (LinearLayout) inflate1.findViewById(R.id.iv_back);
		tv_drice = (TextView) inflate1.findViewById(R.id.tv_drice);
		listview.getRefreshableView().addHeaderView(inflate1);

		View inflate2 = View.inflate(mActivity, R.layout.home_title3, null);
		listView2 = (ListViewForScrollView) inflate2.findViewById(R.id.list);

		listview.getRefreshableView().addHeaderView(inflate2);


	}

	@Override
	public void onClick(View v) {
		// The five tiles open SubActivity hosting the named page with no arguments; iv_hot and
		// iv_back open LiveListActivity and differ only in the "type" extra, "1" or "2".
		switch (v.getId()) {
			case R.id.re_houseagent:
				mActivity.gotoSubActivity(SubActivity.class, HouseAgentPage.class.getName(), null);
				break;
			case R.id.re_case:
				mActivity.gotoSubActivity(SubActivity.class, TradeCasePage.class.getName(), null);
				break;

			case R.id.re_project:
				mActivity.gotoSubActivity(SubActivity.class, ProjectPage.class.getName(), null);
				break;

			case R.id.re_qa:
				mActivity.gotoSubActivity(SubActivity.class, QAPage.class.getName(), null);
				break;

			case R.id.re_findarticle:
				mActivity.gotoSubActivity(SubActivity.class, FindArticlePage.class.getName(), null);
				break;

			case R.id.iv_hot:
				// An empty uid counts as logged out: the login dialog is shown and the method
				// returns without navigating.
				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
					CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(HouseAgentPage.class.getName()));
					return;
				}

				Intent intent1 = new Intent(mActivity, LiveListActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("type", "1");
				intent1.putExtras(bundle1);
				startActivity(intent1);
				break;
			case R.id.iv_back:
				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
					CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(HouseAgentPage.class.getName()));
					return;
				}
				Intent intent2 = new Intent(mActivity, LiveListActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("type", "2");
				intent2.putExtras(bundle2);
				startActivity(intent2);
				break;
		}
	}

	@Override
	protected void setListener() {
		re_houseagent.setOnClickListener(this);
		re_case.setOnClickListener(this);
		re_project.setOnClickListener(this);
		re_findarticle.setOnClickListener(this);
		re_qa.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_hot.setOnClickListener(this);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down repeats only the HomeEngine request; the live list from the presenter
				// is not reloaded.
				initData();
			}

			// Never called, because processLogic sets the mode to PULL_FROM_START.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
	}


	@Override
	protected void processLogic() {
		// The guard keeps a repeated processLogic call from registering this fragment twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		adapter = new HomeAdapter(mActivity, this);
		listview.setAdapter(adapter);
		listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		livingListsPresenter.getAppIndex(mActivity);//列表

		initData();

	}

	private void initData() {
		// Asynchronous; the result reaches onEventMainThread, not this method.
		HomeEngine.getInstance().getAppIndex(mActivity, home_requestCode);

	}


	@Override
	public void onEventMainThread(EventMessage event) {
		int requestCode = event.getRequestCode();
		if (requestCode == home_requestCode && event.getType().equals(HomeEngine.TAG)) {
			// Runs before the success check, so the refresh indicator stops on failure too; a
			// failed load keeps the previous list.
			listview.onRefreshComplete();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				HomeData homeData = (HomeData) event.getBundle().getSerializable("homeData");
				// Replaces the article rows rather than appending, so a pull-down refresh never
				// duplicates entries.
				adapter.resetData(homeData.getArticlelist_());

				/*设置轮播图*/
				List<HeaderBean> list = homeData.getAdpic_();
				// An empty or null banner list leaves any existing banner fragment in place.
				if (!ListUtils.isEmpty(list)) {
					FragmentManager fm = mActivity.getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();

					// Every successful load builds a new pager, and replace swaps out whatever
					// fragment the container held.
					imagePagerFragment = new HouseAgentImagePagerPage();
					imagePagerFragment.setAttatchActivity(mActivity);

					Bundle bundle = new Bundle();
					bundle.putSerializable("banners", imagePagerFragment.conversionBannerData(list));
					imagePagerFragment.setArguments(bundle);


					ft.replace(R.id.home_banner_container, imagePagerFragment);
					// Allows the commit even after the activity has saved its state; the
					// transaction can then be lost if that state is restored.
					ft.commitAllowingStateLoss();
				}

			}
		}
	}


	/**
	 * The presenter's loading and refresh callbacks are left empty, so the presenter request shows
	 * no progress here.
	 */
	@Override
	public void showLoad() {

	}

	@Override
	public void closerefresh(PullToRefreshListView pull) {

	}

	@Override
	public void closeLoadP() {

	}

	@Override
	public void parseJson(String responseJson) {
		// A null parse result leaves the embedded list untouched; otherwise a new adapter is built
		// on every call.
		homeLiveDataBean = JSON.parseObject(responseJson, HomeLiveDataBean.class);
		if (homeLiveDataBean != null) {
			myLiveBaseAdapter = new HomeLiveAdapter(getActivity(), homeLiveDataBean.data.livelist);
			listView2.setAdapter(myLiveBaseAdapter);
		}

	}

	@Override
	public void parseCityJson(String response) {

	}
}

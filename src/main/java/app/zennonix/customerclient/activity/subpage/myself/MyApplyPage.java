/*
 * Lists the activities the current user has applied to, with pull-to-refresh and paging. initData
 * and initRefresh request one page from ProjectEngine and tag it with a refresh or a load request
 * code. The reply arrives on the bus in onEventMainThread, which replaces the list for the refresh
 * code and appends to it for the load code. The counter page is reset to 1 on refresh, raised
 * before a load and lowered when a load fails, while pageNum stays 10 and is passed unchanged with
 * every request.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.MyApplyAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.ProjectActivity;
import app.zennonix.customerclient.engine.ProjectEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PreferencesUtils;
import com.util.PromptManager;
import com.util.TimeUtils;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * 项目 -->> 申请报名
 * 
 */
public class MyApplyPage extends BaseSubFragment {

	public static int refresh_requestcode = 300019;
	private static int load_requestcode = 200024;

	private PullToRefreshListView lv_my_apply;
	private View title_back_img;
	private String TAG_refresh = "MyApplyPage";
	private int pageNum = 10;
	private int page = 1;

	private ILoadingLayout loadingLayoutProxy;
	private MyApplyAdapter myApplyAdapter;
	private View emptyView = null;
	private ArrayList<ProjectActivity> projectActivityArrayList;

	/**
	 * 加载布局
	 */
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View myconment = inflater.inflate(R.layout.page_my_apply, container, false);
		return myconment;
	}

	/**
	 * findview
	 */
	@Override
	protected void findViewById(View view) {
		lv_my_apply = (PullToRefreshListView) view.findViewById(R.id.lv_my_apply);
		title_back_img = view.findViewById(R.id.title_back_img);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Only the back image is handled, and any other id falls through with no effect.
		switch (v.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;
		}
	}

	/**
	 * 设置监听器
	 */
	@Override
	protected void setListener() {
		title_back_img.setOnClickListener(this);
		lv_my_apply.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
						TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
				loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
				page = 1;
				initRefresh(refresh_requestcode);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				initRefresh(load_requestcode);
			}
		});
	}

	/**
	 * 处理逻辑
	 */
	@Override
	protected void processLogic() {
		emptyView = View.inflate(mActivity, R.layout.empty_data, null);
		// 注册EventBus
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		myApplyAdapter = new MyApplyAdapter(mActivity, this);
		lv_my_apply.setAdapter(myApplyAdapter);
		lv_my_apply.setMode(PullToRefreshBase.Mode.BOTH);
		lv_my_apply.onRefreshComplete();
		// This must be assigned before initData runs, because initData updates the last-updated
		// label through it.
		loadingLayoutProxy = lv_my_apply.getLoadingLayoutProxy();
		initData(refresh_requestcode);
	}

	/**
	 * @Todo 刷新
	 * @param requestCode
	 */
	private void initRefresh(int requestCode) {
		// Reads the previous fetch time (the current time if none is stored), stores the current
		// time, and labels the list with the previous one; for example, a fetch at 09:30 after one
		// at 09:00 shows 09:00.
		String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
		CCUser user = CCApp.getInstance().getCurrentUser();
		ProjectEngine.getInstance().getActivityList(mActivity, requestCode, user.getUid(), pageNum, "1", page);
	}

	/**
	 * @Todo 初始化数据
	 * @param refresh_requestcode
	 */
	private void initData(int refresh_requestcode) {
		// Only this path shows the loading dialog, while pulls rely on the list's own refresh
		// indicator.
		mActivity.showLoadingDialog(getString(R.string.loading));
		String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
		CCUser user = CCApp.getInstance().getCurrentUser();
		ProjectEngine.getInstance().getActivityList(mActivity, refresh_requestcode, user.getUid(), pageNum,
				"1", page);
	}

	// 接受EventBus的方法
	@Override
	public void onEventMainThread(EventMessage event) {
		int i = event.getRequestCode();
		// A reply is handled only when both the request code and the ProjectEngine type match.
		if (i == refresh_requestcode && event.getType().equals(ProjectEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			lv_my_apply.onRefreshComplete();
			if (success) {
				projectActivityArrayList = (ArrayList<ProjectActivity>) event.getBundle().getSerializable(
						"projectActivityArrayList");
				// The empty view is removed and the adapter set again, because a failed refresh
				// with no rows detaches the adapter.
				lv_my_apply.removeEmptyView(emptyView);
				lv_my_apply.setAdapter(myApplyAdapter);
				myApplyAdapter.resetData(projectActivityArrayList);
			} else {
				// A failed refresh keeps any rows already listed; if there are none, the empty
				// view shows the no-activity hint in place of the list.
				ArrayList<ProjectActivity> list = myApplyAdapter.getList();
				if (!ListUtils.isEmpty(list)) {
					lv_my_apply.removeEmptyView(emptyView);
					myApplyAdapter.resetData(list);
				} else {
					TextView textView = (TextView) emptyView.findViewById(R.id.empty_hint_tv);
					textView.setText(R.string.no_activity);
					lv_my_apply.setAdapter(null);
					lv_my_apply.setEmptyView(emptyView);
				}
			}
		} else if (i == load_requestcode && event.getType().equals(ProjectEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				projectActivityArrayList = (ArrayList<ProjectActivity>) event.getBundle().getSerializable(
						"projectActivityArrayList");
				// Each successful load appends below the rows already shown, and
				// projectActivityArrayList then holds only this latest page.
				myApplyAdapter.addData(projectActivityArrayList);
			} else {
				// Steps page back so the next pull-up requests the same page again; the failure is
				// shown as no more data.
				page--;
				PromptManager.showCustomToast(mActivity, getString(R.string.no_more_data));
			}
			// Ends the pull-up indicator after both outcomes.
			lv_my_apply.onRefreshComplete();
		}
	}

}

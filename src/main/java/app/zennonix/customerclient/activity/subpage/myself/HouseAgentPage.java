/*
 * Lists the current user's commissioned agents in a pull-to-refresh list with paging. initData and
 * initRefresh ask UserEngine for one page and tag the request with a request code. The reply comes
 * back through EventBus to onEventMainThread, which uses that code to either replace the list
 * (refresh) or append to it (load more). pageNum is shared state: it is reset to 1 on refresh,
 * raised before a load and lowered again when a load fails.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.MyWeituoAgentAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.engine.UserEngine;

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
import java.util.List;

/**
 * 我的委托经纪人
 */
public class HouseAgentPage extends BaseSubFragment {

	private View emptyView = null;
	public static int refresh_requestcode = 300018;
	private int load_requestcode = 200023;

	private MyWeituoAgentAdapter myWeituoAgentAdapter;
	private PullToRefreshListView lv_weituo_agent;
	private String TAG_refresh = "HouseAgentPage";
	private int pageNum = 1;
	private ILoadingLayout loadingLayoutProxy;
	private CollectPage context;

	/**
	 * 加载布局
	 */
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View messageLayout = inflater.inflate(R.layout.page_weituo_agent, container, false);
		return messageLayout;
	}

	/**
	 * 查找控件ID
	 */
	@Override
	protected void findViewById(View view) {
		lv_weituo_agent = (PullToRefreshListView) view.findViewById(R.id.lv_weituo_agent);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 给控件设置监听事件
	 */
	@Override
	protected void setListener() {
		// 给委托经纪人的界面设置监听事件
		lv_weituo_agent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
						TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
				loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
				pageNum = 1;
				initRefresh(refresh_requestcode);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Raised before the request so that the next page is fetched; a failed reply
				// lowers it again in onEventMainThread.
				pageNum++;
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

		// context is whatever setContext stored before this point, and it is null if setContext
		// was never called.
		myWeituoAgentAdapter = new MyWeituoAgentAdapter(mActivity, context);
		lv_weituo_agent.setAdapter(myWeituoAgentAdapter);
		lv_weituo_agent.setMode(PullToRefreshBase.Mode.BOTH);
		lv_weituo_agent.onRefreshComplete();
		// 上次时间
		loadingLayoutProxy = lv_weituo_agent.getLoadingLayoutProxy();
		initData(refresh_requestcode);

	}

	/**
	 * @Todo 刷新
	 * @param requestCode
	 */
	private void initRefresh(int requestCode) {
		// The label shows the time of the previous fetch: the stored time is read first (the
		// current time if none is stored) and is then replaced by the current time. With a
		// previous fetch at 10:00 and this one at 10:05, the label reads 10:00 and 10:05 is stored
		// for next time.
		String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
		CCUser user = CCApp.getInstance().currentUser;
		UserEngine.getInstance().getFavouriteList(mActivity, requestCode, user.getUid(), 2, pageNum, 20);
	}

	/**
	 * @Todo 初始化数据
	 */
	private void initData(int refresh_requestcode) {
		// Works like initRefresh but shows a loading dialog first; it is used for the first load
		// and for reloads the adapter asks for.
		mActivity.showLoadingDialog(getString(R.string.loading));
		String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
		CCUser user = CCApp.getInstance().currentUser;
		UserEngine.getInstance().getFavouriteList(mActivity, refresh_requestcode, user.getUid(), 2, pageNum, 20);
	}

	// 接受EventBus的方法
	@Override
	public void onEventMainThread(EventMessage event) {
		int i = event.getRequestCode();
		// A reply is handled only when both its request code and its event type match, so events
		// from other senders that carry an equal code are ignored.
		if (i == refresh_requestcode && event.getType().equals(UserEngine.TAG)) {
			boolean success = event.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			lv_weituo_agent.onRefreshComplete();
			// The adapter is set again because the failure branch below may have detached it to
			// show the empty view.
			if (success) {
				lv_weituo_agent.removeEmptyView(emptyView);
				lv_weituo_agent.setAdapter(myWeituoAgentAdapter);
				ArrayList<HouseAgent> agentList = (ArrayList<HouseAgent>) event.getBundle()
						.getSerializable("agentList");
				myWeituoAgentAdapter.resetData(agentList);
			} else {
				// On failure, rows already listed are kept; only when there are none does the
				// empty view show the no-collected-agents hint, and the adapter is detached.
				List<HouseAgent> list = myWeituoAgentAdapter.getList();
				if (!ListUtils.isEmpty(list)) {
					lv_weituo_agent.removeEmptyView(emptyView);
					myWeituoAgentAdapter.resetData(list);
				} else {
					TextView textView = (TextView) emptyView.findViewById(R.id.empty_hint_tv);
					textView.setText(R.string.no_coll_agent);
					lv_weituo_agent.setAdapter(null);
					lv_weituo_agent.setEmptyView(emptyView);
				}
			}
		} else if (i == MyWeituoAgentAdapter.update_RequestCode
				&& event.getType().equals(MyWeituoAgentAdapter.class.getName())) {
			// The adapter asked for a reload, so paging restarts at 1 with the refresh code, and
			// the reply replaces the list rather than appending to it.
			pageNum = 1;
			initData(refresh_requestcode);
		} else if (i == load_requestcode && event.getType().equals(UserEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				ArrayList<HouseAgent> agentList = (ArrayList<HouseAgent>) event.getBundle()
						.getSerializable("agentList");
				myWeituoAgentAdapter.addData(agentList);
			} else {
				// Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
				// same page again; any failure is reported as no more data.
				pageNum--;
				PromptManager.showCustomToast(mActivity, getString(R.string.no_more_data));
			}
			lv_weituo_agent.onRefreshComplete();
		}
	}

	public void setContext(CollectPage collectPage) {
		this.context = collectPage;

	}

	/**
	 * The adapter registers itself on the bus when it is built, so it leaves the bus with this
	 * page's view; processLogic builds a new one for the next view.
	 */
	@Override
	public void onDestroyView() {
		if (EventBus.getDefault().isRegistered(myWeituoAgentAdapter)) {
			EventBus.getDefault().unregister(myWeituoAgentAdapter);
		}
		super.onDestroyView();
	}
}

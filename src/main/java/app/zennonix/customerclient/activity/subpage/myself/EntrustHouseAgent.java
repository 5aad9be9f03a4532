/*
 * Lists the current user's entrust records in a pull-to-refresh list, fetched page by page through
 * MyselfEngine.getEntrustList. processLogic registers on the bus, builds the adapter and requests
 * page 1 behind a loading dialog. Pulling down resets pageNum to 1 and pulling up increments it,
 * and both pulls request through initRefresh. Replies come back to onEventMainThread and are told
 * apart by request code and event type. A refresh reply replaces the rows or shows the empty view,
 * a load-more reply appends rows or rolls pageNum back, and an update event from the adapter
 * reloads page 1.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.MyEntrustHouseAgentAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.EntrustHouseAgentBean;
import app.zennonix.customerclient.engine.MyselfEngine;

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
 * 
 * @biref 委托助理
 * 
 */
public class EntrustHouseAgent extends BaseSubFragment
{

	private PullToRefreshListView lv_weituo_agent;

	private MyEntrustHouseAgentAdapter myEntrustHouseAgentAdapter;
	/**
	 * Set through setContext and passed to the adapter in processLogic, so it must be set before
	 * processLogic runs to reach the adapter.
	 */
	private MyWeiTuo context;
	/**
	 * Shown only when a refresh fails while the adapter holds no rows.
	 */
	private View emptyView = null;

	// requestcode
	public static int refresh_requestcode = 300017;
	/**
	 * Request codes tag each call so that onEventMainThread can tell refresh replies from
	 * load-more replies.
	 */
	private int load_requestcode = 200022;

	// 刷新的参数
	private String TAG_refresh = "EntrustHouseAgentBean";
	/**
	 * Assigned in processLogic; the pull handlers, initRefresh and initData all use it, so they
	 * depend on processLogic having run first.
	 */
	private ILoadingLayout loadingLayoutProxy;

	/**
	 * One-based page number. It is shared by the request methods and the reply handler.
	 */
	private int pageNum = 1;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container)
	{
		View entrustLayout = inflater.inflate(R.layout.page_weituo_agent, container, false);
		return entrustLayout;
	}

	@Override
	protected void findViewById(View view)
	{
		lv_weituo_agent = (PullToRefreshListView) view.findViewById(R.id.lv_weituo_agent);
	}

	@Override
	public void onClick(View view)
	{

	}

	@Override
	protected void setListener()
	{

		lv_weituo_agent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));

				loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
				pageNum = 1;
				initRefresh(refresh_requestcode);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Incremented before the request; the load-more failure branch decrements it
				// again, so a retry asks for the same page.
				pageNum = pageNum + 1;
				initRefresh(load_requestcode);

			}
		});
	}

	@Override
	protected void processLogic()
	{
		this.emptyView = View.inflate(mActivity, R.layout.empty_data, null);

		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		myEntrustHouseAgentAdapter = new MyEntrustHouseAgentAdapter(mActivity, context);
		// BOTH turns on pull-down refresh and pull-up loading.
		lv_weituo_agent.setMode(PullToRefreshBase.Mode.BOTH);
		lv_weituo_agent.setAdapter(myEntrustHouseAgentAdapter);
		lv_weituo_agent.onRefreshComplete();

		loadingLayoutProxy = lv_weituo_agent.getLoadingLayoutProxy();
		// The first load uses the refresh code, so its reply replaces the list rather than adding
		// to it.
		initData(refresh_requestcode);
	}

	private void initRefresh(int requestCode)
	{
		// The stored time is read before the current time is saved, so the label shows the
		// previous refresh. For example, if 10:00 is stored and a refresh happens at 10:05, the
		// label shows 10:00 and 10:05 is saved.
		String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));

		loadingLayoutProxy.setLastUpdatedLabel(this.getString(R.string.last_update) + refresh_time);

		// Assumes a logged-in user, since getUid is called on currentUser without a check.
		CCUser user = CCApp.getInstance().currentUser;

		// 委托列表
		MyselfEngine.getInstance().getEntrustList(mActivity, requestCode, user.getUid(), "user", 1, pageNum);

	}

	/**
	 * Same request as initRefresh, but it first shows a loading dialog, which the reply handler
	 * dismisses.
	 */
	private void initData(int requestCode)
	{

		mActivity.showLoadingDialog(getString(R.string.loading));
		String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));

		loadingLayoutProxy.setLastUpdatedLabel(this.getString(R.string.last_update) + refresh_time);

		CCUser user = CCApp.getInstance().currentUser;

		// 委托列表
		MyselfEngine.getInstance().getEntrustList(mActivity, requestCode, user.getUid(), "user", 1, pageNum);

	}

	@Override
	public void onEventMainThread(EventMessage event)
	{
		// The refresh and load-more branches only accept events whose type is MyselfEngine.TAG;
		// the update branch only accepts the adapter's class name.
		int requestCode = event.getRequestCode();
		// refresh
		if (requestCode == EntrustHouseAgent.refresh_requestcode && event.getType().equals(MyselfEngine.TAG))
		{
			boolean success = event.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			lv_weituo_agent.onRefreshComplete();
			// success
			if (success)
			{
				@SuppressWarnings("unchecked")
				ArrayList<EntrustHouseAgentBean> entrustHouseAgents = (ArrayList<EntrustHouseAgentBean>) event.getBundle().getSerializable(
						"entrustHouseAgentBeanArrayList");
				// On success the adapter is set again, because the failure branch may have cleared
				// it to show the empty view.
				lv_weituo_agent.removeEmptyView(emptyView);
				lv_weituo_agent.setAdapter(myEntrustHouseAgentAdapter);
				myEntrustHouseAgentAdapter.resetData(entrustHouseAgents);

			}
			else
			{
				// On failure the current rows stay. Only an empty adapter switches the list to the
				// empty view with the no-entrust hint.
				ArrayList<EntrustHouseAgentBean> list = myEntrustHouseAgentAdapter.getList();
				if (ListUtils.isEmpty(list))
				{
					((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText(R.string.no_agent_weito);
					lv_weituo_agent.setAdapter(null);
					lv_weituo_agent.setEmptyView(emptyView);
				}
				else
				{
					lv_weituo_agent.removeEmptyView(emptyView);
					myEntrustHouseAgentAdapter.resetData(list);

				}

			}
		}
		else if (requestCode == MyEntrustHouseAgentAdapter.update_requestcode
				&& event.getType().equals(MyEntrustHouseAgentAdapter.class.getName()))
		{
			// An update event from the adapter reloads from page 1 behind the loading dialog.
			pageNum = 1;
			initData(refresh_requestcode);
		}
		// 加载更多
		else if (requestCode == load_requestcode && event.getType().equals(MyselfEngine.TAG))
		{
			mActivity.dismissLoadingDialog();

			boolean success = event.getBundle().getBoolean("success");
			// success
			if (success)
			{
				// 更多助理列表
				@SuppressWarnings("unchecked")
				ArrayList<EntrustHouseAgentBean> entrustHouseAgentArrayList = (ArrayList<EntrustHouseAgentBean>) event.getBundle().getSerializable(
						"entrustHouseAgentBeanArrayList");
				myEntrustHouseAgentAdapter.addData(entrustHouseAgentArrayList);
			 }
			 else
			 {
				 pageNum = pageNum - 1;
				 PromptManager.showCustomToast(mActivity, getString(R.string.no_more_data));
			 }
			 // Runs on both outcomes so the pull-up indicator always stops.
			 lv_weituo_agent.onRefreshComplete();
		 }

	}

	public void setContext(MyWeiTuo context)
	{
		this.context = context;
	}

	/**
	 * The adapter registers itself on the bus when it is built, so it leaves the bus with this
	 * page's view; processLogic builds a new one for the next view.
	 */
	@Override
	public void onDestroyView()
	{
		if (EventBus.getDefault().isRegistered(myEntrustHouseAgentAdapter))
		{
			EventBus.getDefault().unregister(myEntrustHouseAgentAdapter);
		}
		super.onDestroyView();
	}
}

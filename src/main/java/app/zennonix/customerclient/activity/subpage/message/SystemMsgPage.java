/*
 * Lists the user's system messages in a pull-to-refresh list fed by MsgEngine.getSysMsg, and every
 * reply comes back through EventBus to onEventMainThread, routed by request code. The first load
 * and each pull-down send refresh_requestcode with the current timestamp and offset 0, replacing
 * the adapter's data. A pull-up sends load_requestcode with the stored timestamp and the current
 * item count, appending data. After a successful refresh, a one-shot timer asks
 * MsgEngine.setMsgStatus to mark messages read, and that reply clears the adapter's unread state
 * and posts a refresh event for other subscribers.
 */
package app.zennonix.customerclient.activity.subpage.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.SystemMsgAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.Message;
import app.zennonix.customerclient.engine.MsgEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PreferencesUtils;
import com.util.TimeUtils;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SystemMsgPage extends BaseSubFragment {

	public static final String TAG = "SystemMsgPage";
	private PullToRefreshListView message_list;
	private SystemMsgAdapter adapter;
	private ILoadingLayout loadingLayoutProxy;
	private View title_back_img;

	/**
	 * The three request codes must stay distinct, since onEventMainThread tells replies apart only
	 * by these codes together with MsgEngine.TAG.
	 */
	private int refresh_requestcode = 10079; // 下啦请求
	private int load_requestcode = 10080; // 加载更多请求
	/**
	 * Preference key for the readable last-refresh time shown in the pull label; TAG_refresh_UNIX
	 * holds the matching Unix timestamp that pull-up loads reuse.
	 */
	private String TAG_refresh = SystemMsgPage.TAG;
	private String TAG_refresh_UNIX = SystemMsgPage.TAG + "_UNIX";
	private int change_status_requestcode = 10081; // 将系统消息变为已读

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View convertView = inflater.inflate(R.layout.page_sub_message_sys,
				container, false);
		return convertView;
	}

	@Override
	protected void findViewById(View view) {
		message_list = (PullToRefreshListView) view
				.findViewById(R.id.message_list);
		loadingLayoutProxy = message_list.getLoadingLayoutProxy();
		title_back_img = view.findViewById(R.id.title_back_img);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;

		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		message_list.setOnClickListener(this);
		title_back_img.setOnClickListener(this);
		message_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉
						String refresh_time = PreferencesUtils.getString(
								mActivity, TAG_refresh, TimeUtils
										.getFormatDate("yyyy-MM-dd HH:mm"));
						// The previous time is read before it is overwritten, so the label shows
						// when the list was last refreshed rather than now; on first use the
						// default is the current time.
						PreferencesUtils.putString(mActivity, TAG_refresh,
								TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
						PreferencesUtils.putString(mActivity, TAG_refresh_UNIX,
								TimeUtils.getUnixTimeStamp());
						loadingLayoutProxy
								.setLastUpdatedLabel("最后更新: " + refresh_time);
						String lastTime = TimeUtils.getUnixTimeStamp(); // 表征用户打开该ListView的时间戳
						initData(refresh_requestcode, lastTime, 0);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉
						String lastTime = PreferencesUtils.getString(
								mActivity, TAG_refresh_UNIX, PreferencesUtils
										.getString(mActivity, TAG_refresh_UNIX,
												TimeUtils.getUnixTimeStamp()));
						// The item count serves as the offset, so with 20 messages shown the next
						// request starts at position 20, under the timestamp of the last refresh.
						initData(load_requestcode, lastTime, adapter.getCount());
					}
				});
	}

	@Override
	protected void processLogic() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		adapter = new SystemMsgAdapter(mActivity, false);
		message_list.setAdapter(adapter);

		// Only the refresh branch of onEventMainThread dismisses this dialog, which matches this
		// first request being sent with refresh_requestcode.
		mActivity.showLoadingDialog("");
		String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils
				.getFormatDate("yyyy-MM-dd HH:mm"));
		// 缓存unix时间戳
		PreferencesUtils.putString(mActivity, TAG_refresh_UNIX, String
				.valueOf(TimeUtils.getUnixTimeStamp()));
		loadingLayoutProxy.setLastUpdatedLabel("最后更新: " + refresh_time);
		String lastTime = TimeUtils.getUnixTimeStamp(); // 表征用户打开该ListView的时间戳

		initData(refresh_requestcode, lastTime, 0);
	}

	private void initData(int requestcode, String timestamp, int total) {
		MsgEngine.getInstance().getSysMsg(mActivity, requestcode,
				CCApp.getInstance().getCurrentUser().getUid(), timestamp, total);
	}

	@Override
	public void onEventMainThread(EventMessage em) {
		int requestCode = em.getRequestCode();
		if (requestCode == refresh_requestcode
				&& em.getType().equals(MsgEngine.TAG)) {
			// Refresh
			Boolean success = em.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			if (success) {
				@SuppressWarnings("unchecked")
				ArrayList<Message> msglist = (ArrayList<Message>) em
						.getBundle().getSerializable("message");
				// An empty or missing list keeps the messages already shown instead of clearing
				// them.
				if (!ListUtils.isEmpty(msglist)) {
					adapter.resetData(msglist);
				}

				// The timer fires once after 800 ms on its own background thread and then cancels
				// itself, so the mark-as-read request is sent outside the event handler.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// 将系统消息全都变为已读
						MsgEngine.getInstance().setMsgStatus(
								mActivity,
								change_status_requestcode,
								CCApp.getInstance().getCurrentUser().getUid(),
								TimeUtils.getUnixTimeStamp());
						timer.cancel();
					}
				}, 800);

			}
			// Called whether or not the request succeeded, so the pull indicator stops in both
			// cases.
			message_list.onRefreshComplete();
		} else if (requestCode == load_requestcode
				&& em.getType().equals(MsgEngine.TAG)) {
			Boolean success = em.getBundle().getBoolean("success");
			if (success) {
				@SuppressWarnings("unchecked")
				ArrayList<Message> msglist = (ArrayList<Message>) em
						.getBundle().getSerializable("message");
				if (!ListUtils.isEmpty(msglist)) {
					adapter.addData(msglist);
				} else {
					showToast("没有更多数据");
				}
			} else {
				// A failed load shows the same toast as an empty page.
				showToast("没有更多数据");
			}
			message_list.onRefreshComplete();
		} else if (requestCode == change_status_requestcode
				&& em.getType().equals(MsgEngine.TAG)) {
			Boolean success = em.getBundle().getBoolean("success");
			if (success) 
			{
				// The posted event carries refresh_system_msg_requestCode and this page's TAG with
				// no bundle, so other subscribers can update their system-message state.
				adapter.resetMessageReadState();
				// 通知刷新系统消息状态
				EventBus.getDefault().post(
						new EventMessage(CCConstants.refresh_system_msg_requestCode, TAG, null));
			}
		}
	}

}

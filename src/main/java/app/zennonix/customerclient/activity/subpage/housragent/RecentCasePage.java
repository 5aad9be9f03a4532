/*
 * Lists one agent's recent trade cases in a pull-to-refresh list that pages on pull-up.
 * processLogic registers on the EventBus, reads the agent id and calls initData for page 1. Pulls
 * call initRefresh, which sends the same request without the loading dialog. TradeCaseEngine
 * replies come back through onEventMainThread and are routed by request code. A refresh reply
 * replaces the rows or shows the empty view, and a load reply appends rows or rolls page back. The
 * page field is shared by request and reply: it is raised before a pull-up request and lowered
 * again if that request fails.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.adapter.RecentCaseAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.engine.TradeCaseEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.PreferencesUtils;
import com.util.PromptManager;
import com.util.TimeUtils;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * 最近案例
 */
public class RecentCasePage extends BaseSubFragment {

    private ImageView title_back_img;
    private PullToRefreshListView lv_case;
    private RecentCaseAdapter caseAdapter;
    private ArrayList<TradeCase> tradeCase;
    private String agent_id;
    /**
     * Marks pull-up page loads so their replies are appended rather than replacing the list.
     */
    private int load_requestcode = 200029;
    /**
     * Marks page-1 loads, both the first load and pull-down refreshes; replies with this code
     * replace the whole list.
     */
    public static int refresh_requestcode = 100034 + 3;// 100037请求码

    private ILoadingLayout loadingLayoutProxy;

    /**
     * Preferences key under which the time of the last refresh is stored as text.
     */
    private String TAG_refresh = "RecentCasePage";

    /**
     * 1-based page number sent with each request; page 1 always means a full replace.
     */
    private int page = 1;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.page_recent_case, container, false);
        return inflate;
    }

    @Override
    protected void findViewById(View view) {
        lv_case = (PullToRefreshListView) view.findViewById(R.id.lv_case);
        title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;

        }
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        lv_case.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // onRefresh 执行下拉刷新时，更改“下拉刷新”标题为“最后更新时间：xxxx”
                String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
                        TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                // The stored time is read before initRefresh overwrites it, so the label shows the
                // previous refresh. On the very first refresh the fallback is the current time.
                loadingLayoutProxy.setLastUpdatedLabel("最后更新: " + refresh_time);
                // Back to page 1 so the reply, sent under refresh_requestcode, replaces everything
                // loaded by earlier pull-ups.
                page = 1;
                initRefresh(refresh_requestcode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request so the next page is asked for; if the reply fails it
                // is lowered again, e.g. a failed load of page 3 leaves page at 2, so the next
                // pull-up asks for 3 again.
                page++;
                initRefresh(load_requestcode);
            }

        });

    }

    /**
     * Inflated in processLogic and shown only after a failed refresh.
     */
    private View emptyView = null;

    @Override
    protected void processLogic() {
        emptyView = View.inflate(mActivity, R.layout.empty_data, null);
        // The agent whose cases are listed; sent with every request next to the current user's own
        // uid.
        agent_id = getArguments().getString("uid");

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter and list mode are set only on the first run; later runs keep the existing
        // adapter and its rows.
        if (caseAdapter == null) {
            caseAdapter = new RecentCaseAdapter(mActivity, this);
            lv_case.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Ends any refresh indicator still showing before the first load starts.
        lv_case.onRefreshComplete();
        // Must be fetched before initData, which writes the last-updated label through it.
        loadingLayoutProxy = lv_case.getLoadingLayoutProxy();
        // 相当于第一次执行下拉刷新操作
        initData(refresh_requestcode);
    }

    /**
     * 刷新
     */
    private void initRefresh(int requestcode) {
        // Stores the current time for the next pull after reading the old one; for pull-up this is
        // the only place the label is updated.
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
                TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh,
                TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel("最后更新: " + refresh_time);

        // Requests carry the signed-in user's uid, the page and the agent id.
        CCUser user = CCApp.getInstance().getCurrentUser();
        TradeCaseEngine.getInstance().getAgentCaselist(mActivity, requestcode, user.getUid(), page,
                agent_id);
    }

    /**
     * 初始化经纪人案例数据
     */
    private void initData(int requestcode) {
        // Differs from initRefresh only in this dialog, which the reply handler closes on both
        // success and failure.
        mActivity.showLoadingDialog("正在加载...");
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
                TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh,
                TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel("最后更新: " + refresh_time);

        CCUser user = CCApp.getInstance().getCurrentUser();
        TradeCaseEngine.getInstance().getAgentCaselist(mActivity, requestcode, user.getUid(), page,
                agent_id);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Every bus event reaches this method, so each branch checks the request code and, for
        // replies, the TradeCaseEngine type.
        int request_code = event.getRequestCode();
        // 成功返回数据
        if (request_code == refresh_requestcode
                && event.getType().equals(TradeCaseEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            mActivity.dismissLoadingDialog();
            lv_case.onRefreshComplete();
            if (success) {
                tradeCase = (ArrayList<TradeCase>) event.getBundle().getSerializable("tradeCase");
                // Removes the empty view that an earlier failed refresh may have shown.
                lv_case.removeEmptyView(emptyView);
                // Replaces all rows with page 1, then attaches the adapter again, since a failed
                // refresh detaches it.
                caseAdapter.resetData(tradeCase);
                lv_case.setAdapter(caseAdapter);
            } else {
                // 提示用户暂无案例数据
                ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText("暂无案例");
                // The list is detached so the empty view shows in its place.
                lv_case.setAdapter(null);
                lv_case.setEmptyView(emptyView);
            }
        } else if (request_code == StartFragment.refresh_requestcode) {
            // A refresh signalled by StartFragment reloads from page 1; this branch does not check
            // the event type.
            page = 1;
            // 刷新
            initRefresh(refresh_requestcode);
        } else if (request_code == load_requestcode
                && event.getType().equals(TradeCaseEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                tradeCase = (ArrayList<TradeCase>) event.getBundle().getSerializable("tradeCase");
                // Appends the new page below the rows already shown.
                caseAdapter.addData(tradeCase);
            } else {
                // Undoes the raise made in onPullUpToRefresh, so the same page is asked for on the
                // next pull.
                page--;
                PromptManager.showCustomToast(mActivity, "没有更多数据");
            }

            // Ends the pull-up indicator whether or not the load succeeded.
            lv_case.onRefreshComplete();
        }
    }

}

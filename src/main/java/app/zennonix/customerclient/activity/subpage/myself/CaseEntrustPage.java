/*
 * Shows the current user's entrusted cases in a pull-to-refresh list, fetched page by page through
 * MyselfEngine.getEntrustList, with results coming back as EventBus messages. processLogic
 * registers the fragment on the bus, installs the adapter and loads the current page with
 * refresh_requestcode. Pull-down resets pageNum to 1 and reuses that code; pull-up raises pageNum
 * and uses load_requestcode. onEventMainThread tells the two apart by request code: refresh
 * results replace the adapter's rows, load results are appended, and a failed load steps pageNum
 * back. An update event from MyEntrustCaseAdapter reloads from page 1.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.MyEntrustCaseAdapter;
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
 * 交易案例--委托--个人中心--我的
 */

public class CaseEntrustPage extends BaseSubFragment {
    private PullToRefreshListView lv_weituo_agent;
    private MyEntrustCaseAdapter myEntrustHouseAgentAdapter;
    private ArrayList<EntrustHouseAgentBean> entrustHouseAgents;
    private View emptyView = null;
    /**
     * Page sent to getEntrustList: 1 for a reload, raised by one per pull-up, lowered again when
     * that load fails.
     */
    private int pageNum = 1;
    /**
     * Must differ from refresh_requestcode, because onEventMainThread routes each response by its
     * request code alone.
     */
    private int load_requestcode = 200020;
    /**
     * Handed to the adapter when processLogic builds it, so setContext has to run before
     * processLogic for the adapter to get it.
     */
    private MyWeiTuo context;
    private ILoadingLayout loadingLayoutProxy;
    /**
     * Preference key under which the time of the last refresh is stored.
     */
    private String TAG_refresh = "CaseEntrustPage";
    public static int refresh_requestcode = 300014;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View messageLayout = inflater.inflate(R.layout.page_weituo_agent,
                container, false);
        return messageLayout;
    }

    @Override
    protected void findViewById(View view) {
        lv_weituo_agent = (PullToRefreshListView) view.findViewById(R.id.lv_weituo_agent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setListener() {
        lv_weituo_agent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Shows the stored refresh time, or the current time when none has been saved yet.
                String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
                pageNum = 1;
                initRefresh(refresh_requestcode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                initRefresh(load_requestcode);
            }
        });
    }

    @Override
    protected void processLogic() {
        emptyView = View.inflate(mActivity, R.layout.empty_data, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myEntrustHouseAgentAdapter = new MyEntrustCaseAdapter(mActivity, context);
        lv_weituo_agent.setMode(PullToRefreshBase.Mode.BOTH);
        lv_weituo_agent.setAdapter(myEntrustHouseAgentAdapter);
        lv_weituo_agent.onRefreshComplete();
        loadingLayoutProxy = lv_weituo_agent.getLoadingLayoutProxy();
        initData(refresh_requestcode);
    }

    private void initRefresh(int requestCode) {
        // The old time is read before the new one is written, so the label shows the previous
        // refresh; refreshing at 10:00 and again at 10:05 shows 10:00 during the second refresh.
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        CCUser user = CCApp.getInstance().currentUser;
        // The result arrives later as an EventMessage typed MyselfEngine.TAG that carries this
        // request code.
        MyselfEngine.getInstance().getEntrustList(mActivity, requestCode, user.getUid(), "user", 2, pageNum);
    }

    private void initData(int requestCode) {
        // Unlike initRefresh this shows a loading dialog, since no pull indicator is visible on
        // the first load or after an update event.
        mActivity.showLoadingDialog(getString(R.string.loading));
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        CCUser user = CCApp.getInstance().currentUser;
        MyselfEngine.getInstance().getEntrustList(mActivity, requestCode, user.getUid(), "user", 2, pageNum);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        if (requestCode == refresh_requestcode && event.getType().equals(MyselfEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            mActivity.dismissLoadingDialog();
            // Stops the pull-down indicator whether or not the request succeeded.
            lv_weituo_agent.onRefreshComplete();
            if (success) {
                entrustHouseAgents = (ArrayList<EntrustHouseAgentBean>) event.getBundle().getSerializable("entrustHouseAgentBeanArrayList");
                // The adapter is set again because a failed refresh with no rows detaches it and
                // shows the empty view.
                lv_weituo_agent.removeEmptyView(emptyView);
                lv_weituo_agent.setAdapter(myEntrustHouseAgentAdapter);
                myEntrustHouseAgentAdapter.resetData(entrustHouseAgents);
            } else {
                // On failure any rows already shown are kept; only with no rows is the hint shown,
                // with the adapter detached.
                ArrayList<EntrustHouseAgentBean> list = myEntrustHouseAgentAdapter.getList();
                if (!ListUtils.isEmpty(list)) {
                    lv_weituo_agent.removeEmptyView(emptyView);
                    myEntrustHouseAgentAdapter.resetData(list);
                } else {
                    TextView textView = (TextView) emptyView.findViewById(R.id.empty_hint_tv);
                    textView.setText(R.string.no_case_weito);
                    lv_weituo_agent.setAdapter(null);
                    lv_weituo_agent.setEmptyView(emptyView);
                }
            }
        } else if (requestCode == MyEntrustCaseAdapter.update_requestCode && event.getType().equals(MyEntrustCaseAdapter.class.getName())) {   //刷新界面
            // An edit made through the adapter reloads from page 1, so the whole list is replaced.
            pageNum = 1;
            initData(refresh_requestcode);

        } else if (requestCode == load_requestcode && event.getType().equals(MyselfEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                entrustHouseAgents = (ArrayList<EntrustHouseAgentBean>) event.getBundle().getSerializable("entrustHouseAgentBeanArrayList");
                myEntrustHouseAgentAdapter.addData(entrustHouseAgents);
            } else {
                // Steps back so the next pull-up asks for the same page again; with pageNum 3
                // failing it drops to 2, and the next pull-up requests 3.
                pageNum--;
                PromptManager.showCustomToast(mActivity, getString(R.string.no_more_data));
            }
            lv_weituo_agent.onRefreshComplete();
        }
    }


    public void setContext(MyWeiTuo context) {
        this.context = context;
    }
}

/*
 * Lists the current user's collected projects in a pull-to-refresh list, fetched page by page
 * through UserEngine. processLogic builds the adapter and starts the first load. Pull-down resets
 * pageNum to 1 and pull-up advances it, and each sends getProjectCollectList under its own request
 * code. Replies come back on the EventBus in onEventMainThread, which matches the request code and
 * event type to replace the list, append a page or show an empty view. An update event posted by
 * the adapter causes a full reload from page one.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.MyWeituoProjectAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.ProjectItem;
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

/**
 * 收藏的项目
 */
public class Project extends BaseSubFragment {
    private PullToRefreshListView lv_weituo_agent;
    private MyWeituoProjectAdapter myWeituoProjectAdapter;
    /**
     * Tags page-one requests so onEventMainThread can tell their replies apart from later page
     * loads, which carry load_requestcode instead.
     */
    public static int refresh_requestcode = 300021;
    private ILoadingLayout loadingLayoutProxy;
    /**
     * Owning page handed to the adapter when it is built; it only reaches the adapter if
     * setContext is called before processLogic.
     */
    private CollectPage context;
    private int load_requestcode = 200026;
    /**
     * One-based number of the last requested page; it is moved forward before a page load and
     * moved back when that load fails.
     */
    private int pageNum = 1;
    private ArrayList<ProjectItem> projectItems;
    /**
     * Preference key under which the time of the last refresh is kept for the last-updated label.
     */
    private String TAG_refresh = Project.class.getSimpleName();
    /**
     * Built in processLogic and shown only when a page-one request fails while the adapter holds
     * no rows.
     */
    private View emptyView = null ;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View messageLayout = inflater.inflate(R.layout.page_weituo_agent, container, false);
        return messageLayout;
    }

    @Override
    protected void findViewById(View view) {
        lv_weituo_agent = (PullToRefreshListView) view.findViewById(R.id.lv_weituo_agent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void setListener() {
        lv_weituo_agent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reads the previous refresh time, falling back to now on first use, then stores
                // now, so the label shows when the list was refreshed before this pull.
                String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                // A pull-down always restarts at page 1 so its reply replaces the rows instead of
                // appending to them.
                pageNum = 1;
                initRefresh(refresh_requestcode);
                loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: at pageNum 3 a pull-up requests page 4; if that reply fails,
                // onEventMainThread sets it back to 3 so the next pull-up asks for page 4 again.
                pageNum++;
                initRefresh(load_requestcode);
            }
        });
    }

    @Override
    protected void processLogic() {
        emptyView = View.inflate(mActivity, R.layout.empty_data, null) ;
        // Prevents registering the same fragment with the bus a second time if processLogic runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter takes whatever context holds at this moment.
        myWeituoProjectAdapter = new MyWeituoProjectAdapter(mActivity, context);
        lv_weituo_agent.setAdapter(myWeituoProjectAdapter);
        lv_weituo_agent.setMode(PullToRefreshBase.Mode.BOTH);
        lv_weituo_agent.onRefreshComplete();
        // Must be assigned before initData runs, because initData writes the last-updated label
        // through it.
        loadingLayoutProxy = lv_weituo_agent.getLoadingLayoutProxy();
        initData(refresh_requestcode);
    }

    private void initRefresh(int requestCode) {
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        CCUser user = CCApp.getInstance().currentUser;
        UserEngine.getInstance().getProjectCollectList(mActivity, requestCode, user.getUid(), 3, pageNum, 20);
    }

    private void initData(int requestcode) {
        // Used for the first load and for reloads requested by the adapter; the blocking dialog it
        // shows is dismissed in either reply branch of onEventMainThread.
        mActivity.showLoadingDialog(getString(R.string.loading));
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        CCUser user = CCApp.getInstance().currentUser;
        UserEngine.getInstance().getProjectCollectList(mActivity, requestcode, user.getUid(), 3, pageNum, 20);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        // Page-one reply: the dialog and the refresh spinner are cleared whether or not the
        // request succeeded.
        if (requestCode == refresh_requestcode && event.getType().equals(UserEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            lv_weituo_agent.onRefreshComplete();
            if(success){
                projectItems = (ArrayList<ProjectItem>) event.getBundle().getSerializable("projectItemArrayList");
                // The adapter is attached again because the empty-list branch below detaches it
                // with setAdapter(null).
                lv_weituo_agent.removeEmptyView(emptyView);
                lv_weituo_agent.setAdapter(myWeituoProjectAdapter);
                myWeituoProjectAdapter.resetData(projectItems);
            }else{
                // On failure the rows already shown are kept; only when there are none is the
                // adapter removed and the empty view shown with the no-collected-projects hint.
                ArrayList<ProjectItem> list = myWeituoProjectAdapter.getList();
                if(!ListUtils.isEmpty(list)){
                    lv_weituo_agent.removeEmptyView(emptyView);
                    myWeituoProjectAdapter.resetData(list);
                }else{
                    TextView emptyhinttTextView = (TextView) emptyView.findViewById(R.id.empty_hint_tv);
                    emptyhinttTextView.setText(R.string.no_coll_project);
                    lv_weituo_agent.setAdapter(null);
                    lv_weituo_agent.setEmptyView(emptyView);
                }
            }
        }
        //更新
        else if (requestCode == MyWeituoProjectAdapter.update_RequestCode && event.getType().equals(MyWeituoProjectAdapter.class.getName())) {
            // An update from the adapter drops any loaded pages and reloads page one behind the
            // loading dialog.
            pageNum = 1;
            initData(refresh_requestcode);
        }
        //加载
        else if (requestCode == load_requestcode && event.getType().equals(UserEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                projectItems = (ArrayList<ProjectItem>) event.getBundle().getSerializable("projectItemArrayList");
                myWeituoProjectAdapter.addData(projectItems);
            } else {
                // Undoes the increment made by the pull-up, and the toast tells the user no
                // further page was loaded.
                pageNum--;
                PromptManager.showCustomToast(mActivity, getString(R.string.no_more_data));
            }
            // Runs in both outcomes so the pull-up footer is always released.
            lv_weituo_agent.onRefreshComplete();
        }
    }

    public void setContext(CollectPage context) {
        this.context = context;
    }
}

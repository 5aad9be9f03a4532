/*
 * Lists the projects the current user has entrusted, loaded page by page from MyselfEngine into a
 * pull-to-refresh list. processLogic creates the adapter, registers with the EventBus and requests
 * page one. Pull-down resets page to 1 and pull-up increments it, each calling
 * getProjectEntrustList with a distinct request code. onEventMainThread matches replies by that
 * code and the MyselfEngine tag: page-one replies replace the rows or fall back to an empty view,
 * page-load replies append or roll the page back. An update event from the adapter restarts from
 * page one.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.MyselfProjectEntrustAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.MySelfEntrusetProject;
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
 * 项目委托
 */
public class ProjectEntrustpage extends BaseSubFragment {
    private PullToRefreshListView lv_project_entrust;
    private MyselfProjectEntrustAdapter projectEntrustAdapter;
    /**
     * Owning page passed into the adapter at creation, so setContext has to run before
     * processLogic for the adapter to receive it.
     */
    private MyWeiTuo context;
    /**
     * Marks page-one requests; page loads are marked with load_requestcode so their replies take a
     * different branch.
     */
    public static int refresh_requestcode = 300022;
    private ILoadingLayout loadingLayoutProxy;
    /**
     * Preference key holding the time of the last refresh, shown in the last-updated label.
     */
    private String TAG_refresh = ProjectEntrustpage.class.getSimpleName();
    private int load_requestcode = 200027;
    /**
     * One-based number of the page most recently requested.
     */
    private int page = 1;
    /**
     * Inflated in processLogic; shown only when page one fails and the adapter has no rows to
     * keep.
     */
    private View emptyView = null ;
    private ArrayList<MySelfEntrusetProject> entrusetProjects;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View entrustLayout = inflater.inflate(R.layout.page_weituo_agent, container, false);
        return entrustLayout;
    }

    @Override
    protected void findViewById(View view) {
        lv_project_entrust = (PullToRefreshListView) view.findViewById(R.id.lv_weituo_agent);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void setListener() {
        lv_project_entrust.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reads the previous refresh time, or now on first use, and stores now; the label
                // therefore shows the time before this pull.
                String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
                // Resetting to page 1 makes the reply replace the rows rather than append.
                page = 1;
                initRefresh(refresh_requestcode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; a failed reply decrements it so the same page is
                // asked for next time.
                page++;
                initRefresh(load_requestcode);
            }
        });
    }

    @Override
    protected void processLogic() {
        emptyView = View.inflate(mActivity, R.layout.empty_data, null) ;
        // Avoids registering this fragment with the bus twice when processLogic is called again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        projectEntrustAdapter = new MyselfProjectEntrustAdapter(mActivity, context);
        lv_project_entrust.setAdapter(projectEntrustAdapter);
        lv_project_entrust.setMode(PullToRefreshBase.Mode.BOTH);
        lv_project_entrust.onRefreshComplete();
        // Has to be set before initData, which writes the label through it.
        loadingLayoutProxy = lv_project_entrust.getLoadingLayoutProxy();
        initData(refresh_requestcode);
    }

    private void initRefresh(int requestCode) {
        // The pull-down handler has already read and stored the time for refresh requests;
        // repeating it here would read back the time just stored and the label would show now
        // instead of the previous refresh.
        if (requestCode != refresh_requestcode) {
            String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
            PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
            loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        }
        CCUser user = CCApp.getInstance().currentUser;
        MyselfEngine.getInstance().getProjectEntrustList(mActivity, requestCode, user.getUid(), "user", 3, page);
    }

    private void initData(int requestCode) {
        // Used for the first load and adapter-triggered reloads, so a blocking dialog is shown;
        // both reply branches dismiss it.
        mActivity.showLoadingDialog(getString(R.string.loading));
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        CCUser user = CCApp.getInstance().currentUser;
        MyselfEngine.getInstance().getProjectEntrustList(mActivity, requestCode, user.getUid(), "user", 3, page);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        // Page-one reply: the dialog and the spinner are cleared before looking at the result.
        if (requestCode== refresh_requestcode && event.getType().equals(MyselfEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            mActivity.dismissLoadingDialog();
            lv_project_entrust.onRefreshComplete();
            if (success) {
                entrusetProjects = (ArrayList<MySelfEntrusetProject>) event.getBundle().getSerializable("mySelfEntrusetProjectArrayList");
                // The adapter is attached again because the empty branch below detaches it with
                // setAdapter(null).
                lv_project_entrust.removeEmptyView(emptyView);
                lv_project_entrust.setAdapter(projectEntrustAdapter);
                projectEntrustAdapter.resetData(entrusetProjects);
            }else{
                // On failure existing rows stay visible; only an empty adapter switches to the
                // empty view with the no-entrusted-project hint.
                ArrayList<MySelfEntrusetProject> list = projectEntrustAdapter.getList();
                if(!ListUtils.isEmpty(list)){
                    lv_project_entrust.removeEmptyView(emptyView);
                    projectEntrustAdapter.resetData(list);
                }else{
                    TextView emptyhinttTextView = (TextView) emptyView.findViewById(R.id.empty_hint_tv);
                    emptyhinttTextView.setText(R.string.no_project_weito);
                    lv_project_entrust.setAdapter(null);
                    lv_project_entrust.setEmptyView(emptyView);
                }
            }
        }
        //更新
        else if (requestCode == MyselfProjectEntrustAdapter.update_requestCode && event.getType().equals(MyselfProjectEntrustAdapter.class.getName())) {
            // The adapter asked for a refresh, so loaded pages are dropped and page one is
            // requested again.
            page =1 ;
            initData(refresh_requestcode);
        } else if (requestCode == load_requestcode && event.getType().equals(MyselfEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                entrusetProjects = (ArrayList<MySelfEntrusetProject>) event.getBundle().getSerializable("mySelfEntrusetProjectArrayList");
                projectEntrustAdapter.addData(entrusetProjects);
            } else {
                // Example: page 2 pulled up to 3, request fails, page returns to 2 and the
                // no-more-data toast is shown.
                page--;
                PromptManager.showCustomToast(mActivity, getString(R.string.no_more_data));
            }
            // Called after either outcome so the pull-up footer stops loading.
            lv_project_entrust.onRefreshComplete();
        }
    }

    public void setContext(MyWeiTuo context) {
        this.context = context;
    }
}

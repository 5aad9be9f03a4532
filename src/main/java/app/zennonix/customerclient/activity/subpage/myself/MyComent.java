/*
 * Shows the signed-in user's own comments in a pull-to-refresh list that pages through the server
 * ten at a time. Requests go through UserEngine.getOwnCommentList, and the replies come back as
 * EventBus messages to onEventMainThread, which tells them apart by request code:
 * refresh_requestcode replaces the list and load_requestcode appends to it. Both paths share the
 * page field: refreshes reset it to 1, and loads raise it before sending. Events from the
 * add-comment page and from the list adapter also start a fresh first-page request, so the list
 * reloads after a comment is added or changed.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.housragent.AddCommentPage;
import app.zennonix.customerclient.adapter.mob.MyConmentAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.MyCommentEntity;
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
 * 我的评论
 *
 */

public class MyComent extends BaseSubFragment {

    private View title_back_img;
    private PullToRefreshListView lv_my_conment;
    private ArrayList<MyCommentEntity> commentEntities;
    private View emptyView = null;
    private MyConmentAdapter myConmentAdapter;
    private int requestCode = 100027;
    private ILoadingLayout loadingLayoutProxy;
    /**
     * Preference key under which the time of the latest request is stored and later read back for
     * the pull-to-refresh last-updated label.
     */
    private String TAG_refresh = "TradeCasePage";
    /**
     * Page size sent with every request.
     */
    private int pageNum = 10;
    /**
     * 1-based number of the page last requested; a pull-up raises it before sending and a failed
     * load lowers it again.
     */
    private int page = 1;
    /**
     * Request code for next-page loads; replies carrying it are appended to the list.
     */
    private int load_requestcode = 200025;
    /**
     * Request code for first-page loads; replies carrying it replace the whole list.
     */
    public static int refresh_requestcode = 300020;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup parent) {

        View myconment = inflater.inflate(R.layout.page_my_conment, parent, false);

        return myconment;
    }

    @Override
    protected void findViewById(View view) {

        lv_my_conment = (PullToRefreshListView) view.findViewById(R.id.lv_my_conment);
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

        title_back_img.setOnClickListener(this);

        lv_my_conment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Shows the previously stored request time as the last-updated label before the
                // new request starts.
                String refresh_time = PreferencesUtils.getString(mActivity,
                        TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                // 更新显示上次刷新的时间
                loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
                // A pull-down always restarts from the first page, so pages appended earlier are
                // dropped when the reply replaces the list.
                page = 1;
                initRefresh(refresh_requestcode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Raised before the request so the server gets the next page; for example, with
                // pages 1 and 2 shown, page becomes 3.
                page++;
                initRefresh(load_requestcode);
            }
        });
    }

    @Override
    protected void processLogic() {

        // Kept aside until a refresh fails with nothing listed, when it becomes the list's empty
        // view.
        emptyView = View.inflate(mActivity, R.layout.empty_data, null);

        // Registration lets onEventMainThread receive the engine's replies; the check avoids
        // registering twice if this runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        myConmentAdapter = new MyConmentAdapter(mActivity, this);

        lv_my_conment.setAdapter(myConmentAdapter);
        // 设置下拉刷新与下拉加载都可用
        lv_my_conment.setMode(PullToRefreshBase.Mode.BOTH);
        // 执行完成刷新
        lv_my_conment.onRefreshComplete();
        // Fetched before initData, which writes the last-updated label through it.
        loadingLayoutProxy = lv_my_conment.getLoadingLayoutProxy();
        initData(refresh_requestcode);

    }

    /**
     * Requests the current page without a loading dialog because the pull gesture already shows
     * progress; the label gets the previously stored time while the current time is saved for the
     * next request.
     */
    private void initRefresh(int requestCode) {
        String refresh_time = PreferencesUtils.getString(mActivity,
                TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh,
                TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        // 更新显示上次刷新的时间
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        CCUser user = CCApp.getInstance().currentUser;

        UserEngine.getInstance().getOwnCommentList(mActivity, requestCode, user.getUid(), page, pageNum);
    }


    /**
     * Sends the same request as initRefresh but shows a blocking loading dialog, which the
     * refresh_requestcode branch of onEventMainThread dismisses on success or failure.
     */
    private void initData(int requestCode) {

        mActivity.showLoadingDialog("");
        String refresh_time = PreferencesUtils.getString(mActivity,
                TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh,
                TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        // 更新显示上次刷新的时间
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        CCUser user = CCApp.getInstance().currentUser;

        UserEngine.getInstance().getOwnCommentList(mActivity, requestCode, user.getUid(), page, pageNum);

    }

    @Override
    public void onEventMainThread(EventMessage event) {

        int eventRequestCode = event.getRequestCode();
        if (eventRequestCode == refresh_requestcode && event.getType().equals(UserEngine.TAG)) {

            // The dialog and pull indicator are cleared before the outcome is checked, so both
            // stop either way.
            boolean success = event.getBundle().getBoolean("success");
            mActivity.dismissLoadingDialog();
            lv_my_conment.onRefreshComplete();
            if (success){
                commentEntities = (ArrayList<MyCommentEntity>) event.getBundle().getSerializable("commentEntities");
                // Reattaching the adapter undoes the null adapter set when an earlier refresh
                // failed with an empty list.
                lv_my_conment.setAdapter(myConmentAdapter);
                myConmentAdapter.resetData(commentEntities);

            }else {
                // On failure the rows already held are kept; only when there are none does the
                // page switch to the empty view with the no-comment hint.
                List<MyCommentEntity> list = myConmentAdapter.getList();
                if (!ListUtils.isEmpty(list)){
                    myConmentAdapter.resetData(list);
                }else {
                    ((TextView)emptyView.findViewById(R.id.empty_hint_tv)).setText(R.string.no_comment);
                    lv_my_conment.setAdapter(null);
                    lv_my_conment.setEmptyView(emptyView);
                }

            }

        } else if (eventRequestCode == AddCommentPage.add_comment_requestCode &&
                event.getType().equals(AddCommentPage.class.getName())) {
            // Only add-comment events tagged with this adapter's class name reload the list; other
            // events from that page are ignored here.
            String tag = event.getBundle().getString("TAG");
            if (MyConmentAdapter.class.getName().equals(tag)) {

                page = 1;
                initRefresh(refresh_requestcode);
            }


        } else if (eventRequestCode == MyConmentAdapter.update_requestCode &&
                event.getType().equals(MyConmentAdapter.class.getName())) {
            // An update reported by the adapter reloads from page 1 with the loading dialog.
            page = 1;
            initData(refresh_requestcode);
        }else if (eventRequestCode == load_requestcode && event.getType().equals(UserEngine.TAG)){
            boolean success = event.getBundle().getBoolean("success");
            if (success){
                commentEntities = (ArrayList<MyCommentEntity>) event.getBundle().getSerializable("commentEntities");
                myConmentAdapter.addData(commentEntities);
            }else {
                // Undoes the increment made on pull-up so the next pull asks for the same page
                // again; for example, a failed request for page 3 leaves page at 2.
                page--;
                PromptManager.showCustomToast(mActivity,getString(R.string.no_more_data));
            }
            lv_my_conment.onRefreshComplete();
        }

    }

}

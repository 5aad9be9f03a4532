/*
 * Lists the activities of one project. processLogic registers with the EventBus, builds the
 * adapter with the ProjectDetail given to setContext, and asks ProjectEngine for the list named by
 * the "projectid" argument. onEventMainThread takes the reply tagged with requestCode and either
 * fills the list or shows the empty layout. setContext has to be called before processLogic, since
 * the adapter receives the context only when it is created.
 */
package app.zennonix.customerclient.activity.subpage.project;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.ProjectDetaActivitiesAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.ProjectActivity;
import app.zennonix.customerclient.engine.ProjectEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.view.common.LinearLayoutForListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * 楼盘活动
 */
public class ProjectDerailActivities extends BaseSubFragment {
    public static int requestCode = 100030;//楼盘活动
    private LinearLayoutForListView lv_project_activity;
    private ProjectDetaActivitiesAdapter projectDetaActivitiesAdapter;
    private TextView empty_tv;
    private RelativeLayout empty_re;
    private ArrayList<ProjectActivity> projectActivityList;
    private ProjectDetail context;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View messageLayout = inflater.inflate(R.layout.page_project_pingjia, container, false);
        return messageLayout;
    }

    @Override
    protected void findViewById(View view) {
        lv_project_activity = (LinearLayoutForListView) view.findViewById(R.id.lv_house_conment);
        empty_tv = (TextView) view.findViewById(R.id.empty_tv);
        empty_re = (RelativeLayout) view.findViewById(R.id.empty_re);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        // This hint is set once and is shown whenever a reply fails or holds no activities.
        empty_tv.setText("暂无活动");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter is kept across reloads, so later replies only replace its data.
        if (projectDetaActivitiesAdapter == null) {
            projectDetaActivitiesAdapter = new ProjectDetaActivitiesAdapter(mActivity, context);
        }

        initData(requestCode);
    }

    /**
     * The parameter hides the static field, so the reply comes back under whatever code the caller
     * passes; processLogic passes requestCode.
     */
    private void initData(int requestCode) {
        // onEventMainThread closes this dialog when the matching reply arrives.
        mActivity.showLoadingDialog("正在加载...");
        String projectid = (String) getArguments().getSerializable("projectid");
        ProjectEngine.getInstance().getProjectActivities(mActivity, requestCode, CCApp.getInstance().currentUser.getUid(), projectid);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int i = event.getRequestCode();
        if (i == requestCode && event.getType().equals(ProjectEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            // A failure or an empty list shows the empty view.
            if (success && !ListUtils.isEmpty((ArrayList<ProjectActivity>) event.getBundle().getSerializable("projectActivityList"))) {
                empty_re.setVisibility(View.GONE);
                lv_project_activity.setVisibility(View.VISIBLE);
                // The list is read from the bundle a second time after the emptiness check;
                // resetData replaces the adapter's rows, and the adapter is then attached to the
                // view.
                projectActivityList = (ArrayList<ProjectActivity>) event.getBundle().getSerializable("projectActivityList");
                projectDetaActivitiesAdapter.resetData(projectActivityList);
                lv_project_activity.setAdapter(projectDetaActivitiesAdapter);
            } else {
                empty_re.setVisibility(View.VISIBLE);
                lv_project_activity.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Stores the parent ProjectDetail for the adapter; it is only read when processLogic first
     * creates the adapter.
     */
    public void setContext(ProjectDetail context) {
        this.context = context;
    }
}

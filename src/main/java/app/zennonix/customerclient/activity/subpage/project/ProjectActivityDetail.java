/*
 * Shows one activity's details. processLogic registers with the EventBus and asks ProjectEngine
 * for the activity named by the "id" argument. onEventMainThread takes the reply tagged with
 * requestCode, stores the ActivityEntity and fills the web view, time, address, status and
 * related-project list through initView. The sign-up button either opens the login dialog, sends a
 * join request under join_requestCode, or shows an already-registered dialog, depending on the
 * user's uid and the entity's joined flag. A successful join reply updates the cached entity and
 * labels in place, and an event with StartFragment's refresh code starts a fresh fetch.
 */
package app.zennonix.customerclient.activity.subpage.project;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.adapter.ActivityRelevantAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.ActivityEntity;
import app.zennonix.customerclient.bean.ActivityProjects;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.ProjectActivity;
import app.zennonix.customerclient.engine.ProjectEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.List;

/**
 * 功能:活动详情
 */

public class ProjectActivityDetail extends BaseSubFragment {
    /**
     * These codes tag ProjectEngine replies so onEventMainThread can tell the detail fetch from
     * the join request; being static, they are shared by every instance.
     */
    public static int requestCode = 100028;
    public static int join_requestCode = 500018;
    private ListView ll_project;
    private ActivityRelevantAdapter activityRelevantAdapter;
    private ImageView title_back_img, iv_pic;
    private Button btn_singn;
    private TextView textView;
    private WebView iv_web;
    private String projectid;
    /**
     * Holds the last activity loaded from the server; it is null until the first successful reply,
     * so the sign-up button does nothing before then.
     */
    private ActivityEntity activityEntity;
    private ProjectActivity projectActivity;
    private List<ActivityProjects> activityProjectses;
    private View emptyView;
    private View messageLayout;
    private TextView tv_time, tv_address, tv_status;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        messageLayout = inflater.inflate(R.layout.page_activity_detail, container, false);
        return messageLayout;
    }

    @Override
    protected void findViewById(View view) {
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        textView = (TextView) view.findViewById(R.id.textView);
        ll_project = (ListView) view.findViewById(R.id.ll_project);
        title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
        btn_singn = (Button) view.findViewById(R.id.btn_singn);
        iv_web = (WebView) view.findViewById(R.id.iv_web);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            case R.id.btn_singn:
                // An empty uid means no one is logged in, so the login dialog is shown with this
                // fragment passed along, and no join request is sent.
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
                    CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(ProjectActivityDetail.class.getName()));
                } else {
                    // joined is "0" for not yet registered and "1" for registered; an empty flag
                    // or any other value makes the tap do nothing.
                    if (activityEntity != null && !StringUtils.isEmpty(activityEntity.getJoined())) {
                        if ("0".equals(activityEntity.getJoined())) {
                            // The join_requestCode branch of onEventMainThread closes this dialog
                            // when the reply arrives.
                            mActivity.showLoadingDialog(getString(R.string.loading));
                            ProjectEngine.getInstance().joinActivity(mActivity, join_requestCode, CCApp.getInstance().getCurrentUser().getUid(), activityEntity.getActivityid());
                        } else if ("1".equals(activityEntity.getJoined())) {
                            PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt), mActivity.getString(R.string.have_name), mActivity.getString(R.string.ok));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        btn_singn.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        emptyView = View.inflate(mActivity, R.layout.empty_data, null);
        // The project id is read from the "id" argument, so arguments must be set before the
        // fragment starts.
        projectid = (String) getArguments().getSerializable("id");
        textView.setText(R.string.activty_detail);
        // The guard keeps a repeat call of processLogic from registering the same fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData(requestCode);
    }

    private void initData(int requestcode) {
        CCUser user = CCApp.getInstance().getCurrentUser();
        // The current user's uid is sent with the id, so the joined flag in the reply is for that
        // user; the reply is matched on requestCode in onEventMainThread.
        ProjectEngine.getInstance().getActivity(mActivity, requestCode, user.getUid(), projectid);
    }

    private void initView() {
        // When info is empty, nothing on the page is filled, not even time, address or status.
        if (!StringUtils.isEmpty(activityEntity.getInfo())) {
            // The HTML is shown with JavaScript turned off, and the null encoding means the data
            // is not treated as base64.
            iv_web.getSettings().setJavaScriptEnabled(false);
            iv_web.loadData(activityEntity.getInfo(), "text/html; charset=UTF-8", null);
            if (!StringUtils.isEmpty(activityEntity.getStart_time()) && !StringUtils.isEmpty(activityEntity.getEnd_time())) {
                // The start and end times are each formatted by TimeUtils and joined with "~"; if
                // either one is empty, the "no" string is shown instead.
                tv_time.setText(TimeUtils.stringToDate(activityEntity.getStart_time()) + "~" + TimeUtils.stringToDate(activityEntity.getEnd_time()));
            } else {
                tv_time.setText(R.string.no);
            }
            if (!StringUtils.isEmpty(activityEntity.getAddress())) {
                tv_address.setText(activityEntity.getAddress());
            } else {
                tv_address.setText(R.string.no);
            }
            if (!StringUtils.isEmpty(activityEntity.getJoined())) {
                if ("0".equals(activityEntity.getJoined())) {
                    tv_status.setText(R.string.no_name);
                    btn_singn.setText(R.string.i_want_name);
                } else if ("1".equals(activityEntity.getJoined())) {
                    tv_status.setText(R.string.already_name);
                    btn_singn.setText(R.string.have_name);
                }
            } else {
                tv_status.setText(R.string.no);
            }

            if (!ListUtils.isEmpty(activityEntity.get_projects())) {
                activityProjectses = activityEntity.get_projects();
                // The adapter is built and filled only the first time a non-empty list arrives;
                // later replies leave the rows already shown unchanged.
                if (activityRelevantAdapter == null) {
                    activityRelevantAdapter = new ActivityRelevantAdapter(mActivity, this);
                    activityRelevantAdapter.resetData(activityProjectses);
                    ll_project.setAdapter(activityRelevantAdapter);
                }
            } else {
                ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText(R.string.no_pro);
                ll_project.setAdapter(null);
                ll_project.setEmptyView(emptyView);
            }
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Each reply is routed by its request code; the detail and join branches also require the
        // ProjectEngine tag, while the refresh branch accepts an event of any type.
        int i = event.getRequestCode();
        if (i == requestCode && event.getType().equals(ProjectEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            // On failure only the dialog closes, and the content already on screen stays as it
            // was.
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                activityEntity = (ActivityEntity) event.getBundle().getSerializable("activityEntity");
                initView();
            }
        } else if (i == StartFragment.refresh_requestcode) {
            // The activity is fetched again, so the whole page, including the joined state, is
            // reloaded.
            initData(requestCode);
        } else if (i == join_requestCode && event.getType().equals(ProjectEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                showToast(getString(R.string.name_succ));
                // Marking the cached entity as joined makes the next tap show the
                // already-registered dialog instead of sending another join; with the flag now
                // "1", the check below sets the status to already_name.
                activityEntity.setJoined("1");
                btn_singn.setText(R.string.have_name);
                if (!StringUtils.isEmpty(activityEntity.getJoined())) {
                    if ("0".equals(activityEntity.getJoined())) {
                        tv_status.setText(R.string.no_name);
                    } else if ("1".equals(activityEntity.getJoined())) {
                        tv_status.setText(R.string.already_name);
                    }
                } else {
                    tv_status.setText(R.string.no);
                }
            }
        }
    }

}

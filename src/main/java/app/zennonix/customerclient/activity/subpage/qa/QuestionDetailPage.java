/*
 * Shows one question, passed in the arguments as a QaEntity, above a paged list of its replies,
 * and lets the user collect it, report it, share it or add an answer. Each server call goes
 * through QaEngine with a request code, and the result comes back as an EventMessage to
 * onEventMainThread, which picks a branch by that code and the QaEngine type. processLogic fills
 * the header from the entity and starts the first load. Pull-down reloads page 1 and pull-up asks
 * for the next page, both through the shared page counter. The header view moves between the
 * list's header slot and the empty view, depending on whether the last refresh succeeded, and
 * isFavoured holds the next collect action, kept in step with the entity after each successful
 * toggle.
 */
package app.zennonix.customerclient.activity.subpage.qa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.activity.subpage.ReportPage;
import app.zennonix.customerclient.adapter.qa.QaDetailsAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.QaEntity;
import app.zennonix.customerclient.bean.Reply;
import app.zennonix.customerclient.bean.ReplyData;
import app.zennonix.customerclient.engine.QaEngine;
import app.zennonix.customerclient.util.ShareUtil;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.PreferencesUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * @Description: 问题详情页面
 *
 */
public class QuestionDetailPage extends BaseSubFragment {


    public final static String TAG = "QuestionDetailPage";

    /**
     * Request code for reloads of page 1 (first load, pull-down, a successful added answer, a
     * StartFragment refresh event); its results replace the list.
     */
    public static int refresh_requestcode = 100054;

    /**
     * Request code for collect and uncollect calls, sent from the header button and from the popup
     * alike.
     */
    public static int collect_requestcode = 100055;

    /**
     * Request code for pull-up page loads; its results are appended to the adapter instead of
     * replacing it.
     */
    private int load_requestcode = 100056;

    /**
     * Number of replies requested per page.
     */
    private int pageNum = 10;

    /**
     * 1-based page of the last reply request; reset to 1 on reload, raised by pull-up, and lowered
     * again when a page load fails.
     */
    private int page = 1;

    /**
     * Preferences key for the last refresh time; it is the class TAG, so every instance of this
     * page reads and writes the same stored time.
     */
    private String TAG_refresh = QuestionDetailPage.TAG;
    private View view;
    /**
     * PullToRefreshListView wraps the real ListView, reached with getRefreshableView; header views
     * are added to that inner list.
     */
    private PullToRefreshListView lv_qa_details;

    private QaEntity qaEntity;
    /**
     * Result of the last successful refresh; its share URL feeds both share buttons, which do
     * nothing while it is null.
     */
    private ReplyData data;

    /**
     * Share, collect and report popup, built on the first title-bar tap and then reused.
     */
    private PopupWindow pw;
    private LinearLayout ll_pop;


    private RelativeLayout parents;

    private QaDetailsAdapter qaDetailsAdapter;

    private String isFavoured;// 下次提交的收藏操作：1 收藏，2 取消收藏

    private String isReply;// 当前问题是否被该经纪人回复

    private String content;

    private TextView tv_collect, tv_repor, tv_content_a, tv_collect_status, user_area, report_tv, answer_br_tv;

    private LinearLayout report_ll, ll_add_answer, collection_ll, ll_collect, circle_friend_ll, weixin_friend_ll;

    private View title_back_img, title_right_tv, page_q_details_header;

    private TextView tv_add_answer;

    private ImageView title_right_im, collection_img, im_change_as, im_collect;
    private ILoadingLayout loadingLayoutProxy;
    /**
     * Shown when a refresh fails; its ll_question_detail_header then holds the question header
     * instead of the list.
     */
    private View emptyView = null;
    private LinearLayout ll_question_detail_header;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.page_q_details, container, false);
        // Inflated once here, so every failed refresh reuses the same empty view and header
        // container.
        emptyView = View.inflate(mActivity, R.layout.empty_question_detail_layout, null);
        ll_question_detail_header = (LinearLayout) emptyView.findViewById(R.id.ll_question_detail_header);
        return view;
    }

    @Override
    protected void findViewById(View view) {

        // The question header is a separate layout that is not attached until the first refresh
        // result arrives; the header widgets below are found in it, not in the page view.
        page_q_details_header = View.inflate(mActivity, R.layout.page_q_details_header, null);
        lv_qa_details = (PullToRefreshListView) view.findViewById(R.id.lv_qa_details);
        title_back_img = view.findViewById(R.id.title_back_img);
        title_right_im = (ImageView) view.findViewById(R.id.title_right_im);
        tv_add_answer = (TextView) page_q_details_header.findViewById(R.id.tv_add_answer);
        tv_collect_status = (TextView) page_q_details_header.findViewById(R.id.tv_collect_status);
        im_change_as = (ImageView) page_q_details_header.findViewById(R.id.im_change_as);
        im_collect = (ImageView) page_q_details_header.findViewById(R.id.im_collect);
        answer_br_tv = (TextView) page_q_details_header.findViewById(R.id.answer_br_tv);
        tv_content_a = (TextView) page_q_details_header.findViewById(R.id.tv_content_a);
        ll_add_answer = (LinearLayout) page_q_details_header.findViewById(R.id.ll_add_answer);
        ll_collect = (LinearLayout) page_q_details_header.findViewById(R.id.ll_collect);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            case R.id.ll_collect://收藏
                // An empty uid means no one is logged in; the login dialog is shown for this page
                // instead of sending the request.
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
                    CCApp.getInstance()
                            .showNeedLoginDialog(mActivity, mActivity.getFragment(QuestionDetailPage.class.getName()));
                } else {
                    mActivity.showLoadingDialog(getString(R.string.loading));
                    // isFavoured is the action to send, not the current state; the label and icon
                    // only change when the collect result arrives.
                    QaEngine.getInstance()
                            .executeFavourite(mActivity, collect_requestcode,
                            CCApp.getInstance().getCurrentUser().getUid(), CCConstants.Collection_Type_QA,
                            qaEntity.getQuestion_id(), isFavoured);
                }
                break;

            case R.id.report_tv: {
                // Opens ReportPage with the same arguments as the popup's report entry.
                Bundle mbundle = new Bundle();
                mbundle.putString("target_id", qaEntity.getQuestion_id());
                mbundle.putString("type", "6");
                mbundle.putString("action", "1");
                mActivity.changeSubFragment(this, R.id.sub_page_container, ReportPage.class.getName(), mbundle);
            }
            break;

            case R.id.title_right_im:
                // The slide-in animation is started on the popup content each time it is shown,
                // not only on the first build.
                if (pw == null) {
                    initpop();
                }
                ll_pop.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.pop_translate_in_form_bottom));
                pw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.ll_add_answer:
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
                    CCApp.getInstance()
                            .showNeedLoginDialog(mActivity, mActivity.getFragment(QuestionDetailPage.class.getName()));
                    break;
                }
                // Only users whose is_agent is "1" may answer; everyone else gets a toast and
                // stays here.
                if (!"1".equals(CCApp.getInstance().getCurrentUser().getIs_agent())) {
                    mActivity.showToast(getString(R.string.apply_agent));
                    break;
                }
                // The label decides the target: comp_answer is set once this user has replied
                // (from is_reply or a successful AddAnswerPage result), so it opens
                // SupplementaryAnswer; any other label opens AddAnswerPage.
                if (tv_add_answer.getText().equals(getString(R.string.comp_answer))) {
                    im_change_as.setImageResource(R.drawable.qa_jianbi_lan);
                    Bundle bundle = new Bundle();
                    bundle.putString("question_id", qaEntity.getQuestion_id());
                    mActivity.changeSubFragment(this, mActivity.fragment_content_id,
                            SupplementaryAnswer.class.getName(), bundle);
                } else {
                    im_change_as.setImageResource(R.drawable.qa_jianbi_huida);
                    Bundle bundle = new Bundle();
                    bundle.putString("question_id", qaEntity.getQuestion_id());
                    mActivity.changeSubFragment(this, mActivity.fragment_content_id, AddAnswerPage.class.getName(),
                            bundle);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        ll_add_answer.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        title_right_im.setOnClickListener(this);
        // OnRefreshListener2 gives separate pull-down and pull-up callbacks, matching Mode.BOTH
        // set in processLogic.
        lv_qa_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label shows the time stored by the previous refresh, then the current time
                // is stored for the next one; with nothing stored yet the default is the current
                // time, so the first label shows now.
                String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
                        TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                PreferencesUtils.putString(mActivity, TAG_refresh,
                        TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                loadingLayoutProxy
                        .setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
                // Reset before the request so the reload asks for page 1 and later pull-ups
                // continue from page 2.
                page = 1;
                initData(refresh_requestcode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; onEventMainThread lowers it again if the page fails,
                // so the same page is asked for on the next pull-up.
                page++;
                initData(load_requestcode);
            }
        });
    }


    @Override
    protected void processLogic() {
        // Guarded so that a second run of processLogic on this instance does not register it
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments or a qaEntity nothing is filled in and no request is sent.
        Bundle arguments = getArguments();
        if (arguments != null) {
            qaEntity = (QaEntity) arguments.getSerializable("qaEntity");
            if (qaEntity != null) {
                content = qaEntity.getDescription();
                if (!StringUtils.isEmpty(content)) {
                    tv_content_a.setText(content);
                } else {
                    tv_content_a.setText(R.string.no_ques_desc);
                }
                answer_br_tv.setText(qaEntity.getTitle());
                // The entity flag is the current state ("1" = collected); isFavoured becomes the
                // opposite action, "2" to uncollect when collected, else "1" to collect, so null
                // or any other value counts as not collected.
                isFavoured = qaEntity.getIs_favourite();
                if (!StringUtils.isEmpty(isFavoured) && isFavoured.equals("1")) {
                    tv_collect_status.setText(R.string.colleced);
                    im_collect.setImageResource(R.drawable.collect_blue);
                    isFavoured = "2";
                } else {
                    isFavoured = "1";
                    tv_collect_status.setText(R.string.collection);
                    im_collect.setImageResource(R.drawable.qa_collect);
                }

                isReply = qaEntity.getIs_reply();

                // is_reply "1" means this user has already answered, so the button offers a
                // supplementary answer instead of a new one.
                if (!StringUtils.isEmpty(isReply) && isReply.equals("1")) {
                    im_change_as.setImageResource(R.drawable.qa_jianbi_lan);
                    tv_add_answer.setText(R.string.comp_answer);
                } else {
                    im_change_as.setImageResource(R.drawable.qa_jianbi_huida);
                    tv_add_answer.setText(R.string.add_answer);
                }

                qaDetailsAdapter = new QaDetailsAdapter(mActivity, this, qaEntity);
                lv_qa_details.setAdapter(qaDetailsAdapter);
                lv_qa_details.setMode(PullToRefreshBase.Mode.BOTH);
                lv_qa_details.onRefreshComplete();
                // Must be set before initData, which writes the last-update label through it.
                loadingLayoutProxy = lv_qa_details.getLoadingLayoutProxy();
                initData(refresh_requestcode);
            }
        }
    }

    private void initData(int requestCode) {
        // The loading dialog is closed again in onEventMainThread by the refresh and load
        // branches.
        mActivity.showLoadingDialog(getString(R.string.loading));
        // A pull-down has already updated the stored time and label in its handler, and a
        // pull-up keeps both.
        if (!lv_qa_details.isRefreshing()) {
            String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
                    TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
            PreferencesUtils.putString(mActivity, TAG_refresh,
                    TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
            loadingLayoutProxy
                    .setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        }

        // Sends the current page and page size; the uid is passed as it is, even when no one is
        // logged in.
        QaEngine.getInstance().getReplyList(mActivity, requestCode, qaEntity.getQuestion_id(),
                CCApp.getInstance().getCurrentUser().getUid(), page, pageNum);
    }


    // 分享、收藏、举报弹窗
    private void initpop() {
        if (pw == null) {
            pw = new PopupWindow();
        }
        // A new content view is inflated on each call, so the fields below always point to the
        // latest popup content.
        View view = View.inflate(mActivity, R.layout.dialog_one_share_detail, null);
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        tv_repor = (TextView) view.findViewById(R.id.tv_repor);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setContentView(view);
        parents = (RelativeLayout) view.findViewById(R.id.parents);
        LinearLayout ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
        collection_ll = (LinearLayout) view.findViewById(R.id.collection_ll);
        collection_img = (ImageView) view.findViewById(R.id.collection_img);
        // The comment entry of the shared popup layout is hidden on this page.
        ll_comment.setVisibility(View.GONE);
        report_ll = (LinearLayout) view.findViewById(R.id.report_ll);
        tv_collect = (TextView) view.findViewById(R.id.tv_collect);
        // Same state-to-action mapping as in processLogic with the popup's own icons; it resets
        // isFavoured from the entity, which the collect result keeps current.
        if ("1".equals(qaEntity.getIs_favourite())) {
            tv_collect.setText(R.string.colleced);
            isFavoured = "2";
            collection_img.setImageResource(R.drawable.start_collected);

        } else {
            isFavoured = "1";
            tv_collect.setText(R.string.collection);
            collection_img.setImageResource(R.drawable.cancle_collected);

        }
        weixin_friend_ll = (LinearLayout) view.findViewById(R.id.weixin_friend_ll);
        circle_friend_ll = (LinearLayout) view.findViewById(R.id.circle_friend_ll);
        weixin_friend_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 回答列表未加载成功时没有分享链接
                if (data == null) {
                    return;
                }
                ShareUtil shareUtil = new ShareUtil();
                // The share URL comes from the last successful refresh.
                shareUtil.sharewx(mActivity, data.getShare_url(),
                        getString(R.string.app_name),
                        getString(R.string.qa_share));
            }
        });
        circle_friend_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                ShareUtil shareUtil = new ShareUtil();
                shareUtil.sharewxcircle(mActivity, data.getShare_url(),
                        getString(R.string.app_name),
                        getString(R.string.qa_share));
            }
        });
        // Tapping the root layout around the content stops the slide-in animation and closes the
        // popup.
        parents.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_pop.clearAnimation();
                pw.dismiss();
            }
        });
        collection_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Unlike the header button, this path closes the popup before sending; with no
                // login the popup is left open behind the dialog.
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
                    CCApp.getInstance()
                            .showNeedLoginDialog(mActivity,
                                    mActivity.getFragment(QuestionDetailPage.class.getName()));
                } else {
                    pw.dismiss();
                    mActivity.showLoadingDialog(getString(R.string.loading));
                    QaEngine.getInstance()
                            .executeFavourite(mActivity, collect_requestcode,
                                    CCApp.getInstance().getCurrentUser().getUid(), CCConstants.Collection_Type_QA,
                                    qaEntity.getQuestion_id(), isFavoured);
                }
            }
        });
        report_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle mbundle = new Bundle();
                mbundle.putString("target_id", qaEntity.getQuestion_id());
                mbundle.putString("type", "6");
                mbundle.putString("action", "1");
                // Navigates first, then clears the animation and dismisses the popup.
                mActivity.changeSubFragment(QuestionDetailPage.this, R.id.sub_page_container, ReportPage.class.getName(), mbundle);
                ll_pop.clearAnimation();
                pw.dismiss();
            }
        });
    }

    @Override
    public void onFragmentResult(Fragment fragment, Bundle bundle) {
        // Only AddAnswerPage results are handled; a missing add_success key reads as false and
        // changes nothing.
        if (fragment instanceof AddAnswerPage) {
            boolean add_success = bundle.getBoolean("add_success");
            if (add_success) {
                // Reloads from page 1 so the new answer shows, and switches the button to
                // supplementary answer so the next tap opens SupplementaryAnswer.
                page = 1;
                initData(refresh_requestcode);
                isReply = "1";
                im_change_as.setImageResource(R.drawable.qa_jianbi_lan);
                tv_add_answer.setText(R.string.comp_answer);
            }
        }

    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        // The type check keeps events from other senders that use the same number out of this
        // branch.
        if (requestCode == refresh_requestcode && event.getType().equals(QaEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            mActivity.dismissLoadingDialog();
            lv_qa_details.onRefreshComplete();
            if (success) {
                // Kept for sharing; the reply list inside replaces the adapter's data.
                data = (ReplyData) event.getBundle().getSerializable("data");
                ArrayList<Reply> reply = (ArrayList<Reply>) data.get_list();
                lv_qa_details.removeEmptyView(emptyView);
                // The adapter is detached before the header is re-added, since ListView on older
                // platforms rejects addHeaderView once an adapter is set; removing the header
                // first keeps it from being added twice.
                lv_qa_details.getRefreshableView().setAdapter(null);
                // After a failed refresh the header sits in the empty view; a view can have only
                // one parent, so it is detached there first and its LinearLayout params are
                // replaced with list params.
                ll_question_detail_header.removeAllViews();
                page_q_details_header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                lv_qa_details.getRefreshableView().removeHeaderView(page_q_details_header);
                lv_qa_details.getRefreshableView().addHeaderView(page_q_details_header);
                qaDetailsAdapter.resetData(reply);
                lv_qa_details.setAdapter(qaDetailsAdapter);
            } else {
                // Failure moves the header out of the list into the empty view, so the question
                // stays visible above the no-answers hint.
                lv_qa_details.getRefreshableView().removeHeaderView(page_q_details_header);
                lv_qa_details.setAdapter(null);
                ll_question_detail_header.removeAllViews();
                ll_question_detail_header.addView(page_q_details_header);
                ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText(R.string.no_ans);
                lv_qa_details.setAdapter(null);
                lv_qa_details.setEmptyView(emptyView);
            }
        } else if (requestCode == StartFragment.refresh_requestcode) {
            // Any event with StartFragment's refresh code reloads page 1, whatever its type.
            page = 1;
            initData(refresh_requestcode);
        } else if (requestCode == load_requestcode && event.getType().equals(QaEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            mActivity.dismissLoadingDialog();
            if (success) {
                // Paged results come under the same "data" key (ReplyData) as a refresh.
                ArrayList<Reply> reply = (ArrayList<Reply>) ((ReplyData) event.getBundle().getSerializable("data")).get_list();
                // Appends this page to the replies already shown.
                qaDetailsAdapter.addData(reply);
            } else {
                // Example: pull-up raised page from 2 to 3; on failure it returns to 2, so the
                // next pull-up requests page 3 again.
                page--;
                PromptManager.showCustomToast(mActivity, getString(R.string.no_more_data));
            }
            // Ends the pull-up spinner whether the page loaded or not.
            lv_qa_details.onRefreshComplete();
        } else if (requestCode == collect_requestcode && event.getType().equals(QaEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            mActivity.dismissLoadingDialog();
            if (success) {
                // isFavoured still holds the action just sent: "1" was a collect, so the entity
                // becomes collected ("1") and the next action is "2"; otherwise it was an
                // uncollect, the entity becomes "2" and the next action is "1".
                if (isFavoured.equals("1")) {
                    showToast(getString(R.string.coll_succ));
                    tv_collect_status.setText(R.string.colleced);
                    isFavoured = "2";
                    im_collect.setImageResource(R.drawable.collect_blue);
                    qaEntity.setIs_favourite("1");

                } else {
                    isFavoured = "1";
                    tv_collect_status.setText(R.string.collection);
                    qaEntity.setIs_favourite("2");
                    im_collect.setImageResource(R.drawable.qa_collect);
                    showToast(getString(R.string.coll_cancle));
                }
                // The popup fields exist only after its first opening; then its label and icon
                // follow the entity, and isFavoured is derived again with the same result.
                if (tv_collect != null && collection_img != null) {
                    if ("1".equals(qaEntity.getIs_favourite())) {
                        tv_collect.setText(R.string.colleced);
                        isFavoured = "2";
                        collection_img.setImageResource(R.drawable.start_collected);
                    } else {
                        isFavoured = "1";
                        tv_collect.setText(R.string.collection);
                        collection_img.setImageResource(R.drawable.cancle_collected);
                    }
                }
                // Posts the question id, the next action and the updated entity under the
                // collection refresh code, so other receivers of that code can update their own
                // copies.
                Bundle bundle = new Bundle();
                bundle.putString("question_id", qaEntity.getQuestion_id());
                bundle.putString("is_favourite", isFavoured);
                bundle.putSerializable("qaEntity", qaEntity);
                EventBus.getDefault()
                        .post(new EventMessage(CCConstants.refresh_collection_requestCode, QuestionDetailPage.class.getName(), bundle));
            }
        }


    }


}

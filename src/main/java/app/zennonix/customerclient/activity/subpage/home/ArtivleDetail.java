/*
 * Shows one article: it fetches the article by the id and invite_uid passed in its arguments,
 * loads the article body into a WebView, and once the page finishes loading fills in the invited
 * agents, the latest comments and the favourite icon. All server calls go through OtherEngine and
 * their results come back asynchronously on EventBus, where onEventMainThread routes each one by
 * request code to the matching update. The loaded RecommendArticle and the local commentList are
 * the shared state that the click handlers, popups and event branches read and change.
 * processLogic must run first, because it registers for events and starts the fetch that every
 * later step needs.
 */
package app.zennonix.customerclient.activity.subpage.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.adapter.ArticleCommentAdapter;
import app.zennonix.customerclient.adapter.ArticleCommentListAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.Comment;
import app.zennonix.customerclient.bean.CommentInfo;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.RecommendArticle;
import app.zennonix.customerclient.bean.ServiceArea;
import app.zennonix.customerclient.engine.OtherEngine;
import app.zennonix.customerclient.util.ShareUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.view.common.CircleImageView;
import com.view.common.LinearLayoutForListView;
import com.wawj.app.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment screen for one article, driven by its fragment base class through loadViewLayout,
 * findViewById, setListener and processLogic, and by EventBus replies routed through
 * onEventMainThread.
 */
public class ArtivleDetail extends BaseSubFragment {
    /**
     * Request codes tag each OtherEngine call so onEventMainThread can tell which reply an event
     * carries; requestCode marks the first article fetch, which triggers a full render.
     */
    public static int requestCode = 100049;
    /**
     * Marks replies to a comment posted from this screen's own comment popup.
     */
    public static int comment_requestCode = 100050;
    /**
     * Marks an article re-fetch after a refresh event; its reply only replaces the article object
     * and does not redraw the page.
     */
    public static int updata_requestCode = 100055;
    /**
     * Marks favourite-toggle replies; it is also reused as the code of the event this class posts
     * after a successful toggle.
     */
    public static int collection_requestCode = 100051;
    private ImageView iv_articaldesc_zanmbia;
    private ImageView title_back_img;
    private ImageView iv_articaldesc_comment_scrol;
    private ImageView iv_articaldesc_share;
    private ProgressBar progressBar;
    private TextView tv_comment;
    private TextView look_more;
    private TextView textView;
    private LinearLayout ll_pop;
    private LinearLayoutForListView ll_add;
    private String id;
    private String invite_uid;
    /**
     * Set only by successful article replies; stays null until the first fetch succeeds, so
     * handlers that read it assume that fetch has finished.
     */
    private RecommendArticle article;
    private LinearLayout ll_add_comment;
    private LinearLayout ll_comment;
    private TextView tv_comment_num;
    private ImageView title_right_tv;
    private View inflate;
    private WebView webview;
    private PopupWindow pw;
    private ImageView iv_1, iv_2;
    private TextView tv_score1, tv_score2;
    private TextView tv_success_case1, tv_success_case2;
    private TextView tv_local1, tv_local2;
    private TextView tv_comment_num1, tv_comment_num2;
    private TextView agent_name_tv1, agent_name_tv2;
    private RatingBar ratingBar1, ratingBar2;
    private LinearLayout ll_1;
    private LinearLayout ll_add_agent;
    private LinearLayout ll_rc;
    /**
     * Comments currently shown under the article; setOther takes it from the article's
     * CommentInfo, and the add and delete branches edit it in place before rebuilding the adapter.
     */
    private List<Comment> commentList;

    private ArticleCommentAdapter commentAdapter;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Kept in a field because both popups are anchored to this root view through
        // showAtLocation.
        inflate = inflater.inflate(R.layout.page_article_detail, container,
                false);
        return inflate;
    }

    @Override
    protected void findViewById(View view) {
        textView = (TextView) view.findViewById(R.id.textView);
        look_more = (TextView) view.findViewById(R.id.look_more);
        title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
        ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
        webview = (WebView) view.findViewById(R.id.webview);
        title_right_tv = (ImageView) view.findViewById(R.id.title_right_tv);
        iv_articaldesc_comment_scrol = (ImageView) view.findViewById(R.id.iv_articaldesc_comment_scrol);
        ll_add_agent = (LinearLayout) view.findViewById(R.id.ll_add_agent);
        ll_rc = (LinearLayout) view.findViewById(R.id.ll_rc);
        ll_add = (LinearLayoutForListView) view.findViewById(R.id.ll_add);
        ll_add_comment = (LinearLayout) view.findViewById(R.id.ll_add_comment);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        tv_comment_num = (TextView) view.findViewById(R.id.tv_comment_num);
        iv_articaldesc_zanmbia = (ImageView) view.findViewById(R.id.iv_articaldesc_zanmbia);
        iv_articaldesc_share = (ImageView) view.findViewById(R.id.iv_articaldesc_share);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }

    @Override
    public void onClick(View view) {
        // The share icon and the title-bar icon open the same share popup, and the "more" text and
        // the comment icon both open CommentPage with the whole article.
        switch (view.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            case R.id.title_right_tv:
                initpop();
                // initpop runs before the animation so ll_pop points at the freshly inflated panel
                // that is about to be shown.
                ll_pop.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.pop_translate_in_form_bottom));
                pw.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_comment:
                // An empty uid means no user is logged in; the login dialog is shown with this
                // fragment and the handler returns before any popup opens.
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
                    CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(ArtivleDetail.class.getName()));
                    return;
                }
                addComment();
                break;
            case R.id.look_more:
                Bundle bundle_ = new Bundle();
                bundle_.putSerializable("article", article);
                // Passes the whole loaded article, so CommentPage receives null if the article has
                // not arrived yet.
                mActivity.changeSubFragment(this, mActivity.fragment_content_id, CommentPage.class.getName(), bundle_);
                break;
            case R.id.iv_articaldesc_comment_scrol:
                Bundle bundle = new Bundle();
                bundle.putSerializable("article", article);
                mActivity.changeSubFragment(this, mActivity.fragment_content_id, CommentPage.class.getName(), bundle);
                break;
            case R.id.iv_articaldesc_zanmbia:
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
                    CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(ArtivleDetail.class.getName()));
                    return;
                }
                mActivity.showLoadingDialog(getString(R.string.loading));
                // Toggles the current state: "1" sends action "0", and anything else, including
                // null, sends "1". The new state is applied only when the collection_requestCode
                // reply reports success.
                String user_favourite = article.getUser_favourite();
                String action = "";
                if ("1".equals(user_favourite)) {
                    action = "0";
                } else {
                    action = "1";
                }
                // Sends the user id, a fixed type argument, the article id and the toggled action;
                // the loading dialog opened above is closed in the collection branch of
                // onEventMainThread.
                OtherEngine.getInstance().executeFavourite(mActivity, collection_requestCode, CCApp.getInstance().getCurrentUser().getUid(), "6", article.getId(), action);
                break;
            case R.id.iv_articaldesc_share:
                initpop();
                ll_pop.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.pop_translate_in_form_bottom));
                pw.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }


    private RelativeLayout parents;
    private LinearLayout report_ll;
    private LinearLayout weixin_friend_ll;
    private LinearLayout circle_friend_ll;
    /**
     * Builds the bottom share popup. The PopupWindow object is created once and reused, but its
     * content is inflated again on every call, so ll_pop and the click handlers always refer to
     * the panel that is currently displayed.
     */
    private void initpop() {
        if (pw == null) {
            pw = new PopupWindow();
        }
        View view = View.inflate(mActivity, R.layout.dialog_one_share_detail, null);
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        TextView view1 = (TextView) view.findViewById(R.id.tv_repor);
        pw.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pw.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key and touch focus while it is showing.
        pw.setFocusable(true);
        pw.setContentView(view);
        parents = (RelativeLayout) view.findViewById(R.id.parents);

        // The collection, report and comment rows of the shared layout are hidden because this
        // screen offers only the two share targets.
        view.findViewById(R.id.collection_ll).setVisibility(View.GONE);

        report_ll = (LinearLayout) view.findViewById(R.id.report_ll);
        report_ll.setVisibility(View.GONE);
        view.findViewById(R.id.ll_comment).setVisibility(View.GONE);

        // Share buttons are wired only once the article and its content path are present;
        // otherwise a prompt dialog appears and the popup opens with no share actions.
        if (article != null && !StringUtils.isEmpty(article.getPost_content())) {
            weixin_friend_ll = (LinearLayout) view.findViewById(R.id.weixin_friend_ll);
            circle_friend_ll = (LinearLayout) view.findViewById(R.id.circle_friend_ll);

            weixin_friend_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtil shareUtil = new ShareUtil();
                    // The share link is built from the article id and the article's own invite
                    // uid, with the title as the heading and the excerpt as the description.
                    shareUtil.sharewx(mActivity, "http://www.share-host.example/index.php?g=portal&m=article&a=app_share&id=" + article.getId() + "&invite_uid=" + article.getInvite_uid(), article.getPost_title(), article.getPost_excerpt());
                }
            });
            circle_friend_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtil shareUtil = new ShareUtil();
                    // Same link and text as the friend share, sent through the circle share call
                    // instead.
                    shareUtil.sharewxcircle(mActivity, "http://www.share-host.example/index.php?g=portal&m=article&a=app_share&id=" + article.getId() + "&invite_uid=" + article.getInvite_uid(), article.getPost_title(), article.getPost_excerpt());
                }
            });
        } else {
            PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt), mActivity.getString(R.string.check_net), mActivity.getString(R.string.ok));
        }
        // Tapping the backdrop around the panel clears the entry animation and closes the popup.
        parents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pop.clearAnimation();
                pw.dismiss();
            }
        });
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        look_more.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        iv_articaldesc_share.setOnClickListener(this);
        iv_articaldesc_zanmbia.setOnClickListener(this);
        iv_articaldesc_comment_scrol.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        title_right_tv.setVisibility(View.VISIBLE);
        // Guarded because processLogic may run again on the same instance, and registering an
        // already-registered subscriber would fail.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        textView.setVisibility(View.GONE);
        // Both arguments are required by the fetch; they are kept in fields so the refresh branch
        // can repeat the same request.
        id = getArguments().getString("id");
        invite_uid = getArguments().getString("invite_uid");

        initData();
    }

    /**
     * Starts the first article fetch; guests send an empty uid so the request still goes out,
     * while a logged-in user's uid is sent along with it.
     */
    private void initData() {
        mActivity.showLoadingDialog("正在请求...");
        if(StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())){
            OtherEngine.getInstance().getArticle(mActivity, requestCode, id, invite_uid,"");
        }else{
            OtherEngine.getInstance().getArticle(mActivity, requestCode, id, invite_uid, CCApp.getInstance().getCurrentUser().getUid());
        }
    }

    /**
     * Renders the fetched article and hooks page-load progress to the rest of the screen, so
     * agents and comments appear only after the body has loaded.
     */
    @SuppressWarnings("deprecation")
    private void setView() {
        // post_content is a path appended to CCConstants.HOST, not inline HTML.
        webview.loadUrl(CCConstants.HOST + article.getPost_content());
        WebSettings mWebSettings = webview.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        // 设置可以访问文件
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        // 1024 × 1024 × 8 = 8,388,608 bytes; the long literals keep the product in long
        // arithmetic.
        mWebSettings.setAppCacheMaxSize(1024L * 1024L * 8L);// 设置缓冲大小，8M
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setUseWideViewPort(true);
        // 设置Web视图
        webview.setWebChromeClient(new MyWebChromeClient());
        // On press and release the WebView asks for focus if it lacks it, so fields in the page
        // can receive keyboard input; returning false leaves the touch to the WebView's own
        // handling.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        // This client is the one in effect once setView returns, so its progress callback drives
        // the progress bar and setOther.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden and setOther fills the rest of the screen; any lower
                // value shows the bar at that percentage.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    setOther();
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private PopupWindow addCommentpop;
    private TextView btn_commit_comment;
    private TextView btn_cancel_comment;
    private EditText et_comment;
    private InputMethodManager comment_systemService;
    // 添加评论
    public void addComment() {
        // The popup object is reused, but its content and listeners are rebuilt on each call so
        // et_comment always points at the visible field.
        if (addCommentpop == null) {
            addCommentpop = new PopupWindow();
        }
        View view = View.inflate(mActivity, R.layout.pop_add_comment, null);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        btn_commit_comment = (TextView) view.findViewById(R.id.btn_commit);
        btn_cancel_comment = (TextView) view.findViewById(R.id.btn_cancel);
        LinearLayout main_ll = (LinearLayout) view.findViewById(R.id.main_ll);

        // Kept in a field so the dismiss listener and the backdrop handler can hide the keyboard
        // for this field later.
        comment_systemService = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        comment_systemService.showSoftInputFromInputMethod(et_comment.getWindowToken(), 0);
        btn_commit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = et_comment.getText().toString().trim();

                if (StringUtils.isEmpty(comment)) {
                    mActivity.showToast(getString(R.string.not_comment_empty));
                    return;
                } else {
                    addCommentpop.dismiss();
                    mActivity.showLoadingDialog(getString(R.string.loading));
                    OtherEngine.getInstance().addComment(mActivity, comment_requestCode, "", CCApp.getInstance().getUserName(), article.getId(), comment, System.currentTimeMillis());
                }
            }
        });
        btn_cancel_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCommentpop.dismiss();
            }
        });
        addCommentpop.setContentView(view);
        // Width comes from the display width, and height fills the window, so the backdrop covers
        // the whole screen.
        int w = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        addCommentpop.setWidth(w);
        addCommentpop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        addCommentpop.setFocusable(true);
        addCommentpop.setAnimationStyle(R.style.mystyle2);
        // A transparent background, so only the layout's own content is drawn over the page.
        ColorDrawable dw = new ColorDrawable(0);
        addCommentpop.setBackgroundDrawable(dw);
        // Adjust-resize makes the window shrink when the keyboard opens, keeping the input and its
        // buttons above the keyboard.
        addCommentpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every dismissal path, whether submit, cancel or backdrop, ends here, so the keyboard is
        // always hidden when the popup closes.
        addCommentpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                comment_systemService.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
            }
        });
        addCommentpop.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        // main_ll acts as the tappable backdrop: a tap hides the keyboard and closes the popup
        // without posting anything.
        main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment_systemService.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
                addCommentpop.dismiss();
            }
        });
    }

    /**
     * Fills everything below the article body from the loaded article: a row per invited agent,
     * the first page of comments with the total count, and the favourite icon state. It finally
     * reveals the comment bar, so that bar stays hidden until a page load completes.
     */
    private void setOther() {
        List<HouseAgent> invite_users = article.getInviteUsers();
        if (!ListUtils.isEmpty(invite_users)) {
            ll_rc.setVisibility(View.VISIBLE);
            // Old rows are cleared first, so a repeated call replaces the agent rows instead of
            // adding duplicates.
            ll_add_agent.removeAllViews();
            for (int j = 0; j < invite_users.size(); j++) {
                View inflate = View.inflate(mActivity, R.layout.item_agent_artivle, null);
                agent_name_tv1 = (TextView) inflate.findViewById(R.id.agent_name_tv1);
                tv_comment_num1 = (TextView) inflate.findViewById(R.id.tv_comment_num1);
                tv_local1 = (TextView) inflate.findViewById(R.id.tv_local1);
                tv_score1 = (TextView) inflate.findViewById(R.id.tv_score1);
                tv_success_case1 = (TextView) inflate.findViewById(R.id.tv_success_case1);
                ratingBar1 = (RatingBar) inflate.findViewById(R.id.ratingBar1);
                // The row's fields are reassigned on every pass, so after the loop they refer to
                // the last agent's row only.
                iv_1 = (CircleImageView) inflate.findViewById(R.id.iv_1);
                ll_1 = (LinearLayout) inflate.findViewById(R.id.ll_1);
                // Final so the row's click handler opens this row's own agent even after the loop
                // has moved on.
                final HouseAgent houseAgent = invite_users.get(j);
                String area_name = "";
                BigDecimal bd = null;
                String agent_score = houseAgent.getAgent_score();
                // The raw score drives the stars, and the label rounds half-up to one decimal:
                // "4.25" shows 4.3 and "4" shows 4.0. A missing score shows zero stars and "0.0".
                if (!StringUtils.isEmpty(agent_score)) {
                    ratingBar1.setRating(Float.parseFloat(agent_score));
                    // Float.parseFloat and the BigDecimal constructor throw on non-numeric text,
                    // and nothing here catches that, so the score must be a number or empty.
                    bd = new BigDecimal(agent_score);
                    bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                    tv_score1.setText(bd + "");
                } else {
                    ratingBar1.setRating(0);
                    tv_score1.setText("0.0");
                }

                String area = houseAgent.getService_area();
                try {
                    if (!StringUtils.isEmpty(area)) {
                        // service_area holds a JSON array of areas; each name is appended with a
                        // leading space, so two areas named A and B give " A B".
                        List<ServiceArea> areas = JSON.parseArray(area, ServiceArea.class);
                        if (!ListUtils.isEmpty(areas)) {
                            for (int i = 0; i < areas.size(); i++) {
                                ServiceArea serviceArea = areas.get(i);
                                area_name = area_name + " " + StringUtils.nullStrToEmpty(serviceArea.getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtils.isEmpty(area_name.toString())) {
                    tv_local1.setText(area_name.toString());
                } else {
                    tv_local1.setText(R.string.no);
                }

                // Missing deal counts show "0" and missing nicknames show an empty name.
                if (!StringUtils.isEmpty(houseAgent.getDeal_num())) {
                    tv_success_case1.setText(houseAgent.getDeal_num());
                } else {
                    tv_success_case1.setText("0");
                }
                if (!StringUtils.isEmpty(houseAgent.getNickname())) {
                    agent_name_tv1.setText(houseAgent.getNickname());
                } else {
                    agent_name_tv1.setText("");
                }
                // 显示图片的配置

                ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + houseAgent.getAvatar(), iv_1, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
                ll_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("houseAgent", houseAgent);
                        // Opens the agent's detail screen with the agent object passed as a
                        // serializable argument.
                        mActivity.changeSubFragment(ArtivleDetail.this, mActivity.fragment_content_id, HouseAgentDetails.class.getName(), bundle);
                    }
                });
                ll_add_agent.addView(inflate);
            }
        } else {
            // With no invited agents the whole recommendation section is hidden.
            ll_rc.setVisibility(View.GONE);
        }
        // 判断评论是否为空
        CommentInfo commentInfo = article.getCommentInfo();
        // With no CommentInfo at all the comment views keep their layout defaults; an empty list
        // hides the preview block and the "more" link.
        if (commentInfo != null) {
            commentList = commentInfo.getCommentList();
            if (!ListUtils.isEmpty(commentList)) {
                look_more.setVisibility(View.VISIBLE);
                ll_add_comment.setVisibility(View.VISIBLE);
                // The header shows the server's total count, which can exceed the number of
                // comments in the preview list.
                tv_comment_num.setText(getString(R.string.comment) + "(" + commentInfo.getComment_count() + getString(R.string.a) + ")");
                // This is a local variable, so the commentAdapter field stays unchanged until an
                // add or delete replaces it.
                ArticleCommentAdapter commentAdapter = new ArticleCommentAdapter(mActivity, commentList,commentInfo.getComment_count());
                ll_add.setAdapter(commentAdapter);
                // The adapter's rows are created only when bindLinearLayout is called after
                // setting it.
                ll_add.bindLinearLayout();
            } else {
                look_more.setVisibility(View.GONE);
                ll_add_comment.setVisibility(View.GONE);
            }
        }

        // 判断是否收藏
        if ("1".equals(article.getUser_favourite())) {
            iv_articaldesc_zanmbia.setImageResource(R.drawable.faveraterpress);
        } else {
            iv_articaldesc_zanmbia.setImageResource(R.drawable.faverate);
        }
        ll_comment.setVisibility(View.VISIBLE);
    }

    /**
     * Passes title and progress updates straight to the base WebChromeClient without further
     * handling.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int i = event.getRequestCode();
        if (i == requestCode && event.getType().equals(OtherEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                // On failure the loading dialog still closes but nothing is drawn, so the screen
                // stays blank.
                article = (RecommendArticle) event.getBundle().getSerializable("article");
                if (article != null) {
                    setView();
                }
            }
        } else if (i == updata_requestCode && event.getType().equals(OtherEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                // Only the stored article is replaced; the web page, agents and comments on screen
                // are not redrawn.
                article = (RecommendArticle) event.getBundle().getSerializable("article");
            }
        } else if (i == StartFragment.refresh_requestcode) {
            if(StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())){
                OtherEngine.getInstance().getArticle(mActivity, updata_requestCode, id, invite_uid,"");
            }else{
                OtherEngine.getInstance().getArticle(mActivity, updata_requestCode, id, invite_uid, CCApp.getInstance().getCurrentUser().getUid());
            }
        } else if (i == collection_requestCode && event.getType().equals(OtherEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                String action = event.getBundle().getString("action");
                // The server's returned action becomes the stored favourite state, so the icon
                // follows what the server confirmed rather than what was requested.
                article.setUser_favourite(action);
                if ("1".equals(article.getUser_favourite())) {
                    iv_articaldesc_zanmbia.setImageResource(R.drawable.faveraterpress);
                } else {
                    iv_articaldesc_zanmbia.setImageResource(R.drawable.faverate);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("article", article);
                // The updated article is posted on the bus under collection_requestCode with this
                // class's name as the event type.
                EventBus.getDefault().post(new EventMessage(collection_requestCode, ArtivleDetail.class.getName(), bundle));
            }
        } else if (i == ArticleCommentListAdapter.requestCode && event.getType().equals(OtherEngine.TAG)) {
            //删除评论
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                String id = event.getBundle().getString("id");
                String size = event.getBundle().getString("size");
                if (!StringUtils.isEmpty(id)) {
                    // Only the first comment with a matching id is removed; an id that matches
                    // nothing leaves the list as it is but still lowers the count.
                    for (int j = 0; j < commentList.size(); j++) {
                        if (id.equals(commentList.get(j).getId())) {
                            commentList.remove(j);
                            break;
                        }
                    }
                    CommentInfo commentInfo = article.getCommentInfo();
                    if (commentInfo != null) {
                        // The new count is size minus one, so "5" becomes 4; size must be numeric
                        // or Integer.parseInt throws. The count is written back into the article's
                        // comments JSON so later screens read the updated value.
                        commentInfo.setComment_count((Integer.parseInt(size) - 1) + "");
                        article.setComments(JSONObject.toJSON(commentInfo).toString());
                    }
                    // 如果集合为null 则 隐藏View
                    if (!ListUtils.isEmpty(commentList)) {
                        ll_add_comment.setVisibility(View.VISIBLE);
                        look_more.setVisibility(View.VISIBLE);
                        tv_comment_num.setText(getString(R.string.comment) + "(" + (Integer.parseInt(size) - 1) + getString(R.string.a) + ")");
                        // A new adapter is built with the updated list and count, and
                        // bindLinearLayout rebuilds the rows from it.
                        commentAdapter = new ArticleCommentAdapter(mActivity, commentList,(Integer.parseInt(size) - 1)+"");
                        ll_add.setAdapter(commentAdapter);
                        ll_add.bindLinearLayout();
                    } else {
                        ll_add_comment.setVisibility(View.GONE);
                        look_more.setVisibility(View.GONE);
                    }
                }
            }
        } else if (i == CommentPage.comment_requestCode && event.getType().equals(OtherEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                Comment comment = (Comment) event.getBundle().getSerializable("comment");
                setComment(comment);
            }
        } else if (i == comment_requestCode && event.getType().equals(OtherEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                Comment comment = (Comment) event.getBundle().getSerializable("comment");
                setComment(comment);
            }
        }
    }

    /**
     * Puts a new comment at the top of the preview and raises the count by one: an empty count
     * becomes "1" and "7" becomes "8". The count is saved back into the article's comments JSON,
     * and the header and list are rebuilt. A null comment changes nothing.
     */
    private void setComment(Comment comment) {
        CommentInfo commentInfo = article.getCommentInfo();
        if (comment != null) {
            if (commentInfo == null) {
                // A fresh CommentInfo is used when the article had none; it is reachable
                // afterwards only through the JSON written into the article below.
                commentInfo = new CommentInfo();
            }
            if (ListUtils.isEmpty(commentList)) {
                // A new list is created when the current one is null or empty, so the first
                // comment on an article with no comments still gets a list to live in.
                commentList =new ArrayList<>();
            }
            commentList.add(0, comment);
            String comment_count = commentInfo.getComment_count();
            if(StringUtils.isEmpty(comment_count)){
                comment_count = "1";
            }else{
                // A non-numeric count makes Integer.parseInt throw here.
                comment_count=String.valueOf(Integer.parseInt(comment_count)+1);
            }
            commentInfo.setComment_count(comment_count);
            article.setComments(JSONObject.toJSON(commentInfo).toString());
            // The list always holds at least the comment just added at this point, so the visible
            // branch is the one taken.
            if (!ListUtils.isEmpty(commentList)) {
                ll_add_comment.setVisibility(View.VISIBLE);
                look_more.setVisibility(View.VISIBLE);
                tv_comment_num.setText( getString(R.string.comment) + "(" + commentInfo.getComment_count() + getString(R.string.a) + ")");
                commentAdapter = new ArticleCommentAdapter(mActivity, commentList,commentInfo.getComment_count());
                ll_add.setAdapter(commentAdapter);
                ll_add.bindLinearLayout();
            } else {
                ll_add_comment.setVisibility(View.GONE);
                look_more.setVisibility(View.GONE);
            }
        }

    }


}

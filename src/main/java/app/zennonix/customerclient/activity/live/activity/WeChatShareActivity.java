/*
 * Shows a scheduled live broadcast passed in the intent extra "livingListBean" and lets the user
 * share it or mark it as wanted. initData reads that bean once, fills the bound views, starts a
 * one-second timer and wires the favourite buttons; the toolbar share text then opens a popup that
 * initpop rebuilds on each click. setCountTime and setDelyTime share mRecLen, timer and task: the
 * countdown hands over to the delay timer when it reaches zero, and onDestroy cancels whichever
 * timer is current. The favourite callbacks keep is_favourite and mLivingListBean.is_favourite in
 * step.
 */
package app.zennonix.customerclient.activity.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zennonix.customerclient.activity.base.BaseActivity2;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.LivingListBean;
import app.zennonix.customerclient.engine.live.LiveEngin;
import app.zennonix.customerclient.util.DateUtils;
import app.zennonix.customerclient.util.GlideCircleTransform;
import app.zennonix.customerclient.util.ShareUtil;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.wawj.app.customer.R;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class WeChatShareActivity extends BaseActivity2 implements View.OnClickListener {

    private ImageView ivToobarBack;
    private TextView tvToobarTitle;
    private TextView tvToobarRight;
    @Bind(R.id.tv_tran_num)
    TextView tv_tran_num;
    @Bind(R.id.tv_top_desc)
    TextView tv_top_desc;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_house_address)
    TextView tv_house_address;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_house_num)
    TextView tv_house_num;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.iv_head)
    ImageView ivDir;
    @Bind(R.id.lv_living)
    ImageView lv_living;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_live_type)
    TextView tv_live_type;
    private RelativeLayout parents;
    private PopupWindow pw;
    private LinearLayout ll_pop;
    /**
     * Holds "1" once the live is favourited and "2" once it is not; it is set only in the status
     * "2" branch and the favourite callbacks, and otherwise stays null.
     */
    private String is_favourite;
    private String uid;
    private SimpleDateFormat formatter;
    /**
     * Space-joined service area names; stays the empty string when the host has no areas, and
     * tv_address is then left unset.
     */
    private String mArea = "";
    private Button tv_want_see;
    private Button tv_have_see;
    private LinearLayout weixin_friend_ll;
    private LinearLayout circle_friend_ll;
    /**
     * The Timer currently driving tv_time; setCountTime and setDelyTime each replace it with a new
     * one.
     */
    private Timer timer;
    /**
     * Milliseconds: time left before the start while counting down, time elapsed since the start
     * while counting up.
     */
    private long mRecLen = 0;
    private TimerTask task;
    private LinearLayout report_ll;
    private LivingListBean.DataBean mLivingListBean;
    private LinearLayout ll_wait_living;

    @Override
    public int getContentLayout() {
        return R.layout.activity_wechat_share;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        formatter = new SimpleDateFormat("HH:mm:ss");
        ivToobarBack = (ImageView) findViewById(R.id.iv_toobar_back);
        tvToobarTitle = (TextView) findViewById(R.id.tv_toobar_title);
        tvToobarRight = (TextView) findViewById(R.id.tv_toobar_right);
        tv_want_see = (Button) findViewById(R.id.tv_want_see);

        tv_have_see = (Button) findViewById(R.id.tv_have_see);

        ll_wait_living = (LinearLayout) findViewById(R.id.ll_wait_living);

        ivToobarBack.setVisibility(View.VISIBLE);
        tvToobarTitle.setVisibility(View.VISIBLE);
        tvToobarRight.setVisibility(View.VISIBLE);
        tvToobarTitle.setText(R.string.unliving);
        tvToobarRight.setText(R.string.share_to);

        ivToobarBack.setOnClickListener(this);
        tvToobarRight.setOnClickListener(this);
        // If the extra is absent the bean is null, every view in the following block keeps its
        // layout default and no timer starts.
        mLivingListBean = (LivingListBean.DataBean) getIntent().getSerializableExtra("livingListBean");
        if (mLivingListBean != null) {
            if (mLivingListBean.userdetail != null) {

                if (!TextUtils.isEmpty(mLivingListBean.userdetail.case_num)) {
                    tv_tran_num.setText(mLivingListBean.userdetail.case_num);
                }
                if (!TextUtils.isEmpty(mLivingListBean.userdetail.mls_num)) {
                    tv_house_num.setText(mLivingListBean.userdetail.mls_num);
                }
                // Joins the area names with single spaces, e.g. areas A, B and C give "A B C".
                if (mLivingListBean.userdetail.service_area.size() > 0) {

                    for (int i = 0; i < mLivingListBean.userdetail.service_area.size(); i++) {
                        if (i == 0) {
                            mArea = mLivingListBean.userdetail.service_area.get(0).name;
                        } else {

                            mArea += " " + mLivingListBean.userdetail.service_area.get(i).name;
                        }

                    }
                    tv_address.setText(mArea);
                }

                if (!TextUtils.isEmpty(mLivingListBean.userdetail.nickname)) {
                    name.setText(mLivingListBean.userdetail.nickname);
                }
                if (!TextUtils.isEmpty(mLivingListBean.userdetail.avatar)) {
                    // avatar is a path appended to a fixed host, and the image is drawn through
                    // GlideCircleTransform into ivDir.
                    Glide.with(WeChatShareActivity.this).load("http://www.homes.example" + mLivingListBean.userdetail.avatar)
                            .transform(new GlideCircleTransform(this)).into(ivDir);
                }
            }

            if (!TextUtils.isEmpty(mLivingListBean.type)) {

                // Types "1" and "2" pick their own label and any other non-empty value falls to
                // the listings label; an empty type leaves tv_live_type unchanged.
                if ("1".equals(mLivingListBean.type)) {
                    tv_live_type.setText(getString(R.string.personal_live));

                } else if ("2".equals(mLivingListBean.type)) {
                    tv_live_type.setText(getString(R.string.case_live));
                } else {
                    tv_live_type.setText(getString(R.string.listings_live));
                }
            }

            if (!TextUtils.isEmpty(mLivingListBean.name)) {
                tv_title.setText(mLivingListBean.name);
            }
            // start_time holds seconds, hence the factor 1000 to compare it with the millisecond
            // clock. With start_time 1000 and the clock at 1,005,000 ms the start is 5,000 ms
            // past, so the red delay timer starts from 5,000 and is at 6,000 when it first
            // redraws; a start still ahead takes the else branch and counts down. An empty
            // start_time starts neither timer.
            if (TextUtils.isEmpty(mLivingListBean.start_time)) {
                // 无开始时间
            } else if (System.currentTimeMillis() > Long.parseLong(mLivingListBean.start_time) * 1000) {
                // 存在延时
                mRecLen = System.currentTimeMillis() - Long.parseLong(mLivingListBean.start_time) * 1000;
                tv_time.setTextColor(getResources().getColor(R.color.red));
                setDelyTime(tv_time);

            } else {
                //直播未开始

                mRecLen = (Long.parseLong(mLivingListBean.start_time) * 1000 - System.currentTimeMillis());
                tv_time.setTextColor(getResources().getColor(R.color.pop));

                setCountTime(tv_time);
            }


            if (!TextUtils.isEmpty(mLivingListBean.start_time)) {
                // The absolute start time is formatted from the same seconds value converted to
                // milliseconds, followed by the start_seeding text.
                tv_top_desc.setText(DateUtils.getFormatDate(Long.parseLong(mLivingListBean.start_time) * 1000, "yyyy-MM-dd HH:mm:ss") + getString(R.string.start_seeding));
            }

            // The cover image in lv_living is loaded from default_pic appended to the same host.
            Glide.with(WeChatShareActivity.this).load("http://www.homes.example" + mLivingListBean.default_pic).into(lv_living);

        }
        // The favourite buttons are set up only when status is "2" and is_favourite is non-empty:
        // "1" shows tv_have_see, any other value shows tv_want_see. In every other case both
        // buttons keep their layout visibility and is_favourite stays null.
        if (mLivingListBean != null && !TextUtils.isEmpty(mLivingListBean.status)) {
            if (mLivingListBean.status.equals("2")) {
                if (!TextUtils.isEmpty(mLivingListBean.is_favourite)) {

                    if (mLivingListBean.is_favourite.equals("1")) {
                        tv_have_see.setVisibility(View.VISIBLE);
                        tv_want_see.setVisibility(View.GONE);
                        is_favourite = "1";
                    } else {
                        tv_have_see.setVisibility(View.GONE);
                        tv_want_see.setVisibility(View.VISIBLE);
                        is_favourite = "2";
                    }
                }
            }
        }
        // uid is read once here and reused by both favourite requests.
        uid = CCApp.getInstance().getCurrentUser().getUid();
        tv_want_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons send the same request apart from the last argument, "1" to add and
                // "2" to remove. The buttons and both is_favourite copies change only inside the
                // success listener.
                LiveEngin.getInstance().executeFavourite(WeChatShareActivity.this, uid, "7", mLivingListBean.video_id, "1", new LiveEngin.OnFavouriteLisstener() {
                    @Override
                    public void onSucessListener(String succesl) {
                        tv_want_see.setVisibility(View.GONE);
                        tv_have_see.setVisibility(View.VISIBLE);
                        mLivingListBean.is_favourite = "1";
                        is_favourite = "1";
                        Toast.makeText(WeChatShareActivity.this, getResources().getString(R.string.collection), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        tv_have_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEngin.getInstance().executeFavourite(WeChatShareActivity.this, uid, "7", mLivingListBean.video_id, "2", new LiveEngin.OnFavouriteLisstener() {
                    @Override
                    public void onSucessListener(String succesl) {
                        tv_want_see.setVisibility(View.VISIBLE);
                        tv_have_see.setVisibility(View.GONE);
                        mLivingListBean.is_favourite = "2";
                        is_favourite = "2";
                        Toast.makeText(WeChatShareActivity.this, getResources().getString(R.string.coll_cancle), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    @Override
    protected void bindPresenter() {

    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep posting updates to this
        // activity's views after it is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Counts up from mRecLen: after one second and then every second, the task adds 1000 and
     * writes the yanshi text plus the formatted value. The Timer thread only posts to the UI
     * thread, so mRecLen and tv_time are changed only there.
     */
    public void setDelyTime(final TextView tv_time) {

        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecLen += 1000;
                        tv_time.setText(getString(R.string.yanshi) + DateUtils.formatLongToTimeStr(mRecLen, WeChatShareActivity.this));
                    }
                });
            }
        };

        timer = new Timer();
        timer.schedule(task, 1000, 1000);// 等待时间一秒，停顿时间一秒

    }

    /**
     * Counts down from mRecLen in steps of 1000 and, on reaching zero or below, cancels this timer
     * and switches to setDelyTime with the overshoot made positive. Example: 2,500 ticks to 1,500
     * and 500, then -500 ends the countdown; the delay timer starts at 500 and reaches 1,500 on
     * its first tick.
     */
    public void setCountTime(final TextView tv_time) {
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecLen -= 1000;
                        if (mRecLen <= 0) {
                            // timer still points to the countdown timer here; setDelyTime replaces
                            // the field right after, so these calls must stay in this order.
                            timer.cancel();
                            mRecLen = -mRecLen;
                            tv_time.setTextColor(getResources().getColor(R.color.red));
                            setDelyTime(tv_time);
                            // Returning skips the residual_time text, so the last countdown frame
                            // stays shown until the delay timer's first tick a second later.
                            return;
                        }
                        tv_time.setText(getString(R.string.residual_time) + DateUtils.formatLongToTimeStr(mRecLen, WeChatShareActivity.this));
                    }
                });
            }
        };

        timer = new Timer();
        timer.schedule(task, 1000, 1000);// 等待时间一秒，停顿时间一秒
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toobar_back:
                // 返回
                onBackPressed();
                break;
            case R.id.tv_toobar_right:
                //分享
                initpop();
                // initpop assigns ll_pop and pw, so it must run before these lines; the popup is
                // shown at the bottom of ll_wait_living's window with no offset.
                ll_pop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_translate_in_form_bottom));
                pw.showAtLocation(ll_wait_living, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;

        }
    }

    /**
     * Reuses one PopupWindow but inflates fresh content on every call, so ll_pop, parents,
     * report_ll and the share rows refer to the views currently shown. The collection, report and
     * comment rows are hidden, and focusable is set so the popup can take focus.
     */
    private void initpop() {
        if (pw == null) {
            pw = new PopupWindow();
        }
        View view = View.inflate(this, R.layout.dialog_one_share_detail, null);
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        TextView tvRepor = (TextView) view.findViewById(R.id.tv_repor);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setContentView(view);
        parents = ((RelativeLayout) view.findViewById(R.id.parents));
        view.findViewById(R.id.collection_ll).setVisibility(View.GONE);
        report_ll = ((LinearLayout) view.findViewById(R.id.report_ll));
        report_ll.setVisibility(View.GONE);
        view.findViewById(R.id.ll_comment).setVisibility(View.GONE);
        // The WeChat friend and circle rows get click handlers only when the live has a share_url.
        // The two handlers differ only in the ShareUtil method called.
        if (!TextUtils.isEmpty(mLivingListBean.share_url)) {
            weixin_friend_ll = ((LinearLayout) view.findViewById(R.id.weixin_friend_ll));
            circle_friend_ll = ((LinearLayout) view.findViewById(R.id.circle_friend_ll));
            weixin_friend_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtil shareUtil = new ShareUtil();
                    shareUtil.sharewx(WeChatShareActivity.this, mLivingListBean.share_url, getString(R.string.share_living_title), getString(R.string.share_living_contant));
                }
            });
            circle_friend_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtil shareUtil = new ShareUtil();
                    shareUtil.sharewxcircle(WeChatShareActivity.this, mLivingListBean.share_url, getString(R.string.share_living_title), getString(R.string.share_living_contant));
                }
            });
        }
        // Tapping the outer parents layout clears the entry animation on ll_pop and dismisses the
        // popup.
        parents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pop.clearAnimation();
                pw.dismiss();
            }
        });
    }

}

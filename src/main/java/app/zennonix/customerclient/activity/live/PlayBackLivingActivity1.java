/*
 * Screen that plays back a recorded broadcast with TXLivePlayer and shows the host's profile,
 * share options, favourite, chat, report and a house detail card. initData reads the list item
 * from the intent extras, asks the presenter for the detail record by video id, fills the host
 * views and starts playback at once through startPlayRtmp. checkPlayUrl accepts only http or https
 * links to .flv, .m3u8 or .mp4 files and sets mPlayType. The play button, onStop and onResume use
 * mPlayType to choose between pause/resume and a full stop/start. onPlayEvent drives the seek bar,
 * time labels and loading animation from player callbacks. mVideoPlay and mVideoPause hold the
 * playback state these paths share, and parseJson stores the detail record that the share popup
 * and house card read.
 */
package app.zennonix.customerclient.activity.live;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.ChatActivity;
import app.zennonix.customerclient.activity.base.BaseActivity2;
import app.zennonix.customerclient.activity.live.activity.ReportPage;
import app.zennonix.customerclient.activity.live.presenter.ILivingLookDetails;
import app.zennonix.customerclient.activity.live.presenter.LivingLookDetailsPresenter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.HomeLiveDataBean;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.WatchLivingBean;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.live.LiveEngin;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;
import app.zennonix.customerclient.util.GlideCircleTransform;
import app.zennonix.customerclient.util.LivingSearchAvatorDialog;
import app.zennonix.customerclient.util.ShareUtil;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.manager.ImageLoaderManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

public class PlayBackLivingActivity1 extends BaseActivity2 implements ILivingLookDetails,View.OnClickListener, ITXLivePlayListener {
    /**
     * Values accepted by setCacheStrategy; each selects one group of the cache-time settings
     * below.
     */
    private static final int CACHE_STRATEGY_FAST    = 1;    //极速
    private static final int CACHE_STRATEGY_SMOOTH  = 2;    //流畅
    private static final int CACHE_STRATEGY_AUTO    = 3;    //自动

    /**
     * Cache times written into TXLivePlayConfig. The fast strategy uses 1 as both minimum and
     * maximum, which pins the auto-adjusted cache to a single value.
     */
    private static final int CACHE_TIME_FAST        = 1;    //极速               对应 CACHE_STRATEGY_FAST
    private static final int CACHE_TIME_SMOOTH      = 5;    //流畅               对应 CACHE_STRATEGY_SMOOTH
    private static final int CACHE_TIME_AUTO_MIN    = 5;    //自动模式下的最小缓存 对应 CACHE_STRATEGY_AUTO
    private static final int CACHE_TIME_AUTO_MAX    = 10;   //自动模式下的最大缓存 对应 CACHE_STRATEGY_AUTO

    private TXLivePlayer mLivePlayer        = null;
    private boolean      mHWDecode          = false; // 是否是硬解
    private TXLivePlayConfig mPlayConfig;
    private SeekBar      mSeekBar;
    private TextView     mTextStart;
    private TextView     mTextDuration;
    private Button       mBtnPlay;
    /**
     * Time in milliseconds of the last seek release or of the last progress event that was
     * applied. onPlayEvent ignores progress events that arrive within 500 ms of it.
     */
    private long         mTrackingTouchTS   = 0;
    /**
     * True while the user is dragging the seek bar, so player progress events do not move the
     * thumb under the finger.
     */
    private boolean      mStartSeek         = false;
    private ImageView    mLoadingView;
    private int          mCurrentRenderMode;
    private int          mCurrentRenderRotation;
    private String       playUrl;
    /**
     * Whether playback counts as started. It flips after a successful startPlayRtmp and after a
     * stop from the play button, and end or disconnect events reset it to false.
     */
    private boolean      mVideoPlay;
    private boolean      mVideoPause        = false;      // 视频是否暂停
    /**
     * checkPlayUrl sets this to one of the TXLivePlayer on-demand types. It stays 0 until a URL
     * passes that check, and while it is 0 the lifecycle methods take their non-on-demand branch.
     */
    private int          mPlayType          = 0;          // 播放类型
    /**
     * These bound fields are assigned by the generated ViewBinder, so they must stay non-private.
     */
    @Bind(R.id.tv_finish_living)
    TextView tv_finish_living;
    @Bind(R.id.iv_recommend)
    ImageView iv_recommend;
    @Bind(R.id.tv_living_name)
    TextView tv_living_name;
    @Bind(R.id.tv_finish_case)
    TextView tv_finish_case;
    @Bind(R.id.tv_sell_promote)
    TextView tv_sell_promote;
    @Bind(R.id.tv_service_area)
    TextView tv_service_area;
    @Bind(R.id.btn_look_message)
    Button btn_look_message;
    private LivingLookDetailsPresenter livingLookDetailsPresenter;
    /**
     * List item passed in under the extra key LivingListBean. When it is null the host views keep
     * their layout defaults and no detail request is made.
     */
    private HomeLiveDataBean.DataBean.LivelistBean livelistBean;
    /**
     * Detail record set by parseJson. It is null until a successful parse, and stays unchanged
     * when the result is 201. initpop and showDialog check it before use.
     */
    private WatchLivingBean watchLivingBean;
    /**
     * Set when startPlay succeeds; onPlayEvent subtracts it to log the time until the first frame.
     */
    private long mStartPlayTS = 0;
    private TXCloudVideoView mPlayerView;
    /**
     * Service area names joined by single spaces, built in initData.
     */
    private String mArea;
    private Button bt_share;
    private PopupWindow pw;
    private RelativeLayout parents;
    private LinearLayout ll_pop;
    private LinearLayout collection_ll;
    private LinearLayout report_ll;
    private LinearLayout sina_ll;
    private LinearLayout weixin_friend_ll;
    private LinearLayout circle_friend_ll;
    private LivingSearchAvatorDialog livingSearchAvatorDialog;
    public Dialog dialog;
    private ImageView iv_bg;
    /**
     * Chat partner passed to ChatActivity. It is created empty and filled from the host details
     * only when those fields are present.
     */
    private HouseAgent houseAgent;


    @Override
    protected void bindPresenter() {
        // The presenter is created with this activity as both arguments. initData calls it, so
        // this must run before initData.
        livingLookDetailsPresenter = new LivingLookDetailsPresenter(this,this);
    }

    @Override
    protected void initData(Bundle extras) {
        // Created before the null checks so the chat action always has an object to pass, even
        // when no host details arrived.
        houseAgent = new HouseAgent();
        // getExtras() is used directly, so the activity must be started with extras.
        livelistBean = (HomeLiveDataBean.DataBean.LivelistBean) getIntent().getExtras().getSerializable("LivingListBean");
        if (livelistBean != null) {
            // Requests the detail record for this video id.
            livingLookDetailsPresenter.getLivingLists(livelistBean.video_id);
            if (livelistBean.type != null) {
                // For list items of type "1", the button that opens the house card is hidden.
                if (livelistBean.type.equals("1")) {
                    btn_look_message.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(livelistBean.video_url)) {
                playUrl = livelistBean.video_url;
            }
            if (livelistBean.userdetail != null) {
                if (!TextUtils.isEmpty(livelistBean.userdetail.case_num)) {
                    tv_finish_case.setText(getResources().getString(R.string.done_case1) + livelistBean.userdetail.case_num);
                }
                if (!TextUtils.isEmpty(livelistBean.userdetail.mls_num)) {
                    tv_sell_promote.setText(getResources().getString(R.string.sail_house1) + livelistBean.userdetail.mls_num);
                }
                // Builds the area text, e.g. areas A, B, C give mArea "A B C". That text is then
                // shown after the service_please prefix. With no areas the label keeps its layout
                // text.
                if (livelistBean.userdetail.service_area.size() > 0) {
                    for (int k = 0; k < livelistBean.userdetail.service_area.size(); k++) {
                        if (k == 0) {
                            mArea = livelistBean.userdetail.service_area.get(0).name;
                        } else {
                            mArea += " " + livelistBean.userdetail.service_area.get(k).name;
                        }
                    }
                    tv_service_area.setText(getResources().getString(R.string.service_please) + mArea);
                }
                if (!TextUtils.isEmpty(livelistBean.userdetail.nickname)) {
                    tv_living_name.setText(livelistBean.userdetail.nickname);
                }
                if (!TextUtils.isEmpty(livelistBean.userdetail.avatar)) {
                    // The avatar field is a path appended to a fixed host; GlideCircleTransform
                    // crops the loaded image into a circle.
                    Glide.with(this).load("http://www.house-live.example" + livelistBean.userdetail.avatar).transform(new GlideCircleTransform(this)).into(iv_recommend);
                }

                // The nickname is copied on its own. uid, user name and avatar are copied only
                // when a uid exists, so without a uid the agent has no id.
                if (!TextUtils.isEmpty(livelistBean.userdetail.nickname)) {
                    houseAgent.setNickname(livelistBean.userdetail.nickname);
                }
                if (!TextUtils.isEmpty(livelistBean.userdetail.uid)) {
                    houseAgent.setUid(livelistBean.userdetail.uid);
                    houseAgent.setUserName(livelistBean.userdetail.nickname);
                    houseAgent.setAvatar(livelistBean.userdetail.avatar);
                }
            }
        }
        // Render mode and rotation are applied to the player on every startPlayRtmp call, not only
        // here.
        mCurrentRenderMode = 1;
        mCurrentRenderRotation = 0;
        // Default config. setCacheStrategy edits it later, and startPlayRtmp reapplies it on each
        // start.
        mPlayConfig = new TXLivePlayConfig();

        // The player is created once and reused across every stop/start cycle on this screen.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
        }
        // These views must be looked up before startPlayRtmp below, which changes the play button
        // background, starts the loading animation and attaches the player to mPlayerView.
        mPlayerView = (TXCloudVideoView) findViewById(R.id.video_view);
        mLoadingView = (ImageView) findViewById(R.id.loadingImageView);
        mVideoPlay = false;

        mBtnPlay    = (Button) findViewById(R.id.btnPlay);
        bt_share    = (Button) findViewById(R.id.bt_share);

        // Playback starts immediately. mVideoPlay becomes true only if the URL passed checkPlayUrl
        // and startPlay returned 0.
        if (startPlayRtmp()) {
            mVideoPlay = !mVideoPlay;
        }

        //点击控制播放和暂停功能
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("PlayBackLivingActivity", "click playbtn isplay:" + mVideoPlay + " ispause:" + mVideoPause + " playtype:" + mPlayType);
                // If playing an on-demand type, the tap toggles pause. If playing any other type,
                // the tap stops playback completely. If not playing, the tap tries to start again
                // from the beginning.
                if (mVideoPlay) {
                    if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4 ) {
                            //如果是点播，则暂停或恢复
                            if (mVideoPause) {
                                mLivePlayer.resume();
                                mBtnPlay.setBackgroundResource(R.drawable.play_pause);
                            } else {
                                mLivePlayer.pause();
                                mBtnPlay.setBackgroundResource(R.drawable.play_start);
                            }
                            // Flipped after the player call so that mVideoPause holds the new
                            // state, which onResume reads to decide whether to resume.
                            mVideoPause = !mVideoPause;
                    } else {
                        stopPlayRtmp();
                        mVideoPlay = !mVideoPlay;
                    }
                } else {
                    if (startPlayRtmp()) {
                        mVideoPlay = !mVideoPlay;
                    }
                }
            }
        });
        //分享按钮的点击事件
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup content is rebuilt on every tap so the share handlers read the current
                // watchLivingBean.
                initpop();
                ll_pop.startAnimation(AnimationUtils.loadAnimation(PlayBackLivingActivity1.this, R.anim.pop_translate_in_form_bottom));
                // The play button only supplies the window token. Gravity BOTTOM with zero offsets
                // puts the full-width popup at the bottom of the screen.
                pw.showAtLocation(mBtnPlay, Gravity.BOTTOM, 0, 0);
            }
        });

        //滚动条控制播放的起始位置
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Formats the bar value as mm:ss, e.g. 125 becomes 02:05. The same formatting is
                // used for progress events in onPlayEvent.
                mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(mLivePlayer != null) {
                    // The target is the bar position. It uses the same unit as EVT_PLAY_PROGRESS,
                    // because onPlayEvent sets the bar's max from the reported duration.
                    mLivePlayer.seek(seekBar.getProgress());        //跳转到拖动的位置
                }
                // Stamping the release time makes onPlayEvent skip progress updates for the next
                // 500 ms, so a position reported before the seek cannot pull the thumb back.
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });
        //点击头像，弹出的dlalog界面
        livingSearchAvatorDialog = new LivingSearchAvatorDialog(this, livelistBean);

        mTextDuration   =  (TextView) this.findViewById(R.id.duration);
        mTextStart      = (TextView) this.findViewById(R.id.play_start);
        mTextDuration.setTextColor(Color.rgb(255, 255, 255));
        mTextStart.setTextColor(Color.rgb(255, 255, 255));

        // These three views send taps to this activity's onClick; iv_bg is added later by
        // showDialog.
        tv_finish_living.setOnClickListener(this);
        btn_look_message.setOnClickListener(this);
        iv_recommend.setOnClickListener(this);
    }

    private void initpop() {
        // The PopupWindow object is reused; only its content view is replaced on each call.
        if(pw == null){
            pw = new PopupWindow();
        }
        View view = View.inflate(this, R.layout.dialog_one_share_detail, null);

        ll_pop = ((LinearLayout) view.findViewById(R.id.ll_pop));
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setContentView(view);
        parents= ((RelativeLayout) view.findViewById(R.id.parents));

        collection_ll= ((LinearLayout) view.findViewById(R.id.collection_ll));
        report_ll= ((LinearLayout) view.findViewById(R.id.report_ll));
        sina_ll= ((LinearLayout) view.findViewById(R.id.sina_ll));

        LinearLayout ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
        // The comment, collection, report and sina rows are hidden, so the two WeChat rows are the
        // only share targets shown.
        ll_comment.setVisibility(View.GONE);

        collection_ll.setVisibility(View.GONE);
        report_ll.setVisibility(View.GONE);
        sina_ll.setVisibility(View.GONE);
        // The WeChat rows get click handlers only when the detail record has a share link.
        // Otherwise a network prompt is shown, and the popup still opens with rows that do
        // nothing.
        if(watchLivingBean != null && !StringUtils.isEmpty(watchLivingBean.data.share_url)) {
            weixin_friend_ll = ((LinearLayout) view.findViewById(R.id.weixin_friend_ll));        // 微信好友
            circle_friend_ll = ((LinearLayout) view.findViewById(R.id.circle_friend_ll));  //朋友圈
            //给微信好友添加点击
            weixin_friend_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtil su = new ShareUtil();
                    // Both rows send the same title and text strings; they differ only in which
                    // ShareUtil method they call.
                    su.sharewx(PlayBackLivingActivity1.this, watchLivingBean.data.share_url, getString(R.string.share_live_title), getString(R.string.share_live_contant));
                }
            });
            //微信朋友圈
            circle_friend_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtil su = new ShareUtil();
                    su.sharewxcircle(PlayBackLivingActivity1.this, watchLivingBean.data.share_url, getString(R.string.share_live_title), getString(R.string.share_live_contant));
                }
            });
        }else{
            PromptManager.showSimpleDialog(this,getString(R.string.promt),getString(R.string.check_net),getString(R.string.ok));
        }
        //点击PopupWindow消失
        parents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pop.clearAnimation();
                pw.dismiss();
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_play;
    }

    @Override
    protected void initToolbar() {

    }

    //Activity destroy，释放资源
    @Override
    public void onDestroy() {
        // Stops the player before destroying the video view it renders into.
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //Activity stop，点播暂停，直播停止
    @Override
    public void onStop() {
        super.onStop();
        // On-demand types are only paused, so onResume can continue from the same position. Other
        // types are stopped completely, but only on API 23 (M) and above.
        if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                stopPlayRtmp();
            }
        }
        if (mPlayerView != null) {
            // The video view is paused on every stop, whatever the play type.
            mPlayerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if playback had started and the user had not paused it. onStop pauses
        // on-demand playback without setting mVideoPause, so that pause is undone here, while a
        // pause chosen by the user is kept.
        if (mVideoPlay) {
            if (!mVideoPause) {
                if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
                    if (mLivePlayer != null) {
                        mLivePlayer.resume();
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // For non-on-demand types, playback restarts from the beginning through
                        // the same checks as a first start.
                        startPlayRtmp();
                    }
                }
            }
        }
        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
    }

    @Override
    public void onClick(View v) {
        //按钮点击事件
        switch (v.getId()) {
            case R.id.iv_recommend:
                // A new listener is attached on every tap. All four callbacks read livelistBean
                // and houseAgent from this activity.
                if (livingSearchAvatorDialog != null) {
                    livingSearchAvatorDialog.setOnLivingAvatorListener(new LivingSearchAvatorDialog.OnLivingAvatorListener() {
                        @Override
                        public void photo(final TextView textView) {
                            String tv_coll = textView.getText().toString().trim();
                            final String collect = getString(R.string.collection);
                            final String collected = getString(R.string.colleced);
                            String uid = SharedPreferencesUtils.getString(PlayBackLivingActivity1.this, "LOGIN_UID", "");
                            // The row's own text acts as the state. The collection string means
                            // not yet favourited and the colleced string means already favourited;
                            // any other text does nothing.
                            if (collect.equals(tv_coll)) {
                                // Action "1" adds the favourite and "2" removes it, as shown by
                                // the label each success handler sets. The label and toast change
                                // only when the success callback runs.
                                LiveEngin.getInstance().executeFavourite(PlayBackLivingActivity1.this, uid, "7", livelistBean.video_id, "1", new LiveEngin.OnFavouriteLisstener() {
                                    @Override
                                    public void onSucessListener(String info) {
                                        textView.setText(collected);
                                        Toast.makeText(PlayBackLivingActivity1.this, getString(R.string.colleced), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (collected.equals(tv_coll)) {
                                LiveEngin.getInstance().executeFavourite(PlayBackLivingActivity1.this, uid, "7", livelistBean.video_id, "2", new LiveEngin.OnFavouriteLisstener() {
                                    @Override
                                    public void onSucessListener(String info) {
                                        textView.setText(collect);
                                        Toast.makeText(PlayBackLivingActivity1.this, getString(R.string.coll_cancle), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }

                        @Override
                        public void camera() {
                            // Chatting with oneself is blocked by comparing the current user with
                            // livelistBean.uid.
                            if (CCApp.getInstance().getCurrentUser().getUid().equals(livelistBean.uid)) {
                                PromptManager.showSimpleDialog(PlayBackLivingActivity1.this, getResources().getString(R.string.promt), getResources().getString(R.string.not_self_chat), getResources().getString(R.string.ok));
                            } else {
                                Intent intent = new Intent(PlayBackLivingActivity1.this, ChatActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("houseAgent", houseAgent);
                                bundle.putSerializable("flag", "flag");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void cancel() {
                            livingSearchAvatorDialog.dismiss();
                        }

                        @Override
                        public void reports() {
                            // Unlike camera, this check compares against houseAgent's uid, which
                            // initData copies from userdetail.
                            if (CCApp.getInstance().getCurrentUser().getUid().equals(houseAgent.getUid())) {
                                PromptManager.showSimpleDialog(PlayBackLivingActivity1.this, "温馨提示", "不能举报自己", "确定");

                            } else {
                                String action = "2";
                                //跳转到举报页面
                                Intent intent = new Intent(PlayBackLivingActivity1.this, ReportPage.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("target_id", livelistBean.uid);
                                bundle.putString("type", "1");
                                bundle.putString("action", action);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });

                }
                livingSearchAvatorDialog.show();
                break;
            case R.id.tv_finish_living://   结束直播
                // Closing the screen; onStop and onDestroy then pause or stop the player.
                finish();
                break;
            case R.id.btn_look_message://  直播监播按钮
                showDialog();
                break;
            // iv_bg can only be tapped after showDialog has run; the tap only prints a line.
            case R.id.iv_bg://  房源图片
                System.out.println("开始跳转");
                break;
        }
    }

    // 播放地址类型的判断
    private boolean checkPlayUrl(final String playUrl) {
        // Returns true only for a non-empty http or https URL containing .flv, .m3u8 or .mp4, and
        // sets mPlayType from the first match in that order. For example, an https link ending in
        // .m3u8 gives PLAY_TYPE_VOD_HLS. An rtmp link passes the first check but is rejected below
        // with address_not_vaild.
        boolean isRTMPUrl = false;
        // URLs with other schemes are rejected first with the invalid-address message. An empty
        // URL skips this check and gets its own message below.
        if (!TextUtils.isEmpty(playUrl) && (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://"))) {
            Toast.makeText(getApplicationContext(), getString(R.string.address_not_vaild), Toast.LENGTH_SHORT).show();
            return isRTMPUrl;
        }

        if (TextUtils.isEmpty(playUrl)) {
            // An empty URL shows a message that the replay is still being processed, instead of
            // the invalid-address message.
            Toast.makeText(getApplicationContext(), "回放视频正在处理中，请稍后观看!", Toast.LENGTH_SHORT).show();
            return isRTMPUrl;
        } else {
            if (playUrl.startsWith("http://") || playUrl.startsWith("https://")) {
                if (playUrl.contains(".flv")) {
                    mPlayType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
                } else if (playUrl.contains(".m3u8")) {
                    mPlayType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
                } else if (playUrl.toLowerCase().contains(".mp4")) {
                    mPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.address_not_vaild), Toast.LENGTH_SHORT).show();
                    return isRTMPUrl;
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.address_not_vaild), Toast.LENGTH_SHORT).show();
                return isRTMPUrl;
            }
        }
        isRTMPUrl = true;
        return isRTMPUrl;
    }

    /**
     * Returns true when the player accepted the URL. On any failure the button shows the start
     * icon again and no loading animation runs.
     */
    private boolean startPlayRtmp() {
        if (!checkPlayUrl(playUrl))
            return false;

        //从 TXLivePlayer 获取版本号
        int[] sdkver = TXLivePlayer.getSDKVersion();
        if (sdkver != null && sdkver.length >= 3) {

        }

        // Set to the pause icon before starting, and set back below if startPlay fails.
        mBtnPlay.setBackgroundResource(R.drawable.play_pause);
        // View, listener and config are reapplied on every start, because stopPlayRtmp removes the
        // listener.
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setPlayListener(this);          //设置回调
        mLivePlayer.enableHardwareDecode(mHWDecode);
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        mLivePlayer.setConfig(mPlayConfig);

        //提交给 mLivePlayer 进行播放
        int result = mLivePlayer.startPlay(playUrl, mPlayType);
        // A result of -2 gets its own message first; every non-zero result, -2 included, then goes
        // to the failure branch.
        if (result == -2) {
            Toast.makeText(getApplicationContext(), getString(R.string.not_tenct_address), Toast.LENGTH_SHORT).show();
        }
        if (result != 0) {
            mBtnPlay.setBackgroundResource(R.drawable.play_start);
            return false;
        }
        //设置log级别
        mLivePlayer.setLogLevel(4);
        //开启loading动画
        startLoadingAnimation();

        mStartPlayTS = System.currentTimeMillis();
        return true;
    }

    // RTMP播放停止后一些状态的恢复
    private void stopPlayRtmp() {
        // Callers update mVideoPlay themselves. This method only resets the button, hides the
        // loading view and stops the player.
        mBtnPlay.setBackgroundResource(R.drawable.play_start);
        //关闭loading画面
        stopLoadingAnimation();
        if (mLivePlayer != null) {
            // The listener is removed before stopping, so no further events from this session
            // reach onPlayEvent.
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event == 2004) {            // 首帧画面
            stopLoadingAnimation();
            // Logged cost is now minus mStartPlayTS; e.g. a start at 1000 and a first frame at
            // 1800 log cost=800.
            long playCost = System.currentTimeMillis() - mStartPlayTS;
            Log.d("AutoMonitor", "PlayFirstRender,cost=" + playCost);
        } else if (event == 2005) {     // 播放进度
            if (mStartSeek) {           // 拖动进度条时不更新
                return;
            }
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");

            long curTS = System.currentTimeMillis();
            // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Updating the stamp here means at most one progress update is applied per 500 ms. For
            // example, with events every 200 ms, roughly every third one moves the bar.
            mTrackingTouchTS = curTS;

            if (mSeekBar != null) {
                mSeekBar.setProgress(progress);
            }
            if (mTextStart != null) {
                mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }
            if (mTextDuration != null) {
                mTextDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
            }
            if (mSeekBar != null) {
                mSeekBar.setMax(duration);
            }
        } else if (event == -2301 || event == 2006) {   // 断开连接或播放结束
            // Disconnect or end resets both flags, so the next play tap goes through startPlayRtmp
            // and plays from the beginning.
            stopPlayRtmp();
            mVideoPlay  = false;
            mVideoPause = false;
            if (mTextStart != null)
                mTextStart.setText("00:00");
            if (mSeekBar != null)
                mSeekBar.setProgress(0);
        } else if (event == 2007) {     // 加载中
            startLoadingAnimation();
        }
        // Every negative event, including -2301, also shows the description text from the event
        // bundle.
        if (event < 0) {
            Toast.makeText(this, param.getString("EVT_DESCRIPTION"), Toast.LENGTH_SHORT).show();
        } else if (event == 2004) {
            stopLoadingAnimation();
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * Acts only when the value differs from the stored one. An unknown value is still stored but
     * leaves the config untouched. Call it after initData, which creates mPlayConfig and
     * mLivePlayer.
     */
    public void setCacheStrategy(int nCacheStrategy) {
        if (mCacheStrategy != nCacheStrategy) {
            mCacheStrategy = nCacheStrategy;

            switch (nCacheStrategy) {
                case CACHE_STRATEGY_FAST://       极速
                    // Fast auto-adjusts between 1 and 1. Smooth turns auto-adjust off with a fixed
                    // cache of 5. Auto adjusts between 5 and 10.
                    mPlayConfig.setAutoAdjustCacheTime(true);
                    mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_FAST);
                    mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST);
                    mLivePlayer.setConfig(mPlayConfig);
                    break;
                case CACHE_STRATEGY_SMOOTH://    流畅
                    mPlayConfig.setAutoAdjustCacheTime(false);
                    mPlayConfig.setCacheTime(CACHE_TIME_SMOOTH);
                    mLivePlayer.setConfig(mPlayConfig);
                    break;
                case CACHE_STRATEGY_AUTO://      自动
                    mPlayConfig.setAutoAdjustCacheTime(true);
                    mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_AUTO_MAX);
                    mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_AUTO_MIN);
                    mLivePlayer.setConfig(mPlayConfig);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts at 0, which matches none of the strategies, so the first call with 1, 2 or 3 always
     * applies.
     */
    private int mCacheStrategy = 0;

    /**
     * The loading view's drawable must be an AnimationDrawable, since it is cast without a check.
     */
    private void startLoadingAnimation() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mLoadingView.getDrawable()).start();
        }
    }

    private void stopLoadingAnimation() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            ((AnimationDrawable) mLoadingView.getDrawable()).stop();
        }
    }
    /**
     * 限时直播看房  Dialog
     */
    public void showDialog() {
        // Builds a new house card each call. A single empty field shows the no string, but 0 is
        // shown for price. If the detail record, its userdetail or its casedetail is missing,
        // every field keeps its layout default.
        View contentView = getLayoutInflater().inflate(R.layout.pop_living_select_house,null);
        TextView tv_case_address= (TextView)contentView.findViewById(R.id.tv_case_address);
        TextView bedroom_num_tv = (TextView) contentView.findViewById(R.id.bedroom_num_tv);
        TextView bathroom_num_tv = (TextView) contentView.findViewById(R.id.bathroom_num_tv);
        TextView city_tv =  (TextView) contentView.findViewById(R.id.city_tv);
        TextView covered_tv =  (TextView) contentView.findViewById(R.id.covered_tv);
        TextView compelete_time_tv  =  (TextView) contentView.findViewById(R.id.compelete_time_tv);
        TextView deal_money_tv  =  (TextView) contentView.findViewById(R.id.deal_money_tv);
        iv_bg = (ImageView) contentView.findViewById(R.id.iv_bg);
        iv_bg.setOnClickListener(this);//点击跳转

        if(watchLivingBean != null && watchLivingBean.data!=null&&watchLivingBean.data.userdetail!=null&&watchLivingBean.data.casedetail!=null){
            String url = null;
            // The try block means a failure while reading the image list leaves url null, so the
            // placeholder is shown.
            try {
                if (!ListUtils.isEmpty(watchLivingBean.data.casedetail.imgs)) {

                    url = watchLivingBean.data.casedetail.imgs.get(0).url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!StringUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + url, iv_bg, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.placaholder_320_180));
            } else {
                iv_bg.setImageResource(R.drawable.placaholder_320_180);
            }
            // 浴室
            if(!StringUtils.isEmpty(watchLivingBean.data.casedetail.washing_room)){
                bathroom_num_tv.setText(watchLivingBean.data.casedetail.washing_room);
            }else{
                bathroom_num_tv.setText(R.string.no);
            }
            // 地址
            if(!StringUtils.isEmpty(watchLivingBean.data.casedetail.address)){
                tv_case_address.setText(watchLivingBean.data.casedetail.address);
            }else{
                tv_case_address.setText(R.string.no);
            }
            //房间数
            if(!StringUtils.isEmpty(watchLivingBean.data.casedetail.bed_room)){
                bedroom_num_tv.setText(watchLivingBean.data.casedetail.bed_room);
            }else{
                bedroom_num_tv.setText(R.string.no);
            }
            //城市
            if(!StringUtils.isEmpty(watchLivingBean.data.casedetail.city_name)&&!StringUtils.isEmpty(watchLivingBean.data.casedetail.country_name)){
                city_tv.setText(watchLivingBean.data.casedetail.country_name+" "+watchLivingBean.data.casedetail.city_name);
            }else if(StringUtils.isEmpty(watchLivingBean.data.casedetail.city_name)&&StringUtils.isEmpty(watchLivingBean.data.casedetail.country_name)){
                city_tv.setText(R.string.no);
            }else {
                city_tv.setText(StringUtils.isEmpty(watchLivingBean.data.casedetail.country_name) ? watchLivingBean.data.casedetail.city_name : watchLivingBean.data.casedetail.country_name);
            }
            //面积

           String covered_area = watchLivingBean.data.casedetail.covered_area;
            if(!StringUtils.isEmpty(covered_area)){
                // Unit "1" shows square metres; any other or missing unit shows square feet, e.g.
                // 120 with unit "2" shows 120ft².
                if("1".equals(watchLivingBean.data.casedetail.covered_area_unit)){
                    covered_tv.setText(covered_area+"m²");
                }else{
                    covered_tv.setText(covered_area+"ft²");
                }
            }else{
                covered_tv.setText(R.string.no);
            }
            //成交时间
            String time = watchLivingBean.data.casedetail.deal_time;
            if(!StringUtils.isEmpty(watchLivingBean.data.casedetail.deal_time)){
                compelete_time_tv.setText(TimeUtils.pointToDate(time));
            }else{
                compelete_time_tv.setText(R.string.no);
            }
            //成交价格
            if(!StringUtils.isEmpty(watchLivingBean.data.casedetail.deal_money)){
                // The amount is formatted by DataEngine and shown as ¥, the number, then the
                // wan_yuan suffix. An empty amount shows a plain 0 with no suffix.
                deal_money_tv.setText("¥"+DataEngine.getNumberFormat(watchLivingBean.data.casedetail.deal_money)+getString(R.string.wan_yuan));
            }else{
                deal_money_tv.setText("0");
            }
        }
        //构建dialog
        dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT));
        //窗口配置
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0; //设置dialog左右的边距
        wl.y = getWindowManager().getDefaultDisplay().getHeight(); // Y轴的位置
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;       //自适应大布局的宽高
        wl.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the edited position and size to the dialog's window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);             //点击外部可以消失dialog
        dialog.show();
    }
    @Override
    public void showLoad() {
        showLoad(this,getString(R.string.loading));
    }

    @Override
    public void parseJson(String content) {
        // Reads the result field first. "201" shows no_data and leaves watchLivingBean as it was;
        // any other result replaces it with the full parsed record.
        if(JSON.parseObject(content).getString("result").equals("201")){
            Toast.makeText(this,getString(R.string.no_data),Toast.LENGTH_SHORT).show();
        }else{
            watchLivingBean = JSON.parseObject(content,WatchLivingBean.class);
        }
    }
}

/*
 * Plays back a recorded live video and shows the presenting agent's profile around it. initData
 * reads the list entry from the intent extras, fills the profile views and the agent record used
 * for chat, and asks the presenter for details by video id. It then builds the player and tries to
 * start playback at once. Player callbacks in onPlayEvent drive the seek bar, time labels, loading
 * animation and play flags, which the play button and lifecycle methods also change. Details
 * stored by parseJson feed the share popup and the case dialog.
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
import android.view.animation.Animation;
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
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.LivingListBean;
import app.zennonix.customerclient.bean.WatchLivingBean1;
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
import com.wawj.app.customer.R;

/**
 * 视频回放
 */
public class PlayBackLivingActivity extends BaseActivity2 implements ILivingLookDetails,View.OnClickListener, ITXLivePlayListener {

    /**
     * Strategy values that setCacheStrategy recognises; any other value is stored but changes no
     * config.
     */
    private static final int CACHE_STRATEGY_FAST = 1;
    private static final int CACHE_STRATEGY_SMOOTH = 2;
    private static final int CACHE_STRATEGY_AUTO = 3;

    /**
     * Values handed to the player config by setCacheStrategy: fast pins both auto-adjust bounds to
     * 1, smooth fixes the cache time at 5, and auto lets it move between 5 and 10.
     */
    private static final int CACHE_TIME_FAST = 1;
    private static final int CACHE_TIME_SMOOTH = 5;
    private static final int CACHE_TIME_AUTO_MIN = 5;
    private static final int CACHE_TIME_AUTO_MAX = 10;

    private TXCloudVideoView mPlayerView;
    private ImageView mLoadingView;

    private Button mBtnPlay;
    private SeekBar mSeekBar;
    private TextView mTextDuration;
    private TextView mTextStart;
    private Button bt_share;
    public Dialog dialog;


    /**
     * Created once in initData and reused for every start and stop. stopPlayRtmp stops it but
     * keeps the instance, and each startPlayRtmp rebinds its view, listener and config.
     */
    private TXLivePlayer  mLivePlayer       = null;
    private boolean       mHWDecode         = false;
    /**
     * True once startPlayRtmp has succeeded and until playback is stopped by the button or by an
     * end or disconnect event.
     */
    private boolean       mVideoPlay;
    /**
     * Starts at 0, which matches none of the strategy constants, so the first call with 1, 2 or 3
     * always applies its config.
     */
    private int           mCacheStrategy    = 0;
    private TXLivePlayConfig mPlayConfig;
    private int           mCurrentRenderMode;
    private int           mCurrentRenderRotation;

    /**
     * Time of the last seek-bar release or accepted progress event; progress events arriving
     * within 500 ms of it are dropped.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while the finger is on the seek bar, so progress events don't move the bar under it.
     */
    private boolean mStartSeek = false;
    /**
     * Only used for play types 2 to 4; toggled by the play button and read by onResume to decide
     * whether to resume.
     */
    private boolean mVideoPause = false;
    // 2: 点播FLV, 3: 点播HLS, 4: 点播MP4
    private int mPlayType = 0;
    /**
     * Stamped when startPlay succeeds; the first-render event logs the time elapsed since this
     * value.
     */
    private long mStartPlayTS   = 0;
    /**
     * Only set when the list entry carries a non-empty video_url. If it stays null, checkPlayUrl
     * treats it as empty and reports that the replay is still being processed.
     */
    private String playUrl;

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
     * Null until parseJson gets a response whose result is not 201; initpop and showDialog check
     * it before using share or case data.
     */
    private WatchLivingBean1 watchLivingBean;
    private LivingListBean.DataBean mDataBean;
    private PopupWindow pw;
    private LinearLayout ll_pop;
    private LinearLayout weixin_friend_ll;
    private LinearLayout circle_friend_ll;
    private LinearLayout collection_ll, report_ll;
    private LinearLayout sina_ll;
    private RelativeLayout parents;
    private LivingSearchAvatorDialog livingSearchAvatorDialog;
    /**
     * Service area names joined by single spaces in initData.
     */
    private String mArea;
    /**
     * Record passed to ChatActivity. The uid, avatar and user name are filled only when the entry
     * has a non-empty uid.
     */
    private HouseAgent houseAgent;
    private ImageView iv_bg;

    @Override
    protected void bindPresenter() {
        // initData calls this presenter, so the field has to be set before that method runs.
        livingLookDetailsPresenter = new LivingLookDetailsPresenter(this,this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Built empty first, so the chat screen gets a non-null record even when the entry has no
        // user details.
        houseAgent = new HouseAgent();
        Intent mIntent = getIntent();
        Bundle bundle = mIntent.getExtras();
        // If no entry is passed under this key, mDataBean is null and the whole profile block is
        // skipped, which leaves playUrl null.
        mDataBean = (LivingListBean.DataBean) bundle.getSerializable("LivingListBean");
        if (mDataBean != null){
            // Requests the details for this video by id; parseJson stores them in watchLivingBean
            // when the reply comes in.
            livingLookDetailsPresenter.getLivingLists(mDataBean.video_id);
            // Entries of type 1 hide the case button, so showDialog cannot be reached for them.
            if (mDataBean.type != null && mDataBean.type.equals("1")){
                btn_look_message.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mDataBean.video_url)) {
                playUrl = mDataBean.video_url;
            }
            if (mDataBean.userdetail != null) {
                if (!TextUtils.isEmpty(mDataBean.userdetail.case_num)) {
                    tv_finish_case.setText(getResources().getString(R.string.done_case1) + mDataBean.userdetail.case_num);
                }
                if (!TextUtils.isEmpty(mDataBean.userdetail.mls_num)) {
                    tv_sell_promote.setText(getResources().getString(R.string.sail_house1) + mDataBean.userdetail.mls_num);
                }
                // Joins the area names with spaces. For example, areas A, B and C give "A B C",
                // and that text follows the service label.
                if (mDataBean.userdetail.service_area.size() > 0) {
                    for (int k = 0; k < mDataBean.userdetail.service_area.size(); k++) {
                        if (k == 0) {
                            mArea = mDataBean.userdetail.service_area.get(0).name;
                        } else {
                            mArea = mArea + " " + mDataBean.userdetail.service_area.get(k).name;
                        }
                    }
                    tv_service_area.setText(getResources().getString(R.string.service_please) + mArea);
                }
                if (!TextUtils.isEmpty(mDataBean.userdetail.nickname)) {
                    tv_living_name.setText(mDataBean.userdetail.nickname);
                }
                if (!TextUtils.isEmpty(mDataBean.userdetail.avatar)) {
                    Glide.with(this)
                            .load("http://www.media-host.example" + mDataBean.userdetail.avatar)
                            .transform(new GlideCircleTransform(this))
                            .into(iv_recommend);
                }
                if (! TextUtils.isEmpty(mDataBean.userdetail.nickname)){
                    houseAgent.setNickname(mDataBean.userdetail.nickname);
                }
                // The identity fields are copied only when a uid exists; the nickname is also
                // copied above on its own.
                if (! TextUtils.isEmpty(mDataBean.userdetail.uid)) {
                    houseAgent.setUid(mDataBean.userdetail.uid);
                    houseAgent.setAvatar(mDataBean.userdetail.avatar);
                    houseAgent.setUserName(mDataBean.userdetail.nickname);
                }

            }
        }

        // Mode 1 and rotation 0 reach the player only when startPlayRtmp applies them.
        mCurrentRenderMode = 1;
        mCurrentRenderRotation = 0;

        // Starts with default settings; setCacheStrategy may change the config later and pushes it
        // back to the player.
        mPlayConfig = new TXLivePlayConfig();
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
        }

        // These views are found directly rather than bound. They must exist before startPlayRtmp
        // below, which uses mPlayerView, mLoadingView and the background of mBtnPlay.
        mPlayerView = (TXCloudVideoView)findViewById(R.id.video_view);
        mLoadingView = (ImageView)findViewById(R.id.loadingImageView);

        mVideoPlay = false;
        mBtnPlay = (Button)findViewById(R.id.btnPlay);
        // Tries to play immediately. mVideoPlay becomes true only if the URL passed the checks and
        // startPlay returned 0.
        if (startPlayRtmp()) {
            mVideoPlay = !mVideoPlay;
        }
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PlayBackLivingActivity","click playbtn isplay:"+mVideoPlay+" ispause:"+mVideoPause+" playtype:"+mPlayType);
                // While playing, types 2 to 4 toggle between pause and resume and any other type
                // stops fully. While stopped, a click restarts through startPlayRtmp.
                if (mVideoPlay) {
                    if (mPlayType == 2 || mPlayType == 3 || mPlayType == 4) {
                        if (mVideoPause) {
                            mLivePlayer.resume();
                            mBtnPlay.setBackgroundResource(R.drawable.play_pause);
                        } else {
                            mLivePlayer.pause();
                            mBtnPlay.setBackgroundResource(R.drawable.play_start);
                        }
                        // Flipped after the player call, so the next click does the opposite.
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
        mSeekBar = (SeekBar)findViewById(R.id.seekbar);
        bt_share = (Button)findViewById(R.id.bt_share);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                // Shows the position as minutes and seconds; for example, progress 125 displays as
                // 02:05.
                mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLivePlayer != null) {
                    // Seeks to the bar's position and then stamps the time, so progress events in
                    // the next 500 ms are ignored and don't snap the bar back.
                    mLivePlayer.seek(seekBar.getProgress());
                }
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the popup content on each click, so the share rows are wired, or the
                // prompt is shown, depending on whether details have arrived yet.
                initpop();
                Animation anim = AnimationUtils.loadAnimation(PlayBackLivingActivity.this, R.anim.pop_translate_in_form_bottom);
                ll_pop.startAnimation(anim);
                // The play button only supplies the window to attach to; bottom gravity places the
                // popup at the bottom of the screen.
                pw.showAtLocation(mBtnPlay, Gravity.BOTTOM, 0, 0);

            }
        });
        // Built once with the list entry; the avatar click sets its listener again before each
        // show.
        livingSearchAvatorDialog = new LivingSearchAvatorDialog(this,mDataBean);

        mTextDuration = (TextView)findViewById(R.id.duration);
        mTextStart = (TextView)findViewById(R.id.play_start);
        mTextDuration.setTextColor(Color.rgb(255,255,255));
        mTextStart.setTextColor(Color.rgb(255,255,255));
        tv_finish_living.setOnClickListener(this);
        btn_look_message.setOnClickListener(this);
        iv_recommend.setOnClickListener(this);
    }

    /**
     * 分享弹出窗口
     */
    private void initpop() {
        // The window object is reused across opens, but it gets a newly inflated content view each
        // time.
        if (pw == null) {
            pw = new PopupWindow();
        }
        /** 使用layoutinflater得到view */
        View view = View.inflate(this,R.layout.dialog_one_share_detail, null);
        ll_pop =(LinearLayout)view.findViewById(R.id.ll_pop);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setContentView(view);
        parents = (RelativeLayout) view.findViewById(R.id.parents);
        collection_ll = (LinearLayout)view.findViewById(R.id.collection_ll);
        report_ll = (LinearLayout)view.findViewById(R.id.report_ll);
        sina_ll = (LinearLayout)view.findViewById(R.id.sina_ll);
        LinearLayout ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
        // Only the two friend share rows stay visible; the other four rows are hidden.
        ll_comment.setVisibility(View.GONE);
        collection_ll.setVisibility(View.GONE);
        report_ll.setVisibility(View.GONE);
        sina_ll.setVisibility(View.GONE);
        // Share handlers are attached only when the details carry a share URL. Without one, a
        // prompt is shown, the rows do nothing, and the popup still opens.
        if (watchLivingBean != null && watchLivingBean.data != null
                && ! StringUtils.isEmpty(watchLivingBean.data.share_url)) {
            weixin_friend_ll = (LinearLayout) view.findViewById(R.id.weixin_friend_ll);
            circle_friend_ll = (LinearLayout) view.findViewById(R.id.circle_friend_ll);
            weixin_friend_ll.setOnClickListener(new View.OnClickListener() {//分享给微信好友
                @Override
                public void onClick(View v) {
                    ShareUtil shareUtil = new ShareUtil();
                    shareUtil.sharewx(PlayBackLivingActivity.this, watchLivingBean.data.share_url, getString(R.string
                            .share_live_title), getString(R.string.share_live_contant));
                }
            });
            circle_friend_ll.setOnClickListener(new View.OnClickListener() {//分享到微信朋友圈
                @Override
                public void onClick(View v) {
                    ShareUtil shareUtil = new ShareUtil();
                    shareUtil.sharewxcircle(PlayBackLivingActivity.this, watchLivingBean.data.share_url, getString
                            (R.string.share_live_title), getString(R.string.share_live_contant));
                }
            });
        } else {
            PromptManager.showSimpleDialog(this, getString(R.string.promt), getString
                    (R.string.check_net), getString(R.string.ok));
        }
        // Tapping the outer layout clears the entry animation and closes the popup.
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


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mLivePlayer != null)
            mLivePlayer.stopPlay(true);

        if (mPlayerView != null)
            mPlayerView.onDestroy();

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        // File playback is only paused here, so it keeps its position. Other types are stopped
        // fully, and only on API 23 and above.
        if (mPlayType == 2 || mPlayType == 3 || mPlayType == 4) {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                stopPlayRtmp();
            }
        }
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when playback is running and the user did not pause it, mirroring the
        // branches in onStop.
        if (mVideoPlay && !mVideoPause) {
            if (mPlayType == 2 || mPlayType == 3 || mPlayType == 4) {
                if (mLivePlayer != null) {
                    mLivePlayer.resume();
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    startPlayRtmp();
                }
            }
        }
        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_recommend://直播内部的dialog弹出
                if (livingSearchAvatorDialog != null) {
                    // Set again on every avatar tap, which replaces the previous listener.
                    livingSearchAvatorDialog.setOnLivingAvatorListener(new LivingSearchAvatorDialog.OnLivingAvatorListener() {

                        @Override
                        public void photo(final TextView textView) {
                            // The button's current label decides the action. The collect label
                            // sends action 1 and switches the label to collected on success. The
                            // collected label sends action 2 and switches it back. Any other label
                            // does nothing.
                            final String tv_coll = textView.getText().toString().trim();
                            final String collect = getString(R.string.collection);
                            final String collected = getString(R.string.colleced);
                            // Falls back to an empty uid when no login uid is stored.
                            String uid = SharedPreferencesUtils.getString(PlayBackLivingActivity.this, "LOGIN_UID", "");
                            if (collect.equals(tv_coll)) {//收藏
                                LiveEngin.getInstance().executeFavourite(PlayBackLivingActivity.this, uid, "7", mDataBean
                                        .video_id, "1", new LiveEngin.OnFavouriteLisstener() {
                                    @Override
                                    public void onSucessListener(String content) {
                                        textView.setText(collected);
                                        Toast.makeText(PlayBackLivingActivity.this, getString(R.string.colleced), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (collected.equals(tv_coll)) {//取消
                                LiveEngin.getInstance().executeFavourite(PlayBackLivingActivity.this, uid, "7", mDataBean
                                        .video_id, "2", new LiveEngin.OnFavouriteLisstener() {
                                    @Override
                                    public void onSucessListener(String content) {
                                        textView.setText(collect);
                                        Toast.makeText(PlayBackLivingActivity.this, getString(R.string.coll_cancle), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }

                        @Override
                        public void camera() {
                            // Chat is refused when the signed-in user is the entry's uploader.
                            if (CCApp.getInstance().getCurrentUser().getUid()
                                    .equals(mDataBean.uid)) {
                                PromptManager.showSimpleDialog(PlayBackLivingActivity.this, getResources().getString(R.string.promt), getResources().getString(R.string.not_self_chat), getResources().getString(R.string.ok));

                            } else {
                                Intent intent = new Intent(PlayBackLivingActivity.this,
                                        ChatActivity.class);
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
                            // Compares against houseAgent's uid, which stays null when the entry
                            // had no uid, so in that case the report page opens.
                            if (CCApp.getInstance().getCurrentUser().getUid()
                                    .equals(houseAgent.getUid())) {
                                PromptManager.showSimpleDialog(PlayBackLivingActivity.this, "温馨提示", "不能举报自己", "确定");

                            } else {
                                String action = "2";
                                Intent intent = new Intent(PlayBackLivingActivity.this, ReportPage.class);
                                Bundle bundle = new Bundle();
                                // The report targets the entry's uid, with type 1 and action 2.
                                bundle.putString("target_id", mDataBean.uid);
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
            case R.id.tv_finish_living:
                finish();
                break;
            case R.id.btn_look_message:
                showDialog();
                break;
            // Reached from the image in the case dialog, which registers this activity as its
            // click listener.
            case R.id.iv_bg:
                System.out.println("开始跳转");
                break;
        }
    }

    /**
     * Accepts only non-empty http or https URLs containing .flv, .m3u8 or .mp4, and sets mPlayType
     * to 2, 3 or 4. An rtmp URL passes the first test but is refused in the final else. Only the
     * .mp4 test ignores case, so "a.MP4" gives type 4 while "a.FLV" is refused. The tests run in
     * order, so a URL containing both .flv and .m3u8 gets type 2.
     */
    private boolean checkPlayUrl(final String playUrl) {
        if ( !TextUtils.isEmpty(playUrl) && (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://")) ) {
            Toast.makeText(getApplicationContext(), getString(R.string.address_not_vaild), Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(playUrl)){
            Toast.makeText(getApplicationContext(),"回放视频正在处理中，请稍后观看!",Toast.LENGTH_SHORT).show();
            return false;
        }else if (playUrl.startsWith("http://") || playUrl.startsWith("https://")) {
            if (playUrl.contains(".flv")) {
                mPlayType = 2;
            } else if (playUrl.contains(".m3u8")) {
                mPlayType = 3;
            }else if(playUrl.toLowerCase().contains(".mp4")){
                mPlayType = 4;
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.address_not_vaild), Toast.LENGTH_SHORT).show();
                return false;
            }
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.address_not_vaild), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean startPlayRtmp() {
        if (!checkPlayUrl(playUrl))
            return false;

        int[] ver = TXLivePlayer.getSDKVersion();
        if (ver != null && ver.length >= 3) {
        }

        // Shows the pause image before starting and resets it to the play image if startPlay
        // fails.
        mBtnPlay.setBackgroundResource(R.drawable.play_pause);

        // View, listener and settings are applied on every start, because stopPlayRtmp clears the
        // listener.
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.enableHardwareDecode(mHWDecode);
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        mLivePlayer.setConfig(mPlayConfig);

        // Any non-zero result counts as failure; -2 also shows its own address message first.
        int result = mLivePlayer.startPlay(playUrl, mPlayType);
        if (result == -2) {
            Toast.makeText(getApplicationContext(), getString(R.string.not_tenct_address), Toast.LENGTH_SHORT).show();
        }
        if (result != 0) {
            mBtnPlay.setBackgroundResource(R.drawable.play_start);
            return false;
        }

        mLivePlayer.setLogLevel(4);

        startLoadingAnimation();

        // Start time for the first-render cost logged in onPlayEvent.
        mStartPlayTS = System.currentTimeMillis();
        return true;
    }

    /**
     * Detaches the listener before stopping, so later events no longer reach onPlayEvent. The
     * callers reset mVideoPlay themselves.
     */
    private void stopPlayRtmp() {
        mBtnPlay.setBackgroundResource(R.drawable.play_start);
        stopLoadingAnimation();

        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }

    }

    @Override
    public void onPlayEvent(int event, Bundle param) {

        // Event 2004 stops the animation again in the second block below, and any negative event
        // also shows its description as a toast.
        if (event == 2004) {
            // 开始播放
            stopLoadingAnimation();
            long playElapsed = System.currentTimeMillis() - mStartPlayTS;
            Log.d("AutoMonitor","PlayFirstRender,cost="+(playElapsed));
        } else if (event == 2005) {
            // 播放进度
            if (mStartSeek) {
                // Dropped while the user drags, so the bar follows the finger.
                return;
            }
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");

            long curTS = System.currentTimeMillis();

            // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Accepted events restamp the time, so at most one progress update per 500 ms reaches
            // the views.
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
                // Max is set after progress. On the first event the bar still has its default max
                // of 100, so progress 150 of 600 is clamped to 100 until the next accepted event.
                mSeekBar.setMax(duration);
            }

        } else if (event == 2007) {
            // 加载中
            startLoadingAnimation();
        } else if (event == -2301 || event == 2006) {
            // 网络断开或播放结束
            stopPlayRtmp();
            // Cleared so that the next button tap starts again through startPlayRtmp.
            mVideoPlay = false;
            mVideoPause = false;
            if (mTextStart != null) {
                mTextStart.setText("00:00");
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(0);
            }
        }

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
     * Does nothing when the strategy is unchanged. Otherwise it stores the value and pushes the
     * updated config to mLivePlayer, which must already exist.
     */
    public void setCacheStrategy( int nCacheStrategy) {

        if ( mCacheStrategy != nCacheStrategy ) {
            mCacheStrategy = nCacheStrategy;
            switch (nCacheStrategy) {
                case CACHE_STRATEGY_FAST: {
                    //极速
                    mPlayConfig.setAutoAdjustCacheTime(true);
                    mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_FAST);
                    mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST);
                    mLivePlayer.setConfig(mPlayConfig);
                }
                break;
                case CACHE_STRATEGY_SMOOTH: {
                    //流畅
                    mPlayConfig.setAutoAdjustCacheTime(false);
                    mPlayConfig.setCacheTime(CACHE_TIME_SMOOTH);
                    mLivePlayer.setConfig(mPlayConfig);
                }
                break;
                case CACHE_STRATEGY_AUTO: {
                    //自动
                    mPlayConfig.setAutoAdjustCacheTime(true);
                    mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_AUTO_MAX);
                    mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_AUTO_MIN);
                    mLivePlayer.setConfig(mPlayConfig);
                }
                break;
                default:break;
            }
        }

    }

    /**
     * Expects the loading image's drawable to be an AnimationDrawable.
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

    //落座你后出现的pop
    public void showDialog() {
        // Builds a new dialog on every call and keeps it in the public dialog field. The case
        // image is set only when details with user details have arrived.
        View view = getLayoutInflater().inflate(R.layout.pop_living_select_house, null);
        TextView tv_case_address = (TextView) view.findViewById(R.id.tv_case_address);
        TextView bedroom_num_tv = (TextView) view.findViewById(R.id.bedroom_num_tv);
        TextView bathroom_num_tv = (TextView) view.findViewById(R.id.bathroom_num_tv);
        TextView city_tv = (TextView) view.findViewById(R.id.city_tv);
        TextView covered_tv = (TextView) view.findViewById(R.id.covered_tv);
        TextView compelete_time_tv = (TextView) view.findViewById(R.id.compelete_time_tv);
        TextView deal_money_tv = (TextView) view.findViewById(R.id.deal_money_tv);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        iv_bg.setOnClickListener(this);
        if (watchLivingBean != null && watchLivingBean.data != null && watchLivingBean.data.userdetail != null) {
            String url = null;
            try {
                // Any failure while reading the first case image leaves url null, so the
                // placeholder image is shown.
                if (! ListUtils.isEmpty(watchLivingBean.data.casedetail.imgs)){
                    url = watchLivingBean.data.casedetail.imgs.get(0).url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!StringUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage((CCConstants.IMG_HOST + url),
                        iv_bg, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable
                                .placaholder_320_180));
            } else {
                iv_bg.setImageResource(R.drawable.placaholder_320_180);
            }

        }

        // 创建自定义样式的Dialog
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        //获取对话框当前的参数值
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ActionBar.LayoutParams.MATCH_PARENT;
        wl.height = ActionBar.LayoutParams.WRAP_CONTENT;
        this.dialog.onWindowAttributesChanged(wl);
        // 设置点击外围可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void showLoad() {
        showLoad(this, getString(R.string.loading));
    }

    @Override
    public void parseJson(String content) {
        // The response is parsed twice: first for its result code, then into the bean. A result of
        // 201 only shows a toast and leaves watchLivingBean as it was.
        if (JSON.parseObject(content).getString("result").equals("201")){
            Toast.makeText(this,getString(R.string.no_data),Toast.LENGTH_SHORT).show();
        }else {
            watchLivingBean = JSON.parseObject(content, WatchLivingBean1.class);

        }
    }
}

/*
 * Plays a replay video from an http(s) URL, shows the presenter's profile and case details around
 * it, and offers like, chat, report and house-summary actions. initData reads the serialized list
 * bean from the intent extras and asks the presenter for the video's details by video_id. It then
 * builds the TXLivePlayer, wires the play button and seek bar, and tries to start playback at
 * once. parseJson takes the JSON reply and fills watchLivingBean, the houseAgent used by the chat
 * and report actions, and a fresh avatar dialog. Player state lives in mVideoPlay, mVideoPause and
 * mPlayType, which the button handler, the lifecycle callbacks and onPlayEvent all read and
 * change. mPlayType is set only by checkPlayUrl, so every start passes through it.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import app.zennonix.customerclient.bean.CaseDetailsBean;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.WatchLivingBean;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.live.LiveEngin;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;
import app.zennonix.customerclient.util.GlideCircleTransform;
import app.zennonix.customerclient.util.HouseLivingSearchAvatorDialog;
import app.zennonix.customerclient.util.ShareUtil;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

public class HouseListPlayBackLivingActivity extends BaseActivity2 implements ILivingLookDetails, View.OnClickListener, ITXLivePlayListener {

    /**
     * Created once in initData and reused for every start. onDestroy stops it.
     */
    private TXLivePlayer mLivePlayer = null;
    private TXLivePlayConfig mPlayConfig;
    private TXCloudVideoView mPlayerView;
    /**
     * Passed to enableHardwareDecode on each start. Within this class it stays false.
     */
    private boolean mHWDecode = false;
    /**
     * True after a start succeeds. The end and error events clear it, and the button handler flips
     * it on stop or restart.
     */
    private boolean mVideoPlay;
    private ImageView mLoadingView;
    /**
     * Render mode and rotation are set once in initData and handed to the player unchanged on each
     * start.
     */
    private int mCurrentRenderMode;
    private int mCurrentRenderRotation;
    private SeekBar mSeekBar;
    private TextView mTextDuration;
    private TextView mTextStart;
    private Button mBtnPlay;
    /**
     * Last strategy applied by setCacheStrategy. Its start value 0 matches none of the three
     * strategy constants, so the first call with 1, 2 or 3 is applied.
     */
    private int mCacheStrategy = 0;
    /**
     * Time in ms of the last seek release or the last accepted progress update. onPlayEvent drops
     * progress updates that arrive within 500 ms of it.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while the user drags the seek bar. Progress events are ignored until the drag ends, so
     * they cannot fight the thumb.
     */
    private boolean mStartSeek = false;
    /**
     * Tracks a user pause for the vod types only. onResume will not resume while it is set.
     */
    private boolean mVideoPause = false;
    /**
     * 0 until checkPlayUrl accepts a URL, then 2, 3 or 4. Those three values select pause and
     * resume instead of a full stop in the button and lifecycle handlers.
     */
    private int mPlayType = 0;
    /**
     * Start time in ms of the last successful start, used to log the time to first render.
     */
    private long mStartPlayTS = 0;
    /**
     * Filled by the generated ViewBinder, which assigns the field directly, so these fields cannot
     * be private.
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
    private RelativeLayout parents;
    private PopupWindow pw;
    private LivingLookDetailsPresenter livingLookDetailsPresenter;
    private String mArea;
    /**
     * Null until parseJson gets a reply whose result is not 201. showDialog and the report action
     * both check for null before reading it.
     */
    private WatchLivingBean watchLivingBean;
    private ImageView iv_bg;
    private LinearLayout sina_ll, weixin_friend_ll, circle_friend_ll, report_ll, ll_pop, collection_ll;
    private ShareUtil shareUtil;
    private String playUrl, is_favourite;
    public Dialog dialog;
    /**
     * Starts empty. parseJson copies the nickname, uid and avatar into it, it is passed to
     * ChatActivity, and the report action compares its uid.
     */
    private HouseAgent houseAgent;
    /**
     * Built in initData while watchLivingBean is still null, then rebuilt by parseJson with the
     * loaded bean.
     */
    private HouseLivingSearchAvatorDialog livingSearchAvatorDialog;
    /**
     * The list entry passed in through the intent. It supplies video_id, video_url, uid and
     * userdetail.
     */
    private CaseDetailsBean.DataBean.LivelistBean mDataBean;

    @Override
    protected void bindPresenter() {
        livingLookDetailsPresenter = new LivingLookDetailsPresenter(this, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        houseAgent = new HouseAgent();
        // Requires extras on the intent. If the bean under LivingListBean is null, no request is
        // sent and playUrl stays null, so the start below only shows a toast.
        mDataBean = (CaseDetailsBean.DataBean.LivelistBean) getIntent().getExtras().getSerializable("LivingListBean");
        if (mDataBean != null) {
            // Requests the video's details by video_id. The reply is handled in parseJson.
            livingLookDetailsPresenter.getLivingLists(mDataBean.video_id);
            if (mDataBean.type != null && mDataBean.type.equals("1")) {

            }
            // playUrl is taken from video_url when it is non-empty. Otherwise it stays null.
            if (!TextUtils.isEmpty(mDataBean.video_url)) {
                playUrl = mDataBean.video_url;
            }
            // Counters show 0 until parseJson replaces them with case_num and mls_num.
            tv_finish_case.setText(getResources().getString(R.string.done_case1) + "0");
            tv_sell_promote.setText(getResources().getString(R.string.sail_house1) + "0");


        }
        mCurrentRenderMode = 1;
        mCurrentRenderRotation = 0;
        // The config and the player must exist before startPlayRtmp, which uses both. The null
        // check keeps an existing player.
        mPlayConfig = new TXLivePlayConfig();
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
        }
        // These views must be found before the first start, because startPlayRtmp sets the button
        // background and hands the player view to the player.
        mPlayerView = (TXCloudVideoView) findViewById(R.id.video_view);
        mLoadingView = (ImageView) findViewById(R.id.loadingImageView);
        mBtnPlay = (Button) findViewById(R.id.btnPlay);
        mVideoPlay = false;
        // Starts playback immediately. With an empty or unsupported URL it shows a toast and
        // leaves mVideoPlay false, so the first button press tries again.
        if (startPlayRtmp()) {
            mVideoPlay = !mVideoPlay;
        }
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("PlayBackLivingActivity", "click playbtn isplay:" + mVideoPlay + " ispause:" + mVideoPause + " playtype:" + mPlayType);
                // While playing, a press toggles pause for the vod types and otherwise stops
                // playback. While not playing, a press attempts a fresh start.
                if (mVideoPlay) {
                    if (mPlayType == 2 || mPlayType == 3 || mPlayType == 4) {
                        // 点播（flv/m3u8/mp4）使用pause和resume，其他类型直接停止
                        if (mVideoPause) {
                            mLivePlayer.resume();
                            mBtnPlay.setBackgroundResource(R.drawable.play_pause);
                        } else {
                            mLivePlayer.pause();
                            mBtnPlay.setBackgroundResource(R.drawable.play_start);
                        }
                        mVideoPause = !mVideoPause;
                    } else {
                        stopPlayRtmp();
                        mVideoPlay = !mVideoPlay;
                    }
                } else {
                    // A restart after the end event goes through checkPlayUrl again. mVideoPlay
                    // flips only when the start succeeds.
                    if (startPlayRtmp()) {
                        mVideoPlay = !mVideoPlay;
                    }
                }
            }
        });

        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                // Progress is shown as minutes:seconds, so 125 becomes 02:05. This also runs when
                // onPlayEvent moves the bar through setProgress.
                mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLivePlayer != null) {
                    // Seeks to the released position in the seek bar's units. onPlayEvent sets the
                    // bar's maximum from the player's reported duration.
                    mLivePlayer.seek(seekBar.getProgress());
                }
                // Starts the 500 ms window in which onPlayEvent ignores progress updates. Clearing
                // mStartSeek afterwards lets updates resume once that window passes.
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });

        // This first dialog holds the still-null bean. parseJson replaces it once details arrive.
        livingSearchAvatorDialog = new HouseLivingSearchAvatorDialog(this, watchLivingBean);

        mTextDuration = (TextView) findViewById(R.id.duration);
        mTextStart = (TextView) findViewById(R.id.play_start);
        mTextDuration.setTextColor(Color.rgb(255, 255, 255));
        mTextStart.setTextColor(Color.rgb(255, 255, 255));

        // The same three listeners are registered again in parseJson. Setting them twice only
        // replaces the listener.
        tv_finish_living.setOnClickListener(this);
        btn_look_message.setOnClickListener(this);
        iv_recommend.setOnClickListener(this);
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
        // Stops the player before the video view is destroyed. Both are null-checked.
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

    @Override
    public void onStop() {
        super.onStop();
        // The vod types are only paused, so they keep their position. Other types are stopped only
        // on API 23 and above. The video view is paused in every case.
        if (mPlayType == 2 || mPlayType == 3 || mPlayType == 4) {
            // 点播使用pause和resume
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            stopPlayRtmp();
        }
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if playback was active and the user had not paused it, so a user pause
        // survives a trip to the background. The branches mirror onStop.
        if (mVideoPlay && !mVideoPause) {
            if (mPlayType == 2 || mPlayType == 3 || mPlayType == 4) {
                if (mLivePlayer != null) {
                    mLivePlayer.resume();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startPlayRtmp();
            }
        }
        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
    }

    private void lighton() {
        // Restores the activity window to full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    private void lightof() {
        // Halves the window opacity to 0.5.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * Inflates the house-summary sheet on every call and shows it as a new Dialog held in the
     * public dialog field. The labels are filled only when watchLivingBean, its data, userdetail
     * and casedetail are all non-null. Otherwise the sheet keeps its layout defaults.
     */
    public void showDialog() {


        View windowView = this.getLayoutInflater().inflate(R.layout.pop_living_select_house, null);
        TextView tv_case_address = (TextView) windowView.findViewById(R.id.tv_case_address);
        TextView bedroom_num_tv = (TextView) windowView.findViewById(R.id.bedroom_num_tv);
        TextView bathroom_num_tv = (TextView) windowView.findViewById(R.id.bathroom_num_tv);
        TextView city_tv = (TextView) windowView.findViewById(R.id.city_tv);
        TextView covered_tv = (TextView) windowView.findViewById(R.id.covered_tv);
        TextView compelete_time_tv = (TextView) windowView.findViewById(R.id.compelete_time_tv);
        TextView deal_money_tv = (TextView) windowView.findViewById(R.id.deal_money_tv);
        iv_bg = (ImageView) windowView.findViewById(R.id.iv_bg);
        iv_bg.setOnClickListener(this);

        if (watchLivingBean != null && watchLivingBean.data != null && watchLivingBean.data.userdetail != null && watchLivingBean.data.casedetail != null) {

            String url = null;
            // Any exception while reading the first image entry is printed and leaves url null, so
            // the placeholder is shown.
            try {
                if(!ListUtils.isEmpty(watchLivingBean.data.casedetail.imgs)) {
                    url = watchLivingBean.data.casedetail.imgs.get(0).url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!StringUtils.isEmpty(url)) {
                // The stored image path is relative and gets the IMG_HOST prefix, with the same
                // placeholder shown while loading.
                ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + url, iv_bg, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.placaholder_320_180));
            } else {
                iv_bg.setImageResource(R.drawable.placaholder_320_180);
            }


            if (!StringUtils.isEmpty(watchLivingBean.data.casedetail.washing_room)) {
                bathroom_num_tv.setText(watchLivingBean.data.casedetail.washing_room);
            } else {
                bathroom_num_tv.setText(R.string.no);
            }

            if (!StringUtils.isEmpty(watchLivingBean.data.casedetail.address)) {
                tv_case_address.setText(watchLivingBean.data.casedetail.address);
            } else {
                tv_case_address.setText(R.string.no);
            }

            if (!StringUtils.isEmpty(watchLivingBean.data.casedetail.bed_room)) {
                bedroom_num_tv.setText(watchLivingBean.data.casedetail.bed_room);
            } else {
                bedroom_num_tv.setText(R.string.no);
            }

            // When both names are present they are joined with a space. When only one is present
            // it is shown alone. When both are empty the "no" string is shown.
            if (!StringUtils.isEmpty(watchLivingBean.data.casedetail.city_name) && !StringUtils.isEmpty(watchLivingBean.data.casedetail.country_name)) {

                city_tv.setText(watchLivingBean.data.casedetail.country_name + " " + watchLivingBean.data.casedetail.city_name);
            } else if (StringUtils.isEmpty(watchLivingBean.data.casedetail.city_name) && StringUtils.isEmpty(watchLivingBean.data.casedetail.country_name)) {
                city_tv.setText(R.string.no);
            } else {
                city_tv.setText(StringUtils.isEmpty(watchLivingBean.data.casedetail.country_name) ? watchLivingBean.data.casedetail.city_name : watchLivingBean.data.casedetail.country_name);
            }


            String covered_area = watchLivingBean.data.casedetail.covered_area;

            if (!StringUtils.isEmpty(covered_area)) {

                // A unit of "1" appends m². Any other value, including null, appends ft².
                if("1".equals(watchLivingBean.data.casedetail.covered_area_unit)){
                    covered_tv.setText(covered_area + "m²");
                }else{
                    covered_tv.setText(covered_area + "ft²");
                }

            } else {
                covered_tv.setText(R.string.no);
            }


            final String time = watchLivingBean.data.casedetail.deal_time;

            if (!StringUtils.isEmpty(watchLivingBean.data.casedetail.deal_time)) {


                compelete_time_tv.setText(TimeUtils.pointToDate(time));
            } else {
                compelete_time_tv.setText(R.string.no);
            }

            if (!StringUtils.isEmpty(watchLivingBean.data.casedetail.deal_money)) {

                // The amount goes through DataEngine.getNumberFormat, gets a ¥ prefix and the
                // wan_yuan suffix. An empty amount shows a bare 0 with no unit.
                deal_money_tv.setText("¥" + DataEngine.getNumberFormat(watchLivingBean.data.casedetail.deal_money) + getString(R.string.wan_yuan));
            } else {
                deal_money_tv.setText("0");
            }

        }


        // The window is set to x 0 and y equal to the display height, full width and wrapped
        // height. The changes are applied through onWindowAttributesChanged before show, and a tap
        // outside cancels it.
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(windowView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ActionBar.LayoutParams.MATCH_PARENT;
        wl.height = ActionBar.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_recommend:
                // The listener is set on every click, replacing the previous one, so it always
                // sees the current mDataBean and houseAgent.
                if (livingSearchAvatorDialog != null) {
                    livingSearchAvatorDialog.setOnLivingAvatorListener(new HouseLivingSearchAvatorDialog.OnLivingAvatorListener() {
                        @Override
                        public void photo(TextView textView) {

                            // The trimmed label text decides the action. The like label sends "1"
                            // and on success switches the label to liked. The liked label sends
                            // "2" and switches it back. Any other text does nothing.
                            final String tv_coll = textView.getText().toString().trim();
                            final String collect = getString(R.string.like);
                            final String collected = getString(R.string.liked);

                            // Uses an empty uid when no login uid is stored.
                            final String uid = SharedPreferencesUtils.getString(HouseListPlayBackLivingActivity.this, "LOGIN_UID", "");
                            if (collect.equals(tv_coll)) {
                                LiveEngin.getInstance().executeFavourite(HouseListPlayBackLivingActivity.this, uid, "7", mDataBean.video_id, "1", new LiveEngin.OnFavouriteLisstener() {
                                    @Override
                                    public void onSucessListener(String content) {
                                        textView.setText(collected);
                                        Toast.makeText(HouseListPlayBackLivingActivity.this, getString(R.string.liked), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (collected.equals(tv_coll)) {

                                LiveEngin.getInstance().executeFavourite(HouseListPlayBackLivingActivity.this, uid, "7", mDataBean.video_id, "2", new LiveEngin.OnFavouriteLisstener() {
                                    @Override
                                    public void onSucessListener(String content) {
                                        textView.setText(collect);
                                        Toast.makeText(HouseListPlayBackLivingActivity.this, getString(R.string.canle_collect), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }


                        }

                        @Override
                        public void camera() {
                            // Chat is refused when the current user's uid equals the list bean's
                            // uid. Otherwise ChatActivity receives houseAgent, a flag string and
                            // the uid from mDataBean.userdetail.
                            if (CCApp.getInstance().getCurrentUser().getUid().equals(mDataBean.uid)) {
                                PromptManager.showSimpleDialog(HouseListPlayBackLivingActivity.this, getResources().getString(R.string.promt), getResources().getString(R.string.not_self_chat), getResources().getString(R.string.ok));

                            } else {

                                Intent intent = new Intent(HouseListPlayBackLivingActivity.this, ChatActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("houseAgent", houseAgent);
                                bundle.putSerializable("flag", "flag");
                                bundle.putString("userId", mDataBean.userdetail.uid);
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
                            // Compares against houseAgent's uid, which parseJson fills. The report
                            // target prefers watchLivingBean.data.uid and falls back to
                            // mDataBean.uid while details are not loaded.
                            if (CCApp.getInstance().getCurrentUser().getUid().equals(houseAgent.getUid())) {
                                PromptManager.showSimpleDialog(HouseListPlayBackLivingActivity.this, "温馨提示", "不能举报自己", "确定");
                            } else {
                                String action = "2";
                                Intent intent = new Intent(HouseListPlayBackLivingActivity.this, ReportPage.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("target_id", watchLivingBean != null ? watchLivingBean.data.uid : mDataBean.uid);
                                bundle.putString("type", "1");
                                bundle.putString("action", action);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        }
                    });

                }

                // Shows the dialog, which was built in initData or rebuilt by parseJson.
                livingSearchAvatorDialog.show();
                break;

            case R.id.tv_finish_living://点击finish


                // Closes the screen. onDestroy then stops the player.
                finish();
                break;

            case R.id.btn_look_message://查看当前直播的房源信息

                showDialog();

                break;
            case R.id.iv_bg:
                System.out.println("开始跳转");
                break;
        }
    }

    /**
     * Accepts only non-empty http or https URLs; an empty one is a replay still being processed.
     * rtmp URLs pass the first test but fail the second. As a side effect it sets mPlayType from
     * the first matching substring: .flv gives 2,
     * .m3u8 gives 3, and .mp4 (in any case) gives 4. The .flv and .m3u8 checks are case-sensitive.
     */
    private boolean checkPlayUrl(final String playUrl) {
        // This check rejects a non-empty URL whose scheme is neither http, https nor rtmp, with
        // the invalid-address toast.
        if (!TextUtils.isEmpty(playUrl) && (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://"))) {
            Toast.makeText(getApplicationContext(), getString(R.string.address_not_vaild), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(playUrl)) {
            Toast.makeText(getApplicationContext(), "回放视频正在处理中，请稍后观看!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!playUrl.startsWith("http://") && !playUrl.startsWith("https://")) {
            Toast.makeText(getApplicationContext(), getString(R.string.address_not_vaild), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (playUrl.contains(".flv")) {
            mPlayType = 2;
        } else if (playUrl.contains(".m3u8")) {
            mPlayType = 3;
        } else if (playUrl.toLowerCase().contains(".mp4")) {
            mPlayType = 4;
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.address_not_vaild), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean startPlayRtmp() {
        // On a failed check nothing on the player changes and the caller leaves mVideoPlay as it
        // was.
        if (!checkPlayUrl(playUrl)){
            return false;
        }
        int[] ver = TXLivePlayer.getSDKVersion();
        if (ver != null && ver.length >= 3) {
        }

        // View, listener, decoding, rotation, render mode and config are set again before every
        // start, because stopPlayRtmp clears the listener.
        mBtnPlay.setBackgroundResource(R.drawable.play_pause);
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.enableHardwareDecode(mHWDecode);
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);

        mLivePlayer.setConfig(mPlayConfig);
        // startPlay receives the type that checkPlayUrl just chose.
        int result = mLivePlayer.startPlay(playUrl, mPlayType);
        // -2 gets its own toast and then also falls into the generic failure path below.
        if (result == -2) {
            Toast.makeText(getApplicationContext(), getString(R.string.not_tenct_address), Toast.LENGTH_SHORT).show();
        }
        // Any nonzero result restores the start icon and returns false, so callers do not mark
        // playback active.
        if (result != 0) {
            mBtnPlay.setBackgroundResource(R.drawable.play_start);
            return false;
        }
        mLivePlayer.setLogLevel(4);
        startLoadingAnimation();
        // Timestamp for the first-render log in onPlayEvent.
        mStartPlayTS = System.currentTimeMillis();
        return true;
    }

    private void stopPlayRtmp() {
        mBtnPlay.setBackgroundResource(R.drawable.play_start);
        stopLoadingAnimation();
        if (mLivePlayer != null) {
            // The listener is removed before stopping so no further events reach onPlayEvent.
            // startPlayRtmp sets it again.
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Code 2004 is treated as first render: the loading animation stops and the time since
        // mStartPlayTS is logged.
        if (event == 2004) {
            stopLoadingAnimation();
            long playDuration = System.currentTimeMillis() - mStartPlayTS;
            Log.d("AutoMonitor", "PlayFirstRender,cost=" + playDuration);
        } else if (event == 2005) {
            // Progress updates are dropped while the user drags, so the thumb follows the finger.
            if (mStartSeek) {
                return;
            }
            // Both values are ints formatted as minutes:seconds. Minutes are not wrapped into
            // hours, so a duration of 3725 shows 62:05.
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");

            long curTS = System.currentTimeMillis();
            // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Accepted updates also move mTrackingTouchTS, so updates arriving less than 500 ms
            // apart are thinned out as well.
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
                // The maximum is reset on every accepted update, so the seek bar's range always
                // matches the latest reported duration.
                mSeekBar.setMax(duration);
            }
            // Progress events return here and never reach the toast and animation checks below.
            return;
        } else if (event == -2301 || event == 2006) {
            stopPlayRtmp();
            mVideoPlay = false;
            mVideoPause = false;
            if (mTextStart != null) {
                mTextStart.setText("00:00");
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(0);
            }
        } else if (event == 2007) {
            // Code 2007 shows the loading animation again. A later 2004 hides it.
            startLoadingAnimation();
        }

        // Any negative code, including -2301, shows the player's EVT_DESCRIPTION text as a toast.
        if (event < 0) {
            Toast.makeText(HouseListPlayBackLivingActivity.this, param.getString("EVT_DESCRIPTION"), Toast.LENGTH_SHORT).show();
        } else if (event == 2004) {
            stopLoadingAnimation();
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * Applies a cache preset to mPlayConfig and pushes it to the player. Repeating the current
     * value returns early. Any value other than 1, 2 or 3 is stored but changes nothing.
     */
    public void setCacheStrategy(int nCacheStrategy) {
        if (mCacheStrategy == nCacheStrategy) {
            return;
        }
        mCacheStrategy = nCacheStrategy;

        switch (nCacheStrategy) {
            case CACHE_STRATEGY_FAST: //极速
                // 自动调整， 调整范围设定为1到1秒，也就是固定1秒
                mPlayConfig.setAutoAdjustCacheTime(true);
                mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_FAST);
                mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST);
                mLivePlayer.setConfig(mPlayConfig);
                break;

            case CACHE_STRATEGY_SMOOTH: //流畅
                // 固定缓存5秒
                mPlayConfig.setAutoAdjustCacheTime(false);
                mPlayConfig.setCacheTime(CACHE_TIME_SMOOTH);
                mLivePlayer.setConfig(mPlayConfig);
                break;

            case CACHE_STRATEGY_AUTO: //自动
                // 自动调整， 调整范围设定为5到10秒
                mPlayConfig.setAutoAdjustCacheTime(true);
                mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_AUTO_MAX);
                mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_AUTO_MIN);
                mLivePlayer.setConfig(mPlayConfig);
                break;

            default:
                break;
        }
    }

    /**
     * Cache times given to TXLivePlayConfig. The comments in setCacheStrategy read them as
     * seconds: a fixed 1 for fast, a fixed 5 for smooth, and 5 to 10 for auto.
     */
    private static final int CACHE_TIME_FAST = 1;
    private static final int CACHE_TIME_SMOOTH = 5;
    private static final int CACHE_TIME_AUTO_MAX = 10;
    private static final int CACHE_TIME_AUTO_MIN = 5;

    /**
     * Strategy ids accepted by setCacheStrategy. The stored start value 0 is none of these.
     */
    private static final int CACHE_STRATEGY_FAST = 1;  //极速
    private static final int CACHE_STRATEGY_SMOOTH = 2;  //流畅
    private static final int CACHE_STRATEGY_AUTO = 3;  //自动

    /**
     * Requires the loading view's drawable to be an AnimationDrawable, because it is cast without
     * a check.
     */
    private void startLoadingAnimation() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mLoadingView.getDrawable()).start();
        }
    }

    /**
     * Hides the view and stops the same AnimationDrawable that startLoadingAnimation started.
     */
    private void stopLoadingAnimation() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            ((AnimationDrawable) mLoadingView.getDrawable()).stop();
        }
    }

    @Override
    public void showLoad() {
        // Shows the loading indicator with the localized loading text.
        showLoad(this, getString(R.string.loading));
    }

    @Override
    public void parseJson(String content) {

        // A result of 201 only shows a no-data toast and leaves watchLivingBean null. Any other
        // result is parsed into WatchLivingBean, and data and userdetail are expected to be
        // present.
        JSONObject data_json = JSON.parseObject(content);
        String success = data_json.getString("result");
        if (success.equals("201")) {
            Toast.makeText(this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        } else {

            watchLivingBean = JSON.parseObject(content, WatchLivingBean.class);
            if (!TextUtils.isEmpty(watchLivingBean.data.userdetail.nickname)) {
                tv_living_name.setText(watchLivingBean.data.userdetail.nickname);
            }

            if (!TextUtils.isEmpty(watchLivingBean.data.userdetail.avatar)) {

                // The avatar path is appended to a fixed host and cropped to a circle by
                // GlideCircleTransform.
                Glide.with(this).load("http://www.house-live.example" + watchLivingBean.data.userdetail.avatar).transform(new GlideCircleTransform(HouseListPlayBackLivingActivity.this)).into(iv_recommend);
            }
            if (!TextUtils.isEmpty(watchLivingBean.data.userdetail.nickname)) {
                houseAgent.setNickname(watchLivingBean.data.userdetail.nickname);
            }
            // Uid, user name and avatar are copied only when the uid is present. The nickname is
            // copied whenever it is non-empty.
            if (!TextUtils.isEmpty(watchLivingBean.data.userdetail.uid)) {
                houseAgent.setUid(watchLivingBean.data.userdetail.uid);
                houseAgent.setUserName(watchLivingBean.data.userdetail.nickname);
                houseAgent.setAvatar(watchLivingBean.data.userdetail.avatar);
            }
            if (!ListUtils.isEmpty(watchLivingBean.data.userdetail.service_area)) {
                // Shows only the first service area, after the service_please prefix.
                tv_service_area.setText(getResources().getString(R.string.service_please) + watchLivingBean.data.userdetail.service_area.get(0).name );
            }
            // These replace the 0 placeholders set in initData.
            tv_finish_case.setText(getResources().getString(R.string.done_case1) + watchLivingBean.data.userdetail.case_num);
            tv_sell_promote.setText(getResources().getString(R.string.sail_house1) + watchLivingBean.data.userdetail.mls_num);
            // Replaces the dialog built in initData so its content uses the loaded bean. The next
            // avatar click attaches the listener to this new instance.
            livingSearchAvatorDialog = new HouseLivingSearchAvatorDialog(this, watchLivingBean);

            // Looks up the time labels again and re-registers the same click listeners as
            // initData. Re-registering only replaces them.
            mTextDuration = (TextView) findViewById(R.id.duration);
            mTextStart = (TextView) findViewById(R.id.play_start);
            mTextDuration.setTextColor(Color.rgb(255, 255, 255));
            mTextStart.setTextColor(Color.rgb(255, 255, 255));

            tv_finish_living.setOnClickListener(this);
            btn_look_message.setOnClickListener(this);
            iv_recommend.setOnClickListener(this);
        }

    }

}

/*
 * Plays a live stream for a viewer and runs the stream's chat room beside it. onCreate reads the
 * stream entry from one of two intent extras, fills the host header, asks the presenter for room
 * details, starts the player and joins the chat room. parseJson later stores the details that
 * showDialog and initpop read. After a successful join, onConversationInit tracks members;
 * onResume registers for message events that refresh the comment list; onDestroy stops the player
 * and leaves the room. A destroyed room or a player disconnect event both open the finish screen
 * with the current viewer count.
 */
package app.zennonix.customerclient.activity.live;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zennonix.customerclient.activity.ChatActivity;
import app.zennonix.customerclient.activity.easemob.BaseActivity;
import app.zennonix.customerclient.activity.live.activity.ReportPage;
import app.zennonix.customerclient.activity.live.activity.WatchLiveFinishActivty;
import app.zennonix.customerclient.activity.live.adapter.MessageAdapter;
import app.zennonix.customerclient.activity.live.presenter.ILivingLookDetails;
import app.zennonix.customerclient.activity.live.presenter.LivingLookDetailsPresenter;
import app.zennonix.customerclient.activity.subpage.home.HousingResourceDetailsActivity1;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.application.DemoHXSDKHelper;
import app.zennonix.customerclient.bean.HomeLiveDataBean;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.LivingListBean;
import app.zennonix.customerclient.bean.WatchLivingBean1;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.live.LiveEngin;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;
import app.zennonix.customerclient.util.GlideCircleTransform;
import app.zennonix.customerclient.util.LivingSearchAvatorDialog;
import app.zennonix.customerclient.util.ShareUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.view.common.PasteEditText;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class WatchLivingActivity extends BaseActivity implements EMEventListener, ILivingLookDetails, View.OnClickListener, ITXLivePlayListener {
    /**
     * Created in onCreate with this activity as its view. Results come back through the
     * ILivingLookDetails callbacks, and parseJson is the one that does the work here.
     */
    private LivingLookDetailsPresenter livingLookDetailsPresenter;
    @Bind(R.id.video_view)
    TXCloudVideoView mPlayerView;//渲染控件
    @Bind(R.id.tv_finish_living)
    TextView tv_finish_living;
    @Bind(R.id.btn_look_message)
    Button btn_look_message;
    @Bind(R.id.lv_comment)
    ListView lv_comment;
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
    @Bind(R.id.btn_send)
    Button btn_send;
    @Bind(R.id.et_sendmessage)
    PasteEditText et_sendmessage;
    @Bind(R.id.tv_living_watch_acount)
    TextView tv_living_watch_acount;
    @Bind(R.id.iv_emoticons_normal)
    ImageView iv_emoticons_normal;
    /**
     * Set from live_rtmp or live_flv in onCreate. It stays null when the chosen field is empty,
     * and checkPlayUrl then refuses to start playback.
     */
    private String playUrl; // 视频URL
    private TXLivePlayer mLivePlayer = null;
    private boolean mHWDecode = false;//true:硬解码，false:软解码
    private int mCurrentRenderMode;//画面渲染模式
    private int mCurrentRenderRotation;//画面渲染角度
    /**
     * Becomes true only after startPlayRtmp reports success. A disconnect event in onPlayEvent
     * resets it to false.
     */
    private boolean mVideoPlay;
    private boolean mVideoPause = false;//记录是否暂停
    /**
     * Keeps its default for a list-page entry and is set to 1 for a home-page entry with an flv
     * address. The value is passed unchanged as the second argument of startPlay.
     */
    private int mPlayType; // 视频类型，标识是rtmp直播、rtmp点播还是flv点播
    private LinearLayout ll_pop;
    private RelativeLayout parents;
    private LinearLayout weixin_friend_ll;
    private LinearLayout circle_friend_ll;
    private LinearLayout collection_ll;
    private LinearLayout report_ll;
    private LinearLayout sina_ll;
    private PopupWindow pw;
    private ImageView mLoadingView;
    /**
     * Filled from the "LivingListBeans" extra. When that extra is absent, it is rebuilt from
     * mDataBeans, so the avatar dialog and its favourite and report actions can always read this
     * one type.
     */
    private LivingListBean.DataBean mDataBean;
    /**
     * Filled from the "LivingListBean" extra and read only when the list-page extra is absent.
     */
    private HomeLiveDataBean.DataBean.LivelistBean mDataBeans;
    private RotateAnimation rotateAnimation;
    private LivingSearchAvatorDialog livingSearchAvatorDialog;
    /**
     * Null until parseJson stores a response whose result is not "201". While it is null,
     * showDialog fills no details and initpop shows a prompt instead of wiring the share rows.
     */
    private WatchLivingBean1 watchLivingBean;
    public Dialog dialog;
    private TextView tv_case_address;
    private TextView bedroom_num_tv;
    private TextView bathroom_num_tv;
    private TextView compelete_time_tv;
    private TextView city_tv;
    private TextView deal_money_tv;
    private TextView covered_tv;
    private ImageView iv_bg;
    /**
     * Time of the last progress event that passed the 500 ms throttle in onPlayEvent.
     */
    private long mTrackingTouchTS = 0;
    private boolean mStartSeek = false;
    /**
     * Recorded when startPlay returns 0, so the first-render event can log how long the picture
     * took to appear.
     */
    private long mStartPlayTS = 0;
    /**
     * Service area names joined with single spaces in onCreate. It keeps the empty start value
     * when the entry lists no areas.
     */
    private String mArea = "";
    /**
     * Built from the entry's host details. It is passed to ChatActivity for private messages and
     * compared in the report action.
     */
    private HouseAgent houseAgent;
    private TXLivePlayConfig mPlayConfig;//直播相关设置
    // 直播聊天室的真实ID
    private String toChatUid;
    // 直播聊天室对象
    public EMChatRoom room;
    /**
     * Obtained in onConversationInit after the join succeeds. sendText adds messages to it, so
     * sending assumes the join has completed.
     */
    private EMConversation conversation;
    /**
     * Compared with the number of loaded messages in onConversationInit.
     */
    private final int pagesize = 20;
    private List<EMMessage> msgs = new ArrayList<EMMessage>();
    private MessageAdapter messageAdapter;
    /**
     * Starts at 1 and is overwritten by the room count from parseJson, then adjusted by member
     * join and exit callbacks. For example, a reported count of "12" followed by one join shows
     * 13. The finish screen receives its value as a string.
     */
    private int mChatRoomCount = 1;//直播间人数
    /**
     * Read from preferences under "Language". "en" together with the release flag switches
     * showDialog to dollar prices and square-foot area.
     */
    private String language_type;//语言环境
    /**
     * Kept so onDestroy can unregister the same listener instance it added.
     */
    private EMChatRoomChangeListener chatRoomChangeListener;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        language_type = SharedPreferencesUtils.getString(this, "Language", "");
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_watch_living);
        // Must follow setContentView, because the generated binder looks each field's view up in
        // the inflated layout.
        ButterKnife.bind(this);
        livingLookDetailsPresenter = new LivingLookDetailsPresenter(this, this);
        // getExtras must be non-null and one of these two extras must be present. If the list-page
        // extra is missing, the else branch dereferences mDataBeans directly.
        mDataBean = (LivingListBean.DataBean) getIntent().getExtras().getSerializable("LivingListBeans");
        mDataBeans = (HomeLiveDataBean.DataBean.LivelistBean) getIntent().getExtras().getSerializable("LivingListBean");
        houseAgent = new HouseAgent();
        // The two branches mirror each other with small differences. The list-page branch shows
        // the listing count only for type "1", while the home-page branch sets it whenever mls_num
        // is present. Only the home-page branch also fills avatar and user name on houseAgent.
        if (mDataBean != null) {
            //直播间状态
            livingLookDetailsPresenter.getLivingLists(mDataBean.video_id);
            //判断直播状态界面
            if (mDataBean.type != null) {
                // Type "1" hides the listing-detail button and shows the listing count label.
                // Other types keep the layout defaults.
                if (mDataBean.type.equals("1")) {
                    btn_look_message.setVisibility(View.GONE);
                    tv_sell_promote.setVisibility(View.VISIBLE);
                }
            }
            if (mDataBean.userdetail != null) {
                if (!TextUtils.isEmpty(mDataBean.userdetail.case_num)) {
                    tv_finish_case.setText(getResources().getString(R.string.done_case1) + mDataBean.userdetail.case_num);
                }
                if ("1".equals(mDataBean.type)) {
                    if (!TextUtils.isEmpty(mDataBean.userdetail.mls_num)) {
                        tv_sell_promote.setText(getResources().getString(R.string.sail_house1) + mDataBean.userdetail.mls_num);
                    }
                }
                // Joins area names with single spaces. For example, names "North", "East",
                // "Harbor" give "North East Harbor". An empty list leaves the label untouched, and
                // service_area itself must not be null.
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
                    // The avatar field is a path appended to a fixed host prefix, and the image is
                    // drawn cropped to a circle.
                    Glide.with(WatchLivingActivity.this).load("http://www.listing-host.example" + mDataBean.userdetail.avatar)
                            .transform(new GlideCircleTransform(this)).into(iv_recommend);
                }

                if (!TextUtils.isEmpty(mDataBean.userdetail.nickname)) {
                    houseAgent.setNickname(mDataBean.userdetail.nickname);
                }
                if (!TextUtils.isEmpty(mDataBean.userdetail.uid)) {
                    houseAgent.setUid(mDataBean.userdetail.uid);
                }
            }
            // The list-page entry plays its rtmp address with the default play type. The home-page
            // branch below uses the flv address and type 1 instead.
            if (!TextUtils.isEmpty(mDataBean.live_rtmp)) {
                playUrl = mDataBean.live_rtmp;
            }
            if (!TextUtils.isEmpty(mDataBean.chat_room_id)) {
                toChatUid = mDataBean.chat_room_id;
            }
        } else {
            //直播间状态
            livingLookDetailsPresenter.getLivingLists(mDataBeans.video_id);
            //判断直播状态界面
            if (mDataBeans.type != null) {
                if (mDataBeans.type.equals("1")) {
                    btn_look_message.setVisibility(View.GONE);
                    tv_sell_promote.setVisibility(View.VISIBLE);
                }
            }
            if (mDataBeans.userdetail != null) {
                if (!TextUtils.isEmpty(mDataBeans.userdetail.case_num)) {
                    tv_finish_case.setText(getResources().getString(R.string.done_case1) + mDataBeans.userdetail.case_num);
                }
                if (!TextUtils.isEmpty(mDataBeans.userdetail.mls_num)) {
                    tv_sell_promote.setText(getResources().getString(R.string.sail_house1) + mDataBeans.userdetail.mls_num);
                }
                // Same space-joining as the list-page branch, with the same need for a non-null
                // service_area.
                if (mDataBeans.userdetail.service_area.size() > 0) {
                    for (int k = 0; k < mDataBeans.userdetail.service_area.size(); k++) {
                        if (k == 0) {
                            mArea = mDataBeans.userdetail.service_area.get(0).name;
                        } else {
                            mArea = mArea + " " + mDataBeans.userdetail.service_area.get(k).name;
                        }

                    }
                    tv_service_area.setText(getResources().getString(R.string.service_please) + mArea);

                }
                if (!TextUtils.isEmpty(mDataBeans.userdetail.nickname)) {
                    tv_living_name.setText(mDataBeans.userdetail.nickname);
                }
                if (!TextUtils.isEmpty(mDataBeans.userdetail.avatar)) {
                    Glide.with(WatchLivingActivity.this).load("http://www.listing-host.example" + mDataBeans.userdetail.avatar)
                            .transform(new GlideCircleTransform(this)).into(iv_recommend);
                }
                if (!TextUtils.isEmpty(mDataBeans.userdetail.nickname)) {
                    houseAgent.setNickname(mDataBeans.userdetail.nickname);
                }
                if (!TextUtils.isEmpty(mDataBeans.userdetail.uid)) {
                    houseAgent.setUid(mDataBeans.userdetail.uid);
                    houseAgent.setAvatar(mDataBeans.userdetail.avatar);
                    houseAgent.setUserName(mDataBeans.userdetail.nickname);
                }
            }
            // When live_flv is empty, playUrl stays null and mPlayType keeps its default, so
            // checkPlayUrl rejects the start with a toast.
            if (!TextUtils.isEmpty(mDataBeans.live_flv)) {
                playUrl = mDataBeans.live_flv;
                mPlayType = 1;// flv直播
            }
            if (!TextUtils.isEmpty(mDataBeans.chat_room_id)) {
                toChatUid = mDataBeans.chat_room_id;
            }
            // The avatar dialog and its actions read mDataBean, so the home row is copied into one.
            mDataBean = JSON.parseObject(JSON.toJSONString(mDataBeans), LivingListBean.DataBean.class);
        }

        // Render mode, rotation and config are fixed here and applied to the player only inside
        // startPlayRtmp.
        mCurrentRenderMode = 1;
        mCurrentRenderRotation = 0;
        mPlayConfig = new TXLivePlayConfig();
        mLivePlayer = new TXLivePlayer(this);
        // With mVideoPlay just set to false, the else branch runs. startPlayRtmp is tried once,
        // and mVideoPlay flips to true only when it reports success.
        mVideoPlay = false;
        // 开始播放
        if (mVideoPlay) {
            // 2、3、4 为点播类型
            if (mPlayType == 2 || mPlayType == 3 || mPlayType == 4) {
                if (mVideoPause) {
                    mLivePlayer.resume();
                } else {
                    mLivePlayer.pause();
                }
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

        // All five clickable views share the onClick dispatcher below, which switches on the view
        // id.
        tv_finish_living.setOnClickListener(this);
        iv_recommend.setOnClickListener(this);
        btn_look_message.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        iv_emoticons_normal.setOnClickListener(this);

        // Starts the room join. onConversationInit and the member listener follow only from its
        // success callback.
        onChatRoomViewCreation();
        // Built with the room id taken from the entry, so toChatUid must already be set by the
        // branches above.
        messageAdapter = new MessageAdapter(this, toChatUid, 0, "1",null,null);
        lv_comment.setAdapter(messageAdapter);
        messageAdapter.refreshSelectLast();
        // The dialog receives mDataBean, which is why the home-page branch converts its entry
        // before this point.
        livingSearchAvatorDialog =new LivingSearchAvatorDialog(this,mDataBean);
    }

    /**
     * Shows a progress dialog, then joins the room by toChatUid. On success it continues to
     * onConversationInit; on failure it dismisses the dialog and closes the screen.
     */
    protected void onChatRoomViewCreation() {
        final ProgressDialog pd = ProgressDialog.show(this, "", "Joining......");
        ///进入聊天室，参数(聊天室id,回调函数)
        EMChatManager.getInstance().joinChatRoom(toChatUid, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(final EMChatRoom value) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        // Looks the room up again by id instead of using the callback value. The
                        // public room field holds this looked-up reference.
                        room = EMChatManager.getInstance().getChatRoom(toChatUid);
                        EMLog.d("MyLivePage", "join room success : " + room.getName());
                        onConversationInit();
                    }

                });
            }

            @Override
            public void onError(final int error, String errorMsg) {
                EMLog.d("MyLivePage", "join room failure : " + error);
                runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                    }
                });
                // Closing on failure means the viewer never stays on a stream without its chat
                // room. onDestroy still calls leaveChatRoom for the id.
                finish();
            }
        });
    }

    /**
     * Must run only after a successful join. It reads the room's conversation and registers the
     * member listener that keeps mChatRoomCount current.
     */
    protected void onConversationInit() {

        conversation = EMChatManager.getInstance().getConversationByType(toChatUid, EMConversation.EMConversationType.ChatRoom);

        // 把此会话的未读数置为0
        conversation.markAllMessagesAsRead();

        // msgs is replaced with the conversation's loaded list. The branch below takes the
        // earliest message id only when fewer than a page are loaded and the conversation holds
        // more.
        msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }

        }
        chatRoomChangeListener = new EMChatRoomChangeListener() {

            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                // Only destruction of the watched room leads to the finish screen; events for
                // other rooms are ignored.
                if (roomId.equals(toChatUid)) {
                    startSetActivity();
                }
            }

            @Override
            public void onMemberJoined(String roomId, String participant) {
                // Join and exit adjust the count without comparing roomId. For example, 12 online
                // followed by one exit shows 11.
                mChatRoomCount++;
                tv_living_watch_acount.setText(mChatRoomCount + "人在线");
            }

            @Override
            public void onMemberExited(String roomId, String roomName, String participant) {
                mChatRoomCount--;
                tv_living_watch_acount.setText(mChatRoomCount + "人在线");
            }

            @Override
            public void onMemberKicked(String roomId, String roomName, String participant) {
                // Leaves the room and closes only when the kicked participant is the current user
                // and the room is the watched one.
                if (roomId.equals(toChatUid)) {
                    String curUser = EMChatManager.getInstance().getCurrentUser();
                    if (curUser.equals(participant)) {
                        EMChatManager.getInstance().leaveChatRoom(toChatUid);
                        finish();
                    }
                }
            }
        };
        EMChatManager.getInstance().addChatRoomChangeListener(chatRoomChangeListener);

    }
    /*
    * 直播结束传人数的页面
    * */
    public void startSetActivity() {
        // Passes the viewer count as a string extra, such as "13", then finishes this screen so it
        // is replaced by the finish screen.
        Intent intent = new Intent(this, WatchLiveFinishActivty.class);
        Bundle bundle = new Bundle();
        bundle.putString("mChatRoomCount", mChatRoomCount + "");//直播间人数
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // super runs first. Then the player stops, the video view is released, the member listener
        // is removed and the room is left.
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }

        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }
        if (chatRoomChangeListener != null) {
            EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomChangeListener);
        }
        EMChatManager.getInstance().leaveChatRoom(toChatUid);
    }

    /**
     * Builds the share popup. The PopupWindow is reused, but its content is inflated again on
     * every open. Without a stored response the share rows stay inert, as with no share_url.
     */
    private void initpop() {
        if (pw == null) {
            pw = new PopupWindow();
        }
        View view = View.inflate(this, R.layout.dialog_one_share_detail, null);
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setContentView(view);
        parents = (RelativeLayout) view.findViewById(R.id.parents);
        collection_ll = (LinearLayout) view.findViewById(R.id.collection_ll);
        report_ll = (LinearLayout) view.findViewById(R.id.report_ll);
        sina_ll = (LinearLayout) view.findViewById(R.id.sina_ll);
        LinearLayout ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
        ll_comment.setVisibility(View.GONE);//评论去掉
        collection_ll.setVisibility(View.GONE);
        report_ll.setVisibility(View.GONE);
        sina_ll.setVisibility(View.GONE);
        // Without a share_url, a prompt about the network appears while the popup still opens.
        if (watchLivingBean != null && !StringUtils.isEmpty(watchLivingBean.data.share_url)) {
            weixin_friend_ll = (LinearLayout) view.findViewById(R.id.weixin_friend_ll);
            circle_friend_ll = (LinearLayout) view.findViewById(R.id.circle_friend_ll);

            weixin_friend_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtil shareUtil = new ShareUtil();
                    shareUtil.sharewx(WatchLivingActivity.this, watchLivingBean.data.share_url, getString(R.string.share_living_title), getString(R.string.share_living_contant));
                }
            });
            circle_friend_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtil shareUtil = new ShareUtil();
                    shareUtil.sharewxcircle(WatchLivingActivity.this, watchLivingBean.data.share_url, getString(R.string.share_living_title), getString(R.string.share_living_contant));
                }
            });
        } else {
            PromptManager.showSimpleDialog(WatchLivingActivity.this, getString(R.string.promt), getString(R.string.check_net), getString(R.string.ok));
        }
        // Tapping the backdrop clears the slide-in animation before dismissing, so the content
        // does not keep animating.
        parents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pop.clearAnimation();
                pw.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look_message:
                showDialog();
                break;
            case R.id.btn_send:
                // Empty input shows a toast instead of sending. sendText checks the length again
                // on its own.
                String content = et_sendmessage.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    sendText(content);
                } else {
                    Toast.makeText(this, "消息内容不能为空！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_recommend:
                if (livingSearchAvatorDialog != null) {
                    // The avatar dialog's listener is replaced on each tap. It has callbacks for
                    // favourite, private message, cancel and report.
                    livingSearchAvatorDialog.setOnLivingAvatorListener(new LivingSearchAvatorDialog.OnLivingAvatorListener() {
                        @Override
                        public void photo(final TextView textView) {//收藏
                            String tv_coll = textView.getText().toString().trim();
                            final String collect = getString(R.string.collection);
                            final String collected = getString(R.string.colleced);
                            String uid = SharedPreferencesUtils.getString(WatchLivingActivity.this, "LOGIN_UID", "");
                            // The label text decides the action. If it equals the collect string,
                            // the request sends "1" and success flips the label to the collected
                            // string. If it equals the collected string, it sends "2" and flips
                            // back. Any other text does nothing.
                            if (collect.equals(tv_coll)) {//收藏
                                LiveEngin.getInstance().executeFavourite(WatchLivingActivity.this, uid, "7", mDataBean.video_id, "1", new LiveEngin.OnFavouriteLisstener() {
                                    @Override
                                    public void onSucessListener(String content) {
                                        textView.setText(collected);
                                        Toast.makeText(WatchLivingActivity.this, getString(R.string.colleced), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (collected.equals(tv_coll)) {
                                LiveEngin.getInstance().executeFavourite(WatchLivingActivity.this, uid, "7", mDataBean.video_id, "2", new LiveEngin.OnFavouriteLisstener() {
                                    @Override
                                    public void onSucessListener(String content) {
                                        textView.setText(collect);
                                        Toast.makeText(WatchLivingActivity.this, getString(R.string.coll_cancle), Toast.LENGTH_SHORT).show();
                                    }
                                });//取消收藏
                            }

                        }

                        @Override
                        public void camera() {//私信

                            // Messaging oneself is blocked by comparing the logged-in uid with the
                            // entry's uid. Otherwise ChatActivity receives houseAgent and a "flag"
                            // extra.
                            if (CCApp.getInstance().getCurrentUser().getUid().equals(mDataBean.uid)) {
                                PromptManager.showSimpleDialog(WatchLivingActivity.this, getResources().getString(R.string.promt), getResources().getString(R.string.not_self_chat), getResources().getString(R.string.ok));
                            } else {
                                Intent intent = new Intent(WatchLivingActivity.this, ChatActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("houseAgent", houseAgent);
                                bundle.putSerializable("flag", "flag");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void cancel() {//取消
                            livingSearchAvatorDialog.dismiss();
                        }

                        @Override
                        public void reports() {//举报
                            // The self-report check compares against houseAgent's uid, which is
                            // set only when the entry's host details carried a uid. The report
                            // itself targets mDataBean.uid with type "1" and action "2".
                            if (CCApp.getInstance().getCurrentUser().getUid().equals(houseAgent.getUid())) {
                                PromptManager.showSimpleDialog(WatchLivingActivity.this, "温馨提示", "不能举报自己", "确定");
                            } else {
                                String target_id = mDataBean.uid;
                                String type = "1";
                                String action = "2";
                                Intent intent = new Intent(WatchLivingActivity.this, ReportPage.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("target_id", target_id);
                                bundle.putString("type", type);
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
            case R.id.iv_emoticons_normal:
                // initpop must run first, because it inflates ll_pop and creates pw, which the
                // next two lines use.
                initpop();
                ll_pop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_translate_in_form_bottom));//上拉
                pw.showAtLocation(btn_send, Gravity.BOTTOM, 0, 0);
                break;

        }
    }

    /**
     * 发送文本消息
     *
     * @param content message content
     */
    private void sendText(String content) {

        if (content.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            TextMessageBody txtBody = new TextMessageBody(content);
            // The sender's nickname travels as the "send_name" attribute alongside the text body.
            message.setAttribute("send_name",CCApp.getInstance().getCurrentUser().getNickname());
            // 设置消息body
            message.addBody(txtBody);
            Log.e("WatchtoChatUid",toChatUid);
            // 设置接收人
            message.setReceipt(toChatUid);
            // 把消息加入到此会话对象中
            conversation.addMessage(message);
            messageAdapter.refreshSelectLast();
            et_sendmessage.setText("");

            // Marks the result as OK for the caller each time a message is added.
            setResult(RESULT_OK);
        }
    }

    /**
     * Builds a fresh bottom dialog on every call. Fields are filled only after parseJson has
     * stored a response. A response without listing details hides the detail button instead.
     */
    public void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.pop_living_select_house, null);
        tv_case_address = (TextView) view.findViewById(R.id.tv_case_address);
        bedroom_num_tv = (TextView) view.findViewById(R.id.bedroom_num_tv);
        bathroom_num_tv = (TextView) view.findViewById(R.id.bathroom_num_tv);
        city_tv = (TextView) view.findViewById(R.id.city_tv);
        covered_tv = (TextView) view.findViewById(R.id.covered_tv);
        compelete_time_tv = (TextView) view.findViewById(R.id.compelete_time_tv);
        deal_money_tv = (TextView) view.findViewById(R.id.deal_money_tv);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);//添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        if (watchLivingBean != null) {

            if (watchLivingBean.data.mlsdetail != null) {
                tv_case_address.setText(watchLivingBean.data.mlsdetail.street);
                bedroom_num_tv.setText(watchLivingBean.data.mlsdetail.bedrooms);
                bathroom_num_tv.setText(watchLivingBean.data.mlsdetail.bathrooms);
                // Shows country alone, city alone, or "country city". For example, country "X"
                // with an empty city gives "X", and both present give "X Y".
                city_tv.setText(StringUtils.isEmpty(watchLivingBean.data.mlsdetail.country_name) ? watchLivingBean.data.mlsdetail.city_name
                        : StringUtils.isEmpty(watchLivingBean.data.mlsdetail.city_name) ? watchLivingBean.data.mlsdetail.country_name
                        : watchLivingBean.data.mlsdetail.country_name + " " + watchLivingBean.data.mlsdetail.city_name);
                String category = watchLivingBean.data.mlsdetail.category;
                // Outside English release mode, rentals and sales differ. Rentals show "￥" plus
                // the raw old user price, and sales show "￥" plus the user price and the wan_yuan
                // string. In English release mode, both show "$" plus the formatted old list
                // price. A missing price shows the "no" string.
                if (!StringUtils.isEmpty(category) && category.equals("出租")) {
                    if ("en".equals(language_type)&&IsRelase.IsRelase) {
                        if (!StringUtils.isEmpty(watchLivingBean.data.mlsdetail.list_price_old)) {
                            deal_money_tv.setText("$" + DataEngine.getNumberFormat(watchLivingBean.data.mlsdetail.list_price_old));
                        } else {
                            deal_money_tv.setText(R.string.no);
                        }
                    } else {
                        if (!StringUtils.isEmpty(watchLivingBean.data.mlsdetail.list_price_user_old)) {
                            deal_money_tv.setText("￥" + watchLivingBean.data.mlsdetail.list_price_user_old);
                        } else {
                            deal_money_tv.setText(R.string.no);
                        }

                    }
                } else {
                    if ("en".equals(language_type)&&IsRelase.IsRelase) {
                        if (!StringUtils.isEmpty(watchLivingBean.data.mlsdetail.list_price_old)) {
                            deal_money_tv.setText("$" + DataEngine.getNumberFormat(watchLivingBean.data.mlsdetail.list_price_old));
                        } else {
                            deal_money_tv.setText(R.string.no);
                        }
                    } else {
                        if (!StringUtils.isEmpty(watchLivingBean.data.mlsdetail.list_price_user)) {
                            deal_money_tv.setText("￥" + watchLivingBean.data.mlsdetail.list_price_user + getResources().getString(R.string.wan_yuan));
                        } else {
                            deal_money_tv.setText(R.string.no);
                        }

                    }

                }
                // area holds two entries: index 0 in square metres and index 1 in square feet. The
                // English path reads index 1 only when there are two entries. An empty list
                // leaves covered_tv unchanged.
                if ("en".equals(language_type)&&IsRelase.IsRelase) {
                    if (!ListUtils.isEmpty(watchLivingBean.data.mlsdetail.area) && watchLivingBean.data.mlsdetail.area.size() > 1) {
                        if (!StringUtils.isEmpty(watchLivingBean.data.mlsdetail.area.get(1))) {
                            covered_tv.setText(watchLivingBean.data.mlsdetail.area.get(1) + "ft²");
                        } else {
                            covered_tv.setText(R.string.no);
                        }
                    }
                } else {
                    if (!ListUtils.isEmpty(watchLivingBean.data.mlsdetail.area)) {
                        if (!StringUtils.isEmpty(watchLivingBean.data.mlsdetail.area.get(0))) {
                            covered_tv.setText(watchLivingBean.data.mlsdetail.area.get(0) + "m²");
                        } else {
                            covered_tv.setText(R.string.no);
                        }
                    }
                }
                // Shows listing_date under the completion-time label as given, with no formatting.
                compelete_time_tv.setText(watchLivingBean.data.mlsdetail.listing_date);
                if (!ListUtils.isEmpty(watchLivingBean.data.mlsdetail.imgs)) {
                    // Loads the first image's url2 with a placeholder on error. With no images,
                    // the placeholder is loaded directly.
                    Glide.with(getApplicationContext()).load(watchLivingBean.data.mlsdetail.imgs.get(0).url2).error(R.drawable.placaholder_320_180).into(iv_bg);
                } else {
                    Glide.with(getApplicationContext()).load(R.drawable.placaholder_320_180).into(iv_bg);
                }
                iv_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WatchLivingActivity.this, HousingResourceDetailsActivity1.class);
                        Bundle bundle = new Bundle();
                        // The listing detail screen receives the listing id under the "misid" key.
                        bundle.putString("misid", watchLivingBean.data.mlsdetail.mls_id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else {

                btn_look_message.setVisibility(View.GONE);
            }
        }


        dialog.show();

    }

    private boolean startPlayRtmp() {
        // The do/while(false) block lets break skip the success steps when the result is -2, which
        // shows a toast. Any other nonzero result returns false silently.
        boolean playing = false;

        if (!checkPlayUrl(playUrl)) {
            return playing;
        }

        do {
            int[] sdkVer = TXLivePlayer.getSDKVersion();
            if (sdkVer != null && sdkVer.length >= 3) {
            }
            mLivePlayer.setPlayerView(mPlayerView);
            mLivePlayer.setPlayListener(this);
            mLivePlayer.enableHardwareDecode(mHWDecode);

            {
                mLivePlayer.setRenderRotation(mCurrentRenderRotation);
                mLivePlayer.setRenderMode(mCurrentRenderMode);

                mLivePlayer.setConfig(mPlayConfig);
            }

            // Only a result of 0 counts as playing. That path sets the log level, starts the
            // loading animation and records mStartPlayTS.
            int result = mLivePlayer.startPlay(playUrl, mPlayType);

            if (result == -2) {
                Toast.makeText(this, getString(R.string.not_tenct_address), Toast.LENGTH_SHORT).show();
                break;
            }

            if (result == 0) {
                mLivePlayer.setLogLevel(4);
                playing = true;
                startLoadingAnimation();
                enableQRCodeBtn(false);
                mStartPlayTS = System.currentTimeMillis();
            }
        } while (false);

        return playing;
    }

    private boolean checkPlayUrl(final String playUrl) {
        boolean isValid = true;

        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://"))) {
            if (isValid) {
                isValid = false;
                Toast.makeText(this, getString(R.string.address_not_vaild), Toast.LENGTH_SHORT).show();
            }
        }

        return isValid;
    }

    /**
     * Clears the play listener before stopping, so no further play events reach this activity
     * during or after the stop.
     */
    private void stopPlayRtmp() {
        enableQRCodeBtn(true);
        stopLoadingAnimation();
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
    }

    protected void enableQRCodeBtn(boolean enable) {
    }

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

    //腾讯云播放回调
    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Event 2004 stops the loading animation and logs the time since mStartPlayTS. For
        // example, a start at 10000 ms and this event at 11200 ms logs cost=1200.
        if (event == 2004) {
            stopLoadingAnimation();
            long playCost = System.currentTimeMillis() - mStartPlayTS;
            Log.d("AutoMonitor", "PlayFirstRender,cost=" + playCost);
            System.out.println("111PLAY_EVT_PLAY_BEGIN" + event);
        } else if (event == 2005) {
            // Progress events are ignored while seeking and limited to one per 500 ms. With the
            // last accepted event at 1000 ms, one at 1300 is dropped and one at 1600 is accepted
            // and recorded.
            if (mStartSeek) {
                return;
            }
            long curTS = System.currentTimeMillis();
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }

            mTrackingTouchTS = curTS;
            System.out.println("222PLAY_EVT_PLAY_PROGRESS" + event);

        } else if (event == -2301 || event == 2006) {
            // Either event stops playback, resets both play flags and opens the finish screen with
            // the count, the same way startSetActivity does for a destroyed room.
            stopPlayRtmp();
            mVideoPlay = false;
            mVideoPause = false;
            System.out.println("333PLAY_ERR_NET_DISCONNECT" + event);
            Intent intent = new Intent(this, WatchLiveFinishActivty.class);//主播下线或断线，进入结束界面
            Bundle bundle = new Bundle();
            bundle.putString("mChatRoomCount", mChatRoomCount + "");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
            System.out.println("333PLAY_ERR_NET_DISCONNECT" + event);
        } else if (event == 2007) {
            // Restarts the loading animation, which stays on until the next 2004 event.
            startLoadingAnimation();
            System.out.println("444PLAY_EVT_PLAY_LOADING" + event);

        } else if (event == 2004) {
            stopLoadingAnimation();
            System.out.println("555PLAY_EVT_PLAY_BEGIN" + event);

        }
    }


    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void showLoad() {

    }

    @Override
    public void closeLoad() {

    }

    @Override
    public void parseJson(String json) {

        // A result of "201" shows a no-data toast and leaves watchLivingBean unchanged. Any other
        // result is parsed into the full bean. The result field must be present in the JSON.
        if (JSON.parseObject(json).getString("result").equals("201")) {

            Toast.makeText(this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        } else {
            watchLivingBean = JSON.parseObject(json, WatchLivingBean1.class);

            if (!TextUtils.isEmpty(watchLivingBean.data.chat_room_affiliations_count)) {
                // Integer.parseInt throws on non-numeric text. When the field is empty, the
                // current count is shown unchanged.
                mChatRoomCount = Integer.parseInt(watchLivingBean.data.chat_room_affiliations_count);
                tv_living_watch_acount.setText(mChatRoomCount + "人在线");
            } else {
                tv_living_watch_acount.setText(mChatRoomCount + "人在线");
            }
            // Unlike onCreate, this sets visibility both ways: type "1" shows the listing count
            // and other types hide it. An empty type leaves it as it was.
            if (!StringUtils.isEmpty(watchLivingBean.data.type)) {
                if (watchLivingBean.data.type.equals("1")) {
                    tv_sell_promote.setVisibility(View.VISIBLE);
                } else {
                    tv_sell_promote.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * 刷新消息列表
     */
    private void refreshUIWithNewMessage() {
        // Does nothing until onCreate has built the adapter. The refresh goes through
        // runOnUiThread so the list changes on the UI thread.
        if (messageAdapter == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageAdapter.refreshSelectLast();
            }
        });
    }

    /**
     * 刷新页面
     */
    private void refreshUI() {
        // Does a full refresh rather than the select-last refresh, under the same null and
        // UI-thread handling as refreshUIWithNewMessage.
        if (messageAdapter != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    messageAdapter.refresh();
                }
            });
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // A new group or room message refreshes once in its branch and again when its recipient
        // equals toChatUid. A single-chat message refreshes only when its sender equals toChatUid.
        // Delivery, read and offline events do a full refresh.
        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
            {
                EMMessage message = (EMMessage) event.getData();

                String username;
                // 群组消息
                if (message.getChatType() == EMMessage.ChatType.GroupChat
                        || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    username = message.getTo();
                    refreshUIWithNewMessage();
                } else {
                    // 单聊消息
                    username = message.getFrom();
                }

                // 如果是当前会话的消息，刷新聊天页面
                if (username.equals(toChatUid)) {
                    refreshUIWithNewMessage();
                }
                break;
            }
            case EventDeliveryAck:    //发送→已送达
            {
                EMMessage message = (EMMessage) event.getData();
                refreshUI();
                break;
            }
            case EventReadAck:        //发送→已读
            {
                // 获取到message
                EMMessage message = (EMMessage) event.getData();
                refreshUI();
                break;
            }
            case EventOfflineMessage: {
                refreshUI();
                break;
            }
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        // Refreshes any existing adapter first, then registers with the SDK helper and subscribes
        // to four event types each time the screen returns to the foreground.
        super.onResume();

        if (messageAdapter != null) {
            messageAdapter.refresh();
        }

        // register the event listener when enter the foreground
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.pushActivity(this);

        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{
                        EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventDeliveryAck,
                        EMNotifierEvent.Event.EventReadAck});
    }
    /**
     * Returns the comment list bound by ButterKnife in onCreate.
     */
    public ListView getListView() {
        return lv_comment;
    }
}

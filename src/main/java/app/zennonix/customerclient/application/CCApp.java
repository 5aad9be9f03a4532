/*
 * Process-wide Application object. onCreate stores the singleton, then sets up push, the local
 * database, image loading, sharing, the chat SDK helper and crash handling, so getInstance and
 * getCcDb are usable from any screen afterwards. It keeps the current user, a static list of open
 * activities that exit walks to finish them, and a login prompt that routes to the start page
 * according to the calling activity's type. It also signs and encodes request parameters, and
 * passes chat account fields through to the static hxSDKHelper.
 */
package app.zennonix.customerclient.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.register_login.StartActivity;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.CountryEntity;

import cn.jpush.android.api.JPushInterface;

import com.crashhandler.CrashHandler;
import com.easemob.EMCallBack;
import com.event.EventBus;
import com.event.EventMessage;
import com.lidroid.xutils.DbUtils;
import com.net.RequestParams;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.callario.cache.disc.naming.Md5FileNameGenerator;
import com.callario.core.ImageLoader;
import com.callario.core.ImageLoaderConfiguration;
import com.callario.core.assist.QueueProcessingType;
import com.util.Coder;
import com.util.PromptManager;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CCApp extends Application {
    private static CCApp instance;
    public CCUser currentUser; //当前用户
    public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
    /**
     * Starts as null, is created in onCreate, and may be replaced by a new ArrayList in
     * addActivity.
     */
    public static List<Activity> activitys = null;
    public static Context applicationContext;
    public static String currentUserNick = "";
    private boolean is2MsgPage;
    private DbUtils ccDb;
    private boolean isFinsh;

    public boolean isFinsh() {
        return isFinsh;
    }

    public void setIsFinsh(boolean isFinsh) {
        this.isFinsh = isFinsh;
    }

    public final String PREF_USERNAME = "username";

    public static CCApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code run by the initialisers below can already reach getInstance.
        instance = this;
        // 注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activitys = new LinkedList<>();
        // JPush初始化
        initJPush();
        // 初始化数据库
        ccDb = DBManager.getDb(this);
        // 图片缓存管理
        initImageLoader();
        applicationContext = this;
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //初始化环信SDK
        hxSDKHelper.onInit(applicationContext);
        // 初始化崩溃处理
        CrashHandler.getInstance().init(this);
    }

    /**
     * 初始化数据库
     */
    public void updataDbUtil() {
        // Re-reads LOGIN_UID through DBManager, so after a login or logout the app switches to
        // that user's database file.
        ccDb = DBManager.getDb(this);

    }

    /**
     * 获取数据库
     */
    public DbUtils getCcDb() {
        return ccDb;
    }

    /**
     * 获取用户信息
     */
    public CCUser getCurrentUser() {
        // Never returns null. With no user set, a blank user with an empty uid is created and
        // kept, so callers can test the uid for emptiness.
        if (currentUser == null) {
            currentUser = new CCUser();
            currentUser.setUid("");
        }
        return currentUser;
    }

    /**
     * 设置用户对象
     */
    public void setCurrentUser(CCUser currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Holds the dialog most recently built by showNeedLoginDialog. Both button listeners dismiss
     * it through this field, which is assigned before either can run.
     */
    public AlertDialog alertDialog = null;

    public void showNeedLoginDialog(final BaseActivity activity, final BaseFragment fragment) {
        alertDialog = PromptManager.showCustomDialog(activity, "提示", "需要登录后才能访问该信息", "登录", "先看看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                Bundle bundle = new Bundle();
                if (fragment != null) {
                    bundle.putString("fragment", fragment.getClass().getName());
                }
                // The login page is reached differently depending on the host. MainActivity opens
                // a sub activity, a SubActivity swaps its content fragment, and any other activity
                // starts SubActivity with a targetPage extra. The fragment's class name, when
                // given, travels in the bundle.
                if (activity instanceof MainActivity) {
                    bundle.putBoolean("isFromMian", true);
                    ((MainActivity) activity).gotoSubActivity(StartActivity.class, StartFragment.class.getName(), bundle);
                } else if (activity instanceof SubActivity) {
                    bundle.putBoolean("isFromSub", true);
                    ((SubActivity) activity).changeSubFragment(fragment, ((SubActivity) activity).fragment_content_id,
                            StartFragment.class.getName(), bundle);
                } else {
                    Intent intent = new Intent(activity, SubActivity.class);
                    bundle.putString("targetPage", StartFragment.class.getName());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * 初始化JPush推送
     */
    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    /**
     * EventBus接收消息驱动
     */
    public void onEventMainThread(EventMessage event) {
        // Only PromptRequestCode with type Prompt shows the network toast.
        if (event.getRequestCode() == CCConstants.PromptRequestCode && event.getType().equals(CCConstants.Prompt)) {
            PromptManager.showCustomToast(this, "请检查网络");
        }
    }


    /**
     * universal-image-loader 图片缓存框架的初始化
     */
    private void initImageLoader() {
        // Loader threads run two below normal priority and memory keeps one size per image. Disk
        // cache files are named by MD5, and LIFO order serves the most recently requested images
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 将Activity加入到队列中
     */
    public void addActivity(Activity activity) {
        // A null or empty list is replaced by a fresh ArrayList holding only this activity.
        // Otherwise the activity is added unless it is already present.
        if (activitys != null && activitys.size() > 0) {
            if (!activitys.contains(activity)) {
                activitys.add(activity);
            }
        } else {
            activitys = new ArrayList<>();
            activitys.add(activity);
        }
    }

    /**
     * 将Activity从队列中移除
     */
    public void removeActivity(Activity activity) {
        if (activitys != null && activitys.contains(activity))
            activitys.remove(activity);
    }


    /**
     * 关闭所有的Activity
     */
    public void exit() {
        if (activitys != null && activitys.size() > 0) {
            // Each non-null activity is finished; the list itself is not cleared here.
            for (Activity activity : activitys) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 获取环信联系人列表
     */
    public Map<String, CCUser> getContactList() {
        // These account and contact methods hold no state of their own and forward to hxSDKHelper.
        return hxSDKHelper.getContactList();
    }

    public void setContactList(Map<String, CCUser> contactList) {
        hxSDKHelper.setContactList(contactList);
    }

    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    public void logout(final EMCallBack emCallBack) {
        hxSDKHelper.logout(emCallBack);
    }

    /**
     * 生成带MD5签名、data经BASE64编码的请求参数
     */
    public static RequestParams encryptionRequestparam(RequestParams query) {
        // A null query yields null. Otherwise the signature input is a fixed prefix, then the
        // query value, then the data value when it is non-empty. For query q and data d, that is
        // the prefix followed by qd, hashed with MD5 and upper-cased. If hashing fails, the
        // unhashed string is sent as sig.
        RequestParams requestParams = new RequestParams();
        if (query == null) {
            requestParams = null;
        } else {
            String sig = "5i5j@" + query.getParam("query");
            String data = query.getParam("data");
            if (!StringUtils.isEmpty(data)) {
                sig = sig + data;
            }
            try {
                String s = Coder.encryptMD5(sig.getBytes());
                sig = s.toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Data is sent Base64-encoded. When data is null, getBytes throws, the catch
                // swallows the exception, and no data entry is added.
                data = Coder.encryptBASE64(data.getBytes());
                requestParams.put("data", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The non-null result carries sig, the plain query value, and g set to api.
            requestParams.put("sig", sig);
            requestParams.put("query", query.getParam("query"));
            requestParams.put("g", "api");
        }
        return requestParams;
    }

    /**
     * 判断登陆的账号
     */
    public String getLoginPhone(CountryEntity countryCode, String phone) {
        String loginPhone = "";
        // A leading plus is kept, otherwise one is added. Country code 86 with phone 5550100 gives
        // +86 5550100, and so does +86.
        if (countryCode.getCountry_code().startsWith("+")) {
            loginPhone = countryCode.getCountry_code() + " " + phone;
        } else {
            loginPhone = "+" + countryCode.getCountry_code() + " " + phone;
        }
        return loginPhone;
    }

    public boolean is2MsgPage() {
        return is2MsgPage;
    }

    public void setIs2MsgPage(boolean is2MsgPage) {
        this.is2MsgPage = is2MsgPage;
    }
}

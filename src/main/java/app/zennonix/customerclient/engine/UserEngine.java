/*
 * Wraps the customer account, profile, favourites, comments, entrust and friend endpoints of the
 * backend behind one shared object. Each request method sends a single asynchronous GET and, in
 * most cases, reports back through EventBus rather than returning a value. A method builds a
 * "query" name plus a JSON "data" string and, except for the splash call, passes them through
 * CCApp.encryptionRequestparam. On success the handler may decode a typed payload into that call's
 * own Bundle, or update CCApp and preferences, before parseData sets "success" and posts one
 * EventMessage carrying TAG and the caller's request code. On failure the Bundle is marked
 * unsuccessful and posted directly, so subscribers tell replies apart by request code.
 */
package app.zennonix.customerclient.engine;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.Comments;
import app.zennonix.customerclient.bean.EntrustHouseAgentBean;
import app.zennonix.customerclient.bean.Friend;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.MyCommentEntity;
import app.zennonix.customerclient.bean.ProjectItem;
import app.zennonix.customerclient.bean.RecommendArticle;
import app.zennonix.customerclient.bean.SplashBean;
import app.zennonix.customerclient.bean.TradeCase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.event.EventBus;
import com.event.EventMessage;
import com.lidroid.xutils.exception.DbException;
import com.manager.ThreadPoolManager;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.callario.core.ImageLoader;
import com.util.L;
import com.util.ListUtils;
import com.util.LogUtil;
import com.util.PreferencesUtils;
import com.util.SingletonUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-request state: every call creates its own Bundle and handler, so overlapping
 * requests from different screens cannot overwrite each other's results.
 */
public class UserEngine {

    /**
     * Lazily created by getInstance and shared by every caller for the life of the process.
     */
    private static UserEngine instance;
    /**
     * Sent as the sender field of every EventMessage this class posts, so subscribers can filter
     * on it together with the request code; it is not final, so reassigning it changes the tag on
     * every later event.
     */
    public static String TAG = "UserEngine";

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists,
     * and the inner test stops two threads that both saw null from each creating an instance.
     */
    public static UserEngine getInstance() {
        if (instance == null) {
            // The lock is the SingletonUtils class object, not UserEngine itself, so only code
            // that synchronises on that same class can contend with this block.
            synchronized (SingletonUtils.class) {
                if (instance == null) {
                    instance = new UserEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the splash image list and posts it under the bundle key "list" as an ArrayList of
     * SplashBean; requestCode is echoed back so the subscribing screen can recognise the reply.
     */
    public void getSplash(final BaseActivity mContext, final int requestCode) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        // Unlike the other calls, this request is neither wrapped by CCApp.encryptionRequestparam
        // nor sent to the bare host, so "g", "sig" and the plain "data" string travel exactly as
        // written here.
        requestParams.put("g", "api");
        requestParams.put("query", "bootpic");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("c", "1");
        requestParams.put("data", jsonObject.toJSONString());
        requestParams.put("sig", "0");
        LogUtil.info("getSplash-->" + requestParams.toString());
        // The URL adds "/index.php" to CCConstants.HOST, whereas every other method in this class
        // posts to the host alone.
        client.get(mContext, CCConstants.HOST + "/index.php", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // 解析得到数组
                try {
                    JSONObject parseObject = JSON.parseObject(content);
                    int key = parseObject.getIntValue("result");
                    // Only a result equal to CCConstants.REQUEST_OK is decoded; any other result
                    // leaves the bundle without "list", and parseData then reports failure.
                    if (key == CCConstants.REQUEST_OK) {
                        List<SplashBean> splashBeans = JSON.parseArray(parseObject.getJSONArray("data").toString(), SplashBean.class);
                        // An empty or missing array leaves "list" out of the bundle entirely, so a
                        // subscriber must treat an absent key as "no splash images" even when
                        // "success" is true.
                        if (!ListUtils.isEmpty(splashBeans)) {
                            // The parsed List is copied into an ArrayList because
                            // Bundle.putSerializable needs a Serializable object and the List
                            // interface does not promise one.
                            ArrayList<SplashBean> list = new ArrayList<SplashBean>();
                            list.addAll(splashBeans);
                            bundle.putSerializable("list", list);
                        }
                    }
                } catch (Exception e) {
                    // Decoding errors are only logged here; control still falls through to
                    // parseData, which re-parses the same text and posts the event, so the caller
                    // still receives exactly one reply.
                    L.e(String.valueOf(e.getMessage()));
                }
                parseData(mContext, content, requestCode, bundle);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Every failure path reports through the same "success" key that parseData writes,
                // so subscribers read one flag regardless of where the error arose.
                bundle.putBoolean("success", false);
                // The client reports a timeout or network fault as the literal content "io error";
                // only in that case does the user also see a timeout toast, while other failures
                // are silent apart from the event.
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Resets a forgotten password by sending the mobile number, the code and the new password with
     * type fixed to "2"; unlike resetPWD, it stores nothing locally and only relays parseData's
     * verdict.
     */
    public void reset_password(final BaseActivity mContext, final int requestCode, String phone, String code, String psw) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "resetPWD");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", phone);
        jsonObject.put("code", code);
        jsonObject.put("newPWD", psw);
        jsonObject.put("type", "2");
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("resetPWD-->");
        // The encrypted parameter set replaces the plain one, so the "query" and "data" values
        // above are what encryptionRequestparam receives, not necessarily what goes on the wire.
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                parseData(mContext, content, requestCode, bundle);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });

    }

    /**
     * Registers a customer and, if the server accepts, logs them in locally at once: the login
     * flag, phone and password go to preferences and the returned CCUser becomes CCApp's current
     * user before the event is posted.
     */
    public void registerNext(final BaseActivity mContext, final int requestCode, final String PhoneNumber, final String encryptPSD, String name, String code, String recommend) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "register");
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("mobile", PhoneNumber);
        try {
            // encryptPSD is stored unchanged both in the request and, on success, in preferences
            // under "ccpassword", so the saved value has whatever form the caller passed in.
            json.put("password", encryptPSD);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        json.put("nickname", name);
        json.put("role", "1");//客户
        json.put("recommend", recommend);
        requestParams.put("data", json.toJSONString());
        LogUtil.info("registerNext");
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    int key = jsonObject.getIntValue("result");
                    // The local login state is written only for REQUEST_OK; for other result codes
                    // nothing is saved and parseData posts a failure.
                    if (key == CCConstants.REQUEST_OK) {
                        PreferencesUtils.putBoolean(mContext, CCConstants.ALREADY_LOGIN, true);
                        // 登陆的才要记录
                        PreferencesUtils.putString(mContext, "ccphone", PhoneNumber);
                        PreferencesUtils.putString(mContext, "ccpassword", encryptPSD);
                        // A success reply without a "data" object makes getJSONObject yield null
                        // and throws here; the catch below then posts a failure instead of leaving
                        // the caller waiting.
                        CCUser data = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), CCUser.class);
                        CCApp.getInstance().setCurrentUser(data);
                    }
                    // parseData re-reads the result code, so "success" reflects the server's
                    // answer even though the user object was already stored above.
                    parseData(mContext, content, requestCode, bundle);
                } catch (Exception e) {
                    L.e(String.valueOf(e.getMessage()));
                    // Any exception in the handler still produces exactly one event, keeping the
                    // caller's progress state from hanging.
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Saves the profile fields for the current user; isUploadAvatar is not sent to the server but
     * echoed back in the bundle so the subscriber can tell an avatar upload from an ordinary
     * profile edit.
     */
    public void setUserinfo(final BaseActivity mContext, final int requestCode, final boolean isUploadAvatar, String nickname,
                            String email, String tel, String avatar, String sex, String birthday, String province, String city) {

        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "setUserinfo");
        JSONObject jsonObject = new JSONObject();
        // Requires CCApp's current user to be set before the call; otherwise getUid fails here,
        // synchronously, before any request is made.
        jsonObject.put("uid", CCApp.getInstance().getCurrentUser().getUid());
        jsonObject.put("nickname", nickname);
        jsonObject.put("email", email);
        jsonObject.put("tel", tel);
        jsonObject.put("avatar", avatar);
        jsonObject.put("sex", sex);
        jsonObject.put("birthday", birthday);
        jsonObject.put("province", province);
        jsonObject.put("city", city);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // The flag is placed in the bundle before parseData posts it, so it is present
                    // on success and on server-reported failure alike, but not on the onFailure
                    // path.
                    bundle.putBoolean("isUploadAvatar", isUploadAvatar);
                    parseData(mContext, content, requestCode, bundle);
                } catch (Exception e) {
                    L.e(String.valueOf(e.getMessage()));
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Changes a known password by sending the old and new passwords with a caller-chosen type; on
     * REQUEST_OK it refreshes every piece of local login state from the reply before posting the
     * event.
     */
    public void resetPWD(final BaseActivity mContext, final int requestCode, final String mobile, String oldpsd, final String newpsd, String type) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "resetPWD");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("oldPWD", oldpsd);
        jsonObject.put("newPWD", newpsd);//用户修改的密码
        jsonObject.put("type", type);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("resetPWD-->");
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    int key = jsonObject.getIntValue("result");
                    // On success the stored phone and password become the mobile and newpsd passed
                    // in, while the uid, user name and password kept in CCApp come from the
                    // returned user object.
                    if (key == CCConstants.REQUEST_OK) {
                        // 更新本地数据
                        PreferencesUtils.putBoolean(mContext, CCConstants.ALREADY_LOGIN, true);
                        // 登陆的才要记录
                        PreferencesUtils.putString(mContext, "ccphone", mobile);
                        PreferencesUtils.putString(mContext, "ccpassword", newpsd);
                        CCUser haUser = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), CCUser.class);
                        // LOGIN_UID is written only here among these methods, so screens that read
                        // it see the value from the most recent password change or from code
                        // elsewhere.
                        PreferencesUtils.putString(mContext, "LOGIN_UID", haUser.getUid());
                        CCApp.getInstance().setCurrentUser(haUser);
                        // CCApp's user name is set to the uid, not the nickname, and its password
                        // to the server's copy rather than newpsd.
                        CCApp.getInstance().setUserName(haUser.getUid());
                        CCApp.getInstance().setPassword(haUser.getPassword());
                    }
                    parseData(mContext, content, requestCode, bundle);
                } catch (Exception e) {
                    L.e(String.valueOf(e.getMessage()));
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Looks up another user's profile for chat without touching CCApp: the reply is decoded as a
     * HouseAgent and placed in the bundle under "HouseAgent".
     */
    public void getChatUserinfo(final BaseActivity mContext, final int requestCode, final String uid) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getUserinfo");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    int key = jsonObject.getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {
                        HouseAgent haUser = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), HouseAgent.class);
                        // Added only for REQUEST_OK, so subscribers must check "success" before
                        // reading this key.
                        bundle.putSerializable("HouseAgent", haUser);
                    }
                    parseData(mContext, content, requestCode, bundle);
                } catch (Exception e) {
                    L.e(String.valueOf(e.getMessage()));
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Sends the same getUserinfo query as getChatUserinfo but treats the reply as the signed-in
     * user's own profile, replacing CCApp's current user instead of returning it in the bundle.
     */
    public void getUserinfo(final BaseActivity mContext, final int requestCode, final String uid) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getUserinfo");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    int key = jsonObject.getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {
                        CCUser haUser = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), CCUser.class);
                        // The current user is replaced wholesale by the decoded object, so any
                        // fields the server omits become unset locally.
                        CCApp.getInstance().setCurrentUser(haUser);
                    }
                    parseData(mContext, content, requestCode, bundle);
                } catch (Exception e) {
                    L.e(String.valueOf(e.getMessage()));
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Pages through favourites of the given type and decodes them as RecommendArticle items; the
     * three sibling methods send the identical query and differ only in the bean class and the
     * bundle key they use.
     */
    public void getCollectArticleList(final BaseActivity mContext, final int requestCode, final String uid, int type, int p, int pagenumb) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getFavouriteList");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        // Page, type and page size go out as strings, for example p = 2, type = 1, pagenumb = 10
        // yields "page":"2","type":"1","pagenumb":"10".
        jsonObject.put("page", String.valueOf(p));//第几页
        jsonObject.put("type", String.valueOf(type)); // 收藏类型
        jsonObject.put("pagenumb", String.valueOf(pagenumb)); // 显示条数
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getFavouriteList-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject response = JSON.parseObject(content);
                    int resultCode = response.getIntValue("result");
                    if (resultCode == CCConstants.REQUEST_OK) {
                        List<RecommendArticle> articles = JSON.parseArray(response.getJSONArray("data").toString(), RecommendArticle.class);
                        // The list is created before the emptiness check so that a REQUEST_OK
                        // reply with an empty array still posts an empty list rather than no key.
                        ArrayList<RecommendArticle> list = new ArrayList<RecommendArticle>();
                        if (!ListUtils.isEmpty(articles)) {
                            list.addAll(articles);
                        }
                        // Stored under "articles"; the caller chooses a type that matches
                        // RecommendArticle, since the server's items are decoded into that class
                        // whatever type was sent.
                        bundle.putSerializable("articles", list);
                    }
                    parseData(mContext, content, requestCode, bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Same favourites query as getCollectArticleList, but the items are decoded as TradeCase and
     * returned under "caseList".
     */
    public void getCaseList(final BaseActivity mContext, final int requestCode, final String uid, int type, int p, int pagenumb) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getFavouriteList");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("page", String.valueOf(p));//第几页
        jsonObject.put("type", String.valueOf(type)); // 收藏类型
        jsonObject.put("pagenumb", String.valueOf(pagenumb)); // 显示条数
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getFavouriteList-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject response = JSON.parseObject(content);
                    int resultCode = response.getIntValue("result");
                    if (resultCode == CCConstants.REQUEST_OK) {
                        List<TradeCase> cases = JSON.parseArray(response.getJSONArray("data").toJSONString(), TradeCase.class);
                        ArrayList<TradeCase> caseList = new ArrayList<TradeCase>();
                        if (!ListUtils.isEmpty(cases)) {
                            caseList.addAll(cases);
                        }
                        // This marker is read back by parseData's non-OK branch; here it is set
                        // only on REQUEST_OK, so it is absent whenever that branch runs for this
                        // call.
                        bundle.putString("getFavouriteList", "getFavouriteList");
                        bundle.putSerializable("caseList", caseList);
                    }
                    parseData(mContext, content, requestCode, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Same favourites query again, with items decoded as ProjectItem and returned under
     * "projectItemArrayList".
     */
    public void getProjectCollectList(final BaseActivity mContext, final int requestCode, final String uid, int type, int p, int pagenumb) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getFavouriteList");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("page", String.valueOf(p));//第几页
        jsonObject.put("type", String.valueOf(type)); // 收藏类型
        jsonObject.put("pagenumb", String.valueOf(pagenumb)); // 显示条数
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getFavouriteList-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject response = JSON.parseObject(content);
                    int resultCode = response.getIntValue("result");
                    if (resultCode == CCConstants.REQUEST_OK) {
                        List<ProjectItem> projectItems = JSON.parseArray(response.getJSONArray("data").toJSONString(), ProjectItem.class);
                        ArrayList<ProjectItem> projectItemArrayList = new ArrayList<ProjectItem>();
                        if (!ListUtils.isEmpty(projectItems)) {
                            projectItemArrayList.addAll(projectItems);
                        }
                        // As in getCaseList, the marker is written only inside the success branch,
                        // before parseData posts the bundle.
                        bundle.putString("getFavouriteList", "getFavouriteList");
                        bundle.putSerializable("projectItemArrayList", projectItemArrayList);
                    }
                    parseData(mContext, content, requestCode, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Favourites decoded as HouseAgent entries and returned under "agentList"; it is the only
     * favourites variant that sets the marker for every reply.
     */
    public void getFavouriteList(final BaseActivity mContext, final int requestCode, final String uid, int type, int p, int pagenumb) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getFavouriteList");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("page", String.valueOf(p));//第几页
        jsonObject.put("type", String.valueOf(type)); // 收藏类型
        jsonObject.put("pagenumb", String.valueOf(pagenumb)); // 显示条数
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getFavouriteList-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject response = JSON.parseObject(content);
                    int resultCode = response.getIntValue("result");
                    if (resultCode == CCConstants.REQUEST_OK) {
                        List<HouseAgent> agents = JSON.parseArray(response.getJSONArray("data").toJSONString(), HouseAgent.class);
                        ArrayList<HouseAgent> agentList = new ArrayList<HouseAgent>();
                        if (!ListUtils.isEmpty(agents)) {
                            agentList.addAll(agents);
                        }
                        bundle.putSerializable("agentList", agentList);
                    }
                    // Placed outside the REQUEST_OK check, so the marker is present when parseData
                    // takes its error branch for this call.
                    bundle.putString("getFavouriteList", "getFavouriteList");
                    parseData(mContext, content, requestCode, bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Loads one page of comments for the given user as Comments items under "commentsList"; it
     * sends no page size, so the server decides how many come back.
     */
    public void getAgentComments(final BaseActivity mContext, final int requestCode, final String uid, int p) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getAgentComments");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("page", String.valueOf(p));//第几页
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getAgentComments-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject response = JSON.parseObject(content);
                    int resultCode = response.getIntValue("result");
                    if (resultCode == CCConstants.REQUEST_OK) {
                        List<Comments> _comments = JSON.parseArray(response.getJSONArray("data").toJSONString(), Comments.class);
                        ArrayList<Comments> commentsList = new ArrayList<Comments>();
                        if (!ListUtils.isEmpty(_comments)) {
                            commentsList.addAll(_comments);
                        }
                        bundle.putSerializable("commentsList", commentsList);
                    }
                    parseData(mContext, content, requestCode, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Submits an entrust request to an agent with the buyer's contact details and needs; type and
     * caseId are forwarded untouched as "type" and "case_id", and the reply carries only
     * parseData's verdict.
     */
    public void addEntrust(final BaseActivity mContext, final int requestCode, final String uid, String agent_uid,
                           String name, String phone, String email, String budget, String location, String buy_time, String property, String need, String type, String caseId) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "addEntrust");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("agent_uid", agent_uid);//经纪人唯一uid
        jsonObject.put("name", name);// 你的姓名
        jsonObject.put("phone", phone);//手机
        jsonObject.put("email", email);// 邮箱
        jsonObject.put("budget", budget);//你的预算
        jsonObject.put("location", location);// 预期的区位
        jsonObject.put("buy_time", buy_time);// 购房时间
        jsonObject.put("property", property);// 物业类型
        jsonObject.put("need", need);//其他需求
        jsonObject.put("type", type);
        jsonObject.put("case_id", caseId);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("addEntrust-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // parseData catches its own exceptions and always posts, so the caller
                    // receives exactly one event even though this catch posts nothing.
                    parseData(mContext, content, requestCode, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Loads one page of entrust records as EntrustHouseAgentBean items under
     * "entrustHouseAgentBeanArrayList"; it takes a plain Context, so it can show no toast and
     * reports failures only through the event.
     */
    public void getEntrustList(final Context mContext, final int refresh_requestcode, String uid, String user, int type, int page) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getEntrustList");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("user", user);
        jsonObject.put("type", String.valueOf(type));
        jsonObject.put("page", String.valueOf(page));
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getEntrustList-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject response = JSON.parseObject(content);
                    int resultCode = response.getIntValue("result");
                    if (resultCode == CCConstants.REQUEST_OK) {
                        List<EntrustHouseAgentBean> entrustHouseAgents = JSON.parseArray(response.getJSONArray("data").toJSONString(), EntrustHouseAgentBean.class);
                        ArrayList<EntrustHouseAgentBean> entrustHouseAgentBeanArrayList = new ArrayList<EntrustHouseAgentBean>();
                        if (!ListUtils.isEmpty(entrustHouseAgents)) {
                            entrustHouseAgentBeanArrayList.addAll(entrustHouseAgents);
                        }
                        bundle.putSerializable("entrustHouseAgentBeanArrayList", entrustHouseAgentBeanArrayList);
                    }
                    // The reply is tagged with refresh_requestcode, so a list screen can use
                    // different codes for refresh and for loading more and still tell the replies
                    // apart.
                    parseData(mContext, content, refresh_requestcode, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(refresh_requestcode, TAG, bundle));
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                // Unlike the BaseActivity methods, there is no "io error" check here, because a
                // plain Context offers no showToast.
                EventBus.getDefault().post(new EventMessage(refresh_requestcode, TAG, bundle));
            }
        });
    }

    /**
     * Cancels one entrust by id; order_id is sent as "entrust_id", and like getEntrustList it
     * accepts any Context and never shows a toast.
     */
    public void removeEntrust(final Context mContext, final int requestCode, String order_id) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "removeEntrust");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("entrust_id", order_id);//你要取消的委托ID
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("removeEntrust-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    parseData(mContext, content, requestCode, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Adds the given user as a friend and fills the supplied name and avatar views directly from
     * the reply; it posts no event, so its only effects are on those views and the local database.
     */
    public void detailConversationAndSetFriendsinfo(final Context mContext, String uid, String friend_id, final TextView name,
                                                    final ImageView avatar) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "addFriend");
        JSONObject json = new JSONObject();
        json.put("uid", uid);
        json.put("friend_id", friend_id);
        // Comment, group and nickname are sent as empty strings, so only the uid pair identifies
        // the friendship.
        json.put("comment", "");
        json.put("group_id", "");
        json.put("nickname", "");
        requestParams.put("data", json.toJSONString());
        LogUtil.info("addFriend-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    final HouseAgent houseAgent;
                    int key = jsonObject.getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {
                        Friend data = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), Friend.class);
                        // The Friend reply is copied into a HouseAgent because that is the type
                        // saved to the local database and shown elsewhere for chat partners.
                        houseAgent = new HouseAgent();
                        houseAgent.setNickname(data.getNickname());
                        houseAgent.setUid(data.getUid());
                        houseAgent.setAvatar(data.getAvatar());
                        // A stored avatar is loaded from CCConstants.IMG_HOST joined with the
                        // relative path; with no avatar the view gets the bundled placeholder, so
                        // a recycled view never keeps a previous user's picture.
                        if (!StringUtils.isEmpty(houseAgent.getAvatar())) {
                            ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + houseAgent.getAvatar(), avatar);
                        } else {
                            avatar.setImageResource(R.drawable.pic100_100);
                        }
                        name.setText(data.getNickname());
                        // The database write goes to the thread pool so the response callback does
                        // not block on disk; a DbException is only logged, and the views are
                        // already updated by then.
                        ThreadPoolManager.getInstance().addTask(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CCApp.getInstance().getCcDb().saveOrUpdate(houseAgent);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    L.e(String.valueOf(e.getMessage()));
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
            }
        });
    }

    /**
     * Same addFriend request as the method above, but the result goes to subscribers as a
     * HouseAgent under "houseAgent" instead of into views, and parseData is bypassed, so "content"
     * is never set.
     */
    public void detailConversationAndSetFriends(final Context mContext, final int requestCode, String uid, String friend_id) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "addFriend");
        JSONObject json = new JSONObject();
        json.put("uid", uid);
        json.put("friend_id", friend_id);
        json.put("comment", "");
        json.put("group_id", "");
        json.put("nickname", "");
        requestParams.put("data", json.toJSONString());
        LogUtil.info("addFriend-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    final HouseAgent houseAgent;
                    int key = jsonObject.getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {
                        Friend data = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), Friend.class);
                        houseAgent = new HouseAgent();
                        houseAgent.setNickname(data.getNickname());
                        houseAgent.setUid(data.getUid());
                        // This HouseAgent carries only nickname and uid, so both the event payload
                        // and the saved row lack an avatar.
                        bundle.putSerializable("houseAgent", houseAgent);
                        bundle.putBoolean("success", true);
                        // The event is posted before the save is queued, so a subscriber that
                        // reads the database at once may not find the row yet.
                        EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                        ThreadPoolManager.getInstance().addTask(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CCApp.getInstance().getCcDb().saveOrUpdate(houseAgent);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // A non-OK result skips any decoding and reports failure straight away;
                        // exceptions in decoding take the catch path, so each outcome posts
                        // exactly one event.
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                    }
                } catch (Exception e) {
                    L.e(String.valueOf(e.getMessage()));
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Loads the user's own comments as MyCommentEntity items under "commentEntities"; unlike the
     * favourites calls, page and size are sent as JSON numbers and the size key is "pageNum".
     */
    public void getOwnCommentList(final BaseActivity mContext, final int requestCode, final String uid, int page, int pageNum) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getOwnCommentList");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        // Numeric values, so for page = 3 and pageNum = 20 the data string contains
        // "page":3,"pageNum":20, with no quotes around the numbers.
        jsonObject.put("page", page);//页码
        jsonObject.put("pageNum", pageNum);//显示条数
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getOwnCommentList-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject response = JSON.parseObject(content);
                    int resultCode = response.getIntValue("result");
                    if (resultCode == CCConstants.REQUEST_OK) {
                        List<MyCommentEntity> myCommentEntities = JSON.parseArray(response.getJSONArray("data").toJSONString(), MyCommentEntity.class);
                        ArrayList<MyCommentEntity> commentEntities = new ArrayList<MyCommentEntity>();
                        if (!ListUtils.isEmpty(myCommentEntities)) {
                            commentEntities.addAll(myCommentEntities);
                        }
                        bundle.putSerializable("commentEntities", commentEntities);
                    }
                    parseData(mContext, content, requestCode, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Tells the server the user has signed out; no preference or CCApp state is cleared here, so
     * the caller handles local sign-out itself.
     */
    public void logout(final BaseActivity mContext, final int requestCode, String uid) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "logout");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("logout-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                parseData(mContext, content, requestCode, bundle);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Changes the account's phone number; mobile identifies the current number, and on success the
     * saved phone and the current user's mobile are rewritten.
     */
    public void setUserMobile(final BaseActivity mContext, final int requestCode, final String uid, String mobile,
                              String code, String newMobile) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "setUserMobile");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("mobile", mobile);
        jsonObject.put("code", code);
        jsonObject.put("newMobile", newMobile);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("setUserMobile-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    int key = jsonObject.getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {
                        // 保存的帐号和当前用户换成新手机号（区号不变），下次启动用它自动登录
                        String phone = mobile.substring(0, mobile.lastIndexOf(" ") + 1) + newMobile;
                        PreferencesUtils.putString(mContext, "ccphone", phone);
                        // Requires a current user in CCApp; if there is none, the call throws, and
                        // the catch reports failure even though the server had accepted the
                        // change.
                        CCApp.getInstance().getCurrentUser().setMobile(phone);
                    }
                    parseData(mContext, content, requestCode, bundle);
                } catch (Exception e) {
                    L.e(String.valueOf(e.getMessage()));
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                if ("io error".equals(content)) {
                    mContext.showToast("请求超时...");
                }
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }

    /**
     * Shared finish for most handlers: decides "success" from the reply's result code, stores the
     * raw reply on success, and posts the bundle exactly once, whether the input is valid or not.
     */
    private void parseData(Context mContext, String content, int requestCode, Bundle bundle) {
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            int resultCode = jsonObject.getIntValue("result");
            if (resultCode == CCConstants.REQUEST_OK) {
                bundle.putBoolean("success", true);
                // The full reply text is kept so subscribers can decode fields this class does not
                // extract into typed bundle entries.
                bundle.putString("content", content);
                L.d("接口处理成功");
            } else {
                // Error replies are expected to carry a "data" object with "des"; if "data" is
                // absent or not an object, this line throws and the catch below reports the same
                // failure.
                String des = jsonObject.getJSONObject("data").getString("des");
                if (!StringUtils.isEmpty(des)) {
                    // The marker set by the favourites methods is read here, but the branch it
                    // selects takes no action, so success is false either way.
                    String getFavouriteList = bundle.getString("getFavouriteList");
                    if ("getFavouriteList".equals(getFavouriteList)) {
                    }
                } else {
                    L.d("接口返回数据出错");
                }
                // Reached for any result other than REQUEST_OK, so a typed payload already put in
                // the bundle is never accompanied by success true.
                bundle.putBoolean("success", false);
            }
            // The single post point for both branches, so every normal path sends the bundle
            // exactly once with "success" already set.
            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
        } catch (Exception e) {
            // Content that is not JSON at all, such as an HTML error page, ends here: the
            // exception is logged and the caller still gets a failure event under the same request
            // code.
            LogUtil.info("" + e.toString());
            bundle.putBoolean("success", false);
            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
        }
    }
}

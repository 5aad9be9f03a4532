/*
 * Wraps the app's server calls in one singleton. Most public methods put a "query" name and a JSON
 * "data" string into RequestParams, pass them through CCApp.encryptionRequestparam, and send them
 * by GET to CCConstants.HOST. Results reach the screens as an EventMessage on the default EventBus
 * that carries the caller's request code, TAG and a Bundle. Callers must match replies by that
 * request code. parseData is the shared tail: it reads the "result" field, sets "success" and
 * posts the message. feedBack and checkAppVersion read "code" instead and answer with toasts or
 * dialogs of their own. getOpenedCity writes the raw reply to a disk cache, and its failure path
 * and getCity read that cache back.
 */
package app.zennonix.customerclient.engine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.ChooseType;
import app.zennonix.customerclient.bean.Comment;
import app.zennonix.customerclient.bean.CommentInfo;
import app.zennonix.customerclient.bean.CountryEntity;
import app.zennonix.customerclient.bean.FilterLanguage;
import app.zennonix.customerclient.bean.OpenCountryEntity;
import app.zennonix.customerclient.bean.RecommendArticle;
import app.zennonix.customerclient.service.UpdateService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.event.EventBus;
import com.event.EventMessage;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.util.AppUtils;
import com.util.FileUtils;
import com.util.L;
import com.util.ListUtils;
import com.util.LogUtil;
import com.util.PromptManager;
import com.util.SerializeUtils;
import com.util.SingletonUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Each request builds its own Bundle, and only that request's handler captures it. Replies from
 * overlapping requests therefore never share result data. The only instance state is alertDialog.
 */
public class OtherEngine {
    /**
     * Used as the sender field of every EventMessage posted here. It is public and not final, so
     * an assignment anywhere changes the tag on all later messages.
     */
    public static String TAG = "OtherEngine";
    /**
     * Created lazily by getInstance and never reset.
     */
    private static OtherEngine instance;
    /**
     * Holds the dialog most recently built by checkAppVersion. The button listeners read this
     * field when clicked, not a local copy, so they act on whichever dialog was assigned last.
     */
    private AlertDialog alertDialog = null;
    //创建单例
    public static OtherEngine getInstance() {
        // This is double-checked creation. The outer check skips the lock once the instance
        // exists. The inner check stops two threads that both saw null from each building one. The
        // lock object is SingletonUtils.class, which any other code locking that class also
        // shares.
        if (instance == null) {
            synchronized (SingletonUtils.class) {
                if (instance == null) {
                    instance = new OtherEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 文件上传接口
     *
     * @param mContext
     * @param requestCode
     * @param _file
     */
    public void upic(final BaseActivity mContext, final int requestCode,
                     final String _file) {
        // Declared final so the anonymous handler can fill it. The same Bundle object is what the
        // subscriber finally receives.
        final Bundle bundle = new Bundle();
        // The same helper-supplied client is used by every method here, keyed only by the context
        // passed in.
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "upic");
        try {
            // If the path does not exist, the exception is only printed and the upload request is
            // still sent.
            requestParams.put("file", new File(_file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        requestParams.put("sig", "0");
        LogUtil.info("upic-->" + requestParams.toString());
        // This goes to CCConstants.POST_IMG_HOST as a plain POST. It does not pass through
        // encryptionRequestparam, unlike the "query" calls below.
        client.post(mContext, CCConstants.POST_IMG_HOST, requestParams,
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // An empty reply counts as failure. It posts success=false directly and
                        // skips parseData.
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // Runs only when "result" equals REQUEST_OK. In that case
                                    // data.file is copied to "file_path" before parseData adds
                                    // "success" and "content". For example,
                                    // {"result":OK,"data":{"file":"a.jpg"}} yields file_path
                                    // "a.jpg".
                                    String file = response.getJSONObject("data").getString("file");
                                    bundle.putString("file_path", file);
                                }
                                // Called for OK and non-OK result codes alike. parseData decides
                                // the success flag and posts the single event.
                                parseData(mContext, content, requestCode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                                bundle.putBoolean("success", false);
                                EventBus.getDefault().post(
                                        new EventMessage(requestCode, TAG, bundle));
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(
                                    new EventMessage(requestCode, TAG, bundle));
                        }
                    }

                    // Network-level failures always post success=false with the same request code,
                    // so the screen can stop waiting.
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        bundle.putBoolean("success", false);
                        // Only the exact content string "io error" triggers the timeout toast
                        // ("请求超时..." reads "request timed out"). Every other failure posts without
                        // a toast.
                        if("io error".equals(content)){
                            mContext.showToast("请求超时...");
                        }
                        EventBus.getDefault().post(
                                new EventMessage(requestCode, TAG, bundle));
                    }
                });
    }

    /**
     * Asks the server to send a verification code to PhoneNumber. It uses query "getCode" with
     * data {"mobile": PhoneNumber}, sent as an encrypted GET.
     */
    public void getVcode(final BaseActivity mContext, final int requestCode, final String PhoneNumber) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper
                .getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getCode");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", PhoneNumber);
        // The JSON is flattened to one string parameter named "data". encryptionRequestparam below
        // receives the whole parameter set, including "query".
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("registerPhoneNumber-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST,
                CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // An empty reply posts success=false at once. A non-empty reply goes on to
                        // parseData.
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = com.alibaba.fastjson.JSONObject
                                        .parseObject(content);
                                int result = jsonObject.getIntValue("result");

                                // The number is added whatever the result code. The subscriber can
                                // therefore tell which number the request was for, even when it
                                // failed.
                                bundle.putString("number", PhoneNumber);
                                if (result == CCConstants.REQUEST_OK) {
                                }
                                // parseData re-parses content, sets "success", and posts with this
                                // request code.
                                parseData(mContext, content, requestCode, bundle);
                            } catch (Exception e) {
                                L.e(e.getMessage() + "");
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(
                                    new EventMessage(requestCode, TAG, bundle));
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        bundle.putBoolean("success", false);
                        if("io error".equals(content)){
                            mContext.showToast("请求超时...");
                        }
                        EventBus.getDefault().post(
                                new EventMessage(requestCode, TAG, bundle));
                    }
                });
    }

    /**
     * 用户反馈
     *
     * @param conStr   联系方式
     * @param content: 内容
     */
    public void feedBack(final Context mContext, final int requestCode, String conStr, String content) {
        // feedBack fills this Bundle with success=true on code 100.
        final Bundle bundle = new Bundle();
        // Shows a blocking "正在提交" (submitting) dialog before the request starts.
        PromptManager.showLoadDataDialog(mContext, "正在提交");
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("conStr", conStr);
        requestParams.put("content", content);
        LogUtil.info("feedBack-->" + requestParams.toString());
        // This endpoint takes conStr and content as plain form fields under HOST +
        // "/app/feedback". It answers with "code" and "msg", not the "result" field parseData
        // reads, so the reply is handled here with toasts.
        client.post(mContext, CCConstants.HOST + "/app/feedback", requestParams,
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            // Inside this handler, content is the server reply, which shadows the
                            // method's feedback-content parameter.
                            JSONObject jsonObject = JSON.parseObject(content);
                            int code = jsonObject.getIntValue("code");
                            String msg = jsonObject.getString("msg");
                            // Code 100 means accepted. Code 201 swaps msg for a local "content and
                            // contact must not be empty" text. Code 403 asks the user to log in
                            // again. Code 500 reports a system error. Any other code shows the
                            // server's own msg, which may be null.
                            if (code == 100) {
                                bundle.putBoolean("success", true);
                            } else if (code == 201) {
                                msg = "内容、联系方式不能为空";
                                PromptManager.showCustomToast(mContext, msg);
                            } else if (code == 403) {
                                PromptManager.showCustomToast(mContext, "请重新登录");
                            } else if (code == 500) {
                                PromptManager.showCustomToast(mContext, "系统异常");
                            } else {
                                PromptManager.showCustomToast(mContext, msg);
                            }
                        } catch (Exception e) {
                            // A reply that fails to parse is logged only, and no toast appears.
                            LogUtil.info(e.getMessage() + "服务器返回数据异常");

                        }
                    }

                    // Connection failures are logged only, and the user sees no message from this
                    // handler.
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        LogUtil.info("服务器连接异常");
                    }
                });
    }

    /**
     * 检查app版本
     *
     * @param mContext
     */
    public void checkAppVersion(final Context mContext, final boolean prompt) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        // This is a parameterless GET on HOST + "/app/update/and". Like feedBack, the reply uses
        // "code" and "data" rather than "result".
        client.get(mContext, CCConstants.HOST + "/app/update/and",
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject jsonObject = JSON.parseObject(content);
                            int code = jsonObject.getIntValue("code");
                            if (code == 100) {
                                // When code is 100, the data object must hold v, version,
                                // downloadURL and description. If data is missing, the catch below
                                // is reached.
                                JSONObject version_jO = jsonObject.getJSONObject("data");

                                // v is compared as an integer with the installed version code. For
                                // example, server v=12 against local 11 opens the update dialog.
                                // Server v=11 against local 11, or a lower v, takes the "already
                                // latest" branch.
                                final int vCode = version_jO.getIntValue("v");
                                String version = version_jO.getString("version");
                                // Declared final so the update button listener below can read it
                                // when clicked.
                                final String downloadURL = version_jO.getString("downloadURL");
                                String description = version_jO.getString("description");

                                // This is the versionCode from the installed package, not the
                                // versionName shown to the user.
                                int versionCode_local = AppUtils.getAppVersionCode(mContext);
                                if (vCode > versionCode_local) {
                                    // Builds a two-button dialog titled "温馨提示". The first listener
                                    // belongs to "取消" and only dismisses. The second belongs to
                                    // "更新" and starts UpdateService. The message appends the
                                    // server's version string after "V".
                                    alertDialog = PromptManager.showCustomDialog(
                                            mContext,
                                            "温馨提示",
                                            "检测到有可更新版本V"
                                                    + version,
                                            "取消",
                                            "更新",
                                            new View.OnClickListener() {

                                                // Cancel closes the dialog and nothing else, so the
                                                // same check will offer the update again next time.
                                                @Override
                                                public void onClick(View v) {
                                                    if (alertDialog != null)
                                                        alertDialog.dismiss();
                                                }
                                            }, new View.OnClickListener() {
                                                // Starts the download and then closes the dialog.
                                                // The service is started whether or not the dialog
                                                // is still showing.
                                                @Override
                                                public void onClick(View v) {
                                                    // 开启更新服务UpdateService
                                                    Intent updateIntent = new Intent(mContext,
                                                            UpdateService.class);
                                                    // The service receives the app's display name under
                                                    // "app_name" and the download URL under "downurl".
                                                    // The receiving side must use these exact keys.
                                                    updateIntent.putExtra(
                                                            "app_name",
                                                            mContext.getResources()
                                                                    .getString(R.string.app_name));
                                                    // downloadURL is passed as received from the server,
                                                    // and it is null if the field was absent.
                                                    updateIntent.putExtra(
                                                            "downurl",
                                                            downloadURL);
                                                    // Started from the Context the caller passed in, so
                                                    // this must be a Context that can start services.
                                                    mContext.startService(updateIntent);

                                                    if (alertDialog != null)
                                                        alertDialog.dismiss();
                                                }
                                            });
                                    // Shown only when the helper returned a dialog.
                                    if (alertDialog != null) {
                                        alertDialog.show();
                                    }
                                } else {
                                    // A call with prompt false stays silent when no update exists.
                                    // Only prompt true tells the user the app is current.
                                    if (prompt) {
                                        // The message shows the installed versionName, not the
                                        // server's version string.
                                        alertDialog = PromptManager.showSimpleCustomDialog(mContext,
                                                "温馨提示",
                                                "已经是最新版本" + ",版本号" + ":" + AppUtils.getAppVersionName(mContext),
                                                "确定",
                                                new View.OnClickListener() {

                                                    // This listener is the only button on the "up to
                                                    // date" dialog, and it just dismisses.
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (alertDialog != null)
                                                            alertDialog.dismiss();
                                                    }
                                                });
                                        if (alertDialog != null) {
                                            alertDialog.show();
                                        }
                                    }

                                }
                            } else {
                                // Any code other than 100 is reported as a failed check, and only
                                // when prompt is true.
                                if (prompt) {
                                    PromptManager.showCustomToast(mContext, "检查更新失败");
                                }
                            }

                        } catch (Exception e) {
                            // Parse errors, including a code-100 reply whose "data" is missing,
                            // are logged. The user sees nothing, even when prompt is true.
                            LogUtil.info(e.getMessage() + "服务器返回数据异常");
                            bundle.putBoolean("success", false);
                        }
                    }

                    // A network failure is logged only. No toast appears here, whatever prompt is.
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        LogUtil.info("服务器连接异常");
                        bundle.putBoolean("success", false);
                    }
                });
    }

    //get请求
    private void getDataFromServerByGet(final Context mContext, final int requestCode) {
        // Sends fixed plain parameters m=User and a=get_msg to HOST without
        // encryptionRequestparam. The reply goes through parseData.
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("m", "User");
        requestParams.put("a", "get_msg");
        LogUtil.info("getServiceData_DealMessageBean" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, requestParams,
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            // A fresh Bundle is enough here because nothing besides "success" and
                            // "content" is attached.
                            parseData(mContext, content, requestCode, new Bundle());
                        } catch (Exception e) {
                            // Any exception is logged by message only.
                            LogUtil.info("" + e.getMessage());
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }
                });
    }

    /**
     * 获取举报列表
     *
     * @param mContext
     */
    public void getReportList(final Context mContext, final int requestCode, final String agent_id, final String target_id, final String type) {
        // Filled only by the failure handler below.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getReportList");
        JSONObject jsonObject = new JSONObject();
        // The agent_id argument is sent under the key "uid", not "agent_id".
        jsonObject.put("uid", agent_id);
        jsonObject.put("target_id", target_id);
        jsonObject.put("type", type);
        // All three values travel as strings inside the single encrypted "data" parameter.
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getReportList-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST,
                CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                    }

                    // The Context here is plain, so unlike the BaseActivity methods there is no
                    // timeout toast. Only success=false is posted.
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(
                                new EventMessage(requestCode, TAG, bundle));
                    }
                });
    }

    /**
     * 举报提交
     *
     * @param mContext
     */
    public void report(final BaseActivity mContext, final int requestcode, String uid, String reason, String myContent, String target_id, String type, String action) {
        // Filled by parseData or by the empty and failure branches. Each path posts it once.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper
                .getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "report");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("reason", reason);
        jsonObject.put("content", myContent);
        jsonObject.put("target_id", target_id);
        jsonObject.put("type", type);
        // uid, reason, myContent, target_id, type and action all go into one JSON object. The
        // server reads myContent under the key "content".
        jsonObject.put("action", action);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("report-->" + requestParams.toString());

        client.get(mContext, CCConstants.HOST,
                CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // A non-empty reply goes to parseData. An empty one posts success=false
                        // right away.
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(content);
                                // parseData does its own parse of content, and a failure there is
                                // caught inside parseData. Any server "des" text appears as a
                                // toast.
                                parseData(mContext, content, requestcode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(
                                    new EventMessage(requestcode, TAG, bundle));
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Sets success=false before the optional timeout toast, so the posted
                        // Bundle is the same whichever toast branch runs.
                        bundle.putBoolean("success", false);
                        if("io error".equals(content)){
                            mContext.showToast("请求超时...");
                        }
                        EventBus.getDefault().post(
                                new EventMessage(requestcode, TAG, bundle));
                    }
                });
    }

    /**
     * 获取文章评论列表
     *
     * @param mContext
     * @param requestcode
     * @param id          资讯ID
     * @param p
     * @param num
     */
    public void getArticleComment(final SubActivity mContext, final int requestcode, String id, int p, int num) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper
                .getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        // Requests a page of comments for article id. p and num are put as JSON numbers, while id
        // is a string.
        requestParams.put("query", "articlecomment");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("p", p);
        jsonObject.put("num", num);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getArticleComment-->" + requestParams.toString());

        client.get(mContext, CCConstants.HOST,
                CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // An empty reply skips parsing and reports failure at once.
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // The "data" object is re-serialized and bound to CommentInfo.
                                    // The result is stored under "commentInfo", which requires
                                    // CommentInfo to be Serializable for Bundle.putSerializable.
                                    // This happens only when the result is OK.
                                    CommentInfo commentInfo = JSON.parseObject(response.getJSONObject("data").toJSONString(), CommentInfo.class);
                                    bundle.putSerializable("commentInfo", commentInfo);
                                }
                                // On a non-OK result the Bundle has no "commentInfo". The
                                // subscriber must check "success" before reading it.
                                parseData(mContext, content, requestcode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(
                                    new EventMessage(requestcode, TAG, bundle));
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // The failure path carries no comment data, only success=false.
                        bundle.putBoolean("success", false);
                        if("io error".equals(content)){
                            mContext.showToast("请求超时...");
                        }
                        EventBus.getDefault().post(
                                new EventMessage(requestcode, TAG, bundle));
                    }
                });
    }

    /**
     * 提交评论
     *
     * @param mContext
     * @param requestcode
     * @param post_table  评论类型
     * @param uid         用户id
     * @param post_id     文章id
     * @param content     评论内容
     * @param createtime  当前时间戳
     */
    public void addComment(final SubActivity mContext, final int requestcode, String post_table, String uid, String post_id, String content, long createtime) {
        // The caller reads "comment" from this Bundle only when "success" is true.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "addcomment");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("post_table", post_table);
        jsonObject.put("uid", uid);
        jsonObject.put("post_id", post_id);
        jsonObject.put("content", content);
        // createtime is sent as a JSON long. The caller supplies the timestamp, and no clock is
        // read here.
        jsonObject.put("createtime", createtime);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("addComment-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST,
                CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    // Within this handler, content is the server reply. It shadows the
                    // comment-text parameter of the same name.
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // On an OK result the server's "data" object is bound to
                                    // Comment and stored under "comment". The caller can then show
                                    // the stored record without reloading the list.
                                    Comment comment = JSON.parseObject(response.getJSONObject("data").toJSONString(), Comment.class);
                                    bundle.putSerializable("comment", comment);
                                }
                                // Adds "success" and the raw "content" to the same Bundle and
                                // posts it.
                                parseData(mContext, content, requestcode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(
                                    new EventMessage(requestcode, TAG, bundle));
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // The same Bundle instance is posted whether the failure toast shows or
                        // not.
                        bundle.putBoolean("success", false);
                        if("io error".equals(content)){
                            mContext.showToast("请求超时...");
                        }
                        EventBus.getDefault().post(
                                new EventMessage(requestcode, TAG, bundle));
                    }
                });
    }

    /**
     * 获取文章内容
     *
     * @param mContext
     * @param requestcode
     * @param id          文章ID
     * @param invite_uid  分享邀请用户ID
     * @param uid         当前用户id
     */
    public void getArticle(final SubActivity mContext, final int requestcode, String id, String invite_uid, String uid) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "article");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("uid", uid);
        // invite_uid and uid are sent side by side. Either may be null, in which case it is simply
        // left out of the JSON text that fastjson writes by default.
        jsonObject.put("invite_uid", invite_uid);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getArticle-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST,
                CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // Uses toString() where the other methods use toJSONString().
                                    // For a fastjson JSONObject both produce the same JSON text.
                                    // The article is stored under "article" only on an OK result.
                                    RecommendArticle article = JSON.parseObject(response.getJSONObject("data").toString(), RecommendArticle.class);
                                    bundle.putSerializable("article", article);
                                }
                                // parseData sets "success", so subscribers must test that flag
                                // before reading "article".
                                parseData(mContext, content, requestcode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(
                                    new EventMessage(requestcode, TAG, bundle));
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        bundle.putBoolean("success", false);
                        if("io error".equals(content)){
                            mContext.showToast("请求超时...");
                        }
                        EventBus.getDefault().post(
                                new EventMessage(requestcode, TAG, bundle));
                    }
                });
    }

    /**
     * 获取已开通国家供用户添加常用国家
     *
     * @param mContext
     * @param requestcode
     */
    public void getOpenedCountry(final BaseActivity mContext, final int requestcode, String type) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        // The type argument is forwarded in "data" without any checks.
        requestParams.put("query", "getOpenedCountry");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getOpenedCountry-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST,
                CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // The "data" array is bound to CountryEntity and copied into
                                    // an ArrayList, because putSerializable needs a Serializable
                                    // list type. A null or empty parse still stores an empty list,
                                    // so an OK reply always carries a non-null
                                    // "countryEntityArrayList".
                                    List<CountryEntity> countryEntities = JSON.parseArray(response.getJSONArray("data").toString(), CountryEntity.class);
                                    ArrayList<CountryEntity> countryEntityArrayList = new ArrayList<>();
                                    if (!ListUtils.isEmpty(countryEntities)) {
                                        countryEntityArrayList.addAll(countryEntities);
                                    }
                                    // The key "countryEntityArrayList" must match what the
                                    // subscriber reads.
                                    bundle.putSerializable("countryEntityArrayList", countryEntityArrayList);
                                }
                                parseData(mContext, content, requestcode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(
                                    new EventMessage(requestcode, TAG, bundle));
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        bundle.putBoolean("success", false);
                        if("io error".equals(content)){
                            mContext.showToast("请求超时...");
                        }
                        // On failure the Bundle holds only success=false, and no country list.
                        EventBus.getDefault().post(
                                new EventMessage(requestcode, TAG, bundle));
                    }
                });
    }

    //post请求
    private void getDataFromServerByPost(final Context mContext, final int requestCode) {
        // Builds the body {"order_list":[]}. The array is created empty and stays empty before
        // sending.
        JSONArray order_list = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_list", order_list);
        // Shows a loading dialog with an empty message before the POST starts.
        PromptManager.showLoadDataDialog(mContext, "");
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        try {
            // The body is encoded in CCConstants.ENCODE. If that charset name is unsupported, the
            // catch below prints the error and no request is sent.
            StringEntity entity = new StringEntity(jsonObject.toJSONString(), CCConstants.ENCODE);
            LogUtil.info(TAG + jsonObject.toJSONString());
            // The route is carried in the URL query string (m=Goods, a=submit_order), not in form
            // fields. The body is sent as application/json.
            client.post(mContext, CCConstants.HOST + "?m=Goods&a=submit_order", entity,
                    "application/json", new AsyncHttpResponseHandler() {
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            // A new Bundle is passed, so the event carries only "success" and
                            // possibly "content".
                            parseData(mContext, content, requestCode, new Bundle());
                        }

                        public void onFailure(Throwable error, String content) {
                            // Failures only call the superclass handler, so no event reaches the
                            // caller.
                            super.onFailure(error, content);
                        }
                    });
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除评论
     *
     * @param mContext
     * @param requestcode
     * @param id
     */
    public void delcomment(final SubActivity mContext, final int requestcode, String id, String size) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "delcomment");
        JSONObject jsonObject = new JSONObject();
        // Only id goes to the server. size never leaves the device.
        jsonObject.put("id", id);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("delcomment-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST,
                CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                int result = JSON.parseObject(content).getIntValue("result");
                                if (result == CCConstants.REQUEST_OK) {
                                    // id and size are echoed back only on an OK result, so the
                                    // subscriber knows which comment to remove. Both are captured
                                    // as effectively final parameters, so reassigning either in
                                    // this method would stop it compiling.
                                    bundle.putString("id", id);
                                    bundle.putString("size", size);
                                }

                                // parseData adds "success" next to the echoed values and posts.
                                parseData(mContext, content, requestcode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(
                                    new EventMessage(requestcode, TAG, bundle));
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // On failure neither id nor size is included. Only success=false reaches
                        // the subscriber.
                        bundle.putBoolean("success", false);
                        if("io error".equals(content)){
                            mContext.showToast("请求超时...");
                        }
                        EventBus.getDefault().post(
                                new EventMessage(requestcode, TAG, bundle));
                    }
                });
    }


    /**
     * 收藏/取消收藏 的接口
     *
     * @param mContext
     * @param requestcode
     * @param uid         用户id
     * @param type        类型
     * @param target_id   文章id
     * @param action      添加/取消
     */
    public void executeFavourite(final BaseActivity mContext, final int requestcode, String uid, String type, String target_id, String action) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper
                .getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "executeFavourite");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("type", type);
        jsonObject.put("target_id", target_id);
        // action says whether to add or remove the favourite. The value is passed through
        // unchanged, and both outcomes use the same query.
        jsonObject.put("action", action);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("executeFavourite-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST,
                CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                int result = JSON.parseObject(content).getIntValue("result");
                                if (result == CCConstants.REQUEST_OK) {
                                    // action and target_id are echoed only on an OK result, so the
                                    // subscriber can flip the right item's state without another
                                    // request.
                                    bundle.putString("action", action);
                                    bundle.putString("target_id", target_id);
                                }
                                parseData(mContext, content, requestcode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(
                                    new EventMessage(requestcode, TAG, bundle));
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // A failed toggle posts success=false with no echoed values. The caller
                        // must keep its previous favourite state.
                        bundle.putBoolean("success", false);
                        if("io error".equals(content)){
                            mContext.showToast("请求超时...");
                        }
                        EventBus.getDefault().post(
                                new EventMessage(requestcode, TAG, bundle));
                    }
                });

    }


    /**
     * 获取开通的服务语言
     *
     * @param mContext
     * @param language_requestcode
     */
    public void getServiceLanguage(final BaseActivity mContext, final int language_requestcode) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getServiceLanguage");
        JSONObject jsonObject = new JSONObject();
        // An empty JSON object "{}" is still sent as "data", the same form as the other query
        // calls.
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getServiceLanguage-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST,
                CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    // The "data" array is bound to FilterLanguage and then copied
                                    // into an ArrayList so Bundle.putSerializable can hold it.
                                    List<FilterLanguage> filterLanguages = JSON.parseArray(response.getJSONArray("data").toString(), FilterLanguage.class);
                                    ArrayList<FilterLanguage> openServiceLanguageArrayList = new ArrayList<>();
                                    if (!ListUtils.isEmpty(filterLanguages))
                                        openServiceLanguageArrayList.addAll(filterLanguages);
                                    // An OK reply always stores a list, possibly empty, under
                                    // "openServiceLanguageArrayList".
                                    bundle.putSerializable("openServiceLanguageArrayList", openServiceLanguageArrayList);
                                }
                                // The event is posted under language_requestcode, the only request
                                // code this method receives.
                                parseData(mContext, content, language_requestcode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(
                                    new EventMessage(language_requestcode, TAG, bundle));
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        bundle.putBoolean("success", false);
                        if("io error".equals(content)){
                            mContext.showToast("请求超时...");
                        }
                        EventBus.getDefault().post(
                                new EventMessage(language_requestcode, TAG, bundle));
                    }
                });
    }

    /**
     * 获取文章分类
     *
     * @param mContext
     * @param requestcode
     */
    public void articleterm(final SubActivity mContext, final int requestcode) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "articleterm");
        JSONObject jsonObject = new JSONObject();
        // As in getServiceLanguage, "data" is an empty JSON object "{}".
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("articleterm-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST,
                CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // Each element of "data" is bound to ChooseType. An OK reply
                                    // always stores a non-null list, even if empty, under the
                                    // generic key "list".
                                    List<ChooseType> chooseTypes = JSON.parseArray(response.getJSONArray("data").toString(), ChooseType.class);
                                    ArrayList<ChooseType> list = new ArrayList<>();
                                    if (!ListUtils.isEmpty(chooseTypes)) {
                                        list.addAll(chooseTypes);
                                    }
                                    bundle.putSerializable("list", list);
                                }
                                // Subscribers for this request code read "list" only after
                                // checking "success".
                                parseData(mContext, content, requestcode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(
                                    new EventMessage(requestcode, TAG, bundle));
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // A failure gives no category list, only success=false.
                        bundle.putBoolean("success", false);
                        if("io error".equals(content)){
                            mContext.showToast("请求超时...");
                        }
                        EventBus.getDefault().post(
                                new EventMessage(requestcode, TAG, bundle));
                    }
                });

    }

    /**
     * 获取已开通城市供用户添加常用城市
     *
     * @param mContext
     * @param city_requestcode
     */
    public void getOpenedCity(final BaseActivity mContext, final int city_requestcode, String type) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getOpenedCity");
        JSONObject jsonObject = new JSONObject();
        // type is the only filter, and it is sent inside encrypted "data".
        jsonObject.put("type", type);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getOpenedCity-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST,
                CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // The "data" array is bound to OpenCountryEntity, even though
                                    // this request lists cities. The failure fallback and getCity
                                    // use the same type.
                                    List<OpenCountryEntity> data = JSON.parseArray(response.getJSONArray("data").toString(), OpenCountryEntity.class);
                                    ArrayList<OpenCountryEntity> openCountryEntities = new ArrayList<>();
                                    if (!ListUtils.isEmpty(data)) {
                                        openCountryEntities.addAll(data);
                                    }
                                    // Stored under "openCountryEntities", the same key the failure
                                    // fallback uses. A subscriber reads the list the same way
                                    // whichever path filled it.
                                    bundle.putSerializable("openCountryEntities", openCountryEntities);
                                    // Caches the whole raw reply, not just the list, and only on
                                    // an OK result. The path is the cache file's getPath() with
                                    // "getOpenedCity.json" appended directly. The fallback below
                                    // and getCity must build exactly the same string to find the
                                    // file. The write comes before parseData, so an exception
                                    // while writing skips the posting in parseData.
                                    SerializeUtils.serialization(FileUtils.getDiskCacheFile(mContext, "getOpenedCity").getPath() + "getOpenedCity.json", content);
                                }
                                // Runs after caching, so "content" in the Bundle is the same text
                                // that was cached.
                                parseData(mContext, content, city_requestcode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(
                                    new EventMessage(city_requestcode, TAG, bundle));
                        }
                    }

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Marked failed even when cached data is added below. Subscribers that
                        // want the fallback list must look for "openCountryEntities" rather than
                        // trust "success".
                        bundle.putBoolean("success", false);
                        if("io error".equals(content)){
                        }
                        // 请求失败时读取本地缓存的城市数据
                        if (FileUtils.isExist(FileUtils.getDiskCacheFile(mContext, "getOpenedCity").getPath() + "getOpenedCity.json")) {
                            // The cached value is a complete earlier reply, so its "data" array is
                            // read the same way as a live response.
                            String json = (String) SerializeUtils.deserialization(FileUtils.getDiskCacheFile(mContext, "getOpenedCity").getPath() + "getOpenedCity.json");
                            if (!StringUtils.isEmpty(json)) {
                                JSONObject jo = JSON.parseObject(json);
                                List<OpenCountryEntity> data = JSON.parseArray(jo.getJSONArray("data").toString(), OpenCountryEntity.class);
                                ArrayList<OpenCountryEntity> openCountryEntities = new ArrayList<>();
                                if (!ListUtils.isEmpty(data)) {
                                    openCountryEntities.addAll(data);
                                }

                                // This is only added when the cache exists and is non-empty.
                                // Otherwise the Bundle holds just success=false.
                                bundle.putSerializable("openCountryEntities", openCountryEntities);
                            }
                        }
                        // Posted once whether or not cached data was found.
                        EventBus.getDefault().post(
                                new EventMessage(city_requestcode, TAG, bundle));
                    }
                });
    }

    /**
     * Reads the cached city list on the calling thread, without touching the network. It returns
     * null when the cache file is missing or empty. Otherwise it returns the parsed list, which
     * may be empty. The cache only exists after a successful getOpenedCity reply.
     */
    public List<OpenCountryEntity> getCity(BaseActivity mContext) {
        List<OpenCountryEntity> data = null;
        // Same path construction as the writer in getOpenedCity.
        if (FileUtils.isExist(FileUtils.getDiskCacheFile(mContext, "getOpenedCity").getPath() + "getOpenedCity.json")) {
            String json = (String) SerializeUtils.deserialization(FileUtils.getDiskCacheFile(mContext, "getOpenedCity").getPath() + "getOpenedCity.json");
            if (!StringUtils.isEmpty(json)) {
                JSONObject jo = JSON.parseObject(json);
                // The list is returned as fastjson built it, with no copy into an ArrayList.
                data = JSON.parseArray(jo.getJSONArray("data").toString(), OpenCountryEntity.class);
            }
        }
        return data;
    }

    /**
     * This is the common end of most requests. The caller may already have put extras into the
     * Bundle. This method adds the outcome and posts exactly one EventMessage with the given
     * request code.
     */
    private void parseData(Context mContext, String content, int requestCode, Bundle bundle) {
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            int resultCode = jsonObject.getIntValue("result");
            // OK sets success=true and stores the raw reply under "content", so subscribers can
            // parse any fields not extracted earlier.
            if (resultCode == CCConstants.REQUEST_OK) {
                bundle.putBoolean("success", true);
                bundle.putString("content", content);
                L.d("接口处理成功");

            } else {
                // For a non-OK result, data.des is shown as a toast when it is non-empty. A reply
                // with no "data" object makes getJSONObject return null, and the resulting
                // exception falls into the catch below. Any other non-OK reply leaves only a debug
                // log line.
                if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("des"))) {
                    PromptManager.showCustomToast(mContext, jsonObject.getJSONObject("data").getString("des"));
                } else {
                    L.d("接口返回数据出错");
                }

                // Success is false whichever branch produced the message.
                bundle.putBoolean("success", false);
            }
            // The post runs after either branch, so the caller always gets one event from this
            // path.
            EventBus.getDefault().post(
                    new EventMessage(requestCode, TAG, bundle));
        } catch (Exception e) {
            e.printStackTrace();
            bundle.putBoolean("success", false);
            EventBus.getDefault().post(
                    new EventMessage(requestCode, TAG, bundle));
        }
    }


}

/*
 * Sends question-and-answer requests to the server and reports each outcome to the UI through
 * EventBus. Each public method builds RequestParams with a "query" operation name and a "data"
 * field holding its arguments as a JSON string. It passes the params through
 * CCApp.encryptionRequestparam and issues an asynchronous GET to CCConstants.HOST. The handler
 * fills a Bundle made for that call: the question list, search, reply list and reply info calls
 * first add parsed objects. Then parseData sets "success", stores the raw body under "content" on
 * an OK result, and posts an EventMessage tagged with the caller's requestCode and TAG. The class
 * is a lazily created singleton and keeps no per-request state in fields.
 */
package app.zennonix.customerclient.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.QaEntity;
import app.zennonix.customerclient.bean.Reply;
import app.zennonix.customerclient.bean.ReplyData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.event.EventBus;
import com.event.EventMessage;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.util.L;
import com.util.ListUtils;
import com.util.LogUtil;
import com.util.PromptManager;
import com.util.SingletonUtils;
import com.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Q&A
 */
public class QaEngine {
    /**
     * Every posted EventMessage carries this value next to the requestCode. Because it is public
     * and not final, a reassignment changes the tag on messages posted afterwards.
     */
    public static String TAG= "QaEngine";

    /**
     * Stays null until the first getInstance call creates the shared engine.
     */
    private static QaEngine instance = null;
    public static QaEngine getInstance() {
        if (instance == null) {
            // Double-checked creation: the outer test skips the lock once the instance exists, and
            // the inner test stops two threads that both saw null from each creating one. The lock
            // is the SingletonUtils class object, so it is shared with any other code that
            // synchronizes on that class.
            synchronized (SingletonUtils.class) {
                if (instance == null) {
                    instance = new QaEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 邀请专家作答
     * @param mContext
     * @param requestCode
     * @param uid 用户id
     * @param question_id    问题id
     */
    public void addQuestionInvite(Activity mContext,final int requestCode,String uid,String question_id) {
        // One Bundle per call, captured by the handler below. Whichever callback runs writes into
        // it and posts it, so the caller learns the outcome only from the EventMessage with this
        // requestCode.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp = new RequestParams();
        rp.put("query", "getAgentInfo");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("uid",uid);
        jsonObject.put("question_id",question_id);
        // All arguments travel as one JSON string under "data". For uid "7" and question_id "12"
        // it holds the keys uid and question_id with those string values, in no fixed key order. A
        // null argument is left out by fastjson rather than written as null.
        rp.put("data",jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + rp.toString());
        // The params pass through CCApp.encryptionRequestparam before the GET, and this method
        // returns at once. The result arrives later in onSuccess or onFailure.
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(rp),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try {
                    // fastjson's getIntValue gives 0 when "result" is absent, so such a body is
                    // judged by whether 0 equals REQUEST_OK.
                    int key=JSONObject.parseObject(content).getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {

                    }
                    // parseData parses the body again, sets "success", adds the raw body under
                    // "content" on OK, and posts the bundle.
                    parseData(mContext,content, requestCode, bundle);
                }catch (Exception e){
                    // Reached only if the body is not a JSON object. In that case success=false
                    // is posted for this requestCode.
                    L.e(String.valueOf(e.getMessage()));
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Network or HTTP failure: the bundle carries only success=false, with no
                // "content", and the server's error text is not passed on.
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
            }
        });
    }
    /**
     * 获取问题详情
     * @param mContext
     * @param requestCode
     * @param uid 用户id
     * @param question_id    问题id
     */
    public void getQuestionInfo(Activity mContext,final int requestCode,String uid,String question_id) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp = new RequestParams();
        rp.put("query", "getAgentInfo");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("uid",uid);
        jsonObject.put("question_id",question_id);
        rp.put("data",jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + rp.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(rp),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try {
                    int key=JSONObject.parseObject(content).getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {

                    }
                    // No typed object is built for this request, so subscribers get the question
                    // details only as the raw JSON string under "content".
                    parseData(mContext,content, requestCode, bundle);
                }catch (Exception e){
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
     * 获取问题列表
     * @param mContext
     * @param requestCode
     * @param uid 用户id
     * @param type 类别
     * @param page 页码
     * @param pagenum 每页的数量
     * @param order  排序
     */
    public void getQuestionList(Activity mContext, final int requestCode, String uid, String type, final
    int page, final int pagenum, String order) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp = new RequestParams();
        rp.put("query", "getQuestionList");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("uid",uid);
        jsonObject.put("type",type);
        jsonObject.put("order",order);
        // Paging numbers are sent as strings: page 2 with pagenum 20 becomes
        // "page":"2","pagenum":"20".
        jsonObject.put("page",String.valueOf(page));
        jsonObject.put("pagenum",String.valueOf(pagenum));
        rp.put("data", jsonObject.toJSONString());
        LogUtil.info("getQuestionList-->" + rp.toString());

        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(rp),new
                AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        try {
                            JSONObject jsonObject=JSON.parseObject(content);
                            // The code is read here only to decide whether to parse "data";
                            // parseData reads it again to set "success".
                            int resultCode=jsonObject.getIntValue("result");
                            if(resultCode==CCConstants.REQUEST_OK){
                                // If an OK reply lacks "data", getJSONArray returns null and this
                                // throws. The catch below then posts success=false.
                                List<QaEntity> _qaEntity= JSON.parseArray
                                        (jsonObject.getJSONArray("data").toJSONString(),QaEntity.class);
                               // Copied into an ArrayList so the value can be stored with
                               // putSerializable. When ListUtils.isEmpty reports the parsed list
                               // empty, nothing is added and an empty list is still stored under
                               // "qaEntity".
                               ArrayList<QaEntity> qaEntity=new ArrayList<>();
                                if(!ListUtils.isEmpty(_qaEntity)){
                                    qaEntity.addAll(_qaEntity);
                                }
                                bundle.putSerializable("qaEntity", qaEntity);
                            }
                            // Runs after "qaEntity" is set, so an OK bundle holds both the typed
                            // list and the raw body under "content". For a non-OK result,
                            // parseData may first show the server's "des" text as a toast and then
                            // post success=false.
                            parseData(mContext,content, requestCode, bundle);
                        }catch (Exception e){
                            e.printStackTrace();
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
     * 专家回答问题
     * @param mContext
     * @param requestCode
     * @param question_id  问题id
     * @param answer_uid  回答者id（专家id）
     * @param content   回答内容
     */
    public void replyQuestion(Activity mContext,final int requestCode,String question_id,String answer_uid,String content) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp = new RequestParams();
        rp.put("query", "replyQuestion");
        JSONObject jsonObject=new JSONObject();
        // The answer is filed against question_id, with answer_uid naming who answers.
        jsonObject.put("question_id",question_id);
        jsonObject.put("answer_uid",answer_uid);
        jsonObject.put("content",content);
        rp.put("data",jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + rp.toString());
        // Inside the handler the name content means the response body and shadows the answer text
        // passed in. The answer itself was already copied into jsonObject above.
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(rp),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try {
                    int key=JSONObject.parseObject(content).getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {

                    }
                    parseData(mContext,content, requestCode, bundle);
                }catch (Exception e){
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
     * 提问者追问问题
     * @param mContext
     * @param requestCode
     * @param reply_id  回复id
     * @param content   问题内容
     */
    public void setQuestionReply(Activity mContext,final int requestCode,String reply_id,
                                 String content) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp = new RequestParams();
        rp.put("query", "setQuestionReply");
        JSONObject jsonObject=new JSONObject();
        // The follow-up is tied to an existing reply through reply_id, not to the question id.
        jsonObject.put("reply_id",reply_id);
        jsonObject.put("content",content);
        rp.put("data",jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + rp.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(rp),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try {
                    int key=JSONObject.parseObject(content).getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {

                    }
                    parseData(mContext,content, requestCode, bundle);
                }catch (Exception e){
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
     * 点赞或反对
     * @param mContext
     * @param requestCode
     * @param reply_id 回复id
     * @param uid      操作人id
     * @param type     类型
     */
    public void addReplyAttitude(Activity mContext,final int requestCode,String reply_id,String uid,String type) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp = new RequestParams();
        rp.put("query", "addReplyAttitude");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("reply_id",reply_id);
        jsonObject.put("uid",uid);
        // type is forwarded as given; nothing here checks or maps its values.
        jsonObject.put("type",type);
        rp.put("data",jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + rp.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(rp),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try {
                    int key=JSONObject.parseObject(content).getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {

                    }
                    parseData(mContext,content, requestCode, bundle);
                }catch (Exception e){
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
     * 添加评论
     * @param mContext
     * @param requestCode
     * @param reply_id 回复id
     * @param display   显示方式
     * @param comment_uid 评论者id
     * @param attachment  附件
     * @param content    评论内容
     */
    public void addQuestionComments(Activity mContext,final int requestCode,String reply_id,String display,
                                    String comment_uid,String attachment,String content) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp = new RequestParams();
        rp.put("query", "getAgentInfo");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("reply_id",reply_id);
        jsonObject.put("display",display);
        jsonObject.put("comment_uid",comment_uid);
        // attachment is sent as a plain string field inside the JSON, not as a file upload.
        jsonObject.put("attachment",attachment);
        jsonObject.put("content",content);
        rp.put("data",jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + rp.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(rp),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try {
                    int key=JSONObject.parseObject(content).getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {

                    }
                    parseData(mContext,content, requestCode, bundle);
                }catch (Exception e){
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
     * 收藏/取消收藏
     * @param mContext
     * @param requestCode
     * @param uid   用户id
     * @param type 收藏类型
     * @param target_id 收藏的id
     * @param action  动作
     */
    public void executeFavourite(Activity mContext,final int requestCode,String uid,String type,String target_id,
                                    String action) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp = new RequestParams();
        rp.put("query", "executeFavourite");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("uid",uid);
        jsonObject.put("type",type);
        jsonObject.put("target_id",target_id);
        // action is forwarded unchanged; this code does not interpret it, so adding or removing
        // the favourite rests on the value the caller passes.
        jsonObject.put("action",action);
        rp.put("data",jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + rp.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(rp),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try {
                    int key=JSONObject.parseObject(content).getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {

                    }
                    parseData(mContext,content, requestCode, bundle);
                }catch (Exception e){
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
     * 搜索问题
     * @param mContext
     * @param requestCode
     * @param uid  用户id
     * @param keyword  搜索关键词
     * @param page  页码
     * @param pagenum 每页的数量
     */
    public void searchQuestions(Activity mContext,final int requestCode, final String uid, String keyword, final
    int page, final int pagenum) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp = new RequestParams();
        rp.put("query", "searchQuestions");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("uid",uid);
        jsonObject.put("keyword",keyword);
        // Same paging encoding as getQuestionList, and results land under the same "qaEntity" key.
        // A subscriber handling both can tell them apart only by requestCode.
        jsonObject.put("page",String.valueOf(page));
        jsonObject.put("pagenum",String.valueOf(pagenum));
        rp.put("data", jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + rp.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(rp),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject=JSON.parseObject(content);
                    int resultCode=jsonObject.getIntValue("result");
                    if(resultCode==CCConstants.REQUEST_OK){
                        List<QaEntity> _qaEntity= JSON.parseArray
                                (jsonObject.getJSONArray("data").toJSONString(),QaEntity.class);
                        ArrayList<QaEntity> qaEntity=new ArrayList<>();
                        if(!ListUtils.isEmpty(_qaEntity)){
                            qaEntity.addAll(_qaEntity);
                        }
                        bundle.putSerializable("qaEntity", qaEntity);
                    }
                    parseData(mContext,content, requestCode, bundle);
                }catch (Exception e){
                    e.printStackTrace();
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
     * 获取问题回复列表
     * @param mContext
     * @param requestCode
     * @param question_id  问题id
     * @param uid  用户id
     * @param page   页码
     * @param pagenum  每页数量
     */
    public void getReplyList(Activity mContext,final int requestCode,String question_id,String uid, final
    int page, final int pagenum) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp = new RequestParams();
        rp.put("query", "getReplyList");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("question_id",question_id);
        jsonObject.put("uid",uid);
        jsonObject.put("page",String.valueOf(page));
        jsonObject.put("pagenum",String.valueOf(pagenum));
        rp.put("data", jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + rp.toString());
         client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(rp),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try {
                    // Parsed here to pick out "data"; parseData parses the same string again
                    // before posting.
                    JSONObject jsonObject=JSON.parseObject(content);
                    int resultCode=jsonObject.getIntValue("result");
                    if(resultCode==CCConstants.REQUEST_OK){
                        // On OK the "data" object becomes one ReplyData stored under "data". A
                        // missing "data" object throws before parseData; the catch then posts
                        // success=false.
                        ReplyData data= JSON.parseObject
                                (jsonObject.getJSONObject("data").toJSONString(),ReplyData.class);
                         bundle.putSerializable("data", data);
                    }
                    // An OK bundle then carries ReplyData under "data" plus "success" and
                    // "content", so subscribers can use either the typed object or the raw string.
                    parseData(mContext,content, requestCode, bundle);
                }catch (Exception e){
                    e.printStackTrace();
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
     * 获取回复评论列表
     * @param mContext
     * @param requestCode
     * @param reply_id 问题回复id
     * @param page
     * @param pagenum
     */
    public void getReplyCommentList(Activity mContext,final int requestCode,
                                 String reply_id, final int page, final int pagenum) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp = new RequestParams();
        rp.put("query", "getAgentInfo");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("reply_id",reply_id);
        jsonObject.put("page",String.valueOf(page));
        jsonObject.put("pagenum",String.valueOf(pagenum));
        rp.put("data", jsonObject.toJSONString());
        LogUtil.info("reset_password-->" + rp.toString());
        // Comment pages are not parsed into objects here; subscribers read the comments from the
        // raw body under "content".
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(rp),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try {
                    int key=JSONObject.parseObject(content).getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {

                    }
                    parseData(mContext,content, requestCode, bundle);
                }catch (Exception e){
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
     * 获取回复详情
     * @param mContext
     * @param requestCode
     * @param question_id 问题id
     * @param uid  回答者id
     */
    public void getReplyInfo(Activity mContext,final int requestCode, String question_id,String uid) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp = new RequestParams();
        rp.put("query", "getReplyInfo");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("question_id",question_id);
        // The uid argument is sent under the key answer_uid. String.valueOf turns a null uid into
        // the text "null", so unlike the other fields it is sent rather than dropped.
        jsonObject.put("answer_uid",String.valueOf(uid));
        rp.put("data", jsonObject.toJSONString());
        LogUtil.info("getReplyInfo-->" + rp.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(rp),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try {
                    // Parsed once and reused for both "result" and "data" below.
                    JSONObject jsonObject=JSONObject.parseObject(content);
                    int key=jsonObject.getIntValue("result");
                    if (key == CCConstants.REQUEST_OK) {
                        // Stored under "reply" before parseData posts. If "data" is missing, the
                        // exception lands in the catch, which posts success=false.
                        Reply reply= JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(),Reply.class);
                        bundle.putSerializable("reply", reply);
                    }
                    parseData(mContext,content, requestCode, bundle);
                }catch (Exception e){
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
     * 解析json数据，并且传送数据给UI
     */
    private void parseData(Context mContext,String content, int requestCode, Bundle bundle) {
        // Final step for every response whose body parsed far enough. It decides "success" from
        // the body's "result", stores the raw body under "content" only when the result is OK, and
        // posts the bundle. Extras a caller stored before calling stay in the bundle.
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            int resultCode = jsonObject.getIntValue("result");
            if (resultCode == CCConstants.REQUEST_OK) {
                bundle.putBoolean("success", true);
                bundle.putString("content", content);
                L.d("接口处理成功");
            } else {
                // On a non-OK result the server's message is looked for at data.des and shown as a
                // toast through mContext when not empty. If "data" is missing, getJSONObject
                // returns null and the call throws. No toast appears, and the catch posts
                // success=false.
                if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("des"))) {
                    PromptManager.showCustomToast(mContext, jsonObject.getJSONObject("data").getString("des"));
                } else {
                    L.d("接口返回数据出错");
                }
                bundle.putBoolean("success", false);
            }
            // Posted on both the OK and the non-OK path, so a call that reaches this line sends
            // its message here and not in the catch.
            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
        } catch (Exception e) {
            // Any failure inside, including a body that does not parse, becomes success=false, so
            // the subscriber still gets a message for its requestCode.
            LogUtil.info("" + e.toString());
            bundle.putBoolean("success", false);
            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
        }
    }

    
}

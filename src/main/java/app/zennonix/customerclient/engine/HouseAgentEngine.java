/*
 * Sends the app's backend requests for header pictures, agent licences, agent lists and details,
 * agent comments, entrust removal, agent search and favourite toggling, and reports each outcome
 * through EventBus instead of return values. Most request methods put a "query" name and a JSON
 * "data" string into RequestParams, encrypt them with CCApp.encryptionRequestparam, and issue an
 * asynchronous GET. Their handlers parse the body with fastjson, place typed results in a
 * per-request Bundle, and usually pass it to parseData, which sets the "success" flag and posts an
 * EventMessage carrying the caller's requestCode and TAG. getAgentList also keeps its first page
 * on disk and offers it again when a request fails. Favourite toggling is a two-step flow:
 * detailCollect primes the layout's tag with the next action, and CollectOnCliskLinsten sends that
 * tag and flips it after the server answers.
 */
package app.zennonix.customerclient.engine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.AgentDetail;
import app.zennonix.customerclient.bean.AgentLicence;
import app.zennonix.customerclient.bean.Comments;
import app.zennonix.customerclient.bean.HeaderBean;
import app.zennonix.customerclient.bean.HomeAgentLiveBean;
import app.zennonix.customerclient.bean.HouseAgent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.event.EventBus;
import com.event.EventMessage;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.util.FileUtils;
import com.util.L;
import com.util.ListUtils;
import com.util.LogUtil;
import com.util.PromptManager;
import com.util.SerializeUtils;
import com.util.SingletonUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-request state in its own fields: every request method creates its own Bundle and
 * handler, so two requests that are in flight at once never write into the same result, and
 * subscribers tell them apart by requestCode.
 */
public class HouseAgentEngine {
    /**
     * Lazily created shared instance, set only inside getInstance.
     */
    private static HouseAgentEngine instance;
    /**
     * Sent as the sender tag of every EventMessage posted by this class, including those from the
     * favourite listener, so subscribers can check that a message came from this engine.
     */
    public static String TAG = "HouseAgentEngine";

    /**
     * 单一实例模式
     *
     * @return HouseAgentEngine
     */
    public static HouseAgentEngine getInstance() {
        // Double-checked creation: the outer test avoids taking the lock once the instance exists,
        // and the inner test stops a thread that waited on the lock from building a second
        // instance after another thread already did.
        if (instance == null) {
            synchronized (SingletonUtils.class) {
                if (instance == null) {
                    instance = new HouseAgentEngine();
                }
            }
        }

        return instance;
    }

    /**
     * 获得首页图片
     *
     * @param mContext
     * @param requestCode
     */
    public void getHeader(final BaseActivity mContext, final int requestCode) {
        // Declared final so the anonymous handler can fill it later; one Bundle belongs to exactly
        // one request and becomes the payload of the posted EventMessage.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        // Unlike the other requests, these parameters are sent unencrypted and as plain key/value
        // pairs to the "/index.php" path instead of the bare HOST.
        requestParams.put("g", "api");
        requestParams.put("query", "adpic");
        requestParams.put("sig", "0");
        LogUtil.info("getHeader-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST + "/index.php", requestParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);

                        // The body is parsed without a try block here, so a non-JSON body makes
                        // parseObject throw inside the callback instead of producing a failure
                        // message.
                        final JSONObject parseObject = JSON.parseObject(content);
                        int key = parseObject.getIntValue("result");
                        // The picture list is stored under "list" only when the result is OK and
                        // the array is non-empty; for an empty array the key is absent, so
                        // subscribers must handle a missing "list" rather than an empty one.
                        if (key == CCConstants.REQUEST_OK) {
                            JSONArray data = parseObject.getJSONArray("data");
                            List<HeaderBean> headerBeans = JSON.parseArray(data.toString(), HeaderBean.class);
                            if (!ListUtils.isEmpty(headerBeans)) {
                                ArrayList<HeaderBean> list = new ArrayList<>();
                                list.addAll(headerBeans);
                                bundle.putSerializable("list", list);
                            }
                        }
                        // Called whatever the result code is, so parseData decides "success" and
                        // posts the message; a non-OK result still reaches the subscriber, with
                        // success false.
                        parseData(mContext, parseObject, requestCode, bundle);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Failure payload has only "success" false; no picture list is included.
                        bundle.putBoolean("success", false);
                        // The timeout toast appears only when the failure content is exactly "io
                        // error"; any other failure is posted silently.
                        if ("io error".equals(content)) {
                            mContext.showToast("请求超时...");
                        }
                        // Posted directly because there is no parsed JSON to hand to parseData.
                        EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                    }
                });

    }

    /**
     * 获取指定的license信息
     *
     * @param mContext
     * @param requestCode
     * @param license_id
     */
    public void getLicenseInfo(final BaseActivity mContext, final int requestCode, String license_id) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getLicenseInfo");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("license_id", license_id);
        // The request fields travel as one JSON string under "data"; the whole RequestParams set
        // is then passed through CCApp.encryptionRequestparam before sending.
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getLicenseInfo-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // If parsing or the "data" lookup throws, the exception is only printed
                        // and no EventMessage is posted for this request, so the subscriber hears
                        // nothing.
                        try {
                            final JSONObject jsonObject = JSON.parseObject(content);
                            int resultCode = jsonObject.getIntValue("result");
                            if (resultCode == CCConstants.REQUEST_OK) {
                                // The "data" object is serialized back to a string and parsed
                                // again, which maps it onto AgentLicence fields by name.
                                AgentLicence data = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), AgentLicence.class);
                                bundle.putSerializable("agentLicence", data);
                            }
                            parseData(mContext, jsonObject, requestCode, bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        Log.d("=====---------=====", content);
                        bundle.putBoolean("success", false);
                        // The raw failure content is kept under "CCcontent" so subscribers can
                        // inspect it; unlike getHeader, this handler does not call
                        // super.onFailure.
                        bundle.putString("CCcontent", content);
                        if ("io error".equals(content)) {
                            mContext.showToast("请求超时...");
                        }
                        EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                    }
                });

    }

    /**
     * 获得license列表
     *
     * @param mContext
     * @param requestCode
     * @param uid
     */
    public void getLicenseList(final BaseActivity mContext, final int requestCode, String uid) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getLicenseList");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getLicenseList-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            final JSONObject jsonObject = JSON.parseObject(content);
                            int resultCode = jsonObject.getIntValue("result");
                            if (resultCode == CCConstants.REQUEST_OK) {
                                // A missing "data" array makes getJSONArray return null and the
                                // following toJSONString throw, which the catch below absorbs
                                // without posting.
                                List<AgentLicence> data = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), AgentLicence.class);
                                ArrayList<AgentLicence> arrayList = new ArrayList<>();
                                if (!ListUtils.isEmpty(data)) {
                                    arrayList.addAll(data);
                                }
                                // On an OK result an ArrayList is always stored under
                                // "agentLicences", empty when the server sent no licences, so
                                // subscribers never need a null check after success.
                                bundle.putSerializable("agentLicences", arrayList);
                            }
                            parseData(mContext, jsonObject, requestCode, bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Log.d("=====---------=====", content);
                        bundle.putBoolean("success", false);
                        // Raw failure content is passed on as "CCcontent", as in getLicenseInfo.
                        bundle.putString("CCcontent", content);
                        if ("io error".equals(content)) {
                            mContext.showToast("请求超时...");
                        }
                        EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                    }
                });

    }

    /**
     * 获得经纪人列表
     *
     * @param uid         uid
     * @param p           页码
     * @param mContext
     * @param requestCode
     */
    public void getAgentList(final BaseActivity mContext, final int requestCode, String uid, final int p, String order,
                             String country, String city, String language) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getAgentList");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        // The page number is sent as a string, for example p = 2 becomes "2" in the JSON.
        jsonObject.put("page", String.valueOf(p));
        jsonObject.put("order", order);
        jsonObject.put("country", country);
        jsonObject.put("city", city);
        jsonObject.put("language", language);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getAgentList-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(final String content) {
                        super.onSuccess(content);
                        // An empty body is treated like a failure: success false is posted
                        // directly, without parseData and without the cached fallback used in
                        // onFailure.
                        if (!StringUtils.isEmpty(content)) {
                            Log.d("=====---------=====", content);
                            try {
                                final JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    List<HouseAgent> _houseAgents = JSON.parseArray(response
                                            .getJSONArray("data")
                                            .toJSONString(), HouseAgent.class);
                                    ArrayList<HouseAgent> houseAgents = new ArrayList<>();
                                    if (!ListUtils.isEmpty(_houseAgents)) {
                                        houseAgents.addAll(_houseAgents);
                                        // The cache is written only for page 1 with a non-empty
                                        // list, so it always holds the most recent non-empty first
                                        // page; later pages and empty first pages never overwrite
                                        // it.
                                        if (p == 1) {
                                            // The raw response text is serialized, not the parsed
                                            // list, so onFailure re-parses it with the same
                                            // fastjson steps; the write and read paths build the
                                            // file name with the same expression and therefore
                                            // match.
                                            SerializeUtils.serialization(FileUtils.getDiskCacheFile(mContext, "getAgentList").getPath() + "getAgentList.json", content);
                                        }
                                    }
                                    // An ArrayList is stored under "houseAgents" on every OK
                                    // result, empty when the page has no agents.
                                    bundle.putSerializable("houseAgents", houseAgents);
                                    parseData(mContext, response, requestCode, bundle);
                                } else if (resultCode == 201) {
                                    bundle.putSerializable("houseAgents", null);
                                    bundle.putBoolean("success", true);
                                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                                } else {
                                    // Any other code goes through parseData, which posts success
                                    // false.
                                    parseData(mContext, response, requestCode, bundle);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));

                        }

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Log.d("=====---------=====", content);
                        bundle.putBoolean("success", false);
                        bundle.putString("CCcontent", content);
                        if ("io error".equals(content)) {
                            mContext.showToast("请求超时...");
                        }
                        // When the request fails and a cached first page exists, its agents are
                        // offered under the key "getAgentList" while "success" stays false,
                        // letting the subscriber show stale data alongside the error state.
                        if (FileUtils.isExist(FileUtils.getDiskCacheFile(mContext, "getAgentList").getPath() + "getAgentList.json")) {

                            // The cached file holds the raw response string written on a
                            // successful page-1 request, so it is cast back to String and parsed
                            // like a fresh body.
                            String s = (String) SerializeUtils.deserialization(
                                    FileUtils.getDiskCacheFile(mContext, "getAgentList").getPath()
                                            + "getAgentList.json");
                            if (!StringUtils.isEmpty(s)) {
                                List<HouseAgent> _houseAgents = JSON.parseArray(JSON.parseObject(s)
                                        .getJSONArray("data").toJSONString(), HouseAgent.class);
                                ArrayList<HouseAgent> houseAgents = new ArrayList<>();
                                if (!ListUtils.isEmpty(_houseAgents)) {
                                    houseAgents.addAll(_houseAgents);

                                }
                                // Note the key differs from the "houseAgents" key used on success;
                                // subscribers must read "getAgentList" for the cached list.
                                bundle.putSerializable("getAgentList", houseAgents);
                            }

                        }
                        // Posted whether or not a cached list was found.
                        EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                    }
                });
    }

    /**
     * 收藏
     *
     * @param myActivity
     * @param reuqestCode
     * @param ll_collect
     * @param houseAgent
     * @param uid
     */

    public void detailCollect(final BaseActivity myActivity, int reuqestCode, LinearLayout ll_collect, HouseAgent houseAgent, String uid, String type, String target_id, String fragmentString) {
        // Both child views must exist inside ll_collect; they are located by their resource ids.
        TextView tv_collect = (TextView) ll_collect.findViewById(R.id.tv_collect);
        ImageView iv_collect = (ImageView) ll_collect.findViewById(R.id.iv_collect);
        // Stays empty when houseAgent is null, which leads to the plain "not collected" display
        // below with no click listener.
        String state = "";
        if (houseAgent != null)
            state = houseAgent.getIs_favourite();

        if (!StringUtils.isEmpty(state)) {
            // The tag stores the action the next click should send, the opposite of the current
            // state: is_favourite "1" shows the collected look and primes "2", any other non-empty
            // value shows the uncollected look and primes "1".
            if ("1".equals(state)) {
                tv_collect.setText(myActivity.getString(R.string.colleced));
                iv_collect.setImageResource(R.drawable.brokerlist_collected);
                state = "2";
            } else {
                tv_collect.setText(myActivity.getString(R.string.collection));
                iv_collect.setImageResource(R.drawable.brokerlist_uncollect);
                state = "1";
            }

            // CollectOnCliskLinsten reads this tag as the "action" field, so it must be set before
            // the listener can fire.
            ll_collect.setTag(state);
            // A listener is attached only when is_favourite is non-empty; with an empty state the
            // layout shows "not collected" and a click does nothing from this method.
            ll_collect.setOnClickListener(new CollectOnCliskLinsten(myActivity, reuqestCode, uid, type, target_id, houseAgent, fragmentString, ll_collect));
        } else {
            tv_collect.setText(myActivity.getString(R.string.collection));
            iv_collect.setImageResource(R.drawable.brokerlist_uncollect);
        }

    }

    /**
     * Click handler for one agent's favourite button; it carries everything the executeFavourite
     * request needs and mutates the given houseAgent so the updated favourite state and count can
     * be sent back to the previous screen.
     */
    public class CollectOnCliskLinsten implements View.OnClickListener {
        private BaseActivity mContext;
        private int requestCode;
        private String uid;
        private String type;
        private String target_id;
        private HouseAgent houseAgent;
        private String fragmentString;
        /**
         * The layout whose tag holds the pending action and which plays the click animation.
         */
        private LinearLayout ll_collect;

        public CollectOnCliskLinsten(BaseActivity mContext, int requestCode, String uid, String type, String target_id, HouseAgent houseAgent, String fragmentString, LinearLayout ll_collect) {
            this.mContext = mContext;
            this.requestCode = requestCode;
            this.uid = uid;
            this.type = type;
            this.target_id = target_id;
            this.houseAgent = houseAgent;
            this.fragmentString = fragmentString;
            this.ll_collect = ll_collect;
        }

        @Override
        public void onClick(View v) {
            // A user with an empty uid is treated as logged out and gets the login dialog instead
            // of a request; the fragment passed to the dialog is looked up by fragmentString.
            if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
                CCApp.getInstance().showNeedLoginDialog(mContext, mContext.getFragment(fragmentString));
            } else {
                // Compares the current user's uid with the agent's uid, so houseAgent must be
                // non-null here; favouriting yourself only shows a notice dialog.
                if (CCApp.getInstance().getCurrentUser().getUid().equals(houseAgent.getUid()) ){
                    PromptManager.showSimpleDialog(mContext,"温馨提示","不能收藏自己","确定");
                }else {
                    // Scales the button from 1x to 2x around its own centre for 100 ms as click
                    // feedback.
                    ScaleAnimation animation = new ScaleAnimation(1f, 2f, 1f, 2f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                            0.5f);
                    animation.setDuration(100);
                    ll_collect.setAnimation(animation);
                    // v is the clicked view, which is ll_collect because detailCollect registered
                    // this listener on it, so its tag is the action primed there.
                    detailCollection(v, requestCode);
                }
            }
        }

        private void detailCollection(final View v, final int requestCode) {
            Bundle bundle = new Bundle();
            AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
            RequestParams requestParams = new RequestParams();
            requestParams.put("query", "executeFavourite");
            // Action is "1" or "2" as primed by detailCollect or flipped by a previous successful
            // click.
            String action = (String) v.getTag();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("type", type);
            jsonObject.put("target_id", target_id);
            jsonObject.put("action", action);
            requestParams.put("data", jsonObject.toJSONString());
            LogUtil.info("executeFavourite-->" + requestParams.toString());
            client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            try {
                                final JSONObject jsonObject = JSON.parseObject(content);
                                int resultCode = jsonObject.getIntValue("result");

                                // The text and icon are found under the clicked layout, the same
                                // children detailCollect updated.
                                TextView tv_collect = (TextView) v.findViewById(R.id.tv_collect);
                                ImageView iv_collect = (ImageView) v.findViewById(R.id.iv_collect);
                                // 请求成功时更新收藏状态
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // 获得收藏tag的状态（表示是否收藏还是取消收藏）
                                    String action = (String) v.getTag();
                                    // 经纪人收藏状态，返回到上一界面用
                                    String collocationState = (String) v.getTag();
                                    // Both the requested action and the state for houseAgent come
                                    // from the tag as it was when the request was sent, before the
                                    // flip below; for example tag "1" means favourite, so
                                    // is_favourite becomes "1", matching what detailCollect treats
                                    // as collected.
                                    String favourites = houseAgent.getFavourites();
                                    if (!StringUtils.isEmpty(action)) {
                                        // Worked example for action "1": the text becomes
                                        // collected, the count goes from "5" to "6", and the tag
                                        // flips to "2" so the next click unfavourites.
                                        if ("1".equals(action)) {// 收藏操作
                                            tv_collect.setText("已收藏");
                                            iv_collect.setImageResource(R.drawable.brokerlist_collected);
                                            action = "2";
                                            // The favourite count must parse as an integer;
                                            // otherwise the exception is caught below, the tag is
                                            // not flipped and houseAgent is not updated.
                                            favourites = (Integer.parseInt(houseAgent.getFavourites()) + 1) + "";
                                        } else { // 取消收藏操作
                                            tv_collect.setText("收藏");
                                            // Action "2" lowers the count, for example "6" becomes
                                            // "5", and flips the tag back to "1".
                                            favourites = (Integer.parseInt(houseAgent.getFavourites()) - 1) + "";
                                            iv_collect.setImageResource(R.drawable.brokerlist_uncollect);
                                            action = "1";
                                        }
                                        // 设置最新的收藏状态的tag，方便服务器识取消/收藏操作
                                        v.setTag(action);
                                    } else {// 收藏状态为空，显示未收藏
                                        tv_collect.setText("收藏");
                                        iv_collect.setImageResource(R.drawable.brokerlist_uncollect);
                                    }
                                    houseAgent.setIs_favourite(collocationState);
                                    houseAgent.setFavourites(favourites);
                                }
                                // Sent even when the result is not OK, carrying houseAgent
                                // unchanged in that case.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("houseAgent", houseAgent);
                                // Only request code 17055 gets an EventMessage; with any other
                                // code the UI is updated here and nothing is posted.
                                if (17055 == requestCode) {
                                    EventBus.getDefault().post(new EventMessage(17055, TAG, bundle));
                                }
                            } catch (Exception e) {
                                L.e(String.valueOf(e.getMessage()));
                            }
                            // Runs after both the normal path and the caught exception, so the
                            // loading dialog is dismissed in either case once a response arrives.
                            mContext.dismissLoadingDialog();
                        }

                        // On failure nothing is posted and the tag keeps its value, so the next
                        // click sends the same action again.
                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                        }
                    });
        }
    }

    /**
     * 经纪人详情
     *
     * @param mContext
     * @param requestCode
     * @param agent_id    经济人id
     */
    public void getAgentCC(final BaseActivity mContext, final int requestCode, String agent_id, String user_uid, int p) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getAgentCC");
        JSONObject jsonObject = new JSONObject();
        // The agent id is sent under the key "uid", while the viewing user's id goes under
        // "user_uid".
        jsonObject.put("uid", agent_id);
        jsonObject.put("user_uid", user_uid);
        jsonObject.put("p", String.valueOf(p));
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getAgentCC-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST_TEST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                final JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // On OK the "data" object becomes an AgentDetail and the whole
                                    // body is also parsed as a HomeAgentLiveBean, so both views of
                                    // the same response reach the subscriber.
                                    AgentDetail agentDetail = JSON.parseObject(
                                            response.getJSONObject("data").toJSONString(), AgentDetail.class);
                                    HomeAgentLiveBean homeAgentLiveBean = JSON.parseObject(
                                            content, HomeAgentLiveBean.class);
                                    bundle.putSerializable("agentDetail", agentDetail);
                                    bundle.putSerializable("homeAgentLiveBean", homeAgentLiveBean);
                                }
                                parseData(mContext, response, requestCode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An empty body posts success false directly without going through
                            // parseData.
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
     * 经纪人评论列表
     *
     * @param mContext
     * @param requestCode
     * @param agent_id    经济人id
     * @param page        页码
     */
    public void getAgentComments(final BaseActivity mContext, final int requestCode, String agent_id,
                                 final int page) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getAgentComments");
        JSONObject jsonObject = new JSONObject();
        // The agent id is sent under "uid" and the page number as a string, for example page 3
        // becomes "3".
        jsonObject.put("uid", agent_id);
        jsonObject.put("page", String.valueOf(page));
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getAgentComments-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                final JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    List<Comments> commentses = JSON.parseArray(response.getJSONArray("data").toJSONString(), Comments.class);
                                    ArrayList<Comments> _commentses = new ArrayList<Comments>();
                                    if (!ListUtils.isEmpty(commentses)) {
                                        _commentses.addAll(commentses);
                                    }
                                    // Stored on every OK result, as an empty list when the page
                                    // has no comments.
                                    bundle.putSerializable("commentses", _commentses);
                                }
                                parseData(mContext, response, requestCode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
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
     * 添加经纪人评论
     *
     * @param mContext
     * @param requestCode
     * @param from_uid    评论人uid
     * @param to_uid      被评论人uid
     * @param content     评论内容
     * @param score       星级
     */
    public void addAgentComment(final BaseActivity mContext, final int requestCode, String from_uid,
                                String to_uid, String content, String score) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "addAgentComment");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("from_uid", from_uid);
        jsonObject.put("to_uid", to_uid);
        // Inside the handler below, "content" refers to the response body, which shadows this
        // comment-text parameter.
        jsonObject.put("content", content);
        jsonObject.put("score", score);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("addAgentComment-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                final JSONObject response = JSON.parseObject(content);
                                // This marker is what makes parseData show the server's "des"
                                // message as a toast when the result is not OK; no result data is
                                // parsed for this request.
                                bundle.putString("addAgentComment", "addAgentComment");
                                parseData(mContext, response, requestCode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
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
     * 删除经纪人评论
     *
     * @param mContext
     * @param requestCode
     * @param agent_comment_id 评论id
     */
    public void delAgentComment(final BaseActivity mContext, final int requestCode,
                                final String agent_comment_id, final int position) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "delAgentComment");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("agent_comment_id", agent_comment_id);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("delAgentComment-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                final JSONObject response = JSON.parseObject(content);
                                // The list position and comment id are echoed back so the
                                // subscriber knows which row this reply is about; they are only
                                // added when a non-empty body arrives, so failure messages lack
                                // them.
                                bundle.putInt("position", position);
                                bundle.putString("agent_comment_id", agent_comment_id);
                                parseData(mContext, response, requestCode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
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
     * 删除委托
     *
     * @param mContext
     * @param requestCode
     * @param order_id    委托单号
     */
    public void removeEntrust(final BaseActivity mContext, final int requestCode, String order_id) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "removeEntrust");
        JSONObject jsonObject = new JSONObject();
        // The caller's order_id is sent under the key "entrust_id".
        jsonObject.put("entrust_id", order_id);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("removeEntrust-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                final JSONObject response = JSON.parseObject(content);
                                // No typed result is extracted; subscribers get only "success"
                                // and, on OK, the raw "content" set by parseData.
                                parseData(mContext, response, requestCode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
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
     * 搜索经纪人
     *
     * @param mContext
     * @param requestCode
     * @param keywords    搜索关键字
     */
    public void searchAgents(final BaseActivity mContext, final int requestCode, String uid, String keywords) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "searchAgents");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        // The keywords parameter is sent under the singular key "keyword".
        jsonObject.put("keyword", keywords);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("searchAgents-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                final JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    List<HouseAgent> _houseAgents = JSON.parseArray(response
                                            .getJSONArray("data").toJSONString(), HouseAgent.class);
                                    ArrayList<HouseAgent> houseAgents = new ArrayList<>();
                                    if (!ListUtils.isEmpty(_houseAgents)) {
                                        houseAgents.addAll(_houseAgents);
                                    }
                                    bundle.putSerializable("houseAgents", houseAgents);
                                }
                                // This marker makes parseData skip the "des" toast for a non-OK
                                // search result.
                                bundle.putString("searchAgents", "searchAgents");
                                parseData(mContext, response, requestCode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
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
     * 解析接口返回数据并发送结果
     *
     * @param content     接口返回数据
     * @param requestCode
     * @param bundle
     */
    private void parseData(Context mContext, JSONObject content, int requestCode, Bundle bundle) {
        // Any exception inside, such as a missing "data" object on a non-OK result, is caught
        // below and still produces a success false message.
        try {
            int resultCode = content.getIntValue("result");
            if (resultCode == CCConstants.REQUEST_OK) {
                // On OK the full response is also kept as a JSON string under "content", so
                // subscribers can read fields that were not parsed into a typed object.
                bundle.putBoolean("success", true);
                bundle.putString("content", content.toJSONString());
                L.d("接口处理成功");
            } else {
                // The server's "des" text is shown as a toast only when the bundle carries the
                // addAgentComment marker and not the searchAgents marker; no request method sets
                // both, so in practice only comment submission shows it.
                if (!StringUtils.isEmpty(content.getJSONObject("data").getString("des"))) {
                    String searchAgents = bundle.getString("searchAgents");
                    if (!"searchAgents".equals(searchAgents)) {
                        String addAgentComment = bundle.getString("addAgentComment");
                        if ("addAgentComment".equals(addAgentComment)) {
                            PromptManager.showCustomToast(mContext, content.getJSONObject("data").getString("des"));
                        }
                    }
                } else {
                    L.d("接口返回数据出错");
                }
                // Every non-OK result ends with success false, whether or not a message was shown.
                bundle.putBoolean("success", false);
            }
            // The single post for both branches, keyed by the caller's requestCode so the
            // subscriber that issued the request can pick out its reply.
            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
        } catch (Exception e) {
            // Fallback post so the subscriber still receives a success false answer when reading
            // the response fails.
            LogUtil.info("" + e.toString());
            bundle.putBoolean("success", false);
            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
        }
    }
}

/*
 * Sends trade-case requests (search, detail, paged list, an agent's cases and favourite toggling)
 * to CCConstants.HOST and reports the results. Each request puts a "query" name and a JSON "data"
 * string into RequestParams, encrypts them with CCApp.encryptionRequestparam and issues an
 * asynchronous GET through the shared AsyncHttpClient. The BaseActivity-based methods answer by
 * posting an EventMessage with the caller's request code, TAG and a Bundle. In that Bundle a
 * "success" flag tells subscribers whether to read the payload keys, and parseData sets it for
 * parsed responses. The ResponseListener methods instead pass the raw response text to the
 * listener. The collect helpers bind a favourite icon and a click listener that keeps the pending
 * action in the view's tag and flips it, along with the model's isFavoured field, once the server
 * accepts the change.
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

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.RecentCase;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.bean.TradeCaseListBean;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;
import app.zennonix.customerclient.listener.ResponseListener;

import com.alibaba.fastjson.JSON;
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
 * function:房源请求
 *
 **/
public class TradeCaseEngine {
    /**
     * Created lazily by getInstance; it holds no per-request state, so one instance serves every
     * caller.
     */
    private static TradeCaseEngine instance = null;
    /**
     * Sent as the sender tag of every EventMessage posted by the engine methods, so subscribers
     * can match replies from this engine together with the request code.
     */
    public static String TAG = "TradeCaseEngine";

    /**
     * Double-checked creation: the outer null check skips the lock once the instance exists, and
     * the second check inside the block stops two threads that both saw null from each building an
     * instance. The lock is taken on SingletonUtils.class, not on this class.
     */
    public static TradeCaseEngine getInstance() {
        if (instance == null) {
            synchronized (SingletonUtils.class) {
                if (instance == null) {
                    instance = new TradeCaseEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 搜索需求下的房源
     *
     * @param mContext
     * @param requestCode 请求码
     * @param uid         用户id
     * @param keywords    标题、房源关键词
     */
    public void searchCases(final BaseActivity mContext, final int requestCode, String uid, final String keywords) {
        // Shared by both callbacks. On a result of REQUEST_OK it receives "tradeCase", then
        // "success" is set before the event for this request is posted.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        // "query" names the server operation and "data" carries its JSON arguments; both are
        // encrypted together before sending.
        requestParams.put("query", "searchCases");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("type", 1);//请求位置，1需求使用
        jsonObject.put("keyword", keywords);//关键词
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("searchCases-->" + requestParams.toString());
        // The GET is asynchronous, so this method returns at once and the handler fills and posts
        // the Bundle later on response or failure.
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // An empty body counts as a failure: "success" is set to false and the
                        // event is posted without any payload key.
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // fastjson parses the "data" array into TradeCase beans. A
                                    // null or empty array leaves the ArrayList empty, so on
                                    // REQUEST_OK subscribers get an empty list rather than a
                                    // missing key.
                                    List<TradeCase> _tradeCase = JSON.parseArray(
                                            response.getJSONArray("data").toJSONString(), TradeCase.class);
                                    ArrayList<TradeCase> tradeCase = new ArrayList<>();
                                    if (!ListUtils.isEmpty(_tradeCase)) {
                                        tradeCase.addAll(_tradeCase);
                                    }
                                    // The copied java.util.ArrayList, which is Serializable, is
                                    // what goes into the Bundle, not the List returned by
                                    // parseArray.
                                    bundle.putSerializable("tradeCase", tradeCase);
                                }
                                // Called for every parsed response, not only REQUEST_OK. For other
                                // result codes no "tradeCase" key is added, and parseData posts
                                // the event with success false.
                                parseData(mContext, response, requestCode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                                bundle.putBoolean("success", false);
                                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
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
                        // Only the content "io error" from the HTTP layer raises the timeout
                        // toast; the failure event is posted either way.
                        if ("io error".equals(content))
                            mContext.showToast("请求超时...");
                        EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                    }
                });
    }

    /**
     * 需求详情，获取需求详情
     *
     * @param mContext
     * @param requestCode 请求码
     * @param uid         用户id
     * @param caseid      需求id
     */
    public void getCaseinfo(final BaseActivity mContext, final int requestCode, String uid, final String caseid) {
        // On REQUEST_OK this receives "tradeCaseInfo", a single TradeCase rather than a list.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getCaseinfo");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("caseid", caseid);
        jsonObject.put("uid", uid);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getCaseinfo-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            // Logs the raw body before parsing, so the response appears in the log
                            // even when parsing then fails.
                            Log.d("=====---------=====", content);
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // A missing "data" object throws here, and the catch below
                                    // posts a failure event.
                                    TradeCase tradeCaseInfo = JSON.parseObject(
                                            response.getJSONObject("data").toJSONString(), TradeCase.class);
                                    bundle.putSerializable("tradeCaseInfo", tradeCaseInfo);
                                }
                                parseData(mContext, response, requestCode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                                bundle.putBoolean("success", false);
                                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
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
                        if ("io error".equals(content))
                            mContext.showToast("请求超时...");
                        EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                    }
                });
    }

    /**
     * 需求列表的列表
     *
     * @param mContext
     * @param requestCode 请求码
     * @param uid         用户id
     * @param p           页码
     * @param order       搜索的维度：latest_publish,smallest_price,latest_follow,biggest_price
     * @param country     国家
     * @param city        城市
     * @param bedroom     卧室
     * @param min_price   最小价格
     * @param max_price   最大价格
     */
    public void getCaselist(final BaseActivity mContext, final int requestCode, String uid,
                            final int p, String order, String country, String city, String properties, String bedroom, String min_price,
                            String max_price, String type) {
        // Besides "success", this can carry "tradeCase" (live results, or null on result 201) or
        // "getCaselist" (cached first page after a failed request).
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getCaselist");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);//用户id
        jsonObject.put("properties", properties);//房源类型
        jsonObject.put("bedroom", bedroom);//卧室
        // Prices arrive as strings and are multiplied by 10000 before sending; for example
        // min_price "150" is sent as the number 1500000.0. An empty min_price is passed on as the
        // same string and never parsed, which avoids the NumberFormatException that
        // Double.parseDouble("") would throw.
        if (!StringUtils.isEmpty(min_price)) {

            jsonObject.put("min_price", Double.parseDouble(min_price) * 10000);//最小价格
        } else {
            jsonObject.put("min_price", min_price);
        }
        // A max_price equal to String.valueOf(Integer.MAX_VALUE), "2147483647", is passed on
        // unscaled as a string, like an empty value. Any other non-empty value is scaled, e.g.
        // "300" becomes 3000000.0. A non-numeric string throws NumberFormatException from this
        // method before any request is sent.
        if (!StringUtils.isEmpty(max_price) && !String.valueOf(Integer.MAX_VALUE).equals(max_price)) {
            jsonObject.put("max_price", Double.parseDouble(max_price) * 10000);//最大价格
        } else {
            jsonObject.put("max_price", max_price);
        }

        jsonObject.put("countries", country);//国家
        jsonObject.put("cities", city);//城市
        jsonObject.put("order", order);//搜索的维度：latest_publish,smallest_price,latest_follow,biggest_price
        // The page goes out as a string here, while getAgentCaselist sends its page as a number.
        jsonObject.put("page", String.valueOf(p));//页码
        requestParams.put("data", jsonObject.toJSONString());

        LogUtil.info("getAgentList-->" + requestParams.toString());

        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    List<TradeCase> _tradeCase = JSON.parseArray(
                                            response.getJSONArray("data").toJSONString(), TradeCase.class);
                                    ArrayList<TradeCase> tradeCase = new ArrayList<>();
                                    if (!ListUtils.isEmpty(_tradeCase)) {
                                        tradeCase.addAll(_tradeCase);
                                        //序列化内容
                                        if (p == 1) {
                                            // Only the first page with a non-empty list is cached.
                                            // The whole raw response text is serialized to a path
                                            // formed by appending getCaselist.json to the disk
                                            // cache path for "getCaselist", and onFailure reads
                                            // the same path back. Later pages do not write to it.
                                            SerializeUtils.serialization(
                                                    FileUtils.getDiskCacheFile(mContext, "getCaselist").getPath() + "getCaselist.json", content);
                                        }
                                    }
                                    bundle.putSerializable("tradeCase", tradeCase);
                                    // On REQUEST_OK parseData runs inside this branch, and for
                                    // codes other than 201 it runs in the else below, so each
                                    // parsed response posts one event.
                                    parseData(mContext, response, requestCode, bundle);
                                } else if (resultCode == 201) {
                                    bundle.putBoolean("success", true);
                                    bundle.putSerializable("tradeCase", null);
                                    EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                                } else {
                                    parseData(mContext, response, requestCode, bundle);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                bundle.putBoolean("success", false);
                                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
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
                        if ("io error".equals(content))
                            mContext.showToast("请求超时...");
                        // When the request fails and a cached first page exists, its cases are
                        // parsed from the stored "data" array and put under "getCaselist", not
                        // "tradeCase", while "success" stays false. A subscriber can check that
                        // key to show the stored page. Exceptions while reading or parsing the
                        // cache are not caught inside this handler.
                        if (FileUtils.isExist(FileUtils.getDiskCacheFile(mContext, "getCaselist").getPath() + "getCaselist.json")) {
                            String json = (String) SerializeUtils.deserialization(
                                    FileUtils.getDiskCacheFile(mContext, "getCaselist").getPath() + "getCaselist.json");
                            if (!StringUtils.isEmpty(json)) {
                                List<TradeCase> _tradeCase = JSON.parseArray(
                                        JSON.parseObject(json).getJSONArray("data").toJSONString(), TradeCase.class);
                                ArrayList<TradeCase> tradeCase = new ArrayList<>();
                                if (!ListUtils.isEmpty(_tradeCase)) {
                                    tradeCase.addAll(_tradeCase);
                                }
                                bundle.putSerializable("getCaselist", tradeCase);
                            }
                        }
                        // Posted on every failure, whether or not cached cases were added.
                        EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                    }
                });
    }

    /**
     * 收藏
     *
     * @param mContext
     * @param requestcode 请求码
     * @param uid         用户id
     * @param type        对应type为project，agent，broker，private_client
     * @param target_id   目标项目的ID号或经纪人的ID号或者私客的ID
     * @param action      执行的动作；1为收藏，2为不收藏
     */
    public void executeFavourite(final BaseActivity mContext, final int requestcode, String uid, String type, String target_id, final String action) {
        // Used for the generic favourite call, where the caller passes the target type and id
        // itself; the collect listener below sends the same query without going through EventBus.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "executeFavourite");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);//用户id
        jsonObject.put("type", type);//对应type为project，agent，broker，private_client
        jsonObject.put("target_id", target_id);//目标项目的ID号或经纪人的ID号或者私客的ID
        jsonObject.put("action", action);//执行的动作；1为收藏，2为不收藏
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("executeFavourite-->" + requestParams.toString());

        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // Echoes the requested action ("1" to favour, "2" to unfavour)
                                    // back only on REQUEST_OK, so the subscriber learns the item's
                                    // new state without tracking its own request.
                                    bundle.putString("action", action);
                                }
                                parseData(mContext, response, requestcode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                                bundle.putBoolean("success", false);
                                EventBus.getDefault().post(new EventMessage(requestcode, TAG, bundle));
                            }
                        } else {
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(new EventMessage(requestcode, TAG, bundle));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        bundle.putBoolean("success", false);
                        if ("io error".equals(content))
                            mContext.showToast("请求超时...");
                        EventBus.getDefault().post(new EventMessage(requestcode, TAG, bundle));
                    }
                });
    }

    /**
     * 接口数据基础判断处理
     */
    private void parseData(Context mContext, JSONObject content, int requestCode, Bundle bundle) {
        try {
            // Shared last step of the EventBus methods: it turns the result code into the
            // "success" flag and posts one event. On REQUEST_OK it also stores the whole response
            // as a JSON string under "content", so subscribers can read fields the caller did not
            // extract.
            int resultCode = content.getIntValue("result");
            if (resultCode == CCConstants.REQUEST_OK) {
                bundle.putBoolean("success", true);
                bundle.putString("content", content.toJSONString());
                L.d("接口处理成功");
            } else {
                // For other codes, data.des is read only to log when it is empty. A missing "data"
                // object throws here, and the catch below still posts a failure event.
                if (StringUtils.isEmpty(content.getJSONObject("data").getString("des"))) {
                    L.d("接口返回数据出错");
                }
                bundle.putBoolean("success", false);
            }
            // Callers add their payload keys before calling parseData, because the Bundle is
            // posted here as it stands.
            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
        } catch (Exception e) {
            LogUtil.info(e.toString() + "");
            bundle.putBoolean("success", false);
            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
        }
    }


    /**
     * Binds the favourite control on a detail screen. An isFavoured value of "1" shows the
     * collected icon and stores "2" (unfavour) as the next action in the layout's tag; any other
     * non-empty value shows the uncollected icon and stores "1". A null case or an empty
     * isFavoured only sets the uncollected icon and attaches no listener, so every listener made
     * here has a non-null TradeCase.
     */
    public void detailCollect(BaseActivity myActivity, int reuqestCode, final LinearLayout ll_collect, TradeCase tradeCase, String uid, String type, String target_id, String targetfragment) {
        ImageView iv_collect = (ImageView) ll_collect.findViewById(R.id.iv_collect);
        String state = "";
        if (tradeCase != null)
            state = tradeCase.getIsFavoured();
        if (!StringUtils.isEmpty(state)) {
            String action = "";
            if ("1".equals(state)) {
                iv_collect.setImageResource(R.drawable.collected);
                action = "2";
            } else {
                iv_collect.setImageResource(R.drawable.uncollect);
                action = "1";
            }
            // The tag is the only place the pending action is kept; the click handler reads it
            // from the clicked view, which is this layout.
            ll_collect.setTag(action);
            ll_collect.setOnClickListener(new CollectOnCliskLinsten(myActivity, reuqestCode, uid, type,
                    target_id, tradeCase, targetfragment, ll_collect, null));
        } else {
            iv_collect.setImageResource(R.drawable.uncollect);
        }
    }


    /**
     * Click handler for both collect helpers. As they build it, exactly one of tradeCase and
     * dataBean is non-null, and that one decides which id is sent, whether the own-case check runs
     * and which model is updated after the reply.
     */
    public class CollectOnCliskLinsten implements View.OnClickListener {
        private BaseActivity mContext;
        private int requestCode;
        private String uid;
        private String type;
        private String target_id;
        private TradeCase tradeCase;
        private String targetfragment;
        private LinearLayout ll_collect;
        private TradeCaseListBean.DataBean dataBean;

        public CollectOnCliskLinsten(BaseActivity mContext, int requestCode, String uid, String type, String target_id, TradeCase tradeCase,
                                     String targetfragment, LinearLayout ll_collect, TradeCaseListBean.DataBean dataBean) {
            this.mContext = mContext;
            this.requestCode = requestCode;
            this.uid = uid;
            this.type = type;
            this.target_id = target_id;
            this.tradeCase = tradeCase;
            this.targetfragment = targetfragment;
            this.ll_collect = ll_collect;
            this.dataBean = dataBean;
        }

        @Override
        public void onClick(View v) {
            // A user with an empty uid gets the login dialog for the fragment named by
            // targetfragment, and no request is made.
            if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
                CCApp.getInstance().showNeedLoginDialog(mContext, mContext.getFragment(targetfragment));
            } else if (tradeCase != null && CCApp.getInstance().getCurrentUser().getUid().equals(tradeCase.get_agent().getUid())) {
                PromptManager.showSimpleDialog(mContext, "温馨提示", "不能收藏自己", "确定");
            } else {
                // Scales the control from 1x to 2x about its centre over 100 ms; setAnimation
                // attaches it to the layout before the request is sent.
                final ScaleAnimation animation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
                        Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                animation.setDuration(100);
                ll_collect.setAnimation(animation);
                detailCollection(v);
            }
        }

        /**
         * Sends executeFavourite with the action taken from the clicked view's tag. The UI changes
         * only from the server's reply, so the icon stays as it is when the request fails or
         * returns another code.
         */
        private void detailCollection(final View v) {
            final Bundle bundle = new Bundle();
            AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
            RequestParams requestParams = new RequestParams();
            requestParams.put("query", "executeFavourite");
            String action = (String) v.getTag();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);//用户id
            jsonObject.put("type", type);//对应type为project，agent，broker，private_client
            // With no TradeCase, the list item's house_id is sent and the target_id argument is
            // not used.
            if (tradeCase != null)
                jsonObject.put("target_id", target_id);//目标项目的ID号或经纪人的ID号或者私客的ID
            else
                jsonObject.put("target_id", dataBean.house_id);
            jsonObject.put("action", action);//执行的动作；1为收藏，2为不收藏
            requestParams.put("data", jsonObject.toJSONString());
            LogUtil.info("executeFavourite-->" + requestParams.toString());

            client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                ImageView iv_collect = (ImageView) v.findViewById(R.id.iv_collect);
                                // On REQUEST_OK the icon, tag and model flip together. If the sent
                                // action was "1", the collected icon shows, isFavoured becomes "1"
                                // and "2" is left in the tag for the next click; action "2" does
                                // the reverse. Keeping the model in step lets a later
                                // detailCollect or detailHouseCollect bind the same state.
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    String action = (String) v.getTag();
                                    String tag = (String) v.getTag();
                                    if (!StringUtils.isEmpty(action)) {
                                        if ("1".equals(action)) {
                                            iv_collect.setImageResource(R.drawable.collected);
                                            action = "2";
                                            if (tradeCase != null)
                                                tradeCase.setIsFavoured("1");
                                            else
                                                dataBean.isFavoured = "1";
                                        } else {
                                            iv_collect.setImageResource(R.drawable.uncollect);
                                            action = "1";
                                            if (tradeCase != null)
                                                tradeCase.setIsFavoured("0");
                                            else
                                                dataBean.isFavoured = "0";
                                        }
                                        v.setTag(action);
                                    } else {
                                        // With no tag the control falls back to the unfavoured
                                        // look and model value, and the tag stays empty.
                                        iv_collect.setImageResource(R.drawable.uncollect);
                                        if (tradeCase != null)
                                            tradeCase.setIsFavoured("0");
                                        else
                                            dataBean.isFavoured = "0";
                                    }
                                }
                            } catch (Exception e) {
                                // Unlike the engine methods, this handler posts no EventMessage.
                                // Its results show only through the icon, the tag and the model.
                                L.e(String.valueOf(e.getMessage()));
                            }
                            // The loading dialog is dismissed after a handled reply or a caught
                            // exception here, and again in onFailure.
                            mContext.dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);

                            mContext.dismissLoadingDialog();
                        }
                    });
        }


    }

    /**
     * 经纪人个人中心,获取经纪人案例
     *
     * @param mContext
     * @param requestCode 请求码
     * @param uid         用户id
     * @param page        页码
     * @param agent_id    经纪人id
     */
    public void getAgentCaselist(final BaseActivity mContext, final int requestCode, String uid, final int page, String agent_id) {
        // On REQUEST_OK the cases come from RecentCase's case list inside "data" and are posted
        // under "tradeCase", the same key that searchCases and getCaselist use.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getAgentCaselist");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);//用户id
        jsonObject.put("agent_uid", agent_id);//经纪人的id
        // The page goes out as a number, unlike the string page in getCaselist.
        jsonObject.put("page", page);
        requestParams.put("data", jsonObject.toJSONString());
        LogUtil.info("getAgentList-->" + requestParams.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                JSONObject response = JSON.parseObject(content);
                                int resultCode = response.getIntValue("result");
                                if (resultCode == CCConstants.REQUEST_OK) {
                                    // Cases sit inside the "data" object's case list rather than
                                    // in a top-level array. A missing "data" object throws, and a
                                    // failure event is posted.
                                    RecentCase recentCase = JSON.parseObject(
                                            response.getJSONObject("data").toJSONString(), RecentCase.class);
                                    List<TradeCase> caselist = recentCase.get_caselist();
                                    ArrayList<TradeCase> tradeCase = new ArrayList<>();
                                    if (!ListUtils.isEmpty(caselist)) {
                                        tradeCase.addAll(caselist);
                                    }
                                    bundle.putSerializable("tradeCase", tradeCase);
                                }
                                parseData(mContext, response, requestCode, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                                bundle.putBoolean("success", false);
                                EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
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
                        if ("io error".equals(content))
                            mContext.showToast("请求超时...");
                        EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
                    }
                });
    }

    /**
     * Sends searchCases with a type chosen by the caller. RequestGet passes the raw response to
     * the listener instead of posting an event.
     */
    public void getSearchHouseList(String type, String uid, String keywords, final ResponseListener responseListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);//请求位置
        jsonObject.put("uid", uid);
        jsonObject.put("keyword", keywords);
        RequestGet(jsonObject, "searchCases", responseListener);
    }

    /**
     * 获取搜索房源的列表
     *
     * @param context
     * @param type
     * @param keywords
     * @param page
     * @param pagenum
     * @param responseListener
     */
    public void getsearchHouselist(Context context, String type, String keywords, int page, int pagenum, final ResponseListener responseListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keyword", keywords);
        jsonObject.put("type", type);
        jsonObject.put("page", page);
        jsonObject.put("pagenum", pagenum);
        // Reads the stored "Language" preference. The value "en" gives "en-us" only while
        // IsRelase.IsRelase is true; any other value, the empty default, or a false flag gives
        // "zh-cn".
        String language_type = SharedPreferencesUtils.getString(context, "Language", "");
        String lang;
        if ("en".equals(language_type) && IsRelase.IsRelase)
            lang = "en-us";
        else
            lang = "zh-cn";
        jsonObject.put("lang", lang);
        RequestGet(jsonObject, "searchCases", responseListener);
    }

    private void RequestGet(JSONObject jsonObject, String interfaceName, final ResponseListener responseListener) {
        // Uses the application instance as context, so these requests take no activity argument
        // and show no toast.
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(CCApp.getInstance());
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", interfaceName);
        requestParams.put("data", jsonObject.toJSONString());
        Log.d("未加密参数", jsonObject.toJSONString());
        Log.d("请求参数 -->", requestParams.toString());
        client.get(CCApp.getInstance(), CCConstants.HOST, CCApp.encryptionRequestparam(requestParams),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // The listener gets the response text unparsed, including an empty body.
                        // No result code is checked here, so the listener has to read "result"
                        // itself.
                        responseListener.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // The error and content are dropped; the listener only learns that the
                        // request failed.
                        responseListener.onError();
                    }
                });
    }

    /**
     * Same binding as detailCollect, but for a list item bean. The listener gets a null TradeCase
     * and this DataBean, so clicks send house_id instead of target_id, skip the own-case check and
     * write the new state into isFavoured.
     */
    public void detailHouseCollect(BaseActivity myActivity, int reuqestCode, final LinearLayout ll_collect, TradeCaseListBean.DataBean tradeCase, String uid, String type, String target_id, String targetfragment) {
        ImageView iv_collect = (ImageView) ll_collect.findViewById(R.id.iv_collect);
        String state = "";
        if (tradeCase != null)
            state = tradeCase.isFavoured;
        if (!StringUtils.isEmpty(state)) {
            String action = "";
            if ("1".equals(state)) {
                iv_collect.setImageResource(R.drawable.collected);
                action = "2";
            } else {
                iv_collect.setImageResource(R.drawable.uncollect);
                action = "1";
            }
            ll_collect.setTag(action);
            ll_collect.setOnClickListener(new CollectOnCliskLinsten(myActivity, reuqestCode, uid, type,
                    target_id, null, targetfragment, ll_collect, tradeCase));
        } else {
            iv_collect.setImageResource(R.drawable.uncollect);
        }
    }

}

/*
 * Builds request bodies for property listings, rental details, building agents and favourites, and
 * sends each one through a single shared encrypted GET helper. Each public method fills a fastjson
 * object with its own fields and passes it to RequestGet along with an endpoint name. RequestGet
 * puts the two under "data" and "query", encrypts them via the application, and hands the raw
 * reply text or an error signal to the caller's ResponseListener. The instance is a lazily created
 * public static and keeps no per-request state.
 */
package app.zennonix.customerclient.engine.util;

import android.util.Log;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.listener.ResponseListener;

import com.alibaba.fastjson.JSONObject;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.callario.utils.L;
import com.util.StringUtils;

/**
 * 描述：找房业务逻辑类
 */
public class FindEngine {
    public static FindEngine findEngine;
    public static String TAG = "findEngine";

    public static FindEngine getInstance() {
        if (findEngine == null) {
            findEngine = new FindEngine();
        }
        return findEngine;
    }

    /**
     * 请求 获取房源列表 + 筛选条件
     * *
     */
    public void getCaseTradelist(String type, String uid, int p,
    		String order,String country,String city,String properties,String bedroom,
    		String min_price,String max_price,final ResponseListener responseListener) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type", type);
		jsonObject.put("uid", uid);
		jsonObject.put("deals", "");
		jsonObject.put("properties", properties);//选填
		jsonObject.put("bedroom", bedroom);//选填数字
		//租金价格范围选填下限和上限
		if(!StringUtils.isEmpty(min_price)){
			// Prices arrive as strings in units of ten thousand and are scaled, so "5" becomes
			// 5.0*10000 = 50000.0; an empty min_price is sent unchanged, and non-numeric text
			// makes parseDouble throw NumberFormatException before any request is sent.
			jsonObject.put("min_price", Double.parseDouble(min_price)*10000);//选填
		}else{
			jsonObject.put("min_price", min_price);
		}
		// An empty max_price, or the text of Integer.MAX_VALUE ("2147483647"), is sent unscaled so
		// the open upper bound is not multiplied; any other value is scaled, e.g. "120" becomes
		// 1200000.0.
		if(StringUtils.isEmpty(max_price) || String.valueOf(Integer.MAX_VALUE).equals(max_price)){
			jsonObject.put("max_price",max_price);
		}else{
			jsonObject.put("max_price", Double.parseDouble(max_price)*10000);//选填
		}
		jsonObject.put("countries", country);
		jsonObject.put("cities", city);
		jsonObject.put("order", order);
		// The page number goes out as a string, not a number.
		jsonObject.put("page", String.valueOf(p));
		RequestGet(jsonObject, "getCaselist", responseListener);
    }

    /****************************************私有方法***********************************************/

    /**
     * 数据请求
     *
     * @param jsonObject   jsonObject对象
     * @param requestName  请求的接口名路径
     * @param responseListener 数据加载回调
     */
    private void RequestGet(final JSONObject jsonObject, final String requestName,
    		final ResponseListener  responseListener) {
        // The listener is called without a null check, so callers must pass one; on success it
        // gets the unparsed body, server-side error replies included, and checking "result" is
        // left to the caller.
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(CCApp.getInstance());
        RequestParams params = new RequestParams();
        params.put("query", requestName);
        params.put("data", jsonObject.toJSONString());
        Log.d("未加密参数", jsonObject.toJSONString());
        Log.d("请求参数 -->", params.toString());
        client.get(CCApp.getInstance(), CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                responseListener.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                responseListener.onError();
            }
        });
    }

    /**
     * 获取出租房的详情
     *
     * @param mls_id
     */
    public void getCaseTradeInfo(String mls_id, final ResponseListener  responseListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mls_id", mls_id);
        jsonObject.put("client", "2");
        String language_type = SharedPreferencesUtils.getString(CCApp.getInstance(), "Language", "");
        // 获取本地设置的语言标志
        String lang;
        // Same rule as in LiveEngin: "en-us" only when the stored setting is "en" and the release
        // switch is on, otherwise "zh-cn".
        if ("en".equals(language_type) && IsRelase.IsRelase) {
            lang = "en-us";
        } else {
            lang = "zh-cn";
        }
        jsonObject.put("lang", lang);
        // Requires a current user; getCurrentUser() is dereferenced directly.
        jsonObject.put("uid",CCApp.getInstance().getCurrentUser().getUid());

        L.e("getMlsDetailclientclient",jsonObject.toJSONString());

        RequestGet(jsonObject, "getMlsDetail",responseListener);
    }

    /**
     * 获取楼盘的经纪人
     *
     * @param hot_id id
     */
    public void getHouseDetialsAgent(final String hot_id, final ResponseListener  responseListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hot_id", hot_id);
        RequestGet(jsonObject, "getGidAgentList",responseListener);
    }
    
    /**
     * 收藏
     * 
     * @param target_id
     * @param action
     */
	public void getCollect(final String target_id, String action,
			final ResponseListener  responseListener) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("target_id", target_id);
		// The target type is fixed at "8" here, unlike LiveEngin, where the caller supplies it.
		jsonObject.put("type", "8");
		jsonObject.put("action", action);
		jsonObject.put("uid", CCApp.getInstance().getCurrentUser().getUid());
		RequestGet(jsonObject,"executeFavourite", responseListener);
	}

}

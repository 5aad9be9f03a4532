/*
 * Sends a GET with "m" and "a" parameters to CCConstants.HOST and hands the body to parseData.
 * parseData sets "success", keeps the raw body under "content" on an OK result, and posts an
 * EventMessage tagged with TAG through EventBus. The engine is a lazily created singleton built
 * the same way as QaEngine.
 */
package app.zennonix.customerclient.engine;

import android.content.Context;
import android.os.Bundle;

import app.zennonix.customerclient.CCConstants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.event.EventBus;
import com.event.EventMessage;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.util.L;
import com.util.LogUtil;
import com.util.PromptManager;
import com.util.SingletonUtils;
import com.util.StringUtils;

/**
 * 模版
 */
public class TemplateEngine {

    private static TemplateEngine instance = null;
    /**
     * Unlike QaEngine's TAG, this is a private instance field; it is read when each message is
     * posted.
     */
    private String TAG="TemplateEngine";

    public static TemplateEngine getInstance() {
        if (instance == null) {
            synchronized (SingletonUtils.class) {
                if (instance == null) {
                    instance = new TemplateEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so it runs only when called from inside this class. Its Bundle is made inside
     * onSuccess, so a failed request never creates one.
     */
    private void getDataFromServerByGet(Context mContext,final int requestCode ) {
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams rp;
        rp = new RequestParams();
        rp.put("m", "User");
        rp.put("a", "get_msg");
        LogUtil.info("getServiceData_DealMessageBean" + rp.toString());
        // rp goes to the GET as built, without passing through CCApp.encryptionRequestparam.
        client.get(mContext, CCConstants.HOST, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    Bundle bundle = new Bundle();
                    parseData(mContext,content, requestCode, bundle);
                } catch (Exception e) {
                    LogUtil.info(e.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Failure posts no EventMessage, so a subscriber waiting on this requestCode
                // receives nothing when the request fails.
                super.onFailure(error, content);
            }
        });
    }

    /**
     * 解析json数据，并且传送数据给UI
     */
    private void parseData(Context mContext,String content, int requestCode, Bundle bundle) {
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            int resultCode = jsonObject.getIntValue("result");
            if (resultCode == CCConstants.REQUEST_OK) {
                bundle.putBoolean("success", true);
                bundle.putString("content", content);
                L.d("接口处理成功");
            } else {
                // Same handling as QaEngine.parseData: a non-OK body without a "data" object
                // throws here and ends in the catch with success=false.
                if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("des"))) {
                    PromptManager.showCustomToast(mContext, jsonObject.getJSONObject("data").getString("des"));
                } else {
                    L.d("接口返回数据出错");
                }
                bundle.putBoolean("success", false);
            }
            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
        } catch (Exception e) {
            LogUtil.info("" + e.toString());
            bundle.putBoolean("success", false);
            EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
        }
    }


}

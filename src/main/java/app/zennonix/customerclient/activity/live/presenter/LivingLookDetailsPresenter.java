/*
 * Fetches the details of one live video with query videoGetLiveDetail from CCConstants.HOST and
 * passes the raw response to an ILivingLookDetails. It shows the loading state before the GET and
 * closes it after success or failure. The request carries the current uid, the video id and a lang
 * code chosen from the stored Language preference.
 */
package app.zennonix.customerclient.activity.live.presenter;

import android.content.Context;
import android.util.Log;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;

import com.alibaba.fastjson.JSONObject;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.util.LogUtil;

public class LivingLookDetailsPresenter {
    private Context context;
    private ILivingLookDetails iLivingLookDetails;

    public LivingLookDetailsPresenter(Context mContext, ILivingLookDetails iLivingLookDetails) {
        this.iLivingLookDetails = iLivingLookDetails;
        this.context = mContext;
    }

    public void getLivingLists(String video_id) {
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("query", "videoGetLiveDetail");
        JSONObject data = new JSONObject();
        data.put("uid", CCApp.getInstance().getCurrentUser().getUid());
        data.put("video_id", video_id);
        String language_type = SharedPreferencesUtils.getString(context, "Language", "");
        String lang = "zh-cn";
        // en-us is sent only when the stored Language is "en" and IsRelase.IsRelase is true. Any
        // other value, including null, gives zh-cn; for example, Language "en" with
        // IsRelase.IsRelase false still sends zh-cn.
        if ("en".equals(language_type) && IsRelase.IsRelase) {
            lang = "en-us";
        } else {
            lang = "zh-cn";
        }
        data.put("lang", lang);
        params.put("data", data.toJSONString());
        LogUtil.info("scoreGetAgentCaseList-->" + params.toString());
        iLivingLookDetails.showLoad();
        client.get(context, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("rank", response);
                iLivingLookDetails.parseJson(response);
                // closeLoad runs after parseJson, so the indicator covers the view's handling of
                // the reply.
                iLivingLookDetails.closeLoad();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                iLivingLookDetails.closeLoad();
            }
        });
    }
}

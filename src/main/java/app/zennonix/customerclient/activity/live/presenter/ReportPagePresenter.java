/*
 * Submits a report with query report to CCConstants.HOST and hands the raw reply to an
 * ILivingLookDetails. The request carries the caller's uid, reason, content, target, type and
 * action fields plus fixed ua and client values. It calls closeLoad after both success and failure
 * but never calls showLoad.
 */
package app.zennonix.customerclient.activity.live.presenter;

import android.content.Context;
import android.util.Log;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.application.CCApp;

import com.alibaba.fastjson.JSONObject;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.util.LogUtil;

public class ReportPagePresenter {
    private Context context;
    private ILivingLookDetails iLivingLookDetails;

    public ReportPagePresenter(Context mContext, ILivingLookDetails iLivingLookDetails) {
        this.iLivingLookDetails = iLivingLookDetails;
        this.context = mContext;
    }

    /**
     * All six arguments are sent as given, with myContent under the key content. ua is always "2"
     * and client always "1", the same fixed values getOpenedCity sends.
     */
    public void report(String uid, String reason, String myContent, String target_id, String type, String action) {
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("query", "report");
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("reason", reason);
        data.put("content", myContent);
        data.put("target_id", target_id);
        data.put("type", type);
        data.put("action", action);

        data.put("ua", "2");
        data.put("client", "1");
        params.put("data", data.toJSONString());
        LogUtil.info("report-->" + params.toString());
        client.get(context, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("rank", response);
                iLivingLookDetails.parseJson(response);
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

/*
 * Sends the live-video lifecycle requests to CCConstants.HOST_TEST: starting or updating a live,
 * stopping it, saving its playback and deleting it. Each raw response goes to the ImmediatelyView
 * through parseJson. Every method builds the same envelope, a query name plus a data field holding
 * a fastjson object serialized to a string. That envelope passes through
 * CCApp.encryptionRequestparam and is sent by GET with the client from
 * AsyncHttpClientHelper.getInstance. Only startVideoLiving shows and closes the view's loading
 * state. All four methods report through the same parseJson, so a view that issues more than one
 * of them has to tell the replies apart itself.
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

public class ImmediatelyPresenter {
    private Context context;
    private ImmediatelyView immediatelyView;

    public ImmediatelyPresenter(Context mContext, ImmediatelyView immediatelyView) {
        this.immediatelyView = immediatelyView;
        this.context = mContext;
    }


    /**
     * Sends videoUpdateLive with the caller's fields and the current user's uid, read from CCApp
     * at call time. status and type are sent as strings (status 1 becomes "1"), while start_time
     * stays a number.
     */
    public void startVideoLiving(String video_id, int status, long start_time,
                                 int type, String target_id, String name, String default_pic) {
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("query", "videoUpdateLive");
        JSONObject data = new JSONObject();
        data.put("video_id", video_id);
        data.put("uid", CCApp.getInstance().getCurrentUser().getUid());
        data.put("status", status + "");
        data.put("start_time", start_time);
        data.put("type", type + "");
        data.put("target_id", target_id);
        data.put("name", name);
        data.put("default_pic", default_pic);
        params.put("data", data.toJSONString());
        com.util.LogUtil.info("scoreGetAgentCaseList-->" + params.toString());
        // showLoad runs before the request so that both callbacks below can close it.
        immediatelyView.showLoad();
        client.get(context, CCConstants.HOST_TEST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("rank", response);
                immediatelyView.parseJson(response);
                // closeLoad comes after parseJson, so the indicator stays up while the view
                // handles the reply; on failure only closeLoad runs.
                immediatelyView.closeLoad();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                immediatelyView.closeLoad();
            }
        });
    }

    /**
     * Sends videoStopLive for the given video as the current user; no loading state is toggled,
     * and on failure the view receives no callback.
     */
    public void getFinish(String video_id) {
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("query", "videoStopLive");
        JSONObject data = new JSONObject();
        data.put("uid", CCApp.getInstance().getCurrentUser().getUid());
        data.put("video_id", video_id);
        params.put("data", data.toJSONString());
        com.util.LogUtil.info("scoreGetAgentCaseList-->" + params.toString());
        client.get(context, CCConstants.HOST_TEST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("rank", response);
                immediatelyView.parseJson(response);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }

    /**
     * Sends videoSavePlayback; action goes into the data as a number, unlike status and type in
     * startVideoLiving.
     */
    public void savePlayBackVideo(String video_id, int action) {
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("query", "videoSavePlayback");
        JSONObject data = new JSONObject();
        data.put("uid", CCApp.getInstance().getCurrentUser().getUid());
        data.put("video_id", video_id);
        data.put("action", action);
        params.put("data", data.toJSONString());
        com.util.LogUtil.info("scoreGetAgentCaseList-->" + params.toString());
        client.get(context, CCConstants.HOST_TEST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("rank", response);
                immediatelyView.parseJson(response);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }

    /**
     * Unlike the other requests here, the uid comes from the caller rather than from CCApp's
     * current user and is sent exactly as given.
     */
    public void deleteLiveVideo(String video_id, String uid) {
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("query", "videoDeleteLive");
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("video_id", video_id);
        params.put("data", data.toJSONString());
        com.util.LogUtil.info("videoDeleteLive-->" + params.toString());
        client.get(context, CCConstants.HOST_TEST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("rank", response);
                immediatelyView.parseJson(response);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }
}

/*
 * Loads the live-video list, the opened-city list and the app index from CCConstants.HOST and
 * passes the raw responses to an ILivingListsView. Each request wraps a query name and a
 * serialized fastjson data object, passes them through CCApp.encryptionRequestparam and issues a
 * GET. The two list loaders show the view's loading state first. Whether the call succeeds or
 * fails, they close both the loading state and the pull-to-refresh control they were given.
 * getOpenedCity feeds parseCityJson, while the list and index requests share parseJson, so a view
 * that uses both must tell those replies apart.
 */
package app.zennonix.customerclient.activity.live.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.application.CCApp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.util.LogUtil;
import com.view.pulltorefresh.PullToRefreshListView;

public class LivingListsPresenter {
    private Context context;
    private ILivingListsView iLivingListsView;

    public LivingListsPresenter(Context mContext, ILivingListsView iLivingListsView) {
        this.iLivingListsView = iLivingListsView;
        this.context = mContext;
    }

    /**
     * Sends videoGetLiveList for one page, with uid sent as given and v_uid taken from the current
     * user. type and status are already strings, so the + "" only changes a null, which is sent as
     * the text "null". mPullRefreshListView is final so the callbacks can hand it back to
     * closerefresh.
     */
    public void getLivingLists(String uid, String county_id, String hot_id, String status, String type,
                               int Page, int Pagenum, final PullToRefreshListView mPullRefreshListView, String keyword) {
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("query", "videoGetLiveList");
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("v_uid", CCApp.getInstance().getCurrentUser().getUid());
        data.put("type", type + "");
        data.put("status", status + "");
        data.put("page", Page);
        data.put("pagenum", Pagenum);
        // is_show is always sent as an empty string.
        data.put("is_show", "");
        data.put("keyword", keyword);
        // The county_id argument is sent under the key country_id.
        data.put("country_id", county_id);
        data.put("hot_id", hot_id);
        params.put("data", data.toJSONString());
        LogUtil.info("scoreGetAgentCaseList-->" + params.toString());
        iLivingListsView.showLoad();
        client.get(context, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("rank", response);
                iLivingListsView.parseJson(response);
                // On success the view parses first and then the refresh and loading indicators
                // close; on failure only the two indicators close.
                iLivingListsView.closerefresh(mPullRefreshListView);
                iLivingListsView.closeLoadP();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                iLivingListsView.closeLoadP();
                iLivingListsView.closerefresh(mPullRefreshListView);
            }
        });
    }

    /**
     * Sends getOpenedCity with the given type, fixed ua "2" and client "1" and the current uid,
     * using the mContext argument instead of the stored context. Only a success reaches the view,
     * through parseCityJson, and no loading state is toggled.
     */
    public void getOpenedCity(Context mContext, String type) {
        Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams params = new RequestParams();
        params.put("query", "getOpenedCity");
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("ua", "2");
        data.put("client", "1");
        data.put("uid", CCApp.getInstance().getCurrentUser().getUid());
        params.put("data", data.toJSONString());
        LogUtil.info("getOpenedCity-->" + params.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                iLivingListsView.parseCityJson(response);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }

    /**
     * Sends app_index with an empty data object and forwards the response to parseJson only when
     * its result field equals CCConstants.REQUEST_OK. A body that fails to parse is caught and its
     * stack trace printed, so the view gets nothing; request failures are ignored entirely.
     */
    public void getAppIndex(BaseActivity mContext) {
        Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams params = new RequestParams();
        params.put("query", "app_index");
        JSONObject data = new JSONObject();
        params.put("data", data.toJSONString());
        LogUtil.info("getAppIndex-->" + params.toString());
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // fastjson's getIntValue reads a missing result field as 0.
                    int result = jsonObject.getIntValue("result");
                    if (result == CCConstants.REQUEST_OK) {
                        iLivingListsView.parseJson(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }


    /**
     * 获取直播列表
     */
    public void getVideoGetLiveList(String uid, String target_id, String county_id, String hot_id, String status,
                                    String type, int Page, int Pagenum, final PullToRefreshListView mPullRefreshListView, String keyword) {
        // Builds the same videoGetLiveList request as getLivingLists plus a target_id field, with
        // identical loading and refresh handling in both callbacks.
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("query", "videoGetLiveList");
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("target_id", target_id);
        data.put("v_uid", CCApp.getInstance().getCurrentUser().getUid());
        data.put("type", type + "");
        data.put("status", status + "");
        data.put("page", Page);
        data.put("pagenum", Pagenum);
        data.put("is_show", "");
        data.put("keyword", keyword);
        data.put("country_id", county_id);
        data.put("hot_id", hot_id);
        params.put("data", data.toJSONString());
        LogUtil.info("scoreGetAgentCaseList-->" + params.toString());
        iLivingListsView.showLoad();
        client.get(context, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("rank", response);
                iLivingListsView.parseJson(response);
                iLivingListsView.closerefresh(mPullRefreshListView);
                iLivingListsView.closeLoadP();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                iLivingListsView.closeLoadP();
                iLivingListsView.closerefresh(mPullRefreshListView);
            }
        });
    }
}

/*
 * Shows the current user's favourites in a pull-to-refresh list. getMyFaverateList sends a
 * "getFavouriteList" query (type 1, 20 rows per page) straight through AsyncHttpClient; on success
 * praseJson parses the reply into CaseFaverateBean and setAdapter appends its rows to the list
 * behind CaseFaverateAdapter. pageNum holds the page asked for: it starts at 1, pull-down sets it
 * back to 1, which makes praseJson clear the rows first, and pull-up raises it by one. Tapping a
 * row opens either the trade case details or the listing details. onEventMainThread also handles
 * UserEngine and MyCaseAdapter events for the MyCaseAdapter installed in processLogic.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.home.HousingResourceDetailsActivity;
import app.zennonix.customerclient.activity.subpage.tradecase.TradeCaseDetails;
import app.zennonix.customerclient.adapter.CaseFaverateAdapter;
import app.zennonix.customerclient.adapter.MyCaseAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.CaseFaverateBean;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.engine.UserEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.event.EventBus;
import com.event.EventMessage;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.util.ListUtils;
import com.util.LogUtil;
import com.util.PreferencesUtils;
import com.util.PromptManager;
import com.util.TimeUtils;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class CasePage extends BaseSubFragment {
    private PullToRefreshListView lv_collect;
    private MyCaseAdapter myCaseAdapter;
    private CaseFaverateAdapter caseFaverateAdapter;
    private View messageLayout;
    private View emptyView = null;
    /**
     * Page sent as "page" in the request; read again in praseJson, where 1 means clear the rows,
     * and in onFailure.
     */
    private int pageNum = 1;
    private CollectPage context;
    /**
     * Kept apart from refresh_requestcode so onEventMainThread can tell appended loads from
     * reloads.
     */
    private int load_requestcode = 200021;
    private ILoadingLayout loadingLayoutProxy;
    /**
     * Preference key for the last refresh time shown in the pull-to-refresh label.
     */
    private String TAG_refresh = "TradeCasePage";
    private CaseFaverateBean caseFaverateBean;
    public static int refresh_requestcode = 300016;
    /**
     * Built into CaseFaverateAdapter when that adapter is created; praseJson and setAdapter only
     * clear and add to this instance, then notify the adapter.
     */
    private List<CaseFaverateBean.DataBean> list = new ArrayList<>();

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        messageLayout = inflater.inflate(R.layout.page_weituo_case,
                container, false);
        return messageLayout;
    }

    @Override
    protected void findViewById(View view) {
        lv_collect = (PullToRefreshListView) view.findViewById(R.id.lv_collect);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
    }

    @Override
    protected void setListener() {
        lv_collect.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Shows the stored refresh time, or now when none has been saved.
                String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
                pageNum = 1;
                initRefresh(refresh_requestcode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The raised page is read by initRefresh and sent to getMyFaverateList.
                pageNum++;
                initRefresh(load_requestcode);
            }
        });
    }

    @Override
    protected void processLogic() {
        emptyView = View.inflate(mActivity, R.layout.empty_data, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myCaseAdapter = new MyCaseAdapter(mActivity, context);
        // MyCaseAdapter is shown first; the first favourites reply makes setAdapter attach
        // CaseFaverateAdapter in its place.
        lv_collect.setAdapter(myCaseAdapter);
        lv_collect.setMode(PullToRefreshBase.Mode.BOTH);
        lv_collect.onRefreshComplete();
        loadingLayoutProxy = lv_collect.getLoadingLayoutProxy();
        initData(refresh_requestcode);
    }

    private void initRefresh(int requestCode) {
        // The previous time is read before the new one is saved, so the label shows when the list
        // was last refreshed.
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        CCUser user = CCApp.getInstance().currentUser;
        // The request code is not passed on; type 1 and 20 rows per page are fixed, and only
        // pageNum varies.
        getMyFaverateList(mActivity, user.getUid(), 1, pageNum, 20);
    }

    private void initData(int requestCode) {
        // getMyFaverateList shows the loading dialog again, and praseJson or onFailure dismisses
        // it.
        mActivity.showLoadingDialog(getString(R.string.loading));
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        CCUser user = CCApp.getInstance().currentUser;
        getMyFaverateList(mActivity, user.getUid(), 1, pageNum, 20);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        // Handles replies delivered as UserEngine events; these fill MyCaseAdapter with TradeCase
        // rows under "caseList".
        if (requestCode == refresh_requestcode && event.getType().equals(UserEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            mActivity.dismissLoadingDialog();
            lv_collect.onRefreshComplete();
            if (success) {
                lv_collect.removeEmptyView(emptyView);
                ArrayList<TradeCase> caseList = (ArrayList<TradeCase>) event.getBundle().getSerializable("caseList");
                myCaseAdapter.resetData(caseList);
            } else {
                // On failure any rows already shown are kept; with none, the hint is shown and the
                // adapter detached.
                List<TradeCase> list = myCaseAdapter.getList();
                if (!ListUtils.isEmpty(list)) {
                    lv_collect.removeEmptyView(emptyView);
                    myCaseAdapter.resetData(list);
                } else {
                    TextView textView = (TextView) emptyView.findViewById(R.id.empty_hint_tv);
                    textView.setText(R.string.no_coll_case);
                    lv_collect.setAdapter(null);
                    lv_collect.setEmptyView(emptyView);
                }
            }
        } else if (requestCode == MyCaseAdapter.update_RequestCode && event.getType().equals(MyCaseAdapter.class.getName())) {   //刷新界面
            // An update from MyCaseAdapter reloads from page 1 with the loading dialog.
            pageNum = 1;
            initData(refresh_requestcode);

        } else if (requestCode == load_requestcode && event.getType().equals(UserEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                ArrayList<TradeCase> caseList = (ArrayList<TradeCase>) event.getBundle().getSerializable("caseList");
                myCaseAdapter.addData(caseList);
            } else {
                // Unlike the pull-up path in getMyFaverateList, this branch leaves pageNum
                // unchanged.
                PromptManager.showCustomToast(mActivity, getString(R.string.no_more_data));
            }
            lv_collect.onRefreshComplete();
        }
    }

    public void praseJson(String content) {
        // content must be a JSON object with a "result" field. With result "201" a no-data toast
        // is shown; on page 1 the rows are cleared and the empty view shows.
        if (JSON.parseObject(content).getString("result").equals("201")) {
            mActivity.dismissLoadingDialog();
            if (pageNum == 1) {
                list.clear();
                // Passing null adds no rows but still creates the adapter if needed and notifies
                // it, so the cleared list is redrawn empty.
                setAdapter(null);
                ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText(R.string.no_coll_case);
                lv_collect.setEmptyView(emptyView);
            }
            Toast.makeText(getActivity(),getString(R.string.no_data),Toast.LENGTH_SHORT).show();
        } else {
            // Any other result is parsed as favourites. Page 1 clears first, so a reload replaces
            // the rows: page 1 of 20 rows then page 2 of 20 gives 40, and pulling down again
            // leaves 20.
            caseFaverateBean = JSON.parseObject(content, CaseFaverateBean.class);
            mActivity.dismissLoadingDialog();
            if (pageNum == 1) {
                list.clear();
            }
            setAdapter(caseFaverateBean);
        }
    }

    /**
     * Appends the reply's rows, creates and attaches the adapter on the first call only, then sets
     * the row click listener again and notifies the adapter.
     */
    public void setAdapter(CaseFaverateBean caseFaverateBean) {
        if (caseFaverateBean != null) {
            // data must be non-null when the bean is, or the loop throws; its rows are appended in
            // reply order.
            for (CaseFaverateBean.DataBean dataBean : caseFaverateBean.data) {
                list.add(dataBean);
            }
        }
        // Later calls reuse this adapter, so it keeps showing the same list instance.
        if (caseFaverateAdapter == null) {
            caseFaverateAdapter = new CaseFaverateAdapter(getActivity(), list);
            lv_collect.setAdapter(caseFaverateAdapter);
        }
        caseFaverateAdapter.setItemClickListener(new CaseFaverateAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Rows with an empty mlslist open TradeCaseDetails built from the first caselist
                // entry, which must exist; other rows open the listing details for the first
                // mlslist entry.
                if (ListUtils.isEmpty(list.get(position).mlslist)) {
                    // A TradeCase is rebuilt field by field; agent and imgs are turned into JSON
                    // strings because the setters take text.
                    TradeCase tradeCase = new TradeCase();
                    tradeCase.setAddress(list.get(position).caselist.get(0).address);
                    tradeCase.setAdvantages(list.get(position).caselist.get(0).advantages);
                    tradeCase.setAgent(JSON.toJSONString(list.get(position).caselist.get(0).agent));
                    tradeCase.setAround(list.get(position).caselist.get(0).around);
                    tradeCase.setBed_room(list.get(position).caselist.get(0).bed_room);
                    tradeCase.setBrief(list.get(position).caselist.get(0).brief);
                    tradeCase.setBuilding_area(list.get(position).caselist.get(0).building_area);
                    tradeCase.setBuilding_area_unit(list.get(position).caselist.get(0).building_area_unit);
                    tradeCase.setCaseid(list.get(position).caselist.get(0).caseid);
                    tradeCase.setCity_name(list.get(position).caselist.get(0).city_name);
                    tradeCase.setCountry_name(list.get(position).caselist.get(0).country_name);
                    tradeCase.setCompleted_time(list.get(position).caselist.get(0).completed_time);
                    tradeCase.setImgs(JSON.toJSONString(list.get(position).caselist.get(0).imgs));
                    tradeCase.setWashing_room(list.get(position).caselist.get(0).washing_room);
                    tradeCase.setShare_url(list.get(position).caselist.get(0).share_url);
                    Bundle bundle = new Bundle();
                    // The details page gets the case id under "tradeCase" and the whole object
                    // under "tradeCaseinfo".
                    bundle.putSerializable("tradeCase", tradeCase.getCaseid());
                    bundle.putSerializable("tradeCaseinfo", tradeCase);
                    mActivity.changeSubFragment(CasePage.this, mActivity.fragment_content_id, TradeCaseDetails.class.getName(), bundle);
                } else {
                    Bundle bundle = new Bundle();
                    // Only the listing id is passed, under the key "misid".
                    bundle.putString("misid", list.get(position).mlslist.get(0).mls_id);
                    mActivity.changeSubFragment(CasePage.this, mActivity.fragment_content_id, HousingResourceDetailsActivity.class.getName(), bundle);
                }
            }
        });
        caseFaverateAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the request by hand; uid, page, pagenum and type go into one JSON string sent as the
     * "data" parameter beside "query".
     */
    public void getMyFaverateList(final BaseActivity mContext, String uid, int type, int p, int pagenumb) {
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("query", "getFavouriteList");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("page", p);
        jsonObject.put("pagenum", pagenumb);
        jsonObject.put("type", type);
        requestParams.put("data", jsonObject.toJSONString());
        Log.d("房源收藏", jsonObject.toJSONString());
        LogUtil.info("getMyPromoteLists-->" + requestParams.toString());
        // Dismissed by praseJson on success or by onFailure.
        mActivity.showLoadingDialog(mActivity.getResources().getString(R.string.loading));
        // Keeps the page this request asked for, so onFailure can check that pageNum still refers
        // to it.
        final int requestedPage = p;
        // Parameters pass through CCApp.encryptionRequestparam before being sent to
        // CCConstants.HOST.
        client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                praseJson(content);
                // Stops the pull indicator after the rows have been updated.
                lv_collect.onRefreshComplete();
                Log.d("房源收藏", content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // On failure the rows stay as they were; the dialog and the refreshing state are
                // cleared, and a page advanced for this request is stepped back.
                if (requestedPage > 1 && pageNum == requestedPage) {
                    pageNum--;
                }
                mActivity.dismissLoadingDialog();
                lv_collect.onRefreshComplete();
                super.onFailure(error, content);
            }
        });
    }

    /**
     * Handed to MyCaseAdapter when processLogic builds it, so it has to be set before processLogic
     * runs.
     */
    public void setContext(CollectPage context) {
        this.context = context;
    }
}

/*
 * Screen that searches live broadcasts by keyword and shows the results in a pull-to-refresh list,
 * ten items per page. Button taps and pull gestures set page and keyword, then ask
 * LivingListsPresenter for data. The presenter answers through the ILivingListsView callbacks:
 * parseJson, closerefresh and the load methods. The list field is shared with the adapter, so it
 * is cleared or appended in place, and the adapter, created once, is only notified.
 */
package app.zennonix.customerclient.activity.live.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.zennonix.customerclient.activity.base.BaseActivity2;
import app.zennonix.customerclient.activity.live.presenter.ILivingListsView;
import app.zennonix.customerclient.activity.live.presenter.LivingListsPresenter;
import app.zennonix.customerclient.adapter.live.MyLiveBaseAdapter;
import app.zennonix.customerclient.bean.LivingListBean;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.util.PreferencesUtils;
import com.util.TimeUtils;
import com.view.common.ClearEditText;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class SearchLiveActivty extends BaseActivity2 implements View.OnClickListener,ILivingListsView {
    @Bind(R.id.title_back_img)
    ImageView titleBackImg;
    @Bind(R.id.search_et)
    ClearEditText searchEt;
    @Bind(R.id.btn_search)
    Button btnSearch;
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    @Bind(R.id.empty_gift)
    LinearLayout emptyGift;
    private String country_id;
    private String hot_id;
    /**
     * Page number of the next request; 1 means a fresh result set, and parseJson clears the list
     * only when it is 1.
     */
    private int page=1;
    private String keyword;
    private LivingListsPresenter livingListsPresenter;
    private LivingListBean livingListBean;
    private int pageNum = 10;
    private String uid;
    /**
     * Backing data for myLiveBaseAdapter; the adapter holds this same list, so it must be changed
     * in place rather than reassigned.
     */
    private List<LivingListBean.DataBean> list = new ArrayList<LivingListBean.DataBean>();
    private MyLiveBaseAdapter myLiveBaseAdapter;
    private String mFlag = "mFlags";
    private ILoadingLayout loadingLayoutProxy;
    private String TAG_refresh="SearchLive";

    @Override
    protected void bindPresenter() {
        // uid falls back to an empty string when no login uid is stored.
        uid = SharedPreferencesUtils.getString(this, "LOGIN_UID", "");
        livingListsPresenter = new LivingListsPresenter(this, this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btnSearch.setVisibility(View.GONE);
        // Pull listeners are set up with an empty mark, which every pull refresh request then
        // passes on to the presenter.
        setRefreshLists("");
    }



    @Override
    public int getContentLayout() {
        return R.layout.activity_search_live;
    }

    @Override
    protected void initToolbar() {
        btnSearch.setVisibility(View.VISIBLE);
        titleBackImg.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box also clears keyword, so a later pull refresh searches without
                // the old term even though the list still shows its results.
                if(TextUtils.isEmpty(charSequence)){
                    btnSearch.setVisibility(View.GONE);
                    keyword="";
                }else {
                    btnSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                onBackPressed();
                break;
            case R.id.btn_search:
                // Old results are removed from view before the request, so a search with no hits
                // leaves no stale rows; page resets so the answer is handled as page 1.
                list.clear();
                if (myLiveBaseAdapter != null) {
                    myLiveBaseAdapter.notifyDataSetChanged();
                }
                page = 1;
                keyword=searchEt.getText().toString().trim();
                colseSoftInputMethod(btnSearch);
                livingListsPresenter.getLivingLists(uid, country_id, hot_id, "", "", page, pageNum, listview, keyword);
                break;
        }
    }

    @Override
    public void showLoad() {
        showLoad(this, getString(R.string.loading));
    }

    @Override
    public void closeLoadP() {
        closeLoad();
    }

    @Override
    public void parseJson(String json) {
        // A result of "201" empties the list only on page 1. The empty view appears only if
        // nothing is loaded, so earlier pages stay visible.
        String resule = JSON.parseObject(json).getString("result");
        if (resule.equals("201")) {
            if (page == 1) {
                list.clear();
                if (myLiveBaseAdapter != null) {
                    myLiveBaseAdapter.notifyDataSetChanged();
                }
            }
            if (list.size() <= 0) {
                emptyGift.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
        } else {
            emptyGift.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            // Any other result is parsed as a LivingListBean and its rows appended after the page
            // 1 clear, e.g. page 3 with ten rows grows the list from 20 to 30.
            livingListBean = JSON.parseObject(json, LivingListBean.class);
            if (page == 1) {
                list.clear();
            }
            setAdapter(livingListBean);
        }
    }


    private void setAdapter(LivingListBean livingListBean) {
        // A null bean adds no rows but still refreshes the adapter.
        if (livingListBean != null) {
            for (LivingListBean.DataBean dataBean : livingListBean.data) {
                list.add(dataBean);
            }
        }
        // The adapter is created and attached with the shared list on the first data only.
        if (myLiveBaseAdapter == null) {
            myLiveBaseAdapter = new MyLiveBaseAdapter(this, list, mFlag,"serarch");
            listview.setAdapter(myLiveBaseAdapter);
        }
        myLiveBaseAdapter.notifyDataSetChanged();

    }

    @Override
    public void closerefresh(PullToRefreshListView listview) {
        // Stops the pull animation and dismisses the load dialog once a request ends.
        listview.onRefreshComplete();
        closeLoad();
    }

    @Override
    public void parseCityJson(String json) {

    }

    /**
     * 设置下拉刷新上拉加载
     * @param mark
     */
    public void setRefreshLists(final String mark) {
        // The proxy is kept so both pull handlers can update the last-updated label.
        loadingLayoutProxy =listview.getLoadingLayoutProxy();
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reads the time of the previous refresh, defaulting to now, then stores now; the
                // label shows the previous time, so refreshes at 10:00 and 10:05 make the second
                // show 10:00.
                String refresh_time = PreferencesUtils.getString(SearchLiveActivty.this, TAG_refresh, TimeUtils
                        .getFormatDate("yyyy-MM-dd HH:mm"));
                PreferencesUtils.putString(SearchLiveActivty.this, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                //设置最后更新的时间
                loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);

                // Pulling down restarts at page 1 so parseJson replaces the list instead of
                // appending.
                page=1;
                livingListsPresenter.getLivingLists(uid, country_id, hot_id, "2", mark, page, pageNum, listview, keyword);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up asks for the next page, e.g. 1 to 2, which parseJson appends; the
                // label is updated the same way as on pull down.
                page=page + 1;
                initData();
                livingListsPresenter.getLivingLists(uid, country_id, hot_id, "2", mark, page, pageNum, listview, keyword);
            }
        });
    }
    private void initData() {
        String refresh_time = PreferencesUtils.getString(this, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(this, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
    }
    /**
     * 关闭软键盘
     * @param v
     **/
    public void colseSoftInputMethod(View v) {
        // A null view is ignored; otherwise the keyboard is hidden for the window the view belongs
        // to.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}

/*
 * Search screen for either house listings or trade cases, chosen by the integer houstypeever read
 * from the fragment arguments: 1 and 2 search houses, 3 searches cases. House searches call
 * TradeCaseEngine with a ResponseListener, parse the reply into a SearchHouseBean and pass it to
 * the shared SearchCaseAdapter; the page field decides whether results replace or extend the list.
 * Case searches go out through TradeCaseEngine.searchCases and return later as an EventBus
 * message, which onEventMainThread matches by refresh_requestcode. caseAdapter is created in
 * processLogic, and the click, pull and event handlers all work on that one adapter.
 */
package app.zennonix.customerclient.activity.subpage.tradecase;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.SearchCaseAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.SearchHouseBean;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.engine.TradeCaseEngine;
import app.zennonix.customerclient.listener.ResponseListener;
import app.zennonix.customerclient.view.YListView;

import com.alibaba.fastjson.JSON;
import com.event.EventBus;
import com.event.EventMessage;
import com.view.common.ClearEditText;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/***
 * 案例与房源搜索
 *
 */
public class SearchCasePage extends BaseSubFragment {
    private View title_back_img;
    private ClearEditText search_et;
    /**
     * Last case list delivered by onEventMainThread.
     */
    private ArrayList<TradeCase> tradeCase;
    private Button btn_search;
    private YListView lv_search_list;
    private TextView textView;
    /**
     * Request code passed to searchCases and checked in onEventMainThread, so only replies to this
     * page's case search are handled.
     */
    private int refresh_requestcode = 300024;
    private SearchCaseAdapter caseAdapter;
    private View emptyView = null;
    private LinearLayout empty_hint_ll;
    private TextView empty_hint_tv;
    /**
     * Set by initData once a non-empty keyword has been captured, and nothing in this class sets
     * it back to false. The case search runs only while it is true.
     */
    boolean flag = false;
    private String keywords;
    private SearchHouseBean searchHouseBean;
    /**
     * Current page of paged house results: 1 makes setData2View replace the list, and any higher
     * value makes it append.
     */
    private int page = 1;
    private int houstypeever;//1、2为房源搜索，其余非0值为案例搜索
    /**
     * Page size sent with each paged house request.
     */
    private int page_num = 10;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.search_page, viewGroup, false);
        return view;

    }


    @Override
    protected void findViewById(View view) {
        // getArguments must be non-null; a missing key reads as 0, which selects neither house nor
        // case search here.
        houstypeever = getArguments().getInt("houstypeever");
        title_back_img = view.findViewById(R.id.title_back_img);
        textView = (TextView) view.findViewById(R.id.textView);
        lv_search_list = (YListView) view.findViewById(R.id.lv_search_question_list);
        btn_search = (Button) view.findViewById(R.id.btn_search);
        search_et = (ClearEditText) view.findViewById(R.id.search_et);
        empty_hint_ll = (LinearLayout) view.findViewById(R.id.empty_hint_ll);
        empty_hint_tv = (TextView) view.findViewById(R.id.empty_hint_tv);
        search_et.setHint(mActivity.getResources().getString(R.string.input_serarch_hint));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.title_back_img:
                popBackStack();
                break;

            case R.id.btn_search:

                keywords = search_et.getText().toString();
                // Houses get one unpaged request through gethouslistdata, using the text as typed
                // without trimming.
                if (houstypeever == 1 || houstypeever == 2) {//搜索房源

                    gethouslistdata();

                } else if (houstypeever == 3) {//搜索案例
                    // onEventMainThread closes the dialog when the reply arrives. If initData sent
                    // nothing because no keyword was ever captured, the dialog is closed here at
                    // once.
                    mActivity.showLoadingDialog(getString(R.string.loading));
                    initData(refresh_requestcode);
                    if (!flag) {
                        mActivity.dismissLoadingDialog();
                    }
                }
                // The keyboard is closed for every search tap, whatever houstypeever is.
                mActivity.colseSoftInputMethod(btn_search);
                break;

            default:
                break;
        }
    }

    private void gethouslistdata() {
        // Starts over at page 1 so that setData2View replaces rather than appends.
        page = 1;


        mActivity.showLoadingDialog(getResources()
                .getString(R.string.loading));
        // 转换为接口使用的房源类型
        int type = 0;
        // Maps houstypeever to the type value the endpoint takes: 1 gives 2, 2 gives 3, and
        // anything else stays 0.
        if (houstypeever == 0) {

        } else {
            if (houstypeever == 1) {

                type = 2;
            }
            if (houstypeever == 2) {

                type = 3;
            }
        }

        // This call sends the user id and keywords but no page numbers. getCurrentUser must return
        // a non-null user, since getUid is called on it directly.
        TradeCaseEngine.getInstance().getSearchHouseList(type + "",
                CCApp.getInstance().getCurrentUser().getUid(), keywords,

                new ResponseListener() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            // Dismissed first, inside the try, so the dialog closes even if the
                            // parsing below throws.
                            mActivity.dismissLoadingDialog();
                            // fastjson's get returns the raw value, so this matches only the
                            // string "200". A missing result field makes get return null and the
                            // equals call throw; the catch swallows that and leaves the views
                            // unchanged.
                            if (JSON.parseObject(response).get("result").equals("200")) {
                                searchHouseBean = JSON.parseObject(response, SearchHouseBean.class);
                                mActivity.dismissLoadingDialog();
                                Log.d("房源详情数据", searchHouseBean.toString());
                                setData2View(searchHouseBean);
                            } else {

                                // Any other result shows the empty hint in place of the list.
                                Toast.makeText(mActivity, getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();

                                empty_hint_ll.setVisibility(View.VISIBLE);
                                lv_search_list.setVisibility(View.GONE);
                                empty_hint_tv.setVisibility(View.VISIBLE);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError() {
                        mActivity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Shows the list, reattaches the adapter and hands the house data to it in mode 2: page 1
     * replaces the rows, later pages append. caseAdapter must already have been built by
     * processLogic.
     */
    private void setData2View(SearchHouseBean searchHouseBean) {
        empty_hint_ll.setVisibility(View.GONE);
        lv_search_list.setVisibility(View.VISIBLE);
        lv_search_list.setAdapter(caseAdapter);
        if (page == 1) {
            caseAdapter.resetData(null, searchHouseBean.data, 2);
        } else {
            caseAdapter.addData(null, searchHouseBean.data, 2);
        }
    }


    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field hides the search button, empties the adapter and drops the
                // stored keywords, so later pull-to-load requests send an empty keyword.
                if (TextUtils.isEmpty(s)) {
                    btn_search.setVisibility(View.GONE);
                    // Guards against a text change arriving before the adapter has been built.
                    if (caseAdapter != null) {
                        caseAdapter.resetData(null, null, 2);
                    }

                    keywords = "";
                } else {
                    btn_search.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //列表的监听
        lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The row is read as a TradeCase; the details page receives the case id under
                // "tradeCase" and the whole object under "tradeCaseinfo".
                TradeCase tradeCase = caseAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tradeCase", tradeCase.getCaseid());
                bundle.putSerializable("tradeCaseinfo", tradeCase);
                mActivity.changeSubFragment(SearchCasePage.this, mActivity.fragment_content_id, TradeCaseDetails.class.getName(), bundle);

            }


        });
    }

    private void initData(int requestcode) {

        // A trimmed, non-empty value replaces keywords and sets flag; for example, "  villa "
        // becomes "villa". An empty field leaves both as they were, so a search still runs if an
        // earlier call set flag.
        String str = search_et.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            keywords = str;
            flag = true;
        }

        if (flag) {
            initSearchCase(requestcode);
        }
    }

    private void initSearchCase(int requestcode) {
        CCUser user = CCApp.getInstance().getCurrentUser();
        // Nothing is returned here; the result arrives later on the EventBus, tagged with
        // requestcode.
        TradeCaseEngine.getInstance().searchCases(mActivity, requestcode, user.getUid(), keywords);

    }

    /**
     * House type for the paged endpoint. processLogic computes it and the pull listeners below
     * read it.
     */
    private int type;

    @Override
    protected void processLogic() {
        empty_hint_ll.setVisibility(View.GONE);
        lv_search_list.setVisibility(View.VISIBLE);
        // Checked first so that a repeated processLogic does not register the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (houstypeever == 0) {

        } else {
            if (houstypeever == 1 || houstypeever == 2) {

                textView.setText("房源搜索");
            } else {

                textView.setText("案例搜索");
            }

        }

        // Puts the held keywords back into the field. On the first run keywords is still null,
        // which shows an empty field.
        search_et.setText(keywords);
        empty_hint_tv.setText("");
        caseAdapter = new SearchCaseAdapter(mActivity, this);

        lv_search_list.setAdapter(caseAdapter);
        // For case search, a request is sent at once if the restored text or an earlier flag
        // allows it.
        if (houstypeever == 3) {
            initData(refresh_requestcode);
        }


        if (houstypeever == 1 || houstypeever == 2) {
            // 转换为接口使用的房源类型
            type = 0;
            if (houstypeever == 0) {

            } else {
                if (houstypeever == 1) {

                    type = 2;
                }
                if (houstypeever == 2) {

                    type = 3;
                }
            }
            // House mode loads more rows by pulling up; pull-down refresh is switched off here.
            lv_search_list.setPullLoadEnable(true);
            lv_search_list
                    .setPullRefreshEnable(false);
            lv_search_list
                    .setXListViewListener(new YListView.IXListViewListener() {
                        @Override
                        public void onRefresh() {// 下拉--刷新
                            // Refresh restarts at page 1 so that setData2View replaces the list.
                            page = 1;//刷新是显示第一页数据

                            // Paged request with the type as a string, keywords, page and
                            // page_num. For example, starting from page 1, the third load-more
                            // asks for page 4 with 10 items.
                            TradeCaseEngine.getInstance().getsearchHouselist(
                                    mActivity, +type + "", keywords, page, page_num,
                                    new ResponseListener() {
                                        @Override
                                        public void onSuccess(String response) {

                                            try {
                                                mActivity.dismissLoadingDialog();
                                                if (JSON.parseObject(response).get("result").equals("200")) {
                                                    searchHouseBean = JSON.parseObject(response, SearchHouseBean.class);
                                                    mActivity.dismissLoadingDialog();
                                                    Log.d("房源详情数据", searchHouseBean.toString());
                                                    setData2View(searchHouseBean);
                                                } else {

                                                    Toast.makeText(mActivity, getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                                                    empty_hint_ll.setVisibility(View.VISIBLE);
                                                    lv_search_list.setVisibility(View.GONE);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }

                                        }

                                        // A failed refresh leaves page at 1 and the current rows
                                        // on screen.
                                        @Override
                                        public void onError() {
                                        }
                                    });

                        }

                        @Override
                        public void onLoadMore() {// 上拉加载更多
                            // Advanced before the request so that setData2View appends; onError
                            // steps it back.
                            page++;
                            TradeCaseEngine.getInstance().getsearchHouselist(
                                    mActivity, +type + "", keywords, page, page_num,
                                    new ResponseListener() {
                                        @Override
                                        public void onSuccess(String response) {
                                            // Stops the footer loading state before parsing, so it
                                            // ends even if parsing throws.
                                            lv_search_list.stopLoadMore();
                                            try {
                                                mActivity.dismissLoadingDialog();
                                                if (JSON.parseObject(response).get("result").equals("200")) {
                                                    searchHouseBean = JSON.parseObject(response, SearchHouseBean.class);
                                                    mActivity.dismissLoadingDialog();
                                                    Log.d("房源详情数据", searchHouseBean.toString());
                                                    setData2View(searchHouseBean);
                                                } else {

                                                    Toast.makeText(mActivity, getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                                                    // A page without data hides the list only when
                                                    // nothing was loaded before, so earlier pages stay
                                                    // visible.
                                                    if (caseAdapter.getCount() == 0) {
                                                        empty_hint_ll.setVisibility(View.VISIBLE);
                                                        lv_search_list.setVisibility(View.GONE);
                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }

                                        }

                                        @Override
                                        public void onError() {
                                            // Undoes the increment so that the next pull asks for
                                            // the same page again.
                                            page--;
                                            lv_search_list.stopLoadMore();
                                        }
                                    });

                        }
                    });


        } else if (houstypeever == 3) {

        }


    }


    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();

        // Only events with this page's request code and the TradeCaseEngine tag are handled; any
        // other message on the bus is ignored.
        if (requestCode == refresh_requestcode && event.getType().equals(TradeCaseEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                // On success the bundle carries the case list under "tradeCase". It replaces the
                // adapter's rows in mode 3, together with the keywords used for the search, and
                // the adapter is set on the list again.
                tradeCase = (ArrayList<TradeCase>) event.getBundle().getSerializable("tradeCase");
                empty_hint_ll.setVisibility(View.GONE);
                lv_search_list.setVisibility(View.VISIBLE);
                caseAdapter.resetData(tradeCase, null, 3);
                caseAdapter.setKeyWords(keywords);
                lv_search_list.setAdapter(caseAdapter);
            } else {
                // A failed case search shows the empty hint and hides the list.
                empty_hint_ll.setVisibility(View.VISIBLE);
                lv_search_list.setVisibility(View.GONE);
            }
        }

    }

}

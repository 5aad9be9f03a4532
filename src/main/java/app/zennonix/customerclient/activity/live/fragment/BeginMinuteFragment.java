/*
 * Shows a paged, pull-to-refresh list of live entries with two filters: an area popup with country
 * and city grids, and a type popup. List requests go through LivingListsPresenter, which receives
 * this fragment as its view; parseJson fills the shared list and its adapter, and parseCityJson
 * stores the countries that the area popup shows. The filter state (country_id, hot_id, type and
 * page) is kept in fields that the list requests read. So any filter change resets page to 1 and
 * clears the list before it requests again.
 */
package app.zennonix.customerclient.activity.live.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseFragment2;
import app.zennonix.customerclient.activity.live.activity.LiveListActivity;
import app.zennonix.customerclient.activity.live.presenter.ILivingListsView;
import app.zennonix.customerclient.activity.live.presenter.LivingListsPresenter;
import app.zennonix.customerclient.adapter.CityListAdapter;
import app.zennonix.customerclient.adapter.live.City_Live_Adapter;
import app.zennonix.customerclient.adapter.live.Country_Live_Adapter;
import app.zennonix.customerclient.adapter.live.MyLiveBaseAdapter;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.LivingListBean;
import app.zennonix.customerclient.bean.OpenCountryEntity1;
import app.zennonix.customerclient.view.PopuSelectType;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.util.ListUtils;
import com.util.PreferencesUtils;
import com.util.TimeUtils;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class BeginMinuteFragment extends BaseFragment2 implements ILivingListsView,View.OnClickListener {
    private LivingListsPresenter livingListsPresenter;
    private List<LivingListBean.DataBean> list = new ArrayList<LivingListBean.DataBean>();
    private LivingListBean livingListBean;
    private MyLiveBaseAdapter myLiveBaseAdapter;
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    @Bind(R.id.empty_gift)
    LinearLayout empty_gift;
    /**
     * Passed with page to every list request; page starts at 1, a pull-down sets it back to 1 and
     * each pull-up adds one.
     */
    private int pageNum = 10;
    private int page = 1;
    @Bind(R.id.sort_1)
    LinearLayout sort_1;
    @Bind(R.id.sort_2)
    LinearLayout sort_2;
    //选择时间
    @Bind(R.id.tv_select)
    TextView tv_select;
    //选择地区
    @Bind(R.id.tv_area)
    TextView tv_area;
    @Bind(R.id.iv_area)
    ImageView ivArea;
    @Bind(R.id.iv_type)
    ImageView ivType;

    private String type;
    private PopuSelectType popuSelectType;
    private LinearLayout  ll_gridview, ll_listview, ll_bottom,ll_main;
    private PopupWindow popupWindow;
    private TextView tv_reset, tv_sure, tv_city, listview_tv_reset, listview_tv_sure, tv_cancel;
    private Country_Live_Adapter country_adapter;
    private City_Live_Adapter city_adapter;
    private RelativeLayout re_city;
    private String country_id;
    // 热点ID
    private String hot_id;
    private List<OpenCountryEntity1> datalist;
    private ArrayList<OpenCountryEntity1> openCountryEntities = null;
    private List<Cities> cities;
    private CityListAdapter cityListAdapter;
    private ILoadingLayout loadingLayoutProxy;
    private LiveListActivity liveListActivity;
    //网络请求关键字
    private String keyword;
    public static int city_requestcode = 100043;
    public static int refresh_requestcode = 300010;
    private String mFlag = "mFlags";
    private String TAG_refresh = "Live";
    @Override
    public int getContentLayout() {
        return R.layout.living_lists_fragment;
    }

    @Override
    protected void bindPresenter() {
        livingListsPresenter = new LivingListsPresenter(getActivity(), this);
    }

    @Override
    protected void initToolbar() {

    }

    /**
     * Runs after the views are bound and the presenter exists: it wires the two filter tabs, loads
     * page 1 with no type filter and asks the presenter for the opened cities.
     */
    @Override
    public void initdata(Bundle arguments) {
        sort_1.setOnClickListener(this);
        sort_2.setOnClickListener(this);
        setRefreshLists("");
        livingListsPresenter.getOpenedCity(getActivity(),"1");
    }

    /**
     * Every call replaces the refresh listener, so later pulls reuse the type passed here, not the
     * type field. onRefreshComplete clears any pull indicator still showing before the new
     * listener takes over.
     */
    public void setRefreshLists( final String type) {
        // Stored here because initData uses it as its context, so initData only works after this
        // method has run once.
        liveListActivity = (LiveListActivity) getActivity();
        loadingLayoutProxy = listview.getLoadingLayoutProxy();
        page = 1;
        livingListsPresenter.getLivingLists("", country_id,hot_id,"2", type,page, pageNum, listview,keyword);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label shows the time saved by the previous pull, and the current time is
                // saved for the next one; on the very first pull both are the current time.
                String refresh_time = PreferencesUtils.getString(getActivity(), TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                PreferencesUtils.putString(getActivity(),TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update)+refresh_time);
                page = 1;
                livingListsPresenter.getLivingLists("", country_id,hot_id,"2", type, page, pageNum, listview, keyword);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The page is raised before the request, so a pull-up after page 1 asks for page
                // 2, and parseJson then appends rather than clears, since page is no longer 1.
                page ++;
                initData();
                livingListsPresenter.getLivingLists("", country_id,hot_id,"2", type, page, pageNum, listview, keyword);
            }
        });
    }

    /**
     * Same label update as the pull-down handler, but it uses the activity saved in
     * setRefreshLists as the preferences context.
     */
    private void initData(){
        String refresh_time = PreferencesUtils.getString(liveListActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(liveListActivity,TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update)+refresh_time);
    }
    /**
     * Ends the pull indicator on the list that is passed in; the list requests hand the presenter
     * this fragment's listview.
     */
    @Override
    public void closerefresh(PullToRefreshListView listview) {
        listview.onRefreshComplete();
    }

    @Override
    public void parseCityJson(String json) {
        try {
            JSONObject jb = JSON.parseObject(json);
            if (jb.getIntValue("result") == CCConstants.REQUEST_OK) {
                List<OpenCountryEntity1> data
                        = JSON.parseArray(jb.getJSONArray("data").toString(), OpenCountryEntity1.class);
                openCountryEntities = new ArrayList<OpenCountryEntity1>();
                if (!ListUtils.isEmpty(data)) {
                    openCountryEntities.addAll(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoad() {

    }

    @Override
    public void closeLoadP() {

    }

    /**
     * Decides what the response means for the current page. With result "201" on page 1, the list
     * is cleared and the empty view replaces it. With "201" on a later page, the rows already
     * loaded stay and the list stays visible. Any other result is parsed as a LivingListBean: page
     * 1 replaces the rows and later pages append to them.
     */
    @Override
    public void parseJson(String json) {
        if(JSON.parseObject(json).getString("result").equals("201")){
            if (page == 1) {
                list.clear();
                // The adapter is told at once so it doesn't keep drawing rows that were just
                // removed from the list.
                if (myLiveBaseAdapter != null) {
                    myLiveBaseAdapter.notifyDataSetChanged();
                }
            }
            // Only empty when page 1 was just cleared, or when nothing was loaded before, so a
            // "201" on a later page after some rows never hides the list.
            if(list.size() <= 0){
                empty_gift.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
        }else{
            if(page == 1){
                list.clear();
            }
            empty_gift.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            livingListBean = JSON.parseObject(json, LivingListBean.class);
            setAdapter(livingListBean);
        }
    }

    /**
     * Appends each DataBean of the response to the shared list. The adapter is created and
     * attached only on the first call; later calls only notify it, so the rows from every page
     * stay in one list.
     */
    private void setAdapter(LivingListBean livingListBean) {
        if(livingListBean!=null) {
            for (LivingListBean.DataBean dataBean : livingListBean.data) {
                list.add(dataBean);
            }
        }
        if (myLiveBaseAdapter == null) {
            myLiveBaseAdapter = new MyLiveBaseAdapter(getActivity(), 1, list);
            listview.setAdapter(myLiveBaseAdapter);
        }
        myLiveBaseAdapter.notifyDataSetChanged();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the two tab clicks and the buttons of the area popup. The popup's other views
        // register this listener too, but their ids fall through without a case.
        switch (view.getId()){
            case R.id.sort_1:
                tv_area.setTextColor(getActivity().getResources().getColor(R.color.btn_blue));
                tv_select.setTextColor(getActivity().getResources().getColor(R.color.gray));
                // initpop inflates a new popup view on every tap of this tab, so the country and
                // city grids are rebuilt from the current data each time.
                initpop(view);
                tv_area.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                ivArea.setImageResource(R.drawable.icon_up);
                break;
            case R.id.sort_2:
                tv_area.setTextColor(getActivity().getResources().getColor(R.color.gray));
                tv_select.setTextColor(getActivity().getResources().getColor(R.color.btn_blue));
                ivType.setImageResource(R.drawable.icon_up);
                // The type popup is created once and reused; its item listener reads getItem()
                // each time it fires.
                if (popuSelectType == null) {
                    popuSelectType = new PopuSelectType(getActivity(), new PopuSelectType.OnPopWindowItemOnClick() {
                        @Override
                        public void setOnItemListener() {
                            list.clear();
                            if (myLiveBaseAdapter != null) {
                                myLiveBaseAdapter.notifyDataSetChanged();
                            }
                            // getItem() of -1 is ignored; 0 to 3 map to the type values "", "1",
                            // "2" and "3". For example, item 2 loads page 1 with "2" and saves "2"
                            // in the type field, which the area popup's confirm button later
                            // sends.
                            if(popuSelectType.getItem()!=-1) {
                                if (popuSelectType.getItem() == 0) {
                                    Log.e("mPosition", popuSelectType.getItem() + "");
                                    setRefreshLists("");
                                    type = "";
                                } else if (popuSelectType.getItem() == 1) {
                                    Log.e("mPosition", popuSelectType.getItem() + "");
                                    setRefreshLists("1");
                                    type = "1";
                                } else if (popuSelectType.getItem() == 2) {
                                    Log.e("mPosition", popuSelectType.getItem() + "");
                                    setRefreshLists("2");
                                    type = "2";
                                } else if (popuSelectType.getItem() == 3) {
                                    Log.e("mPosition", popuSelectType.getItem() + "");
                                    setRefreshLists("3");
                                    type = "3";
                                }
                            }
                        }
                    });
                }
                // Guards against showing the popup a second time while it is already open.
                if (!popuSelectType.isShowing()) {
                    popuSelectType.showAsDropDown(sort_2);
                }
                // Reset on each tap: when the popup closes, the tab returns to gray text and the
                // down arrow.
                popuSelectType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_select.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        ivType.setImageResource(R.drawable.icon_down);
                    }
                });
                break;
            // Unchecks both grids, empties the city grid and hides its row, and clears both ids,
            // so the next confirm sends empty country and hot ids.
            case R.id.tv_reset:
                country_adapter.resetCheck();
                city_adapter.resetCheck();
                city_adapter.resetData(null);
                re_city.setVisibility(View.GONE);
                country_id = "";
                hot_id = "";
                break;
            case R.id.tv_sure:
            // Clearing and notifying before dismissal makes the old rows disappear at once, before
            // the filtered page 1 arrives.
            list.clear();
            if (myLiveBaseAdapter != null) {
                myLiveBaseAdapter.notifyDataSetChanged();
            }
            popupWindow.dismiss();
            // Requests page 1 with the type field and the chosen ids. The list was cleared
            // just above, so results start fresh.
            page = 1;
            livingListsPresenter.getLivingLists("", country_id,hot_id,"2", type, page, pageNum, listview,keyword);
            break;

        }
    }
    private int lastCoutryPosition = 0;

    private int lastCityPosition = 0;

    /**
     * Builds the area popup from pop_agent on each call, reusing one PopupWindow object across
     * calls. It shows the popup below sort_1 and fills the country grid from openCountryEntities.
     * Choosing a country fills the city grid from that country's cities.
     */
    private void initpop(View view) {
        if (popupWindow == null){
            popupWindow = new PopupWindow();
        }
        View mMenuView = null;
        mMenuView = View.inflate(getActivity(), R.layout.pop_agent, null);
        GridView grid_country = (GridView) mMenuView.findViewById(R.id.grid_country);
        GridView grid_city = (GridView) mMenuView.findViewById(R.id.grid_city);
        ll_main = (LinearLayout)mMenuView.findViewById(R.id.ll_main);
        ll_gridview = (LinearLayout) mMenuView.findViewById(R.id.ll_gridview);
        ll_listview = (LinearLayout) mMenuView.findViewById(R.id.ll_listview);
        ll_bottom = (LinearLayout) mMenuView.findViewById(R.id.ll_bottom);
        re_city = (RelativeLayout)mMenuView.findViewById(R.id.re_city);
        tv_reset = (TextView) mMenuView.findViewById(R.id.tv_reset);
        tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
        tv_city = (TextView) mMenuView.findViewById(R.id.tv_city);
        // The "all" entry, the arrow and the city label are hidden, so the popup shows only the
        // grids and the buttons.
        mMenuView.findViewById(R.id.tv_all).setVisibility(View.GONE);
        mMenuView.findViewById(R.id.left_jiantou).setVisibility(View.GONE);
        tv_city.setVisibility(View.GONE);
        listview_tv_reset = (TextView) mMenuView.findViewById(R.id.listview_tv_reset);
        listview_tv_sure = (TextView) mMenuView.findViewById(R.id.listview_tv_sure);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        ListView listView = (ListView) mMenuView.findViewById(R.id.listview);
        popupWindow.setContentView(mMenuView);
        //设置宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.mystyle);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(sort_1);
        // The adapter is given openCountryEntities, so the checked flags set by the grid clicks
        // are stored on the same entities and are still set when the popup is rebuilt.
        country_adapter = new Country_Live_Adapter(getActivity());
        country_adapter.resetData(openCountryEntities);
        grid_country.setAdapter(country_adapter);
        grid_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a different country clears hot_id and resets lastCityPosition to 0, so a
                // city id from the previous country is never sent with the new one. Picking the
                // same position again keeps both.
                country_id = openCountryEntities.get(position).city_id;
                if (position != lastCoutryPosition) {
                    hot_id = "";
                    lastCityPosition = 0;
                }
                // Unchecks the previous position before checking the new one. For example, going
                // from 0 to 3 leaves entry 0 unchecked and entry 3 checked, and lastCoutryPosition
                // becomes 3.
                openCountryEntities.get(lastCoutryPosition).setIsChecked(false);
                openCountryEntities.get(position).setIsChecked(true);
                lastCoutryPosition = position;
                country_adapter.resetData(openCountryEntities);
                country_adapter.notifyDataSetChanged();
                List<OpenCountryEntity1> country_adapterList = country_adapter.getCheckList();
                if (!ListUtils.isEmpty(country_adapterList)) {
                    re_city.setVisibility(View.VISIBLE);
                    cities = new ArrayList<Cities>();
                    // resetData runs on every pass, so the final call holds the cities of all
                    // checked countries collected so far.
                    for (int k = 0;k<country_adapterList.size();k++) {
                        if (!ListUtils.isEmpty(country_adapterList.get(k).getCities())) {
                            cities.addAll(country_adapterList.get(k).getCities());
                        }
                        city_adapter.resetData(cities);
                    }
                } else {
                    city_adapter.resetData(null);
                    re_city.setVisibility(View.GONE);
                }

            }
        });

        // Created before any grid item can be tapped, so the country click handler above finds it
        // set.
        city_adapter = new City_Live_Adapter(getActivity(),tv_city);
        grid_city.setAdapter(city_adapter);
        grid_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the cities field filled by the country click handler, and keeps one
                // city checked by the same uncheck-then-check steps as the country grid.
                hot_id = cities.get(position).getCity_id();
                            cities.get(lastCityPosition).setIsChecked(false);
                            cities.get(position).setIsChecked(true);
                            lastCityPosition = position;
                            city_adapter.resetData(cities);
                            city_adapter.notifyDataSetChanged();
            }
        });
        ll_main.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        re_city.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        listview_tv_reset.setOnClickListener(this);
        listview_tv_sure.setOnClickListener(this);
        // Closing the popup in any way returns the area tab to gray text and the down arrow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_area.setTextColor(Color.GRAY);
                ivArea.setImageResource(R.drawable.icon_down);
            }
        });
        if (!ListUtils.isEmpty(datalist)) {
            // Caps the grid at 10 countries: a list of 7 is shown whole, while a list of 25 shows
            // only its first 10.
            if (datalist.size()<10) {
                country_adapter.resetData(datalist);
            }else {
                List<OpenCountryEntity1> countryEntities = new ArrayList<OpenCountryEntity1>();
                for (int i = 0; i < 10; i++) {
                    countryEntities.add(datalist.get(i));
                }
                country_adapter.resetData(countryEntities);
            }
        }
        // When the popup is rebuilt, the city row reappears if the adapter already reports checked
        // countries from an earlier pick. These cities go into a local list, while the cities
        // field is only refilled by a new country tap.
        List<OpenCountryEntity1> country_adapterList = country_adapter.getCheckList();
        if (!ListUtils.isEmpty(country_adapterList)) {
            re_city.setVisibility(View.VISIBLE);
            List<Cities> cities = new ArrayList<Cities>();
            for (int i = 0; i < country_adapterList.size(); i++) {
                if (!ListUtils.isEmpty(country_adapterList.get(i).getCities())) {
                    cities.addAll(country_adapterList.get(i).getCities());
                }
                city_adapter.resetData(cities);
            }
        } else {
            city_adapter.resetData(null);
            re_city.setVisibility(View.GONE);
        }

    }
}

/*
 * Shows a paged list of live entries with pull-to-refresh at both ends, and two filter popups
 * above the list that narrow each request. Every list request goes through LivingListsPresenter
 * and carries country_id, hot_id, a type string, page, pageNum and keyword. parseJson, the view
 * callback for list replies, clears the shared row list on page 1 and appends to it otherwise. The
 * area popup builds a country grid from openCountryEntities, which parseCityJson fills, and a city
 * grid from the checked countries; tapping them sets country_id and hot_id, and its confirm button
 * re-requests page 1. The type popup maps its choice to a type string and restarts paging through
 * setRefreshLists.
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
import butterknife.ButterKnife;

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

public class LivingFragment extends BaseFragment2 implements ILivingListsView,View.OnClickListener{
    /**
     * Rows shown by the list, passed to MyLiveBaseAdapter when the adapter is created. Every reset
     * clears this object in place and never replaces it, so the object handed to the adapter stays
     * the one being filled.
     */
    private List<LivingListBean.DataBean> list = new ArrayList<LivingListBean.DataBean>();
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    private MyLiveBaseAdapter myLiveBaseAdapter;
    private LivingListsPresenter livingListsPresenter;
    private ILoadingLayout loadingLayoutProxy;
    /**
     * Last type chosen in the type popup, sent by the area popup's confirm button. It starts null,
     * so confirming before any type choice sends null rather than "".
     */
    private String type;
    /**
     * Page size sent with every request; page is 1-based, reset to 1 on each fresh load and
     * incremented on each pull-up.
     */
    private int pageNum = 10;
    private int page = 1;
    private LivingListBean livingListBean;

    private PopuSelectType popuSelectType;
    @Bind(R.id.iv_area)
    ImageView ivArea;
    @Bind(R.id.iv_type)
    ImageView ivType;
    private PopupWindow popupWindow;
    private LinearLayout ll_main,ll_gridview, ll_listview, ll_bottom;
    private RelativeLayout re_city;
    private TextView tv_reset, tv_sure, tv_city;
    @Bind(R.id.tv_area)
    TextView tv_area;
    @Bind(R.id.tv_select)
    TextView tv_select;
    //区域选项
    private TextView listview_tv_reset, listview_tv_sure, tv_cancel;

    //开放城市
    private ArrayList<OpenCountryEntity1> openCountryEntities = null;
    private Country_Live_Adapter country_adapter;
    private City_Live_Adapter city_adapter;
    private List<OpenCountryEntity1> datalist;
    @Bind(R.id.sort_1)
    LinearLayout sort_1;
    @Bind(R.id.sort_2)
    LinearLayout sort_2;
    private List<Cities> cities;
    /**
     * Index of the currently checked country, or city, so the next tap can uncheck it before
     * checking the new one.
     */
    private int lastCoutryPosition = 0;
    private int lastCityPosition = 0;
    /**
     * Filter ids sent with every request. They start null, are set by grid taps and are set to ""
     * by the reset button.
     */
    private String country_id;
    private String hot_id;

    private LiveListActivity liveListActivity;

    @Bind(R.id.empty_gift)
    LinearLayout  empty_gift;
    private String TAG_refresh="Live";
    @Override
    public void initdata(Bundle args) {
        ButterKnife.bind(getActivity());

        sort_1.setOnClickListener(this);
        sort_2.setOnClickListener(this);

        setRefreshLists("");
        livingListsPresenter.getOpenedCity(getActivity(), "1");
    }
    private String keyword;
    /**
     * Requests page 1 with the given type and installs a refresh listener that reuses
     * stype on every pull. liveListActivity and loadingLayoutProxy
     * are set here because initData relies on both.
     */
    public void setRefreshLists(String stype){
        liveListActivity = (LiveListActivity) getActivity();
        loadingLayoutProxy = listview.getLoadingLayoutProxy();
        // Each call restarts paging, so a new type never continues from the page count of the
        // previous type.
        page = 1;
        livingListsPresenter.getLivingLists("",country_id,hot_id,"3",stype,page,pageNum,listview,keyword);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();
        // The listener is replaced on every call, so later pulls use the stype of the most recent
        // call; for example, after setRefreshLists("2"), a pull-up requests page 2 with type "2".
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reads the previously stored time before overwriting it with now, so the label
                // shows when the last refresh happened; if nothing is stored yet, the default is
                // the current time.
                String refresh_time = PreferencesUtils.getString(getActivity(), TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                PreferencesUtils.putString(getActivity(), TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
                page=1;
                livingListsPresenter.getLivingLists("",country_id,hot_id,"3",stype,page,pageNum,listview,keyword);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. initData only updates the "last
                // updated" label, the same way pull-down does.
                page++;
                initData();
                livingListsPresenter.getLivingLists("",country_id,hot_id,"3",stype,page,pageNum,listview,keyword);
            }
        });
    }

    /**
     * Same label update as pull-down, but it uses the activity cached in setRefreshLists, so it
     * needs that method to have run first.
     */
    private void initData() {
        String refresh_time = PreferencesUtils.getString(liveListActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(liveListActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
    }



    @Override
    public int getContentLayout() {
        return R.layout.living_lists_fragment;
    }

    @Override
    protected void bindPresenter() {
        // initdata and setRefreshLists both call into livingListsPresenter, so this must have run
        // before either of them.
        livingListsPresenter = new LivingListsPresenter(getActivity(),this);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void showLoad() {

    }

    @Override
    public void closeLoadP() {

    }

    @Override
    public void parseJson(String json) {
        if(JSON.parseObject(json).getString("result").equals("201")){
            if (page == 1) {
                list.clear();
                if (myLiveBaseAdapter != null) {
                    myLiveBaseAdapter.notifyDataSetChanged();
                }
            }

            if (list.size()<=0){
                empty_gift.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }

        }else {
            empty_gift.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            livingListBean = JSON.parseObject(json, LivingListBean.class);
            // A fresh first page replaces the earlier rows instead of adding to them.
            if (page == 1) {
                list.clear();
            }
            setAdapter(livingListBean);
            listview.onRefreshComplete();
        }

    }

    @Override
    public void closerefresh(PullToRefreshListView ListView) {
        ListView.onRefreshComplete();
    }

    @Override
    public void parseCityJson(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            int result = jsonObject.getIntValue("result");
            if (result == CCConstants.REQUEST_OK) {
                List<OpenCountryEntity1> mList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), OpenCountryEntity1.class);
                openCountryEntities = new ArrayList<>();
                if (!ListUtils.isEmpty(mList)) {
                    openCountryEntities.addAll(mList);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the page's rows to the shared list. It creates the adapter once, on the first page
     * received, and afterwards only notifies it. A null bean adds nothing but still triggers a
     * notify.
     */
    private void setAdapter(LivingListBean livingListBean) {
        if (livingListBean!=null){
            for (LivingListBean.DataBean dataBean:livingListBean.data){
                list.add(dataBean);
            }
        }

        if (myLiveBaseAdapter == null){
            myLiveBaseAdapter = new MyLiveBaseAdapter(getActivity(),3,list);
            listview.setAdapter(myLiveBaseAdapter);
        }
        myLiveBaseAdapter.notifyDataSetChanged();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }
    private CityListAdapter cityListAdapter;

    private String mFlag = "mFlags";
    public static int city_requestcode = 100043;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_1:
                tv_area.setTextColor(getActivity().getResources().getColor(R.color.btn_blue));
                tv_select.setTextColor(getActivity().getResources().getColor(R.color.gray));

                //区域
                initpop(v);

                tv_area.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                ivArea.setImageResource(R.drawable.icon_up);


                break;

            case R.id.sort_2:
                tv_area.setTextColor(getActivity().getResources().getColor(R.color.gray));
                tv_select.setTextColor(getActivity().getResources().getColor(R.color.btn_blue));
                ivType.setImageResource(R.drawable.icon_up);


                // The type popup is built once and reused. Its callback always clears the rows. It
                // maps item 0 to "", 1 to "1", 2 to "2" and 3 to "3", restarts paging with that
                // type and records it in type. An item of -1 only clears the rows.
                if(popuSelectType == null) {
                    popuSelectType = new PopuSelectType(getActivity(),new PopuSelectType.OnPopWindowItemOnClick() {
                        @Override
                        public void setOnItemListener() {
                            list.clear();
                            if (myLiveBaseAdapter != null) {
                                myLiveBaseAdapter.notifyDataSetChanged();
                            }
                            if (popuSelectType.getItem()!=-1){
                                if (popuSelectType.getItem()==0){
                                    Log.e("mPosition",""+popuSelectType.getItem());
                                    setRefreshLists("");
                                    // type is assigned after the request, which is harmless
                                    // because setRefreshLists uses its parameter, not this field.
                                    type = "";
                                }else if (popuSelectType.getItem()==1){
                                    Log.e("mPosition",""+popuSelectType.getItem());
                                    setRefreshLists("1");
                                    type = "1";
                                }else if (popuSelectType.getItem()==2){
                                    Log.e("mPosition",""+popuSelectType.getItem());
                                    setRefreshLists("2");
                                    type = "2";
                                }else if (popuSelectType.getItem()==3){
                                    Log.e("mPosition",""+popuSelectType.getItem());
                                    setRefreshLists("3");
                                    type = "3";
                                }

                            }

                        }
                    });

                }

                // Prevents a second showAsDropDown on a popup that is already open.
                if(!popuSelectType.isShowing()) {
                    popuSelectType.showAsDropDown(sort_2);

                }
                // Set on every tab click. When the popup closes, it restores the gray text and the
                // down arrow.
                popuSelectType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_select.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        ivType.setImageResource(R.drawable.icon_down);

                    }
                });
                break;

            // Unchecks both grids, empties the city grid and clears both ids to "". No request is
            // made until confirm is pressed.
            case R.id.tv_reset://重置
                country_adapter.resetCheck();
                city_adapter.resetCheck();
                city_adapter.resetData(null);
                re_city.setVisibility(View.GONE);

                country_id = "";
                hot_id = "";
                break;
            // Clears rows, closes the area popup and requests page 1 with the current filters and
            // type.
            case R.id.tv_sure://确定
                list.clear();
                if (myLiveBaseAdapter != null) {
                    myLiveBaseAdapter.notifyDataSetChanged();
                }
                popupWindow.dismiss();
                page = 1;
                // Sends the type field here, whereas pull gestures send the stype captured by the
                // last setRefreshLists call; the type popup keeps the two equal.
                livingListsPresenter.getLivingLists("",country_id,hot_id,"3",type,page,pageNum,listview,keyword);


                break;
            default:
                break;

        }
    }


    /**
     * Inflates a new content view every time the area tab is tapped, reuses one PopupWindow, and
     * creates new grid adapters. Checked state carries over only through the isChecked flags on
     * the entity objects themselves.
     */
    private void initpop(final View v) {

        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        View mMenuView = View.inflate(getActivity(),
                R.layout.pop_agent, null);

        GridView grid_country = (GridView) mMenuView.findViewById(R.id.grid_country);
        GridView grid_city = (GridView) mMenuView.findViewById(R.id.grid_city);
        ll_main = (LinearLayout) mMenuView.findViewById(R.id.ll_main);
        ll_gridview = (LinearLayout) mMenuView.findViewById(R.id.ll_gridview);
        ll_listview = (LinearLayout) mMenuView.findViewById(R.id.ll_listview);
        ll_bottom = (LinearLayout) mMenuView.findViewById(R.id.ll_bottom);
        re_city = (RelativeLayout) mMenuView.findViewById(R.id.re_city);
        tv_reset = (TextView) mMenuView.findViewById(R.id.tv_reset);
        tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
        tv_city = (TextView) mMenuView.findViewById(R.id.tv_city);
        mMenuView.findViewById(R.id.tv_all).setVisibility(View.GONE);
        mMenuView.findViewById(R.id.left_jiantou).setVisibility(View.GONE);
        tv_city.setVisibility(View.GONE);
        listview_tv_reset = (TextView) mMenuView.findViewById(R.id.listview_tv_reset);
        listview_tv_sure = (TextView) mMenuView.findViewById(R.id.listview_tv_sure);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        ListView listView = (ListView) mMenuView
                .findViewById(R.id.listview);

        // 设置弹出窗体的View
        popupWindow.setContentView(mMenuView);
        // Full-screen and focusable, so it takes input while open; the fully transparent
        // background lets the list behind show through.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // 设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.mystyle);
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(sort_1);
        country_adapter = new Country_Live_Adapter(getActivity());
        country_adapter.resetData(openCountryEntities);
        grid_country.setAdapter(country_adapter);

        // Example: country 0 is checked and country 2 is tapped. hot_id is cleared and
        // lastCityPosition goes back to 0, because the old city choice belonged to another
        // country. Then 0 is unchecked, 2 is checked and lastCoutryPosition becomes 2. Tapping the
        // same country again keeps hot_id.
        grid_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                country_id = openCountryEntities.get(position).city_id;
                if (position != lastCoutryPosition) {
                    hot_id = "";
                    lastCityPosition = 0;
                }
                openCountryEntities.get(lastCoutryPosition).setIsChecked(false);
                openCountryEntities.get(position).setIsChecked(true);
                lastCoutryPosition = position;
                country_adapter.resetData(openCountryEntities);
                country_adapter.notifyDataSetChanged();
                List<OpenCountryEntity1> country_adapterList = country_adapter.getCheckList();
                if (!ListUtils.isEmpty(country_adapterList)) {
                    re_city.setVisibility(View.VISIBLE);
                    cities = new ArrayList<>();
                    // Collects the cities of every checked country. resetData runs on each pass,
                    // so the grid ends up with the full list after the last pass.
                    for (int k = 0; k < country_adapterList.size(); k++) {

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
        // Assigned after the country listener is registered, which works because that listener
        // only reads city_adapter when a tap happens.
        city_adapter = new City_Live_Adapter(getActivity(), tv_city);
        grid_city.setAdapter(city_adapter);
        grid_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Indexes the cities field built by the country tap handler, not the local list
                // built below when the popup opens.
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
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_area.setTextColor(Color.GRAY);
                ivArea.setImageResource(R.drawable.icon_down);

            }
        });

        // Caps the country grid at ten entries. With 15 entries only indices 0 to 9 are shown;
        // with 7 entries all are shown.
        if (!ListUtils.isEmpty(datalist)) {
            if (datalist.size() < 10) {
                country_adapter.resetData(datalist);
            } else {
                List<OpenCountryEntity1> countryEntities = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    countryEntities.add(datalist.get(i));
                }
                country_adapter.resetData(countryEntities);
            }

        }
        // Fills the city grid from countries already checked, so reopening the popup shows the
        // cities for the earlier country choice. With no checked country, the city section is
        // hidden.
        final List<OpenCountryEntity1> country_adapterList = country_adapter.getCheckList();
        if (!ListUtils.isEmpty(country_adapterList)) {
            re_city.setVisibility(View.VISIBLE);
            List<Cities> cities = new ArrayList<>();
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

/*
 * Shows a paged, pull-to-refresh list of live entries with two filters: a country/city popup and a
 * type popup. Each fetch goes through LivingListsPresenter, which reports back through the
 * ILivingListsView callbacks parseJson, parseCityJson and closerefresh. The shared fields page,
 * country_id, hot_id, type and keyword make up the current query. Page 1 replaces the list, while
 * higher pages append to it. The country list from parseCityJson feeds the area popup, whose grid
 * clicks set country_id and hot_id before tv_sure reloads from page 1.
 */
package app.zennonix.customerclient.activity.live.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Also serves as the click listener for both sort bars and for the area popup's buttons, which
 * onClick tells apart by view id.
 */
public class PlayBackFragment extends BaseFragment2 implements ILivingListsView, View.OnClickListener{
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    @Bind(R.id.empty_gift)
    LinearLayout empty_gift;
    @Bind(R.id.sort_1)
    LinearLayout sort_1;
    @Bind(R.id.sort_2)
    LinearLayout sort_2;
    @Bind(R.id.tv_select)
    TextView tv_select;
    @Bind(R.id.tv_area)
    TextView tv_area;
    @Bind(R.id.iv_area)
    ImageView ivArea;
    @Bind(R.id.iv_type)
    ImageView ivType;
    /**
     * Created once and reused, but its content view is rebuilt each time the area filter opens.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_main, ll_gridview, ll_listview;
    private LinearLayout ll_bottom;
    private CityListAdapter cityListAdapter;
    private PopuSelectType popuSelectType;
    private RelativeLayout re_city;
    private TextView tv_city, listview_tv_reset, listview_tv_sure, tv_cancel,  tv_reset, tv_sure;

    private String keyword;
    private String mFlag = "mFlags";
    /**
     * Preferences key under which the last pull-refresh time is stored.
     */
    private String TAG_refresh="Live";
    public static int city_requestcode = 100043;
    public static int refresh_requestcode = 300000 + 10;
    private List<Cities> cities;
    private Country_Live_Adapter country_adapter;
    private City_Live_Adapter city_adapter;
    private List<OpenCountryEntity1> datalist;
    /**
     * country_id and hot_id hold the area filter sent with each fetch: country_id comes from the
     * chosen country entry and hot_id from the chosen city, and tv_reset sets both to empty
     * strings.
     */
    private String country_id;
    private String hot_id;

    /**
     * Backing list for myLiveBaseAdapter, which is built on this same instance, so clearing or
     * appending here and then calling notifyDataSetChanged updates the screen.
     */
    private List<LivingListBean.DataBean> list = new ArrayList<>();
    /**
     * Sent with page on every fetch. page restarts at 1 for any new query and is incremented by
     * pull-up.
     */
    private int pageNum = 10;
    private int page = 1;
    private MyLiveBaseAdapter myLiveBaseAdapter;

    private LivingListsPresenter livingListsPresenter;
    @Override
    public void initdata(Bundle arguments) {
        sort_1.setOnClickListener(this);
        sort_2.setOnClickListener(this);
        setRefreshLists("");
        livingListsPresenter.getOpenedCity(getActivity(),"1");
    }
    private ArrayList<OpenCountryEntity1> openCountryEntities = null;

    /**筛选刷新*/
    public void setRefreshLists(String type) {
        // Caches the activity and the loading-layout proxy that initData uses, so initData works
        // only after this method has run. The cast requires the host to be a LiveListActivity.
        liveListActivity = (LiveListActivity) getActivity();
        loadingLayoutProxy = listview.getLoadingLayoutProxy();
        // A new filter always starts from the first page, so parseJson replaces the rows instead
        // of appending.
        page = 1;
        livingListsPresenter.getLivingLists("", country_id, hot_id, "1", type, page, pageNum, listview, keyword);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();
        // The listener is replaced on each call and captures this call's type argument, so later
        // pulls keep the filter most recently passed here.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reads the previous refresh time, falling back to now on first use, before
                // overwriting it, so the label shows when the list was last refreshed rather than
                // the current moment.
                String refresh_time = PreferencesUtils.getString(getActivity(), TAG_refresh,
                        TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                PreferencesUtils.putString(getActivity(), TAG_refresh,
                        TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update)
                        + refresh_time);
                page = 1;
                livingListsPresenter.getLivingLists("", country_id, hot_id, "1", type, page, pageNum, listview, keyword);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances before fetching, so parseJson sees page > 1 and appends. For example,
                // after two pulls up the request asks for page 3.
                page++;
                initData();
                livingListsPresenter.getLivingLists("", country_id, hot_id, "1", type, page, pageNum, listview, keyword);
            }
        });
    }
    /**
     * Type filter reused by tv_sure. The type popup sets it to "", "1", "2" or "3" right after
     * calling setRefreshLists with the same value.
     */
    private String type;
    /**
     * Index of the last checked country, used to uncheck that entry before a new one is checked.
     * lastCityPosition plays the same role for cities.
     */
    private int lastCoutryPosition = 0;
    private LivingListBean livingListBean;
    private int lastCityPosition = 0;
    private LiveListActivity liveListActivity;
    private ILoadingLayout loadingLayoutProxy;

    /**
     * Same timestamp swap as pull-down, used by pull-up. It depends on liveListActivity and
     * loadingLayoutProxy having been set in setRefreshLists.
     */
    private void initData() {
        String refresh_time = PreferencesUtils.getString(liveListActivity,TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(liveListActivity,TAG_refresh,TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);

    }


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

    @Override
    public void closerefresh(PullToRefreshListView listview) {
        // Called by the presenter to stop the pull indicator on the given list.
        listview.onRefreshComplete();
    }

    @Override
    public void parseCityJson(String result) {
        // Only a result equal to CCConstants.REQUEST_OK replaces openCountryEntities with a fresh
        // list, which stays empty when data is empty. Any other result, or a caught parse
        // exception, keeps the previous list, which is null until the first success.
        try {
            JSONObject jq = JSON.parseObject(result);
            int re = jq.getIntValue("result");
            List<OpenCountryEntity1> dataa = null;
            if (re == CCConstants.REQUEST_OK) {
                dataa = JSON.parseArray(jq.getJSONArray("data").toString(), OpenCountryEntity1.class);
                openCountryEntities = new ArrayList<>();
                if (!ListUtils.isEmpty(dataa)) {
                    openCountryEntities.addAll(dataa);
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
    @Override
    public void parseJson(String result) {
        // A result string of "201" takes the no-data path. On page 1 the rows are emptied first,
        // and the empty view replaces the list only when no rows remain. A "201" on a later page
        // therefore keeps the rows already loaded and only shows the toast.
        if (JSON.parseObject(result).getString("result").equals("201")) {
            if (page == 1) {
                list.clear();
                if (myLiveBaseAdapter != null) {
                    myLiveBaseAdapter.notifyDataSetChanged();
                }
            }
            if (list.size() <= 0) {
                empty_gift.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
            Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        } else {
            // Any other result is parsed as a page of entries. Page 1 clears the old rows before
            // setAdapter appends, and later pages just append.
            empty_gift.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            livingListBean = JSON.parseObject(result, LivingListBean.class);
            if (page == 1)
                list.clear();
            setAdapter(livingListBean);
        }
    }

    /**
     * 设置listView显示
     *
     * @param livingListBean
     */
    private void setAdapter(LivingListBean livingListBean) {
        // Appends every entry of data to the shared list. A null bean adds nothing but still
        // triggers an adapter refresh.
        if (livingListBean != null) {
            for (LivingListBean.DataBean dataBean : livingListBean.data) {
                list.add(dataBean);
            }
        }
        // The adapter is built once, on the same list instance, so later calls only notify it of
        // changes.
        if (myLiveBaseAdapter == null) {
            myLiveBaseAdapter = new MyLiveBaseAdapter(getActivity(), 2, list);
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
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Highlights the area tab, dims the type tab and opens the area popup. The popup's
            // dismiss listener restores the grey text and the down arrow.
            case R.id.sort_1:
                tv_area.setTextColor(getActivity().getResources().getColor(R.color.btn_blue));
                tv_select.setTextColor(getActivity().getResources().getColor(R.color.gray));
                initpop(v);
                tv_area.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                ivArea.setImageResource(R.drawable.icon_up);
                break;
            case R.id.sort_2:
                tv_area.setTextColor(getActivity().getResources().getColor(R.color.gray));
                tv_select.setTextColor(getActivity().getResources().getColor(R.color.btn_blue));
                // The type popup is built only once. Its callback clears the current rows and
                // reruns the fetch for the chosen item.
                if (popuSelectType == null) {
                    popuSelectType = new PopuSelectType(getActivity(), new PopuSelectType.OnPopWindowItemOnClick() {
                        @Override
                        public void setOnItemListener() {
                            list.clear();
                            if (myLiveBaseAdapter != null) {
                                myLiveBaseAdapter.notifyDataSetChanged();
                            }
                            // Item -1 leaves the list cleared without a new fetch. Items 0 to 3
                            // map to type "", "1", "2" and "3": for example, item 2 calls
                            // setRefreshLists("2") and then stores "2" so tv_sure reuses it.
                            if (popuSelectType.getItem() != -1) {
                                if (popuSelectType.getItem() == 0) {
                                    Log.e("mPosition", "" + popuSelectType.getItem());
                                    setRefreshLists("");
                                    type = "";
                                } else if (popuSelectType.getItem() == 1) {
                                    Log.e("mPosition", "" + popuSelectType.getItem());
                                    setRefreshLists("1");
                                    type = "1";
                                } else if (popuSelectType.getItem() == 2) {
                                    Log.e("mPosition", "" + popuSelectType.getItem());
                                    setRefreshLists("2");
                                    type = "2";
                                } else if (popuSelectType.getItem() == 3) {
                                    Log.e("mPosition", "" + popuSelectType.getItem());
                                    setRefreshLists("3");
                                    type = "3";
                                }
                            }
                        }
                    });
                }
                // Shows the popup only if it is not already open, then installs the dismiss
                // listener that resets the type tab.
                if (!popuSelectType.isShowing()) {
                    popuSelectType.showAsDropDown(sort_2);
                }
                popuSelectType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_select.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        ivType.setImageResource(R.drawable.icon_down);
                    }
                });
                break;
            // Clears the checks and ids and hides the city row but does not fetch. The cleared
            // filter takes effect on tv_sure.
            case R.id.tv_reset:
                // Both adapters are created in initpop, and tv_reset is reachable only inside that
                // popup, so they exist by the time this runs.
                country_adapter.resetCheck();
                city_adapter.resetCheck();
                city_adapter.resetData(null);
                re_city.setVisibility(View.GONE);
                country_id = "";
                hot_id = "";
                break;
            case R.id.tv_sure:
                // Applies the area filter: empties the list, closes the popup and fetches page 1
                // with the current country_id, hot_id and type.
                list.clear();
                if (myLiveBaseAdapter != null) {
                    myLiveBaseAdapter.notifyDataSetChanged();
                }

                popupWindow.dismiss();
                page = 1;
                livingListsPresenter.getLivingLists("", country_id, hot_id, "1", type, page, pageNum, listview, keyword);

                break;
            // The other views registered here (ll_main, re_city, tv_cancel and the listview_tv_
            // buttons) have no action.
            default:
                break;
        }

    }
    private void initpop(View v) {
        // Reuses one PopupWindow, but each opening inflates fresh content and creates new country
        // and city adapters.
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        View mMenuView = View.inflate(getActivity(), R.layout.pop_agent, null);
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
        View all = mMenuView.findViewById(R.id.tv_all);
        all.setVisibility(View.GONE);
        View left_jiantou = mMenuView.findViewById(R.id.left_jiantou);
        left_jiantou.setVisibility(View.GONE);
        tv_city.setVisibility(View.GONE);
        listview_tv_reset = (TextView) mMenuView.findViewById(R.id.listview_tv_reset);
        listview_tv_sure = (TextView) mMenuView.findViewById(R.id.listview_tv_sure);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        ListView view = (ListView) mMenuView.findViewById(R.id.listview);
        popupWindow.setContentView(mMenuView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.mystyle);
        // Transparent background drawable. Together with setFocusable(true), it lets the back key
        // and outside touches close the popup.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(sort_1);
        // The grid starts from the country list loaded by parseCityJson, and the datalist block
        // below may replace it.
        country_adapter = new Country_Live_Adapter(getActivity());
        country_adapter.resetData(openCountryEntities);
        grid_country.setAdapter(country_adapter);
        grid_country.setOnItemClickListener(countryOnItemClickListener);
        city_adapter = new City_Live_Adapter(getActivity(), tv_city);
        grid_city.setAdapter(city_adapter);
        grid_city.setOnItemClickListener(cityOnItemClickListener);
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
        // When datalist has entries, the grid shows at most the first 10. For example, 15 entries
        // keep indices 0 to 9, while 7 entries are shown whole.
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
        // Rebuilds the city grid from the countries reported as checked, so checks set in an
        // earlier opening carry over. If no country is checked, the city row is hidden.
        List<OpenCountryEntity1> country_adapterList = country_adapter.getCheckList();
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
    /**
     * Selecting a country records its city_id as country_id. Choosing a different country also
     * drops the city choice by clearing hot_id and resetting lastCityPosition to 0.
     */
    private AdapterView.OnItemClickListener countryOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //点击先把上一个国家取消，然后设置这个国家
            country_id = openCountryEntities.get(position).city_id;
            if (position != lastCoutryPosition) {
                hot_id = "";
                lastCityPosition = 0;
            }
            // Unchecks the previous country before checking this one, so only one stays checked.
            // Tapping the same country again leaves it checked.
            openCountryEntities.get(lastCoutryPosition).setIsChecked(false);
            openCountryEntities.get(position).setIsChecked(true);

            lastCoutryPosition = position;
            country_adapter.resetData(openCountryEntities);

            /**通知adapter数据改变刷新adapter**/
            country_adapter.notifyDataSetChanged();

            // Collects the cities of the checked countries into the cities field, which
            // cityOnItemClickListener indexes by grid position.
            List<OpenCountryEntity1> country_adapterList = country_adapter.getCheckList();

            if (!ListUtils.isEmpty(country_adapterList)) {
                re_city.setVisibility(View.VISIBLE);
                cities = new ArrayList<>();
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

    };

    /**
     * Records the tapped city's id as hot_id and moves the check mark from lastCityPosition to
     * this position, using the cities list built by the last country click.
     */
    private AdapterView.OnItemClickListener cityOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //点击先把上一个城市取消，然后设置这个城市
            hot_id = cities.get(position).getCity_id();
            cities.get(lastCityPosition).setIsChecked(false);
            cities.get(position).setIsChecked(true);

            lastCityPosition = position;
            city_adapter.resetData(cities);

            /**通知adapter数据改变刷新adapter**/
            city_adapter.notifyDataSetChanged();
        }

    };
}

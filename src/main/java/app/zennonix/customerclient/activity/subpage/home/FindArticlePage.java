/*
 * Shows a pull-to-refresh list of articles, fetched 20 per page and filtered by comma-joined
 * country, city and term id strings chosen in two popup windows. processLogic registers with
 * EventBus, asks OtherEngine for the country data and the term list, and requests page 1. Every
 * reply arrives in onEventMainThread, routed by request code and event type. The popups are
 * rebuilt on each opening from the cached datalist and chooseTypeList, and their confirm buttons
 * rebuild the filter strings, reset pageNum to 1 and request again. Pull-down reloads page 1,
 * while pull-up increments pageNum and appends.
 */
package app.zennonix.customerclient.activity.subpage.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.ChoosetTypeAdapter;
import app.zennonix.customerclient.adapter.CityListAdapter;
import app.zennonix.customerclient.adapter.City_Adapter;
import app.zennonix.customerclient.adapter.Country_Adapter;
import app.zennonix.customerclient.adapter.FindArticleAdapter;
import app.zennonix.customerclient.bean.ChooseType;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.OpenCountryEntity;
import app.zennonix.customerclient.bean.RecommendArticle;
import app.zennonix.customerclient.engine.HomeEngine;
import app.zennonix.customerclient.engine.OtherEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PreferencesUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class FindArticlePage extends BaseSubFragment {

    private PullToRefreshListView listview;
    private View emptyView;

    private TextView tv_cancel, listview_tv_reset, listview_tv_sure, tv_reset, tv_sure,tv_city;
    private PopupWindow popupWindow;
    private TextView textView, tv_area;
    private ImageView iv_search;
    /**
     * Request codes tag each engine call so onEventMainThread can route the reply.
     * refresh_requestcode is also handed to Country_Adapter, whose events come back carrying it,
     * so the event type must be checked as well.
     */
    public static int city_requestcode = 100046;
    public static int articleterm_requestcode = 100063;
    public static int refresh_requestcode = 100047;
    public static int load_requestcode = 100048;
    private List<OpenCountryEntity> datalist;
    private City_Adapter city_adapter;
    private Country_Adapter country_adapter;
    private LinearLayout ll_main, ll_gridview, ll_listview, ll_bottom;
    private RelativeLayout re_city;
    /**
     * Comma-separated id lists built in onClick and passed unchanged to getArticlelist. They start
     * empty, so the first request carries no chosen ids.
     */
    private String country = "", city = "", term = "";
    private ImageView title_back_img;
    private FindArticleAdapter adapter;
    /**
     * Preferences key under which the time of the last request is kept for the pull header label.
     */
    private String TAG_refresh = "FindArticlePage";
    private ILoadingLayout loadingLayoutProxy;
    private LinearLayout ll_title, ll_choose_1, ll_choose_2;
    private ImageView iv_type, iv_area;
    private CityListAdapter cityListAdapter;
    private PopupWindow typePop;
    private TextView tv_type, tv_type_reset, tv_type_sure;
    private ChoosetTypeAdapter choosetTypeAdapter;
    private List<ChooseType> chooseTypeList;
    /**
     * 1-based page index. Pull-up increments it before requesting, and a failed load steps it
     * back.
     */
    private int pageNum = 1;
    private LinearLayout ll_type_gridview;
    private GridView grid_type;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_findarticle, container, false);
    }

    @Override
    protected void findViewById(View view) {
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        textView = (TextView) view.findViewById(R.id.textView);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
        iv_type = (ImageView) view.findViewById(R.id.iv_type);
        iv_area = (ImageView) view.findViewById(R.id.iv_area);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        ll_choose_1 = (LinearLayout) view.findViewById(R.id.ll_choose_1);
        ll_choose_2 = (LinearLayout) view.findViewById(R.id.ll_choose_2);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                mActivity.changeSubFragment(this, mActivity.fragment_content_id, SearchArticlePage.class.getName(),
                        null);
                break;

            case R.id.title_back_img:
                popBackStack();
                break;
            // Returns from the full city list to the grid and bottom bar without copying the
            // list's choices into the grid.
            case R.id.tv_cancel:
                ll_gridview.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                ll_listview.setVisibility(View.GONE);
                break;
            case R.id.ll_choose_1:
                initypepop(view);
                tv_type.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                iv_type.setImageResource(R.drawable.icon_up);
                break;
            case R.id.ll_choose_2:

                initareapop(view);
                tv_area.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                iv_area.setImageResource(R.drawable.icon_up);
                break;
            case R.id.ll_main:
                // ll_main is the area popup's root and gets this listener only in initareapop, so
                // popupWindow exists whenever this case runs.
                popupWindow.dismiss();
                break;
            case R.id.re_city:
                // Switches the area popup to list mode, loading the list with the cities currently
                // in the grid.
                ll_gridview.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                ll_listview.setVisibility(View.VISIBLE);
                city_adapter.clearChoose();
                cityListAdapter.setfalse();
                cityListAdapter.resetData(city_adapter.getList());
                break;
            case R.id.listview_tv_reset:
                cityListAdapter.clearCheck();
                break;
            case R.id.listview_tv_sure:
                ll_gridview.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                ll_listview.setVisibility(View.GONE);
                // Confirming list mode copies the list adapter's chosen cities into the grid and
                // returns to grid mode.
                city_adapter.resetData(cityListAdapter.getChooseList());
                break;
            case R.id.tv_reset:
                // Clears checks in all three area adapters, empties the city grid and hides the
                // city row.
                country_adapter.resetCheck();
                city_adapter.resetCheck();
                cityListAdapter.resetCheck();
                city_adapter.resetData(null);
                re_city.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                // Both filters are rebuilt from scratch. Cities come from whichever pane is
                // active: if the grid is gone (list mode), the list adapter is read, otherwise the
                // grid. Example: countries with ids 3 and 7 checked give "3,7,", and stripping the
                // last character gives "3,7".
                city = "";
                country = "";
                popupWindow.dismiss();
                List<Cities> citylist = new ArrayList<>();
                if (ll_gridview.getVisibility() == View.GONE) {
                    citylist = cityListAdapter.getList();
                } else {
                    citylist = city_adapter.getList();
                }
                List<OpenCountryEntity> entities = country_adapter.getList();
                if (!ListUtils.isEmpty(entities)) {
                    for (int i = 0; i < entities.size(); i++) {
                        if (entities.get(i).isChecked()) {
                            country = country + entities.get(i).getCountry_id() + ",";
                        }
                    }
                }
                if (!StringUtils.isEmpty(country)) {
                    country = country.substring(0, country.length() - 1);
                }

                if (!ListUtils.isEmpty(citylist)) {
                    for (int j = 0; j < citylist.size(); j++) {
                        if (citylist.get(j).isChecked()) {
                            city = city + citylist.get(j).getCity_id() + ",";
                        }
                    }
                }
                if (!StringUtils.isEmpty(city)) {
                    city = city.substring(0, city.length() - 1);
                }
                // A changed filter restarts at page 1 under the refresh code, so the reply
                // replaces the list instead of appending.
                pageNum = 1;
                initData(refresh_requestcode);
                break;
            case R.id.tv_type_reset:
                choosetTypeAdapter.resetCheck();
                break;
            // Joins the checked term ids the same way as countries and cities, for example "2,5,"
            // becoming "2,5".
            case R.id.tv_type_sure:
                typePop.dismiss();
                term = "";
                List<ChooseType> chooseTypes = choosetTypeAdapter.getList();
                if (!ListUtils.isEmpty(chooseTypes)) {
                    for (int i = 0; i < chooseTypes.size(); i++) {
                        if (chooseTypes.get(i).isChecked()) {
                            term = term + chooseTypes.get(i).getTerm_id() + ",";
                        }
                    }
                }
                if (!StringUtils.isEmpty(term)) {
                    term = term.substring(0, term.length() - 1);
                }
                pageNum = 1;
                initData(refresh_requestcode);
                break;
        }
    }

    /**
     * Each opening reuses the PopupWindow object but inflates a fresh layout and a new adapter.
     * The grid is filled from chooseTypeList as delivered by the articleterm reply, so until that
     * reply arrives, resetData receives null.
     */
    private void initypepop(View view) {

        if (typePop == null) {
            typePop = new PopupWindow();
        }

        View mMenuView = View.inflate(mActivity, R.layout.pop_type, null);
        ll_type_gridview = (LinearLayout) mMenuView.findViewById(R.id.ll_gridview);
        LinearLayout ll_main = (LinearLayout) mMenuView.findViewById(R.id.ll_main);
        grid_type = (GridView) mMenuView.findViewById(R.id.grid_type);
        tv_type_reset = (TextView) mMenuView.findViewById(R.id.tv_type_reset);
        tv_type_sure = (TextView) mMenuView.findViewById(R.id.tv_type_sure);

        typePop.setContentView(mMenuView);
        typePop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        typePop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        typePop.setFocusable(true);
        typePop.setAnimationStyle(R.style.mystyle);
        // Fully transparent background drawable for the popup window.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        typePop.setBackgroundDrawable(dw);
        // Anchored below the title bar, so the title stays visible while the filter is open.
        typePop.showAsDropDown(ll_title);

        tv_type_reset.setOnClickListener(this);
        tv_type_sure.setOnClickListener(this);

        choosetTypeAdapter = new ChoosetTypeAdapter(mActivity);
        grid_type.setAdapter(choosetTypeAdapter);
        choosetTypeAdapter.resetData(chooseTypeList);

        // Closing the popup by any route restores the tab's grey text and down arrow set when it
        // was opened.
        typePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_type.setTextColor(Color.GRAY);
                iv_type.setImageResource(R.drawable.icon_down);
            }
        });
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typePop.dismiss();
            }
        });
    }


    /**
     * Builds the area popup the same way as the type popup, reusing the PopupWindow object with a
     * fresh layout and fresh adapters. If the getOpenedCity reply has not filled datalist,
     * OtherEngine.getCity supplies the list instead. The same datalist objects are handed to each
     * new country adapter, and the city grid is then derived from whichever countries are checked.
     */
    private void initareapop(View view) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        View mMenuView = View.inflate(mActivity, R.layout.pop_agent, null);
        GridView grid_country = (GridView) mMenuView.findViewById(R.id.grid_country);
        GridView grid_city = (GridView) mMenuView.findViewById(R.id.grid_city);
        ll_main = (LinearLayout) mMenuView.findViewById(R.id.ll_main);
        ll_gridview = (LinearLayout) mMenuView.findViewById(R.id.ll_gridview);
        ll_listview = (LinearLayout) mMenuView.findViewById(R.id.ll_listview);
        re_city = (RelativeLayout) mMenuView.findViewById(R.id.re_city);
        ll_bottom = (LinearLayout) mMenuView.findViewById(R.id.ll_bottom);
        tv_city = (TextView) mMenuView.findViewById(R.id.tv_city);

        listview_tv_reset = (TextView) mMenuView.findViewById(R.id.listview_tv_reset);
        listview_tv_sure = (TextView) mMenuView.findViewById(R.id.listview_tv_sure);
        tv_reset = (TextView) mMenuView.findViewById(R.id.tv_reset);
        tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        listview_tv_reset.setOnClickListener(this);
        listview_tv_sure.setOnClickListener(this);
        ListView listview = (ListView) mMenuView.findViewById(R.id.listview);
        popupWindow.setContentView(mMenuView);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.mystyle);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(ll_title);
        country_adapter = new Country_Adapter(mActivity, refresh_requestcode);
        cityListAdapter = new CityListAdapter(mActivity);
        listview.setAdapter(cityListAdapter);
        grid_country.setAdapter(country_adapter);
        city_adapter = new City_Adapter(mActivity, tv_city);
        grid_city.setAdapter(city_adapter);
        ll_main.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        re_city.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_area.setTextColor(Color.GRAY);
                iv_area.setImageResource(R.drawable.icon_down);
            }
        });
        if (ListUtils.isEmpty(datalist)) {
            datalist = OtherEngine.getInstance().getCity(mActivity);
        }
        if (!ListUtils.isEmpty(datalist)) {
            // The country grid shows at most the first 10 entries. For example, 25 countries show
            // the first 10, while 6 countries show all 6.
            if (datalist.size() < 10) {
                country_adapter.resetData(datalist);
            } else {
                List<OpenCountryEntity> countryEntities = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    countryEntities.add(datalist.get(i));
                }
                country_adapter.resetData(countryEntities);
            }
        }
        List<OpenCountryEntity> country_adapterList = country_adapter.getCheckList();
        if (!ListUtils.isEmpty(country_adapterList)) {
            re_city.setVisibility(View.VISIBLE);
            List<Cities> cities = new ArrayList<>();
            // resetData runs inside the loop with a growing list, so the last call holds the
            // cities of every checked country. For example, checked countries with 3 and 4 cities
            // end with 7. Countries without cities add nothing.
            for (int k = 0; k < country_adapterList.size(); k++) {
                if (!ListUtils.isEmpty(country_adapterList.get(k).getCities()))
                    cities.addAll(country_adapterList.get(k).getCities());
                city_adapter.resetData(cities);
            }
        } else {
            city_adapter.resetData(null);
            re_city.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        ll_choose_2.setOnClickListener(this);
        ll_choose_1.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        // OnRefreshListener2 gives separate callbacks for pull-down (reload page 1) and pull-up
        // (next page).
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                initData(refresh_requestcode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                initData(load_requestcode);
            }
        });
    }

    @Override
    protected void processLogic() {

        textView.setText(R.string.find);
        // Inflated once and attached only when a refresh returns no articles.
        emptyView = View.inflate(mActivity, R.layout.empty_data, null);
        iv_search.setVisibility(View.VISIBLE);
        // The guard prevents a second registration if processLogic runs again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter = new FindArticleAdapter(mActivity, this);
        listview.setAdapter(adapter);
        // BOTH enables pull-down refresh and pull-up loading together.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        loadingLayoutProxy = listview.getLoadingLayoutProxy();
        // These replies are only cached in datalist and chooseTypeList. They become visible when a
        // popup is opened.
        OtherEngine.getInstance().getOpenedCity(mActivity, city_requestcode, "6");
        OtherEngine.getInstance().articleterm(mActivity, articleterm_requestcode);
        initData(refresh_requestcode);

    }

    /**
     * Updates the pull header with the time of the previous request, shows the loading dialog and
     * requests page pageNum with a page size of 20 and the current filters. The reply comes back
     * through onEventMainThread under requestCode.
     */
    private void initData(int requestCode) {
        // The stored time is read before it is overwritten, so the label shows the previous
        // request's time. On first use it falls back to the current time.
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
                TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        mActivity.showLoadingDialog(getString(R.string.loading));
        HomeEngine.getInstance().getArticlelist(mActivity, requestCode, pageNum, 20, "0", country, city, term, "", "0");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEventMainThread(EventMessage event) {
        // Routing uses both the code and the event type, because refresh_requestcode is shared by
        // Country_Adapter events and HomeEngine replies.
        int i = event.getRequestCode();
        if (i == city_requestcode && event.getType().equals(OtherEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                // On failure the previous datalist is kept.
                datalist = (List<OpenCountryEntity>) event.getBundle().getSerializable("openCountryEntities");
            }
        } else if (i == articleterm_requestcode && event.getType().equals(OtherEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                chooseTypeList = (List<ChooseType>) event.getBundle().getSerializable("list");
            }
        } else if (i == refresh_requestcode && event.getType().equals(Country_Adapter.class.getName())) {
            List<OpenCountryEntity> country_adapterList = country_adapter.getCheckList();
            if (!ListUtils.isEmpty(country_adapterList)) {
                re_city.setVisibility(View.VISIBLE);
                List<Cities> cities = new ArrayList<>();
                for (int k = 0; k < country_adapterList.size(); k++) {
                    if (!ListUtils.isEmpty(country_adapterList.get(k).getCities()))
                        cities.addAll(country_adapterList.get(k).getCities());
                    city_adapter.resetData(cities);
                }
            } else {
                city_adapter.resetData(null);
                re_city.setVisibility(View.GONE);
            }
        } else if (i == load_requestcode && event.getType().equals(HomeEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                ArrayList<RecommendArticle> recommendArticles = (ArrayList<RecommendArticle>) event.getBundle()
                        .getSerializable("articles");
                adapter.addData(recommendArticles);
            } else {
                if (pageNum > 1) {
                    pageNum--;
                }
                PromptManager.showCustomToast(mActivity, getString(R.string.no_more_data));
            }
            listview.onRefreshComplete();
        } else if (i == refresh_requestcode && event.getType().equals(HomeEngine.TAG)) {
            listview.onRefreshComplete();
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                ArrayList<RecommendArticle> list = (ArrayList<RecommendArticle>) event.getBundle().getSerializable(
                        "articles");
                if (!ListUtils.isEmpty(list)) {
                    listview.removeEmptyView(emptyView);
                    adapter.resetData(list);
                    listview.setAdapter(adapter);
                } else {
                    ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText(R.string.no_coll_atricle);
                    listview.setAdapter(null);
                    listview.setEmptyView(emptyView);
                }
            }

        }

    }
}

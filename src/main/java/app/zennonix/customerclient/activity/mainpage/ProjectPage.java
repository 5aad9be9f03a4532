/*
 * Shows a paged, pull-to-refresh list of projects with a banner pager, a sort bar and a filter
 * popup, and reloads it through ProjectEngine whenever the sort or filter changes. processLogic
 * adds two list headers, registers on the EventBus and requests the first page plus the opened
 * countries. Replies arrive as EventMessages in onEventMainThread, which routes them by request
 * code and type string. The query lives in shared fields (order, countries, cities, properties,
 * type, min_return, max_return, pageNum); onClick, the filter-page reply and the pull listeners
 * set these before calling initData or initRefresh. The sort bar exists twice, once as a list
 * header and once as a floating copy, and every sort click updates both.
 */
package app.zennonix.customerclient.activity.mainpage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.activity.subpage.project.ProjectFilterPage;
import app.zennonix.customerclient.activity.subpage.project.ProjectImagePagerPage;
import app.zennonix.customerclient.activity.subpage.project.SearchProjectPage;
import app.zennonix.customerclient.adapter.CityListAdapter;
import app.zennonix.customerclient.adapter.City_Adapter;
import app.zennonix.customerclient.adapter.Country_Adapter;
import app.zennonix.customerclient.adapter.HomeTypeAdapter;
import app.zennonix.customerclient.adapter.ProjectAdapter;
import app.zennonix.customerclient.adapter.Property_Adapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.HouseType;
import app.zennonix.customerclient.bean.OpenCountryEntity;
import app.zennonix.customerclient.bean.ProjectActivity;
import app.zennonix.customerclient.bean.ProjectData;
import app.zennonix.customerclient.bean.ProjectItem;
import app.zennonix.customerclient.bean.Property;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.OtherEngine;
import app.zennonix.customerclient.engine.ProjectEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PreferencesUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.view.MyGridView;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目
 */
public class ProjectPage extends BaseSubFragment {

    /**
     * Request codes tag each engine call and the EventMessage that answers it; onEventMainThread
     * matches a reply on its code and its type string. refresh_requestcode is also passed to
     * Country_Adapter, so that adapter's events share this code and are told apart from list
     * replies only by type.
     */
    public static int refresh_requestcode = 300011;
    public static int filter_requestcode_refresh = 500063;
    public static int change_requestcode = 500064;
    public static int city_requestcode = 100045;
    /**
     * Code for pull-up paging replies, kept apart from refresh replies so results are appended
     * rather than replacing the list.
     */
    private int load_requestcode = 200012;
    /**
     * Preferences key under which the time of the last list request is saved for the "last
     * updated" label.
     */
    private String TAG_refresh = "ProjectPage";
    private PullToRefreshListView lv_projectt_listview;
    private TextView tv_du, tv_price, tv_time;
    private List<ProjectActivity> activitiess;
    /**
     * ll_gridview, ll_bottom, ll_listview and ll_main live inside the popup and are assigned only
     * by initpop, so handlers that use them only run once the popup has been built.
     */
    private LinearLayout ll_framelayout, ll_framelayout_title, ll_gridview, ll_bottom, fra_sort_ll_0, fra_sort_ll_3, ll_main, ll_listview, fra_sort_ll_1;
    private RelativeLayout re_city;
    private PopupWindow popupWindow;
    private TextView tv_reset, tv_sure, tv_empty, listview_tv_reset, listview_tv_sure, tv_filter, tv_city, tv_cancel;
    private ImageView iv_area, title_iv_area, fra_sort_img_0, fra_sort_img_1;
    private EditText et_min, et_max;//价格输入框
    private CityListAdapter cityListAdapter;
    /**
     * The header sort views below belong to the second list header and are only assigned in
     * processLogic.
     */
    private ArrayList<ProjectData> projectDataList;
    private RelativeLayout re_framelayout;
    private View title_back_img;
    private TextView listview_tv_du, listview_tv_price, listview_tv_time;
    private LinearLayout sort_ll_0, sort_ll_1, sort_ll_3;
    private ImageView sort_img_0, sort_img_1;
    /**
     * One inflated empty view is reused for every empty result; its hint text is rewritten each
     * time before it is attached.
     */
    private View emptyView = null;//数据为空时要显示的
    /**
     * Page sent with each request; reset to 1 for any new query, incremented on pull-up and
     * decremented again if that page fails to load.
     */
    private int pageNum = 1;
    /**
     * Countries from the opened-city request; initpop shows at most the first ten of them.
     */
    private List<OpenCountryEntity> datalist;//获取的城市
    private List<HouseType> houseTypeList;//户型
    private List<Property> properties_list;//物业持有
    private ListView refreshableView;
    private ILoadingLayout loadingLayoutProxy;
    /**
     * Comma-joined id lists and price bounds sent to getProjectList; an empty string means no
     * constraint on that field.
     */
    private String countries = "";
    private String cities = "";
    private String properties = "";
    private String min_return = "";
    private String max_return = "";
    /**
     * Sort actually sent to the server; it is copied from whichever of order0, order1 or order3
     * was last chosen.
     */
    private String order = "weight desc";
    /**
     * order0 cycles through time orders and order1 through price orders; a click on one column
     * clears the other, so the newly chosen column always starts at descending.
     */
    private String order0 = "";//默认创建时间 无
    private String order1 = "";//默认 价格 降序
    private String order3 = "weight desc";
    /**
     * Comma-joined ids of the checked house types.
     */
    private String type = "";
    private ImageView iv_search_project;
    private HomeTypeAdapter homeTypeAdapter;//多选对话框的适配器 户型
    private Property_Adapter property_adapter;//多选对话框的适配器 持有
    private City_Adapter city_adapter;//多选对话框的适配器
    private Country_Adapter country_adapter;//多选对话框的适配器
    private ProjectAdapter projectAdapter;
    private ProjectImagePagerPage imagePagerFragment;
    /*没点击完成录入下次进条目还显示上次的记录*/
    private String country_tag;
    /**
     * Values returned by ProjectFilterPage, stored so the tv_filter click can send them back and
     * the filter page can show the last choices.
     */
    private String cityTag;
    private String property_typeTag;
    private String homeTag;
    private String mEt_min;
    private String mEt_max;
    /**
     * Display-name counterparts of the tags above; mEt_minname and mEt_maxname are also what the
     * filter reply uses as the price bounds.
     */
    private String country_tagname;
    private String cityTagname;
    private String property_typeTagname;
    private String homeTagname;
    private String mEt_minname;
    private String mEt_maxname;

    /**
     * True when the last ProjectFilterPage result held any criterion; it decides how a failed
     * refresh is shown.
     */
    private boolean isfillter;

    private View inflate;
    private View inflate1;
    /**
     * Last refresh result; the failure branch of a refresh reuses it to rebuild the list.
     */
    private ProjectData projectData;//所有数据的实体类
    private int lastFirstVisibleItem = -1;


    /**
     * Inflates the page layout with attachToRoot false, so the view is returned unattached to the
     * container.
     */
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_main_projectt, container,
                false);
    }

    @Override
    protected void findViewById(View view) {
        // The project list is looked up under the lv_house_attention id.
        lv_projectt_listview = (PullToRefreshListView) view.findViewById(R.id.lv_house_attention);
        ll_framelayout = (LinearLayout) view.findViewById(R.id.ll_framelayout);
        fra_sort_ll_1 = (LinearLayout) view.findViewById(R.id.fra_sort_ll_1);
        fra_sort_ll_0 = (LinearLayout) view.findViewById(R.id.fra_sort_ll_0);
        fra_sort_ll_3 = (LinearLayout) view.findViewById(R.id.fra_sort_ll_3);
        tv_filter = (TextView) view.findViewById(R.id.tv_filter);
        iv_search_project = (ImageView) view.findViewById(R.id.iv_search_project);
        fra_sort_img_0 = (ImageView) view.findViewById(R.id.fra_sort_img_0);
        fra_sort_img_1 = (ImageView) view.findViewById(R.id.fra_sort_img_1);
        iv_area = (ImageView) view.findViewById(R.id.iv_area);
        // re_framelayout holds the floating sort bar, which the scroll listener shows and hides.
        re_framelayout = (RelativeLayout) view.findViewById(R.id.re_framelayout);
        tv_du = (TextView) view.findViewById(R.id.tv_du);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        title_back_img = view.findViewById(R.id.title_back_img);//返回
    }

    @Override
    public void onClick(View v) {

        // Handles clicks for the page, both sort bars and the popup's buttons, since setListener,
        // processLogic and initpop all register this fragment as the listener.
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            // Leaves the popup's city list without applying it and returns to the grid and bottom
            // buttons.
            case R.id.tv_cancel:
                ll_gridview.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                ll_listview.setVisibility(View.GONE);
                break;
            // Opens the filter popup under the list-header sort bar and marks the filter column as
            // active in both sort bars; onDismiss resets the colour and arrow.
            case R.id.sort_ll_3:
                initpop(ll_framelayout_title);
                tv_du.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                iv_area.setImageResource(R.drawable.icon_up);
                listview_tv_du.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                title_iv_area.setImageResource(R.drawable.icon_up);
                break;
            // Price sort on the list header; the branches cycle "" to desc, desc to asc and asc to
            // desc. For example, a first tap sends "price_min desc", a second tap sends "price_min
            // asc" and a third sends "price_min desc" again, each time from page 1.
            case R.id.sort_ll_1:
                tv_time.setTextColor(Color.GRAY);
                tv_du.setTextColor(Color.GRAY);
                tv_price.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                listview_tv_time.setTextColor(Color.GRAY);
                listview_tv_du.setTextColor(Color.GRAY);
                listview_tv_price.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                // Clearing the other orders makes a later time-column tap start again from
                // "delivered_time desc".
                order0 = "";
                order3 = "";
                if ("".equals(order1)) {
                    order1 = "price_min desc";
                    sort_img_1.setImageResource(R.drawable.down_blue_2);
                    fra_sort_img_1.setImageResource(R.drawable.down_blue_2);
                    sort_img_0.setImageResource(R.drawable.all_gray_2);
                    fra_sort_img_0.setImageResource(R.drawable.all_gray_2);
                    order = order1;
                    pageNum = 1;
                    initData(refresh_requestcode);
                } else if ("price_min asc".equals(order1)) {
                    order1 = "price_min desc";
                    sort_img_1.setImageResource(R.drawable.down_blue_2);
                    fra_sort_img_1.setImageResource(R.drawable.down_blue_2);
                    sort_img_0.setImageResource(R.drawable.all_gray_2);
                    fra_sort_img_0.setImageResource(R.drawable.all_gray_2);
                    order = order1;
                    pageNum = 1;
                    initData(refresh_requestcode);
                } else if ("price_min desc".equals(order1)) {
                    order1 = "price_min asc";
                    sort_img_1.setImageResource(R.drawable.up_blue_2);
                    fra_sort_img_1.setImageResource(R.drawable.up_blue_2);
                    sort_img_0.setImageResource(R.drawable.all_gray_2);
                    fra_sort_img_0.setImageResource(R.drawable.all_gray_2);
                    order = order1;
                    pageNum = 1;
                    initData(refresh_requestcode);
                }

                break;
            // Time sort on the list header; it uses the same three-state cycle as price, on
            // delivered_time.
            case R.id.sort_ll_0:
                tv_time.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                tv_du.setTextColor(Color.GRAY);
                tv_price.setTextColor(Color.GRAY);

                listview_tv_time.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                listview_tv_du.setTextColor(Color.GRAY);
                listview_tv_price.setTextColor(Color.GRAY);
                // Clearing order1 makes the next price tap start again from descending.
                order1 = "";
                order3 = "";
                if ("".equals(order0)) {
                    order0 = "delivered_time desc";
                    sort_img_0.setImageResource(R.drawable.down_blue_2);
                    fra_sort_img_0.setImageResource(R.drawable.down_blue_2);
                    sort_img_1.setImageResource(R.drawable.all_gray_2);
                    fra_sort_img_1.setImageResource(R.drawable.all_gray_2);
                    order = order0;
                    pageNum = 1;
                    initData(refresh_requestcode);
                } else if ("delivered_time asc".equals(order0)) {
                    order0 = "delivered_time desc";
                    sort_img_0.setImageResource(R.drawable.down_blue_2);
                    fra_sort_img_0.setImageResource(R.drawable.down_blue_2);
                    sort_img_1.setImageResource(R.drawable.all_gray_2);
                    fra_sort_img_1.setImageResource(R.drawable.all_gray_2);
                    order = order0;
                    pageNum = 1;
                    initData(refresh_requestcode);
                } else if ("delivered_time desc".equals(order0)) {
                    order0 = "delivered_time asc";
                    sort_img_0.setImageResource(R.drawable.up_blue_2);
                    fra_sort_img_0.setImageResource(R.drawable.up_blue_2);
                    sort_img_1.setImageResource(R.drawable.all_gray_2);
                    fra_sort_img_1.setImageResource(R.drawable.all_gray_2);
                    order = order0;
                    pageNum = 1;
                    initData(refresh_requestcode);
                }

                break;
            // Opens the search page inside the current activity's content container.
            case R.id.iv_search_project:
                //搜索页面
                mActivity.changeSubFragment(this, mActivity.fragment_content_id, SearchProjectPage.class.getName(), null);
                break;
            // Opens ProjectFilterPage in a new SubActivity, passing the last returned tags and
            // names so it can restore the previous selection.
            case R.id.tv_filter:
                //筛选页面
                Bundle bundle = new Bundle();
                bundle.putString("transfercountry", country_tag);
                bundle.putString("transfercity", cityTag);
                bundle.putString("transferproperty_type", property_typeTag);
                bundle.putString("transferhome", homeTag);
                bundle.putString("transfermEt_min", mEt_min);
                bundle.putString("transfermEt_max", mEt_max);
                bundle.putString("transfercountry_tagname", country_tagname);
                bundle.putString("transfercityTagname", cityTagname);
                bundle.putString("transferproperty_typeTagname", property_typeTagname);
                // The name value goes under the key "transferhomeTag", unlike the other name keys,
                // which end in "name".
                bundle.putString("transferhomeTag", homeTagname);
                bundle.putString("transfermEt_minname", mEt_minname);
                bundle.putString("transfermEt_maxname", mEt_maxname);
                mActivity.gotoSubActivity(SubActivity.class, ProjectFilterPage.class.getName(), bundle);
                break;
            // Same as the sort_ll_3 case, but the popup is anchored under the floating sort bar.
            case R.id.fra_sort_ll_3:
                initpop(ll_framelayout);
                tv_du.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                iv_area.setImageResource(R.drawable.icon_up);
                listview_tv_du.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                title_iv_area.setImageResource(R.drawable.icon_up);

                break;
            // Floating-bar copy of the price sort; it runs the same cycle and keeps both bars'
            // arrows in step.
            case R.id.fra_sort_ll_1:
                tv_time.setTextColor(Color.GRAY);
                tv_du.setTextColor(Color.GRAY);
                tv_price.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                listview_tv_time.setTextColor(Color.GRAY);
                listview_tv_du.setTextColor(Color.GRAY);
                listview_tv_price.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                order0 = "";
                order3 = "";
                if ("".equals(order1)) {
                    order1 = "price_min desc";
                    fra_sort_img_1.setImageResource(R.drawable.down_blue_2);
                    sort_img_1.setImageResource(R.drawable.down_blue_2);
                    fra_sort_img_0.setImageResource(R.drawable.all_gray_2);
                    sort_img_0.setImageResource(R.drawable.all_gray_2);
                    order = order1;
                    pageNum = 1;
                    initData(refresh_requestcode);
                } else if ("price_min asc".equals(order1)) {
                    order1 = "price_min desc";
                    fra_sort_img_1.setImageResource(R.drawable.down_blue_2);
                    sort_img_1.setImageResource(R.drawable.down_blue_2);
                    fra_sort_img_0.setImageResource(R.drawable.all_gray_2);
                    sort_img_0.setImageResource(R.drawable.all_gray_2);
                    order = order1;
                    pageNum = 1;
                    initData(refresh_requestcode);
                } else if ("price_min desc".equals(order1)) {
                    order1 = "price_min asc";
                    fra_sort_img_1.setImageResource(R.drawable.up_blue_2);
                    sort_img_1.setImageResource(R.drawable.up_blue_2);
                    fra_sort_img_0.setImageResource(R.drawable.all_gray_2);
                    sort_img_0.setImageResource(R.drawable.all_gray_2);
                    order = order1;
                    pageNum = 1;
                    initData(refresh_requestcode);
                }

                break;
            // Floating-bar copy of the time sort, with the same cycle and sync as sort_ll_0.
            case R.id.fra_sort_ll_0:
                tv_time.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                tv_du.setTextColor(Color.GRAY);
                tv_price.setTextColor(Color.GRAY);

                listview_tv_time.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
                listview_tv_du.setTextColor(Color.GRAY);
                listview_tv_price.setTextColor(Color.GRAY);
                order1 = "";
                order3 = "";
                if ("".equals(order0)) {
                    order0 = "delivered_time desc";
                    fra_sort_img_0.setImageResource(R.drawable.down_blue_2);
                    sort_img_0.setImageResource(R.drawable.down_blue_2);
                    fra_sort_img_1.setImageResource(R.drawable.all_gray_2);
                    sort_img_1.setImageResource(R.drawable.all_gray_2);
                    order = order0;
                    pageNum = 1;
                    initData(refresh_requestcode);
                } else if ("delivered_time asc".equals(order0)) {
                    order0 = "delivered_time desc";
                    fra_sort_img_0.setImageResource(R.drawable.down_blue_2);
                    sort_img_0.setImageResource(R.drawable.down_blue_2);
                    fra_sort_img_1.setImageResource(R.drawable.all_gray_2);
                    sort_img_1.setImageResource(R.drawable.all_gray_2);
                    order = order0;
                    pageNum = 1;
                    initData(refresh_requestcode);
                } else if ("delivered_time desc".equals(order0)) {
                    order0 = "delivered_time asc";
                    fra_sort_img_0.setImageResource(R.drawable.up_blue_2);
                    sort_img_0.setImageResource(R.drawable.up_blue_2);
                    fra_sort_img_1.setImageResource(R.drawable.all_gray_2);
                    sort_img_1.setImageResource(R.drawable.all_gray_2);
                    order = order0;
                    pageNum = 1;
                    initData(refresh_requestcode);
                }

                break;
            // A tap on the popup's outer area closes it; the dismiss listener restores the sort
            // bar.
            case R.id.ll_main:
                popupWindow.dismiss();
                break;
            // Switches the popup to the full city list, seeded from the grid's cities after
            // clearing the grid's choice and the list's flags.
            case R.id.re_city:
                ll_gridview.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                ll_listview.setVisibility(View.VISIBLE);
                city_adapter.clearChoose();
                cityListAdapter.setfalse();
                cityListAdapter.resetData(city_adapter.getList());
                break;
            // Clears the checks in the city list without leaving it.
            case R.id.listview_tv_reset:
                cityListAdapter.clearCheck();

                break;
            // Applies the city list: the grid is reloaded with only the chosen cities, and the
            // grid view is shown again.
            case R.id.listview_tv_sure:
                ll_gridview.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                ll_listview.setVisibility(View.GONE);
                city_adapter.resetData(cityListAdapter.getChooseList());
                break;
            // Resets every popup control, empties the city grid and hides the city row; the list
            // itself is not reloaded until tv_sure.
            case R.id.tv_reset:
                et_min.setText("");
                et_max.setText("");
                country_adapter.resetCheck();//国家修复成未选中
                city_adapter.resetCheck();//城市修复成未选中
                cityListAdapter.resetCheck();//城市修复成未选中
                homeTypeAdapter.resetCheck();//户型修复成未选中
                property_adapter.resetCheck();//物业持有修复成未选中
                city_adapter.resetData(null);
                re_city.setVisibility(View.GONE);
                break;
            // Builds a fresh query from the popup, so every filter field is cleared first and then
            // rebuilt from the checked items.
            case R.id.tv_sure:
                //加载数据
                cities = "";
                countries = "";
                properties = "";
                type = "";
                min_return = "";
                max_return = "";
                String min = et_min.getText().toString();
                String max = et_max.getText().toString();
                // An empty or lone "." minimum becomes "0", so after these steps min is never
                // empty.
                if (StringUtils.isEmpty(min) || ".".equals(min)) {
                    min = "0";
                }
                // A lone "." maximum is treated as no upper bound.
                if (".".equals(max)) {
                    max = "";
                }
                // The range check runs only when both bounds exist. For example, min "500" with
                // max "200" shows a toast and returns with the popup still open; with max "" any
                // min passes.
                if (StringUtils.isEmpty(min) || StringUtils.isEmpty(max)) {
                } else {
                    if (Double.valueOf(min) > Double.valueOf(max)) {
                        showToast(getString(R.string.min_not_max));
                        return;
                    }
                }
                // The popup closes only after validation succeeds; the checked states are read
                // from adapters that keep their data after dismissal.
                popupWindow.dismiss();
                min_return = min;
                max_return = max;
                List<Cities> citylist = new ArrayList<>();
                // When the city list is open (grid hidden), its checks are used; otherwise the
                // grid's checks are used.
                if (ll_gridview.getVisibility() == View.GONE) {
                    citylist = cityListAdapter.getList();
                } else {
                    citylist = city_adapter.getList();
                }
                // Joins the checked house-type ids with commas and then trims the trailing comma;
                // for example, checked ids 2 and 5 give "2,5," and then "2,5".
                List<HouseType> houseTypes = homeTypeAdapter.getList();
                if (!ListUtils.isEmpty(houseTypes)) {
                    for (int i = 0; i < houseTypes.size(); i++) {
                        if (houseTypes.get(i).isChecked()) {
                            type += houseTypes.get(i).getId() + ",";
                        }
                    }
                }
                // The trim runs only when something was appended, so an empty selection stays "".
                if (!StringUtils.isEmpty(type)) {
                    type = type.substring(0, type.length() - 1);
                }

                List<Property> p_list = property_adapter.getList();
                if (!ListUtils.isEmpty(p_list)) {
                    for (int i = 0; i < p_list.size(); i++) {
                        if (p_list.get(i).isChecked()) {
                            properties += p_list.get(i).getId() + ",";
                        }
                    }
                }
                if (!StringUtils.isEmpty(properties)) {
                    properties = properties.substring(0, properties.length() - 1);
                }


                // Country ids use the same join-and-trim step, read from getCountry_id.
                List<OpenCountryEntity> country_list = country_adapter.getList();
                if (!ListUtils.isEmpty(country_list)) {
                    for (int i = 0; i < country_list.size(); i++) {
                        if (country_list.get(i).isChecked()) {
                            countries += country_list.get(i).getCountry_id() + ",";
                        }
                    }
                }
                if (!StringUtils.isEmpty(countries)) {
                    countries = countries.substring(0, countries.length() - 1);
                }

                // City ids use the same join-and-trim step, read from getCity_id.
                if (!ListUtils.isEmpty(citylist)) {
                    for (int i = 0; i < citylist.size(); i++) {
                        if (citylist.get(i).isChecked()) {
                            cities += citylist.get(i).getCity_id() + ",";
                        }
                    }
                }
                if (!StringUtils.isEmpty(cities)) {
                    cities = cities.substring(0, cities.length() - 1);
                }
                // A new filter always starts again from page 1.
                pageNum = 1;
                initData(refresh_requestcode);
                break;

        }
    }


    /**
     * Builds the filter popup anew on each call: the content view and every adapter are recreated,
     * while the PopupWindow object is reused once created. The popup's views are stored in fields
     * so onClick can reach them.
     */
    private void initpop(View view) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        // A fresh inflation replaces the previous content, so popup views from an earlier opening
        // are no longer the ones held in the fields.
        View mMenuView = View.inflate(mActivity, R.layout.pop_project, null);
        MyGridView grid_country = (MyGridView) mMenuView.findViewById(R.id.grid_country);

        MyGridView grid_city = (MyGridView) mMenuView.findViewById(R.id.grid_city);
        MyGridView grid_property = (MyGridView) mMenuView.findViewById(R.id.grid_property);
        MyGridView grid_room = (MyGridView) mMenuView.findViewById(R.id.grid_room);
        ll_bottom = (LinearLayout) mMenuView.findViewById(R.id.ll_bottom);
        listview_tv_reset = (TextView) mMenuView.findViewById(R.id.listview_tv_reset);
        listview_tv_sure = (TextView) mMenuView.findViewById(R.id.listview_tv_sure);
        et_min = (EditText) mMenuView.findViewById(R.id.et_min);
        et_max = (EditText) mMenuView.findViewById(R.id.et_max);
        ll_main = (LinearLayout) mMenuView.findViewById(R.id.ll_main);
        ll_gridview = (LinearLayout) mMenuView.findViewById(R.id.ll_gridview);
        ll_listview = (LinearLayout) mMenuView.findViewById(R.id.ll_listview);
        re_city = (RelativeLayout) mMenuView.findViewById(R.id.re_city);
        tv_reset = (TextView) mMenuView.findViewById(R.id.tv_reset);
        tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        ListView listView = (ListView) mMenuView.findViewById(R.id.listview);
        tv_city = (TextView) mMenuView.findViewById(R.id.tv_city);
        // MATCH_PARENT in both directions makes the popup cover the area below the anchor, and
        // ll_main catches taps outside the panel.
        popupWindow.setContentView(mMenuView);
        // 设置宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        popupWindow.setFocusable(true);
        // A focusable popup with a non-null background can be dismissed by outside touches or the
        // back key.
        popupWindow.setAnimationStyle(R.style.mystyle);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        // 显示窗口 设置窗口显示位置
        //找到标题的下方
        popupWindow.showAsDropDown(view);
        // The country adapter posts its events with refresh_requestcode and its own class name as
        // the type; onEventMainThread uses them to rebuild the city grid.
        country_adapter = new Country_Adapter(mActivity, refresh_requestcode);//国家
        cityListAdapter = new CityListAdapter(mActivity);//城市 listadapter
        homeTypeAdapter = new HomeTypeAdapter(mActivity);//户型
        property_adapter = new Property_Adapter(mActivity);//物业持有

        grid_room.setAdapter(homeTypeAdapter);

        // House types and property types are loaded once and cached in fields, so later openings
        // reuse the same lists.
        if (ListUtils.isEmpty(houseTypeList)) {
            houseTypeList = DataEngine.getHouseType(mActivity);
        }
        homeTypeAdapter.resetData(houseTypeList);

        grid_property.setAdapter(property_adapter);

        if (ListUtils.isEmpty(properties_list)) {
            properties_list = DataEngine.getProperty(mActivity);
        }
        property_adapter.resetData(properties_list);

        listView.setAdapter(cityListAdapter);
        grid_country.setAdapter(country_adapter);
        // The city grid adapter is given tv_city, so the adapter itself can update that label.
        city_adapter = new City_Adapter(mActivity, tv_city);
        grid_city.setAdapter(city_adapter);

        // The popup's buttons are registered after their fields are reassigned above, so onClick
        // acts on this popup's views.
        ll_main.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        re_city.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        listview_tv_reset.setOnClickListener(this);
        listview_tv_sure.setOnClickListener(this);
        // On any dismissal, the filter column in both sort bars goes back to gray with a down
        // arrow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_du.setTextColor(Color.GRAY);
                iv_area.setImageResource(R.drawable.icon_down);
                listview_tv_du.setTextColor(Color.GRAY);
                title_iv_area.setImageResource(R.drawable.icon_down);
            }
        });
        // At most ten countries are shown; for example, 25 opened countries show the first 10, and
        // 7 show all 7. If datalist has not arrived yet, the grid stays empty.
        if (!ListUtils.isEmpty(datalist)) {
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
        // Shows the city row only when the adapter reports checked countries, and fills it with
        // the cities of all of them; otherwise the city grid is emptied and hidden.
        List<OpenCountryEntity> country_adapterList = country_adapter.getCheckList();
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

        // Prevents a second decimal point in the minimum price: when two or more dots are present,
        // a dialog is shown and one dot is removed.
        et_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //判断输入了两个.时及时提示并去除
                char[] chars = s.toString().toCharArray();
                // Counts dots from the left and acts at the second one found.
                int count_calculate = 0;
                for (int i = 0; i < chars.length; i++) {
                    if (chars[i] == '.') {
                        count_calculate++;
                        if (count_calculate >= 2) {
                            PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt),
                                    mActivity.getString(R.string.alearyed_enter),
                                    mActivity.getString(R.string.ok));
                            // Finds the last dot at or before the end of the inserted text. For
                            // example, typing "." after "1.2" gives s "1.2.", start 3 and count 1,
                            // so the dot at 3 is removed and "1.2" is restored.
                            int dot = s.toString().lastIndexOf('.', start + count - 1);
                            // setText runs this watcher again with start 0 and count equal to the
                            // length; each pass removes the last dot while two or more remain.
                            et_min.setText(new StringBuilder(s).deleteCharAt(dot));
                            // Puts the cursor where the dropped dot was so typing continues there.
                            et_min.setSelection(dot);
                            return;
                        }
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same double-dot guard for the maximum price field.
        et_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断输入了两个.时及时提示并去除
                char[] chars = s.toString().toCharArray();
                int count_calculate = 0;
                for (int i = 0; i < chars.length; i++) {
                    if (chars[i] == '.') {
                        count_calculate++;
                        if (count_calculate >= 2) {
                            PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt),
                                    mActivity.getString(R.string.alearyed_enter),
                                    mActivity.getString(R.string.ok));
                            // Removes the dot at or before the end of the inserted text, as for
                            // et_min.
                            int dot = s.toString().lastIndexOf('.', start + count - 1);
                            et_max.setText(new StringBuilder(s).deleteCharAt(dot));
                            et_max.setSelection(dot);
                            return;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void setListener() {
        // Wires the floating sort bar, search, filter and back views; the list-header sort bar is
        // wired in processLogic because its views are created there.
        fra_sort_ll_0.setOnClickListener(this);
        fra_sort_ll_1.setOnClickListener(this);
        fra_sort_ll_3.setOnClickListener(this);
        iv_search_project.setOnClickListener(this);
        tv_filter.setOnClickListener(this);
        title_back_img.setOnClickListener(this);

        // Shows the floating sort bar once the first visible row index reaches 2 and hides it
        // above that point, so only one sort bar is in view.
        lv_projectt_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (firstVisibleItem >= 2) {
                    re_framelayout.setVisibility(View.VISIBLE);

                } else {
                    re_framelayout.setVisibility(View.GONE);
                }

            }
        });
        // Pull down reloads page 1 and pull up appends the next page, using the current order and
        // filters.
        lv_projectt_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The previous time is read before the new one is saved, so the label shows the
                // earlier refresh.
                String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                // 更新时间
                PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                pageNum = 1;
                initRefresh(refresh_requestcode);
                loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request; the load reply reverses this on
                // failure.
                pageNum++;
                initRefresh(load_requestcode);
            }
        });

    }

    @Override
    protected void processLogic() {
        // Sets up the list headers and views, registers for events and starts the first loads.
        // loadingLayoutProxy must be assigned before initData, which uses it.
        emptyView = View.inflate(mActivity, R.layout.empty_data, null);
        order = "weight desc";
        order3 = "weight desc";
        // The first header holds the banner container, and the second holds the in-list sort bar
        // and the tv_empty hint.
        inflate = View.inflate(mActivity, R.layout.listview_change_page, null);
        inflate1 = View.inflate(mActivity, R.layout.listview_change_page_second, null);
        // Headers are added to the inner ListView, so they scroll with the rows and stay visible
        // when an empty result is shown via tv_empty.
        refreshableView = lv_projectt_listview.getRefreshableView();
        refreshableView.addHeaderView(inflate);
        refreshableView.addHeaderView(inflate1);
        // The list-header sort views come from inflate1, so they exist only after this point.
        sort_ll_0 = (LinearLayout) inflate1.findViewById(R.id.sort_ll_0);
        sort_ll_1 = (LinearLayout) inflate1.findViewById(R.id.sort_ll_1);
        sort_ll_3 = (LinearLayout) inflate1.findViewById(R.id.sort_ll_3);
        ll_framelayout_title = (LinearLayout) inflate1.findViewById(R.id.ll_framelayout_title);
        listview_tv_du = (TextView) inflate1.findViewById(R.id.listview_tv_du);
        listview_tv_price = (TextView) inflate1.findViewById(R.id.listview_tv_price);
        listview_tv_time = (TextView) inflate1.findViewById(R.id.listview_tv_time);
        sort_ll_0.setOnClickListener(this);
        sort_ll_1.setOnClickListener(this);
        sort_ll_3.setOnClickListener(this);
        sort_img_0 = (ImageView) inflate1.findViewById(R.id.sort_img_0);
        sort_img_1 = (ImageView) inflate1.findViewById(R.id.sort_img_1);
        title_iv_area = (ImageView) inflate1.findViewById(R.id.title_iv_area);
        tv_empty = (TextView) inflate1.findViewById(R.id.tv_empty);
        // Registration is skipped when already registered, so calling this again does not add a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter is created once; the refresh and load replies later reset it or add data to
        // it.
        if (projectAdapter == null) {
            projectAdapter = new ProjectAdapter(mActivity, this);
            lv_projectt_listview.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // Requests the opened countries, whose reply fills datalist for the popup; "3" is passed
        // as given.
        OtherEngine.getInstance().getOpenedCity(mActivity, city_requestcode, "3");
        lv_projectt_listview.onRefreshComplete();
        loadingLayoutProxy = lv_projectt_listview.getLoadingLayoutProxy();


        // Loads page 1 with the default "weight desc" order, showing the loading dialog.
        initData(refresh_requestcode);
    }

    /**
     * Requests a page without the loading dialog, for the pull gestures whose own indicator shows
     * progress. The reply is routed by requestCode.
     */
    public void initRefresh(int requestCode) {
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        // 更新时间
        PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        CCUser user = CCApp.getInstance().getCurrentUser();
        // Sends the current uid with all query fields, so callers must set order, filters and
        // pageNum before calling.
        ProjectEngine.getInstance().getProjectList(mActivity, requestCode, user.getUid(),
                order, countries, cities, properties, min_return, max_return,
                pageNum, type);
    }

    /**
     * Requests a page while showing a blocking loading dialog, used for first load, sort and
     * filter changes. The dialog is dismissed in the matching reply.
     */
    public void initData(int requestCode) {
        mActivity.showLoadingDialog(getString(R.string.loading));
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        // 更新时间
        PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
        // The current user's uid is read on every call.
        CCUser user = CCApp.getInstance().getCurrentUser();
        ProjectEngine.getInstance().getProjectList(mActivity, requestCode, user.getUid(),
                order, countries, cities, properties, min_return, max_return,
                pageNum, type);

    }

    /**
     * Receives engine, adapter and filter-page events on the main thread and dispatches on the
     * request code plus the type string. Unmatched events are ignored.
     */
    @Override
    public void onEventMainThread(EventMessage event) {
        int i = event.getRequestCode();

        // A page-1 reply replaces the whole list and banner; the dialog and pull indicator are
        // cleared first, whatever the outcome.
        if (i == refresh_requestcode &&
                event.getType().equals(ProjectEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            mActivity.dismissLoadingDialog();
            lv_projectt_listview.onRefreshComplete();
            if (success) {
                // The empty view and the header's empty hint are removed before new rows are
                // shown.
                lv_projectt_listview.removeEmptyView(emptyView);
                tv_empty.setVisibility(View.GONE);
                projectData = (ProjectData) event.getBundle().getSerializable("projectData");
                if (projectData != null) {

                    // A non-empty activity list replaces the banner fragment in the header
                    // container; commitAllowingStateLoss lets the commit proceed even after state
                    // is saved.
                    activitiess = projectData.getActivitiess();
                    if (!ListUtils.isEmpty(activitiess)) {
                        FragmentManager fm = mActivity.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        imagePagerFragment = new ProjectImagePagerPage();
                        imagePagerFragment.setAttatchActivity(mActivity);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("banners", imagePagerFragment.conversionBannerData(activitiess));
                        imagePagerFragment.setArguments(bundle);
                        ft.replace(R.id.project_banner_container, imagePagerFragment);
                        ft.commitAllowingStateLoss();
                    }

                    // Non-empty rows replace the adapter data and scroll back to the top; no rows
                    // shows the shared empty view with the no-match hint.
                    if (!ListUtils.isEmpty(projectData.getProjectss())) {

                        projectAdapter.resetData((ArrayList<ProjectItem>) projectData.getProjectss());
                        lv_projectt_listview.setAdapter(projectAdapter);
                        lv_projectt_listview.getRefreshableView().setSelection(0);

                    } else {

                        ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText(R.string.no_match_project);
                        // The adapter is detached so the list shows only the empty view.
                        lv_projectt_listview.setAdapter(null);
                        lv_projectt_listview.setEmptyView(emptyView);
                    }
                } else {
                    // A successful reply with no data clears the list but keeps the adapter
                    // attached.
                    projectAdapter.resetData(null);
                    lv_projectt_listview.setAdapter(projectAdapter);
                    lv_projectt_listview.getRefreshableView().setSelection(0);
                }
            } else {
                // For a failure outside filter mode, rows already shown are rebuilt from the
                // stored projectData; otherwise whatever the failed event's bundle carries is
                // used.
                if (!isfillter) {
                    // This reads the adapter's current rows to decide whether anything is already
                    // on screen.
                    List<ProjectItem> list = projectAdapter.getList();
                    if (!ListUtils.isEmpty(list)) {
                        lv_projectt_listview.removeEmptyView(emptyView);
                        tv_empty.setVisibility(View.GONE);
                        projectAdapter.resetData((ArrayList<ProjectItem>) projectData.getProjectss());
                        lv_projectt_listview.setAdapter(projectAdapter);
                    } else {
                        // With nothing on screen, the failure bundle's projectData, if present,
                        // supplies the banner and rows; if it is null, the empty view is shown.
                        projectData = (ProjectData) event.getBundle().getSerializable("projectData");
                        if (projectData != null) {
                            List<ProjectActivity> activitiess = projectData.getActivitiess();
                            if (!ListUtils.isEmpty(activitiess)) {
                                FragmentManager fm = mActivity.getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                imagePagerFragment = new ProjectImagePagerPage();
                                imagePagerFragment.setAttatchActivity(mActivity);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("banners", imagePagerFragment.conversionBannerData(activitiess));
                                imagePagerFragment.setArguments(bundle);
                                ft.replace(R.id.project_banner_container, imagePagerFragment);
                                ft.commitAllowingStateLoss();
                            }

                            lv_projectt_listview.removeEmptyView(emptyView);
                            tv_empty.setVisibility(View.GONE);
                            projectAdapter.resetData((ArrayList<ProjectItem>) projectData.getProjectss());
                            lv_projectt_listview.setAdapter(projectAdapter);
                        } else {

                            ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText(R.string.no_match_project);
                            lv_projectt_listview.setAdapter(null);
                            lv_projectt_listview.setEmptyView(emptyView);
                        }

                    }
                } else {

                    ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText(R.string.no_match_project);
                    // In filter mode a failure empties the list but keeps the adapter and headers
                    // attached, showing the tv_empty hint in the sort header rather than the empty
                    // view.
                    projectAdapter.clearList();
                    tv_empty.setVisibility(View.VISIBLE);

                    lv_projectt_listview.setAdapter(projectAdapter);


                }

            }
        } else if (i == refresh_requestcode &&
                event.getType().equals(Country_Adapter.class.getName())) {
            // A country check in the popup rebuilds the city grid from the cities of all checked
            // countries and shows the city row; with no country checked, the row is hidden.
            List<OpenCountryEntity> country_adapterList = country_adapter.getCheckList();
            if (!ListUtils.isEmpty(country_adapterList)) {
                re_city.setVisibility(View.VISIBLE);
                List<Cities> cities = new ArrayList<>();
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
        } else if (i == city_requestcode &&
                event.getType().equals(OtherEngine.TAG)) {
            // Opened countries are stored only on success; on failure datalist keeps its previous
            // value and the popup may show no countries.
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                datalist = (List<OpenCountryEntity>) event.getBundle().getSerializable("openCountryEntities");
            }
        } else if (i == StartFragment.refresh_requestcode) {
            // An event with StartFragment's refresh code reloads page 1 with the current query.
            initData(refresh_requestcode);
        } else if (i == load_requestcode &&
                event.getType().equals(ProjectEngine.TAG)) {
            // A paging reply appends the new items; on failure the page number is reversed and a
            // "no more data" toast is shown.
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                ArrayList<ProjectItem> projectItems = (ArrayList<ProjectItem>) event.getBundle().getSerializable("projectItems");
                projectAdapter.addData(projectItems);
            } else {
                pageNum--;
                PromptManager.showCustomToast(mActivity, getString(R.string.no_more_data));
            }
            lv_projectt_listview.onRefreshComplete();
        } else if (i == ProjectFilterPage.projectfilter_requestcode &&
                event.getType().equals(ProjectFilterPage.class.getName())) {
            // A ProjectFilterPage result replaces every filter field; the tags are stored for the
            // next tv_filter click, and the query is rebuilt from them.
            cities = "";
            countries = "";
            properties = "";
            min_return = "";
            max_return = "";
            type = "";
            country_tag = event.getBundle().getString("country_tag");//国家
            cityTag = event.getBundle().getString("cityTag");//城市
            property_typeTag = event.getBundle().getString("property_typeTag");//物业持有
            homeTag = event.getBundle().getString("homeTag");//户型

            mEt_min = event.getBundle().getString("mEt_min");//最小价格
            mEt_max = event.getBundle().getString("mEt_max");//最大价格
            country_tagname = event.getBundle().getString("country_tagname");//国家name
            cityTagname = event.getBundle().getString("cityTagname");//城市name
            property_typeTagname = event.getBundle().getString("property_typeTagname");//物业持有name
            homeTagname = event.getBundle().getString("homeTagname");//户型name


            mEt_minname = event.getBundle().getString("mEt_minname");//最小价格
            mEt_maxname = event.getBundle().getString("mEt_maxname");//最大价格

            // When every tag and both price names are empty, the page leaves filter mode and
            // reloads unfiltered page 1.
            if (StringUtils.isEmpty(homeTag) && StringUtils.isEmpty(country_tag) && StringUtils.isEmpty(cityTag) && StringUtils.isEmpty(property_typeTag)
                    && StringUtils.isEmpty(mEt_minname) && StringUtils.isEmpty(mEt_maxname)) {
                countries = "";
                type = "";
                cities = "";
                properties = "";
                min_return = "";
                max_return = "";
                pageNum = 1;
                isfillter = false;
                initData(refresh_requestcode);
            } else {

                // Only non-empty tags are copied; the others stay as the "" set above.
                if (!StringUtils.isEmpty(country_tag)) {
                    countries = country_tag;
                }
                if (!StringUtils.isEmpty(cityTag)) {
                    cities = cityTag;
                }
                if (!StringUtils.isEmpty(property_typeTag)) {
                    properties = property_typeTag;
                }
                if (!StringUtils.isEmpty(homeTag)) {
                    type = homeTag;
                }
                // Price bounds are taken from the name values, even when empty, so a missing bound
                // is sent as "".
                min_return = mEt_minname;
                max_return = mEt_maxname;
                pageNum = 1;
                // Filter mode changes failure handling, which then shows an empty list with the
                // header hint.
                isfillter = true;
                initData(refresh_requestcode);

            }


        }


    }
}

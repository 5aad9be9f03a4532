/*
 * Shows a paged list of house agents that can be sorted by a column and filtered by country, city
 * and language. Every load goes through initData or initRefresh, which send the shared fields
 * pageNum, order, country, city and language to HouseAgentEngine. Results come back later as
 * EventBus messages to onEventMainThread, which picks a branch by request code and event type.
 * Filters are set either in a country/city popup built by initpop or on FilterPage, whose result
 * also arrives as an event. processLogic must run after findViewById, because it sets up the list
 * and loadingLayoutProxy before the first request.
 */
package app.zennonix.customerclient.activity.mainpage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.activity.subpage.housragent.FilterPage;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.activity.subpage.housragent.SearchAgentPage;
import app.zennonix.customerclient.adapter.CityListAdapter;
import app.zennonix.customerclient.adapter.City_Adapter;
import app.zennonix.customerclient.adapter.Country_Adapter;
import app.zennonix.customerclient.adapter.HouseAgentAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.OpenCountryEntity;
import app.zennonix.customerclient.engine.HouseAgentEngine;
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

/**
 * 房管家
 */
public class HouseAgentPage extends BaseSubFragment {

	/**
	 * Pull-to-refresh list in both directions: a pull down reloads page 1 and a pull up appends
	 * the next page.
	 */
	private PullToRefreshListView lv_house_agent_listview;
	/**
	 * Used for full reloads and also handed to Country_Adapter, so this code comes back both from
	 * HouseAgentEngine and from the adapter; the event type tells them apart.
	 */
	public static int refresh_requestcode = 300010;
	private HouseAgentAdapter houseAgentAdapter;
	private PopupWindow popupWindow;
	private LinearLayout ll_main;
	private LinearLayout  ll_gridview,ll_listview,ll_bottom;
	private RelativeLayout re_city;
	private Country_Adapter country_adapter;
	private City_Adapter city_adapter;
	private TextView tv_reset,tv_cancel,tv_city,listview_tv_reset,listview_tv_sure;
	private CityListAdapter cityListAdapter;
	private TextView tv_sure;
	/**
	 * Request code for pull-up paging; its responses are appended to the adapter instead of
	 * replacing the list.
	 */
	private int load_requestcode = 200011;
	/**
	 * 1-based page sent with each request; set back to 1 before every full reload and raised by
	 * one on each pull up.
	 */
	private int pageNum = 1;
	/**
	 * Preference key under which the time of the last refresh is stored, to show on the pull
	 * header.
	 */
	private String TAG_refresh = "HouseAgentPage";
	private ImageView sort_img_0,sort_img_1,sort_img_2;
	private View sort_ll_0,sort_ll_1,sort_ll_2,sort_ll_3,re_framelayout,ll_title,choose_tv;
	private ImageView title_back_img,iv_area;
	private TextView tv_we,tv_numb,tv_start,tv_year;
	/**
	 * Opened countries received from OtherEngine; null until that response arrives. The popup
	 * shows at most its first 10 entries.
	 */
	private List<OpenCountryEntity> datalist;
	public static int city_requestcode = 100043;
	/**
	 * Raw selections returned by FilterPage; sent back to FilterPage with the names below so it
	 * can show the current choice.
	 */
	private String country_tag;
	private String city_tag;
	private String language_tag;
	private View iv_search_house_agent;
	private String country_name;
	private String language_name;
	private String city_name;
	public static int filter_requestcode = 500057;
	public static int filter_requestcode_refresh = 500061;
	/**
	 * True when the last FilterPage result had at least one non-empty tag; a failed reload then
	 * shows the empty view instead of falling back to cached rows.
	 */
	private boolean isfillter;
	/**
	 * Inflated in processLogic and set as the list's empty view whenever a reload yields no rows.
	 */
	private View emptyView = null;
	/**
	 * Comma-joined ids sent with every request; an empty string sends no filter for that field.
	 */
	private String country = "";
	private String city = "";
	private String language = "";
	/**
	 * Sort state for each column. Every sort click clears the other columns, so at most one of
	 * order_0 to order_2 is non-empty. order_3 holds the starting weight order and is cleared by
	 * the first column click. order is the value actually sent.
	 */
	private String order_1="";
	private String order_2="";
	private String order_3="weight desc";
	private String order_0="";
	private String order = "weight desc";

	@Override
	public View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

		// attachToRoot is false because the fragment host adds the returned view itself.
		return inflater.inflate(R.layout.page_main_house_agent, container, false);
	}

	@Override
	public void findViewById(View view) {
		lv_house_agent_listview = (PullToRefreshListView) view.findViewById(R.id.lv_house_attention);
		choose_tv = view.findViewById(R.id.choose_tv);//筛选条件框
		iv_search_house_agent = view.findViewById(R.id.iv_search_house_agent);//搜索框
		re_framelayout = view.findViewById(R.id.re_framelayout);
		ll_title = view.findViewById(R.id.ll_title);//title
		sort_ll_0 = view.findViewById(R.id.sort_ll_0);
		sort_ll_1 = view.findViewById(R.id.sort_ll_1);
		sort_ll_2 = view.findViewById(R.id.sort_ll_2);
		sort_ll_3 = view.findViewById(R.id.sort_ll_3);
		sort_img_0 = (ImageView) view.findViewById(R.id.sort_img_0);
		sort_img_1 = (ImageView) view.findViewById(R.id.sort_img_1);
		sort_img_2 = (ImageView) view.findViewById(R.id.sort_img_2);
		title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
		iv_area = (ImageView) view.findViewById(R.id.iv_area);
		tv_we = (TextView) view.findViewById(R.id.tv_we);
		tv_numb = (TextView) view.findViewById(R.id.tv_numb);
		tv_start = (TextView) view.findViewById(R.id.tv_start);
		tv_year = (TextView) view.findViewById(R.id.tv_year);
	}

	@Override
	public void onClick(View v) {
		// Handles clicks from the page views registered in setListener and from the popup views
		// registered in initpop. The popup cases work only after initpop has run at least once,
		// because it creates those views and adapters.
		switch (v.getId()) {
		
		case R.id.title_back_img://点击返回
			popBackStack();
			break;
			
		// Leaves the city list panel and goes back to the grid panel without copying any list
		// choices to the grid.
		case R.id.tv_cancel://弹框点击取消
			ll_gridview.setVisibility(View.VISIBLE);
			ll_bottom.setVisibility(View.VISIBLE);
			ll_listview.setVisibility(View.GONE);
			break;
			
		// Opens the area popup and marks the tab as active; the popup's dismiss listener turns it
		// back to grey with a down arrow.
		case R.id.sort_ll_3: 
			//点击地区
			initpop(v);
			tv_we.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
			iv_area.setImageResource(R.drawable.icon_up);
			break;

		// Score column cycles through its states: an empty state gives "agent_score desc" with a
		// down arrow, desc goes to asc with an up arrow, and asc goes back to desc. Each step
		// reloads page 1. The other columns are cleared first, so clicking back to them later
		// starts again from their first state.
		case R.id.sort_ll_1:
			tv_we.setTextColor(Color.GRAY);
			tv_start.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
			tv_year.setTextColor(Color.GRAY);
			tv_numb.setTextColor(Color.GRAY);
			order_0="";
			order_2="";
			order_3="";
			if ("".equals(order_1)) {
				sort_img_1.setImageResource(R.drawable.down_blue_2);
				order_1="agent_score desc";
				order=order_1;
				
				sort_img_0.setImageResource(R.drawable.all_gray_2);
				sort_img_2.setImageResource(R.drawable.all_gray_2);
				//重新刷新
				pageNum = 1;
				initData(refresh_requestcode);//重新刷新
			}else if ("agent_score desc".equals(order_1)) {
				sort_img_1.setImageResource(R.drawable.up_blue_2);
				order_1="agent_score asc";
				order=order_1;
	
				sort_img_0.setImageResource(R.drawable.all_gray_2);
				sort_img_2.setImageResource(R.drawable.all_gray_2);
				//重新刷新
				pageNum = 1;
				initData(refresh_requestcode);//重新刷新
			}else if ("agent_score asc".equals(order_1)) {
				sort_img_1.setImageResource(R.drawable.down_blue_2);
				order_1="agent_score desc";
				order=order_1;
				
				sort_img_0.setImageResource(R.drawable.all_gray_2);
				sort_img_2.setImageResource(R.drawable.all_gray_2);
				//重新刷新
				pageNum = 1;
				initData(refresh_requestcode);//重新刷新
			}
			break;

		// Deal count column follows the same cycle as the score column: the first click sends
		// "deal_num desc", then the order flips between asc and desc on each click.
		case R.id.sort_ll_0:
			tv_we.setTextColor(Color.GRAY);
			tv_start.setTextColor(Color.GRAY);
			tv_year.setTextColor(Color.GRAY);
			//排序
			order_1="";
			order_2="";
			order_3="";
			tv_numb.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
			//安装成交套数进行排序
			//成交量
			if ("".equals(order_0)) {
				sort_img_0.setImageResource(R.drawable.down_blue_2);
				order_0="deal_num desc";
				order=order_0;
				
				sort_img_1.setImageResource(R.drawable.all_gray_2);
				sort_img_2.setImageResource(R.drawable.all_gray_2);
				//重新刷新
				pageNum = 1;
				initData(refresh_requestcode);//重新刷新
			}else if ("deal_num desc".equals(order_0)) {
				sort_img_0.setImageResource(R.drawable.up_blue_2);
				order_0="deal_num asc";
				order=order_0;
				
				sort_img_1.setImageResource(R.drawable.all_gray_2);
				sort_img_2.setImageResource(R.drawable.all_gray_2);
				//重新刷新
				pageNum = 1;
				initData(refresh_requestcode);//重新刷新
			}else if ("deal_num asc".equals(order_0)) {
				sort_img_0.setImageResource(R.drawable.down_blue_2);
				order_0="deal_num desc";
				order=order_0;
				
				sort_img_1.setImageResource(R.drawable.all_gray_2);
				sort_img_2.setImageResource(R.drawable.all_gray_2);
				//重新刷新
				pageNum = 1;
				initData(refresh_requestcode);//重新刷新
			}
			break;
		// Opens the search page; no bundle is passed.
		case R.id.iv_search_house_agent://搜索
			mActivity.changeSubFragment(HouseAgentPage.this, mActivity.fragment_content_id, SearchAgentPage.class.getName(), null);
			break;
			//点击筛选
		case R.id.choose_tv://筛选
			// Passes the current FilterPage tags and names so the filter page can show them; its
			// result comes back as a FilterPage.filter_requestcode event.
			Bundle bundle = new Bundle();
			bundle.putString("transfercountry", country_tag);
			bundle.putString("transfercity", city_tag);
			bundle.putString("transferlanguage", language_tag);
			bundle.putString("transfercountry_name",country_name);
			bundle.putString("transfercity_name", city_name);
			bundle.putString("transferlanguage_name",language_name);
			mActivity.changeSubFragment(HouseAgentPage.this, mActivity.fragment_content_id, FilterPage.class.getName(), bundle);//去筛选
			break;
			
		// Service-year column starts in the other direction from the two columns above: the first
		// click sends "service_year asc" and shows the down arrow, then the order flips on each
		// click.
		case R.id.sort_ll_2:
			tv_we.setTextColor(Color.GRAY);
			tv_start.setTextColor(Color.GRAY);
			tv_year.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
			tv_numb.setTextColor(Color.GRAY);
			
			order_0="";
			order_1="";
			order_3="";
			//点击从业年数
			//安装从业年数进行排序
			if ("".equals(order_2)) {
				sort_img_2.setImageResource(R.drawable.down_blue_2);
				order_2="service_year asc";
				order=order_2;
				
				sort_img_1.setImageResource(R.drawable.all_gray_2);
				sort_img_0.setImageResource(R.drawable.all_gray_2);
				//重新刷新
				pageNum = 1;
				initData(refresh_requestcode);//重新刷新
			}else if ("service_year asc".equals(order_2)) {
				sort_img_2.setImageResource(R.drawable.up_blue_2);
				order_2="service_year desc";
				order=order_2;
				
				sort_img_1.setImageResource(R.drawable.all_gray_2);
				sort_img_0.setImageResource(R.drawable.all_gray_2);
				//重新刷新
				pageNum = 1;
				initData(refresh_requestcode);//重新刷新
			}else if ("service_year desc".equals(order_2)) {
				sort_img_2.setImageResource(R.drawable.down_blue_2);
				order_2="service_year asc";
				order=order_2;
				
				sort_img_1.setImageResource(R.drawable.all_gray_2);
				sort_img_0.setImageResource(R.drawable.all_gray_2);
				//重新刷新
				pageNum = 1;
				initData(refresh_requestcode);//重新刷新
			}
			break;
			
		// ll_main is the popup's outer background, so a tap outside the panels closes the popup.
		case R.id.ll_main:
			// 隐藏
			popupWindow.dismiss();
			break;
		// Switches to the full city list: hides the grid and its buttons, clears the grid's
		// selection, and loads the grid's cities into the list adapter after calling setfalse on
		// it.
		case R.id.re_city://城市条点击
			ll_gridview.setVisibility(View.GONE);
			ll_bottom.setVisibility(View.GONE);
			ll_listview.setVisibility(View.VISIBLE);
			city_adapter.clearChoose();//清楚选中
			cityListAdapter.setfalse();
			cityListAdapter.resetData(city_adapter.getList());
			break;
			
		case R.id.listview_tv_reset://重置
			// Clears checks only in the list panel; the grid and the country selection stay as
			// they are.
			cityListAdapter.clearCheck();
			
			break;
			
		// Copies the cities chosen in the list panel back into the grid, so the grid then shows
		// only those cities.
		case R.id.listview_tv_sure://确定
			ll_gridview.setVisibility(View.VISIBLE);
			ll_bottom.setVisibility(View.VISIBLE);
			ll_listview.setVisibility(View.GONE);
			city_adapter.resetData(cityListAdapter.getChooseList());
			break;
			
		// Clears checks in all three adapters, empties the city grid and hides the city row,
		// because no country remains selected.
		case R.id.tv_reset://中部重置
			country_adapter.resetCheck();
			city_adapter.resetCheck();
			cityListAdapter.resetCheck();
			city_adapter.resetData(null);
			re_city.setVisibility(View.GONE);
			break;
			
		case R.id.tv_sure:
			// Clearing both fields first means the strings built below hold only the current
			// checks and no ids from an earlier apply. language is not touched, so a language
			// chosen on FilterPage still applies.
			city = "";//固定置为空 确保选择的数据不会有残留
			country= "";
			popupWindow.dismiss();//确定
			List<Cities> citylist = new ArrayList<>();
			// Cities are read from whichever panel is showing: the list adapter when the grid is
			// hidden, otherwise the grid adapter.
			if (ll_gridview.getVisibility() == View.GONE) {
				citylist = cityListAdapter.getList();
			}else{
				citylist = city_adapter.getList();
			}
			List<OpenCountryEntity> entities = country_adapter.getList();
			if (!ListUtils.isEmpty(entities)) {
				for (int i = 0; i < entities.size(); i++) {
					if (entities.get(i).isChecked()) {
						country+=entities.get(i).getCountry_id()+",";
					}
				}
			}
			// Removes the trailing comma. For example, checked country ids 3 and 7 build "3,7,",
			// which becomes "3,7". With no checks the string stays empty and is sent as no filter.
			if (!StringUtils.isEmpty(country)) {
				country = country.substring(0, country.length()-1);
			}
			if (!ListUtils.isEmpty(citylist)) {
				for (int i = 0; i < citylist.size(); i++) {
					if (citylist.get(i).isChecked()) {
						city+=citylist.get(i).getCity_id()+",";
					}
				}
			}
			if (!StringUtils.isEmpty(city)) {
				city = city.substring(0, city.length()-1);
			}
			//刷新
			pageNum = 1;
			initData(refresh_requestcode);//重新刷新
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the popup again on every opening: the layout, all popup view fields and all three
	 * adapters are replaced, and only the PopupWindow object is reused. The city grid is then
	 * filled from the countries that the new country adapter reports as checked.
	 */
	private void initpop(View v){
		if (popupWindow == null) {
			popupWindow = new PopupWindow();
		}
		// 加载popupWindow的布局文件
		View mMenuView = View.inflate(mActivity, R.layout.pop_agent, null);
		GridView grid_country = (GridView) mMenuView.findViewById(R.id.grid_country);
		GridView grid_city = (GridView) mMenuView.findViewById(R.id.grid_city);
		ll_main = (LinearLayout) mMenuView.findViewById(R.id.ll_main);//外背景
		ll_gridview = (LinearLayout) mMenuView.findViewById(R.id.ll_gridview);
		ll_listview = (LinearLayout) mMenuView.findViewById(R.id.ll_listview);
		ll_bottom = (LinearLayout) mMenuView.findViewById(R.id.ll_bottom);
		re_city = (RelativeLayout) mMenuView.findViewById(R.id.re_city);
		tv_reset = (TextView) mMenuView.findViewById(R.id.tv_reset);
		tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
		tv_city = (TextView) mMenuView.findViewById(R.id.tv_city);
		listview_tv_reset = (TextView) mMenuView.findViewById(R.id.listview_tv_reset);
		listview_tv_sure = (TextView) mMenuView.findViewById(R.id.listview_tv_sure);
		tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
		ListView listview = (ListView) mMenuView.findViewById(R.id.listview);
		popupWindow.setContentView(mMenuView);
		// 设置窗口的宽度和高度
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 可以响应点击事件，设置popupWindow中的焦点
		popupWindow.setFocusable(true);
		// 设置popupWindow的动画效果
		popupWindow.setAnimationStyle(R.style.mystyle);
		// 给popupWindow设置一个背景 透明的背景
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		// Anchors the full-size popup just below the title bar.
		popupWindow.showAsDropDown(ll_title);
		// The country adapter reports changes as events with refresh_requestcode and its own class
		// name; onEventMainThread handles those by rebuilding the city grid.
		country_adapter = new Country_Adapter(mActivity,refresh_requestcode);
		cityListAdapter = new CityListAdapter(mActivity);
		listview.setAdapter(cityListAdapter);
		grid_country.setAdapter(country_adapter);
		city_adapter = new City_Adapter(mActivity,tv_city);
		grid_city.setAdapter(city_adapter);
		// 设置一个点击事件
		ll_main.setOnClickListener(this);
		tv_reset.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		re_city.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		listview_tv_reset.setOnClickListener(this);
		listview_tv_sure.setOnClickListener(this);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				tv_we.setTextColor(Color.GRAY);
				iv_area.setImageResource(R.drawable.icon_down);
			}
		});
		// At most 10 countries are shown. With 25 opened countries only the first 10 are copied;
		// with 6 all 6 are passed directly. If datalist has not arrived yet, the grid stays empty.
		if (!ListUtils.isEmpty(datalist)) {
			if (datalist.size()<10) {
				country_adapter.resetData(datalist);
			}else{
				List<OpenCountryEntity> dataentityList = new ArrayList<>();
				for (int i = 0; i < 10; i++) {
					dataentityList.add(datalist.get(i));
				}
				country_adapter.resetData(dataentityList);
			}
		}
		List<OpenCountryEntity> country_adapterList = country_adapter.getCheckList();
		if (!ListUtils.isEmpty(country_adapterList)) {
			re_city.setVisibility(View.VISIBLE);
			List<Cities> citylist = new ArrayList<>();
			// Each pass resets the grid with the cities gathered so far, so after the last pass it
			// holds the cities of every checked country.
			for (int i = 0; i < country_adapterList.size(); i++) {
				if (!ListUtils.isEmpty(country_adapterList.get(i).getCities())) {
					citylist.addAll(country_adapterList.get(i).getCities());
				}
				city_adapter.resetData(citylist);
			}
		}else{
			city_adapter.resetData(null);
			re_city.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		sort_ll_0.setOnClickListener(this);
		sort_ll_1.setOnClickListener(this);
		sort_ll_2.setOnClickListener(this);
		sort_ll_3.setOnClickListener(this);
		choose_tv.setOnClickListener(this);
		title_back_img.setOnClickListener(this);
		iv_search_house_agent.setOnClickListener(this);

		// Pull down reads the previous refresh time (now if none is stored), saves the current
		// time and shows the previous one in the header before reloading page 1. Pull up asks for
		// the next page under load_requestcode.
		lv_house_agent_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新

				String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
						TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
				PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
				loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
				pageNum = 1;
				initRefresh(refresh_requestcode);//刷新
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载更多数据
				// 获取当前页数。且pageNum++，查询第二页的数据。页面pageSize的index

				pageNum++;
				initRefresh(load_requestcode);//加载
			}
		});
	}

	/**
	 * Set in processLogic; initData and initRefresh use it, so neither may run before
	 * processLogic.
	 */
	private ILoadingLayout loadingLayoutProxy;

	private void initCity(){//城市
		// The response comes back under city_requestcode with OtherEngine's tag and fills
		// datalist.
		OtherEngine.getInstance().getOpenedCity(mActivity, city_requestcode,"1");
	}
	
	@Override
	protected void processLogic() {
		emptyView = View.inflate(mActivity, R.layout.empty_data, null);
		order_3="weight desc";
		//排序字段
		order = "weight desc";
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		//房管家数据列表
		
		houseAgentAdapter = new HouseAgentAdapter(mActivity,this);//数据源
		lv_house_agent_listview.setMode(PullToRefreshBase.Mode.BOTH);
		lv_house_agent_listview.setAdapter(houseAgentAdapter);
		lv_house_agent_listview.onRefreshComplete();
		loadingLayoutProxy = lv_house_agent_listview.getLoadingLayoutProxy();
		initCity();
		initData(refresh_requestcode);//首次刷新,刷新数据

	}

	/**
	 * Sends the request without a loading dialog, unlike initData; the pull header shows progress
	 * instead. It updates the same stored refresh time that initData updates.
	 */
	public void initRefresh(int requestCode) {
		String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
		CCUser user = CCApp.getInstance().getCurrentUser();
		HouseAgentEngine.getInstance().getAgentList(mActivity, requestCode, user.getUid(), pageNum, order, country, city, language);
	}

	/**
	 * Shows a loading dialog that the refresh and load response branches dismiss. The request uses
	 * the current user's uid together with the shared page, order and filter fields.
	 */
	public void initData(int requestCode) {//刷新初始化
		mActivity.showLoadingDialog(getString(R.string.loading));

		String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
		CCUser user = CCApp.getInstance().getCurrentUser();
				HouseAgentEngine.getInstance().getAgentList(mActivity,
						requestCode, user.getUid(), pageNum,
						order, country, city,language);
	
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		// The first check stands alone and the remaining checks form one else-if chain. A single
		// request code can therefore reach both the engine refresh branch and the chain, and the
		// event type keeps them apart.
		int i = event.getRequestCode();
		if (i == refresh_requestcode&& event.getType().equals(HouseAgentEngine.TAG)) {//刷新
			boolean success = event.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			if (success) {
				ArrayList<HouseAgent> houseAgents = (ArrayList<HouseAgent>) event.getBundle().getSerializable("houseAgents");
				// A non-empty result reattaches the adapter, replaces the rows and scrolls to the
				// top. An empty result detaches the adapter and shows the empty view with the area
				// message.
				if (!ListUtils.isEmpty(houseAgents)) {
					lv_house_agent_listview.removeEmptyView(emptyView);
					lv_house_agent_listview.setAdapter(houseAgentAdapter);
					houseAgentAdapter.resetData(houseAgents);
					lv_house_agent_listview.getRefreshableView().setSelection(0);
				}else{
					((TextView)emptyView.findViewById(R.id.empty_hint_tv)).setText(R.string.area_mes);
					lv_house_agent_listview.setAdapter(null);
					lv_house_agent_listview.setEmptyView(emptyView);
					
				}
			}else{
				// On failure without a FilterPage filter, the current rows are kept if there are
				// any. Otherwise the list under the "getAgentList" key of the bundle is used, and
				// if that is empty too the empty view is shown. With a filter active, the empty
				// view is always shown.
				if (!isfillter) {
					emptyView.setVisibility(View.VISIBLE);
					//如果刷新失败，并且数据还有，就加载缓存数据
					List<HouseAgent> list = houseAgentAdapter.getList();
					if (!ListUtils.isEmpty(list)) {
						lv_house_agent_listview.removeEmptyView(emptyView);
						lv_house_agent_listview.setAdapter(houseAgentAdapter);
						houseAgentAdapter.resetData(list);
					}else{
						ArrayList<HouseAgent> houseAgents = (ArrayList<HouseAgent>) event.getBundle().getSerializable("getAgentList");
						if (!ListUtils.isEmpty(houseAgents)) {
							lv_house_agent_listview.removeEmptyView(emptyView);
							lv_house_agent_listview.setAdapter(houseAgentAdapter);
							houseAgentAdapter.resetData(houseAgents);
						}else{
							((TextView)emptyView.findViewById(R.id.empty_hint_tv)).setText(R.string.area_mes);
							lv_house_agent_listview.setAdapter(null);
							lv_house_agent_listview.setEmptyView(emptyView);
						}
					}
				}else{
					
					((TextView)emptyView.findViewById(R.id.empty_hint_tv)).setText(R.string.area_mes);
					lv_house_agent_listview.setAdapter(null);
					lv_house_agent_listview.setEmptyView(emptyView);
					
				}
				event.getBundle().getString("CCcontent");
			}
			// Ends the pull animation whether the request succeeded or failed.
			lv_house_agent_listview.onRefreshComplete();

		}
			if (i == city_requestcode && event.getType().equals(OtherEngine.TAG)) {//初始化地址
				boolean success = event.getBundle().getBoolean("success");
				// On failure datalist keeps its previous value, which may still be null.
				if (success) {
					datalist = (List<OpenCountryEntity>) event.getBundle().getSerializable("openCountryEntities");
				}
			}
			else if (i == refresh_requestcode&& event.getType().equals(Country_Adapter.class.getName())) {
				// Rebuilds the city grid from the checked countries in the same way as initpop.
				// This relies on re_city and the adapters that only initpop creates.
				List<OpenCountryEntity> country_adapterList = country_adapter.getCheckList();
				if (!ListUtils.isEmpty(country_adapterList)) {
					re_city.setVisibility(View.VISIBLE);
					List<Cities> citylist = new ArrayList<>();
					for (int k = 0; k < country_adapterList.size(); k++) {
						if (!ListUtils.isEmpty(country_adapterList.get(k).getCities())) {
							citylist.addAll(country_adapterList.get(k).getCities());
						}
						city_adapter.resetData(citylist);
					}
				}else{
					city_adapter.resetData(null);
					re_city.setVisibility(View.GONE);

				}
			}
				else if (i == StartFragment.refresh_requestcode) {
					//登陆注册成功之后刷新
					pageNum = 1;
					initData(refresh_requestcode);
				}
		 else if (i == load_requestcode&& event.getType().equals(HouseAgentEngine.TAG)) {//加载数据

			// On success the page's rows are appended. A failure is shown as a "no more data"
			// toast.
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
					ArrayList<HouseAgent> houseAgents = (ArrayList<HouseAgent>) event.getBundle().getSerializable("houseAgents");
					houseAgentAdapter.addData(houseAgents);// 把数据加载到data中去houseAgents
			}else {
				PromptManager.showCustomToast(mActivity, getString(R.string.no_more_data));
			}
			lv_house_agent_listview.onRefreshComplete();
		}
		else if (i == HouseAgentDetails.NOTIFY_Collection_RequestCode&& event.getType().equals(HouseAgentDetails.class.getName())) {
			// The adapter may still be null if this event arrives before processLogic; only the
			// rows are redrawn, and no request is sent.
			if (houseAgentAdapter != null) {
				houseAgentAdapter.notifyDataSetChanged();// 刷新收藏
			}
		}
		//筛选
		else if (i == FilterPage.filter_requestcode&& event.getType().equals(FilterPage.class.getName())) {
			
			// A FilterPage result replaces all three id fields, including any country or city
			// applied from the popup. The returned names are kept so they can be sent back to
			// FilterPage later.
			country = "";
			city = "";
			language = "";
			country_tag = event.getBundle().getString("country_tag");
			city_tag = event.getBundle().getString("city_tag");
			language_tag = event.getBundle().getString("language_tag");
			//数据回显
			country_name = event.getBundle().getString("country_name");
			city_name = event.getBundle().getString("city_name");
			language_name = event.getBundle().getString("language_name");
			// With all three tags empty the filter is turned off. Otherwise only the non-empty
			// tags are copied, so a filter with only language set sends empty country and city.
			// Both paths reload page 1.
			if (StringUtils.isEmpty(country_tag)&&StringUtils.isEmpty(city_tag)&&StringUtils.isEmpty(language_tag)){
				country = "";
				city = "";
				language = "";
				pageNum = 1;
				isfillter = false;
				initData(refresh_requestcode);
			}else{
				if (!StringUtils.isEmpty(country_tag)) {
					country = country_tag;
				}
				if (!StringUtils.isEmpty(city_tag)) {
					city = city_tag;
				}
				if (!StringUtils.isEmpty(language_tag)) {
					language = language_tag;
				}
				pageNum = 1;
				isfillter = true;
				initData(refresh_requestcode);
			}
		}
	}
}

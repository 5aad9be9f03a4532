/*
 * Shows a pull-to-refresh list of property cases and lets the user re-sort it, filter it in a
 * drop-down popup or on a separate filter page, search, and open an item's details. Every request
 * reads the same shared query fields: order, pageNum, country, city, properties, bedroom,
 * min_price and max_price, along with the committed type houstypeever. When houstypeever is 3, the
 * list comes from TradeCaseEngine.getCaselist, and its result arrives later through EventBus in
 * onEventMainThread, keyed by request code and event type. Types 1 and 2 go through
 * FindEngine.getCaseTradelist with an inline callback, and the adapter is filled there directly.
 * processLogic registers on the bus, asks for the opened countries that feed the popup, and loads
 * the first page.
 */
package app.zennonix.customerclient.activity.mainpage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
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
import app.zennonix.customerclient.activity.subpage.home.HousingResourceDetailsActivity;
import app.zennonix.customerclient.activity.subpage.tradecase.CaseFilterPage;
import app.zennonix.customerclient.activity.subpage.tradecase.SearchCasePage;
import app.zennonix.customerclient.activity.subpage.tradecase.TradeCaseDetails;
import app.zennonix.customerclient.adapter.BedRoomAdapter;
import app.zennonix.customerclient.adapter.CaseAdapter;
import app.zennonix.customerclient.adapter.CityListAdapter;
import app.zennonix.customerclient.adapter.City_Adapter;
import app.zennonix.customerclient.adapter.Country_Adapter;
import app.zennonix.customerclient.adapter.Property_Adapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.BedRoomNum;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.DataBean;
import app.zennonix.customerclient.bean.OpenCountryEntity;
import app.zennonix.customerclient.bean.Property;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.bean.TradeCaseListBean;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.OtherEngine;
import app.zennonix.customerclient.engine.TradeCaseEngine;
import app.zennonix.customerclient.engine.util.FindEngine;
import app.zennonix.customerclient.listener.ResponseListener;

import com.alibaba.fastjson.JSON;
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
import com.view.pulltorefresh.PullToRefreshBase.Mode;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交页面
 */
public class TradeCasePage extends BaseSubFragment {
	// 刷新
	public static int refresh_requestcode = 300012;
	// 查看筛选框
	public static int filter_requestcode_refresh = 500062;
	// 国家列表
	public static int city_requestcode = 100044;
	/**
	 * Opened countries from the OtherEngine event tagged with city_requestcode. It stays null
	 * until that event succeeds, and the popup shows at most its first 10 entries.
	 */
	private List<OpenCountryEntity> datalist;

	private PullToRefreshListView lv_case;
	private View ll_title;// 按钮

	/**
	 * The sort tabs are found in findViewById, while ll_gridview, ll_bottom, ll_main and
	 * ll_listview belong to the popup. Those four stay null until initpop runs, so the popup click
	 * cases in onClick rely on the popup having been built.
	 */
	private LinearLayout sort_c_0, sort_c_1, sort_c_2, sort_c_3, ll_gridview, ll_bottom, ll_main, ll_listview;// 按钮

	private View checked_tv;// 筛选按钮

	private ImageView sort_img_0, sort_img_1, sort_img_3, iv_area, iv_search_case;// 按钮的图标

	/**
	 * isfillter is set true when the filter page applies conditions and false when it clears them.
	 * A failed type-3 refresh then shows the empty view instead of keeping the old list.
	 */
	private boolean sort_1_select = true, sort_0_select, sort_2_select, sort_3_select, isfillter;// 按钮的点击
	private PopupWindow popupWindow;

	private CityListAdapter cityListAdapter;
	private RelativeLayout re_city;
	private View emptyView = null;

	private TextView listview_tv_reset, listview_tv_sure, tv_reset, tv_sure, tv_sale, tv_lease, tv_sold, tv_du, tv_price, tv_time,
			tv_area, tv_city, tv_cancel, tv_title;
	private Property_Adapter property_adapter;
	private Country_Adapter country_adapter;
	private City_Adapter city_adapter;
	private BedRoomAdapter bedRoomAdapter;
	private MyGridView grid_property;
	private TradeCaseListBean tradeCaseListBean;
	private EditText et_max, et_min;
	/**
	 * load_requestcode tags load-more events for type 3. pageNum is 1-based: it goes back to 1 for
	 * every new sort, filter or pull-down and is incremented on each pull-up.
	 */
	private int load_requestcode = 200013, pageNum = 1;
	/**
	 * Last list delivered by a TradeCaseEngine event. The FindEngine path in gethouslistdata also
	 * passes it to the adapter next to the parsed bean data.
	 */
	private ArrayList<TradeCase> tradeCase;
	private CaseAdapter caseAdapter;
	private ILoadingLayout loadingLayoutProxy;
	private String TAG_refresh = "TradeCasePage";

	/**
	 * Each order_N holds one column's sort state: "" when the column is inactive, otherwise
	 * "<field> desc" or "<field> asc". order is the copy that is actually sent with requests.
	 */
	private String order_1 = "", order_2 = "weight desc", order_3 = "", order_0 = "";
	/**
	 * Query conditions sent with every request. country, city, properties and bedroom are
	 * comma-joined id lists, and an empty string means no condition on that field.
	 */
	private String order = "weight desc", country = "", city = "",
			properties = "", bedroom = "", min_price = "", max_price = "";
	/**
	 * houstype is the type picked in the popup but not yet confirmed. It only becomes houstypeever
	 * when tv_sure passes validation, so closing the popup any other way discards the choice.
	 */
	private int houstype = 1;

	/**
	 * Filter-page selections received in onEventMainThread. They are sent back when the filter
	 * page is reopened, so it can show what was chosen before.
	 */
	private String country_tag, cityTag, property_typeTag, bedroom_numTag, mEt_min, mEt_max;

	private String country_tagname, cityTagname, property_typeTagname, bedroom_numTagname, mEt_minname, mEt_maxname;// 筛选栏的显示
	private View title_back_img;
	/**
	 * Bedroom options are loaded from DataEngine once and reused on every later popup opening.
	 */
	private List<BedRoomNum> bedRoomNumList;
	private int houstypeever = 1;// 默认是售房列表
	private List<DataBean> lists = new ArrayList<DataBean>();

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false, so the inflated view takes its layout params from container but
		// is returned without being added to it.
		View messageLayout = inflater.inflate(R.layout.page_main_trade_case, container, false);
		return messageLayout;
	}
	// 实例化ui
	@Override
	public void findViewById(View view) {
		// Only the page's own widgets are looked up here. The popup's widgets live in a separately
		// inflated layout and are looked up in initpop each time it runs.
		lv_case = (PullToRefreshListView) view.findViewById(R.id.lv_case);
		ll_title = view.findViewById(R.id.ll_title);
		sort_c_0 = (LinearLayout) view.findViewById(R.id.sort_c_0);
		sort_c_1 = (LinearLayout) view.findViewById(R.id.sort_c_1);
		sort_c_2 = (LinearLayout) view.findViewById(R.id.sort_c_2);
		sort_c_3 = (LinearLayout) view.findViewById(R.id.sort_c_3);

		checked_tv = view.findViewById(R.id.checked_tv);
		iv_search_case = (ImageView) view.findViewById(R.id.iv_search_case);

		sort_img_0 = (ImageView) view.findViewById(R.id.sort_img_0);
		sort_img_1 = (ImageView) view.findViewById(R.id.sort_img_1);
		sort_img_3 = (ImageView) view.findViewById(R.id.sort_img_3);

		iv_area = (ImageView) view.findViewById(R.id.iv_area);
		tv_du = (TextView) view.findViewById(R.id.tv_du);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_area = (TextView) view.findViewById(R.id.tv_area);
		title_back_img = view.findViewById(R.id.title_back_img);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
	}

	@Override
	public void onClick(View view) {
		// One handler serves both the page buttons, wired in setListener, and the popup buttons,
		// wired in initpop.
		switch (view.getId()) {
		case R.id.title_back_img :
			this.popBackStack();
			break;
		case R.id.tv_cancel :
			// Returns from the full city list to the grid view without copying the list's choices
			// back into the grid.
			ll_gridview.setVisibility(View.VISIBLE);
			ll_bottom.setVisibility(View.VISIBLE);
			ll_listview.setVisibility(View.GONE);
			break;
		case R.id.iv_search_case :// 搜索按钮
			// The search page receives the committed type, not an unconfirmed choice in the popup.
			Bundle bundles = new Bundle();
			bundles.putInt("houstypeever", houstypeever);
			mActivity.changeSubFragment(this, mActivity.fragment_content_id,
					SearchCasePage.class.getName(), bundles);
			break;
		case R.id.checked_tv : // 筛选
			// Opens the filter page as a separate activity. Before any filter result has arrived,
			// all these strings are null. The page's answer comes back as an event carrying
			// CaseFilterPage.casefilter_requestcode.
			Bundle bundle = new Bundle();
			bundle.putString("transfercountry", country_tag);
			bundle.putString("transfercity", cityTag);
			bundle.putString("transferproperty_type", property_typeTag);
			bundle.putString("transferbedroom_num", bedroom_numTag);
			bundle.putString("transfermEt_min", mEt_min);
			bundle.putString("transfermEt_max", mEt_max);
			
			bundle.putString("transfercountry_tagname", country_tagname);
			bundle.putString("transfercityTagname", cityTagname);
			bundle.putString("transferproperty_typeTagname", property_typeTagname);
			bundle.putString("transferbedroom_numTagname", bedroom_numTagname);
			bundle.putString("transfermEt_minname", mEt_minname);
			bundle.putString("transfermEt_maxname", mEt_maxname);
			mActivity.gotoSubActivity(SubActivity.class,
					CaseFilterPage.class.getName(), bundle);
			break;
		case R.id.sort_c_2 : // 按区域
			// The area tab stays highlighted only while the popup is open, because the popup's
			// dismiss listener turns it grey again.
			initpop(view);
			tv_du.setTextColor(getResources().getColor(R.color.tv_selectt_tab));
			iv_area.setImageResource(R.drawable.icon_up);
			break;
		case R.id.sort_c_1 : // 按价格
			tv_time.setTextColor(Color.GRAY);
			tv_du.setTextColor(Color.GRAY);
			tv_price.setTextColor(getResources().getColor(
					R.color.tv_selectt_tab));
			tv_area.setTextColor(Color.GRAY);
			// Clearing the other columns' state means that coming back to one of them always
			// starts again at descending. This also clears order_2, the initial "weight desc"
			// state, so weight ordering only returns once processLogic resets order.
			order_0 = "";
			order_2 = "";
			order_3 = "";
			// Three-state cycle on repeated taps: "" becomes "deal_money desc", desc becomes asc,
			// and asc goes back to desc. For example, three taps send desc, then asc, then desc.
			// Each branch starts again from page 1.
			if ("".equals(order_1)) {
				sort_img_1.setImageResource(R.drawable.down_blue_2);
				order_1 = "deal_money desc";
				order = order_1;
				sort_img_0.setImageResource(R.drawable.all_gray_2);
				sort_img_3.setImageResource(R.drawable.all_gray_2);
				pageNum = 1;
				initData(refresh_requestcode);
			} else if ("deal_money desc".equals(order_1)) {
				sort_img_1.setImageResource(R.drawable.up_blue_2);
				order_1 = "deal_money asc";
				order = order_1;
				sort_img_0.setImageResource(R.drawable.all_gray_2);
				sort_img_3.setImageResource(R.drawable.all_gray_2);
				pageNum = 1;
				initData(refresh_requestcode);
			} else if ("deal_money asc".equals(order_1)) {
				sort_img_1.setImageResource(R.drawable.down_blue_2);
				order_1 = "deal_money desc";
				order = order_1;
				sort_img_0.setImageResource(R.drawable.all_gray_2);
				sort_img_3.setImageResource(R.drawable.all_gray_2);
				pageNum = 1;
				initData(refresh_requestcode);
			}
			break;
		case R.id.sort_c_0 : // 按日期
			tv_time.setTextColor(getResources().getColor(
					R.color.tv_selectt_tab));
			tv_du.setTextColor(Color.GRAY);
			tv_price.setTextColor(Color.GRAY);
			tv_area.setTextColor(Color.GRAY);
			order_1 = "";
			order_2 = "";
			order_3 = "";

			// Same cycle as the price tab, using deal_time: "" becomes desc, desc becomes asc, asc
			// becomes desc.
			if ("".equals(order_0)) {
				sort_img_0.setImageResource(R.drawable.down_blue_2);
				order_0 = "deal_time desc";
				order = order_0;

				sort_img_1.setImageResource(R.drawable.all_gray_2);
				sort_img_3.setImageResource(R.drawable.all_gray_2);
				pageNum = 1;
				initData(refresh_requestcode);
			} else if ("deal_time desc".equals(order_0)) {
				sort_img_0.setImageResource(R.drawable.up_blue_2);
				order_0 = "deal_time asc";
				order = order_0;

				sort_img_1.setImageResource(R.drawable.all_gray_2);
				sort_img_3.setImageResource(R.drawable.all_gray_2);
				pageNum = 1;
				initData(refresh_requestcode);
			} else if ("deal_time asc".equals(order_0)) {
				sort_img_0.setImageResource(R.drawable.down_blue_2);
				order_0 = "deal_time desc";
				order = order_0;

				sort_img_1.setImageResource(R.drawable.all_gray_2);
				sort_img_3.setImageResource(R.drawable.all_gray_2);
				pageNum = 1;
				initData(refresh_requestcode);
			}
			break;
		case R.id.sort_c_3 : // 按面积
			tv_time.setTextColor(Color.GRAY);
			tv_du.setTextColor(Color.GRAY);
			tv_price.setTextColor(Color.GRAY);
			tv_area.setTextColor(getResources().getColor(
					R.color.tv_selectt_tab));

			order_0 = "";
			order_1 = "";
			order_2 = "";
			// Same cycle as the price tab, using covered_area.
			if ("".equals(order_3)) {
				sort_img_3.setImageResource(R.drawable.down_blue_2);
				order_3 = "covered_area desc";
				order = order_3;

				sort_img_1.setImageResource(R.drawable.all_gray_2);
				sort_img_0.setImageResource(R.drawable.all_gray_2);
				pageNum = 1;
				initData(refresh_requestcode);
			} else if ("covered_area desc".equals(order_3)) {
				sort_img_3.setImageResource(R.drawable.up_blue_2);
				order_3 = "covered_area asc";
				order = order_3;

				sort_img_1.setImageResource(R.drawable.all_gray_2);
				sort_img_0.setImageResource(R.drawable.all_gray_2);
				pageNum = 1;
				initData(refresh_requestcode);
			} else if ("covered_area asc".equals(order_3)) {
				sort_img_3.setImageResource(R.drawable.down_blue_2);
				order_3 = "covered_area desc";
				order = order_3;

				sort_img_1.setImageResource(R.drawable.all_gray_2);
				sort_img_0.setImageResource(R.drawable.all_gray_2);
				pageNum = 1;
				initData(refresh_requestcode);
			}
			break;
		// 下面都是pop的点击事件
		case R.id.ll_main :
			// A tap on this part of the popup closes it without applying anything. The dismiss
			// listener then resets the area tab.
			popupWindow.dismiss();
			break;
		case R.id.re_city :
			// Switches the popup from the grid to the full city list. The list is seeded with the
			// cities currently in the grid after their choices are cleared.
			ll_gridview.setVisibility(View.GONE);
			ll_bottom.setVisibility(View.GONE);
			ll_listview.setVisibility(View.VISIBLE);
			city_adapter.clearChoose();
			cityListAdapter.setfalse();
			cityListAdapter.resetData(city_adapter.getList());
			break;
		case R.id.listview_tv_reset :
			cityListAdapter.clearCheck();
			break;
		case R.id.listview_tv_sure :
			ll_gridview.setVisibility(View.VISIBLE);
			ll_bottom.setVisibility(View.VISIBLE);
			ll_listview.setVisibility(View.GONE);
			// Confirming puts the cities chosen in the list back into the grid, which replaces
			// what the grid showed.
			city_adapter.resetData(cityListAdapter.getChooseList());
			break;
		case R.id.tv_reset :
			// Clears the inputs and every selection and hides the city row. It sends no request
			// and leaves the popup open.
			et_min.setText("");
			et_max.setText("");
			country_adapter.resetCheck();
			city_adapter.resetCheck();
			cityListAdapter.resetCheck();
			bedRoomAdapter.resetCheck();
			property_adapter.resetCheck();
			city_adapter.resetData(null);
			re_city.setVisibility(View.GONE);
			break;
		case R.id.tv_sure :
			// Before the bounds are compared, an empty or "." minimum becomes "0" and a "."
			// maximum becomes empty. For example, min "" and max "300" compare 0 to 300 and pass.
			// Min "500" and max "100" show the toast, keep the popup open and commit nothing. An
			// empty max skips the comparison.
			String min = et_min.getText().toString();
			String max = et_max.getText().toString();
			
			if(StringUtils.isEmpty(min)||".".equals(min))
			{
				min = "0";
			}
			if(".".equals(max))
			{
				max = "";
			}
			if (!(StringUtils.isEmpty(min) || StringUtils.isEmpty(max)) 
					&& Double.valueOf(min) > Double.valueOf(max)) {
				showToast(getString(R.string.min_not_max));
				break;
			} else {
				popupWindow.dismiss();
			}
			// Only from here on are the choices committed. All condition strings are cleared first
			// so each one can be rebuilt from the adapters' checked items.
			houstypeever = houstype;
			city = "";
			country = "";
			properties = "";
			bedroom = "";
			min_price = min;
			max_price = max;
			List<Cities> citylist = new ArrayList<Cities>();
			// When the grid is hidden, the full city list is the one on screen, so its checks are
			// read. Otherwise the grid's checks are read.
			if (ll_gridview.getVisibility() == View.GONE) {
				citylist = cityListAdapter.getList();
			} else {
				citylist = city_adapter.getList();
			}
			List<BedRoomNum> bedRoomNums = bedRoomAdapter.getList();
			// Builds a comma-joined id list, then drops the trailing comma. For example, checked
			// ids 2 and 4 give "2,4," and then "2,4". If nothing is checked, the field stays "".
			if (!ListUtils.isEmpty(bedRoomNums)) {
				for (int i = 0; i < bedRoomNums.size(); i++) {
					if (bedRoomNums.get(i).isChecked())
						bedroom = bedroom + bedRoomNums.get(i).getId() + ",";
				}
			}// number
			if (!StringUtils.isEmpty(bedroom)) {
				bedroom = bedroom.substring(0, bedroom.length() - 1);
			}
			
			// Property type ids are joined the same way as bedrooms.
			List<Property> propertyList = property_adapter.getList();//类型
			if (!ListUtils.isEmpty(propertyList)) {
				for (int i = 0; i < propertyList.size(); i++) {
					if (propertyList.get(i).isChecked())
						properties = properties + propertyList.get(i).getId() + ",";
				}
			}
			if (!StringUtils.isEmpty(properties)) {
				properties = properties.substring(0, properties.length() - 1);
			}
			// Country ids are joined the same way.
			List<OpenCountryEntity> entities = country_adapter.getList();//国家
			if (!ListUtils.isEmpty(entities)) {
				for (int i = 0; i < entities.size(); i++) {
					if (entities.get(i).isChecked())
						country = country + entities.get(i).getCountry_id() + ",";
				}
			}
			if (!StringUtils.isEmpty(country)) {
				country = country.substring(0, country.length() - 1);
			}
			// City ids are joined the same way, from whichever city view was chosen above.
			if (!ListUtils.isEmpty(citylist)) {//按城市
				for (int i = 0; i < citylist.size(); i++) {
					if (citylist.get(i).isChecked())
						city = city + citylist.get(i).getCity_id() + ",";
				}
			}
			if (!StringUtils.isEmpty(city)) {
				city = city.substring(0, city.length() - 1);
			}
			// The new query starts from page 1. Types 1 and 2 go straight to the FindEngine
			// request, and type 3 goes through initData to TradeCaseEngine.
			pageNum = 1;
			if(houstypeever==1||houstypeever==2){
				gethouslistdata();
			}else{
				if (houstypeever == 3) {
					initData(refresh_requestcode);
				}
			}
			break;
		case R.id.tv_sale :
			// Changes only the pending houstype. A new adapter replaces the property grid's
			// adapter, which drops any property checks. Because the freshly created list is empty,
			// the options always come from DataEngine.getHousNUm.
			check(tv_sale);
			notcheck(tv_lease);
			notcheck(tv_sold);
			houstype = 1;
			List<Property> property_list1 = new ArrayList<Property>();
			property_adapter = new Property_Adapter(mActivity);
			if (ListUtils.isEmpty(property_list1)) {
				property_list1 = DataEngine.getHousNUm(getActivity());
			}
			grid_property.setAdapter(property_adapter);
			property_adapter.resetData(property_list1);

			break;
		case R.id.tv_lease :
			check(tv_lease);
			notcheck(tv_sold);
			notcheck(tv_sale);
			// Lease uses the same property options as sale.
			houstype = 2;
			List<Property> property_list2 = new ArrayList<Property>();
			property_adapter = new Property_Adapter(mActivity);
			if (ListUtils.isEmpty(property_list2)) {
				property_list2 = DataEngine.getHousNUm(getActivity());
			}
			grid_property.setAdapter(property_adapter);
			property_adapter.resetData(property_list2);

			break;
		case R.id.tv_sold :
			check(tv_sold);

			notcheck(tv_lease);
			notcheck(tv_sale);
			houstype = 3;
			List<Property> property_list3 = new ArrayList<Property>();
			property_adapter = new Property_Adapter(mActivity);
			// Sold cases use a different option set, DataEngine.getProperty, loaded into a new
			// adapter.
			if (ListUtils.isEmpty(property_list3)) {
				property_list3 = DataEngine.getProperty(mActivity);
			}
			grid_property.setAdapter(property_adapter);
			property_adapter.resetData(property_list3);

			break;
		default :
			break;
		}
	}

	/**
	 * Reattaches the list adapter and replaces its content with the last event list and the parsed
	 * bean data. The FindEngine paths pass mode 2, and the TradeCaseEngine paths pass 3.
	 */
	private void setData2View(TradeCaseListBean tradeCaseListBean) {
		lv_case.setAdapter(caseAdapter);
		caseAdapter.resetData(tradeCase, tradeCaseListBean.data, 2);
		caseAdapter.notifyDataSetChanged();
	}

	// pop的图标切换过程
	public void check(TextView textView) {
		textView.setTextColor(getActivity().getResources().getColor(R.color.blue));
		textView.setBackgroundResource(R.drawable.tv_blue);

	}

	public void notcheck(TextView textView) {
		textView.setTextColor(mActivity.getResources().getColor(
				R.color.semi_transparent));
		textView.setBackgroundResource(R.drawable.tv_white);

	}
	// 下拉框中获取的各类数据填充
	/** popwindow */
	private void initpop(View view) {
		// The PopupWindow object is kept, but its content is inflated again on every call. All
		// popup widget fields and adapters are therefore replaced, and checks survive between
		// openings only as far as the adapters' data objects keep them.
		if (popupWindow == null) {
			popupWindow = new PopupWindow();
		}
		View mMenuView = View.inflate(mActivity, R.layout.pop_case, null);
		MyGridView grid_country = (MyGridView) mMenuView
				.findViewById(R.id.grid_country);// 国家
		MyGridView grid_city = (MyGridView) mMenuView.findViewById(R.id.grid_city);//城市
		grid_property = (MyGridView) mMenuView.findViewById(R.id.grid_property);//物业类型
		MyGridView grid_bedroom = (MyGridView) mMenuView	.findViewById(R.id.grid_bedroom);//房间数
		listview_tv_reset = (TextView) mMenuView.findViewById(R.id.listview_tv_reset);//重置
		
		listview_tv_sure = (TextView) mMenuView.findViewById(R.id.listview_tv_sure);//确定
		ll_bottom = (LinearLayout) mMenuView.findViewById(R.id.ll_bottom);

		et_min = (EditText) mMenuView.findViewById(R.id.et_min);
		et_max = (EditText) mMenuView.findViewById(R.id.et_max);
		tv_city = (TextView) mMenuView.findViewById(R.id.tv_city);//选择城市
		
		ll_main = (LinearLayout) mMenuView.findViewById(R.id.ll_main);
		ll_gridview = (LinearLayout) mMenuView.findViewById(R.id.ll_gridview);//下拉的块
		ll_listview = (LinearLayout) mMenuView.findViewById(R.id.ll_listview);//城市

		re_city = (RelativeLayout) mMenuView.findViewById(R.id.re_city);
		tv_reset = (TextView) mMenuView.findViewById(R.id.tv_reset);
		tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
		
		tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);

		tv_sale = (TextView) mMenuView.findViewById(R.id.tv_sale);//出售
		tv_lease = (TextView) mMenuView.findViewById(R.id.tv_lease);//出租
		tv_sold = (TextView) mMenuView.findViewById(R.id.tv_sold);//已成交

		ListView listview = (ListView) mMenuView.findViewById(R.id.listview);

		// 设置SelectPicPopupWindow的View
		popupWindow.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		popupWindow.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		popupWindow.setAnimationStyle(R.style.mystyle);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// 设置SelectPicPopupWindow弹出窗体的背景
		popupWindow.setBackgroundDrawable(dw);
		// The popup is anchored below ll_title, fills the screen and is focusable. Its background
		// is a fully transparent ColorDrawable.
		popupWindow.showAsDropDown(ll_title);

		// The country adapter is given refresh_requestcode. Its events come back with that code
		// and its class name as type, and onEventMainThread uses them to rebuild the city grid.
		country_adapter = new Country_Adapter(mActivity, refresh_requestcode);//国外选项填充内容
		cityListAdapter = new CityListAdapter(mActivity);//城市选项填充内容
		bedRoomAdapter = new BedRoomAdapter(mActivity);
		grid_bedroom.setAdapter(bedRoomAdapter);

		if (ListUtils.isEmpty(bedRoomNumList)) {
			bedRoomNumList = DataEngine.getBedRoomNum(mActivity);
		}
		bedRoomAdapter.resetData(bedRoomNumList);

		property_adapter = new Property_Adapter(mActivity);
		List<Property> property_list3 = new ArrayList<Property>();
		if (ListUtils.isEmpty(property_list3)) {
			// Property options follow the committed type: 3 uses getProperty, and every other
			// value uses getHousNUm.
			property_list3 = houstypeever == 3 ? DataEngine.getProperty(mActivity)
					: DataEngine.getHousNUm(getActivity());
		}
		grid_property.setAdapter(property_adapter);
		property_adapter.resetData(property_list3);

		listview.setAdapter(cityListAdapter);
		grid_country.setAdapter(country_adapter);

		city_adapter = new City_Adapter(mActivity, tv_city);
		grid_city.setAdapter(city_adapter);

		ll_main.setOnClickListener(this);
		tv_reset.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		re_city.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		listview_tv_reset.setOnClickListener(this);
		listview_tv_sure.setOnClickListener(this);
		tv_sale.setOnClickListener(this);
		tv_lease.setOnClickListener(this);
		tv_sold.setOnClickListener(this);

		// The type tabs are highlighted from the committed type. houstype is set back to it, so a
		// type switched but not confirmed on an earlier opening is forgotten.
		if (houstypeever == 1) {
			check(tv_sale);
			notcheck(tv_lease);
			notcheck(tv_sold);
			houstype = 1;
		} else if (houstypeever == 2) {
			check(tv_lease);
			notcheck(tv_sold);
			notcheck(tv_sale);
			houstype = 2;
		} else if (houstypeever == 3) {
			check(tv_sold);
			notcheck(tv_lease);
			notcheck(tv_sale);
			houstype = 3;
		}
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				tv_du.setTextColor(Color.GRAY);
				iv_area.setImageResource(R.drawable.icon_down);
			}
		});
		// Shows at most 10 countries. For example, 12 opened countries show the first 10, while 7
		// show all 7. If the country list has not arrived yet, the grid stays empty.
		if (!ListUtils.isEmpty(datalist)) {
			if (datalist.size() < 10) {
				country_adapter.resetData(datalist);
			} else {
				List<OpenCountryEntity> countryEntities = new ArrayList<OpenCountryEntity>();
				for (int i = 0; i < 10; i++) {
					countryEntities.add(datalist.get(i));
				}
				country_adapter.resetData(countryEntities);
			}
		}

		// The city grid holds the combined cities of every checked country. resetData runs on each
		// loop pass, so the final call holds the full combined list. With no country checked, the
		// city row is hidden.
		List<OpenCountryEntity> country_adapterList = country_adapter.getCheckList();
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
		
		//最小
		et_min.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 最低最高分别不能输入两个小数点
				 int min_count = 0;
				 char[] chars = s.toString().toCharArray();
				 // A second '.' brings up the prompt and drops the dot just entered, e.g. "1.5."
				 // becomes "1.5". The setText call fires this watcher again, but with one dot left
				 // the count stays below two, so it does not loop.
				 for (int i=0; i<chars.length; i++) {
				  if (chars[i] == '.') {
					  min_count++;
					  if(min_count>=2){
						  PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt), mActivity.getString(R.string.alearyed_enter), mActivity.getString(R.string.ok));
						  // The search starts at the last character just inserted, so the dot
						  // removed is the one typed. For example, typing "." at index 3 of "1.5."
						  // finds index 3, and the cursor is put back there.
						  int dot = s.toString().lastIndexOf('.', start + count - 1);
						  et_min.setText(new StringBuilder(s).deleteCharAt(dot));
						  et_min.setSelection(dot);
						  return;
					  }
				   
				  }
				 }
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		//最大
		et_max.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 最低最高分别不能输入两个小数点
				 int max_count = 0;
				 char[] chars = s.toString().toCharArray();
				 // Same two-dot rule as the minimum field, with its own count and the same
				 // self-limiting setText.
				 for (int i=0; i<chars.length; i++) {
				  if (chars[i] == '.') {
					  max_count++;
					  if(max_count>=2){
						  PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt), mActivity.getString(R.string.alearyed_enter), mActivity.getString(R.string.ok));
						  int dot = s.toString().lastIndexOf('.', start + count - 1);
						  et_max.setText(new StringBuilder(s).deleteCharAt(dot));
						  et_max.setSelection(dot);
						  return;
					  }
				  }
				 }
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

	}
	/**
	 * 获取数据
	 */
	private void gethouslistdata() {
		// Type mapping for the FindEngine request: houstypeever 2 sends "3", and any other value
		// sends "2". For example, the default houstypeever of 1 sends "2".
		mActivity.showLoadingDialog("正在加载...");

		String type = houstypeever == 2 ? "3" : "2";
		
		// Sends the current user's uid with every shared query field, so getCurrentUser must not
		// be null here.
		FindEngine.getInstance().getCaseTradelist(type, CCApp.getInstance().getCurrentUser().getUid(), pageNum, order, country, city, properties, bedroom,
				min_price, max_price, new ResponseListener() {
		            @Override
		            public void onSuccess(String data) {
		            	try {
		            		// The "result" field is compared as the string "200". On success, the
		            		// whole response is parsed into a bean and the list is replaced with
		            		// it. Otherwise a toast is shown and the adapter is refilled from the
		            		// bean kept from the previous success.
		            		if(JSON.parseObject(data).get("result").equals("200"))
							{
							tradeCaseListBean = JSON.parseObject(data, TradeCaseListBean.class);
							mActivity.dismissLoadingDialog();
							Log.d("房源详情数据", tradeCaseListBean.toString());
							setData2View(tradeCaseListBean);
							}
							else{
								mActivity.dismissLoadingDialog();
								PromptManager.showCustomToast(mActivity, getString(R.string.That_is_all_we_have_for_now));
								caseAdapter.resetData(tradeCase, tradeCaseListBean.data, 2);// 刷新
								caseAdapter.notifyDataSetChanged();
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

	@Override
	protected void setListener() {
		// Only the page's own controls are wired here. The popup's buttons are wired each time
		// initpop builds it.
		iv_search_case.setOnClickListener(this);
		sort_c_0.setOnClickListener(this);
		sort_c_1.setOnClickListener(this);
		sort_c_2.setOnClickListener(this);
		sort_c_3.setOnClickListener(this);
		checked_tv.setOnClickListener(this);
		title_back_img.setOnClickListener(this);

		lv_case.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Adapter indexes are one less than the list position i, hence i - 1. Sold cases
				// (type 3) open the case details page with the case id and the case object. Other
				// types open the housing detail page with the item's mls_id.
				if (houstypeever == 3) {
					TradeCase tradeCase = caseAdapter.getItem(i - 1);
					Bundle bundle = new Bundle();
					bundle.putSerializable("tradeCase", tradeCase.getCaseid());
					bundle.putSerializable("tradeCaseinfo", tradeCase);
					mActivity.changeSubFragment(TradeCasePage.this, mActivity.fragment_content_id,
							TradeCaseDetails.class.getName(), bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("misid", caseAdapter.getItemss(i - 1).mls_id);
					mActivity.changeSubFragment(TradeCasePage.this, mActivity.fragment_content_id,
							HousingResourceDetailsActivity.class.getName(), bundle);
				}
			}
		}

		);
		lv_case.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Reads the previous refresh time, which defaults to now on first use, then stores
				// the current time. The label therefore shows when the last refresh happened, not
				// this one.
				String refresh_time = PreferencesUtils.getString(mActivity,
						TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
				PreferencesUtils.putString(mActivity, TAG_refresh,
						TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
				loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
				pageNum = 1;
				initRefresh(refresh_requestcode, 1);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advances to the next page and appends to the list, because initRefresh with mode
				// 2 calls addData instead of resetData.
				pageNum++;
				initRefresh(load_requestcode, 2);
			}
		}

		);
		

	}

	@Override
	protected void processLogic() {
		// The empty view is inflated once and reused by every empty-list branch in
		// onEventMainThread. order goes back to weight ordering each time this runs.
		emptyView = View.inflate(mActivity, R.layout.empty_data, null);
		order_1 = "";
		order = "weight desc";
		// The check stops the page from being registered twice when processLogic runs again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The adapter is created only once, so the list keeps its data when the page comes back.
		// Mode.BOTH enables both pull-down and pull-up.
		if (caseAdapter == null) {
			caseAdapter = new CaseAdapter(mActivity);
			lv_case.setMode(Mode.BOTH);
		}
		// Requests the opened countries. The answer arrives as an OtherEngine event with
		// city_requestcode and fills datalist for the popup.
		OtherEngine.getInstance().getOpenedCity(mActivity, city_requestcode, "2");
		lv_case.onRefreshComplete();
	
		// initData and initRefresh both write the last-update label through this proxy, so it has
		// to be set before either of them runs.
		loadingLayoutProxy = lv_case.getLoadingLayoutProxy();
		
		// The first page always loads through gethouslistdata, the FindEngine path.
		gethouslistdata();
	}

	// 刷新
	public void initRefresh(final int requestCode, final int i) {
		// Mode 1 is a pull-down refresh, whose handler has already updated the label. Any other
		// mode is a load-more and updates the label here. requestCode is used only by the type-3
		// request.
		if (i != 1) {
			String refresh_time = PreferencesUtils.getString(mActivity,
					TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
			PreferencesUtils.putString(mActivity, TAG_refresh,
					TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
			loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
		}
		CCApp.getInstance().getCurrentUser();

		// The type-3 result comes back as an event: refresh_requestcode replaces the list and
		// load_requestcode appends to it, both in onEventMainThread.
		if (houstypeever == 3) {
			TradeCaseEngine.getInstance().getCaselist(mActivity,
					requestCode,
					CCApp.getInstance().getCurrentUser().getUid(),
					pageNum, order, country, city, properties, bedroom,
					min_price, max_price, "1");
		} else {
			if(houstypeever==2||houstypeever==1){
				String type = "2";
				// Same mapping as gethouslistdata: 2 sends "3" and 1 sends "2". Any other type
				// sends no request from this branch.
				if (houstypeever == 2) {
					type = "3";
				} else if (houstypeever == 1) {
					type = "2";
				}

				FindEngine.getInstance().getCaseTradelist(type, CCApp.getInstance().getCurrentUser().getUid(), pageNum, order, country, city, properties, bedroom,
						min_price, max_price, new ResponseListener() {
		                    @Override
		                    public void onSuccess(String data) {
		                    	try {
		                    		Log.d("房源列表数据", data);
		                    		if(JSON.parseObject(data).get("result").equals("200"))
		        					{
		                    			tradeCaseListBean = JSON.parseObject(data, TradeCaseListBean.class);
		                    			mActivity.dismissLoadingDialog();
		                    			lv_case.onRefreshComplete();
										// Mode 1 replaces the adapter's content with the new page,
										// and other modes append it. Unlike gethouslistdata, no
										// event list is passed here.
										if(i==1){
											caseAdapter.resetData(null, tradeCaseListBean.data, 2);// 刷新
										}else{
											caseAdapter.addData(null,
													tradeCaseListBean.data, 2);// 加载
										}
										caseAdapter.notifyDataSetChanged();
									} else {
										// A non-200 answer keeps the current list. After a failed
										// load-more, pageNum keeps its incremented value.
										mActivity.dismissLoadingDialog();
										PromptManager.showCustomToast(
												mActivity,
												getString(R.string.That_is_all_we_have_for_now));
										caseAdapter.notifyDataSetChanged();
									}
		                    		lv_case.onRefreshComplete();
								} catch (Exception e) {
									e.printStackTrace();
								}
		                    }

		                    @Override
		                    public void onError() {
		                    	// The error path only stops the refresh indicator, with no message
		                    	// and no dialog change.
		                    	lv_case.onRefreshComplete();
		                    }
		                });
			}
		}
    }
    

	private void initData(int requestCode) {
		// Shows the loading dialog, updates the last-update label, then sends the request by type.
		// For types other than 3, gethouslistdata shows its own dialog as well.
		mActivity.showLoadingDialog(getString(R.string.loading));
		String refresh_time = PreferencesUtils.getString(mActivity,
				TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(mActivity, TAG_refresh,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
		CCUser user = CCApp.getInstance().getCurrentUser();
		if (houstypeever == 3) {
			Log.d("类型是什么", ""+houstypeever);
			TradeCaseEngine.getInstance().getCaselist(mActivity, requestCode,
					user.getUid(), pageNum, order, country, city, properties,
					bedroom, min_price, max_price, "1");
		} else {
			gethouslistdata();
		}

	}

	@Override
	public void onEventMainThread(EventMessage event) {
		// Events are told apart by request code and event type together. refresh_requestcode is
		// shared by TradeCaseEngine results and Country_Adapter selection events, so only the type
		// string separates them.
		int i = event.getRequestCode();
		if (i == refresh_requestcode
				&& event.getType().equals(TradeCaseEngine.TAG)) {
			boolean success = event.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			lv_case.onRefreshComplete();
			// A non-empty list replaces the adapter's content and scrolls to the top. An empty
			// list detaches the adapter and shows the empty view with the no-case hint.
			if (success) {
				tradeCase = (ArrayList<TradeCase>) event.getBundle()
						.getSerializable("tradeCase");
				if (!ListUtils.isEmpty(tradeCase)) {
					lv_case.removeEmptyView(emptyView);
					lv_case.setAdapter(caseAdapter);
					caseAdapter.resetData(tradeCase, tradeCaseListBean == null ? null : tradeCaseListBean.data, 3);
					lv_case.getRefreshableView().setSelection(0);
				} else {
					((TextView) emptyView.findViewById(R.id.empty_hint_tv))
							.setText(R.string.no_case);
					lv_case.setAdapter(null);
					lv_case.setEmptyView(emptyView);
				}
			} else {
				// On failure with no filter active, the current list stays if the adapter has any
				// items. Otherwise the bundle's getCaselist decides between showing the list and
				// the empty view. With a filter active, a failure always shows the empty view.
				if (!isfillter) {
					List<TradeCase> list = caseAdapter.getList();
					if (!ListUtils.isEmpty(list)) {
						lv_case.removeEmptyView(emptyView);
						lv_case.setAdapter(caseAdapter);
						caseAdapter.resetData(tradeCase,
								tradeCaseListBean == null ? null : tradeCaseListBean.data, 3);
					} else {

						ArrayList<TradeCase> getCaselist = (ArrayList<TradeCase>) event
								.getBundle().getSerializable("getCaselist");
						if (!ListUtils.isEmpty(getCaselist)) {
							lv_case.removeEmptyView(emptyView);
							lv_case.setAdapter(caseAdapter);
							caseAdapter.resetData(tradeCase,
									tradeCaseListBean == null ? null : tradeCaseListBean.data, 3);
						} else {
							((TextView) emptyView.findViewById(R.id.empty_hint_tv))
									.setText(R.string.no_case);
							lv_case.setAdapter(null);
							lv_case.setEmptyView(emptyView);
						}
					}
				} else {
					((TextView) emptyView.findViewById(R.id.empty_hint_tv))
							.setText(R.string.no_case);
					lv_case.setAdapter(null);
					lv_case.setEmptyView(emptyView);
				}
			}
		} else if (i == refresh_requestcode
				&& event.getType().equals(
						Country_Adapter.class.getName())) {
			// A country check changed inside the popup, so the city grid is rebuilt from the
			// checked countries in the same way as when the popup opens.
			List<OpenCountryEntity> country_adapterList = country_adapter
					.getCheckList();
			if (!ListUtils.isEmpty(country_adapterList)) {
				re_city.setVisibility(View.VISIBLE);
				List<Cities> cities = new ArrayList<Cities>();
				for (int k = 0; k < country_adapterList.size(); k++) {
					if (!ListUtils.isEmpty(country_adapterList
							.get(k).getCities())) {
						cities.addAll(country_adapterList
								.get(k).getCities());
					}
					city_adapter.resetData(cities);
				}
			} else {
				city_adapter.resetData(null);
				re_city.setVisibility(View.GONE);
			}
			
		} else if (i == city_requestcode
				&& event.getType().equals(OtherEngine.TAG)) {
			// A failed answer keeps the previous country list, which may still be null.
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				datalist = (List<OpenCountryEntity>) event.getBundle().getSerializable(
						"openCountryEntities");
				
			}
		}

		else if (i == StartFragment.refresh_requestcode) {
			// Any event with StartFragment's refresh code reloads the list with the current
			// conditions, whatever its type.
			initData(refresh_requestcode);
		} else if (i == load_requestcode
				&& event.getType().equals(TradeCaseEngine.TAG)) {
			// Appends a type-3 load-more page. On failure a no-more-data toast is shown, and
			// pageNum stays advanced.
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				tradeCase = (ArrayList<TradeCase>) event.getBundle()
						.getSerializable("tradeCase");
				caseAdapter.addData(tradeCase, null, 3);
			} else {
				PromptManager.showCustomToast(mActivity,
						getString(R.string.no_more_data));
			}
			lv_case.onRefreshComplete();
		} else if (i == CaseFilterPage.casefilter_requestcode
				&& event.getType().equals(CaseFilterPage.class.getName())) {
			// The conditions are cleared first, so any tag left empty by the filter page means no
			// condition on that field. The tags and names are stored to be sent back when the
			// filter page is reopened.
			country = "";
			city = "";
			properties = "";
			bedroom = "";
			min_price = "";
			max_price = "";

			country_tag = event.getBundle().getString("country_tag");
			cityTag = event.getBundle().getString("cityTag");
			property_typeTag = event.getBundle().getString("property_typeTag");
			bedroom_numTag = event.getBundle().getString("bedroom_numTag");
			mEt_min = event.getBundle().getString("mEt_min");
			mEt_max = event.getBundle().getString("mEt_max");
			
			country_tagname = event.getBundle().getString("country_tagname");
			cityTagname = event.getBundle().getString("cityTagname");
			property_typeTagname = event.getBundle().getString("property_typeTagname");
			bedroom_numTagname = event.getBundle().getString("bedroom_numTagname");
			mEt_minname = event.getBundle().getString("mEt_minname");
			mEt_maxname = event.getBundle().getString("mEt_maxname");
			
			// The filter counts as cleared only when every tag is empty and both prices are the
			// filter page's defaults ("0", "2147483647"). Price bounds are read from the "name" keys.
			if (StringUtils.isEmpty(country_tag) && StringUtils.isEmpty(cityTag)
					&& StringUtils.isEmpty(property_typeTag)
					&& StringUtils.isEmpty(bedroom_numTag)
					&& "0".equals(mEt_minname)
					&& String.valueOf(Integer.MAX_VALUE).equals(mEt_maxname)
				
					) {
				country = "";
				city = "";
				properties = "";
				bedroom = "";
				min_price = "";
				max_price = "";
				pageNum = 1;
				sort_0_select = true;
				isfillter = false;
				initData(refresh_requestcode);
				return;
			} else {
				// Only non-empty tags become conditions, and both prices are taken from the name
				// keys. For example, country tag "5" with default prices is not treated as
				// cleared, so the query sends country "5" along with the default bounds.
				if (!StringUtils.isEmpty(country_tag)) {
					country = country_tag;
				}
				if (!StringUtils.isEmpty(cityTag)) {
					city = cityTag;
				}
				if (!StringUtils.isEmpty(property_typeTag)) {
					properties = property_typeTag;
				}
				if (!StringUtils.isEmpty(bedroom_numTag)) {
					bedroom = bedroom_numTag;
				}
				min_price = mEt_minname;
				max_price = mEt_maxname;
				pageNum = 1;
				isfillter = true;
				initData(refresh_requestcode);
			}
		}
	}

	/**
	 * The adapter registers itself on the bus when it is built, so it leaves the bus with this page.
	 */
	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(caseAdapter)) {
			EventBus.getDefault().unregister(caseAdapter);
		}
		super.onDestroy();
	}
}

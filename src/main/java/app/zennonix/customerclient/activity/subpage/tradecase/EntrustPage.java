/*
 * Shows the details of a trade case and collects a new entrust request tied to that case. On start
 * the page loads option lists, reads the case from its arguments and fills in the case details,
 * the current user's name and phone, and default choices. Property type, budget and purchase time
 * are picked on wheel popups that keep a display label plus an id in shared fields. Region and
 * country code are picked on sibling pages. Submitting checks the form, calls
 * UserEngine.addEntrust with requestCode and waits for the EventBus reply in onEventMainThread,
 * which also receives the chosen cities.
 */
package app.zennonix.customerclient.activity.subpage.tradecase;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.ChooseCountryCodePage;
import app.zennonix.customerclient.activity.subpage.housragent.CityPage;
import app.zennonix.customerclient.adapter.BuyTimeAdapter;
import app.zennonix.customerclient.adapter.PropertyAdapter;
import app.zennonix.customerclient.adapter.WheelViewAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.Budget;
import app.zennonix.customerclient.bean.Buy_time;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.CountryEntity;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.Property;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.UserEngine;

import com.alibaba.fastjson.JSON;
import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.view.wheel.WheelView;
import com.view.wheel.wheeladapter.AbstractWheelTextAdapter;
import com.view.wheel.wheeladapter.OnWheelChangedListener;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class EntrustPage extends BaseSubFragment {
	/**
	 * Request code sent with addEntrust; onEventMainThread uses it, together with UserEngine.TAG,
	 * to recognise the reply to this page's submit.
	 */
	public static int requestCode = 100035;
	private ImageView image_detail_face;
	private View messageLayout;
	private WheelView converview_wheel;
	private PopupWindow converview_popupview;
	private TextView converview_cancelview;
	private TextView converview_commitview;
	private TextView tv_budget;
	private TextView tv_time;
	private TextView tv_address;
	private TextView tv_location;
	private TextView tv_buy_time;
	private TextView converview_cancel;
	private TextView converview_commit;
	private PopupWindow converview_popup;
	private RelativeLayout re_property;
	private RelativeLayout re_budget;
	private RelativeLayout re_buy_time;
	private LinearLayout ll;
	private RelativeLayout rl_entrustpage;
	private TextView tv_badroom_result;
	private TextView tv_weisheng_result;
	private TextView tv_mian_result;
	private TextView tv_price_result;
	private View title_back_img;
	private RelativeLayout rl_location;
	private List<Property> propertyList;
	private List<Budget> budgets;
	private List<Buy_time> buy_timeList;
	/**
	 * Label of the chosen property type; propertyPosition holds the matching id that is actually
	 * submitted.
	 */
	private String mProoerty;
	/**
	 * First property type listed on the trade case, as a 1-based index into propertyList, or empty
	 * when the case has none.
	 */
	private String property_type;
	private EditText addition_et;
	private com.view.wheel.wheeladapter.WheelView converview_wheelview;
	private String mBudget;
	private String mBuytime;
	private TextView tv_property;
	private TextView tv_entrust;
	private TextView tv_commit;
	private EditText et_phone;
	private EditText et_email;
	private TextView tv_choose_country_code;
	private CountryEntity countryCode;
	private TradeCase tradeCase;
	private HouseAgent houseAgent;
	private ArrayList<Cities> checkCities;
	/**
	 * Cities currently chosen for the region; passed to CityPage so it can show the existing
	 * choice, and replaced when CityPage reports back.
	 */
	private List<Cities> citiesArrayList;
	private EditText et_name;
	/**
	 * Ids, not labels, of the chosen budget, property type and purchase time; these are the values
	 * submitted, while the TextViews show the labels.
	 */
	private String budgetPosition;
	private String propertyPosition;

	private String buy_timePosition;

	private TextView text_sum_tv;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Kept in a field because initpopview anchors each wheel popup to this root view.
		messageLayout = inflater.inflate(R.layout.page_wtdan_case_detail, container, false);
		return messageLayout;
	}

	@Override
	protected void findViewById(View view) {
		title_back_img = view.findViewById(R.id.title_back_img);
		tv_commit = (TextView) view.findViewById(R.id.tv_commit);
		tv_entrust = (TextView) view.findViewById(R.id.tv_entrust);
		tv_property = (TextView) view.findViewById(R.id.tv_property);
		tv_budget = (TextView) view.findViewById(R.id.tv_budget);
		tv_location = (TextView) view.findViewById(R.id.tv_location);
		tv_buy_time = (TextView) view.findViewById(R.id.tv_buy_time);
		tv_price_result = (TextView) view.findViewById(R.id.tv_price_result);
		tv_badroom_result = (TextView) view.findViewById(R.id.tv_badroom_result);
		tv_weisheng_result = (TextView) view.findViewById(R.id.tv_weisheng_result);
		tv_mian_result = (TextView) view.findViewById(R.id.tv_mian_result);
		image_detail_face = (ImageView) view.findViewById(R.id.image_detail_face);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		text_sum_tv = (TextView) view.findViewById(R.id.text_sum_tv);
		tv_choose_country_code = (TextView) view.findViewById(R.id.tv_choose_country_code);
		ll = (LinearLayout) view.findViewById(R.id.ll);
		et_name = (EditText) view.findViewById(R.id.et_name);
		et_phone = (EditText) view.findViewById(R.id.et_phone);
		addition_et = (EditText) view.findViewById(R.id.addition_et);

		rl_location = (RelativeLayout) view.findViewById(R.id.rl_location);
		re_budget = (RelativeLayout) view.findViewById(R.id.re_budget);
		re_property = (RelativeLayout) view.findViewById(R.id.re_property);
		re_buy_time = (RelativeLayout) view.findViewById(R.id.re_buy_time);
		rl_entrustpage = (RelativeLayout) view.findViewById(R.id.rl_entrustpage);
		// The wrapper stays hidden whatever the case holds; none of this page's code makes it
		// visible again.
		rl_entrustpage.setVisibility(View.GONE);

		addition_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows how many characters are left of 200; for example, 15 typed characters
				// display "185".
				text_sum_tv.setText((200 - (s.length())) + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;
		case R.id.tv_commit:
			// Validation runs in a fixed order, and only the first empty field is reported before
			// returning.
			String name = et_name.getText().toString().trim();
			String tel = et_phone.getText().toString();
			String range = tv_choose_country_code.getText().toString();
			// Joins code and number with one space, e.g. "+86" and "13800000000" give "+86
			// 13800000000", the same format initView splits the stored mobile on.
			String phone = range + " " + tel;
			String email = "";
			String need = addition_et.getText().toString().trim();// 想要的房子
			String property = propertyPosition;
			String budget = budgetPosition;
			// The region is read from the tag that initLocation sets, a comma-separated id list,
			// not from the displayed city names.
			String location = (String) tv_location.getTag();
			String buy_time = buy_timePosition;
			if (StringUtils.isEmpty(name)) {
				showToast("姓名不能空");
				return;
			} else if (StringUtils.isEmpty(tel)) {
				showToast("电话都不能空");
				return;
			} else if (StringUtils.isEmpty(range)) {
				showToast("区号都不能空");
				return;
			} else if (StringUtils.isEmpty(property)) {
				showToast("业态都不能空");
				return;
			} else if (StringUtils.isEmpty(location)) {
				showToast("区域都不能空");
				return;
			} else if (StringUtils.isEmpty(budget)) {
				showToast("预算都不能空");
				return;
			} else if (StringUtils.isEmpty(buy_time)) {
				showToast("计划购买时间都不能空");
				return;
			}
			// tradeCase is not null-checked here; the case id comes from the case passed in the
			// arguments.
			CCUser ccUser = CCApp.getInstance().currentUser;
			mActivity.showLoadingDialog("正在请求...");
			
			// The loading dialog stays up until onEventMainThread receives the reply carrying
			// requestCode.
			UserEngine.getInstance().addEntrust(mActivity, requestCode, ccUser.getUid(), "", name, phone, email, budget,
			 location, buy_time, property, need, "2",tradeCase.getCaseid());
			
			break;
		case R.id.re_property:
			
			// initpopview makes a new popup and wheel, so every wheel, commit and cancel field
			// used below refers to this popup only.
			initpopview(view);
			// Snapshot of the label and id before any scrolling, so cancel can restore them.
			final String lastProoerty = mProoerty;
			final String lastPropertyPosition = propertyPosition;
			final PropertyAdapter property_adapter = new PropertyAdapter(mActivity, propertyList, 0, 24, 14);
			converview_wheelview.setVisibleItems(5);
			converview_wheelview.setViewAdapter(property_adapter);
			// property_type is 1-based, so "3" selects index 2.
			if (!StringUtils.isEmpty(property_type)) {
				mProoerty = propertyList.get(Integer.valueOf(property_type) - 1).getBody();
				propertyPosition = propertyList.get(Integer.valueOf(property_type)-1).getId();
			}
			// Enlarges the entry that matches the current label so it stands out on the wheel.
			setTextviewSize(mProoerty, property_adapter);
			converview_wheelview.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(com.view.wheel.wheeladapter.WheelView wheel, int oldValue, int newValue) {
					// Scrolling stores both the label and the id immediately. Cancel rolls them
					// back to the values held when the popup opened.
					mProoerty = propertyList.get(newValue).getBody();
					propertyPosition = propertyList.get(newValue).getId();
					// The label is then taken again from the adapter text at the wheel's current
					// item, so the shown text and the stored label stay the same.
					String currentView = (String) property_adapter.getItemText(wheel.getCurrentItem());
					mProoerty  = currentView;
					setTextviewSize(currentView, property_adapter);
				}
			});

			// Brings the stored label and id in line with the item the new wheel currently shows:
			// either fills them when empty, or replaces them when they do not match that item's
			// body.
			if (TextUtils.isEmpty(mProoerty) || mProoerty.length() == 0) {
				mProoerty = propertyList.get(converview_wheelview.getCurrentItem()).getBody();
				propertyPosition = propertyList.get(converview_wheelview.getCurrentItem()).getId();
			} else {
				if (mProoerty != null && mProoerty.length() > 0 && mProoerty != propertyList.get(converview_wheelview.getCurrentItem()).getBody()) {
					mProoerty = propertyList.get(converview_wheelview.getCurrentItem()).getBody();
					propertyPosition = propertyList.get(converview_wheelview.getCurrentItem()).getId();
				}
			}
			
			
			converview_commitview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the label needs writing here; the id was already stored while scrolling
					// or when the popup opened.
					tv_property.setText(mProoerty);
					converview_popupview.dismiss();
				}
			});
			converview_cancelview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mProoerty = lastProoerty;
					propertyPosition = lastPropertyPosition;
					converview_popupview.dismiss();
				}
			});
			break;
		case R.id.rl_location:
			 // CityPage replies through EventBus with CityPage.city_requestcode, not through
			 // onFragmentResult.
			 Bundle bundle_city = new Bundle();
			 // A fresh copy of the current selection is passed, so CityPage works on its own list.
			 ArrayList<Cities> checkcities = new ArrayList<Cities>();
			 if(!ListUtils.isEmpty(citiesArrayList)){
				 checkcities.addAll(citiesArrayList);
			 }
			 bundle_city.putSerializable("checkcities", checkcities);
			 bundle_city.putString("type","2");
			 mActivity.changeSubFragment(EntrustPage.this, mActivity.fragment_content_id, CityPage.class.getName(),bundle_city);
			break;

		case R.id.re_budget:
			
			initpopview(view);
			
			final String lastBudget = mBudget;
			final String lastBudgetPosition = budgetPosition;
			// Budget and purchase-time lists are reloaded from DataEngine each time their popup
			// opens, unlike propertyList, which is loaded once in processLogic.
			budgets = DataEngine.getBudget(mActivity);
			final WheelViewAdapter budget_adapter = new WheelViewAdapter(mActivity, budgets, 0, 24, 14);
			converview_wheelview.setVisibleItems(5);
			converview_wheelview.setViewAdapter(budget_adapter);
			converview_wheelview.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(com.view.wheel.wheeladapter.WheelView wheel, int oldValue, int newValue) {
					// Label comes from the adapter's text for the current item, and the id comes
					// from the list entry at the new index.
					mBudget = (String) budget_adapter.getItemText(wheel.getCurrentItem());
					budgetPosition = budgets.get(newValue).getId();
					setTextviewSize(mBudget, budget_adapter);
				}
			});

			// Same syncing as for property type: the stored budget is brought in line with the
			// wheel's current item before the user scrolls.
			if (TextUtils.isEmpty(mBudget) || mBudget.length() == 0) {
				mBudget = budgets.get(converview_wheelview.getCurrentItem()).getBody();
				budgetPosition = budgets.get(converview_wheelview.getCurrentItem()).getId();
			} else {
				if (mBudget != null && mBudget.length() > 0 && mBudget != budgets.get(converview_wheelview.getCurrentItem()).getBody()) {
					mBudget = budgets.get(converview_wheelview.getCurrentItem()).getBody();
					budgetPosition = budgets.get(converview_wheelview.getCurrentItem()).getId();
				}
			}
			converview_commitview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Commit only copies the label; budgetPosition already holds the matching id.
					tv_budget.setText(mBudget);
					converview_popupview.dismiss();
				}
			});

			converview_cancelview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mBudget = lastBudget;
					budgetPosition = lastBudgetPosition;
					converview_popupview.dismiss();
				}
			});
			break;
		case R.id.re_buy_time:
			
			initpopview(view);
			
			// Snapshot used by cancel to undo any scrolling done while the popup was open.
			final String lastBuytime = mBuytime;
			final String lastBuy_timePosition = buy_timePosition;
			buy_timeList = DataEngine.getBuy_time(mActivity);
			final BuyTimeAdapter buytime_adapter = new BuyTimeAdapter(mActivity, buy_timeList, 0, 24, 14);
			converview_wheelview.setVisibleItems(5);
			converview_wheelview.setViewAdapter(buytime_adapter);
			converview_wheelview.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(com.view.wheel.wheeladapter.WheelView wheel, int oldValue, int newValue) {
					mBuytime = (String) buytime_adapter.getItemText(wheel.getCurrentItem());
					buy_timePosition = buy_timeList.get(newValue).getId();
					setTextviewSize(mBuytime, buytime_adapter);
				}
			});

			// Fills or replaces the stored purchase time with the wheel's current item, as in the
			// other two popups.
			if (TextUtils.isEmpty(mBuytime) || mBuytime.length() == 0) {
				mBuytime = buy_timeList.get(converview_wheelview.getCurrentItem()).getBody();
				buy_timePosition = buy_timeList.get(converview_wheelview.getCurrentItem()).getId();
			} else {
				if (mBuytime != null && mBuytime.length() > 0 && mBuytime != buy_timeList.get(converview_wheelview.getCurrentItem()).getBody()) {
					mBuytime = buy_timeList.get(converview_wheelview.getCurrentItem()).getBody();
					buy_timePosition = buy_timeList.get(converview_wheelview.getCurrentItem()).getId();
				}
			}
			converview_commitview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tv_buy_time.setText(mBuytime);
					converview_popupview.dismiss();
				}
			});
			converview_cancelview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mBuytime = lastBuytime;
					buy_timePosition = lastBuy_timePosition;
					converview_popupview.dismiss();
				}
			});

			break;
		case R.id.tv_choose_country_code:
			// The picked code comes back through onFragmentResult.
			mActivity.changeSubFragment(EntrustPage.this, mActivity.fragment_content_id, ChooseCountryCodePage.class.getName(), null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows the entry whose text equals the given label at 24 and every other created entry at 14;
	 * matching is by text, so duplicate labels would all be enlarged. The label must not be null.
	 */
	public void setTextviewSize(String curriteItemText,AbstractWheelTextAdapter adapter){
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		for(int i=0;i<size;i++){
			TextView textvew =(TextView) arrayList.get(i);
			String currentText = textvew.getText().toString();
			if(curriteItemText.equals(currentText)){
				textvew.setTextSize(24);
			}else{
				textvew.setTextSize(14);
			}
		}
	}
	
	/**
	 * Each call builds a new popup over the page bottom and reassigns the shared popup, wheel and
	 * button fields, so callers must attach listeners after calling it.
	 */
	private void initpopview(View view){
		// ll acts as a backdrop while the popup is open; the dismiss listener below hides it again
		// whichever way the popup closes.
		ll.setVisibility(View.VISIBLE);
		View converview = View.inflate(mActivity, R.layout.pop_wheel, null);
		converview_popupview = new PopupWindow();
		// A background drawable is set so the focusable, outside-touchable popup closes on touches
		// outside it or on the back key.
		converview_popupview.setBackgroundDrawable(new BitmapDrawable());
		converview_popupview.setWidth(LayoutParams.MATCH_PARENT);
		converview_popupview.setHeight(LayoutParams.WRAP_CONTENT);
		converview_popupview.setFocusable(true);
		converview_popupview.setOutsideTouchable(true);
		converview_popupview.setContentView(converview);
		converview_cancelview = (TextView) converview.findViewById(R.id.pop_cancel);
		converview_commitview = (TextView) converview.findViewById(R.id.pop_commit);
		converview_wheelview = (com.view.wheel.wheeladapter.WheelView) converview.findViewById(R.id.pop_wheelview);
		converview_popupview.showAtLocation(messageLayout, Gravity.BOTTOM, 0, 0);
		converview_popupview.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				ll.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void setListener() {
		title_back_img.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
		rl_location.setOnClickListener(this);
		re_budget.setOnClickListener(this);
		re_property.setOnClickListener(this);
		re_buy_time.setOnClickListener(this);
		tv_choose_country_code.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		ll.setVisibility(View.GONE);
		// Loaded before initView, which indexes into propertyList by property_type.
		propertyList = DataEngine.getProperty(mActivity);
		// The check keeps the page from registering twice when processLogic runs again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initView();
		initData();
	}

	public void initView() {
		if (getArguments() != null) {
			// The case is expected as a Serializable under the "tradeCase" key; without it the
			// detail fields keep their layout defaults.
			tradeCase = (TradeCase) getArguments().getSerializable("tradeCase");
			if (tradeCase != null) {
				String agent = tradeCase.getAgent();
				String city_name = tradeCase.getCity_name();
				String city_id = tradeCase.getCity_id();
				// Only the first of a comma-separated list is kept, e.g. "2,5" becomes "2"; a null
				// value becomes an empty string.
				property_type = StringUtils.nullStrToEmpty(tradeCase.getProperty_type()).split(",")[0];// 多个业态时取第一个
				// The case's own city becomes the default region, so the tag read at submit
				// already holds its id.
				citiesArrayList = new ArrayList<Cities>();
				Cities cities = new Cities();
				cities.setCity_id(city_id);
				cities.setName(city_name);
				citiesArrayList.add(cities);
				initLocation(citiesArrayList);
				if (!StringUtils.isEmpty(agent)) {
					houseAgent = JSON.parseObject(agent, HouseAgent.class);
				}
				
				if (houseAgent != null) {
					tv_entrust.setText(houseAgent.getNickname());
				}

				if (!StringUtils.isEmpty(tradeCase.getBed_room())) {
					tv_badroom_result.setText(tradeCase.getBed_room() + "间");
				} else {
					tv_badroom_result.setText("暂无");
				}
				if (!StringUtils.isEmpty(tradeCase.getWashing_room())) {
					tv_weisheng_result.setText(tradeCase.getWashing_room() + "间");
				} else {
					tv_weisheng_result.setText("暂无");
				}

				if (!StringUtils.isEmpty(tradeCase.getCovered_area())) {
					// Area unit "1" is shown in square metres; any other value is shown in square
					// feet.
					if ("1".equals(tradeCase.getCovered_area_unit())) {
						tv_mian_result.setText(tradeCase.getCovered_area() + "m²");
					} else {
						tv_mian_result.setText(tradeCase.getCovered_area() + "ft²");
					}
				} else {
					tv_mian_result.setText("暂无");
				}

				if (!StringUtils.isEmpty(tradeCase.getDeal_money())) {
					String number = tradeCase.getDeal_money();
					tv_price_result.setText(DataEngine.getNumberFormat(number) + "万元");
				} else {
					tv_price_result.setText("暂无");
				}

				if (!StringUtils.isEmpty(tradeCase.getDeal_time())) {
					tv_time.setText(TimeUtils.pointToDate(tradeCase.getDeal_time()));
				} else {
					tv_time.setText("暂无");
				}
				
				if(!StringUtils.isEmpty(tradeCase.getAddress())){
					tv_address.setText(tradeCase.getAddress());
				}else{
					tv_address.setText("暂无");
				}
				

				if (!ListUtils.isEmpty(tradeCase.get_imgs())) {
					// Only the first image is shown, with its relative url prefixed by
					// CCConstants.IMG_HOST.
					ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + tradeCase.get_imgs().get(0).getUrl(), image_detail_face,
							ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
				} else {
					image_detail_face.setImageResource(R.drawable.pic100_100);
				}
			}
		}
			// Runs with or without a case, so a current user must be set on CCApp before this page
			// opens.
			CCUser currentUser = CCApp.getInstance().currentUser;// 当前用户信息
			et_name.setText(currentUser.getNickname());
			String mobile = currentUser.getMobile();
			// The stored mobile is expected to be the country code and the number separated by one
			// space; the first part goes to the code picker and the second to the phone field.
			String[] s = mobile.split(" ");
			for (int n = 0; n < s.length; n++) {
				tv_choose_country_code.setText(s[0]);
				et_phone.setText(s[1]);
			}
			Editable text_name = et_name.getText();// 姓名
			Editable text_phone = et_phone.getText();// 手机
			// Moves the cursor to the end of the prefilled name and phone.
			Selection.setSelection(text_name, text_name.length());// 光标至于最后
			Selection.setSelection(text_phone, text_phone.length());// 光标至于最后
				
			List<Budget> budgets = DataEngine.getBudget(mActivity);
			// Budget and purchase time default to the first entry of their lists, so submitting
			// without opening those popups still sends valid ids.
			budgetPosition = budgets.get(0).getId();
			tv_budget.setText(budgets.get(0).getBody());
			
			List<Property> property = DataEngine.getProperty(mActivity);
			// The property id defaults to the first entry and is replaced below when the case
			// names a type.
			propertyPosition = property.get(0).getId();
			if(!StringUtils.isEmpty(property_type)){
				tv_property.setText(property.get(Integer.valueOf(property_type)-1).getBody());
			}else{
				tv_property.setText(property.get(0).getBody());
			}
			List<Buy_time> buy_time = DataEngine.getBuy_time(mActivity);
			if(!StringUtils.isEmpty(property_type)){
				// Seeds the stored label and id from the case's type, e.g. property_type "3"
				// selects index 2, so the property popup opens on it.
				mProoerty = propertyList.get(Integer.valueOf(property_type) - 1).getBody();
				propertyPosition = propertyList.get(Integer.valueOf(property_type)-1).getId();
			}
			buy_timePosition = buy_time.get(0).getId();
			tv_buy_time.setText(buy_time.get(0).getBody());
	}

	public void initData() {
	}

	@Override
	public void onFragmentResult(Fragment mFragment, Bundle bundle) {
		if (mFragment instanceof ChooseCountryCodePage) {
			// Adds the "+" prefix, matching the format that submit joins into the phone string.
			countryCode = (CountryEntity) bundle.getSerializable("countryCode");
			tv_choose_country_code.setText("+" + countryCode.getCountry_code());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onEventMainThread(EventMessage event) {
		int i = event.getRequestCode();
		// Matching on both request code and sender type keeps replies meant for other pages from
		// being handled here.
		if (i == requestCode && event.getType().equals(UserEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				showToast("添加委托单成功");
				// Leaves the page only when the request succeeded; on failure the form stays
				// filled so the user can try again.
				popBackStack();
			} else {
				showToast("添加委托单失败");
			}

		} else if (i == CityPage.city_requestcode && event.getType().equals(CityPage.class.getName())) {
			mActivity.dismissLoadingDialog();
			// The chosen cities arrive as a Serializable list under "checkCities".
			checkCities = (ArrayList<Cities>) event.getBundle().getSerializable("checkCities");
			// Cleared before refilling, so citiesArrayList holds exactly the new choice that the
			// next CityPage visit receives.
			citiesArrayList.clear();
			initLocation(checkCities);
			citiesArrayList.addAll(checkCities);
		}
	}

	/**
	 * Builds the display text and the submit tag from the list, e.g. cities A (id 3) and B (id 7)
	 * give text " A B" and tag "3,7". An empty or null list leaves both unchanged.
	 */
	public void initLocation(List<Cities> cities) {
		if (!ListUtils.isEmpty(cities)) {
			String city_name = "";
			String city_nameTag = "";
			for (int j = 0; j < cities.size(); j++) {
				city_name = city_name + " " + cities.get(j).getName();
				if (j == cities.size() - 1) {
					// The last id gets no trailing comma.
					city_nameTag = city_nameTag + cities.get(j).getCity_id();
				} else {
					city_nameTag = city_nameTag + cities.get(j).getCity_id() + ",";
				}
			}
			tv_location.setText(city_name);
			tv_location.setTag(city_nameTag);
		}
	}
}

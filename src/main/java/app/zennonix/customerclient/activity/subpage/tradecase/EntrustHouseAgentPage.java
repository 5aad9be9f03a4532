/*
 * Builds a page where the current user sends an entrustment request to the agent named in a trade
 * case passed in the arguments. processLogic reads that case, fills the summary views, parses the
 * agent, fills in the user's name and phone, and preselects the first budget, property and
 * buy-time entries. Tapping a row opens a bottom wheel popup whose listener writes shared
 * selection fields; its confirm button copies the chosen text into the row. City and country code
 * are chosen on other pages and come back through an EventBus event and onFragmentResult. Commit
 * checks the fields and calls addEntrust; the reply returns to onEventMainThread under the same
 * requestCode.
 */
package app.zennonix.customerclient.activity.subpage.tradecase;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.view.wheel.wheeladapter.AbstractWheelTextAdapter;
import com.view.wheel.wheeladapter.OnWheelChangedListener;
import com.view.wheel.wheeladapter.WheelView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class EntrustHouseAgentPage extends BaseSubFragment {
	
	/**
	 * Tags the addEntrust call so that onEventMainThread can pick its reply out of the other
	 * events it receives.
	 */
	public static int requestCode = 100033;

	private LinearLayout ll;
	private View messageLayout;
	private View title_back_img;
	private TextView tv_commit;
	private RelativeLayout rl_location;
	private TextView tv_location;
	private ImageView image_detail_face;
	private TextView tv_price_result;
	private TextView tv_badroom_result;
	private TextView tv_weisheng_result;
	private TextView tv_mian_result;
	private TextView tv_time;
	private TextView tv_address;
	private TextView tv_entrust;

	private TextView tv_choose_country_code;
	private EditText et_name;
	private EditText et_phone;
	private TextView tv_property;

	private RelativeLayout re_budget, re_property, re_buy_time;
	private TextView tv_budget;
	private TextView tv_buy_time;
	private WheelView converview_wheelview;
	private PopupWindow converview_popupview;
	private TextView converview_cancelview;
	private TextView converview_commitview;
	private EditText addition_et;
	private TextView text_sum_tv;

	/**
	 * These hold the getId value of the selected entry, not a list index, and commit sends them as
	 * they are.
	 */
	private String propertyPosition;
	private String budgetPosition;
	private String serviceAreaPosition;
	private String buy_timePosition;
	private TradeCase tradeCase;
	private HouseAgent houseAgent;
	private String mLocation;

	/**
	 * The cities currently chosen; they are passed to CityPage as the preselection and replaced
	 * when CityPage's event arrives.
	 */
	private ArrayList<Cities> citiesArrayList;
	private ArrayList<Cities> checkCities;

	/**
	 * mBudget, mProoerty and mBuytime hold the body text under the wheel; each confirm button
	 * copies one of them into its row.
	 */
	private String mBudget;
	private String mProoerty;

	private List<Budget> budgets;
	private List<Buy_time> buy_timeList;
	private List<Property> propertyList;
	private CountryEntity countryCode;
	private String mBuytime;
	/**
	 * The first property type from the trade case, used as a 1-based index into the property list.
	 */
	private String property_type;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		messageLayout = inflater.inflate(R.layout.page_wtdan_case_detail, container, false);
		return messageLayout;
	}

	@Override
	protected void findViewById(View mView) {
		title_back_img = mView.findViewById(R.id.title_back_img);
		tv_commit = (TextView) mView.findViewById(R.id.tv_commit);
		tv_entrust = (TextView) mView.findViewById(R.id.tv_entrust);
		tv_property = (TextView) mView.findViewById(R.id.tv_property);
		tv_budget = (TextView) mView.findViewById(R.id.tv_budget);
		tv_location = (TextView) mView.findViewById(R.id.tv_location);
		tv_buy_time = (TextView) mView.findViewById(R.id.tv_buy_time);
		tv_time = (TextView) mView.findViewById(R.id.tv_time);
		tv_address = (TextView) mView.findViewById(R.id.tv_address);
		text_sum_tv = (TextView) mView.findViewById(R.id.text_sum_tv);
		tv_choose_country_code = (TextView) mView.findViewById(R.id.tv_choose_country_code);
		ll = (LinearLayout) mView.findViewById(R.id.ll);
		et_name = (EditText) mView.findViewById(R.id.et_name);
		et_phone = (EditText) mView.findViewById(R.id.et_phone);
		addition_et = (EditText) mView.findViewById(R.id.addition_et);
		rl_location = (RelativeLayout) mView.findViewById(R.id.rl_location);
		re_budget = (RelativeLayout) mView.findViewById(R.id.re_budget);
		re_property = (RelativeLayout) mView.findViewById(R.id.re_property);
		re_buy_time = (RelativeLayout) mView.findViewById(R.id.re_buy_time);
		image_detail_face = (ImageView) mView.findViewById(R.id.image_detail_face);
		tv_price_result = (TextView) mView.findViewById(R.id.tv_price_result);
		tv_badroom_result = (TextView) mView.findViewById(R.id.tv_badroom_result);
		tv_weisheng_result = (TextView) mView.findViewById(R.id.tv_weisheng_result);
		tv_mian_result = (TextView) mView.findViewById(R.id.tv_mian_result);

		addition_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows 200 minus the current length, so 35 typed characters display 165.
				text_sum_tv.setText(200 - s.length() + "");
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
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_img:
				popBackStack();
				break;
			case R.id.tv_commit:
				// The name is trimmed but the number is not. The phone is sent as code, space,
				// number, so "+44" and "7000000000" give "+44 7000000000", the same form
				// processLogic splits on a space.
				String name = et_name.getText().toString().trim();
				String tel = et_phone.getText().toString();
				String range = tv_choose_country_code.getText().toString();
				String phone = range+" "+tel;
				String email = "";
				String need = addition_et.getText().toString().trim();
				String property = propertyPosition;
				String budget = budgetPosition;
				// Reads the tag rather than the text, because initLocation stores the comma-joined
				// city ids there and shows only names.
				String location = (String) tv_location.getTag();
				String buy_time = buy_timePosition;
				// The checks run in this order; the first empty value shows a toast and returns,
				// so nothing is sent.
				if (StringUtils.isEmpty(name)) {
					showToast("姓名不能空");
					return;
				}
				if(StringUtils.isEmpty(tel)){
					showToast("电话都不能空");
					return;
				}
				if(StringUtils.isEmpty(range)){
					showToast("区号都不能空");
					return;
				}
				if(StringUtils.isEmpty(property)){
					showToast("业态都不能空");
					return;
				}
				if(StringUtils.isEmpty(location)){
					showToast("区域都不能空");
					return;
				}
				if(StringUtils.isEmpty(budget)){
					showToast("预算都不能空");
					return;
				}
				if(StringUtils.isEmpty(buy_time)){
					showToast("计划购买时间都不能空");
					return;
				}
				if (houseAgent == null) {
					showToast("经纪人信息不能空");
					return;
				}
				// The loading dialog stays up until onEventMainThread gets an event carrying
				// requestCode and dismisses it.
				CCUser ccUser = CCApp.getInstance().currentUser;
				mActivity.showLoadingDialog("正在请求...");
				UserEngine.getInstance().addEntrust(mActivity, requestCode, ccUser.getUid(), houseAgent.getUid(), name, phone, email, budget, location, buy_time, property, need,"1","");
				break;
			case R.id.re_property:
				// initpopview must run first, because it creates the new popup, wheel, cancel and
				// confirm views that the following lines set up; each tap builds a new popup.
				initpopview(v);
				// Snapshot taken before this opening changes propertyPosition, so the dismiss
				// listener can restore it.
				final String lastPropertyPosition = propertyPosition;
				final PropertyAdapter property_adapter = new PropertyAdapter(mActivity, propertyList, 0, 24, 14);
				converview_wheelview.setVisibleItems(5);
				converview_wheelview.setViewAdapter(property_adapter);
				// With a trade-case type set, each opening resets the selection to that entry, so
				// "2" selects propertyList index 1.
				if (!StringUtils.isEmpty(property_type)) {
					mProoerty = propertyList.get(Integer.valueOf(property_type)-1).getBody();
					propertyPosition = propertyList.get(Integer.valueOf(property_type)-1).getId();
				}
				// Enlarges the wheel row whose text matches mProoerty; this needs mProoerty to be
				// non-null.
				setTextviewSize(mProoerty, property_adapter);
				converview_wheelview.addChangingListener(new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						// The body and id are read at newValue, then mProoerty is overwritten with
						// the adapter's text at the wheel's current item.
						mProoerty = propertyList.get(newValue).getBody();
						propertyPosition = propertyList.get(newValue).getId();
						String currentText = (String) property_adapter.getItemText(wheel.getCurrentItem());
						mProoerty = currentText;
						setTextviewSize(currentText, property_adapter);
					}
				});
				// After this, both fields come from the wheel's current item unless mProoerty is
				// non-empty and refers to that item's body string.
				if (mProoerty == null || mProoerty.length() == 0) {
					mProoerty = propertyList.get(converview_wheelview.getCurrentItem()).getBody();
					propertyPosition = propertyList.get(converview_wheelview.getCurrentItem()).getId();
				} else {
					if (mProoerty != null && mProoerty.length() > 0 && mProoerty != propertyList.get(converview_wheelview.getCurrentItem()).getBody()) {
						mProoerty = propertyList.get(converview_wheelview.getCurrentItem()).getBody();
						propertyPosition = propertyList.get(converview_wheelview.getCurrentItem()).getId();
					}
				}
				// Closing without confirming puts back the id that matches the row.
				converview_popupview.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						ll.setVisibility(View.GONE);
						if (!tv_property.getText().toString().equals(mProoerty)) {
							propertyPosition = lastPropertyPosition;
						}
					}
				});
				// Setting the row text before dismissing makes it equal mProoerty, so the dismiss
				// listener keeps the new id.
				converview_commitview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						tv_property.setText(mProoerty);
						converview_popupview.dismiss();
					}
				});
				// Cancel only closes the popup. The dismiss listener above restores the id when
				// the row was not updated.
				converview_cancelview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						converview_popupview.dismiss();
					}
				});
				break;
			case R.id.rl_location:
				// A new list holding the current cities goes to CityPage as the preselection with
				// type "1". The choice comes back as an EventBus event carrying
				// CityPage.city_requestcode, not through onFragmentResult.
				Bundle bundle_city = new Bundle();
				ArrayList<Cities> checkcities = new ArrayList<Cities>();
				if (!ListUtils.isEmpty(citiesArrayList)) {
					checkcities.addAll(citiesArrayList);
				}
				bundle_city.putSerializable("checkcities", checkcities);
				bundle_city.putString("type", "1");
				mActivity.changeSubFragment(EntrustHouseAgentPage.this, mActivity.fragment_content_id, CityPage.class.getName(), bundle_city);
				break;
			case R.id.re_budget:
				initpopview(v);
				// Only the cancel button restores this snapshot; closing the popup by touching
				// outside leaves budgetPosition at the wheel's id.
				final String lastBudgetPosition = budgetPosition;
				// Budgets are reloaded on every opening, unlike propertyList, which processLogic
				// loads once.
				budgets = DataEngine.getBudget(mActivity);
				final WheelViewAdapter budget_adapter = new WheelViewAdapter(mActivity, budgets, 0, 24, 14);
				converview_wheelview.setVisibleItems(5);
				converview_wheelview.setViewAdapter(budget_adapter);
				converview_wheelview.addChangingListener(new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						// The text comes from the adapter at the current item and the id from
						// budgets at newValue.
						mBudget = (String) budget_adapter.getItemText(wheel.getCurrentItem());
						budgetPosition = budgets.get(newValue).getId();
						setTextviewSize(mBudget, budget_adapter);
					}
				});
				// Same alignment as for property: both fields follow the wheel's current item
				// unless mBudget already refers to that item's body string.
				if (mBudget == null || mBudget.length() == 0) {
					mBudget = budgets.get(converview_wheelview.getCurrentItem()).getBody();
					budgetPosition = budgets.get(converview_wheelview.getCurrentItem()).getId();
				} else {
					if (mBudget != null && mBudget.length() > 0 && mBudget != budgets.get(converview_wheelview.getCurrentItem()).getBody()) {
						mBudget = budgets.get(converview_wheelview.getCurrentItem()).getBody();
						budgetPosition = budgets.get(converview_wheelview.getCurrentItem()).getId();
					}
				}
				converview_commitview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						tv_budget.setText(mBudget);
						converview_popupview.dismiss();
					}
				});
				converview_cancelview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						budgetPosition = lastBudgetPosition;
						converview_popupview.dismiss();
					}
				});
				break;
			case R.id.re_buy_time:
				initpopview(v);
				// Buy time follows the budget pattern: snapshot, wheel listener, alignment, then
				// confirm and cancel buttons.
				final String lastBuy_timePosition = buy_timePosition;
				buy_timeList = DataEngine.getBuy_time(mActivity);
				final BuyTimeAdapter buytime_adapter = new BuyTimeAdapter(mActivity, buy_timeList, 0, 24, 14);
				converview_wheelview.setVisibleItems(5);
				converview_wheelview.setViewAdapter(buytime_adapter);
				converview_wheelview.addChangingListener(new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						mBuytime = (String) buytime_adapter.getItemText(wheel.getCurrentItem());
						buy_timePosition = buy_timeList.get(newValue).getId();
						setTextviewSize(mBuytime, buytime_adapter);
					}
				});
				if (mBuytime == null || mBuytime.length() == 0) {
					mBuytime = buy_timeList.get(converview_wheelview.getCurrentItem()).getBody();
					buy_timePosition = buy_timeList.get(converview_wheelview.getCurrentItem()).getId();
				} else {
					if (mBuytime != null && mBuytime.length() > 0 && mBuytime != buy_timeList.get(converview_wheelview.getCurrentItem()).getBody()) {
						mBuytime = buy_timeList.get(converview_wheelview.getCurrentItem()).getBody();
						buy_timePosition = buy_timeList.get(converview_wheelview.getCurrentItem()).getId();
					}
				}
				converview_commitview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						tv_buy_time.setText(mBuytime);
						converview_popupview.dismiss();
					}
				});
				converview_cancelview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						buy_timePosition = lastBuy_timePosition;
						converview_popupview.dismiss();
					}
				});
				break;
			// The chosen code returns through onFragmentResult.
			case R.id.tv_choose_country_code:
				mActivity.changeSubFragment(this, mActivity.fragment_content_id, ChooseCountryCodePage.class.getName(), null);
				break;
		}
	}

	/**
	 * Loops over the adapter's text views and sets 24 on each whose text equals curriteItemText
	 * and 14 on the rest. These sizes are the ones passed to the adapter constructors. Because
	 * matching is by text, entries with equal text would all be enlarged.
	 */
	public void setTextviewSize(String curriteItemText, AbstractWheelTextAdapter adapter) {
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			String currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(24);
			} else {
				textvew.setTextSize(14);
			}
		}
	}

	/**
	 * Shows ll and builds a full-width popup from pop_wheel at the bottom of messageLayout. Being
	 * focusable and outside-touchable with a background drawable, it closes on a touch outside.
	 */
	@SuppressWarnings("deprecation")
	private void initpopview(final View view) {
		ll.setVisibility(View.VISIBLE);
		View converview = View.inflate(mActivity, R.layout.pop_wheel, null);
		converview_popupview = new PopupWindow();
		converview_popupview.setBackgroundDrawable(new BitmapDrawable());
		converview_popupview.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		converview_popupview.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		converview_popupview.setFocusable(true);
		converview_popupview.setOutsideTouchable(true);
		converview_popupview.setContentView(converview);
		converview_cancelview = (TextView) converview.findViewById(R.id.pop_cancel);
		converview_commitview = (TextView) converview.findViewById(R.id.pop_commit);
		converview_wheelview = (WheelView) converview.findViewById(R.id.pop_wheelview);

		// The popup is shown before the caller sets the wheel's adapter and buttons; those are
		// filled in right after this returns.
		converview_popupview.showAtLocation(messageLayout, Gravity.BOTTOM, 0, 0);
		// The default listener only hides ll again; the property row replaces it with one that
		// also restores its id.
		converview_popupview.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				ll.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Every row routes to the single onClick switch on this fragment.
	 */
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
		// Loaded once here; the property popup and the property_type lookups both index into this
		// list.
		propertyList = DataEngine.getProperty(mActivity);
		// The guard stops a second registration if processLogic runs again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		if (getArguments() != null) {
			tradeCase = (TradeCase) getArguments().getSerializable("tradeCase");
			if(tradeCase != null){
				String agent = tradeCase.getAgent();
				String city_name = tradeCase.getCity_name();
				String city_id = tradeCase.getCity_id();
				// An empty or null type becomes the empty string, and "3,5" gives "3".
				property_type = StringUtils.nullStrToEmpty(tradeCase.getProperty_type()).split(",")[0];// 多个业态时取第一个
				// Seeds the location with the case's single city; initLocation sets both the shown
				// name and the id tag.
				citiesArrayList = new ArrayList<Cities>();
				Cities cities = new Cities();
				cities.setCity_id(city_id);
				cities.setName(city_name);
				citiesArrayList.add(cities);
				
				initLocation(citiesArrayList); 
				
				if (!StringUtils.isEmpty(agent)) {
					// houseAgent stays null when agent is empty; the commit call reads it.
					houseAgent = JSON.parseObject(agent, HouseAgent.class);
					tv_entrust.setText(houseAgent.getNickname());
				}
			
			// The mobile must hold a space, as in "+44 7000000000"; s[0] goes to the code view and
			// s[1] to the number. The loop writes the same two values on each pass.
			CCUser user = CCApp.getInstance().currentUser;
			et_name.setText(user.getNickname());
			String mobile = user.getMobile();
			String[] s = mobile.split(" ");
			for (int n = 0; n < s.length; n++) {
				tv_choose_country_code.setText(s[0]);
				et_phone.setText(s[1]);
			}
			
			// Each summary field shows its value with a unit, or a placeholder text when the value
			// is empty.
			if (!StringUtils.isEmpty(tradeCase.getBed_room())) {
				tv_badroom_result.setText(tradeCase.getBed_room() + "间");
			}else {
				tv_badroom_result.setText("暂无");
			}
			if (!StringUtils.isEmpty(tradeCase.getWashing_room())) {
				tv_weisheng_result.setText(tradeCase.getWashing_room() + "间");
			}else {
				tv_weisheng_result.setText("暂无");
			}
			if (!StringUtils.isEmpty(tradeCase.getCovered_area())) {
				// Unit "1" gives square metres; any other value, null included, gives square feet.
				if("1".equals(tradeCase.getCovered_area_unit())){
					tv_mian_result.setText(tradeCase.getCovered_area() + "m²");
				}else{
					tv_mian_result.setText(tradeCase.getCovered_area() + "ft²");
				}
			}else {
				tv_mian_result.setText("暂无");
			}
			if (!StringUtils.isEmpty(tradeCase.getDeal_money())) {
				tv_price_result.setText(DataEngine.getNumberFormat(tradeCase.getDeal_money()) + "万元"); 
			}else {
				tv_price_result.setText("暂无");
			}
			
			if (!StringUtils.isEmpty(tradeCase.getDeal_time())) {
				tv_time.setText(TimeUtils.pointToDate(tradeCase.getDeal_time()));
			}else {
				tv_time.setText("暂无");
			}
			if (!StringUtils.isEmpty(tradeCase.getAddress())) {
				tv_address.setText(tradeCase.getAddress());
			}else {
				tv_address.setText("暂无");
			}
			if (!ListUtils.isEmpty(tradeCase.get_imgs())) {
				 // The first image's URL is prefixed with IMG_HOST, and the placeholder drawable
				 // covers loading and the case with no images.
				 ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST +tradeCase.get_imgs().get(0).getUrl(), image_detail_face,ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
			}else {
				image_detail_face.setImageResource(R.drawable.pic100_100);
			}
			}
		}
		// This runs whether or not arguments were given, so the name and phone are filled either
		// way, and the cursor is then moved to the end of each.
		CCUser currentUser = CCApp.getInstance().currentUser;
		et_name.setText(currentUser.getNickname());
		String mobile = currentUser.getMobile();
		String[] s = mobile.split(" ");
		for (int n = 0; n < s.length; n++) {
			tv_choose_country_code.setText(s[0]);
			et_phone.setText(s[1]);
		}
		Editable text_name = et_name.getText();
		Editable text_phone = et_phone.getText();
		Selection.setSelection(text_name, text_name.length());//光标所在的位置
		Selection.setSelection(text_phone, text_phone.length());//光标所在的位置
		
		// Defaults to the first entry of each list so that commit has ids without any popup being
		// opened; each list must be non-empty.
		List<Budget> budgets = DataEngine.getBudget(mActivity);
		budgetPosition = budgets.get(0).getId();
		tv_budget.setText(budgets.get(0).getBody());
		
		// This second property list supplies the row text, while mProoerty and the id come from
		// propertyList.
		List<Property> property = DataEngine.getProperty(mActivity);
		propertyPosition = property.get(0).getId();
		
		// The row text follows property_type when set, and falls back to the first entry
		// otherwise.
		// The entry picked by property_type also overrides the first-entry id set above.
		if(!StringUtils.isEmpty(property_type)){
			// property_type must be a number from 1 to the list size; "1" selects get(0), while
			// "0" or a non-number throws.
			tv_property.setText(property.get(Integer.valueOf(property_type)-1).getBody());
			mProoerty = propertyList.get(Integer.valueOf(property_type)-1).getBody();
			propertyPosition = propertyList.get(Integer.valueOf(property_type)-1).getId();
		}else{
			tv_property.setText(property.get(0).getBody());
		}
		
		List<Buy_time> buy_time = DataEngine.getBuy_time(mActivity);
		buy_timePosition = buy_time.get(0).getId();
		tv_buy_time.setText(buy_time.get(0).getBody());
		
		initData();
	}

	public void initData() {
	}

	/**
	 * Only results from ChooseCountryCodePage are handled; a code of 86 shows as "+86".
	 */
	@Override
	public void onFragmentResult(Fragment f, Bundle b) {
		if (f instanceof ChooseCountryCodePage) {
			countryCode = (CountryEntity) b.getSerializable("countryCode");
			tv_choose_country_code.setText("+"+countryCode.getCountry_code());
		}
	}
	
	@Override
	public void onEventMainThread(EventMessage event) {
		// Events are told apart by request code together with type, so a reply of another type
		// with the same code is ignored.
		int i = event.getRequestCode();
		if (i == requestCode && event.getType().equals(UserEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			// On success the page closes; on failure it stays open with the entered values for
			// another try.
			if (success) {
				showToast("添加委托单成功");
				popBackStack();
			} else {
				showToast("添加委托单失败");
			}
		}else if(i == CityPage.city_requestcode && event.getType().equals(CityPage.class.getName())){
			mActivity.dismissLoadingDialog();
			// The list is cleared before initLocation and refilled after it. With an empty
			// selection, the list ends up empty while the view keeps its old text and tag.
			checkCities = (ArrayList<Cities>) event.getBundle().getSerializable("checkCities");
			citiesArrayList.clear();
			initLocation(checkCities); 
			citiesArrayList.addAll(checkCities);
		}
	}

	/**
	 * Builds the text with a leading space before each name and the tag as comma-joined ids, so
	 * cities (10, "A") and (12, "B") give " A B" and "10,12". A null or empty list leaves the view
	 * unchanged.
	 */
	public void initLocation(List<Cities> checkCities) {
		if (!ListUtils.isEmpty(checkCities)) {
			String city_name = "";
			String city_nameTag = "";
			for (int j = 0; j < checkCities.size(); j++) {
				city_name += (" " + checkCities.get(j).getName());
				if (j == checkCities.size() - 1) {
					city_nameTag += checkCities.get(j).getCity_id();
				} else {
					city_nameTag += (checkCities.get(j).getCity_id() + ",");
				}
			}
			tv_location.setText(city_name);
			tv_location.setTag(city_nameTag);
		}
	}

}

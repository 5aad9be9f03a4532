/*
 * Builds a filter screen for trade cases and sends the chosen filters back as one bundle.
 * processLogic restores earlier choices from the arguments, and it must run before any click,
 * because it creates the selection lists that reset and the pickers clear or fill. Each row opens
 * a picker sub-page, and the picker's answer comes back through onEventMainThread as an
 * EventMessage. Each row's TextView tag holds its chosen ids joined by commas, with "" meaning no
 * limit. The lists checkedCountryEntities, mCheckCities, checkPropertied and bedRoomNum mirror the
 * same choices so that a picker opens with the current picks already checked. The commit action
 * reads the tags and the price fields, posts them with casefilter_requestcode, and closes the
 * page.
 */
package app.zennonix.customerclient.activity.subpage.tradecase;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.bean.BedRoomNum;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.CountryEntity;
import app.zennonix.customerclient.bean.Property;
import app.zennonix.customerclient.bean.TransactionPrice;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.OtherEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易案例筛选页面
 */
public class CaseFilterPage extends BaseSubFragment{
	/**
	 * 国家筛选
	 */
	public static int  country_requestcode=500029;
	/**
	 * Request code on the result event posted at commit, so the listening page can recognise this
	 * page's filters.
	 */
	public static int  casefilter_requestcode=500030;
	/**
	 * 提交
	 */
	private TextView tv_commit;
	
	/**
	 * 国家city区块
	 */
	private RelativeLayout  rl_country,rl_city,rl_property_type,rl_bedroom_num,rl_transaction_price;
	/**
	 * 重置按钮
	 */
	private Button btn_restting;
	
	/**
	 * Last price bracket received from CaseTransactionPrice; its id picks a pair of bounds for the
	 * price fields.
	 */
	private TransactionPrice transactionPrice;
	
	/**
	 * bedRoomNum is the current selection handed to the bedroom picker, and mBedroom_num is the
	 * raw value from that picker's event.
	 */
	private BedRoomNum  bedRoomNum,mBedroom_num;
	
	private ImageView  title_back_img;
	/**
	 * 国家
	 */
	private TextView  country;
	/**
	 * city地区
	 */
	private TextView  city;
	/**
	 * 房产类型
	 */
	private TextView  property_type;
	/**
	 * 卧室数量
	 */
	private TextView  bedroom_num;
	/**
	 * 已开放的国家集合
	 */
	private List<CountryEntity> countryEntityArrayList;
	
	/**
	 * Checked cities. They are rebuilt from ids on restore or copied from the city picker, and
	 * they are passed to the city picker so it can pre-check them.
	 */
	private List<Cities>  mCheckCities;
	
	/**
	 * Checked countries. The country picker's event replaces this list, and a city pick rebuilds
	 * it from the loaded country list.
	 */
	private List<CountryEntity>  checkedCountryEntities;

	/**
	 * Fresh copies made on each city-row click to go into the city picker's bundle.
	 */
	private   ArrayList<CountryEntity>  checkedCountries;
	private   ArrayList<Cities>  checkcities;
	
	/**
	 * Checked property types, rebuilt from ids on restore or replaced by the property picker's
	 * list.
	 */
	private    List<Property> checkPropertied;
	
	private ArrayList<Property> checkProperty;
	/**
	 * 各筛选项的标记
	 */
	private String  countryTag,cityTag,property_typeTag,bedroom_numTag,mEt_min,mEt_max;
	/**
	 * 放上一个页面传过来的名称
	 */
	private String   country_tagname,cityTagname,property_typeTagname,bedroom_numTagname,mEt_minname,mEt_maxname;
	
	/**
	 * Cities received from the city picker's last event.
	 */
	private ArrayList<Cities>  checkCities;
	private EditText et_min,et_max;
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View casefilterpage=inflater.inflate(R.layout.fragment_case_filterpage, container, false);
		return casefilterpage;
	}

	@Override
	protected void findViewById(View view) {
		rl_country=(RelativeLayout)view.findViewById(R.id.rl_country);
		rl_city=(RelativeLayout)view.findViewById(R.id.rl_city);
		rl_property_type=(RelativeLayout)view.findViewById(R.id.rl_property_type);
		rl_bedroom_num=(RelativeLayout)view.findViewById(R.id.rl_bedroom_num);
		rl_transaction_price=(RelativeLayout)view.findViewById(R.id.rl_transaction_price);
		city=(TextView)view.findViewById(R.id.city);
		btn_restting=(Button)view.findViewById(R.id.btn_restting);
		country=(TextView)view.findViewById(R.id.country);
		property_type=(TextView)view.findViewById(R.id.property_type);
		bedroom_num=(TextView)view.findViewById(R.id.bedroom_num);
		title_back_img=(ImageView)view.findViewById(R.id.title_back_img);
		tv_commit=(TextView)view.findViewById(R.id.tv_commit);
		et_min=(EditText)view.findViewById(R.id.et_min);
		et_max=(EditText)view.findViewById(R.id.et_max);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;
			/**
			 * 提交
			 */
		case R.id.tv_commit:
			// Each row tag is read as a String, and an empty tag becomes "", so the bundle below
			// leaves that filter's keys out.
			if(!StringUtils.isEmpty((String)country.getTag())){
				countryTag=(String) country.getTag();
			}else{
				countryTag="";
			}
			if(!StringUtils.isEmpty((String)city.getTag())){
				cityTag=(String) city.getTag();
			}else{
				cityTag="";
			}
			if(!StringUtils.isEmpty((String)property_type.getTag())){
				property_typeTag=(String) property_type.getTag();
			}else{
				property_typeTag="";
			}
			if(!StringUtils.isEmpty((String)bedroom_num.getTag())){
				bedroom_numTag=(String) bedroom_num.getTag();
			}else{
				bedroom_numTag="";
			}
			// These price tags only update mEt_min and mEt_max; the bundle below is filled from
			// the fields' text.
			if(!StringUtils.isEmpty((String)et_min.getTag())){
				mEt_min=(String) et_min.getTag();
			}
			if(!StringUtils.isEmpty((String)et_max.getTag())){
				mEt_max=(String) et_max.getTag();
			}
			Bundle bundle=new Bundle();
			if(!StringUtils.isEmpty(countryTag)){
				bundle.putString("country_tag", countryTag);
				bundle.putString("country_tagname", country.getText().toString());
			}
			// country_tagname is written again here so a selection made only through cities still
			// carries the country label.
			if(!StringUtils.isEmpty(cityTag)){
				bundle.putString("cityTagname", city.getText().toString());
				bundle.putString("cityTag", cityTag);
				bundle.putString("country_tagname", country.getText().toString());
			}
			if(!StringUtils.isEmpty(property_typeTag)){
				bundle.putString("property_typeTag", property_typeTag);
				bundle.putString("property_typeTagname", property_type.getText().toString());
			}
			if(!StringUtils.isEmpty(bedroom_numTag)){
				bundle.putString("bedroom_numTag", bedroom_numTag);
				bundle.putString("bedroom_numTagname", bedroom_num.getText().toString());
			}
			/**
			 * 设置默认值
			 */
			String strMin=et_min.getText().toString();
			String strMax=et_max.getText().toString();
			// An empty field or a lone "." becomes an open bound: min "0" and max
			// Integer.MAX_VALUE (2147483647). processLogic shows both of these as empty fields
			// when the page is restored. For example, min "" and max "300" are committed as "0"
			// and "300".
			if(StringUtils.isEmpty(strMin)||".".equals(strMin)){
				strMin="0";
			}
			if(StringUtils.isEmpty(strMax)||".".equals(strMax)){
				strMax=String.valueOf(Integer.MAX_VALUE);
			}
			// The bounds are compared as numbers, so min "500" with max "300" shows a toast and
			// returns without posting, and the page stays open.
			if(Double.valueOf(strMin)>Double.valueOf(strMax)){
				showToast("最小值不能大于最大值");
				return;
			}
			bundle.putString("mEt_min", strMin);
			bundle.putString("mEt_minname", strMin);
			bundle.putString("mEt_max", strMax);
			bundle.putString("mEt_maxname", strMax);
			// The event type is this class name; a receiver must match both it and
			// casefilter_requestcode.
			EventBus.getDefault().post(new EventMessage(casefilter_requestcode, CaseFilterPage.class.getName(),bundle));
			popBackStack();
			break;
			/**
			 * 国家
			 */
		case R.id.rl_country:
			// The lists are copied into new ArrayLists so the bundle gets Serializable values. If
			// the opened-country request has not succeeded yet, the picker receives an empty list.
			ArrayList<CountryEntity>  countryEntities=new ArrayList<CountryEntity>();
			if(! ListUtils.isEmpty(countryEntityArrayList)){
				countryEntities.addAll(countryEntityArrayList);
			}
			ArrayList<CountryEntity>  checkedCountryEntity=new ArrayList<CountryEntity>();
			if(! ListUtils.isEmpty(checkedCountryEntities)){
				checkedCountryEntity.addAll(checkedCountryEntities);
			}
			Bundle bundle_country=new Bundle();
			bundle_country.putSerializable("countryEntities", countryEntities);
			bundle_country.putSerializable("checkedCountryEntity", checkedCountryEntity);
			mActivity.changeSubFragment(this, mActivity.fragment_content_id, CaseCountryPage.class.getName(), bundle_country);
			break;
		case R.id.rl_city:
			// The city picker gets the checked countries and checked cities, each copied so the
			// picker never holds this page's own lists.
			checkedCountries = new ArrayList<CountryEntity>();
			if(!ListUtils.isEmpty(checkedCountryEntities)){
				checkedCountries.addAll(checkedCountryEntities);
			}
			checkcities = new ArrayList<Cities>();
			if(!ListUtils.isEmpty(mCheckCities)){
				checkcities.addAll(mCheckCities);
			}
			//选完国家直接进入详细城市界面
			Bundle bundle_city=new Bundle();
			bundle_city.putSerializable("checkedCountries", checkedCountries);
			bundle_city.putSerializable("checkcities", checkcities);
			bundle_city.putString("type", "2");
			mActivity.changeSubFragment(this, mActivity.fragment_content_id, CaseCityPage.class.getName(), bundle_city);
			break;
		case R.id.rl_property_type:
			// The full property list comes from DataEngine.getProperty, and the current checks go
			// as a second list.
			List<Property> property = DataEngine.getProperty(mActivity);
			ArrayList<Property>  properties=new ArrayList<Property>();
			ArrayList<Property>  propertyArrayList=new ArrayList<Property>();
			if(!ListUtils.isEmpty(property)){
				properties.addAll(property);
			}
			if(!ListUtils.isEmpty(checkPropertied)){
				propertyArrayList.addAll(checkPropertied);
			}
			Bundle bundle_property=new Bundle();
			bundle_property.putSerializable("properties", properties);
			bundle_property.putSerializable("propertyArrayList", propertyArrayList);
			mActivity.changeSubFragment(this, mActivity.fragment_content_id, CasePropertyType.class.getName(), bundle_property);
			break;
		case R.id.rl_bedroom_num:
			Bundle bundle_bedroom=new Bundle();
			// bedRoomNum carries the restored or last picked id and body; after reset it is a new
			// empty BedRoomNum.
			bundle_bedroom.putSerializable("bedRoomNum", bedRoomNum);
			mActivity.changeSubFragment(this, mActivity.fragment_content_id, CaseBedroomNum.class.getName(), bundle_bedroom);
			break;
		case R.id.rl_transaction_price:
			// The price picker gets no arguments; its result only fills the two price fields
			// through the event handler.
			mActivity.changeSubFragment(this, mActivity.fragment_content_id, CaseTransactionPrice.class.getName(), null);
			break;
		// Reset sets each row tag to "", so a later commit treats every filter as unset, and
		// clears the pickers' checks.
		case R.id.btn_restting:
			property_type.setText("不限");
			property_type.setTag("");
			
			city.setTag("");
			country.setText("不限");
			city.setText("不限");
			country.setTag("");
			bedroom_num.setText("不限");
			
			bedroom_num.setTag("");
			// Empty price fields are committed later as "0" and Integer.MAX_VALUE.
			et_min.setText("");
			et_max.setText("");
			
			// These lists were created in processLogic or replaced by picker events, so they are
			// non-null here.
			checkedCountryEntities.clear();
			mCheckCities.clear();
			checkPropertied.clear();
			bedRoomNum=new BedRoomNum();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		tv_commit.setOnClickListener(this);
		btn_restting.setOnClickListener(this);
		title_back_img.setOnClickListener(this);
		rl_country.setOnClickListener(this);
		rl_city.setOnClickListener(this);
		rl_property_type.setOnClickListener(this);
		rl_bedroom_num.setOnClickListener(this);
		rl_transaction_price.setOnClickListener(this);
		et_min.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This counts dots in the text. From the second dot on, it shows a dialog and
				// drops the dot just entered. The setText call re-enters this watcher with the
				// shortened text.
				char[] chars = s.toString().toCharArray();
				int min_count=0;
				for (int i = 0; i < chars.length; i++) {
					if(chars[i]=='.'){
						min_count++;
						if(min_count>=2){
							PromptManager.showSimpleDialog(mActivity, "温馨提示", "已经输入.不能重复输入", "确定");
							// The search for '.' runs backward from the last inserted character,
							// so it removes the dot just typed. For example, typing "." after
							// "1.5" gives s="1.5.", start=3 and count=1; index 3 is removed,
							// leaving "1.5".
							et_min.setText(new StringBuilder(s).deleteCharAt(s.toString().lastIndexOf('.', start+count-1)));
							et_min.setSelection(et_min.getText().toString().length());
						}
						
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		
		et_max.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same dot rule as the min field. The setText call re-enters this watcher with
				// only one dot, so the dialog is not shown twice.
				char[] chars = s.toString().toCharArray();
				int max_count=0;
				for (int i = 0; i < chars.length; i++) {
					if(chars[i]=='.'){
						max_count++;
						if(max_count>=2){
							PromptManager.showSimpleDialog(mActivity, "温馨提示", "已经输入.不能重复输入", "确定");
							et_max.setText(new StringBuilder(s).deleteCharAt(s.toString().lastIndexOf('.', start+count-1)));
							et_max.setSelection(et_max.getText().toString().length());
						}
					}
				}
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
	protected void processLogic() {
		// The lists are created before anything else, so the restore code below, reset, and the
		// event handlers can clear or fill them.
		checkedCountryEntities=new ArrayList<CountryEntity>();
		checkPropertied=new ArrayList<Property>();
		mCheckCities=new ArrayList<Cities>();
		bedRoomNum=new BedRoomNum();
		Bundle arguments = getArguments();
		// Restored values use keys prefixed with "transfer": tags hold comma-joined ids, and the
		// names are the labels shown on the rows.
		if(null!=arguments){
			countryTag=arguments.getString("transfercountry");
			cityTag=arguments.getString("transfercity");
			property_typeTag=arguments.getString("transferproperty_type");
			bedroom_numTag=arguments.getString("transferbedroom_num");
			mEt_min=arguments.getString("transfermEt_min");
			mEt_max=arguments.getString("transfermEt_max");
			
			country_tagname=arguments.getString("transfercountry_tagname");
			cityTagname=arguments.getString("transfercityTagname");
			property_typeTagname=arguments.getString("transferproperty_typeTagname");
			bedroom_numTagname=arguments.getString("transferbedroom_numTagname");
			mEt_minname=arguments.getString("transfermEt_minname");
			mEt_maxname=arguments.getString("transfermEt_maxname");
			
		}
		/**
		 * 回显价格区间
		 */
		et_min.setText(mEt_minname);
		if(!StringUtils.isEmpty(mEt_minname)){
			if("0".equals(mEt_minname)){
				et_min.setText("");
			}
		}
		et_min.setTag(mEt_minname);
		// "2147483647" is Integer.MAX_VALUE, the default upper bound written at commit, so it is
		// shown as an empty field.
		if(!StringUtils.isEmpty(mEt_maxname)){
			if("2147483647".equals(mEt_maxname)){
				et_max.setText("");
			}else{
				et_max.setText(mEt_maxname);
			}
		}
		et_max.setTag(mEt_maxname);
		// 回显卧室数量
		if(!StringUtils.isEmpty(bedroom_numTag)){
			// Filling bedRoomNum as well lets the bedroom picker open with the restored choice.
			bedroom_num.setTag(bedroom_numTag);
			bedroom_num.setText(bedroom_numTagname);
			bedRoomNum.setId(bedroom_numTag);
			bedRoomNum.setBody(bedroom_numTagname);
		}else{
			bedroom_num.setText("不限");
		}

		/**
		 * 回显房产类型
		 */
		if(!StringUtils.isEmpty(property_typeTag)){
			checkPropertied.clear();
			// Property ids are split on commas; only the id is set on each rebuilt Property.
			String[] split_pro = property_typeTag.split(",");
			property_type.setTag(property_typeTag);
			property_type.setText(property_typeTagname);
			for (int i = 0; i < split_pro.length; i++) {
				Property property=new Property();
				property.setId(split_pro[i]);
				checkPropertied.add(property);
			}
			
		}else{
			property_type.setText("不限");
		}

		if(!StringUtils.isEmpty(countryTag)){
			/**
			 * 回显国家和城市
			 */
			// 根据传入的国家标记构建已选国家
			String[] split = countryTag.split(",");
			checkedCountryEntities.clear();
			for (int i = 0; i < split.length; i++) {
				CountryEntity countryEntity=new CountryEntity();
				countryEntity.setCity_id(split[i]);
				checkedCountryEntities.add(countryEntity);
			}
			country.setText(country_tagname);
			country.setTag(countryTag);
			if(!StringUtils.isEmpty(cityTag)){
				city.setTag(cityTag);
				city.setText(cityTagname);
				mCheckCities.clear();
				String[] split_cities = cityTag.split(",");
				for (int i = 0; i < split_cities.length; i++) {
					Cities cities=new Cities();
					cities.setCity_id(split_cities[i]);
					mCheckCities.add(cities);
				}
			}else{
				city.setText("不限");
				city.setTag("");
			}
			
		}else if(!StringUtils.isEmpty(cityTag)){
				// In the city-only case, the country label is restored from its name, but the
				// country tag stays unset and checkedCountryEntities stays empty.
				mCheckCities.clear();
				city.setTag(cityTag);
				city.setText(cityTagname);
				country.setText(country_tagname);
				String[] split_cities = cityTag.split(",");
				for (int i = 0; i < split_cities.length; i++) {
					Cities cities=new Cities();
					cities.setCity_id(split_cities[i]);
					mCheckCities.add(cities);
				}
		}else{
			country.setTag("");
			country.setText("不限");
			city.setText("不限");
			city.setTag("");
		}
		
		// Registers once, so events from the pickers and from the country request reach
		// onEventMainThread.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		mActivity.showLoadingDialog("正在加载...");
		// The opened-country list arrives later as an event with country_requestcode, and that
		// event dismisses the loading dialog.
		OtherEngine.getInstance().getOpenedCountry(mActivity, country_requestcode, "2");
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		int requestCode = event.getRequestCode();
		// The country list is stored only on success; otherwise it keeps its earlier value, which
		// is null on first load.
		if(requestCode==country_requestcode&&event.getType().equals(OtherEngine.TAG)){
			//获取国家
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			if(success){
				countryEntityArrayList = (List<CountryEntity>) event.getBundle()
						.getSerializable("countryEntityArrayList");
			}
		}else if(requestCode==CasePropertyType.propertytype_requestcode&&event.getType().equals(CasePropertyType.class.getName())){
			/**
			 * 房产类型
			 */
			checkProperty =  (ArrayList<Property>) event.getBundle().getSerializable(
					"checkProperty");
			// Labels are joined with a leading space and ids with commas, without a trailing
			// comma. For example, picks with ids 3 and 7 and bodies A and B give the text " A B"
			// and the tag "3,7".
			String property_name="";
			String property_id="";
			if(!ListUtils.isEmpty(checkProperty)){
				for (int i = 0; i < checkProperty.size(); i++) {
					String body = checkProperty.get(i).getBody();
					property_name+=" "+body; 
					if(i==checkProperty.size()-1){
						property_id+=checkProperty.get(i).getId();
					}else{
						property_id+=checkProperty.get(i).getId()+",";
					}
				}
				property_type.setText(property_name);
				property_type.setTag(property_id);
				// checkPropertied now refers to the received list itself, which the next
				// property-row click copies into the picker's bundle.
				checkPropertied=checkProperty;
			}else{
				property_type.setText("不限");
				property_type.setTag("");
				checkPropertied.clear();
			}
			
		}else if(requestCode==CaseBedroomNum.bedroomnum_requestcode&&event.getType().equals(CaseBedroomNum.class.getName())){
			/**
			 * 卧室数量
			 */
			mBedroom_num = (BedRoomNum) event.getBundle().getSerializable("bedRoomNum");
			// A null result from the bedroom picker clears that filter and resets bedRoomNum to an
			// empty object.
			if(mBedroom_num!=null){
				bedroom_num.setText(mBedroom_num.getBody());
				bedroom_num.setTag(mBedroom_num.getId());
				bedRoomNum=mBedroom_num;
			}else{
				bedroom_num.setText("不限");
				bedroom_num.setTag("");
				bedRoomNum=new BedRoomNum();
			}
		}else if(requestCode==CaseTransactionPrice.transactionprice_requestcode&&event.getType().equals(CaseTransactionPrice.class.getName())){
			/**
			 * 成交价格：填入价格区间（万）
			 */
			transactionPrice = (TransactionPrice) event.getBundle().getSerializable("transactionPrice");
			if(transactionPrice!=null){
				// Ids 1 to 5 map to adjacent bound pairs: id 1 gives "" to "100", id 3 gives "300"
				// to "500", and id 5 gives "1000" to "". An empty side is committed as an open
				// bound.
				String[] bounds={"","100","300","500","1000",""};
				int i=Integer.valueOf(transactionPrice.getId());
				et_min.setText(bounds[i-1]);
				et_max.setText(bounds[i]);
			}
		}else if(requestCode==CaseCountryPage.checkedCountry_RequestCode&&event.getType().equals(CaseCountryPage.class.getName())){
			/**
			 * 地区-选择国家
			 */
			checkedCountryEntities = (List<CountryEntity>) event.getBundle().getSerializable(
					"checkedCountryEntities");
			// The country tag is the comma-joined city_id values of the chosen countries, built
			// the same way as the property tag.
			if(!ListUtils.isEmpty(checkedCountryEntities)){
				String name="";
				String nameTag="";
				for (int j = 0; j < checkedCountryEntities.size(); j++) {
					name+=" "+checkedCountryEntities.get(j).getName();
					if(j==checkedCountryEntities.size()-1){
						nameTag+=checkedCountryEntities.get(j).getCity_id();
					}else{
						nameTag+=checkedCountryEntities.get(j).getCity_id()+",";
					}
				}
				country.setText(name);
				//修改国家后要将city清空
				city.setText("不限");
				country.setTag(nameTag);
				city.setTag("");
				mCheckCities.clear();
			}else{
				mCheckCities.clear();
				city.setTag("");
				country.setText("不限");
				city.setText("不限");
				country.setTag("");
			}
			
		}else if(requestCode==CaseCityPage.city_requestcode&&event.getType().equals(CaseCityPage.class.getName())){
			/**
			 * 城市
			 */
			checkCities = (ArrayList<Cities>) event.getBundle().
					getSerializable("checkCities");
			// Countries are derived from each picked city's country_id, without duplicates, in
			// order of first appearance. For example, cities in countries 2, 2 and 5 give
			// country_ids [2, 5] and the country tag "2,5".
			List<String>  country_ids = new ArrayList<String>();
			if(!ListUtils.isEmpty(checkCities)){
				checkedCountryEntities.clear();
				mCheckCities.clear();
				mCheckCities.addAll(checkCities);
				String city_name="";
				String city_nameTag="";
				String country_name="";
				String country_nameTag="";
				for (int j = 0; j < checkCities.size(); j++) {
					String country_id = checkCities.get(j).getCountry_id();
					city_name+=" "+checkCities.get(j).getName();
					if(j==checkCities.size()-1){
						city_nameTag+=checkCities.get(j).getCity_id();
					}else{
						city_nameTag+=checkCities.get(j).getCity_id()+",";
					}
					if(!country_ids.contains(country_id)){
						country_ids.add(country_id);
					}
					
				}
				/**
				 * 设置国家
				 */
				if(!ListUtils.isEmpty(country_ids)){
					for (int j = 0; j < country_ids.size(); j++) {
						String id = country_ids.get(j);
						// Country entities and names come from the loaded country list matched on
						// city_id; if that list is null, the country label stays empty while the
						// tag is still set.
						for (int k = 0; countryEntityArrayList != null && k < countryEntityArrayList.size(); k++) {
							if(id.equals(countryEntityArrayList.get(k).getCity_id())){
								checkedCountryEntities.add(countryEntityArrayList.get(k));
								country_name+=" "+countryEntityArrayList.get(k).getName();
							}
						}
					}
					// Both branches join the ids with commas and no trailing comma; a single id is
					// added on its own.
					for (int j = 0; j < country_ids.size(); j++) {
						if(country_ids.size()>1){
							if(j==country_ids.size()-1){
								country_nameTag+=country_ids.get(j);
							}else{
								country_nameTag+=country_ids.get(j)+",";
							}
						}else{
							country_nameTag+=country_ids.get(j);
						}
					}
				}
				city.setText(city_name);
				city.setTag(city_nameTag);
				country.setText(country_name);
				country.setTag(country_nameTag);
			}else{
				// An empty city pick clears the city row. The country label is kept only when the
				// country row already has a tag.
				mCheckCities.clear();
				if(!StringUtils.isEmpty((String)country.getTag())){
					city.setText("不限");
					city.setTag("");
				}else{
					city.setText("不限");
					city.setTag("");
					country.setText("不限");
				}
				
			}
		}
	}

}

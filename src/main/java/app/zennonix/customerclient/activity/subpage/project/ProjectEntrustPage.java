/*
 * Fragment that collects a project entrust request: contact name, a phone number with a
 * country-code prefix, an optional return range, and budget, purchase-time and property choices,
 * plus cities picked on a separate page. processLogic fills in defaults from the arguments, the
 * current user and the first entry of each DataEngine list. onClick either opens a bottom wheel
 * popup that writes option ids into shared position fields, or moves to the city or country-code
 * page. City picks and the submit result both come back through EventBus into onEventMainThread,
 * matched by request code and type, and a finished submit moves on to ProjectMatchPage.
 */
package app.zennonix.customerclient.activity.subpage.project;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.format.Time;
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
import app.zennonix.customerclient.bean.EntrustProjectEntity;
import app.zennonix.customerclient.bean.ProjectItem;
import app.zennonix.customerclient.bean.Property;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.ProjectEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.view.wheel.wheeladapter.AbstractWheelTextAdapter;
import com.view.wheel.wheeladapter.OnWheelChangedListener;
import com.view.wheel.wheeladapter.WheelView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views and as the EventBus subscriber whose events arrive
 * in onEventMainThread.
 */
public class ProjectEntrustPage extends BaseSubFragment {

    /**
     * Request code passed to ProjectEngine.addEntrust; onEventMainThread matches the returned
     * event against it, together with ProjectEngine.TAG, to tell the submit result apart from
     * other events.
     */
    public static int addrequestCode = 500021;

    /**
     * Root view of the page, kept because initpopview anchors every wheel popup to it.
     */
    private View messageLayout;
    private EditText et_name, et_phone, et_min, et_max;
    private RelativeLayout re_budget, re_time, rl_location, re_property;
    private TextView tv_budget, tv_buy_time, tv_location, tv_property, tv_commit;
    private ImageView title_back_img;

    //popupwindow
    private LinearLayout ll;
    /**
     * Rebuilt by every initpopview call, so these fields refer to the most recently opened popup
     * and its views; listeners must be attached after initpopview returns.
     */
    private PopupWindow converview_popupview;
    private TextView converview_cancelview, converview_commitview;
    private WheelView converview_wheelview;

    //pop选择的值
    private String mBudget, mBuytime, mProoerty, mBuytime_year, mBuytime_month;
    //用于请求提交
    private String budgetPosition = "", propertyPosition = "", timestamp = "", agent_uid = "", email = "", buy_time = "", need = "", type = "4", projectid;
    /**
     * Comma-separated city ids sent on submit. It is overwritten only when tv_location carries a
     * non-empty tag, so otherwise it keeps its last value. country holds the project's country id
     * taken from the arguments.
     */
    private String location = "",country;

    //wheelview变量
    private List<Budget> budgets;
    /**
     * Option lists reloaded from DataEngine each time the matching popup opens; the wheel
     * listeners index them by the wheel's new value.
     */
    private List<Property> propertyList;
    private List<Buy_time> buy_timeList;

    /**
     * Current calendar year in the GMT+8 zone, set in processLogic and compared with the project's
     * delivery year.
     */
    private int year_self;
    /**
     * Holds the id (not the wheel index) of the chosen purchase-time option; it is sent as
     * buy_time on submit and restored when the popup is cancelled.
     */
    private String buy_timePosition;

    /**
     * citiesArrayList is the current location choice, seeded from the project and replaced by
     * CityPage results; checkCities holds the raw list from the latest city event.
     */
    private ArrayList<Cities> citiesArrayList, checkCities;

    /**
     * Last country picked on ChooseCountryCodePage; only its code is shown, in
     * tv_choose_country_code.
     */
    private CountryEntity countryCode;
    private ProjectItem projectItem;
    private ArrayList<EntrustProjectEntity> entrustProjectEntities;
    private List<String> years;

    /**
     * Passed to CityPage; it holds the project's country when processLogic finds a projectItem and
     * is empty otherwise.
     */
    private ArrayList<CountryEntity> checkedCountries;
    private TextView tv_choose_country_code;
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

        messageLayout = inflater.inflate(R.layout.page_project_entrust, container, false);

        return messageLayout;
    }

    @Override
    protected void findViewById(View view) {
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_min = (EditText) view.findViewById(R.id.et_min);
        et_max = (EditText) view.findViewById(R.id.et_max);
        re_budget = (RelativeLayout) view.findViewById(R.id.re_budget);
        re_time = (RelativeLayout) view.findViewById(R.id.re_time);
        rl_location = (RelativeLayout) view.findViewById(R.id.rl_location);
        re_property = (RelativeLayout) view.findViewById(R.id.re_property);
        tv_budget = (TextView) view.findViewById(R.id.tv_budget);
        tv_buy_time = (TextView) view.findViewById(R.id.tv_buy_time);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_property = (TextView) view.findViewById(R.id.tv_property);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
        // ll is shown while a wheel popup is open and hidden again by the popup's dismiss
        // listener.
        ll = (LinearLayout) view.findViewById(R.id.ll);
        tv_choose_country_code = (TextView) view.findViewById(R.id.tv_choose_country_code);

    }

    @Override
    public void onClick(View view) {
        // Handles every view registered in setListener. The three wheel cases share one pattern,
        // and a break inside the submit case ends the switch, so a failed check skips the request.
        switch (view.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;

            case R.id.tv_commit:
                String name = et_name.getText().toString().trim();
                String tel = et_phone.getText().toString();
                String range = tv_choose_country_code.getText().toString();
                // The phone is sent as code, a space, then the number: "+86" and "5551234" give
                // "+86 5551234", the same shape processLogic splits apart.
                String phone = range + " " + tel;
                String min_return = et_min.getText().toString().trim();
                String max_return = et_max.getText().toString().trim();
                // These hold option ids written by the wheel listeners or by the processLogic
                // defaults, not wheel indexes.
                String property = propertyPosition;
                String budget = budgetPosition;
                // The tag holds comma-separated city ids set by initLocation or by a city event;
                // an empty tag leaves location at its previous value, initially empty.
                if(!StringUtils.isEmpty((String) tv_location.getTag())){
                    location = (String) tv_location.getTag();
                }

                // These locals shadow the fields. timestamp is set only when the project's
                // delivery year equals the current year, and stays empty otherwise.
                String timestamp = this.timestamp;
                String buy_time = buy_timePosition;


                // When both bounds are set they must parse and min must not exceed max: "5" and
                // "3" stop with a toast, and text Double.valueOf cannot parse stops on
                // NumberFormatException.
                if (!StringUtils.isEmpty(min_return) && !StringUtils.isEmpty(max_return)) {
                    try {
                        if(Double.valueOf(min_return)> Double.valueOf(max_return)){
                            showToast("最小值不能大于最大值");
                            break;
                        }
                    } catch (NumberFormatException e) {
                        showToast("请输入正确的价格");
                        break;
                    }
                }

               // Min without max is rejected; max without min passes and is sent with an empty
               // min.
               if (!StringUtils.isEmpty(min_return) && StringUtils.isEmpty(max_return)) {
                    showToast("请输入最大值");
                    break;
                }

                // No range at all becomes 0 to Integer.MAX_VALUE, that is "0" and "2147483647".
                if (StringUtils.isEmpty(min_return) && StringUtils.isEmpty(max_return)) {
                    min_return = "0";
                    max_return =  String.valueOf(Integer.MAX_VALUE);
                }

                    // The loading dialog stays up until onEventMainThread receives the result
                    // tagged with addrequestCode. currentUser must be non-null here. agent_uid,
                    // email and need are never reassigned in this class, so they go out as empty
                    // strings, and type is always "4".
                    mActivity.showLoadingDialog("正在加载...");
                    CCUser ccUser = CCApp.getInstance().currentUser;
                    ProjectEngine.getInstance().addEntrust(mActivity, addrequestCode, ccUser.getUid(), agent_uid, name, phone, email, budget, location, timestamp, max_return, min_return, buy_time, property, need, projectid, type);
                break;


            case R.id.re_property:
                // initpopview must run first, because it creates the popup and the wheel view that
                // the following lines configure.
                initpopview(view);
                // Saved so that cancel can put the id back; the label changes only on commit, so
                // cancel needs no text restore.
                final String lastPropertyPosition = propertyPosition;
                propertyList = DataEngine.getProperty(mActivity);
                final PropertyAdapter property_adapter = new PropertyAdapter(mActivity, propertyList, 0, 24, 14);
                converview_wheelview.setVisibleItems(5);
                converview_wheelview.setViewAdapter(property_adapter);
                // Each selection step updates the pending text and id. The id comes from the list
                // at newValue and the text from the adapter at the current item, and the matching
                // row is then enlarged.
                converview_wheelview.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        mProoerty = propertyList.get(newValue).getBody();
                        propertyPosition = propertyList.get(newValue).getId();
                        String currentText = (String) property_adapter.getItemText(wheel.getCurrentItem());
                        mProoerty = currentText;
                        setTextviewSize(currentText, property_adapter);

                    }
                });
                // Opening the popup syncs the pending text and id to the wheel's current item, so
                // committing without scrolling still keeps label and id consistent.
                if (mProoerty == null || mProoerty.length() == 0) {
                    mProoerty = propertyList.get(converview_wheelview.getCurrentItem()).getBody();
                    propertyPosition = propertyList.get(converview_wheelview.getCurrentItem()).getId();
                } else {
                    if (mProoerty != null && mProoerty.length() > 0 && mProoerty != propertyList.get(converview_wheelview.getCurrentItem()).getBody()) {
                        mProoerty = propertyList.get(converview_wheelview.getCurrentItem()).getBody();
                        propertyPosition = propertyList.get(converview_wheelview.getCurrentItem()).getId();
                    }
                }
                // Commit only writes the pending text to the label; the id was already stored by
                // the listener or by the sync above.
                converview_commitview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_property.setText(mProoerty);
                        converview_popupview.dismiss();
                    }
                });
                // Cancel restores only the id saved on open; mProoerty keeps whatever text was
                // scrolled to.
                converview_cancelview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        propertyPosition = lastPropertyPosition;
                        converview_popupview.dismiss();
                    }
                });
                break;


            case R.id.rl_location:
                // CityPage gets a copy of the current cities, so its changes do not touch
                // citiesArrayList. Its result returns as an EventBus event with
                // CityPage.city_requestcode rather than through onFragmentResult.
                Bundle bundle_city = new Bundle();
                ArrayList<Cities> checkcities = new ArrayList<Cities>();
                if(!ListUtils.isEmpty(citiesArrayList)) checkcities.addAll(citiesArrayList);
                bundle_city.putSerializable("checkcities", checkcities);
                bundle_city.putString("type","3");
                bundle_city.putSerializable("checkedCountries",checkedCountries);
                mActivity.changeSubFragment(this,mActivity.fragment_content_id, CityPage.class.getName(),bundle_city);
                break;

            // Same flow as the property wheel, over the budget list and budgetPosition.
            case R.id.re_budget:
                initpopview(view);
                final String lastBudgetPosition = budgetPosition;
                budgets = DataEngine.getBudget(mActivity);
                final WheelViewAdapter budget_adapter = new WheelViewAdapter(mActivity, budgets, 0, 24, 14);
                converview_wheelview.setVisibleItems(5);
                converview_wheelview.setViewAdapter(budget_adapter);
                converview_wheelview.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        mBudget = (String) budget_adapter.getItemText(wheel.getCurrentItem());
                        budgetPosition = budgets.get(newValue).getId();
                        setTextviewSize(mBudget, budget_adapter);
                    }
                });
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
                    public void onClick(View v) {
                        tv_budget.setText(mBudget);
                        converview_popupview.dismiss();
                    }
                });
                converview_cancelview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        budgetPosition = lastBudgetPosition;
                        converview_popupview.dismiss();
                    }
                });
                break;
            // The chosen code comes back through onFragmentResult.
            case R.id.tv_choose_country_code:
                mActivity.changeSubFragment(this,mActivity.fragment_content_id, ChooseCountryCodePage.class.getName(),null);
                break;
            // Same flow as the property wheel, over buy_timeList and buy_timePosition.
            case R.id.re_time:
                initpopview(view);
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
                    public void onClick(View v) {
                        tv_buy_time.setText(mBuytime);
                        converview_popupview.dismiss();
                    }
                });
                converview_cancelview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buy_timePosition = lastBuy_timePosition;
                        converview_popupview.dismiss();
                    }
                });
                break;

        }
    }

    /**
     * 设置popupwindow的显示样式
     */
    public void setTextviewSize(String curriteItemText, AbstractWheelTextAdapter adapter) {
        // Walks every row view the adapter has created and compares by text, so each row whose
        // text equals the selection gets size 24 and all others 14. For example, selecting the
        // second of three rows enlarges only that row, unless another row shows the same text.
        // setTextSize(float) uses scaled-pixel units.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String textvew_value;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            textvew_value = textvew.getText().toString();
            if (curriteItemText.equals(textvew_value)) {
                textvew.setTextSize(24.0F);
            } else {
                textvew.setTextSize(14.0F);
            }

        }
    }

    /**
     * 初始化popupwindow
     */
    private void initpopview(View view) {
        // ll is shown while the popup is open; the dismiss listener below hides it on commit, on
        // cancel or on an outside touch.
        ll.setVisibility(View.VISIBLE);
        View converview = View.inflate(mActivity, R.layout.pop_wheel, null);
        // A new popup and a new wheel are built on every call, so listeners from an earlier
        // opening never carry over.
        converview_popupview = new PopupWindow();
        // The background drawable, together with setOutsideTouchable and setFocusable, lets
        // outside touches and the back key dismiss the popup on older platform versions.
        converview_popupview.setBackgroundDrawable(new BitmapDrawable());
        converview_popupview.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        converview_popupview.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        converview_popupview.setFocusable(true);
        converview_popupview.setOutsideTouchable(true);
        converview_popupview.setContentView(converview);
        converview_cancelview = (TextView) converview.findViewById(R.id.pop_cancel);
        converview_commitview = (TextView) converview.findViewById(R.id.pop_commit);
        converview_wheelview = (WheelView) converview.findViewById(R.id.pop_wheelview);
        // messageLayout only serves to find the window; Gravity.BOTTOM with zero offsets places
        // the popup at its bottom edge.
        converview_popupview.showAtLocation(messageLayout, Gravity.BOTTOM, 0, 0);
        converview_popupview.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ll.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void setListener() {

        // Every view registered here is dispatched through the switch in onClick.
        re_property.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        re_time.setOnClickListener(this);
        re_budget.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        tv_choose_country_code.setOnClickListener(this);
        // Limits the minimum field to a single decimal point.
        et_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The dots are counted on every change. Once a second dot appears, a dialog is
                // shown and the dot just entered is removed.
                int count_min = 0;
                char[] chars = s.toString().toCharArray();
                for(int j = 0; j< chars.length; j++){
                    if(chars[j] == '.'){
                        count_min = count_min+1;
                        if(count_min>=2){
                            PromptManager.showSimpleDialog(mActivity, "温馨提示", "已经输入.不能重复输入", "确定");
                            // setText re-enters this watcher. After the removal only one dot
                            // remains, so the re-entry stops. The cursor is then put back where the
                            // dot was.
                            int dot = s.toString().lastIndexOf('.', start + count - 1);
                            et_min.setText(new StringBuilder(s).deleteCharAt(dot));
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
        et_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same single-dot rule as the et_min watcher. Typing '.' after "2.5"
                // gives "2.5." with start 3 and count 1, so the dot at index 3 is removed and the
                // cursor returns to 3.
                int count_max = 0;
                char[] chars = s.toString().toCharArray();
                for(int j = 0; j< chars.length; j++){
                    if(chars[j] == '.'){
                        count_max = count_max+1;
                        if(count_max>=2){
                            PromptManager.showSimpleDialog(mActivity,"温馨提示","已经输入.不能重复输入","确定");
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
    protected void processLogic() {
        // ll starts hidden and is only shown while a popup is open.
        ll.setVisibility(View.GONE);
        // A Time with the "GMT+8" zone id yields the current year in that zone; year_self is
        // compared with the delivery year below.
        Time t = new Time("GMT+8");
        t.setToNow();
        year_self = t.year;
        // The check keeps repeated processLogic calls from registering this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
            checkedCountries = new ArrayList<>();
            CountryEntity countryEntity = new CountryEntity();
        // The "projectid" and "projectItem" arguments are optional; without projectItem, no
        // location or delivery-time preset is made.
        if(getArguments()!=null){
            projectid = (String) getArguments().getSerializable("projectid");
            projectItem = (ProjectItem) getArguments().getSerializable("projectItem");
            if (projectItem != null) {
                String city_name = projectItem.getCity_name();
                String city_id = projectItem.getCity();
                 country = projectItem.getCountry();
                String country_name = projectItem.getCountry_name();
                // The project's country id is stored through setCity_id; this entity is what
                // CityPage receives as checkedCountries.
                countryEntity.setCity_id(country);
                countryEntity.setName(country_name);
                checkedCountries.add(countryEntity);
                // Seeds the location with the project's single city, so a submit without visiting
                // CityPage still sends that city id.
                citiesArrayList = new ArrayList<>();
                Cities cities1 = new Cities();
                cities1.setCity_id(city_id);
                cities1.setName(city_name);
                citiesArrayList.add(cities1);

                initLocation(citiesArrayList);


                // A delivery year equal to this year shows a ready-home label and sets timestamp
                // from that year; another year shows the year text, and no delivery time shows a
                // none label. The first buy-time option below then replaces this label, while
                // timestamp is kept.
                if(!StringUtils.isEmpty(projectItem.getDelivered_time())){
                    if((year_self+"年").equals(TimeUtils.yearToDate(projectItem.getDelivered_time()))){
                        tv_buy_time.setText("现房");
                        String year_time = year_self+"年";
                        timestamp = TimeUtils.getTimestamp(year_time);
                    }else {
                        tv_buy_time.setText(TimeUtils.yearToDate(projectItem.getDelivered_time()));
                    }
                }else{
                    tv_buy_time.setText("暂无");
                }
            }
        }

        // currentUser must be non-null, and getMobile() must be non-null for the split below.
        CCUser user = CCApp.getInstance().currentUser;
        et_name.setText(user.getNickname());
        et_phone.setText(user.getMobile());
        Editable text_name = et_name.getText();
        Editable text_phone = et_phone.getText();
        // Places the cursor at the end of each prefilled field.
        Selection.setSelection(text_name, text_name.length());
        Selection.setSelection(text_phone, text_phone.length());


        // 手机号格式为 "区号 号码"
        String mobile = user.getMobile();
        // "+86 5551234" splits into "+86" for the code label and "5551234" for the phone field.
        // With no space, the phone field keeps the whole number and the code label keeps its
        // layout text; pieces after the second are dropped.
        String[] s = mobile.split(" ");
            for (int n = 0; n < s.length; n++) {
                if (s.length > 1) {
                    tv_choose_country_code.setText(s[0]);
                    et_phone.setText(s[1]);
                }
            }


        // Defaults every choice, both id and label, to the first option of its list, so each list
        // must be non-empty.
        List<Budget> budgets = DataEngine.getBudget(mActivity);
        budgetPosition = budgets.get(0).getId();
        tv_budget.setText(budgets.get(0).getBody());
        List<Property> property = DataEngine.getProperty(mActivity);
        propertyPosition = property.get(0).getId();
        tv_property.setText(property.get(0).getBody());
        List<Buy_time> buy_time = DataEngine.getBuy_time(mActivity);
        buy_timePosition = buy_time.get(0).getId();
        tv_buy_time.setText(buy_time.get(0).getBody());

        initData();
    }
    @Override
    public void onFragmentResult(Fragment fragment, Bundle bundle) {
        // Only ChooseCountryCodePage results are handled, and its bundle must carry "countryCode".
        // A code of "86" shows "+86", which onClick then puts in front of the phone number.
        if(fragment instanceof ChooseCountryCodePage){
            countryCode = (CountryEntity) bundle.getSerializable("countryCode");
            tv_choose_country_code.setText("+"+countryCode.getCountry_code());
        }


    }
    private void initData() {
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Two events are handled, a CityPage selection and the addEntrust result, each matched by
        // request code and type name; any other event is ignored.
        int i = event.getRequestCode();
        if (i == CityPage.city_requestcode && event.getType().equals(CityPage.class.getName())) {
            mActivity.dismissLoadingDialog();
          checkCities = (ArrayList<Cities>) event.getBundle().getSerializable("checkCities");
            if (citiesArrayList == null) {
                citiesArrayList = new ArrayList<>();
            }
            // The list is cleared before the refill. An empty selection leaves it empty but keeps
            // tv_location's old text and tag, so a submit still sends the previous ids.
            citiesArrayList.clear();
            if(!ListUtils.isEmpty(checkCities)) {
                String city_name = "", city_nameTag = "";
                // Built the same way as in initLocation: cities named A and B with ids 1 and 2
                // give the text " A B" and the tag "1,2".
                for (int j = 0; j < checkCities.size(); j++) {
                    city_name = city_name + " " + checkCities.get(j).getName();
                    if (j == checkCities.size() - 1) {
                        city_nameTag = city_nameTag + checkCities.get(j).getCity_id();

                    } else {
                        city_nameTag = city_nameTag + checkCities.get(j).getCity_id() + ",";

                    }
                }
                citiesArrayList.addAll(checkCities);
                tv_location.setText(city_name);
                tv_location.setTag(city_nameTag);
            }

        }
            else if (i == addrequestCode && event.getType().equals(ProjectEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            // Either way the page moves to ProjectMatchPage; only success passes
            // "entrustProjectEntities", and failure passes no bundle.
            boolean success = event.getBundle().getBoolean("success");
                if(success) {
                    entrustProjectEntities = (ArrayList<EntrustProjectEntity>) event.getBundle().getSerializable("entrustProjectEntities");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entrustProjectEntities", entrustProjectEntities);
                    mActivity.changeSubFragment(this, mActivity.fragment_content_id, ProjectMatchPage.class.getName(), bundle);
                }else {
                    mActivity.changeSubFragment(this, mActivity.fragment_content_id, ProjectMatchPage.class.getName(), null);
                }
        }

    }
    /**
     * Shows the names space-joined with a leading space and stores the ids comma-joined as the tag
     * read on submit: A(1) and B(2) give " A B" and "1,2". An empty list changes nothing.
     */
    public void initLocation(List<Cities> list){
        if (!ListUtils.isEmpty(list)) {
            String city_name = "",city_nameTag = "";
            for (int j = 0; j < list.size(); j++) {
                city_name = city_name + " " + list.get(j).getName();
                if (j == list.size() - 1) {
                    city_nameTag = city_nameTag + list.get(j).getCity_id();

                } else {
                    city_nameTag = city_nameTag + list.get(j).getCity_id() + ",";

                }
            }
            tv_location.setText(city_name);
            tv_location.setTag(city_nameTag);
        }
    }
}

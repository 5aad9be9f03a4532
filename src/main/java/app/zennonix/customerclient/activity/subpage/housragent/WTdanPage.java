/*
 * Builds and submits an entrust form addressed to the house agent passed in the arguments under
 * "houseAgent". The form holds name, country code plus phone, property type, budget, area, planned
 * purchase time and free text, and onClick sends it through UserEngine.addEntrust. Property,
 * budget and time are picked on a bottom popup wheel that is rebuilt on each open; each pick keeps
 * the item's id in a *Position field apart from the label shown. Area comes back from CityPage and
 * the submit result from UserEngine, both through EventBus into onEventMainThread, while the
 * country code comes back from ChooseCountryCodePage through onFragmentResult. processLogic must
 * run initView before initData, because initData reads the houseAgent that initView sets.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.ChooseCountryCodePage;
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
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.UserEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.StringUtils;
import com.view.wheel.wheeladapter.AbstractWheelTextAdapter;
import com.view.wheel.wheeladapter.OnWheelChangedListener;
import com.view.wheel.wheeladapter.WheelView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托单
 */
public class WTdanPage extends BaseSubFragment
{
    /**
     * Tags the addEntrust request; onEventMainThread treats an event as its result only when both
     * this code and UserEngine.TAG match. It is static and not final, so every instance shares one
     * value.
     */
    public static int requestCode = 100025;
    /**
     * Filled from the views on submit, just before validation. email is never assigned in this
     * class, so addEntrust always gets an empty string for it.
     */
    String name = "";
    String phone = "";
    String email = "";
    String need = "";
    String property = "";
    String budget = "";
    String location = "";
    String buy_time = "";
    /*
     *提交
     */
    private TextView tv_commit;
    /*
     * tv_entrust：委托对象
     * tv_property：业态
     * tv_budget：预算
     * tv_location：区域
     * tv_buy_time：计划购买时间
     */
    private TextView tv_entrust, tv_property, tv_budget, tv_location, tv_buy_time;
    /*
     * 其他需求剩余字数
     */
    private TextView text_sum_tv;
    /*
     * 国家区号
     */
    private TextView tv_choose_country_code;
    /*
     * 姓名
     */
    private EditText et_name;
    /*
     * 号码
     */
    private EditText et_phone;
    /*
     * 其他需求
     */
    private EditText addition_et;
    /*
     * 业态
     */
    private RelativeLayout re_property;
    /*
     * 预算
     */
    private RelativeLayout re_budget;
    /*
     * 区域
     */
    private RelativeLayout rl_location;
    /*
     * 购买时间（计划）
     */
    private RelativeLayout re_buy_time;
    /**
     * Read from the arguments in initView; initData and the submit call both dereference it, so
     * the page needs that argument to work.
     */
    private HouseAgent houseAgent;
    private List<Property> propertyList;
    private List<Budget> budgets;
    private List<Buy_time> buy_timeList;
    /**
     * Current area selection. It starts as a copy of the agent's service area, is sent to CityPage
     * as "checkcities", and is cleared and refilled with each CityPage result.
     */
    private ArrayList<Cities> citiesArrayList;
    private ArrayList<Cities> checkCities;
    /**
     * Despite the names these hold the chosen item's id from getId(), not a wheel index; submit
     * sends these ids, while the labels live in the text views.
     */
    private String propertyPosition, budgetPosition, buy_timePosition;
    /**
     * Label of the item under the wheel while a picker is open; commit copies it to the matching
     * text view.
     */
    private String mProoerty, mBudget, mBuytime, mLocation;
    /**
     * Visible only while the picker popup is open: initpopview shows it, the popup's dismiss
     * listener and processLogic hide it.
     */
    private LinearLayout ll;
    /**
     * The popup, wheel and both buttons are replaced on every initpopview call, so each picker
     * must bind its adapter and listeners after opening.
     */
    private PopupWindow converview_popupview;
    private WheelView converview_wheelview;
    private TextView converview_cancelview, converview_commitview;
    private View title_back_img;
    private View messageLayout;
    private List<Cities> serviceAreaList;
    private CountryEntity countryCode;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container)
    {
        // Kept as a field because initpopview anchors the popup at the bottom of this root view.
        messageLayout = inflater.inflate(R.layout.page_wt_detail, container, false);
        return messageLayout;
    }

    @Override
    protected void findViewById(View view)
    {
        /**
         * 返回按钮
         */
        title_back_img = view.findViewById(R.id.title_back_img);

        tv_commit = (TextView) view.findViewById(R.id.tv_commit);

        tv_entrust = (TextView) view.findViewById(R.id.tv_entrust);
        tv_property = (TextView) view.findViewById(R.id.tv_property);
        tv_budget = (TextView) view.findViewById(R.id.tv_budget);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_buy_time = (TextView) view.findViewById(R.id.tv_buy_time);
        text_sum_tv = (TextView) view.findViewById(R.id.text_sum_tv);
        tv_choose_country_code = (TextView) view.findViewById(R.id.tv_choose_country_code);

        et_name = (EditText) view.findViewById(R.id.et_name);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        addition_et = (EditText) view.findViewById(R.id.addition_et);

        rl_location = (RelativeLayout) view.findViewById(R.id.rl_location);
        re_budget = (RelativeLayout) view.findViewById(R.id.re_budget);
        re_property = (RelativeLayout) view.findViewById(R.id.re_property);
        re_buy_time = (RelativeLayout) view.findViewById(R.id.re_buy_time);
        ll = (LinearLayout) view.findViewById(R.id.ll);

        addition_et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Shows how many of 200 characters remain, e.g. 37 typed gives "163". The watcher
                // only displays the count and goes negative past 200.
                text_sum_tv.setText(200 - s.length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }

        });

    }

    @Override
    protected void setListener()
    {
        // Every click goes to this fragment's onClick, which branches on the view id.
        title_back_img.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        re_budget.setOnClickListener(this);
        re_property.setOnClickListener(this);
        re_buy_time.setOnClickListener(this);
        tv_choose_country_code.setOnClickListener(this);
    }

    private void initpopview(View view)
    {
        // Shown here and hidden by the dismiss listener below, so it tracks the popup's lifetime.
        ll.setVisibility(View.VISIBLE);
        View converview = View.inflate(mActivity, R.layout.pop_wheel, null);
        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        converview_popupview = new PopupWindow(converview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        converview_popupview.setFocusable(true);
        converview_popupview.setOutsideTouchable(true);
        converview_popupview.setContentView(converview);
        // On older Android releases a popup with no background ignores outside touches and the
        // back key; an empty BitmapDrawable lets setOutsideTouchable dismiss it.
        converview_popupview.setBackgroundDrawable(new BitmapDrawable());
        converview_cancelview = (TextView) converview.findViewById(R.id.pop_cancel);
        converview_commitview = (TextView) converview.findViewById(R.id.pop_commit);
        converview_wheelview = (WheelView) converview.findViewById(R.id.pop_wheelview);
        // Shown at the bottom of the page root with no offset.
        converview_popupview.showAtLocation(messageLayout, Gravity.BOTTOM, 0, 0);
        converview_popupview.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                ll.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_back_img://返回按钮
                popBackStack();
                break;
            case R.id.tv_choose_country_code://地区编码
                // Opens the country code picker; its choice returns through onFragmentResult.
                mActivity.changeSubFragment(this, mActivity.fragment_content_id, ChooseCountryCodePage.class.getName(), null);
                break;
            case R.id.tv_commit://提交
                name = et_name.getText().toString().trim();
                String tel = et_phone.getText().toString();
                String code = tv_choose_country_code.getText().toString();
                // Joins code and number with one space, e.g. "+1" and "5550100" give "+1 5550100",
                // the same shape initView splits on.
                String phone = code + " " + tel;
                need = addition_et.getText().toString().trim();
                property = propertyPosition;
                budget = budgetPosition;
                // The comma-joined city id tag built by initLocation, e.g. "3,7"; an empty tag
                // fails the area check below.
                location = (String) tv_location.getTag();
                buy_time = buy_timePosition;
                // Checks run in this order and stop at the first empty value with a toast, so
                // nothing is sent until every field is set.
                if (StringUtils.isEmpty(name))
                {
                    showToast("姓名不能空");
                    return;
                }
                if (StringUtils.isEmpty(tel))
                {
                    showToast("电话都不能空");
                    return;
                }
                if (StringUtils.isEmpty(code))
                {
                    showToast("区号都不能空");
                    return;
                }
                if (StringUtils.isEmpty(property))
                {
                    showToast("业态都不能空");
                    return;
                }
                if (StringUtils.isEmpty(location))
                {
                    showToast("区域都不能空");
                    return;
                }
                if (StringUtils.isEmpty(budget))
                {
                    showToast("预算都不能空");
                    return;
                }
                if (StringUtils.isEmpty(buy_time))
                {
                    showToast("计划购买时间都不能空");
                    return;
                }

                final CCUser ccUser = CCApp.getInstance().currentUser;
                // The dialog is dismissed in onEventMainThread when the addEntrust result event
                // arrives.
                mActivity.showLoadingDialog("正在请求...");
                // Sends current user uid, agent uid and the form values; property, budget and
                // buy_time are ids, not labels. The last two arguments are fixed values.
                UserEngine.getInstance().addEntrust(mActivity, requestCode, ccUser.getUid(), houseAgent.getUid(), name, phone, email, budget, location, buy_time, property, need, "1", "");
                break;
            case R.id.re_property://业态
                // Must come first: it creates the wheel and buttons the lines below configure.
                initpopview(v);
                // Saved so cancel can restore the id that matches the label still on screen.
                final String lastPropertyPosition = propertyPosition;
                propertyList = DataEngine.getProperty(mActivity);
                // The 24 and 14 passed here are the same sizes setTextviewSize applies to the
                // selected and other items.
                PropertyAdapter property_adapter = new PropertyAdapter(mActivity, propertyList, 0, 24, 14);
                converview_wheelview.setVisibleItems(5);
                converview_wheelview.setViewAdapter(property_adapter);

                converview_wheelview.addChangingListener(new OnWheelChangedListener()
                {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue)
                    {
                        // The id comes from newValue and the label from the wheel's current item;
                        // setTextviewSize then enlarges the item whose text equals that label.
                        propertyPosition = propertyList.get(newValue).getId();
                        mProoerty = (String) property_adapter.getItemText(wheel.getCurrentItem());
                        setTextviewSize(mProoerty, property_adapter);
                    }
                });

                // 提交默认选择第一个数据
                if (mProoerty == null || mProoerty.length() == 0)
                {
                    // Syncs label and id to whatever item the fresh wheel shows, so committing
                    // without scrolling picks that item.
                    mProoerty = propertyList.get(converview_wheelview.getCurrentItem()).getBody();
                    propertyPosition = propertyList.get(converview_wheelview.getCurrentItem()).getId();
                } else if (mProoerty != null && mProoerty.length() > 0)
                {
                    // A label left from an earlier open is reset to the wheel's current item when
                    // it is not that item's body, so both fields describe what the new wheel
                    // shows.
                    if (mProoerty != propertyList.get(converview_wheelview.getCurrentItem()).getBody())
                    {
                        mProoerty = propertyList.get(converview_wheelview.getCurrentItem()).getBody();
                        propertyPosition = propertyList.get(converview_wheelview.getCurrentItem()).getId();
                    }
                }
                // Only the label is updated on commit. Cancel puts back the propertyPosition held
                // when the popup opened, so submit sends the id that matches the label.
                converview_commitview.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // Writes only the label; propertyPosition was already set by the wheel
                        // listener or the sync above.
                        tv_property.setText(mProoerty);
                        converview_popupview.dismiss();
                    }

                });
                converview_cancelview.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        propertyPosition = lastPropertyPosition;
                        converview_popupview.dismiss();

                    }
                });

                break;

            case R.id.rl_location:// 区域
                // Passes a new list holding the current cities, so CityPage works on its own list;
                // the result comes back as an EventBus event with CityPage.city_requestcode.
                Bundle bundle_city = new Bundle();
                ArrayList<Cities> checkcities = new ArrayList<Cities>();
                if (!ListUtils.isEmpty(citiesArrayList))
                    checkcities.addAll(citiesArrayList);
                bundle_city.putSerializable("checkcities", checkcities);
                // Fixed "type" value read by CityPage.
                bundle_city.putString("type", "1");
                mActivity.changeSubFragment(this, mActivity.fragment_content_id, CityPage.class.getName(), bundle_city);
                break;
            case R.id.re_budget://预算
                initpopview(v);
                // Same flow as the property picker over DataEngine.getBudget: saved id for cancel,
                // wheel listener updates id and label, sync to the current item, commit writes
                // only tv_budget.
                final String lastBudgetPosition = budgetPosition;
                budgets = DataEngine.getBudget(mActivity);
                final WheelViewAdapter budget_adapter = new WheelViewAdapter(mActivity, budgets, 0, 24, 14);
                converview_wheelview.setVisibleItems(5);
                converview_wheelview.setViewAdapter(budget_adapter);
                converview_wheelview.addChangingListener(new OnWheelChangedListener()
                {

                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue)
                    {
                        mBudget = (String) budget_adapter.getItemText(wheel.getCurrentItem());
                        // Id from newValue, label from the wheel's current item, then the selected
                        // item is enlarged.
                        budgetPosition = budgets.get(newValue).getId();
                        setTextviewSize(mBudget, budget_adapter);
                    }

                });
                // Same sync as the property picker, so a commit without scrolling uses the item on
                // show.
                if (mBudget == null || mBudget.length() == 0)
                {
                    mBudget = budgets.get(converview_wheelview.getCurrentItem()).getBody();
                    budgetPosition = budgets.get(converview_wheelview.getCurrentItem()).getId();
                } else if (mBudget != null && mBudget.length() > 0)
                {
                    if (mBudget != budgets.get(converview_wheelview.getCurrentItem()).getBody())
                    {
                        mBudget = budgets.get(converview_wheelview.getCurrentItem()).getBody();
                        budgetPosition = budgets.get(converview_wheelview.getCurrentItem()).getId();
                    }
                }
                converview_commitview.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // Label only; cancel below restores budgetPosition to its value when the
                        // popup opened.
                        tv_budget.setText(mBudget);
                        converview_popupview.dismiss();
                    }

                });
                converview_cancelview.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        budgetPosition = lastBudgetPosition;
                        converview_popupview.dismiss();

                    }
                });

                break;
            case R.id.re_buy_time://时间
                initpopview(v);
                // Same flow again over DataEngine.getBuy_time, storing the chosen id in
                // buy_timePosition.
                final String lastBuy_timePosition = buy_timePosition;
                buy_timeList = DataEngine.getBuy_time(mActivity);
                final BuyTimeAdapter buytime_adapter = new BuyTimeAdapter(mActivity, buy_timeList, 0, 24, 14);
                converview_wheelview.setVisibleItems(5);
                converview_wheelview.setViewAdapter(buytime_adapter);
                converview_wheelview.addChangingListener(new OnWheelChangedListener()
                {

                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue)
                    {
                        mBuytime = (String) buytime_adapter.getItemText(wheel.getCurrentItem());
                        // Id from newValue, label from the wheel's current item, then the selected
                        // item is enlarged.
                        buy_timePosition = buy_timeList.get(newValue).getId();
                        setTextviewSize(mBuytime, buytime_adapter);
                    }

                });
                // Syncs to the wheel's current item, as in the other two pickers.
                if (mBuytime == null || mBuytime.length() == 0)
                {
                    mBuytime = buy_timeList.get(converview_wheelview.getCurrentItem()).getBody();
                    buy_timePosition = buy_timeList.get(converview_wheelview.getCurrentItem()).getId();
                } else if (mBuytime != null && mBuytime.length() > 0)
                {
                    if (mBuytime != buy_timeList.get(converview_wheelview.getCurrentItem()).getBody())
                    {
                        mBuytime = buy_timeList.get(converview_wheelview.getCurrentItem()).getBody();
                        buy_timePosition = buy_timeList.get(converview_wheelview.getCurrentItem()).getId();
                    }
                }
                converview_commitview.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // Label only; cancel below puts back the id saved at open.
                        tv_buy_time.setText(mBuytime);
                        converview_popupview.dismiss();
                    }

                });
                converview_cancelview.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        buy_timePosition = lastBuy_timePosition;
                        converview_popupview.dismiss();

                    }
                });

                break;
            default:
                break;
        }

    }

    @Override
    protected void processLogic()
    {
        // The overlay starts hidden; initpopview shows it.
        ll.setVisibility(View.GONE);
        // processLogic can run again for the same instance, and the guard keeps it from
        // registering twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // initView sets houseAgent and initData reads it, so this order is required.
        initView();
        initData();

    }

    /**
     * 选中项放大显示，其余选项还原字号
     *
     * @param curriteItemText
     * @param wheelAdapter
     */
    public void setTextviewSize(String curriteItemText, AbstractWheelTextAdapter wheelAdapter)
    {
        // Walks every item view the adapter has made: views whose text equals the chosen label get
        // size 24, the rest 14. Items with equal text are all enlarged, and each item view is
        // expected to be a TextView.
        ArrayList<View> arrayList = wheelAdapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++)
        {
            TextView itemsTextView = (TextView) arrayList.get(i);
            currentText = itemsTextView.getText().toString();
            if (curriteItemText.equals(currentText))
            {
                itemsTextView.setTextSize(24);
            } else
            {
                itemsTextView.setTextSize(14);
            }
        }
    }

    public void initView()
    {
        // Without arguments houseAgent and citiesArrayList stay null; the user fields and picker
        // defaults below are still set.
        Bundle intent = getArguments();
        if (intent != null)
        {
            // Shows the agent's nickname, copies its service area as the default area selection,
            // and writes that area into tv_location.
            houseAgent = (HouseAgent) getArguments().getSerializable("houseAgent");
            tv_entrust.setText(houseAgent.getNickname());
            citiesArrayList = new ArrayList<Cities>();
            citiesArrayList.addAll(houseAgent.get_service_area());
            initLocation(citiesArrayList);//设置区域
        }

        // Prefills the form from the logged-in user, so currentUser must be set when this page
        // opens.
        CCUser user = CCApp.getInstance().currentUser;
        //设置名字
        et_name.setText(user.getNickname());
        //设置电话
        String[] s = user.getMobile().split(" ");
        // Each pass writes s[0] as the country code and s[1] as the number, e.g. "+1 5550100"
        // gives "+1" and "5550100"; a mobile with no space makes s[1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < s.length; i++)
        {
            tv_choose_country_code.setText(s[0]);
            et_phone.setText(s[1]);
        }
        //定位光标位置
        Editable etext_name = et_name.getText();
        Editable etext_phone = et_phone.getText();
        // Puts the cursor at the end of each prefilled field.
        Selection.setSelection(etext_name, etext_name.length());
        Selection.setSelection(etext_phone, etext_phone.length());

        //设置预算
        List<Budget> budgets = DataEngine.getBudget(mActivity);
        // Each picker defaults to the first item of its list, so submit has ids even if no picker
        // is opened; the labels in mBudget and the others stay null, so a picker's first open
        // syncs to its wheel. Each list must be non-empty.
        budgetPosition = budgets.get(0).getId();
        tv_budget.setText(budgets.get(0).getBody());
        //设置业态
        List<Property> property = DataEngine.getProperty(mActivity);
        propertyPosition = property.get(0).getId();
        tv_property.setText(property.get(0).getBody());
        //设置时间
        List<Buy_time> buy_time = DataEngine.getBuy_time(mActivity);
        buy_timePosition = buy_time.get(0).getId();
        tv_buy_time.setText(buy_time.get(0).getBody());
    }

    public void initData()
    {
        //设置委托单服务商服务区域
        serviceAreaList = new ArrayList<Cities>();
        // Copies the agent's service area; an empty or null list leaves serviceAreaList empty.
        List<Cities> service_area = houseAgent.get_service_area();
        if (!ListUtils.isEmpty(service_area))
            serviceAreaList.addAll(service_area);
    }

    @Override
    public void onFragmentResult(Fragment fragment, Bundle bundle)
    {
        // Only the country code picker is handled; its entity comes under "countryCode" and is
        // shown with a "+" prefix, e.g. "44" becomes "+44".
        if (fragment instanceof ChooseCountryCodePage)
        {
            countryCode = (CountryEntity) bundle.getSerializable("countryCode");
            tv_choose_country_code.setText("+" + countryCode.getCountry_code());
        }
    }

    @Override
    public void onEventMainThread(EventMessage event)
    {
        // Two event kinds land here: the addEntrust result and the CityPage selection, each told
        // apart by request code and type.
        int eventRequestCode = event.getRequestCode();
        if (eventRequestCode == requestCode && event.getType().equals(UserEngine.TAG))
        {
            // Closes the dialog opened on submit. Success pops the page; failure keeps the form
            // filled so the user can retry.
            mActivity.dismissLoadingDialog();
            Bundle bundle = event.getBundle();
            boolean success = bundle.getBoolean("success");
            if (success)
            {
                showToast("添加委托单成功");
                popBackStack();
            } else
            {
                showToast("添加委托单失败");
            }
        } else if (eventRequestCode == CityPage.city_requestcode && event.getType().equals(CityPage.class.getName()))
        {
            // The city selection event; the dismiss mirrors the result branch.
            mActivity.dismissLoadingDialog();
            checkCities = (ArrayList<Cities>) event.getBundle().getSerializable("checkCities");
            // initLocation runs before the add, on the incoming list. If that list is empty, the
            // label and tag are cleared here, matching the empty citiesArrayList.
            citiesArrayList.clear();
            initLocation(checkCities);
            if (ListUtils.isEmpty(checkCities))
            {
                tv_location.setText("");
                tv_location.setTag("");
            }
            // After this, citiesArrayList mirrors the result, and the next CityPage open gets it
            // as "checkcities".
            citiesArrayList.addAll(checkCities);
        }
    }

    /**
     * 初始化区域
     */
    public void initLocation(List<Cities> citiesList)
    {
        // A null or empty list leaves tv_location as it was, so a caller that wants it cleared
        // must do so itself.
        if (!ListUtils.isEmpty(citiesList))
        {
            String city_name = "";
            String city_nameTag = "";
            // Each name gets a leading space and ids are comma-joined, e.g. cities A (id 3) and B
            // (id 7) give text " A B" and tag "3,7"; the tag is what submit sends as location.
            for (int j = 0; j < citiesList.size(); j++)
            {
                city_name += " " + citiesList.get(j).getName();
                if (j == citiesList.size() - 1)
                {
                    city_nameTag += citiesList.get(j).getCity_id();
                } else
                {
                    city_nameTag += (citiesList.get(j).getCity_id() + ",");
                }
            }
            tv_location.setText(city_name);
            tv_location.setTag(city_nameTag);
        }
    }

}

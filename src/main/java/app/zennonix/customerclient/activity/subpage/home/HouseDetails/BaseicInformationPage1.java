/*
 * Shows the basic information for one property listing, taken from a CaseDetailsBean handed to the
 * constructor. initdata builds the more-info dialog and calls initView, which passes control to
 * setData only when a bean is present. setData fills each text view from the bean and shows the
 * R.string.no text when a field is empty. Prices, price per area and areas use dollars and square
 * feet when the stored language is "en" and IsRelase.IsRelase is set, and yuan and square metres
 * otherwise. It also lists the bean's agents, and tapping one opens HouseAgentDetails. The bean,
 * the language value and the dialog are shared by all of these methods.
 */
package app.zennonix.customerclient.activity.subpage.home.HouseDetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.base.BaseFragment2;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.home.HouseMoreDialog;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.adapter.HouseDetailSchoolAdapter;
import app.zennonix.customerclient.adapter.HouseDetailsBaseInfoSellsAdapter;
import app.zennonix.customerclient.adapter.HouseDetailsSellsAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CaseDetailsBean;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;
import app.zennonix.customerclient.util.MyListviews;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;
import com.view.common.LinearLayoutForListView;
import com.wawj.app.customer.R;

/**
 * Registers itself as the click listener for tv_more_message, and onClick dispatches on the id of
 * the view that was clicked.
 */
public class BaseicInformationPage1 extends BaseFragment2 implements View.OnClickListener{
    @Bind(R.id.tv_sellers_agent_desc)
    TextView tv_sellers_agent_desc;
    @Bind(R.id.deal_money_tv)
    TextView deal_money_tv;
    @Bind(R.id.deal_time_tv)
    TextView deal_time_tv;
    @Bind(R.id.initial_price_tv)
    TextView initial_price_tv;
    @Bind(R.id.people_nums_tv)
    TextView people_nums_tv;
    @Bind(R.id.covered_tv)
    TextView covered_tv;
    @Bind(R.id.completed_time_tv)
    TextView completed_time_tv;
    @Bind(R.id.sub_property_type_tv)
    TextView sub_property_type_tv;
    @Bind(R.id.case_sub_house_type_tv)
    TextView case_sub_house_type_tv;
    @Bind(R.id.list_price_low)
    TextView list_price_low;
    @Bind(R.id.use_area)
    TextView use_area;
    @Bind(R.id.year_built)
    TextView year_built;
    @Bind(R.id.listing_date)
    TextView listing_date;
    @Bind(R.id.mls_number)
    TextView mls_number;
    @Bind(R.id.amount)
    TextView amount;
    @Bind(R.id.parcel_id)
    TextView parcel_id;
    @Bind(R.id.num_floors)
    TextView num_floors;
    @Bind(R.id.building_unit_count)
    TextView building_unit_count;
    @Bind(R.id.num_parking_spaces)
    TextView num_parking_spaces;
    @Bind(R.id.parking_type)
    TextView parking_type;
    @Bind(R.id.listing_description)
    TextView listing_description;
    @Bind(R.id.tv_schoolls_desc)
    TextView tv_schoolls_desc;
    @Bind(R.id.tv_schools_titles)
    TextView tv_schools_titles;
    @Bind(R.id.tv_more_message)
    TextView tv_more_message;
    /**
     * Agent rows go into lv_trade_case_agent through the adapter set in setData, and an item click
     * on it opens the agent details screen.
     */
    @Bind(R.id.lv_trade_case_agent)
    MyListviews lv_trade_case_agent;
    @Bind(R.id.my_listview)
    MyListviews my_listview;
    @Bind(R.id.tv_sell_title)
    TextView tv_sell_title;


    /**
     * Read once, when the fragment object is created, from the "Language" preference; a language
     * change made after that does not reach this instance.
     */
    private String language_type=SharedPreferencesUtils.getString(CCApp.getInstance(),"Language","");



    private LinearLayoutForListView trade_case_ll;
    private View messageLayout;
    private HouseDetailsSellsAdapter houseDetailsSellsAdapter;
    private HouseDetailSchoolAdapter houseDetailSchoolAdapter;
    private HouseDetailsBaseInfoSellsAdapter houseDetailsBaseInfoSellsAdapter;
    /**
     * Stays null when no bean was supplied, which is why onClick checks it before calling show.
     */
    private HouseMoreDialog houseMoreDialog;
    /**
     * Set only by the one-argument constructor; every display path reads from its data member.
     */
    private CaseDetailsBean caseDetailsBean;

    public BaseicInformationPage1(CaseDetailsBean bean) {
        super();
        this.caseDetailsBean=bean;
    }

    /**
     * Used when the system recreates the fragment; without a bean the layout keeps its defaults.
     */
    public BaseicInformationPage1() {
    }
    /**
     * A null bean skips setData completely, so the views keep whatever text the layout defines.
     */
    private void initView(CaseDetailsBean caseDetailsBean) {
      if( caseDetailsBean!=null) {
            setData();
        }
    }

    public void initData() {
    }
    /**
     * Precondition: caseDetailsBean and its data must be non-null and the views must already be
     * bound, because data is dereferenced and views are written with no checks.
     */
    public void setData() {

        if(houseDetailSchoolAdapter==null){
        }
        if (ListUtils.isEmpty(caseDetailsBean.data.school)){
            tv_schoolls_desc.setVisibility(View.GONE);
            tv_schools_titles.setVisibility(View.GONE);

        }else if("en".equals(language_type)&& IsRelase.IsRelase){
            tv_schoolls_desc.setVisibility(View.GONE);
        }
        else{
            tv_schoolls_desc.setVisibility(View.VISIBLE);
        }
        // An empty agent list hides the seller title and description, but the adapter below is
        // still set up with that list.
        if(ListUtils.isEmpty(caseDetailsBean.data.agent)){
            tv_sell_title.setVisibility(View.GONE);
            tv_sellers_agent_desc.setVisibility(View.GONE);
        }
        // Whatever the school branch above chose, both school views end up hidden once these two
        // lines run.
        tv_schoolls_desc.setVisibility(View.GONE);
        tv_schools_titles.setVisibility(View.GONE);

        // The labels do not match the view names: deal_money_tv shows opent_data, deal_time_tv
        // opent_start, initial_price_tv opent_end, and people_nums_tv shows description, which
        // listing_description also shows further down.
        if(!StringUtils.isEmpty(caseDetailsBean.data.opent_data)){
            deal_money_tv.setText(caseDetailsBean.data.opent_data);
        }else{
            deal_money_tv.setText(getResources().getString(R.string.no));
        }

        if(!StringUtils.isEmpty(caseDetailsBean.data.opent_start)){
            deal_time_tv.setText(caseDetailsBean.data.opent_start);
        }else{
            deal_time_tv.setText(getResources().getString(R.string.no));
        }

        if(!StringUtils.isEmpty(caseDetailsBean.data.opent_end)){
            initial_price_tv.setText(caseDetailsBean.data.opent_end);
        }else{
            initial_price_tv.setText(getResources().getString(R.string.no));
        }

        if(!StringUtils.isEmpty(caseDetailsBean.data.description)){
            people_nums_tv.setText(caseDetailsBean.data.description);
        }else{
            people_nums_tv.setText(getResources().getString(R.string.no));
        }

        // The category test matters only on the non-English path, where a matching category reads
        // list_price_user_old and any other or empty category reads list_price_user. In English
        // release mode list_price_old "1200" is shown as "$1200"; otherwise list_price_user "350"
        // is shown as "￥350" followed by the wan_yuan string.
        String category=caseDetailsBean.data.category;
        if(!StringUtils.isEmpty(category)){
            if(category.equals("出租")){
                if("en".equals(language_type)&& IsRelase.IsRelase){
                    if(!StringUtils.isEmpty(caseDetailsBean.data.list_price_old)){
                        case_sub_house_type_tv.setText("$"+caseDetailsBean.data.list_price_old);
                    }else{
                        case_sub_house_type_tv.setText(R.string.no);
                    }
                }else{
                    if(!StringUtils.isEmpty(caseDetailsBean.data.list_price_user_old)){
                        case_sub_house_type_tv.setText("￥"+caseDetailsBean.data.list_price_user_old+ getResources().getString(R.string.wan_yuan));
                    }else{
                        case_sub_house_type_tv.setText(R.string.no);
                    }

                }
            }else{
                if("en".equals(language_type)&& IsRelase.IsRelase){
                    if(!StringUtils.isEmpty(caseDetailsBean.data.list_price_old)){
                        case_sub_house_type_tv.setText("$"+caseDetailsBean.data.list_price_old);
                    }else{
                        case_sub_house_type_tv.setText(R.string.no);
                    }
                }else{
                    if(!StringUtils.isEmpty(caseDetailsBean.data.list_price_user)){
                        case_sub_house_type_tv.setText("￥"+caseDetailsBean.data.list_price_user+getResources().getString(R.string.wan_yuan));
                    }else{
                        case_sub_house_type_tv.setText(R.string.no);
                    }
                }
            }
        }else{
            if("en".equals(language_type)&& IsRelase.IsRelase){
                if(!StringUtils.isEmpty(caseDetailsBean.data.list_price_old)){
                    case_sub_house_type_tv.setText("$"+caseDetailsBean.data.list_price_old);
                }else{
                    case_sub_house_type_tv.setText(R.string.no);
                }
            }else{
                if(!StringUtils.isEmpty(caseDetailsBean.data.list_price_user)){
                    case_sub_house_type_tv.setText("￥"+caseDetailsBean.data.list_price_user+getResources().getString(R.string.wan_yuan));
                }else{
                    case_sub_house_type_tv.setText(R.string.no);
                }
            }
        }

        // The price per area is passed through DataEngine.getNumberFormat and then wrapped in a
        // currency sign and a unit, for example "$" + formatted value + "USD/sqft" in English
        // release mode.
        if("en".equals(language_type)&& IsRelase.IsRelase){
            if(!StringUtils.isEmpty(caseDetailsBean.data.per_square_meter_en)){
                sub_property_type_tv.setText("$"+DataEngine.getNumberFormat(caseDetailsBean.data.per_square_meter_en)+"USD/sqft");
            }else{
                sub_property_type_tv.setText(getResources().getString(R.string.no));
            }
        }else{
            if(!StringUtils.isEmpty(caseDetailsBean.data.per_square_meter)){
                sub_property_type_tv.setText("￥"+DataEngine.getNumberFormat(caseDetailsBean.data.per_square_meter)+"元/m²");
            }else{
                sub_property_type_tv.setText(getResources().getString(R.string.no));
            }
        }
        if(!StringUtils.isEmpty(caseDetailsBean.data.listing_status)){
            use_area.setText(caseDetailsBean.data.listing_status);
        }else{
            use_area.setText(getResources().getString(R.string.no));
        }


        // index 0 holds the metric value, index 1 the imperial one
        if("en".equals(language_type)&& IsRelase.IsRelase){
            // In English release mode a non-empty area list needs at least two entries, because
            // get(1) is read without a size check; when the list is empty covered_tv keeps its
            // layout text and gets no fallback.
            if(!ListUtils.isEmpty(caseDetailsBean.data.area)) {
                if (!StringUtils.isEmpty(caseDetailsBean.data.area.get(1))) {
                    covered_tv.setText(caseDetailsBean.data.area.get(1) + "ft²");
                } else {
                    covered_tv.setText(R.string.no);
                }
            }
        }else {
            if(!ListUtils.isEmpty(caseDetailsBean.data.area)) {
                if (!StringUtils.isEmpty(caseDetailsBean.data.area.get(0))) {
                    covered_tv.setText(caseDetailsBean.data.area.get(0) + "m²");
                } else {
                    covered_tv.setText(R.string.no);
                }
            }
        }
        // Lot size follows the same index-and-unit rule as area but is shown in completed_time_tv,
        // and it carries the same two-entry requirement in English mode.
        if("en".equals(language_type)&& IsRelase.IsRelase){
            if (!ListUtils.isEmpty(caseDetailsBean.data.lot_size_area)) {
                if (!StringUtils.isEmpty(caseDetailsBean.data.lot_size_area.get(1))) {
                    completed_time_tv.setText(caseDetailsBean.data.lot_size_area.get(1) + "ft²");
                } else {
                    completed_time_tv.setText(R.string.no);
                }
            }
        }else {
            if (!ListUtils.isEmpty(caseDetailsBean.data.lot_size_area)) {
                if (!StringUtils.isEmpty(caseDetailsBean.data.lot_size_area.get(0))) {
                    completed_time_tv.setText(caseDetailsBean.data.lot_size_area.get(0) + "m²");
                } else {
                    completed_time_tv.setText(R.string.no);
                }
            }
        }
        // Chooses between the same three paths as the list price, swapping in the low_price
        // fields: low_price_old for dollars, low_price_user_old for a matching category, and
        // low_price_user otherwise.
        if(!StringUtils.isEmpty(category)){
            if(category.equals("出租")){
                if("en".equals(language_type)&& IsRelase.IsRelase){
                    if(!StringUtils.isEmpty(caseDetailsBean.data.low_price_old)){
                        list_price_low.setText("$"+caseDetailsBean.data.low_price_old);
                    }else{
                        list_price_low.setText(R.string.no);
                    }
                }else{
                    if(!StringUtils.isEmpty(caseDetailsBean.data.low_price_user_old)){
                        list_price_low.setText("￥"+caseDetailsBean.data.low_price_user_old+getResources().getString(R.string.wan_yuan));
                    }else{
                        list_price_low.setText(R.string.no);
                    }
                }
            }else{
                if("en".equals(language_type)&& IsRelase.IsRelase){
                    if(!StringUtils.isEmpty(caseDetailsBean.data.low_price_old)){
                        list_price_low.setText("$"+caseDetailsBean.data.low_price_old);
                    }else{
                        list_price_low.setText(R.string.no);
                    }
                }else{
                    if(!StringUtils.isEmpty(caseDetailsBean.data.low_price_user)){
                        list_price_low.setText("￥"+caseDetailsBean.data.low_price_user+getResources().getString(R.string.wan_yuan));
                    }else{
                        list_price_low.setText(R.string.no);
                    }
                }
            }
        }else{
            if("en".equals(language_type)&& IsRelase.IsRelase){
                if(!StringUtils.isEmpty(caseDetailsBean.data.low_price_old)){
                    list_price_low.setText("$"+caseDetailsBean.data.low_price_old);
                }else{
                    list_price_low.setText(R.string.no);
                }
            }else{
                if(!StringUtils.isEmpty(caseDetailsBean.data.low_price_user)){
                    list_price_low.setText("￥"+caseDetailsBean.data.low_price_user+getResources().getString(R.string.wan_yuan));
                }else{
                    list_price_low.setText(R.string.no);
                }
            }
        }

        // The remaining fields are copied straight through, with the R.string.no text standing in
        // for any empty value.
        if(!StringUtils.isEmpty(caseDetailsBean.data.year_built)){
            year_built.setText(caseDetailsBean.data.year_built);
        }else{
            year_built.setText(getResources().getString(R.string.no));
        }


        if(!StringUtils.isEmpty(caseDetailsBean.data.listing_date)){
            listing_date.setText(caseDetailsBean.data.listing_date);
        }else{
            listing_date.setText(getResources().getString(R.string.no));
        }
        if(!StringUtils.isEmpty(caseDetailsBean.data.mls_id)){
            mls_number.setText(caseDetailsBean.data.mls_id);

        }else{
            mls_number.setText(getResources().getString(R.string.no));
        }
        if(!StringUtils.isEmpty(caseDetailsBean.data.amount)){
            amount.setText(caseDetailsBean.data.amount);
        }else{
            amount.setText(getResources().getString(R.string.no));
        }


        // The view is filled from the bean's parcelld field.
        if(!StringUtils.isEmpty(caseDetailsBean.data.parcelld)){
            parcel_id.setText(caseDetailsBean.data.parcelld);
        }else{
            parcel_id.setText(getResources().getString(R.string.no));
        }

        if(!StringUtils.isEmpty(caseDetailsBean.data.building_unit_count)){
            building_unit_count.setText(caseDetailsBean.data.building_unit_count);
        }else{
            building_unit_count.setText(getResources().getString(R.string.no));
        }

        if(!StringUtils.isEmpty(caseDetailsBean.data.num_floors)){
            num_floors.setText(caseDetailsBean.data.num_floors);
        }else{
            num_floors.setText(getResources().getString(R.string.no));
        }

        if(!StringUtils.isEmpty(caseDetailsBean.data.num_parking_spaces)){
            num_parking_spaces.setText(caseDetailsBean.data.num_parking_spaces);
        }else{
            num_parking_spaces.setText(getResources().getString(R.string.no));
        }
        if(!StringUtils.isEmpty(caseDetailsBean.data.parking_type)){
            parking_type.setText(caseDetailsBean.data.parking_type);

        }else{
            parking_type.setText(getResources().getString(R.string.no));
        }
        if(!StringUtils.isEmpty(caseDetailsBean.data.description)){
            listing_description.setText(caseDetailsBean.data.description);

        }else{
            listing_description.setText(getResources().getString(R.string.no));
        }

        // The adapter is rebuilt each time setData runs and is given data.agent directly, so the
        // list positions match the indexes that the click handler uses.
        houseDetailsSellsAdapter = new HouseDetailsSellsAdapter((BaseActivity) getActivity(), caseDetailsBean.data.agent);
        lv_trade_case_agent.setAdapter(houseDetailsSellsAdapter);
        lv_trade_case_agent.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked agent goes in the BidagentBean form HouseAgentDetails reads; this page sits
                // in an activity, so the details open in a SubActivity.
                CaseDetailsBean.DataBean.BidagentBean data = JSON.parseObject(JSON.toJSONString(
                        caseDetailsBean.data.agent.get(position)), CaseDetailsBean.DataBean.BidagentBean.class);
                // HouseAgentDetails receives the agent under "data" and the int 1 under "type".
                Bundle bundle_iv_face = new Bundle();
                bundle_iv_face.putSerializable("data", data);
                bundle_iv_face.putInt("type", 1);
                ((BaseActivity) getActivity()).gotoSubActivity(SubActivity.class, HouseAgentDetails.class.getName(), bundle_iv_face);
            }
        });
    }

    /**
     * Turns a null value into an empty string and returns any other value unchanged, because
     * TextUtils.isEmpty treats null and "" alike.
     */
    public String isEmpty(String value){
        if(TextUtils.isEmpty(value)){
            return "";
        }else{
            return value;
        }
    }
    /**
     * This is the entry point that fills the page. The dialog is created before initView so that
     * it holds the same bean the page displays.
     */
    @Override
    public void initdata(Bundle savedInstanceState) {
        ButterKnife.bind(getActivity());
        if (caseDetailsBean != null) {
            houseMoreDialog=new HouseMoreDialog(getActivity(),caseDetailsBean);
        }
        initView(caseDetailsBean);
    }

    @Override
    public int getContentLayout() {
        return R.layout.page_baseic_information_details;
    }

    /**
     * Registers the only click target; onClick handles no other id.
     */
    @Override
    protected void bindPresenter() {
        tv_more_message.setOnClickListener(this);
    }

    @Override
    protected void initToolbar() {

    }


    /**
     * A tap does nothing when no bean was supplied, because the dialog was never created.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more_message:
                if (houseMoreDialog != null) {
                    houseMoreDialog.show();
                }

                break;
        }
    }
}

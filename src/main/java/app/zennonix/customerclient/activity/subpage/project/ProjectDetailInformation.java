/*
 * Renders a property project's details from a ProjectItem passed in the fragment arguments under
 * "projectItem". processLogic reads that item and calls initView, which relies on the page views
 * already bound in findViewById. initView fills the sections in order: description, interest
 * tiles, the investment summary card, cooperating agents, location texts, and house types with
 * prices. Missing data either hides a section or shows placeholder text. Tapping an interest tile
 * switches to the ProjectDetail fragment given through setProjectDetail, and tapping an agent's
 * phone number opens a confirmation dialog that places the call.
 */
package app.zennonix.customerclient.activity.subpage.project;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.bean.InterestEntity;
import app.zennonix.customerclient.bean.ProjectAgent;
import app.zennonix.customerclient.bean.ProjectHouse;
import app.zennonix.customerclient.bean.ProjectItem;
import app.zennonix.customerclient.bean.Tax;
import app.zennonix.customerclient.engine.DataEngine;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.view.common.HorizontalScrollLayout;
import com.wawj.app.customer.R;

import java.util.List;

/**
 * 楼盘详情
 */
public class ProjectDetailInformation extends BaseSubFragment {

    /**
     * Fragment handed to changeSubFragment when an interest tile is tapped; it is set only through
     * setProjectDetail, so it stays null until that is called.
     */
    private ProjectDetail projectDetail;
    private ImageView iv_map;
    private HorizontalScrollLayout hscroll;
    private LinearLayout ll_describe;
    private LinearLayout ll_interest;
    private LinearLayout ll_invest_analysis;
    private LinearLayout ll_house_price;
    private TextView tv_describe;
    private TextView tv_interest;
    private TextView tv_address;
    private TextView tv_surround;
    private TextView tv_study_info;
    private TextView tv_other;
    private TextView tv_process;
    private TextView tv_invest_analysis;
    private TextView tv_touzi;
    private TextView tv_agent_partner;
    private TextView tv_process_title;
    private TextView tv_lines_title;
    private TextView tv_lines;
    private LinearLayout ll_agent_partner;
    private LinearLayout ll_price_housestyle;
    private TextView tv_cityname;
    private TextView tv_companyname;
    private TextView tv_tel;
    private LinearLayout ll_touzi;
    private LinearLayout ll_investAnalysises;

    /**
     * Source of every value shown on the page; read from the arguments in processLogic and used
     * throughout initView.
     */
    private ProjectItem projectItem;
    private String address;
    private String gps_x;
    private String gps_y;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is returned unattached and container only supplies
        // layout parameters.
        View project_detail_information = inflater.inflate(R.layout.project_detail_information, container, false);
        return project_detail_information;
    }

    @Override
    protected void findViewById(View view) {
        // Binds only the page-level views; views inside the per-row layouts (interest tiles, agent
        // rows, house rows, the investment card) are looked up later on their own inflated views.
        // initView uses these fields without null checks, so they must be bound before it runs.
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_surround = (TextView) view.findViewById(R.id.tv_surround);
        tv_study_info = (TextView) view.findViewById(R.id.tv_study_info);
        tv_other = (TextView) view.findViewById(R.id.tv_other);
        tv_touzi = (TextView) view.findViewById(R.id.tv_touzi);
        ll_touzi = (LinearLayout) view.findViewById(R.id.ll_touzi);
        ll_describe = (LinearLayout) view.findViewById(R.id.ll_describe);
        tv_describe = (TextView) view.findViewById(R.id.tv_describe);
        tv_invest_analysis = (TextView) view.findViewById(R.id.tv_invest_analysis);
        ll_invest_analysis = (LinearLayout) view.findViewById(R.id.ll_invest_analysis);
        tv_agent_partner = (TextView) view.findViewById(R.id.tv_agent_partner);
        tv_interest = (TextView) view.findViewById(R.id.tv_interest);
        ll_agent_partner = (LinearLayout) view.findViewById(R.id.ll_agent_partner);
        ll_interest = (LinearLayout) view.findViewById(R.id.ll_interest);
        ll_price_housestyle = (LinearLayout) view.findViewById(R.id.ll_price_housestyle);
        ll_house_price = (LinearLayout) view.findViewById(R.id.ll_house_price);
        ll_investAnalysises = (LinearLayout) view.findViewById(R.id.ll_investAnalysises);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            default:
                break;
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        // initView dereferences projectItem at once, so the argument must be present under
        // "projectItem" and hold a ProjectItem.
        projectItem = (ProjectItem) getArguments().getSerializable("projectItem"); // 项目详情
        initView();
    }

    private void initView() {
        address = projectItem.getAddress();
        String brief = projectItem.getBrief();
        projectItem.getProperty_type();
        gps_x = projectItem.getGps_x();
        gps_y = projectItem.getGps_y();
        // Shows the brief when it is non-empty; otherwise the whole ll_describe block is hidden
        // instead of showing placeholder text.
        if (!StringUtils.isEmpty(brief)) {
            tv_describe.setText(brief);
        } else {
            ll_describe.setVisibility(View.GONE);
        }

        /* 相关热门城市 */
        List<InterestEntity> interests = projectItem.get_interests();
        // Each interest becomes one tile appended to ll_interest; with a null or empty list only
        // the tv_interest title is hidden.
        if (!ListUtils.isEmpty(interests)) {
            tv_interest.setVisibility(View.VISIBLE);
            for (int i = 0; i < interests.size(); i++) {
                View inflate = View.inflate(mActivity, R.layout.item_interests_page, null);
                // Tile width is a third of mActivity.getWidth() using integer division, e.g. 1080
                // gives 360 and 1000 gives 333.
                inflate.setLayoutParams(new LinearLayout.LayoutParams(mActivity.getWidth() / 3,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                String city_name = interests.get(i).getCity_name();
                String price_min = interests.get(i).getPrice_min();
                final String price_max = interests.get(i).getPrice_max();
                String url = interests.get(i).getUrl();
                final String projectid = interests.get(i).getProjectid();
                String delivered_time = interests.get(i).getDelivered_time();

                TextView tv_interest_city = (TextView) inflate.findViewById(R.id.tv_interest_city);
                TextView tv_interest_price = (TextView) inflate.findViewById(R.id.tv_interest_price);
                TextView tv_interest_time = (TextView) inflate.findViewById(R.id.tv_interest_time);
                ImageView tv_pic = (ImageView) inflate.findViewById(R.id.tv_pic);

                // The image address is CCConstants.IMG_HOST followed by the entry's relative url,
                // with pic100_100 supplied as the placeholder through the display options.
                ImageLoader
                    .getInstance()
                    .displayImage(CCConstants.IMG_HOST + url,
                            tv_pic,
                            ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));

                if (!StringUtils.isEmpty(city_name)) {
                    tv_interest_city.setText(city_name);
                } else {
                    tv_interest_city.setText("城市:" + "暂无");
                }
                // Both bounds are required: min "100" and max "200" give "¥", the formatted 100,
                // "~", the formatted 200 and "万元"; if either bound is empty, the placeholder text
                // is shown.
                if (!StringUtils.isEmpty(price_min) && !StringUtils.isEmpty(price_max)) {
                    tv_interest_price.setText("¥" + DataEngine.getNumberFormat(price_min) + "~"
                            + DataEngine.getNumberFormat(price_max) + "万元");
                } else {
                    tv_interest_price.setText("价格:" + "暂无");
                }

                if (!StringUtils.isEmpty(delivered_time)) {
                    tv_interest_time.setText(TimeUtils.monthToDateSimple(delivered_time));
                } else {
                    tv_interest_time.setText("时间:" + "暂无");
                }
                ll_interest.addView(inflate);

                // projectid is final so each listener captures its own tile's id; the id is passed
                // directly to changeSubFragment and also in the bundle under "projectid".
                inflate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("projectid", projectid);
                        mActivity.changeSubFragment(projectDetail,
                                mActivity.fragment_content_id,
                                ProjectDetail.class.getName(),
                                projectid,
                                bundle);
                    }
                });
            }
            
        } else {
            tv_interest.setVisibility(View.GONE);
        }

        /* 投资分析 */
        projectItem.get_invest_analysis();

        String loan_status = projectItem.getLoan_status();
        String covered_area_1 = projectItem.getCovered_area_1();
        String covered_area_2 = projectItem.getCovered_area_2();
        String building_property_right = projectItem.getBuilding_property_right();

        List<Tax> purchases = projectItem.getPurchases();
        List<Tax> holdings = projectItem.getHoldings();
        List<Tax> sales = projectItem.getSales();
        
        String loan_money = projectItem.getLoan_money();
        String loan_per = projectItem.getLoan_per();
        String loan_year = projectItem.getLoan_year();
        
        String rent_status = projectItem.getRent_status();
        String rent_year = projectItem.getRent_year();
        
        String huigou_status = projectItem.getHuigou_status();
        String huigou_price = projectItem.getHuigou_price();
        String huigou_year = projectItem.getHuigou_year();
        
        String gross_return_status = projectItem.getGross_return_status();
        String net_return_status = projectItem.getNet_return_status();
        String gross_return = projectItem.getGross_return();
        String net_return = projectItem.getNet_return();
        
        String invest_analysis = projectItem.getInvest_analysis();
        
        
        // The investment card comes from a separate layout; its fields are filled below and the
        // card is inserted into ll_invest_analysis at the end of this section.
        View info = View.inflate(mActivity, R.layout.project_info, null);
        TextView tv_area_ = (TextView) info.findViewById(R.id.tv_area);
        TextView tv_year = (TextView) info.findViewById(R.id.tv_year);
        TextView tv_before= (TextView) info.findViewById(R.id.tv_before);
        TextView tv_hoding= (TextView) info.findViewById(R.id.tv_hoding);
        TextView tv_after= (TextView) info.findViewById(R.id.tv_after);
        TextView tv_loan= (TextView) info.findViewById(R.id.tv_loan);
        
        TextView tv_rent= (TextView) info.findViewById(R.id.tv_rent);
        TextView tv_buy_back= (TextView) info.findViewById(R.id.tv_buy_back);
        TextView tv_return= (TextView) info.findViewById(R.id.tv_return);
        
        // Collects the return-rate lines; it stays empty when neither rate is present, and that
        // case selects the no_data text.
        String sb = "";
        
        // The free-text analysis shows or hides ll_touzi on its own, whatever the card fields
        // contain.
        if (!StringUtils.isEmpty(invest_analysis)) {
            ll_touzi.setVisibility(View.VISIBLE);
            
            tv_touzi.setText(invest_analysis);
        } else {
            ll_touzi.setVisibility(View.GONE);
        }
        
        // Status "1" shows the rate as given and any other status prefixes 约. For example, "6.5"
        // with status "1" gives "毛回报率 : 6.5％\r\n", and with status "0" it gives "毛回报率 :
        // 约6.5％\r\n". The gross line carries its own line break so that the net line starts on a
        // new line.
        if (StringUtils.isEmpty(gross_return)) {
            // 无毛回报率，不显示
        } else if ("1".equals(gross_return_status)) {
            sb += "毛回报率 : "+gross_return+"％"+"\r\n";
        }
        else
            sb += "毛回报率 : "+"约"+gross_return+"％"+"\r\n";
        
        // Same rule for the net rate, without a trailing break; with both rates present the text
        // reads gross first, then net.
        if (StringUtils.isEmpty(net_return)) {
            // 无净回报率，不显示
        } else if ("1".equals(net_return_status)) {
            sb += "净回报率 : "+net_return+"％";
        }
        else
            sb += "净回报率 : "+"约"+net_return+"％";
        
        if (!StringUtils.isEmpty(sb)) {
            tv_return.setText(sb);
        } else {
            tv_return.setText(getResources().getString(R.string.no_data));
        }
        
       
        
        // Buy-back, rent guarantee and loan each depend only on their status being exactly "1";
        // null or any other value shows the negative text.
        if ("1".equals(huigou_status)) {
            tv_buy_back.setText("回购年限 : "+huigou_year+"年"+"\r\n"+"回购价格 : "+huigou_price);
        }
        else
            tv_buy_back.setText("不可回购");
        
        if ("1".equals(rent_status)) {
            tv_rent.setText(rent_year+"年");
        }
        else {
            tv_rent.setText("不包租");
        }
        
        if ("1".equals(loan_status)) {
            // Example: money "60", rate "3.5" and years "30" give three lines: "额度 : 60％", "利率 :
            // 3.5％" and "年限 : 30年".
            tv_loan.setText("额度 : "+loan_money+"％"+"\r\n"+"利率 : "+loan_per+"％"+"\r\n"+"年限 : "+loan_year+"年");
        }
        else {
            tv_loan.setText("不可贷款");
        }
        
        
        
        // The purchase, holding and sale tax lists are joined the same way: one "id : body" line
        // per entry, with "\r\n" between entries but none after the last. Two entries give "id1 :
        // body1\r\nid2 : body2". A null or empty list shows no_data.
        if (!ListUtils.isEmpty(purchases)) {
            String before = "";
            for (int i = 0; i < purchases.size(); i++) {
                if (i == purchases.size()-1) {
                    before+= purchases.get(i).getId() + " : "+purchases.get(i).getBody();
                }
                else
                    before+= purchases.get(i).getId() + " : "+purchases.get(i).getBody()+"\r\n";
            }
            tv_before.setText(before);
        } else {
            tv_before.setText(getResources().getString(R.string.no_data));
        }
        
        if (!ListUtils.isEmpty(holdings)) {
            String hoding = "";
            for (int i = 0; i < holdings.size(); i++) {
                if (i == holdings.size()-1) {
                    hoding+= holdings.get(i).getId() + " : "+holdings.get(i).getBody();
                }
                else
                    hoding+= holdings.get(i).getId() + " : "+holdings.get(i).getBody()+"\r\n";
            }
            tv_hoding.setText(hoding);
        } else {
            tv_hoding.setText(getResources().getString(R.string.no_data));
        }
        
        
        if (!ListUtils.isEmpty(sales)) {
            String after = "";
            for (int i = 0; i < sales.size(); i++) {
                if (i == sales.size()-1) {
                    after+= sales.get(i).getId() + " : "+sales.get(i).getBody();
                }
                else
                    after+= sales.get(i).getId() + " : "+sales.get(i).getBody()+"\r\n";
            }
            tv_after.setText(after);
        } else {
            tv_after.setText(getResources().getString(R.string.no_data));
        }
        String covered_area_unit = projectItem.getCovered_area_unit();
        String unit = "";
        // Unit code "1" selects square metres; any other value, null included, falls back to
        // square feet. House rows use the same rule.
        if("1".equals(covered_area_unit)){
            unit = "m\u00b2";
        } else {
            unit = "ft\u00b2";
        }
        // Both bounds are required and the unit is appended once, e.g. "50" and "120" with unit
        // "1" give "50~120m²".
        if (!StringUtils.isEmpty(covered_area_1) && !StringUtils.isEmpty(covered_area_2)) {
            tv_area_.setText(covered_area_1 + "~" + covered_area_2+unit);
        } else {
            tv_area_.setText(getResources().getString(R.string.no_data));
        }

        // 1:永久 其他：产权年限
        if (!StringUtils.isEmpty(building_property_right)) {
            if ("1".equals(building_property_right)) {
                tv_year.setText("永久");
            } else {
                tv_year.setText(building_property_right + "年");
            }
        }
        // Index 0 places the card ahead of any children ll_invest_analysis already holds.
        ll_invest_analysis.addView(info, 0);
        
        /* 合作经纪人 */
        List<ProjectAgent> agent = projectItem.get_agent();
        // One row per agent; when there are none, the title and the container are hidden together.
        if (!ListUtils.isEmpty(agent)) {
            tv_agent_partner.setVisibility(View.VISIBLE);
            ll_agent_partner.setVisibility(View.VISIBLE);
            for (final ProjectAgent agent1 : agent) {
                View inflate = View.inflate(mActivity, R.layout.project_agent_partner, null);
                
                // These fields are reassigned for every row, so after the loop they point at the
                // last agent's views. The click listener captures agent1 instead, so each number
                // dials its own agent.
                tv_cityname = (TextView) inflate.findViewById(R.id.tv_cityname);
                tv_companyname = (TextView) inflate.findViewById(R.id.tv_companyname);
                tv_tel = (TextView) inflate.findViewById(R.id.tv_tel);
                // setFlags replaces all paint flags with the underline flag alone, which is why
                // anti-aliasing is switched back on in the next line.
                tv_tel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                tv_tel.getPaint().setAntiAlias(true);//抗锯齿
                tv_tel.setTextColor(getResources().getColor(R.color.light_blue));
                // The single-argument setTextSize interprets 14 in scaled pixels.
                tv_tel.setTextSize(14);

                tv_cityname.setText(StringUtils.nullStrToEmpty(agent1.getCityname()));
                tv_companyname.setText(StringUtils.nullStrToEmpty(agent1.getName()));
                // nullStrToEmpty applies only to the displayed text; the click passes the raw
                // getTel() value, which callPhone puts into both the dialog message and the tel:
                // URI.
                tv_tel.setText(StringUtils.nullStrToEmpty(agent1.getTel()));
                ll_agent_partner.addView(inflate);

                tv_tel.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        callPhone(agent1.getTel());
                    }
                });
            }
        } else {
            tv_agent_partner.setVisibility(View.GONE);
            ll_agent_partner.setVisibility(View.GONE);
        }

        // The four location texts each fall back to no_data on their own.
        if (!StringUtils.isEmpty(projectItem.getLocation_intro())) {
            tv_address.setText(projectItem.getLocation_intro());
        } else {
            tv_address.setText(getResources().getString(R.string.no_data));
        }
        if (!StringUtils.isEmpty(projectItem.getLocation_around())) {
            tv_surround.setText(projectItem.getLocation_around());
        }
        else
            tv_surround.setText(getResources().getString(R.string.no_data));
        
        if (!StringUtils.isEmpty(projectItem.getLocation_school())) {
            tv_study_info.setText(projectItem.getLocation_school());
        }
        else
            tv_study_info.setText(getResources().getString(R.string.no_data));
        
        if (!StringUtils.isEmpty(projectItem.getLocation_advantage())) {
            tv_other.setText(projectItem.getLocation_advantage());
        }
        else
            tv_other.setText(getResources().getString(R.string.no_data));
        
        /* 户型及价格 */
        //如果为空，则显示“暂无数据”
        List<ProjectHouse> projectHouses = projectItem.get_house();
        // Appends one row per house type to ll_house_price, in list order.
        if (!ListUtils.isEmpty(projectHouses)) {
            for (int i = 0; i < projectHouses.size(); i++) {
                final View view= View.inflate(mActivity, R.layout.item_project_house, null);
                View viewById = view.findViewById(R.id.view_self);
                
                // view_self is shown on every row except the last.
                if (i==projectHouses.size()-1) {
                    viewById.setVisibility(View.GONE);
                }
                else
                    viewById.setVisibility(View.VISIBLE);
                TextView tv_apartment = (TextView) view.findViewById(R.id.tv_apartment);
                TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                
                if (!StringUtils.isEmpty(projectHouses.get(i).getHouse_type())) {
                    tv_apartment.setText(projectHouses.get(i).getHouse_type());
                } else {
                    tv_apartment.setText(getResources().getString(R.string.no_data));
                }
                String coveredAreaUnit = projectHouses.get(i).getCovered_area_unit_house();
                String house_unit = "";
                if("1".equals(coveredAreaUnit))
                    house_unit = "m\u00b2";
                else
                    house_unit = "ft\u00b2";
                    // Unlike the project-level area, each bound here carries the unit, e.g. "80"
                    // and "120" with unit "1" give "80m² ~120m²".
                    if (!StringUtils.isEmpty(projectHouses.get(i).getCovered_area_house_s())
                            && !StringUtils.isEmpty(projectHouses.get(i).getCovered_area_house_e())) {
                        tv_area.setText(projectHouses.get(i).getCovered_area_house_s() + house_unit + " ~"
                                + projectHouses.get(i).getCovered_area_house_e() + house_unit);
                    } else {
                        tv_area.setText(getResources().getString(R.string.no_data));
                    }
                
                // Both bounds are required; each is formatted through DataEngine.getNumberFormat
                // and the range gets a 万元 suffix, without the ¥ sign used on the interest tiles.
                if (!StringUtils.isEmpty(projectHouses.get(i).getHouse_price_min()) && !StringUtils.isEmpty(projectHouses.get(i).getHouse_price_max())) {
                    tv_price.setText(DataEngine.getNumberFormat(projectHouses.get(i).getHouse_price_min()) +"~"+
                            DataEngine.getNumberFormat(projectHouses.get(i).getHouse_price_max())+"万元");
                } else {
                    tv_price.setText(getResources().getString(R.string.no_data));
                }
                
                ll_house_price.addView(view);
            }
        }
        else
        {
            // With no house data the section block is hidden, and a plain no_data TextView is
            // still added to ll_house_price.
            ll_price_housestyle.setVisibility(View.GONE);
            TextView textview = new TextView(mActivity);
            textview.setText(getResources().getString(R.string.no_data));
            ll_house_price.addView(textview);
        }
    }

    /**
     * Held in a field because both button listeners are created before showCustomDialog returns
     * the dialog they must dismiss; each callPhone call replaces it.
     */
    private AlertDialog alertDialog;

    private void callPhone(final String phone) {
        // The message shows the number being called, and only the confirm button places the call.
        alertDialog = PromptManager.showCustomDialog(mActivity,
                "温馨提示",
                "拨打电话\n" + phone,
                "确认",
                "取消",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent();
                        // ACTION_CALL dials directly without going through the dialer screen,
                        // which on Android requires the CALL_PHONE permission; the number goes
                        // into the tel: URI exactly as given.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dismisses only when a dialog exists and is still showing.
                        if (alertDialog != null && alertDialog.isShowing())
                            alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Must be called before any interest tile is tapped, or the tap passes a null fragment to
     * changeSubFragment.
     */
    public void setProjectDetail(ProjectDetail projectDetail) {
        this.projectDetail = projectDetail;
    }
}

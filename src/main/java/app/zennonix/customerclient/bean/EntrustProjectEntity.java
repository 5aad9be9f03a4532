/*
 * Serializable record of one property project: descriptive text, location, area, price and rent
 * ranges, loan and tax figures, expert write-ups and level ratings, all held as Strings with plain
 * setters and getters. The one derived view is get_imgs, which reads the imgs field as a JSON
 * array and turns it into ImgsEntity objects through fastjson, rebuilding the list each time it is
 * called. projectid and the level_ and overall fields share their names with EvaluatesEntity, but
 * nothing here reads an EvaluatesEntity or combines ratings.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntrustProjectEntity implements Serializable {


    private String address;
    private String brief;
    private String city;
    private String comment_count;
    private String country;
    /**
     * covered_area_1 and covered_area_2 are two separate area values sharing one unit text in
     * covered_area_unit; nothing here orders them or converts the unit.
     */
    private String covered_area_1;
    private String covered_area_2;
    private String covered_area_unit;
    private String ctime;
    /**
     * currency and rent_currency are separate fields, so a project can carry two different
     * currency values; this class converts nothing between them.
     */
    private String currency;
    private String delivered_time;
    private String developer;
    /**
     * The expert_ fields below are free text kept apart from the level_ fields; no rating is
     * computed from them here.
     */
    private String expected_assets;
    private String expert_appreciation;
    private String expert_around;
    private String expert_count;
    private String expert_developer;
    private String expert_income;
    private String expert_location;
    private String expert_macro;
    private String expert_quality;
    private String expert_security;
    /**
     * gps_x and gps_y are kept as text; callers must parse both and cope with null or malformed
     * values before using them as coordinates.
     */
    private String gps_x;
    private String gps_y;
    private String gross_return;
    /**
     * Raw JSON array text behind get_imgs; setImgs changes what the next get_imgs call returns.
     */
    private String imgs;
    private String invest_analysis;
    /**
     * The six level_ fields plus overall match the rating fields of EvaluatesEntity by name; this
     * class neither averages nor checks them.
     */
    private String level_continue;
    private String level_location;
    private String level_macro;
    private String level_premium;
    private String level_quality;
    private String level_security;
    /**
     * loan_money, loan_per and loan_year are independent strings; no payment, percentage or term
     * is computed from them here.
     */
    private String loan_money;
    private String loan_per;
    private String loan_year;
    private String location_advantage;
    private String net_return;
    private String overall;
    /**
     * price_max and price_min form a range only by name; nothing checks that the minimum is not
     * above the maximum.
     */
    private String price_max;
    private String price_min;
    private String projectid;
    private String property_type;
    private String recommended;
    private String rent_currency;
    /**
     * rent_moeny_max and rent_moeny_min likewise bound rent only by name, with no ordering check.
     */
    private String rent_moeny_max;
    private String rent_moeny_min;
    private String rent_status;
    private String sell_time;
    private String status;
    /**
     * The three tax_ fields are separate text values with no totals derived from them.
     */
    private String tax_holding;
    private String tax_purchase;
    private String tax_sale;
    private String title;
    private String uid;
    private String building_property_right;

    public String getBuilding_property_right() {
        return building_property_right;
    }

    public void setBuilding_property_right(String building_property_right) {
        this.building_property_right = building_property_right;
    }


    /**
     * Builds a fresh ArrayList on every call and assigns it to _imgs before filling it, so any
     * list given to set_imgs is replaced the next time this runs. Text that StringUtils.isEmpty
     * reports empty, or a parse result ListUtils.isEmpty reports empty, gives an empty list, never
     * null. Example: imgs holding a JSON array of two objects gives two ImgsEntity items; imgs
     * null gives size 0.
     */
    public List<ImgsEntity> get_imgs() {
        _imgs=new ArrayList<>();
        if(!StringUtils.isEmpty(imgs)){
            List<ImgsEntity> bean=JSON.parseArray(imgs,ImgsEntity.class);
            // The ListUtils.isEmpty guard keeps a null parse result from reaching addAll, which
            // throws on null.
            if(!ListUtils.isEmpty(bean))
                _imgs.addAll(bean);
        }

        return _imgs;
    }

    /**
     * Stores the given list, but get_imgs overwrites _imgs before returning, so this value is
     * never what get_imgs hands back.
     */
    public void set_imgs(List<ImgsEntity> _imgs) {
        this._imgs = _imgs;
    }


    /**
     * Holds the list most recently built by get_imgs or passed to set_imgs; null until either
     * runs.
     */
    private List<ImgsEntity> _imgs;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBrief() {
        return brief;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    /**
     * comment_count is text, so any comparison or increment needs parsing by the caller.
     */
    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setCovered_area_1(String covered_area_1) {
        this.covered_area_1 = covered_area_1;
    }

    public String getCovered_area_1() {
        return covered_area_1;
    }

    public void setCovered_area_2(String covered_area_2) {
        this.covered_area_2 = covered_area_2;
    }

    public String getCovered_area_2() {
        return covered_area_2;
    }

    public void setCovered_area_unit(String covered_area_unit) {
        this.covered_area_unit = covered_area_unit;
    }

    public String getCovered_area_unit() {
        return covered_area_unit;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setDelivered_time(String delivered_time) {
        this.delivered_time = delivered_time;
    }

    public String getDelivered_time() {
        return delivered_time;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setExpected_assets(String expected_assets) {
        this.expected_assets = expected_assets;
    }

    public String getExpected_assets() {
        return expected_assets;
    }

    public void setExpert_appreciation(String expert_appreciation) {
        this.expert_appreciation = expert_appreciation;
    }

    public String getExpert_appreciation() {
        return expert_appreciation;
    }

    public void setExpert_around(String expert_around) {
        this.expert_around = expert_around;
    }

    public String getExpert_around() {
        return expert_around;
    }

    public void setExpert_count(String expert_count) {
        this.expert_count = expert_count;
    }

    public String getExpert_count() {
        return expert_count;
    }

    public void setExpert_developer(String expert_developer) {
        this.expert_developer = expert_developer;
    }

    public String getExpert_developer() {
        return expert_developer;
    }

    public void setExpert_income(String expert_income) {
        this.expert_income = expert_income;
    }

    public String getExpert_income() {
        return expert_income;
    }

    public void setExpert_location(String expert_location) {
        this.expert_location = expert_location;
    }

    public String getExpert_location() {
        return expert_location;
    }

    public void setExpert_macro(String expert_macro) {
        this.expert_macro = expert_macro;
    }

    public String getExpert_macro() {
        return expert_macro;
    }

    public void setExpert_quality(String expert_quality) {
        this.expert_quality = expert_quality;
    }

    public String getExpert_quality() {
        return expert_quality;
    }

    public void setExpert_security(String expert_security) {
        this.expert_security = expert_security;
    }

    public String getExpert_security() {
        return expert_security;
    }

    public void setGps_x(String gps_x) {
        this.gps_x = gps_x;
    }

    public String getGps_x() {
        return gps_x;
    }

    public void setGps_y(String gps_y) {
        this.gps_y = gps_y;
    }

    public String getGps_y() {
        return gps_y;
    }

    public void setGross_return(String gross_return) {
        this.gross_return = gross_return;
    }

    public String getGross_return() {
        return gross_return;
    }

    /**
     * invest_analysis and location_advantage hold free text exactly as given.
     */
    public void setInvest_analysis(String invest_analysis) {
        this.invest_analysis = invest_analysis;
    }

    public String getInvest_analysis() {
        return invest_analysis;
    }

    public void setLevel_continue(String level_continue) {
        this.level_continue = level_continue;
    }

    public String getLevel_continue() {
        return level_continue;
    }

    public void setLevel_location(String level_location) {
        this.level_location = level_location;
    }

    public String getLevel_location() {
        return level_location;
    }

    public void setLevel_macro(String level_macro) {
        this.level_macro = level_macro;
    }

    public String getLevel_macro() {
        return level_macro;
    }

    public void setLevel_premium(String level_premium) {
        this.level_premium = level_premium;
    }

    public String getLevel_premium() {
        return level_premium;
    }

    public void setLevel_quality(String level_quality) {
        this.level_quality = level_quality;
    }

    public String getLevel_quality() {
        return level_quality;
    }

    public void setLevel_security(String level_security) {
        this.level_security = level_security;
    }

    public String getLevel_security() {
        return level_security;
    }

    public void setLoan_money(String loan_money) {
        this.loan_money = loan_money;
    }

    public String getLoan_money() {
        return loan_money;
    }

    public void setLoan_per(String loan_per) {
        this.loan_per = loan_per;
    }

    public String getLoan_per() {
        return loan_per;
    }

    public void setLoan_year(String loan_year) {
        this.loan_year = loan_year;
    }

    public String getLoan_year() {
        return loan_year;
    }

    public void setLocation_advantage(String location_advantage) {
        this.location_advantage = location_advantage;
    }

    public String getLocation_advantage() {
        return location_advantage;
    }

    public void setNet_return(String net_return) {
        this.net_return = net_return;
    }

    public String getNet_return() {
        return net_return;
    }

    /**
     * overall is set independently of the six level_ fields; nothing recomputes it when they
     * change.
     */
    public void setOverall(String overall) {
        this.overall = overall;
    }

    public String getOverall() {
        return overall;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public String getPrice_max() {
        return price_max;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    public String getPrice_min() {
        return price_min;
    }

    /**
     * projectid is the same-named key EvaluatesEntity carries; this class does not check that it
     * is set or unique.
     */
    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getProperty_type() {
        return property_type;
    }

    /**
     * recommended is text, not a boolean; any yes/no reading belongs to the caller.
     */
    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRent_currency(String rent_currency) {
        this.rent_currency = rent_currency;
    }

    public String getRent_currency() {
        return rent_currency;
    }

    public void setRent_moeny_max(String rent_moeny_max) {
        this.rent_moeny_max = rent_moeny_max;
    }

    public String getRent_moeny_max() {
        return rent_moeny_max;
    }

    public void setRent_moeny_min(String rent_moeny_min) {
        this.rent_moeny_min = rent_moeny_min;
    }

    public String getRent_moeny_min() {
        return rent_moeny_min;
    }

    /**
     * rent_status is opaque text with no allowed values enforced here.
     */
    public void setRent_status(String rent_status) {
        this.rent_status = rent_status;
    }

    public String getRent_status() {
        return rent_status;
    }

    /**
     * sell_time and delivered_time are stored as given, with no date parsing or ordering check
     * between them.
     */
    public void setSell_time(String sell_time) {
        this.sell_time = sell_time;
    }

    public String getSell_time() {
        return sell_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTax_holding(String tax_holding) {
        this.tax_holding = tax_holding;
    }

    public String getTax_holding() {
        return tax_holding;
    }

    public void setTax_purchase(String tax_purchase) {
        this.tax_purchase = tax_purchase;
    }

    public String getTax_purchase() {
        return tax_purchase;
    }

    public void setTax_sale(String tax_sale) {
        this.tax_sale = tax_sale;
    }

    public String getTax_sale() {
        return tax_sale;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * uid is stored as given; nothing here checks that it is set.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}

/*
 * Holds one project-detail response as mostly string fields with plain getters and setters,
 * several of which carry embedded JSON text. The underscore-prefixed getters, plus getHoldings,
 * getPurchases and getSales, turn that text into typed lists with fastjson at call time. JSON
 * arrays go through parseArray for images, interests, evaluations, activities, agents, houses and
 * videos. JSON objects are split into key/value entries for the investment analysis and the three
 * tax strings. Each such getter builds a fresh list on every call, so the raw string is the only
 * lasting state and its setter is what changes later results.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 *  项目详情--------response;
 */
public class ProjectItem  implements Serializable{
    private String  address;
    /**
     * Raw JSON array text that get_agent parses into ProjectAgent objects; getAgent hands back the
     * text unparsed.
     */
    private String  agent;
    /**
     * No method of this class reads or writes this public list; getPurchases builds Tax entries
     * from tax_purchase and never touches it.
     */
    public List<Purchase> purchases;
    private String  brief;
    private String  city;
    private String  city_name;
    private String  comment_count;
    private String  country;
    private String  country_name;
    private String  covered_area_1;
    private String  covered_area_2;
    private String  covered_area_unit;
    private String  ctime;
    private String  currency;
    private String  delivered_time;
    private String  developer;
    private String  expected_assets;
    private String  expert_appreciation;
    private String  expert_around;
    private String  expert_count;
    private String  expert_developer;
    private String  expert_income;
    private String  expert_location;
    private String  expert_macro;
    private String  expert_quality;
    private String  expert_security;
    private String  gps_x;
    private String  gps_y;
    private String  gross_return;
    private String  is_favourite;
    private String  level_continue;
    private String  level_location;
    private String  level_macro;
    private String  level_premium;
    private String  level_quality;
    private String  level_security;
    private String  loan_money;
    private String  loan_per;
    private String  loan_year;
    private String  location_advantage;
    private String  net_return;
    private String  overall;
    private String  pay_method;
    private String  price_max;
    private String  price_min;
    private String  projectid;
    private String  property_type;
    private String  rent_currency;
    private String  rent_moeny_max;
    private String  rent_moeny_min;
    private String  rent_status;
    private String  rent_year;
    private String  huigou_price;
    private String  huigou_status;
    private String  huigou_year;
    private String  gross_return_status;
    private String  net_return_status;
    private String  loan_status;

    private String  completed_apartment;

    private String  report;
    private String  share_url;

    private String  location_school;
    private String  location_intro;
    private String  location_around;

    /**税务情况-投资期内*/
    public List<Holding> holdings;
    /**
     * Like holdings, not used by getSales, which reads tax_sale instead.
     */
    public List<Sale> sales;

    /**
     * Raw JSON object text. getHoldings turns each key/value pair of tax_holding into one Tax,
     * getSales does the same for tax_sale, and getPurchases does it for tax_purchase.
     */
    private String  tax_holding;
    private String  tax_sale;
    private String  tax_purchase;

    private String  title;
    private String  uid;
    private String  view_count;
    private String  recommended;

    /**
     * Raw JSON array strings. get_evaluates, get_interests, get_imgs and get_activities parse
     * them, while the getters without an underscore return the text unchanged.
     */
    private String  evaluates;
    private String  interests;
    private String  imgs;
    private String activities;

    /**
     * Raw JSON array strings parsed by get_house and get_video.
     */
    private String  house;
    private String  video;
    /**
     * Raw JSON object text whose top-level keys get_invest_analysis turns into InvestAnalysis
     * entries.
     */
    private String  invest_analysis;
    private String  building_property_right;
    private String  price_max_user;//用户输入的总价最大值
    private String  price_min_user;//用户输入的总价最小值
    /**
     * Parsed forms of the raw strings above. Each underscore getter overwrites its field with a
     * fresh list on every call, so a list passed to the matching setter is lost at the next get.
     */
    private List<ProjectVideo>      _video;
    private List<ProjectHouse>      _house;
    private List<ProjectAgent>      _agent;
    private List<ProjectActivity>   _activities;
    private List<EvaluatesEntity>   _evaluates;
    private List<InterestEntity>    _interests;
    private List<ImgsEntity>        _imgs;

    public String getPrice_min_user() {
        return price_min_user;
    }

    public void setPrice_min_user(String price_min_user) {
        this.price_min_user = price_min_user;
    }

    public String getPrice_max_user() {
        return price_max_user;
    }

    public void setPrice_max_user(String price_max_user) {
        this.price_max_user = price_max_user;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    private String  status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRent_year() {
        return rent_year;
    }

    public void setRent_year(String rent_year) {
        this.rent_year = rent_year;
    }

    public String getHuigou_price() {
        return huigou_price;
    }

    public void setHuigou_price(String huigou_price) {
        this.huigou_price = huigou_price;
    }

    public String getHuigou_status() {
        return huigou_status;
    }

    public void setHuigou_status(String huigou_status) {
        this.huigou_status = huigou_status;
    }

    public String getHuigou_year() {
        return huigou_year;
    }

    public void setHuigou_year(String huigou_year) {
        this.huigou_year = huigou_year;
    }

    public String getGross_return_status() {
        return gross_return_status;
    }

    public void setGross_return_status(String gross_return_status) {
        this.gross_return_status = gross_return_status;
    }

    public String getNet_return_status() {
        return net_return_status;
    }

    public void setNet_return_status(String net_return_status) {
        this.net_return_status = net_return_status;
    }

    public String getLoan_status() {
        return loan_status;
    }

    public void setLoan_status(String loan_status) {
        this.loan_status = loan_status;
    }

    public String getCompleted_apartment() {
        return completed_apartment;
    }

    public void setCompleted_apartment(String completed_apartment) {
        this.completed_apartment = completed_apartment;
    }

    public String getLocation_school() {
        return location_school;
    }

    public void setLocation_school(String location_school) {
        this.location_school = location_school;
    }

    public String getLocation_intro() {
        return location_intro;
    }

    public void setLocation_intro(String location_intro) {
        this.location_intro = location_intro;
    }

    public String getLocation_around() {
        return location_around;
    }

    public void setLocation_around(String location_around) {
        this.location_around = location_around;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Parses imgs as a JSON array of ImgsEntity. Unlike most list getters here it has no
     * try/catch, so an exception fastjson throws on malformed text reaches the caller instead of
     * turning into an empty list.
     */
    public List<ImgsEntity> get_imgs() {
        // The list is created before any check, so a non-null list comes back even when imgs is
        // empty.
        _imgs = new ArrayList<>();
        // Empty raw text skips parsing, and the empty list from the line above is returned.
        if (StringUtils.isEmpty(imgs)) {
        } else {
            List<ImgsEntity> _list = JSON.parseArray(imgs, ImgsEntity.class);
            // The parsed list is copied in only when ListUtils.isEmpty does not flag it, so the
            // returned list is always this class's own ArrayList, never the parser's instance.
            if (ListUtils.isEmpty(_list)) {
            } else {
                _imgs.addAll(_list);
            }
        }
        return _imgs;
    }

    /**
     * Whatever is stored here is replaced by the next get_imgs call; to change what get_imgs
     * returns, set the raw imgs string instead.
     */
    public void set_imgs(List<ImgsEntity> _imgs) {
        this._imgs = _imgs;
    }

    public String getBuilding_property_right() {
        return building_property_right;
    }

    public void setBuilding_property_right(String building_property_right) {
        this.building_property_right = building_property_right;
    }

    public String getImgs() {
        return imgs;
    }

    /**
     * This raw string is the sole input of get_imgs, so setting it changes every later get_imgs
     * result.
     */
    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    /**
     * Parses invest_analysis as one JSON object and adds one InvestAnalysis per top-level key,
     * paired with that key's value read by getString. For example, {"a":"1","b":"2"} gives two
     * entries, built from ("a","1") and ("b","2"), in the order the parsed key set yields them. A
     * new list is built on each call and is not kept in any field.
     */
    public ArrayList<InvestAnalysis> get_invest_analysis(){
        ArrayList<InvestAnalysis> list = new ArrayList();
        try {
            // Empty text skips parsing, so the method returns an empty list.
            if(!StringUtils.isEmpty(invest_analysis)){
                JSONObject result = JSON.parseObject(invest_analysis);
                final Set<String> keys = result.keySet();
                for (String key : keys) {
                    list.add(new InvestAnalysis(key,result.getString(key)));
                }
            }
        } catch (Exception e) {
            // Any failure, such as text that does not parse as a JSON object, is printed and
            // swallowed. Entries added before the failure stay in the returned list.
            e.printStackTrace();
        }
        return list;
    }

    public String getInvest_analysis() {
        return invest_analysis;
    }

    public void setInvest_analysis(String invest_analysis) {
        this.invest_analysis = invest_analysis;
    }

    /**
     * Same steps as get_imgs but for InterestEntity and inside a try block. Malformed text prints
     * a stack trace and returns the empty list, because addAll is never reached.
     */
    public  List<InterestEntity>   get_interests() {
        _interests=  new ArrayList<>();
        if (StringUtils.isEmpty(interests)) {
        } else {
            try {
                List<InterestEntity> _list = JSON.parseArray(interests, InterestEntity.class);
                if (ListUtils.isEmpty(_list)) {
                } else {
                    _interests.addAll(_list);
                }
            } catch (Exception e) {
                // _interests was already reset above, so after a failure the caller gets an empty
                // list rather than an earlier result.
                e.printStackTrace();
            }
        }
        return _interests;
    }

    /**
     * Overwritten by the next get_interests call, which always rebuilds from the interests string.
     */
    public void set_interests(List<InterestEntity> _interests) {
        this._interests = _interests;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    /**
     * Parses evaluates into EvaluatesEntity objects with the same empty-text and failure handling
     * as get_interests: both give an empty list.
     */
    public  List<EvaluatesEntity>   get_evaluates() {
        _evaluates=  new ArrayList<>();
        if (StringUtils.isEmpty(evaluates)) {
        } else {
            try {
                List<EvaluatesEntity> _list = JSON.parseArray(evaluates, EvaluatesEntity.class);
                if (ListUtils.isEmpty(_list)) {
                } else {
                    _evaluates.addAll(_list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return _evaluates;
    }

    /**
     * Lost on the next get_evaluates call, which replaces the field from the evaluates string.
     */
    public void set_evaluates(List<EvaluatesEntity> _evaluates) {
        this._evaluates = _evaluates;
    }

    public String getEvaluates() {
        return evaluates;
    }

    public void setEvaluates(String evaluates) {
        this.evaluates = evaluates;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    /**
     * Parses activities into ProjectActivity objects. Empty or malformed text yields an empty
     * list, and a parse failure is only printed.
     */
    public List<ProjectActivity> get_activities() {
        _activities = new ArrayList<>();
        if (StringUtils.isEmpty(activities)) {
        } else {
            try {
                List<ProjectActivity> _list = JSON.parseArray(activities, ProjectActivity.class);
                if (ListUtils.isEmpty(_list)) {
                } else {
                    _activities.addAll(_list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return _activities;
    }

    /**
     * Overwritten by the next get_activities call.
     */
    public void set_activities(List<ProjectActivity> _activities) {
        this._activities = _activities;
    }

    /**
     * Parses the same agent field that getAgent returns raw, producing ProjectAgent objects. An
     * empty or unparseable string gives an empty list.
     */
    public List<ProjectAgent> get_agent() {
        _agent = new ArrayList<>();
        if (StringUtils.isEmpty(agent)) {
        } else {
            try {
                List<ProjectAgent> _list = JSON.parseArray(agent, ProjectAgent.class);
                if (ListUtils.isEmpty(_list)) {
                } else {
                    _agent.addAll(_list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return _agent;
    }

    /**
     * Replaced by the next get_agent call, which rebuilds from the agent string.
     */
    public void set_agent(List<ProjectAgent> _agent) {
        this._agent = _agent;
    }

    /**
     * Parses house into ProjectHouse objects. Empty or malformed text gives an empty list, and the
     * exception is printed rather than rethrown.
     */
    public List<ProjectHouse> get_house() {
        _house = new ArrayList<>();
        if (StringUtils.isEmpty(house)) {
        } else {
            try {
                List<ProjectHouse> _list = JSON.parseArray(house, ProjectHouse.class);
                if (ListUtils.isEmpty(_list)) {
                } else {
                    _house.addAll(_list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return _house;
    }

    /**
     * Replaced by the next get_house call.
     */
    public void set_house(List<ProjectHouse> _house) {
        this._house = _house;
    }

    /**
     * Parses video into ProjectVideo objects. Like get_imgs, it has no try/catch.
     */
    public List<ProjectVideo> get_video() {
        _video = new ArrayList<>();
        if (StringUtils.isEmpty(video)) {
        } else {
            // An exception fastjson throws on malformed video text propagates out of this getter
            // instead of leaving the list empty.
            final List<ProjectVideo> projectVideos = JSON.parseArray(video, ProjectVideo.class);
            if (ListUtils.isEmpty(projectVideos)) {
            } else {
                _video.addAll(projectVideos);
            }
        }
        return _video;
    }

    /**
     * Replaced by the next get_video call, which rebuilds from the video string.
     */
    public void set_video(List<ProjectVideo> _video) {
        this._video = _video;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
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

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_name() {
        return city_name;
    }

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

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_name() {
        return country_name;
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

    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    public String getIs_favourite() {
        return is_favourite;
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

    public void setOverall(String overall) {
        this.overall = overall;
    }

    public String getOverall() {
        return overall;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getPay_method() {
        return pay_method;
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

    public void setRent_status(String rent_status) {
        this.rent_status = rent_status;
    }

    public String getRent_status() {
        return rent_status;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getReport() {
        return report;
    }

    /**
     * Splits tax_holding, a JSON object, into one Tax per key, built from the key and its value
     * read by getString. For example, {"x":"1","y":"2"} yields two Tax entries from ("x","1") and
     * ("y","2"). The list is new on each call, and neither the public holdings field nor any cache
     * is read or filled.
     */
    public  List<Tax> getHoldings() {

        List<Tax> list = new ArrayList();
        try {
            if(!StringUtils.isEmpty(tax_holding)){
               JSONObject result = JSON.parseObject(tax_holding);
                final Set<String> keys = result.keySet();
                for (String key : keys) {
                    list.add(new Tax(key,result.getString(key)));
                }
            }
        } catch (Exception e) {
            // A parse failure, or any exception while reading keys, is printed and swallowed. The
            // caller then gets whatever entries were added before it, often none.
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Changing this string is how the result of getHoldings changes; nothing else feeds it.
     */
    public void setTax_holding(String tax_holding) {
        this.tax_holding = tax_holding;
    }

    public String getTax_holding() {
        return tax_holding;
    }

    public void setTax_purchase(String tax_purchase) {
        this.tax_purchase = tax_purchase;
    }

    /**
     * Builds Tax entries from tax_purchase the same way getHoldings does. It returns List<Tax>,
     * not the public List<Purchase> field of the same name.
     */
    public  List<Tax> getPurchases() {
        List<Tax> list = new ArrayList();
        try {
            if(!StringUtils.isEmpty(tax_purchase)){
                JSONObject result = JSON.parseObject(tax_purchase);
                final Set<String> keys = result.keySet();
                for (String key : keys) {
                    list.add(new Tax(key,result.getString(key)));
                }
            }
        } catch (Exception e) {
            // Failures are swallowed, so malformed tax_purchase text yields an empty or partial
            // list rather than an exception.
            e.printStackTrace();
        }

        return list;
    }

    public String getTax_purchase() {
        return tax_purchase;
    }

    /**
     * Builds Tax entries from tax_sale, one per top-level key, with the same empty-text and
     * failure handling as getHoldings.
     */
    public  List<Tax> getSales() {
        List<Tax> list = new ArrayList();
        try {
            if(!StringUtils.isEmpty(tax_sale)){
                JSONObject result = JSON.parseObject(tax_sale);
                final Set<String> keys = result.keySet();
                for (String key : keys) {
                    list.add(new Tax(key, result.getString(key)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The only input of getSales.
     */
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

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}

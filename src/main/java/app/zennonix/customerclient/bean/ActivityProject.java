/*
 * Carries one project record as raw strings, which fastjson fills through the setters, plus four
 * JSON-text fields (activities, evaluates, interests, house) that are turned into typed lists when
 * asked. Each get_ list getter reads its paired string field, parses it with JSON.parseArray and
 * rebuilds its backing list on every call, so the string fields hold the state and the lists are
 * derived copies. A get_ getter only sees whatever string was set before it is called. Parse
 * errors are printed and swallowed, which leaves an empty list.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every scalar value is held as a String, including comment_count, price_min, price_max, gps_x and
 * gps_y. A caller that needs arithmetic must parse the value and handle null or non-numeric text
 * itself.
 */
public class ActivityProject implements Serializable {

	/**
	 * This accessor pair sits before its field. Field order in the class does not affect fastjson
	 * binding, which goes by setter name.
	 */
	public String getBuilding_property_right() {
		return building_property_right;
	}

	public void setBuilding_property_right(String building_property_right) {
		this.building_property_right = building_property_right;
	}

	private String address;

	private String city;

	private String city_name;

	private String comment_count;

	private String country;

	private String country_name;

	/**
	 * Derived list cache for activities. get_activities overwrites it on each call, so it never
	 * outlives the next read.
	 */
	private List<ProjectActivity> _activities;

	/**
	 * Returns the raw JSON text, not the parsed list; use get_activities to get ProjectActivity
	 * objects.
	 */
	public String getActivities() {
		return activities;
	}

	private String building_property_right;

	public void setActivities(String activities) {
		this.activities = activities;
	}

	/**
	 * Builds a new list from the activities text each time. Empty text gives an empty list, and
	 * text like [{...},{...}] gives two ProjectActivity objects. A list passed to set_activities
	 * is discarded here, so to change the result set the activities string instead.
	 */
	public List<ProjectActivity> get_activities() {
		_activities = new ArrayList<>();
		if (!StringUtils.isEmpty(activities)) {
			try {
				List<ProjectActivity> data = JSON.parseArray(activities,
						ProjectActivity.class);
				if (!ListUtils.isEmpty(data)) {
					_activities.addAll(data);
				}
			} catch (Exception e) {
				// Malformed JSON lands here. The stack trace is printed and the method still
				// returns the fresh, empty list rather than null.
				e.printStackTrace();
			}
		}
		return _activities;
	}

	/**
	 * Only affects the cache field; the next get_activities call replaces it.
	 */
	public void set_activities(List<ProjectActivity> _activities) {
		this._activities = _activities;
	}

	private String agent;

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	/**
	 * Cache for evaluates parsed into EvaluatesEntity objects, rebuilt by get_evaluates on every
	 * call.
	 */
	private List<EvaluatesEntity> _evaluates;

	public List<EvaluatesEntity> get_evaluates() {
		// Same pattern as get_activities: a fresh list on each call, filled from evaluates only
		// when that text is non-empty and parses, otherwise returned empty.
		_evaluates = new ArrayList<>();
		if (!StringUtils.isEmpty(evaluates)) {
			try {
				List<EvaluatesEntity> data = JSON.parseArray(evaluates,
						EvaluatesEntity.class);
				if (!ListUtils.isEmpty(data)) {
					_evaluates.addAll(data);
				}
			} catch (Exception e) {
				// Any parse exception is printed and ignored, so bad evaluates text cannot be told
				// apart from none.
				e.printStackTrace();
			}
		}
		return _evaluates;
	}

	public void set_evaluates(List<EvaluatesEntity> _evaluates) {
		this._evaluates = _evaluates;
	}

	/**
	 * JSON array text of evaluations, the sole input to get_evaluates.
	 */
	private String evaluates;

	public String getEvaluates() {
		return evaluates;
	}

	public void setEvaluates(String evaluates) {
		this.evaluates = evaluates;
	}

	/**
	 * JSON array text read by get_activities. It is declared here but used above, which Java
	 * allows for fields.
	 */
	private String activities;

	/**
	 * Cache for interests parsed into InterestEntity objects, replaced on each get_interests call.
	 */
	private List<InterestEntity> _interests;

	public List<InterestEntity> get_interests() {
		// Each call starts from an empty list, so calling twice yields two separate lists with
		// equal contents rather than doubled entries.
		_interests = new ArrayList<>();
		if (!StringUtils.isEmpty(interests)) {
			try {
				List<InterestEntity> data = JSON.parseArray(interests,
						InterestEntity.class);
				if (!ListUtils.isEmpty(data)) {
					_interests.addAll(data);
				}
			} catch (Exception e) {
				// A parse error still returns the empty list, because addAll runs only after
				// parseArray has completed.
				e.printStackTrace();
			}
		}
		return _interests;
	}

	public void set_interests(List<InterestEntity> _interests) {
		this._interests = _interests;
	}

	/**
	 * JSON array text; setInterests changes what get_interests returns next.
	 */
	private String interests;

	public String getInterests() {
		return interests;
	}

	public void setInterests(String interests) {
		this.interests = interests;
	}

	/**
	 * Cache for house parsed into ProjectHouse objects. Only get_house and set_house write it.
	 */
	private List<ProjectHouse> _house;

	public List<ProjectHouse> get_house() {
		// Rebuilds from the house string on every call. For example, house set to [] leaves the
		// list empty, and so does null or unparsable text.
		_house = new ArrayList<>();
		if (!StringUtils.isEmpty(house)) {
			try {
				List<ProjectHouse> data = JSON.parseArray(house,
						ProjectHouse.class);
				if (!ListUtils.isEmpty(data)) {
					_house.addAll(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _house;
	}

	public void set_house(List<ProjectHouse> _house) {
		this._house = _house;
	}

	/**
	 * JSON array text; its getter returns it unparsed.
	 */
	private String house;

	public String getHouse() {
		return house;
	}

	public void setHouse(String house) {
		this.house = house;
	}

	/**
	 * covered_area_1, covered_area_2 and covered_area_unit are kept as text exactly as received.
	 * Nothing here converts them or checks them against each other.
	 */
	private String covered_area_1;
	private String covered_area_2;
	private String covered_area_unit;

	public String getImags() {
		return imags;
	}

	public void setImags(String imags) {
		this.imags = imags;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	/**
	 * imags and video are plain strings. Unlike activities or house they have no parsing getter,
	 * so any list inside them is left to the caller.
	 */
	private String imags;
	private String video;

	private String currency;

	private String delivered_time;

	private String developer;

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
	 * gps_x and gps_y are strings, so a missing key leaves them null rather than 0. Parse them
	 * before using them as numbers.
	 */
	private String gps_x;

	private String gps_y;

	private String gross_return;

	private String invest_analysis;

	/**
	 * is_favourite is text rather than a boolean, so a missing key leaves it null, not false.
	 */
	private String is_favourite;

	private String level_continue;

	private String level_location;

	private String level_macro;

	private String level_premium;

	private String level_quality;

	private String level_security;

	private String loan_money;

	private String loan_per;

	private String loan_year;

	private String location_advantage;

	private String location_around;

	private String location_intro;

	private String net_return;

	private String overall;

	/**
	 * price_max and price_min are strings, so comparing them directly orders by characters: "900"
	 * sorts after "1000".
	 */
	private String price_max;

	private String price_min;

	private String projectid;

	private String property_type;

	private String recommended;

	private String rent_currency;

	/**
	 * fastjson binds a JSON key to the setter with the same property name, so only a key spelled
	 * rent_moeny_max fills this field. Renaming the setter would silently leave it null.
	 */
	private String rent_moeny_max;

	private String rent_moeny_min;

	private String rent_status;

	private String report;

	private String sell_time;

	/**
	 * This field is also bound by its exact spelling: setStauts only receives a key named stauts.
	 */
	private String stauts;

	private String tax_holding;

	private String tax_purchase;

	private String tax_sale;

	private String title;

	private String uid;

	private String brief;

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return this.address;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getBrief() {
		return this.brief;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_name() {
		return this.city_name;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getComment_count() {
		return this.comment_count;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	public String getCountry_name() {
		return this.country_name;
	}

	public void setCovered_area_1(String covered_area_1) {
		this.covered_area_1 = covered_area_1;
	}

	public String getCovered_area_1() {
		return this.covered_area_1;
	}

	public void setCovered_area_2(String covered_area_2) {
		this.covered_area_2 = covered_area_2;
	}

	public String getCovered_area_2() {
		return this.covered_area_2;
	}

	public void setCovered_area_unit(String covered_area_unit) {
		this.covered_area_unit = covered_area_unit;
	}

	public String getCovered_area_unit() {
		return this.covered_area_unit;
	}

	private String ctime;

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getCtime() {
		return this.ctime;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return this.currency;
	}

	public void setDelivered_time(String delivered_time) {
		this.delivered_time = delivered_time;
	}

	public String getDelivered_time() {
		return this.delivered_time;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public String getDeveloper() {
		return this.developer;
	}

	public void setExpected_assets(String expected_assets) {
		this.expected_assets = expected_assets;
	}

	public String getExpected_assets() {
		return this.expected_assets;
	}

	public void setExpert_appreciation(String expert_appreciation) {
		this.expert_appreciation = expert_appreciation;
	}

	public String getExpert_appreciation() {
		return this.expert_appreciation;
	}

	public void setExpert_around(String expert_around) {
		this.expert_around = expert_around;
	}

	public String getExpert_around() {
		return this.expert_around;
	}

	public void setExpert_count(String expert_count) {
		this.expert_count = expert_count;
	}

	public String getExpert_count() {
		return this.expert_count;
	}

	public void setExpert_developer(String expert_developer) {
		this.expert_developer = expert_developer;
	}

	public String getExpert_developer() {
		return this.expert_developer;
	}

	public void setExpert_income(String expert_income) {
		this.expert_income = expert_income;
	}

	public String getExpert_income() {
		return this.expert_income;
	}

	public void setExpert_location(String expert_location) {
		this.expert_location = expert_location;
	}

	public String getExpert_location() {
		return this.expert_location;
	}

	public void setExpert_macro(String expert_macro) {
		this.expert_macro = expert_macro;
	}

	public String getExpert_macro() {
		return this.expert_macro;
	}

	public void setExpert_quality(String expert_quality) {
		this.expert_quality = expert_quality;
	}

	public String getExpert_quality() {
		return this.expert_quality;
	}

	public void setExpert_security(String expert_security) {
		this.expert_security = expert_security;
	}

	public String getExpert_security() {
		return this.expert_security;
	}

	public void setGps_x(String gps_x) {
		this.gps_x = gps_x;
	}

	public String getGps_x() {
		return this.gps_x;
	}

	public void setGps_y(String gps_y) {
		this.gps_y = gps_y;
	}

	public String getGps_y() {
		return this.gps_y;
	}

	public void setGross_return(String gross_return) {
		this.gross_return = gross_return;
	}

	public String getGross_return() {
		return this.gross_return;
	}

	public void setInvest_analysis(String invest_analysis) {
		this.invest_analysis = invest_analysis;
	}

	public String getInvest_analysis() {
		return this.invest_analysis;
	}

	public void setIs_favourite(String is_favourite) {
		this.is_favourite = is_favourite;
	}

	public String getIs_favourite() {
		return this.is_favourite;
	}

	public void setLevel_continue(String level_continue) {
		this.level_continue = level_continue;
	}

	public String getLevel_continue() {
		return this.level_continue;
	}

	public void setLevel_location(String level_location) {
		this.level_location = level_location;
	}

	public String getLevel_location() {
		return this.level_location;
	}

	public void setLevel_macro(String level_macro) {
		this.level_macro = level_macro;
	}

	public String getLevel_macro() {
		return this.level_macro;
	}

	public void setLevel_premium(String level_premium) {
		this.level_premium = level_premium;
	}

	public String getLevel_premium() {
		return this.level_premium;
	}

	public void setLevel_quality(String level_quality) {
		this.level_quality = level_quality;
	}

	public String getLevel_quality() {
		return this.level_quality;
	}

	public void setLevel_security(String level_security) {
		this.level_security = level_security;
	}

	public String getLevel_security() {
		return this.level_security;
	}

	public void setLoan_money(String loan_money) {
		this.loan_money = loan_money;
	}

	public String getLoan_money() {
		return this.loan_money;
	}

	public void setLoan_per(String loan_per) {
		this.loan_per = loan_per;
	}

	public String getLoan_per() {
		return this.loan_per;
	}

	public void setLoan_year(String loan_year) {
		this.loan_year = loan_year;
	}

	public String getLoan_year() {
		return this.loan_year;
	}

	public void setLocation_advantage(String location_advantage) {
		this.location_advantage = location_advantage;
	}

	public String getLocation_advantage() {
		return this.location_advantage;
	}

	public void setLocation_around(String location_around) {
		this.location_around = location_around;
	}

	public String getLocation_around() {
		return this.location_around;
	}

	public void setLocation_intro(String location_intro) {
		this.location_intro = location_intro;
	}

	public String getLocation_intro() {
		return this.location_intro;
	}

	public void setNet_return(String net_return) {
		this.net_return = net_return;
	}

	public String getNet_return() {
		return this.net_return;
	}

	public void setOverall(String overall) {
		this.overall = overall;
	}

	public String getOverall() {
		return this.overall;
	}

	public void setPrice_max(String price_max) {
		this.price_max = price_max;
	}

	public String getPrice_max() {
		return this.price_max;
	}

	public void setPrice_min(String price_min) {
		this.price_min = price_min;
	}

	public String getPrice_min() {
		return this.price_min;
	}

	/**
	 * projectid is stored as given; nothing here checks that it is non-empty or unique.
	 */
	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getProjectid() {
		return this.projectid;
	}

	public void setProperty_type(String property_type) {
		this.property_type = property_type;
	}

	public String getProperty_type() {
		return this.property_type;
	}

	public void setRecommended(String recommended) {
		this.recommended = recommended;
	}

	public String getRecommended() {
		return this.recommended;
	}

	public void setRent_currency(String rent_currency) {
		this.rent_currency = rent_currency;
	}

	public String getRent_currency() {
		return this.rent_currency;
	}

	public void setRent_moeny_max(String rent_moeny_max) {
		this.rent_moeny_max = rent_moeny_max;
	}

	public String getRent_moeny_max() {
		return this.rent_moeny_max;
	}

	public void setRent_moeny_min(String rent_moeny_min) {
		this.rent_moeny_min = rent_moeny_min;
	}

	public String getRent_moeny_min() {
		return this.rent_moeny_min;
	}

	public void setRent_status(String rent_status) {
		this.rent_status = rent_status;
	}

	public String getRent_status() {
		return this.rent_status;
	}

	public void setReport(String report) {
		this.report = report;
	}

	public String getReport() {
		return this.report;
	}

	public void setSell_time(String sell_time) {
		this.sell_time = sell_time;
	}

	public String getSell_time() {
		return this.sell_time;
	}

	public void setStauts(String stauts) {
		this.stauts = stauts;
	}

	public String getStauts() {
		return this.stauts;
	}

	public void setTax_holding(String tax_holding) {
		this.tax_holding = tax_holding;
	}

	public String getTax_holding() {
		return this.tax_holding;
	}

	public void setTax_purchase(String tax_purchase) {
		this.tax_purchase = tax_purchase;
	}

	public String getTax_purchase() {
		return this.tax_purchase;
	}

	public void setTax_sale(String tax_sale) {
		this.tax_sale = tax_sale;
	}

	public String getTax_sale() {
		return this.tax_sale;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return this.uid;
	}

}

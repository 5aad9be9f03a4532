/*
 * Holds one trade case as string fields, most of them exposed through plain getter and setter
 * pairs. The class is Serializable and is annotated as an xUtils DB table. Three text fields,
 * imgs, schools and agent, carry JSON. On every call, get_imgs, get_schools and get_agent parse
 * that text with fastjson into an ImgsEntity list, a SchoolsEntity list and a HouseAgent. Each of
 * these getters rebuilds its underscore field before returning it, so the JSON text stays the one
 * source of data and must be set through setImgs, setSchools or setAgent before the typed views
 * return anything.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Table;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * xUtils DB maps this class to the table named here, BaseBean, rather than to a name taken from
 * the class.
 */
@Table(name = "BaseBean")
public class TradeCase implements Serializable{

    /**
     * Every field is kept as text, including prices, counts, areas, coordinates and times, so
     * callers convert and check the format themselves; a field that was never set stays null.
     */
    private String price_now_user;
    private String country_id;
    /**
     * Last list built by get_imgs. It is replaced on every call and is not kept in step with
     * setImgs, so read it only through get_imgs.
     */
    private List<ImgsEntity> _imgs;
    /**
     * Last list built by get_schools, replaced on every call from the schools text.
     */
    private List<SchoolsEntity> _schools;
    /**
     * Last object built by get_agent from the agent text; a later setAgent leaves it unchanged
     * until get_agent runs again.
     */
    private HouseAgent _agent;   //名称和url
    private String uid;
    private String caseid;
    private String developer;
    private String brief;
    private String isFavoured;
    private String expend_rent;
    private String expend_rent_user;
    private String location;
    private String address;
    private String advantages;
    private String around;
    /**
     * JSON text for a single agent object, the source that get_agent parses into HouseAgent.
     */
    private String agent;
    /**
     * Plain text kept apart from schools; get_schools never reads this field.
     */
    private String school;
    /**
     * JSON array text that get_schools parses into SchoolsEntity items.
     */
    private String schools;
    /**
     * JSON array text that get_imgs parses into ImgsEntity items.
     */
    private String imgs;
    private String price_min;
    private String price_max;
    private String initial_price_user;
    private String initial_price;
    private String deal_currency;
    private String currency;
    private String foreign_currency; //对应的外币价格
    private String price_now;
    private String completed_time;

    private String completed_time_2;
    private String deal_time;
    private String house;
    private String covered_area;
    private String covered_area_unit; //平米
    private String nums;
    private String building_area; //面积
    private String building_area_unit;//平米
    /**
     * bed_room and bedroom are separate fields with their own accessors, so writing one leaves the
     * other as it was.
     */
    private String bed_room;
    private String washing_room;
    private String bedroom;
    private String living_room;
    private String deal_money;
    private String cny;
    private String city;
    private String city_id;
    private String country;
    private String gps_x;
    private String gps_y;
    private String status;
    private String ctime;
    private String favour_num;
    private String property_type;
    private String per_square_meter;

    private String user_currency_symbol;
    private String case_pic;
    private String report;
    private String view_count;
    private String title;
    private String city_name;
    private String country_name;
    private String share_url;
    private String deal_process;
    private String house_desc;
    private String house_type_id;
    private String house_type;


    /**
     * The accessors below only read or write their own field, with no parsing, trimming or null
     * handling; the three JSON-backed getters are the only methods with logic.
     */
    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getInitial_price_user() {
        return initial_price_user;
    }

    public void setInitial_price_user(String initial_price_user) {
        this.initial_price_user = initial_price_user;
    }

    public String getPrice_now_user() {
        return price_now_user;
    }

    public void setPrice_now_user(String price_now_user) {
        this.price_now_user = price_now_user;
    }

    public String getExpend_rent_user() {
        return expend_rent_user;
    }

    public void setExpend_rent_user(String expend_rent_user) {
        this.expend_rent_user = expend_rent_user;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getFavour_num() {
        return favour_num;
    }

    public void setFavour_num(String favour_num) {
        this.favour_num = favour_num;
    }

    public String getCompleted_time_2() {
        return completed_time_2;
    }

    public void setCompleted_time_2(String completed_time_2) {
        this.completed_time_2 = completed_time_2;
    }

    public String getUser_currency_symbol() {
        return user_currency_symbol;
    }

    public void setUser_currency_symbol(String user_currency_symbol) {
        this.user_currency_symbol = user_currency_symbol;
    }

    public String getCase_pic() {
        return case_pic;
    }

    public void setCase_pic(String case_pic) {
        this.case_pic = case_pic;
    }

    public String getPer_square_meter() {
        return per_square_meter;
    }

    public void setPer_square_meter(String per_square_meter) {
        this.per_square_meter = per_square_meter;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDeal_process() {
        return deal_process;
    }

    public void setDeal_process(String deal_process) {
        this.deal_process = deal_process;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    /**
     * Writes bed_room only; bedroom is set through setBedroom.
     */
    public void setBed_room(String bed_room) {
        this.bed_room = bed_room;
    }

    public void setBuilding_area(String building_area) {
        this.building_area = building_area;
    }

    public void setForeign_currency(String foreign_currency) {
        this.foreign_currency = foreign_currency;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }

    public void setBuilding_area_unit(String building_area_unit) {
        this.building_area_unit = building_area_unit;
    }

    public void setLiving_room(String living_room) {
        this.living_room = living_room;
    }

    public void setWashing_room(String washing_room) {
        this.washing_room = washing_room;
    }

    public void setCovered_area_unit(String covered_area_unit) {
        this.covered_area_unit = covered_area_unit;
    }

    public void setHouse_type_id(String house_type_id) {
        this.house_type_id = house_type_id;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getBed_room() {
        return bed_room;
    }

    public String getBuilding_area() {
        return building_area;
    }

    public String getForeign_currency() {
        return foreign_currency;
    }

    public String getCny() {
        return cny;
    }

    public String getBuilding_area_unit() {
        return building_area_unit;
    }

    public String getLiving_room() {
        return living_room;
    }

    public String getWashing_room() {
        return washing_room;
    }

    public String getCovered_area_unit() {
        return covered_area_unit;
    }

    public String getHouse_type_id() {
        return house_type_id;
    }

    public String getHouse_type() {
        return house_type;
    }

    /**
     * Builds a fresh list on each call. When the schools text is non-empty, it is parsed as a JSON
     * array of SchoolsEntity and the items are copied in; otherwise the list stays empty, so the
     * result is never null. For example, a two-element JSON array gives a two-item list, and null
     * or empty text gives an empty list. Malformed text is not caught here, so fastjson's parse
     * exception reaches the caller.
     */
    public List<SchoolsEntity> get_schools() {
        // Replacing the field first means items from an earlier call never pile up, and any change
        // a caller makes to a returned list is lost on the next call.
        _schools = new ArrayList<SchoolsEntity>();
        if (!StringUtils.isEmpty(schools)) {
            if (ListUtils.isEmpty(_schools)) {
                List<SchoolsEntity> teMeTags = JSON.parseArray(schools, SchoolsEntity.class);
                // Leaves the result empty when parsing yields nothing, as for the text [], so
                // addAll only ever runs on real items.
                if (!ListUtils.isEmpty(teMeTags)) {
                    _schools.addAll(teMeTags);
                }
            }
        }

        return _schools;
    }

    /**
     * Follows the same steps as get_schools, but reads the imgs text and builds ImgsEntity items.
     * The list is new on every call, and empty or unparsable-to-nothing text gives an empty list
     * rather than null.
     */
    public List<ImgsEntity> get_imgs() {

        // Parsing runs again on every call, so a caller that reads the images many times should
        // keep the returned list instead of calling again.
        _imgs = new ArrayList<ImgsEntity>();
        if (!StringUtils.isEmpty(imgs)) {
            if (ListUtils.isEmpty(_imgs)) {
                List<ImgsEntity> teMeTags = JSON.parseArray(imgs, ImgsEntity.class);
                if (!ListUtils.isEmpty(teMeTags)) {
                    _imgs.addAll(teMeTags);
                }
            }
        }
        return _imgs;
    }


    /**
     * Parses the agent text as one JSON object into a new HouseAgent on each call. When the text
     * is empty, it returns a default-constructed HouseAgent instead. The object is rebuilt every
     * time, so fields set on a returned HouseAgent are not written back into the agent text.
     */
    public HouseAgent get_agent() {
        if (!StringUtils.isEmpty(agent)) {
            _agent = JSON.parseObject(agent, HouseAgent.class);
        } else {
            // The blank fallback spares callers a null check when no agent text was supplied.
            _agent = new HouseAgent();
        }
        return _agent;
    }


    public String getAgent() {
        return agent;
    }

    /**
     * Changes what the next get_agent call parses; a HouseAgent returned earlier is not updated.
     */
    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getSchools() {
        return schools;
    }

    /**
     * Input for get_schools, read as a JSON array of school objects, or left empty for none.
     */
    public void setSchools(String schools) {
        this.schools = schools;
    }

    public String getImgs() {
        return imgs;
    }

    /**
     * Input for get_imgs, read as a JSON array of image objects; empty text makes get_imgs return
     * an empty list.
     */
    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGps_x(String gps_x) {
        this.gps_x = gps_x;
    }

    public void setGps_y(String gps_y) {
        this.gps_y = gps_y;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCovered_area(String covered_area) {
        this.covered_area = covered_area;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public void setExpend_rent(String expend_rent) {
        this.expend_rent = expend_rent;
    }

    public void setHouse_desc(String house_desc) {
        this.house_desc = house_desc;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAround(String around) {
        this.around = around;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Sets only the plain school text; get_schools still reads schools.
     */
    public void setSchool(String school) {
        this.school = school;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeal_currency(String deal_currency) {
        this.deal_currency = deal_currency;
    }

    public void setDeal_money(String deal_money) {
        this.deal_money = deal_money;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setIsFavoured(String isFavoured) {
        this.isFavoured = isFavoured;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setInitial_price(String initial_price) {
        this.initial_price = initial_price;
    }

    /**
     * Writes bedroom only; bed_room keeps its own value.
     */
    public void setBedroom(String bedroom) {
        this.bedroom = bedroom;
    }

    public void setPrice_now(String price_now) {
        this.price_now = price_now;
    }

    public void setAdvantages(String advantages) {
        this.advantages = advantages;
    }

    public void setCompleted_time(String completed_time) {
        this.completed_time = completed_time;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCountry() {
        return country;
    }

    public String getGps_x() {
        return gps_x;
    }

    public String getGps_y() {
        return gps_y;
    }

    public String getCity() {
        return city;
    }

    public String getCovered_area() {
        return covered_area;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public String getExpend_rent() {
        return expend_rent;
    }

    public String getHouse_desc() {
        return house_desc;
    }

    public String getPrice_min() {
        return price_min;
    }

    public String getTitle() {
        return title;
    }

    public String getAround() {
        return around;
    }

    public String getUid() {
        return uid;
    }

    public String getSchool() {
        return school;
    }

    public String getCtime() {
        return ctime;
    }

    public String getProperty_type() {
        return property_type;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeal_currency() {
        return deal_currency;
    }

    public String getDeal_money() {
        return deal_money;
    }

    public String getNums() {
        return nums;
    }

    public String getBrief() {
        return brief;
    }

    public String getIsFavoured() {
        return isFavoured;
    }

    public String getAddress() {
        return address;
    }

    public String getInitial_price() {
        return initial_price;
    }

    public String getBedroom() {
        return bedroom;
    }

    public String getPrice_now() {
        return price_now;
    }

    public String getAdvantages() {
        return advantages;
    }

    public String getCompleted_time() {
        return completed_time;
    }

    public String getCaseid() {
        return caseid;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getLocation() {
        return location;
    }

    public String getPrice_max() {
        return price_max;
    }

    public String getStatus() {
        return status;
    }


}

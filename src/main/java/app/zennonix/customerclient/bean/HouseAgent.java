/*
 * Holds one agent's profile, mapped by xUtils to the HouseAgent table. uid is the primary key, and
 * most fields are marked @Transient, so only a subset is stored as columns. Nearly every value is
 * a String kept exactly as set, with plain getters and setters. Two lists come from JSON text:
 * get_service_language parses service_language with fastjson, and get_service_area parses
 * service_area with org.json into Cities objects. Both getters rebuild their list on every call,
 * so the matching string setter must run first for anything to appear.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HouseAgent")
public class HouseAgent implements Serializable
{

    /**
     * A fixed serialization id keeps serialized instances readable across class edits that Java
     * treats as compatible. Change it only when older serialized forms must be refused.
     */
    private static final long serialVersionUID = 8L;

    /**
     * reside, weight, view_count and nickname_en are plain String pass-throughs. Values that look
     * numeric, such as a view count, stay text and are not parsed here.
     */
    public String getReside() {
        return reside;
    }
    public void setReside(String reside) {
        this.reside = reside;
    }
    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
    public String getView_count() {
        return view_count;
    }
    public void setView_count(String view_count) {
        this.view_count = view_count;
    }
    public String getNickname_en() {
        return nickname_en;
    }
    public void setNickname_en(String nickname_en) {
        this.nickname_en = nickname_en;
    }


    public String getAndroid_tokey() {
        return android_tokey;
    }
    public void setAndroid_tokey(String android_tokey) {
        this.android_tokey = android_tokey;
    }
    public String getIos_tokey() {
        return ios_tokey;
    }
    public void setIos_tokey(String ios_tokey) {
        this.ios_tokey = ios_tokey;
    }

    /**
     * Returns the list reference itself, so a caller's edits change this object's comments. It is
     * null until setComments is called.
     */
    public List<Comments> getComments() {
        return comments;
    }

    public void setComments(List<Comments> comments) {
        this.comments = comments;
    }


    public String getShow_level() {
        return show_level;
    }

    public void setShow_level(String show_level) {
        this.show_level = show_level;
    }

    /**
     * thumb_avatar is held apart from avatar, and both are plain strings with no processing.
     */
    public String getThumb_avatar() {
        return thumb_avatar;
    }

    public void setThumb_avatar(String thumb_avatar) {
        this.thumb_avatar = thumb_avatar;
    }

    /**
     * id, userName, header and nick are also public fields, so code can read or assign them
     * without these accessors. The getter and the field always agree.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * unreadMsgCount is the only primitive field, so an object whose count was never set reports 0
     * rather than null.
     */
    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public String getActivation_key() {
        return activation_key;
    }

    public void setActivation_key(String activation_key) {
        this.activation_key = activation_key;
    }

    public String getBroker() {
        return broker;
    }

    public void setBroker(String broker) {
        this.broker = broker;
    }

    public String getFrozen_money() {
        return frozen_money;
    }

    public void setFrozen_money(String frozen_money) {
        this.frozen_money = frozen_money;
    }

    public String getLevel_end_time() {
        return level_end_time;
    }

    public void setLevel_end_time(String level_end_time) {
        this.level_end_time = level_end_time;
    }

    public String getLevel_start_time() {
        return level_start_time;
    }

    public void setLevel_start_time(String level_start_time) {
        this.level_start_time = level_start_time;
    }

    public String getPic_nums() {
        return pic_nums;
    }

    public void setPic_nums(String pic_nums) {
        this.pic_nums = pic_nums;
    }


    /**
     * Builds a fresh list from the service_language JSON text on each call, overwriting
     * _service_language. Any list passed to set_service_language is therefore replaced here, and
     * an earlier return value is not updated. When StringUtils.isEmpty reports the text empty, the
     * result is an empty list, not null. Malformed text is not caught, so the fastjson parse
     * exception reaches the caller.
     */
    public List<Service_language> get_service_language() {
        _service_language = new ArrayList<>();
        if(!StringUtils.isEmpty(service_language)){
            List<Service_language> _service_language1 = JSON.parseArray(service_language, Service_language.class);
            // Guards addAll so that a null or empty parse result leaves the returned list empty
            // instead of failing.
            if(!ListUtils.isEmpty(_service_language1)){
                _service_language.addAll(_service_language1);
            }
        }
        return _service_language;
    }

    public void set_service_language(List<Service_language> _service_language) {
        this._service_language = _service_language;
    }


    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Rebuilds the city list from the service_area JSON text on each call, overwriting
     * _service_area and any list given to set_service_area. Every failure is caught inside, so the
     * result is never null.
     */
    public List<Cities> get_service_area() {
        _service_area = new ArrayList<>();
        if(!StringUtils.isEmpty(service_area)){
            try {
                // The field is already a String, so String.valueOf passes it through. Text that is
                // not a JSON array throws here, and the outer catch returns the empty list.
                JSONArray jsonArray  = new JSONArray(String.valueOf(service_area));
                for(int i=0;i<jsonArray.length();i++ ){
                    JSONObject jsonObject;
                    // An element that is not a JSON object is logged and skipped, and the loop
                    // moves on to the next index.
                    try {
                        jsonObject = jsonArray.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        continue;
                    }
                    if(jsonObject==null){
                        continue;
                    }
                    // getString throws when a key is missing, which jumps to the outer catch and
                    // ends the loop. Cities added before that point are kept and later ones are
                    // dropped. For example, with three elements where only the second lacks
                    // "name", the result holds just the first city.
                    String city_id = jsonObject.getString("city_id");
                    String country_id  =  jsonObject.getString("country_id");
                    String name  =  jsonObject.getString("name");
                    String status  =  jsonObject.getString("status");
                    Cities cities = new Cities(city_id,country_id,name,status);
                    _service_area.add(cities);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return _service_area;
    }

    public void set_service_area(List<Cities> _service_area) {
        this._service_area = _service_area;
    }

    /**
     * Both list fields are overwritten by their getters on every call, so they reflect the last
     * parse rather than the last setter call.
     */
    private List<Service_language> _service_language;  //语言
    private List<Cities> _service_area;      //服务地区
    public String userName;
    public String header;
    public String id;
    public String nick;
    private int unreadMsgCount;


    public void setAgent_status(String agent_status) {
        this.agent_status = agent_status;
    }

    public String getAgent_status() {
        return agent_status;
    }

    private String agent_status;
    /**
     * frozen_money and the two level times are text; nothing here parses them as amounts or dates.
     */
    @Transient
    private String frozen_money;
    @Transient
    private String level_start_time;
    @Transient
    private String level_end_time;
    /**
     * These setters copy the argument straight into the field without trimming, validating or
     * parsing it. Null is stored as null.
     */
    public void setBirthday(String birthday){
        this.birthday=birthday;
    }
    public void setLast_ip(String last_ip){
        this.last_ip=last_ip;
    }
    public void setIs_project_company(String is_project_company){
        this.is_project_company=is_project_company;
    }
    public void setRole(String role){
        this.role=role;
    }
    public void setAgent_id(String agent_id){
        this.agent_id=agent_id;
    }
    public void setFavourites(String favourites){
        this.favourites=favourites;
    }
    public void setCity(String city){
        this.city=city;
    }
    public void setComments_num(String comments_num){
        this.comments_num=comments_num;
    }
    public void setRecommend(String recommend){
        this.recommend=recommend;
    }
    public void setIs_favourite(String is_favourite){
        this.is_favourite=is_favourite;
    }
    public void setIs_expert(String is_expert){
        this.is_expert=is_expert;
    }
    public void setScore(String score){
        this.score=score;
    }
    public void setUid(String uid){
        this.uid=uid;
    }

    public void setHot_level(String hot_level){
        this.hot_level=hot_level;
    }

    public void setPassword(String password){
        this.password=password;
    }

    public void setService_area_id(String service_area_id){
        this.service_area_id=service_area_id;
    }
    public void setProvince(String province){
        this.province=province;
    }
    public void setReg_time(String reg_time){
        this.reg_time=reg_time;
    }
    public void setNickname(String nickname){
        this.nickname=nickname;
    }
    public void setCompany(String company){
        this.company=company;
    }
    public void setTel(String tel){
        this.tel=tel;
    }
    public void setIs_agent(String is_agent){
        this.is_agent=is_agent;
    }
    public void setDeal_num(String deal_num){
        this.deal_num=deal_num;
    }
    public void setOverseas_tel(String overseas_tel){
        this.overseas_tel=overseas_tel;
    }
    /**
     * Stores raw JSON array text that get_service_language parses on demand. Call this before
     * reading that list.
     */
    public void setService_language(String service_language){
        this.service_language=service_language;
    }
    public void setEmail(String email){
        this.email=email;
    }
    public void setBrief(String brief){
        this.brief=brief;
    }
    public void setDomestic_tel(String domestic_tel){
        this.domestic_tel=domestic_tel;
    }
    public void setLevel(String level){
        this.level=level;
    }
    public void setLast_login(String last_login){
        this.last_login=last_login;
    }
    public void setSex(String sex){
        this.sex=sex;
    }
    public void setDegree(String degree){
        this.degree=degree;
    }
    public void setMobile(String mobile){
        this.mobile=mobile;
    }
    public void setAvatar(String avatar){
        this.avatar=avatar;
    }
    public void setService_country(String service_country){
        this.service_country=service_country;
    }
    public void setUptime(String uptime){
        this.uptime=uptime;
    }
    public void setMoney(String money){
        this.money=money;
    }
    public void setReside_year(String reside_year){
        this.reside_year=reside_year;
    }
    public void setEdu(String edu){
        this.edu=edu;
    }
    public void setIs_recommend(String is_recommend){
        this.is_recommend=is_recommend;
    }
    public void setReg_ip(String reg_ip){
        this.reg_ip=reg_ip;
    }
    /**
     * Stores raw JSON array text for get_service_area. Each element needs city_id, country_id,
     * name and status, or parsing stops at that element.
     */
    public void setService_area(String service_area){
        this.service_area=service_area;
    }
    public void setIs_agent_company(String is_agent_company){
        this.is_agent_company=is_agent_company;
    }
    public void setAge(String age){
        this.age=age;
    }
    public void setAgent_score(String agent_score){
        this.agent_score=agent_score;
    }
    public void setService_year(String service_year){
        this.service_year=service_year;
    }
    public void setStatus(String status){
        this.status=status;
    }
    /**
     * The getters from here on return the stored field, which is null when the matching setter was
     * never called.
     */
    public String getBirthday(){
        return birthday;
    }
    public String getLast_ip(){
        return last_ip;
    }
    public String getIs_project_company(){
        return is_project_company;
    }
    public String getRole(){
        return role;
    }
    public String getAgent_id(){
        return agent_id;
    }
    public String getFavourites(){
        return favourites;
    }
    public String getCity(){
        return city;
    }
    public String getComments_num(){
        return comments_num;
    }
    public String getRecommend(){
        return recommend;
    }
    public String getIs_favourite(){
        return is_favourite;
    }
    public String getIs_expert(){
        return is_expert;
    }
    public String getScore(){
        return score;
    }
    public String getUid(){
        return uid;
    }
    public String getHot_level(){
        return hot_level;
    }

    public String getPassword(){
        return password;
    }

    public String getService_area_id(){
        return service_area_id;
    }
    public String getProvince(){
        return province;
    }
    public String getReg_time(){
        return reg_time;
    }
    public String getNickname(){
        return nickname;
    }
    public String getCompany(){
        return company;
    }
    public String getTel(){
        return tel;
    }
    public String getIs_agent(){
        return is_agent;
    }
    public String getDeal_num(){
        return deal_num;
    }
    public String getOverseas_tel(){
        return overseas_tel;
    }
    public String getService_language(){
        return service_language;
    }
    public String getEmail(){
        return email;
    }
    public String getBrief(){
        return brief;
    }
    public String getDomestic_tel(){
        return domestic_tel;
    }
    public String getLevel(){
        return level;
    }
    public String getLast_login(){
        return last_login;
    }
    public String getSex(){
        return sex;
    }
    public String getDegree(){
        return degree;
    }
    public String getMobile(){
        return mobile;
    }
    public String getAvatar(){
        return avatar;
    }
    public String getService_country(){
        return service_country;
    }
    public String getUptime(){
        return uptime;
    }
    public String getMoney(){
        return money;
    }
    public String getReside_year(){
        return reside_year;
    }
    public String getEdu(){
        return edu;
    }
    public String getIs_recommend(){
        return is_recommend;
    }
    public String getReg_ip(){
        return reg_ip;
    }

    public String getService_area(){
        return service_area;
    }
    public String getIs_agent_company(){
        return is_agent_company;
    }
    public String getAge(){
        return age;
    }
    public String getAgent_score(){
        return agent_score;
    }
    public String getService_year(){
        return service_year;
    }


    public String getStatus(){
        return status;
    }
    @Transient
    private String activation_key;
    @Transient
    private String birthday;
    /**
     * Primary key of the xUtils table, so two objects with the same uid map to the same row.
     */
    @Id
    private String uid;
    @Transient
    private String status;
    @Transient
    private String role;
    @Transient
    private String password;
    private String city;
    @Transient
    private String comments_num;
    @Transient
    private String recommend;
    @Transient
    private String is_favourite;
    @Transient
    private String is_expert;
    private String nickname;
    private String weight;
    private String reside;
    private String nickname_en;
    private String android_tokey;
    private String ios_tokey;
    private String view_count;

    @Transient
    private String company;
    private String tel;
    @Transient
    private String domestic_tel;
    @Transient
    private String overseas_tel;
    @Transient
    private String mobile;
    @Transient
    private String email;
    @Transient
    private String province;
    @Transient
    private String service_area_id;
    /**
     * Holds JSON text, not a list; get_service_area turns it into Cities objects each time it is
     * read.
     */
    @Transient
    private String service_area;
    /**
     * Holds JSON text, not a list; get_service_language turns it into Service_language objects
     * each time it is read.
     */
    @Transient
    private String service_language;
    @Transient
    private String level;
    @Transient
    private String sex;
    @Transient
    private String hot_level;
    @Transient
    private String score;
    @Transient
    private String service_country;
    @Transient
    private String service_year;
    @Transient
    private String favourites;
    @Transient
    private String age;
    @Transient
    private String brief;
    private String avatar;
    @Transient
    private String broker;
    @Transient
    private String last_login;
    @Transient
    private String reg_ip;
    @Transient
    private String last_ip;
    private String agent_id;
    private String is_agent;
    @Transient
    private String is_agent_company;
    @Transient
    private String edu;
    @Transient
    private String degree;
    @Transient
    private String reside_year;
    @Transient
    private String money;
    @Transient
    private String agent_score;
    @Transient
    private String deal_num;
    @Transient
    private String is_project_company;
    @Transient
    private String is_recommend;
    @Transient
    private String uptime;
    @Transient
    private String reg_time;
    private List<Comments> comments;
    /**
     * Public like userName and id, so code can change it without going through setShow_level.
     */
    public String show_level;
    private String share_url;

    private String thumb_avatar;

    @Transient
    private String pic_nums;


}

/*
 * Holds one agent's profile as plain string fields, and most of them only pass values in and out
 * through their accessors. Two fields carry JSON array text and have parsing getters:
 * get_service_area turns service_area into Cities objects with org.json, and get_comments turns
 * comments into CommentsEntity objects with fastjson. Each of these getters builds a fresh list on
 * every call and stores it in the matching underscore field before returning it, so the raw string
 * is always what the returned list comes from. No call order is required; setting the raw text
 * first only decides what the next getter call returns.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable with no declared serialVersionUID, so the runtime computes one from the class
 * shape, and adding or removing fields changes it. Serializing an instance after a parsing getter
 * has filled _service_area or _comments also writes those lists, which requires their element
 * objects to be serializable.
 */
public class AgentEntity implements Serializable {
    private String uid ;
    private String nickname ;
    private String password ;
    private String mobile ;
    private String email ;
    private String tel ;
    private String overseas_tel ;
    private String domestic_tel ;
    private String sex ;
    private String avatar ;
    private String reg_time ;
    private String province ;
    private String city ;
    private String last_ip ;
    private String level ;
    private String status ;
    private String is_agent ;
    private String company ;
    private String brief;
    private String birthday ;
    private String degree ;
    private String edu ;
    private String reside_year ;
    private String last_login ;
    private String reg_ip ;
    private String is_agent_company ;
    private String service_year ;
    /**
     * JSON array text read by get_comments; comments_num is a separate string and is not derived
     * from it.
     */
    private String comments ;
    private String deal_num ;
    private String agent_score ;
    /**
     * JSON array text of objects with city_id, country_id, name and status keys, parsed by
     * get_service_area; service_area_id is stored independently of it.
     */
    private String service_area ;
    private String service_area_id ;
    private String role ;
    private String agent_id ;
    private String score ;
    private String money ;
    private String hot_level ;
    private String recommend ;
    private String is_recommend ;
    private String is_expert ;
    private String uptime ;
    private String is_project_company ;
    private String comments_num ;
    private String service_country ;
    private String service_language ;
    private String share_url;
    /**
     * Filled by get_service_area from service_area; a list given to set_service_area is replaced
     * at the next get_service_area call.
     */
    private List<Cities> _service_area;
    /**
     * Rebuilt by get_comments from comments on every call; no setter writes it.
     */
    private List<CommentsEntity> _comments;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Parses service_area with org.json and returns a new list of Cities. An empty service_area
     * gives an empty list, and text that is not a JSON array is caught below, so the method
     * returns a list rather than null.
     */
    public List<Cities> get_service_area() {
        _service_area = new ArrayList<>() ;
        if(!StringUtils.isEmpty(service_area)){
            try {
                JSONArray jsonArray = new JSONArray(String.valueOf(service_area));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = null;
                    try {
                        // An element that is not an object, such as the 5 in [5, {...}], makes
                        // getJSONObject throw; that element is skipped and the loop moves on to
                        // the next index.
                        jsonObject = jsonArray.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        continue;
                    }
                    if(jsonObject != null){
                        // a missing key aborts the whole parse via the outer catch
                        String city_id = jsonObject.getString("city_id");
                        String country_id = jsonObject.getString("country_id");
                        String name = jsonObject.getString("name");
                        // This local status shadows the agent's own status field, so the value
                        // read here goes only into the Cities object.
                        String status = jsonObject.getString("status");
                        Cities cities = new Cities(city_id, country_id, name, status);
                        // Entries added before a failing element stay in the list: for three
                        // objects where the second lacks "name", the first is added, the second
                        // throws, the outer catch ends the loop and the returned list holds one
                        // entry.
                        _service_area.add(cities);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return _service_area;
    }

    public void set_service_area(List<Cities> _service_area) {
        this._service_area = _service_area;
    }

    /**
     * Parses comments with fastjson into CommentsEntity objects and returns a new list on each
     * call, empty when comments is empty. There is no try block, so an exception thrown by
     * JSON.parseArray on text it cannot parse reaches the caller.
     */
    public List<CommentsEntity> get_comments() {
        _comments = new ArrayList<>() ;
        if(!StringUtils.isEmpty(comments) && ListUtils.isEmpty(_comments)){
            // Only a result that ListUtils does not report as empty is copied into _comments.
            List<CommentsEntity> teMeTags = JSON.parseArray(comments, CommentsEntity.class);
            if (!ListUtils.isEmpty(teMeTags)) {
                _comments.addAll(teMeTags);
            }
        }
        return _comments;
    }

    /**
     * Returns the raw JSON text, not the parsed list that get_comments builds.
     */
    public String getComments() {
        return comments;
    }

    /**
     * Changes what the next get_comments call parses; a list already returned is not updated.
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setLast_ip(String last_ip) {
        this.last_ip = last_ip;
    }

    public void setIs_project_company(String is_project_company) {
        this.is_project_company = is_project_company;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setIs_expert(String is_expert) {
        this.is_expert = is_expert;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setHot_level(String hot_level) {
        this.hot_level = hot_level;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setService_area_id(String service_area_id) {
        this.service_area_id = service_area_id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setIs_agent(String is_agent) {
        this.is_agent = is_agent;
    }

    public void setDeal_num(String deal_num) {
        this.deal_num = deal_num;
    }

    public void setOverseas_tel(String overseas_tel) {
        this.overseas_tel = overseas_tel;
    }

    public void setService_language(String service_language) {
        this.service_language = service_language;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setDomestic_tel(String domestic_tel) {
        this.domestic_tel = domestic_tel;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setService_country(String service_country) {
        this.service_country = service_country;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setReside_year(String reside_year) {
        this.reside_year = reside_year;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    /**
     * Replaces only the raw text; the Cities list reflects it at the next get_service_area call.
     */
    public void setService_area(String service_area) {
        this.service_area = service_area;
    }

    public void setIs_agent_company(String is_agent_company) {
        this.is_agent_company = is_agent_company;
    }

    public void setAgent_score(String agent_score) {
        this.agent_score = agent_score;
    }

    public void setService_year(String service_year) {
        this.service_year = service_year;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLast_ip() {
        return last_ip;
    }

    public String getIs_project_company() {
        return is_project_company;
    }

    public String getRole() {
        return role;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getCity() {
        return city;
    }

    public String getComments_num() {
        return comments_num;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getIs_expert() {
        return is_expert;
    }

    public String getScore() {
        return score;
    }

    public String getUid() {
        return uid;
    }

    public String getHot_level() {
        return hot_level;
    }

    public String getPassword() {
        return password;
    }

    public String getService_area_id() {
        return service_area_id;
    }

    public String getProvince() {
        return province;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCompany() {
        return company;
    }

    public String getTel() {
        return tel;
    }

    public String getIs_agent() {
        return is_agent;
    }

    public String getDeal_num() {
        return deal_num;
    }

    public String getOverseas_tel() {
        return overseas_tel;
    }

    public String getService_language() {
        return service_language;
    }

    public String getEmail() {
        return email;
    }

    public String getBrief() {
        return brief;
    }

    public String getDomestic_tel() {
        return domestic_tel;
    }

    public String getLevel() {
        return level;
    }

    public String getLast_login() {
        return last_login;
    }

    public String getSex() {
        return sex;
    }

    public String getDegree() {
        return degree;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getService_country() {
        return service_country;
    }

    public String getUptime() {
        return uptime;
    }

    public String getMoney() {
        return money;
    }

    public String getReside_year() {
        return reside_year;
    }

    public String getEdu() {
        return edu;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    /**
     * Raw JSON text as stored; get_service_area gives the parsed entries.
     */
    public String getService_area() {
        return service_area;
    }

    public String getIs_agent_company() {
        return is_agent_company;
    }

    public String getAgent_score() {
        return agent_score;
    }

    public String getService_year() {
        return service_year;
    }

    public String getStatus() {
        return status;
    }
}

/*
 * Holds one answering user's profile as string fields with plain accessors. Two fields carry JSON
 * array text that fastjson parses on demand: service_language into ServiceLanguage objects, and
 * service_area into ServiceArea objects, which get_service_area returns as a list and
 * get_service_area_name joins into one display string. Each parsing method builds a new list per
 * call, and both service-area methods write the same _service_area field, so the most recent call
 * decides its content.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * shape; a populated _service_area or _service_language list is serialized along with the strings.
 */
public class AnswerUser implements Serializable{
    private String uid ;
    private String nickname ;
    private String password ;
    private String mobile ;
    private String email ;
    private String tel ;
    private String overseas_tel;
    private String domestic_tel;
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
    private String case_num ;
    private String deal_num ;
    private String agent_score ;
    /**
     * JSON array text read by get_service_area and get_service_area_name.
     */
    private String service_area ;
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
    /**
     * JSON array text read by get_service_language.
     */
    private String service_language ;
    /**
     * Start and end of the level are kept as unparsed strings; nothing in this class compares or
     * orders them.
     */
    private String level_start_time;
    private String level_end_time;

    /**
     * Returns the stored text as is; no date parsing or check against level_end_time happens.
     */
    public String getLevel_start_time() {
        return level_start_time;
    }

    public void setLevel_start_time(String level_start_time) {
        this.level_start_time = level_start_time;
    }

    public String getLevel_end_time() {
        return level_end_time;
    }

    public void setLevel_end_time(String level_end_time) {
        this.level_end_time = level_end_time;
    }

    /**
     * Returns a new list on each call, empty when service_language is empty. No try block
     * surrounds parseArray, so text fastjson cannot parse raises an exception to the caller,
     * unlike get_service_area.
     */
    public List<ServiceLanguage> get_service_language() {
        _service_language = new ArrayList<>() ;
        if(!StringUtils.isEmpty(service_language) && ListUtils.isEmpty(_service_language)){
            List<ServiceLanguage> teMeTags = JSON.parseArray(service_language, ServiceLanguage.class);
            if (!ListUtils.isEmpty(teMeTags)) {
                _service_language.addAll(teMeTags);
            }
        }
        return _service_language;
    }

    /**
     * Declared after its getter, which Java allows; it is replaced on each get_service_language
     * call.
     */
    private List<ServiceLanguage> _service_language;
    /**
     * Same parse as get_service_language but for service_area, with parse failures caught:
     * malformed text leaves teMeTags null, nothing is added, and the method returns an empty list.
     */
    public List<ServiceArea> get_service_area() {
        _service_area = new ArrayList<>() ;
        if(!StringUtils.isEmpty(service_area) && ListUtils.isEmpty(_service_area)){
            // Stays null unless parseArray succeeds, so the ListUtils check below decides whether
            // anything is added.
            List<ServiceArea> teMeTags = null;
            try {
                teMeTags = JSON.parseArray(service_area, ServiceArea.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!ListUtils.isEmpty(teMeTags)) {
                _service_area.addAll(teMeTags);
            }
        }
        return _service_area;
    }

    /**
     * Refills _service_area from service_area, then appends each area name followed by one space.
     * For areas named "North" and "South" the result is "North South " with a trailing space.
     * Parse failures are not caught here.
     */
    public String get_service_area_name() {
        _service_area = new ArrayList<>() ;
        if(!StringUtils.isEmpty(service_area) && ListUtils.isEmpty(_service_area)){
            List<ServiceArea> teMeTags = JSON.parseArray(service_area, ServiceArea.class);
            if (!ListUtils.isEmpty(teMeTags)) {
                _service_area.addAll(teMeTags);
            }
        }
        // Starts empty, so an empty service_area or an empty parse result returns "" rather than
        // null.
        String name = "";
        if(!ListUtils.isEmpty(_service_area)){
            for(ServiceArea serviceArea:_service_area){
                name += StringUtils.nullStrToEmpty(serviceArea.getName()) + " ";
            }
        }
        return name;
    }

    /**
     * Shared by get_service_area and get_service_area_name; each call overwrites it with a freshly
     * parsed list.
     */
    private List<ServiceArea> _service_area ;

    /**
     * Changes the text parsed by the next get_service_language call; lists already returned are
     * not updated.
     */
    public void setService_language(String service_language) {
        this.service_language = service_language;
    }

    /**
     * Changes the text read by the next get_service_area or get_service_area_name call; lists
     * already returned are not updated.
     */
    public void setService_area(String service_area) {
        this.service_area = service_area;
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
     * Stored as given; no numeric check is made.
     */
    public void setCase_num(String case_num) {
        this.case_num = case_num;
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
     * Returns the raw string, so callers that need a number must parse it themselves and deal with
     * empty or non-numeric text.
     */
    public String getCase_num() {
        return case_num;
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

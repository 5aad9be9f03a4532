/*
 * Serializable record of an order (order_id, case_id) between a uid and an agent_uid, with
 * contact, budget, property, timing, need and service area fields as text. Its case data arrives
 * as JSON text under the key "case" and is stored in _case; get_case_ parses that text into a
 * TradeCase with fastjson on each call and keeps the result in _case_. set_case_ only supplies the
 * value get_case_ falls back to when _case is empty or parses to null.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.util.StringUtils;

import java.io.Serializable;

public class EntrustHouseAgentBean implements Serializable {

    private String name;
    private String location;
    private String type;
    private String case_id;
    private String email;
    private String order_id;
    private String uid;
    private String agent_uid;
    private String agent_name;
    private String ctime;
    private String budget;
    private String property;
    private String buy_time;
    private String phone;
    private String service_area;

    public String getService_area() {
        return service_area;
    }

    public void setService_area(String service_area) {
        this.service_area = service_area;
    }

    /**
     * Re-parses _case on every call and overwrites _case_ with the result, so a value from
     * set_case_ survives only until a call finds non-empty text. Example: _case holding a JSON
     * object yields a new TradeCase on each call; an empty _case leaves _case_ as last set or
     * parsed, possibly null.
     */
    public TradeCase get_case_() {
        if(!StringUtils.isEmpty(_case)){
            TradeCase bean= JSON.parseObject(_case,TradeCase.class);
            if(bean!=null)
                _case_=bean;
        }

        return _case_;
    }
    public void set_case_(TradeCase _case_) {
        this._case_ = _case_;
    }

    /**
     * case is a Java keyword, so the field is named _case and the annotation maps it to the JSON
     * key case for fastjson.
     */
    @JSONField(name="case")
    private String _case;

    public String get_case() {
        return _case;
    }

    public void set_case(String _case) {
        this._case = _case;
    }



    /**
     * Cached parse result shared by get_case_ and set_case_; starts null.
     */
    private TradeCase _case_;

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_uid(String agent_uid) {
        this.agent_uid = agent_uid;
    }

    public String getAgent_uid() {
        return agent_uid;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getBudget() {
        return budget;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public String getCase_id() {
        return case_id;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public String getNeed() {
        return need;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getProperty() {
        return property;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * need is declared after the accessors that use it; field order has no effect on behaviour.
     */
    private String need;

}

/*
 * Carries one floor-plan entry of a project as the server sends it, with every value, numbers
 * included, kept as a String. It is a plain Serializable holder: setters store whatever they
 * receive, null included, and no method converts, validates or links one field to another.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

/**
 * 户型介绍
 */
public class ProjectHouse implements Serializable{
    private String covered_area; // 面积 包含单位
    private String covered_area_unit; // 面积单位 xx平米 xx亩 等
    private String ctime; // 创建时间
    private String house_type; // 户型 三室两厅一卫 ...
    /**
     * An id string such as "2"; compare it with equals, since == on strings checks identity.
     */
    private String house_type_id; // 户型id e.g. 2
    /**
     * Prices are strings, so comparing them as text puts them in the wrong order:
     * "9000".compareTo("16000") is positive because '9' sorts after '1'. Parse them to numbers
     * before sorting or range checks.
     */
    private String price_max; // 价格上限 18000
    private String price_min; // 价格下限 16000
    /**
     * Kept as a string like the other ids, so match it against project ids with equals.
     */
    private String projectid; // 项目id e.g. 105767 　

    /**
     * These four fields and the two house_price fields below are set and read independently of
     * covered_area, covered_area_unit, price_min and price_max. Nothing here derives one set from
     * the other, so a caller must pick the set the response actually fills.
     */
    private String covered_price_unit_house;
    private String covered_area_unit_house;
    private String covered_area_house_s;
    private String covered_area_house_e;

    private String house_price_min;
    private String house_price_max;
    
    public String getCovered_area_house_e() {
        return covered_area_house_e;
    }

    public void setCovered_area_house_e(String covered_area_house_e) {
        this.covered_area_house_e = covered_area_house_e;
    }

    public String getCovered_area_house_s() {
        return covered_area_house_s;
    }

    public void setCovered_area_house_s(String covered_area_house_s) {
        this.covered_area_house_s = covered_area_house_s;
    }

    public String getCovered_area_unit_house() {
        return covered_area_unit_house;
    }

    public void setCovered_area_unit_house(String covered_area_unit_house) {
        this.covered_area_unit_house = covered_area_unit_house;
    }

    public String getCovered_price_unit_house() {
        return covered_price_unit_house;
    }

    public void setCovered_price_unit_house(String covered_price_unit_house) {
        this.covered_price_unit_house = covered_price_unit_house;
    }

    public String getHouse_price_max() {
        return house_price_max;
    }

    public void setHouse_price_max(String house_price_max) {
        this.house_price_max = house_price_max;
    }

    public String getHouse_price_min() {
        return house_price_min;
    }

    public void setHouse_price_min(String house_price_min) {
        this.house_price_min = house_price_min;
    }

    public void setCovered_area(String covered_area) {
        this.covered_area = covered_area;
    }

    public String getCovered_area() {
        return this.covered_area;
    }

    public void setCovered_area_unit(String covered_area_unit) {
        this.covered_area_unit = covered_area_unit;
    }

    public String getCovered_area_unit() {
        return this.covered_area_unit;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCtime() {
        return this.ctime;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getHouse_type() {
        return this.house_type;
    }

    public void setHouse_type_id(String house_type_id) {
        this.house_type_id = house_type_id;
    }

    public String getHouse_type_id() {
        return this.house_type_id;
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

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getProjectid() {
        return this.projectid;
    }

}

/*
 * Holds one case record in private String fields behind get and set pairs, with two list-valued
 * members: a list of ImgsEntity built from the imgs JSON text, and a list of SchoolsEntity.
 * get_imgs is the only method with logic. It parses imgs with fastjson each time it runs and
 * stores the result in _imgs before returning it. The school String and the schoolss list are
 * independent, as are bedroom and bed_room, so setting one never updates the other. Java
 * serialization of the whole object also requires that the elements held in its two lists be
 * serializable.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CaseEntity implements Serializable{


    /**
     * Coordinates, prices and areas are kept as text. Each getter returns exactly what was set,
     * with no parsing or formatting.
     */
    private String gps_x;
    private String gps_y;
    private String school;
    private String advantages;
    private String currency;
    private String caseid;
    private String ctime;
    private String city;
    private String expend_rent;
    private String covered_area;
    private String price_max;
    private String initial_price;
    /**
     * Independent of the bedroom field further down. Each has its own accessor pair, and the two
     * may hold different values.
     */
    private String bed_room;
    private String around;
    private String nums;
    private String deal_currency;
    private String price_min;
    private String developer;
    private String deal_money;
    private String country;
    private String status;
    private String location;
    private String deal_time;
    private String completed_time;
    private String title;
    private String per_square_meter;
    private String brief;
    private String house_desc;
    private String price_now;
    private String uid;
    private String isFavoured;
    private String property_type;
    private String bedroom;
    private String house;
    private String agent;
    private String washing_room;
    private String imgs;
    private String address;
    /**
     * The unit fields are stored apart from covered_area; nothing here pairs a value with its unit
     * or converts between units.
     */
    private String building_area_unit;
    private String covered_area_unit;
    private String case_pic;

    public String getBuilding_area_unit() {
        return building_area_unit;
    }

    public void setBuilding_area_unit(String building_area_unit) {
        this.building_area_unit = building_area_unit;
    }

    public String getCovered_area_unit() {
        return covered_area_unit;
    }

    public void setCovered_area_unit(String covered_area_unit) {
        this.covered_area_unit = covered_area_unit;
    }

    public String getBed_room() {
        return bed_room;
    }

    public void setBed_room(String bed_room) {
        this.bed_room = bed_room;
    }

    public String getWashing_room() {
        return washing_room;
    }

    public void setWashing_room(String washing_room) {
        this.washing_room = washing_room;
    }

    public String getCase_pic() {
        return case_pic;
    }

    public void setCase_pic(String case_pic) {
        this.case_pic = case_pic;
    }

    // Rebuilds the image list from the imgs JSON string on every call
    public List<ImgsEntity> get_imgs() {
        // Resetting first drops any list passed to set_imgs or left by an earlier call. For
        // example, after set_imgs with three entries while imgs is null, this method returns an
        // empty list, not those three.
        _imgs=new ArrayList<>();
        // When StringUtils.isEmpty reports imgs as empty, parsing is skipped and an empty list is
        // returned instead of null. If the text is not a valid JSON array, parseArray throws, and
        // _imgs is left as the new empty list.
        if(!StringUtils.isEmpty(imgs)){
            // When imgs holds a JSON array of two objects, parseArray yields two ImgsEntity
            // instances filled from the matching keys, and the method returns a list of size 2.
            List<ImgsEntity> entities= JSON.parseArray(imgs, ImgsEntity.class);

            // The copy into _imgs happens only when ListUtils.isEmpty reports the parsed list as
            // non-empty, which keeps addAll away from an absent parse result.
            if(!ListUtils.isEmpty(entities)){
                _imgs.addAll(entities);
            }
        }
        // Callers receive the field itself, so edits to the returned list show through _imgs until
        // the next call rebuilds it.
        return _imgs;
    }

    /**
     * The stored list lasts only until get_imgs runs again. To change what get_imgs returns,
     * change imgs through setImgs instead.
     */
    public void set_imgs(List<ImgsEntity> _imgs) {
        this._imgs = _imgs;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    /**
     * Written by get_imgs; its contents never flow back into the imgs String.
     */
    private List<ImgsEntity> _imgs;

    /**
     * Reached through getSchools and setSchools, so bean tools that work through accessors see
     * this property as schools.
     */
    private List<SchoolsEntity> schoolss;


    public void setAddress(String address){
        this.address = address;
    }
    public String getAddress(){
        return this.address;
    }
    public void setAdvantages(String advantages){
        this.advantages = advantages;
    }
    public String getAdvantages(){
        return this.advantages;
    }
    public void setAgent(String agent){
        this.agent = agent;
    }
    public String getAgent(){
        return this.agent;
    }
    public void setAround(String around){
        this.around = around;
    }
    public String getAround(){
        return this.around;
    }
    public void setBedroom(String bedroom){
        this.bedroom = bedroom;
    }
    public String getBedroom(){
        return this.bedroom;
    }
    public void setBrief(String brief){
        this.brief = brief;
    }
    public String getBrief(){
        return this.brief;
    }
    public void setCaseid(String caseid){
        this.caseid = caseid;
    }
    public String getCaseid(){
        return this.caseid;
    }
    public void setCity(String city){
        this.city = city;
    }
    public String getCity(){
        return this.city;
    }
    public void setCompleted_time(String completed_time){
        this.completed_time = completed_time;
    }
    public String getCompleted_time(){
        return this.completed_time;
    }
    public void setCountry(String country){
        this.country = country;
    }
    public String getCountry(){
        return this.country;
    }
    public void setCovered_area(String covered_area){
        this.covered_area = covered_area;
    }
    public String getCovered_area(){
        return this.covered_area;
    }
    public void setCtime(String ctime){
        this.ctime = ctime;
    }
    public String getCtime(){
        return this.ctime;
    }
    public void setCurrency(String currency){
        this.currency = currency;
    }
    public String getCurrency(){
        return this.currency;
    }
    public void setDeal_currency(String deal_currency){
        this.deal_currency = deal_currency;
    }
    public String getDeal_currency(){
        return this.deal_currency;
    }
    public void setDeal_money(String deal_money){
        this.deal_money = deal_money;
    }
    public String getDeal_money(){
        return this.deal_money;
    }
    public void setDeal_time(String deal_time){
        this.deal_time = deal_time;
    }
    public String getDeal_time(){
        return this.deal_time;
    }
    public void setDeveloper(String developer){
        this.developer = developer;
    }
    public String getDeveloper(){
        return this.developer;
    }
    public void setExpend_rent(String expend_rent){
        this.expend_rent = expend_rent;
    }
    public String getExpend_rent(){
        return this.expend_rent;
    }
    public void setGps_x(String gps_x){
        this.gps_x = gps_x;
    }
    public String getGps_x(){
        return this.gps_x;
    }
    public void setGps_y(String gps_y){
        this.gps_y = gps_y;
    }
    public String getGps_y(){
        return this.gps_y;
    }

    public void setHouse(String house){
        this.house = house;
    }
    public String getHouse(){
        return this.house;
    }


    public void setHouse_desc(String house_desc){
        this.house_desc = house_desc;
    }
    public String getHouse_desc(){
        return this.house_desc;
    }


    public void setInitial_price(String initial_price){
        this.initial_price = initial_price;
    }
    public String getInitial_price(){
        return this.initial_price;
    }


    public void setIsFavoured(String isFavoured){
        this.isFavoured = isFavoured;
    }
    public String getIsFavoured(){
        return this.isFavoured;
    }

    public void setLocation(String location){
        this.location = location;
    }
    public String getLocation(){
        return this.location;
    }


    public void setNums(String nums){
        this.nums = nums;
    }
    public String getNums(){
        return this.nums;
    }


    public void setPer_square_meter(String per_square_meter){
        this.per_square_meter = per_square_meter;
    }
    public String getPer_square_meter(){
        return this.per_square_meter;
    }

    public void setPrice_max(String price_max){
        this.price_max = price_max;
    }
    public String getPrice_max(){
        return this.price_max;
    }



    public void setPrice_min(String price_min){
        this.price_min = price_min;
    }
    public String getPrice_min(){
        return this.price_min;
    }

    public void setPrice_now(String price_now){
        this.price_now = price_now;
    }
    public String getPrice_now(){
        return this.price_now;
    }

    public void setProperty_type(String property_type){
        this.property_type = property_type;
    }
    public String getProperty_type(){
        return this.property_type;
    }

    /**
     * school is a plain String, unrelated to the list stored by setSchools.
     */
    public void setSchool(String school){
        this.school = school;
    }
    public String getSchool(){
        return this.school;
    }


    public void setSchools(List<SchoolsEntity> schools){
        this.schoolss = schools;
    }
    public List<SchoolsEntity> getSchools(){
        return this.schoolss;
    }

    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return this.status;
    }

    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }

    public void setUid(String uid){
        this.uid = uid;
    }
    public String getUid(){
        return this.uid;
    }

}

/*
 * Carries one house type's room counts, areas with separate unit fields, and two price strings,
 * all stored and returned through accessors without conversion. Any arithmetic or comparison
 * requires callers to parse the text first. An area value only makes sense together with its unit
 * field.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class HouseEntity implements Serializable
{

    /**
     * Each setter stores its argument unchanged, including null and empty strings.
     */
    public void setBed_room(String bed_room){
        this.bed_room=bed_room;
    }
    /**
     * covered_area pairs with covered_area_unit, and building_area pairs with building_area_unit.
     * Because the number and its unit are set separately, updating one without the other leaves
     * the pair mismatched.
     */
    public void setCovered_area(String covered_area){
        this.covered_area=covered_area;
    }
    public void setBuilding_area(String building_area){
        this.building_area=building_area;
    }
    /**
     * foreign_currency and cny are held side by side with no conversion between them, so setting
     * one never changes the other.
     */
    public void setForeign_currency(String foreign_currency){
        this.foreign_currency=foreign_currency;
    }
    public void setCny(String cny){
        this.cny=cny;
    }
    public void setBuilding_area_unit(String building_area_unit){
        this.building_area_unit=building_area_unit;
    }
    public void setLiving_room(String living_room){
        this.living_room=living_room;
    }
    public void setWashing_room(String washing_room){
        this.washing_room=washing_room;
    }
    public void setCaseid(String caseid){
        this.caseid=caseid;
    }
    public void setCovered_area_unit(String covered_area_unit){
        this.covered_area_unit=covered_area_unit;
    }
    public void setCtime(String ctime){
        this.ctime=ctime;
    }
    public void setHouse_type_id(String house_type_id){
        this.house_type_id=house_type_id;
    }
    public void setHouse_type(String house_type){
        this.house_type=house_type;
    }
    /**
     * Each getter returns null when its setter was never called.
     */
    public String getBed_room(){
        return bed_room;
    }
    public String getCovered_area(){
        return covered_area;
    }
    public String getBuilding_area(){
        return building_area;
    }
    public String getForeign_currency(){
        return foreign_currency;
    }
    public String getCny(){
        return cny;
    }
    public String getBuilding_area_unit(){
        return building_area_unit;
    }
    public String getLiving_room(){
        return living_room;
    }
    public String getWashing_room(){
        return washing_room;
    }
    public String getCaseid(){
        return caseid;
    }
    public String getCovered_area_unit(){
        return covered_area_unit;
    }
    public String getCtime(){
        return ctime;
    }
    public String getHouse_type_id(){
        return house_type_id;
    }
    public String getHouse_type(){
        return house_type;
    }
    private String bed_room;
    private String covered_area;
    private String building_area;
    private String foreign_currency;
    private String cny;
    private String building_area_unit;
    private String living_room;
    private String washing_room;
    private String caseid;
    private String covered_area_unit;
    private String ctime;
    private String house_type_id;
    private String house_type;

}

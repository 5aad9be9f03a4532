/*
 * Holds one city's id, country id, name and status, plus two independent selection flags, isChoose
 * and isChecked.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class Cities implements Serializable{
    /**
     * Stored as a primitive, so it defaults to false and cannot hold null despite the Boolean
     * accessors.
     */
    private boolean isChoose;

    private String city_id;
    private String country_id;
    private String name;
    private String status;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Boxes the primitive, so this never returns null; isChoose() below reads the same field.
     */
    public Boolean getIsChoose() {
        return isChoose;
    }

    /**
     * Passing null unboxes into the primitive field and throws NullPointerException.
     */
    public void setIsChoose(Boolean isChoose) {
        this.isChoose = isChoose;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public Cities(){}

    /**
     * Sets only the four Strings; both selection flags start false.
     */
    public Cities(String city_id, String country_id, String name, String status) {
        this.city_id = city_id;
        this.country_id = country_id;
        this.name = name;
        this.status = status;
    }

    public void setCity_id(String city_id){
        this.city_id = city_id;
    }
    public String getCity_id(){
        return this.city_id;
    }
    public void setCountry_id(String country_id){
        this.country_id = country_id;
    }
    public String getCountry_id(){
        return this.country_id;
    }
    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return this.name;
    }
    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return this.status;
    }
}

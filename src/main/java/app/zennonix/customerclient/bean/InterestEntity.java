/*
 * Records one project of interest as strings with plain accessors. It holds the city and country,
 * each as both an id and a display name, plus a delivery time, a price range and a url. price_min
 * and price_max are set independently, so any ordering between them is left to callers.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class InterestEntity implements Serializable
{
    
    /**
     * city and city_name are set separately, so changing one leaves the other as it was. The same
     * holds for country and country_name.
     */
    public void setCity(String city){
        this.city=city;
    }
    public String getCity(){
        return city;
    }
    public void setCity_name(String city_name){
        this.city_name=city_name;
    }
    public String getCity_name(){
        return city_name;
    }
    public void setCountry(String country){
        this.country=country;
    }
    public String getCountry(){
        return country;
    }
    public void setCountry_name(String country_name){
        this.country_name=country_name;
    }
    public String getCountry_name(){
        return country_name;
    }
    public void setDelivered_time(String delivered_time){
        this.delivered_time=delivered_time;
    }
    public String getDelivered_time(){
        return delivered_time;
    }
    /**
     * Prices are text, so comparing them as strings puts "900" after "1000". Parse them to numbers
     * before any range check.
     */
    public void setPrice_max(String price_max){
        this.price_max=price_max;
    }
    public String getPrice_max(){
        return price_max;
    }
    public void setPrice_min(String price_min){
        this.price_min=price_min;
    }
    public String getPrice_min(){
        return price_min;
    }
    public void setProjectid(String projectid){
        this.projectid=projectid;
    }
    public String getProjectid(){
        return projectid;
    }
    public void setUrl(String url){
        this.url=url;
    }
    public String getUrl(){
        return url;
    }
    private String city;
    private String city_name;
    private String country;
    private String country_name;
    private String delivered_time;
    private String price_max;
    private String price_min;
    private String projectid;
    private String url;
    
    
}

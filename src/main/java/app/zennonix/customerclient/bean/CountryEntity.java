/*
 * Serializable holder pairing a country code and a city id with a display name and a header
 * string, all passed through plain setters and getters.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class CountryEntity implements Serializable {

    private String country_code;
    private String city_id;
    /**
     * header is stored independently of name; nothing here derives it from name or keeps the two
     * in step.
     */
    private String header;
    private String name;

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}

/*
 * Intended city with city_id, country_id and name, all strings with Lombok accessors.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 委托项目的意向城市
 */
@Getter
@Setter
public class Location implements Serializable {
    private String city_id;
    private String country_id;
    private String name;
}

/*
 * Service area with city, country, name and status strings, each with Lombok accessors.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 服务区域
 */
@Getter
@Setter
public class ServiceArea implements Serializable {
    private String city_id;
    private String country_id;
    private String name;
    private String country;
    private String status;
}

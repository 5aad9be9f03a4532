/*
 * Matched project record with price range, type and delivery time as strings. The imgs field holds
 * JSON array text.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 项目委托匹配到的项目
 */
@Getter
@Setter
public class MyselfEntrustProjectMatch implements Serializable {
    private String projectid;
    private String title;
    private String country;
    private String country_name;
    private String city;
    private String city_name;
    private String currency;
    private String price_min;
    private String price_max;
    private String property_type;
    private String delivered_time;
    /** JSON 数组文字，由 get_imgs 解析 */
    private String imgs;

    /**
     * Parses imgs into new ImgsEntity objects on every call. Empty text gives null, and malformed
     * text makes fastjson throw.
     */
    public List<ImgsEntity> get_imgs() {
        return StringUtils.isEmpty(imgs) ? null : JSON.parseArray(imgs, ImgsEntity.class);
    }
}

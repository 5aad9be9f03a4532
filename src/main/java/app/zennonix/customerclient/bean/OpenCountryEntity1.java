/*
 * Country option with cities and a selection flag. city_id is public and can be set directly,
 * while the other fields go through Lombok accessors.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 开通的国家及其城市（直播页用）
 */
@Getter
@Setter
public class OpenCountryEntity1 implements Serializable {
    /** 国家 id（接口沿用 city_id 这个名字） */
    public String city_id;
    private String name;
    private List<Cities> cities;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}

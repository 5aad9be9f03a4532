/*
 * Country option with its city list. The hand-written isChecked and setIsChecked hold the
 * selection flag, and Lombok covers the other fields.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 开通的国家及其城市
 */
@Getter
@Setter
public class OpenCountryEntity implements Serializable {
    private String country_id;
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

/*
 * Article category option. The hand-written isChecked and setIsChecked read and write the flag,
 * and Lombok adds accessors for term_id and name.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 文章分类
 */
@Getter
@Setter
public class ChooseType implements Serializable {
    private String term_id;
    private String name;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}

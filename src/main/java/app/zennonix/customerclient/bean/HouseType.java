/*
 * Option holder. Lombok generates getId, getBody, isChecked and setChecked.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 选项：id 为提交给服务器的值，body 为显示的文字，checked 为是否选中。
 */
@Getter
@Setter
public class HouseType implements Serializable {
    private String id;
    private String body;
    private boolean checked;

    /**
     * This hand-written setter writes the same checked flag as setChecked.
     */
    public void setIsChecked(boolean checked) {
        this.checked = checked;
    }

    public HouseType() {
    }

    public HouseType(String id, String body) {
        this.id = id;
        this.body = body;
    }
}

package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 税费：id 为名称，body 为数值
 */
@Getter
@Setter
public class Tax implements Serializable {
    private String id;
    private String body;

    public Tax() {
    }

    public Tax(String id, String body) {
        this.id = id;
        this.body = body;
    }
}

package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 成交价格区间选项
 */
@Getter
@Setter
public class TransactionPrice implements Serializable {
    private String id;
    private String body;
    private boolean checked;

    public TransactionPrice() {
    }

    public TransactionPrice(String id, String body) {
        this.id = id;
        this.body = body;
    }
}

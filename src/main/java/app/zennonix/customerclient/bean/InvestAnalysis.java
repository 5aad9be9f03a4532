/*
 * Name and value pair of strings. The two-argument constructor fills both fields, and the empty
 * constructor leaves them null.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 投资分析：key 为名称，value 为数值
 */
@Getter
@Setter
public class InvestAnalysis implements Serializable {
    private String key;
    private String value;

    public InvestAnalysis() {
    }

    public InvestAnalysis(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

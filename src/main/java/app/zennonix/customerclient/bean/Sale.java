/*
 * Carries tax3_name and tax3_stand as two plain strings with getters and setters. It implements
 * fastjson's SerializeFilter yet needs no method of its own to satisfy it.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.serializer.SerializeFilter;

public class Sale implements SerializeFilter {
    private String tax3_name;

    private String tax3_stand;

    public String getTax3_name() {
        return tax3_name;
    }

    public void setTax3_name(String tax3_name) {
        this.tax3_name = tax3_name;
    }

    public String getTax3_stand() {
        return tax3_stand;
    }

    public void setTax3_stand(String tax3_stand) {
        this.tax3_stand = tax3_stand;
    }

}

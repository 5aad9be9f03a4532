/*
 * Holds two string fields with plain accessors. It implements fastjson's SerializeFilter interface
 * but adds no filtering methods of its own.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.serializer.SerializeFilter;

public class Holding implements SerializeFilter {
    private String tax2_name;
    private String tax2_stand;

    public String getTax2_name() {
        return tax2_name;
    }

    public void setTax2_name(String tax2_name) {
        this.tax2_name = tax2_name;
    }

    public String getTax2_stand() {
        return tax2_stand;
    }

    public void setTax2_stand(String tax2_stand) {
        this.tax2_stand = tax2_stand;
    }
}

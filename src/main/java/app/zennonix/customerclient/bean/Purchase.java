/*
 * Holds one tax entry's name and standard as strings with plain accessors. It is the element type
 * of ProjectItem's public purchases list and implements fastjson's SerializeFilter interface.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.serializer.SerializeFilter;

public class Purchase implements SerializeFilter {
    private String tax1_name;
    public String getTax1_name() {
        return tax1_name;
    }
    public void setTax1_name(String tax1_name) {
        this.tax1_name = tax1_name;
    }
    public String getTax1_stand() {
        return tax1_stand;
    }
    public void setTax1_stand(String tax1_stand) {
        this.tax1_stand = tax1_stand;
    }
    private String tax1_stand;
}

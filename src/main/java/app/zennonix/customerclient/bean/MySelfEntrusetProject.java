/*
 * Project entrustment record. Its location and project fields arrive as JSON array text.
 * get_location and get_project parse that text into lists on every call, or return null when it is
 * empty.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 我的项目委托
 */
@Getter
@Setter
public class MySelfEntrusetProject implements Serializable {
    private String order_id;
    private String uid;
    private String name;
    private String phone;
    private String email;
    private String budget;
    private String buy_time;
    private String delivered_time;
    private String property;
    private String net_return;
    private String gross_return;
    private String need;
    private String ctime;
    /** JSON 数组文字，由 get_location 解析 */
    private String location;
    /** JSON 数组文字，由 get_project 解析 */
    private String project;

    /**
     * Returns a new list each call, so editing it leaves the stored text unchanged.
     */
    public List<Location> get_location() {
        return StringUtils.isEmpty(location) ? null : JSON.parseArray(location, Location.class);
    }

    /**
     * Malformed project text makes fastjson throw instead of returning null.
     */
    public List<MyselfEntrustProjectMatch> get_project() {
        return StringUtils.isEmpty(project) ? null : JSON.parseArray(project, MyselfEntrustProjectMatch.class);
    }
}

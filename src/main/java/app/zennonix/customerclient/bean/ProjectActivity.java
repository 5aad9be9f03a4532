/*
 * Project event record with place, start and end times, status and joined, all as strings with
 * Lombok accessors.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 项目活动
 */
@Getter
@Setter
public class ProjectActivity implements Serializable {
    private String activityid;
    private String uid;
    private String title;
    private String pic;
    private String info;
    private String address;
    private String province;
    private String city;
    private String start_time;
    private String end_time;
    private String status;
    private String joined;
}

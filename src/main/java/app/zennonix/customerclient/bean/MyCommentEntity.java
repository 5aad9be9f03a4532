/*
 * Agent rating record whose to_user field arrives as JSON text.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.StringUtils;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 我对经纪人的评价
 */
@Getter
@Setter
public class MyCommentEntity implements Serializable {
    private String agent_comment_id;
    private String from_uid;
    private String to_uid;
    private String content;
    private String score;
    private String comment_time;
    private String status;
    /** 被评价的经纪人，JSON 对象文字，由 get_to_user 解析 */
    private String to_user;

    /**
     * Parses to_user on every call and returns a new HouseAgent each time. Empty text gives null,
     * and malformed text makes fastjson throw.
     */
    public HouseAgent get_to_user() {
        return StringUtils.isEmpty(to_user) ? null : JSON.parseObject(to_user, HouseAgent.class);
    }
}

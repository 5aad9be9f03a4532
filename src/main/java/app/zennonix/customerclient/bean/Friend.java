/*
 * Friend summary with uid, nickname and avatar, all strings with Lombok accessors.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 添加好友后返回的好友信息
 */
@Getter
@Setter
public class Friend implements Serializable {
    private String uid;
    private String nickname;
    private String avatar;
}

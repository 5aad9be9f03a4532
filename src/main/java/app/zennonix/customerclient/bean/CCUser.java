/*
 * User holder with thirteen string fields, each with Lombok accessors. The local-only fields,
 * userName, nick and header, come after is_agent and password.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 登录用户（也是环信联系人）；userName/nick/header 只在本地用
 */
@Getter
@Setter
public class CCUser implements Serializable {
    private String uid;
    private String nickname;
    private String mobile;
    private String email;
    private String sex;
    private String avatar;
    private String province;
    private String city;
    private String is_agent;
    private String password;
    private String userName;
    private String nick;
    private String header;
}

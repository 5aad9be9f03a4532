/*
 * Expert's avatar and nickname, both strings with Lombok accessors.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 项目点评的专家
 */
@Getter
@Setter
public class ProjectCommentUser implements Serializable {
    private String avatar;
    private String nickname;
}

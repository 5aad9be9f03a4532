/*
 * Comment holder with the author's uid, nickname and avatar, the text and createtime, all strings.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 文章/回答的评论
 */
@Getter
@Setter
public class Comment implements Serializable {
    private String id;
    private String uid;
    private String nickname;
    private String avatar;
    private String content;
    private String createtime;
}

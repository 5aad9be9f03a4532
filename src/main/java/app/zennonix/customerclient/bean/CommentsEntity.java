/*
 * Serializable holder for a comment record with the fields Comments has except face_url, nickname
 * and report; each value is a String passed through its setter and getter unchanged.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class CommentsEntity implements Serializable {

    private String comment_time;
    private String score;
    /**
     * to_uid and from_uid are independent strings; the class does not check that they differ or
     * that either is set.
     */
    private String to_uid;
    private String agent_comment_id;
    private String content;
    private String from_uid;
    /**
     * status is held as opaque text, with no set of allowed values enforced here.
     */
    private String status;

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public void setAgent_comment_id(String agent_comment_id) {
        this.agent_comment_id = agent_comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getScore() {
        return score;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public String getAgent_comment_id() {
        return agent_comment_id;
    }

    public String getContent() {
        return content;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getStatus() {
        return status;
    }
}

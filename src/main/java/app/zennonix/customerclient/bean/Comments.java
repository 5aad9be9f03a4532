/*
 * Plain serializable holder for one comment record: every value, including score, status and time,
 * is kept as a String exactly as supplied, and each field has a matching setter and getter with no
 * checks or conversion.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class Comments implements Serializable {

    private String agent_comment_id;
    private String comment_time;
    private String content;
    /**
     * face_url, nickname and report have no counterparts in CommentsEntity, which otherwise
     * carries this class's fields.
     */
    private String face_url;
    private String from_uid;
    private String nickname;
    /**
     * Kept as text like every other field; callers that need a number must parse it, and nothing
     * here guards against a null or non-numeric value.
     */
    private String score;
    private String status;
    private String to_uid;
    private String report;

    public void setAgent_comment_id(String agent_comment_id) {
        this.agent_comment_id = agent_comment_id;
    }

    public String getAgent_comment_id() {
        return agent_comment_id;
    }


    public void setReport(String report) {
        this.report = report;
    }

    public String getReport() {
        return report;
    }

    /**
     * comment_time is stored as raw text, so any ordering or formatting of comments by time
     * depends on the caller's own parsing.
     */
    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getTo_uid() {
        return to_uid;
    }
}

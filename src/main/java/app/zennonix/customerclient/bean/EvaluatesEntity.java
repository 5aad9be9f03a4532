/*
 * Serializable record of one evaluation: content text, a creation time, ids for the evaluation,
 * the expert and the project, a user value, six level_ ratings and an overall rating, all kept as
 * Strings with plain setters and getters and no checks.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class EvaluatesEntity implements Serializable {

    private String content;
    private String ctime;
    private String evaluate_id;
    /**
     * expert_uid is a separate id from user; the class does not require either to be set.
     */
    private String expert_uid;
    /**
     * The level_ fields and overall share their names with EntrustProjectEntity, but nothing here
     * copies values between the two or derives overall from the levels.
     */
    private String level_continue;
    private String level_location;
    private String level_macro;
    private String level_premium;
    private String level_quality;
    private String level_security;
    private String overall;
    /**
     * projectid is the only field naming a project; this class does not check that it refers to an
     * existing EntrustProjectEntity.
     */
    private String projectid;
    /**
     * user is plain text like every other field; nothing here parses it into an object.
     */
    private String user;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setEvaluate_id(String evaluate_id) {
        this.evaluate_id = evaluate_id;
    }

    public String getEvaluate_id() {
        return evaluate_id;
    }

    public void setExpert_uid(String expert_uid) {
        this.expert_uid = expert_uid;
    }

    public String getExpert_uid() {
        return expert_uid;
    }

    public void setLevel_continue(String level_continue) {
        this.level_continue = level_continue;
    }

    public String getLevel_continue() {
        return level_continue;
    }

    public void setLevel_location(String level_location) {
        this.level_location = level_location;
    }

    public String getLevel_location() {
        return level_location;
    }

    public void setLevel_macro(String level_macro) {
        this.level_macro = level_macro;
    }

    public String getLevel_macro() {
        return level_macro;
    }

    public void setLevel_premium(String level_premium) {
        this.level_premium = level_premium;
    }

    public String getLevel_premium() {
        return level_premium;
    }

    public void setLevel_quality(String level_quality) {
        this.level_quality = level_quality;
    }

    public String getLevel_quality() {
        return level_quality;
    }

    public void setLevel_security(String level_security) {
        this.level_security = level_security;
    }

    public String getLevel_security() {
        return level_security;
    }

    public void setOverall(String overall) {
        this.overall = overall;
    }

    public String getOverall() {
        return overall;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}

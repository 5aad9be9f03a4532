/*
 * Holds one expert's review of a project as received from the server: text, time, ids, six
 * category scores and an overall mark, all kept as strings. The reviewing user arrives as a JSON
 * string in user, and get_user parses it with fastjson into a ProjectCommentUser on each call. So
 * user is the real state and _user only holds the result of the last parse.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.StringUtils;

import java.io.Serializable;

/**
 * 项目评论
 */
public class ProjectComment implements Serializable {
    private String content; // 点评方案
    private String ctime; // 时间
    private String evaluate_id; // id
    private String expert_uid; // 专家uid
    /**
     * Scores are kept as the raw strings received, so callers must parse them before any
     * arithmetic or numeric comparison.
     */
    private String level_continue; // 创新性得分
    private String level_location; // 区位性得分
    private String level_macro; // 宏观印象得分
    private String level_premium; // 持续性得分
    private String level_quality; // 人居品质得分
    private String level_security; // 经济性得分
    private String overall; // 总评
    private String projectid; // 项目id
    /**
     * JSON text of the commenting user; get_user turns it into an object, so setUser changes what
     * the next get_user returns.
     */
    private String user; // 发表评论点评用户
    private ProjectCommentUser _user;

    public ProjectCommentUser get_user() {
        // A fresh default object is made first, so the method never returns null, even when user
        // is null or empty or its parse gives null.
        _user = new ProjectCommentUser();
        if (!StringUtils.isEmpty(this.user)) {
            // Malformed JSON is not caught here, so a fastjson exception from this call reaches
            // the caller.
            ProjectCommentUser _xUser = JSON.parseObject(this.user, ProjectCommentUser.class);
            if (_xUser != null) {
                this._user = _xUser;
            }
        }
        return _user;
    }

    /**
     * A value set here lasts only until the next get_user call, which overwrites _user from the
     * user string.
     */
    public void set_user(ProjectCommentUser _user) {
        this._user = _user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCtime() {
        return this.ctime;
    }

    public void setEvaluate_id(String evaluate_id) {
        this.evaluate_id = evaluate_id;
    }

    public String getEvaluate_id() {
        return this.evaluate_id;
    }

    public void setExpert_uid(String expert_uid) {
        this.expert_uid = expert_uid;
    }

    public String getExpert_uid() {
        return this.expert_uid;
    }

    public void setLevel_continue(String level_continue) {
        this.level_continue = level_continue;
    }

    public String getLevel_continue() {
        return this.level_continue;
    }

    public void setLevel_location(String level_location) {
        this.level_location = level_location;
    }

    public String getLevel_location() {
        return this.level_location;
    }

    public void setLevel_macro(String level_macro) {
        this.level_macro = level_macro;
    }

    public String getLevel_macro() {
        return this.level_macro;
    }

    public void setLevel_premium(String level_premium) {
        this.level_premium = level_premium;
    }

    public String getLevel_premium() {
        return this.level_premium;
    }

    public void setLevel_quality(String level_quality) {
        this.level_quality = level_quality;
    }

    public String getLevel_quality() {
        return this.level_quality;
    }

    public void setLevel_security(String level_security) {
        this.level_security = level_security;
    }

    public String getLevel_security() {
        return this.level_security;
    }

    public void setOverall(String overall) {
        this.overall = overall;
    }

    public String getOverall() {
        return this.overall;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getProjectid() {
        return this.projectid;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return this.user;
    }

}

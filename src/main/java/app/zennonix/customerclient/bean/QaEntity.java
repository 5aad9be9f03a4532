/*
 * Holds one question entry as string fields with getters and setters, where reply carries JSON
 * text for the reply list. get_reply parses that text into a Reply object on demand and keeps the
 * result in _reply. setReply only stores the raw string, so the parsed form reflects a change only
 * after the next get_reply call.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.StringUtils;

import java.io.Serializable;

public class QaEntity implements Serializable{
    private String create_user_avatar;
    private String description;
    private String is_favourite;
    private String create_uid;
    private String title;
    private String view_count;
    private String question_id;
    private String is_reply;
    private String favour_num;
    private String attachment; //附件相对地址
    private String ctime;
    private String reply_num;
    private String status;

    private String reply; //回复列表
    /**
     * Assigned only inside get_reply and with no setter. It holds whatever the last get_reply call
     * produced, or null before the first call.
     */
    private Reply _reply; //回复列表实体类

    /**
     * Non-empty text is parsed with fastjson into a single Reply, and empty text yields a fresh
     * empty Reply. If parsing throws, the stack trace is printed and _reply is left unchanged. The
     * first call on malformed text therefore returns null, while a later call returns the previous
     * successful parse.
     */
    public Reply get_reply() {
        if(!StringUtils.isEmpty(reply)){
            try {
                _reply = JSON.parseObject(reply, Reply.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            _reply = new Reply();
        }

        return _reply;
    }



    /**
     * Does not touch _reply; the new text is parsed only when get_reply is next called.
     */
    public void setReply(String reply) {
        this.reply = reply;
    }
    public void setCreate_user_avatar(String create_user_avatar) {
        this.create_user_avatar = create_user_avatar;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }
    public void setCreate_uid(String create_uid) {
        this.create_uid = create_uid;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setCreate_user_nickname(String create_user_nickname) {
        this.create_user_nickname = create_user_nickname;
    }
    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
    public void setIs_reply(String is_reply) {
        this.is_reply = is_reply;
    }
    public void setFavour_num(String favour_num) {
        this.favour_num = favour_num;
    }
    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }
    public String getReply() {
        return reply;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getCreate_user_avatar() {
        return create_user_avatar;
    }
    public String getDescription() {
        return description;
    }
    public String getIs_favourite() {
        return is_favourite;
    }
    public String getCreate_uid() {
        return create_uid;
    }
    public String getTitle() {
        return title;
    }
    public String getCreate_user_nickname() {
        return create_user_nickname;
    }
    public String getQuestion_id() {
        return question_id;
    }
    public String getIs_reply() {
        return is_reply;
    }
    public String getFavour_num() {
        return favour_num;
    }
    public String getAttachment() {
        return attachment;
    }
    public String getCtime() {
        return ctime;
    }
    public String getReply_num() {
        return reply_num;
    }
    public String getView_count() {
        return view_count;
    }
    public String getStatus() {
        return status;
    }

    /**
     * Declared after the methods that use it; field order in Java does not affect
     * setCreate_user_nickname or getCreate_user_nickname.
     */
    private String create_user_nickname;


}

/*
 * Holds one reply as bound from JSON, with scalar values as Strings and two nested values,
 * answer_user and comments, kept as raw JSON text. get_answer_user and get_comments parse that
 * text with fastjson on each call, store the result in the underscore fields _answer_user and
 * _comments, and return it. Parse errors there are caught and printed rather than thrown. Only the
 * raw text has setters, so the underscore fields change only when those two getters run.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Reply implements Serializable{
    private String status;      //: ok,
    /**
     * Last value stored by get_answer_user; nothing else in this class reads it.
     */
    private AnswerUser _answer_user;
    private String answer_user;
    private String comment_num; //: 0,
    private String view_num;    //: 1,
    private String question_id; //: 0,
    private String content;     //: 补充10个字补充10个字补充10个字补充10个字,
    private String uptime;      //: 1468307224,
    private String agree_num;   //: 0,
    private String reply_id;    //: 5,
    private String ctime;       //: 1468307224,
    private String answer_uid;  //: 16304,
    private String against_num; //: 0,
    /**
     * Written by get_comments; each call replaces it with a newly built list.
     */
    private List<Comment> _comments;
    private String comments;

    private String report; //举报上线，

    private String attitude;    //attitude": "1" 对问题态度（1是支持也可无，0是不支持）,
    /**
     * Returns a non-null list in every case: with empty text or a parse error it stays empty,
     * otherwise it holds each parsed Comment, and the same list is also stored in _comments.
     */
    public List<Comment> get_comments(){
        List<Comment> list = new ArrayList<>();
        if(!StringUtils.isEmpty(comments)&&ListUtils.isEmpty(list)){
            try {
                List<Comment> list_ = JSON.parseArray(comments, Comment.class);
                if(!ListUtils.isEmpty(list_)){
                    list.addAll(list_);
                }
            }catch (Exception e){
                // Malformed comments text only prints a stack trace; the empty list built above is
                // still returned.
                e.printStackTrace();
            }
        }

        return _comments = list;
    }

    /**
     * Stores raw JSON text read later by get_comments; it is not checked here, so malformed input
     * shows up only when get_comments runs.
     */
    public void setComment(String comment) {
       comments = comment;
    }

/**
 * Empty answer_user yields a fresh AnswerUser rather than null; a parse failure leaves
 * _answer_user as it was, null if no earlier call succeeded, and returns that.
 */
public AnswerUser get_answer_user() {
    if(!StringUtils.isEmpty(answer_user)){
        try{
            _answer_user = JSON.parseObject(answer_user,AnswerUser.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }else {
        _answer_user = new AnswerUser();
    }
    return _answer_user;
}

public String getAnswer_user() {
        return answer_user;
    }

    public void setAnswer_user(String answer_user) {
        this.answer_user = answer_user;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public void setAgree_num(String agree_num) {
        this.agree_num = agree_num;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setAnswer_uid(String answer_uid) {
        this.answer_uid = answer_uid;
    }

    public void setAgainst_num(String against_num) {
        this.against_num = against_num;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getView_num() {
        return view_num;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public String getContent() {
        return content;
    }

    public String getUptime() {
        return uptime;
    }

    public String getAgree_num() {
        return agree_num;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getCtime() {
        return ctime;
    }

    public String getAnswer_uid() {
        return answer_uid;
    }

    public String getAgainst_num() {
        return against_num;
    }

    public String getAttitude() {
        return attitude;
    }

    public String getStatus() {
        return status;
    }
}

/*
 * Holds one recommended article as it comes from JSON, with every column kept as a String so
 * values pass through unchanged. Three fields, smeta, invite_users and comments, carry nested JSON
 * text. getSmeta_, getInviteUsers and getCommentInfo parse that text with fastjson on every call,
 * and return null when StringUtils.isEmpty reports the text empty. Nothing parsed is cached, so
 * each call builds fresh objects, and a setter call shows in the very next read. These parsing
 * getters catch nothing, so an exception from fastjson on malformed text reaches the caller.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Only String fields are stored, so the parsed Smeta, HouseAgent and CommentInfo objects are never
 * part of the serialized state; they are rebuilt from the text after deserialization.
 */
public class RecommendArticle implements Serializable{
    private String id;              //id,
    private String post_author;    //用户uid,
    private String post_keywords;  //文章关键词,
    private String post_source;    //来源,
    private String post_date;      //发送时间,
    private String post_content;   //文章内容,
    private String post_title;     //文章标题,
    private String post_excerpt;   //文章摘录，简介,
    private String post_status;    //发布状态,
    private String comment_status; //评论状态,
    private String post_modified;  //更新时间,
    private String post_content_filtered; //过滤后的内容,
    private String post_parent;    //post_parent,
    private String post_type;      //自定义类型,
    private String post_mime_type; //附加文件的mime_type,
    /**
     * This count, post_hits and post_like are Strings; comparing them as text orders "10" before
     * "9", so parse them to numbers before sorting or summing.
     */
    private String comment_count;  //评论数量,
    private String post_hits;      //点击数,
    private String post_like;      //点赞数,
    private String istop;          //istop,
    private String recommended;    //recommended,
    private String country;        //国家id,
    private String city;           //城市id,
    private String invite_uid;     //invite_uid,
    /**
     * Raw JSON for a single Smeta object; getSmeta returns this text untouched while getSmeta_
     * parses it.
     */
    private String smeta;          //缩略图数据,
    /**
     * Raw JSON array text; getInviteUsers turns each element into a HouseAgent.
     */
    private String invite_users;   //invite_users,
    /**
     * Raw JSON for one object, parsed by getCommentInfo into a single CommentInfo rather than a
     * list.
     */
    private String comments;       //回复信息,
    private String app_show;       //是否在APP显示(1显示)#,
    private String weight;         //权重,
    private String user_favourite; //是否收藏(0未收藏)#


    /**
     * Returns the flag text exactly as received; nothing here maps it to a boolean, so callers
     * compare strings.
     */
    public String getUser_favourite() {
        return user_favourite;
    }

    public void setUser_favourite(String user_favourite) {
        this.user_favourite = user_favourite;
    }

    /**
     * Parses smeta anew on each call; empty text gives null instead of an empty Smeta, so check
     * for null before using the result.
     */
    public Smeta getSmeta_() {
        return StringUtils.isEmpty(smeta)?null:JSON.parseObject(smeta,Smeta.class);
    }

    /**
     * Returns the unparsed text; getSmeta_ is the parsed form of the same field.
     */
    public String getSmeta() {
        return smeta;
    }

    public void setSmeta(String smeta) {
        this.smeta = smeta;
    }

    /**
     * Empty text gives null, while the text "[]" gives a list with no elements, so callers need
     * both checks before iterating.
     */
    public List<HouseAgent> getInviteUsers(){
        return StringUtils.isEmpty(invite_users)?null:JSON.parseArray(invite_users, HouseAgent.class);
    }

    public String getInvite_users() {
        return invite_users;
    }

    public void setInvite_users(String invite_users) {
        this.invite_users = invite_users;
    }

    /**
     * Builds a new CommentInfo on each call; there is no getter named after it for the raw text,
     * which is read through getComments.
     */
    public CommentInfo getCommentInfo(){
        return StringUtils.isEmpty(comments)?null:JSON.parseObject(comments,CommentInfo.class);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPost_author(String post_author) {
        this.post_author = post_author;
    }

    public String getPost_author() {
        return post_author;
    }

    public void setPost_keywords(String post_keywords) {
        this.post_keywords = post_keywords;
    }

    public String getPost_keywords() {
        return post_keywords;
    }

    public void setPost_source(String post_source) {
        this.post_source = post_source;
    }

    public String getPost_source() {
        return post_source;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public String getPost_content() {
        return post_content;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_excerpt(String post_excerpt) {
        this.post_excerpt = post_excerpt;
    }

    public String getPost_excerpt() {
        return post_excerpt;
    }

    public void setPost_status(String post_status) {
        this.post_status = post_status;
    }

    public String getPost_status() {
        return post_status;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }

    public String getComment_status() {
        return comment_status;
    }

    public void setPost_modified(String post_modified) {
        this.post_modified = post_modified;
    }

    public String getPost_modified() {
        return post_modified;
    }

    public void setPost_content_filtered(String post_content_filtered) {
        this.post_content_filtered = post_content_filtered;
    }

    public String getPost_content_filtered() {
        return post_content_filtered;
    }

    public void setPost_parent(String post_parent) {
        this.post_parent = post_parent;
    }

    public String getPost_parent() {
        return post_parent;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_mime_type(String post_mime_type) {
        this.post_mime_type = post_mime_type;
    }

    public String getPost_mime_type() {
        return post_mime_type;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setPost_hits(String post_hits) {
        this.post_hits = post_hits;
    }

    public String getPost_hits() {
        return post_hits;
    }

    public void setPost_like(String post_like) {
        this.post_like = post_like;
    }

    public String getPost_like() {
        return post_like;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getIstop() {
        return istop;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setInvite_uid(String invite_uid) {
        this.invite_uid = invite_uid;
    }

    public String getInvite_uid() {
        return invite_uid;
    }

    public void setApp_show(String app_show) {
        this.app_show = app_show;
    }

    public String getApp_show() {
        return app_show;
    }

    /**
     * Kept as a String, so ordering articles by weight needs numeric parsing: as text "10" sorts
     * before "9".
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Returns the raw JSON text that getCommentInfo parses; after setComments the next
     * getCommentInfo call reflects the new text, since nothing is cached.
     */
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}

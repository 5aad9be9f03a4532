/*
 * Carries a comment count and a comment list held as raw JSON text, which getCommentList turns
 * into Comment objects when asked.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CommentInfo implements Serializable {

    private String comment_count;
    private String comment_list;

    /**
     * Parses comment_list anew through fastjson on every call, so each call returns a fresh list;
     * it returns null, not an empty list, when StringUtils.isEmpty reports the text empty.
     */
    public List<Comment> getCommentList() {

        if(!StringUtils.isEmpty(comment_list))
            return  JSON.parseArray(comment_list,Comment.class);
        else
            return null;

    }



    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getComment_list() {

        return comment_list;
    }

    public void setComment_list(String comment_list) {
        this.comment_list = comment_list;
    }
}

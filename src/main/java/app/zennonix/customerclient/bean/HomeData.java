/*
 * Keeps the two home sections as raw JSON array strings and parses them on demand. getAdpic_ and
 * getArticlelist_ call fastjson's parseArray on every call and build a new list each time, while
 * the plain getters return the stored text unchanged.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class HomeData implements Serializable {

    /**
     * adpic : 滚动图片
     * articlelist : 推荐文章
     */
    private String adpic;
    private String articlelist;

    public List<HeaderBean> getAdpic_() {
        // Returns null rather than an empty list when StringUtils.isEmpty reports adpic as empty,
        // so callers need a null check; malformed JSON fails here when read, not when set.
        return !StringUtils.isEmpty(adpic) ? JSON.parseArray(adpic, HeaderBean.class) : null;
    }

    public String getAdpic() {
        return adpic;
    }

    public void setAdpic(String adpic) {
        this.adpic = adpic;
    }

    public List<RecommendArticle> getArticlelist_() {
        // Same pattern as getAdpic_, building RecommendArticle objects, with the same null result
        // for empty text.
        return !StringUtils.isEmpty(articlelist) ? JSON.parseArray(articlelist, RecommendArticle.class) : null;
    }

    public String getArticlelist() {
        return articlelist;
    }

    public void setArticlelist(String articlelist) {
        this.articlelist = articlelist;
    }
}

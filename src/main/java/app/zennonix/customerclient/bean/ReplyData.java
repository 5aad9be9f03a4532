/*
 * Wraps a page of replies: list holds raw JSON array text, and get_list parses it with fastjson
 * into Reply objects on each call, also storing the result in _list. share_url is a plain string
 * passed through unchanged.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyData implements Serializable{
    private String list;
    private List<Reply> _list;
   private String share_url;

    /**
     * Returns a non-null list in every case; empty text or a parse error, which is only printed,
     * leaves it empty.
     */
    public List<Reply> get_list() {
        List<Reply> list = new ArrayList<>();
        if(!StringUtils.isEmpty(this.list)&&ListUtils.isEmpty(list)){
            try {
                List<Reply> list_ = JSON.parseArray(this.list, Reply.class);
                if(!ListUtils.isEmpty(list_))list.addAll(list_);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

       return _list=list;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    /**
     * Sets _list directly, but the next get_list call overwrites it with a list parsed from list,
     * so this value does not outlive that call.
     */
    public void set_list(List<Reply> _list) {
        this._list = _list;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}

/*
 * Pairs an agent string with caselist, JSON array text of recent deals, and Lombok generates the
 * getters and setters for both. get_caselist rebuilds a TradeCase list from that text on every
 * call, so a value given to set_caselist lasts only until then.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class RecentCase implements Serializable{

    @Getter
    @Setter
    private String agent; //中介

    @Setter
    @Getter
    private String caselist; //"最近成交服务案例列表"

    private List<TradeCase> _caselist;

    public List<TradeCase> get_caselist() {
        _caselist = new ArrayList<>();
        if(!StringUtils.isEmpty(caselist)){

            // There is no catch here, so an exception fastjson throws on malformed caselist text
            // reaches the caller.
            List<TradeCase> caseEntities = JSON.parseArray(caselist, TradeCase.class);

            if(!ListUtils.isEmpty(caseEntities)){
                _caselist.addAll(caseEntities);
            }
        }
        return _caselist;
    }

    public void set_caselist(List<TradeCase> _caselist) {
        this._caselist = _caselist;
    }
}

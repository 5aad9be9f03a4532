/*
 * Holds one licence record whose fields are public, so code can read and write them directly as
 * well as through the accessors. Two fields hold JSON array text that fastjson parses on demand:
 * service_area into ServiceArea objects and license_pic into ImgsEntity objects.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Table;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The xUtils table annotation names the table BaseBean rather than after this class.
 */
@Table(name="BaseBean")
public class AgentLicence implements Serializable{

    /**
     * Fixed at 4; changing it makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 0x0004L;
    /**
     * 认证ID
     */
    public String license_id;
    /**
     * 用户ID
     */
    public String uid;
    /**
     * 身份证
     */
    public String card_id;
    /**
     * 签发日期
     */
    public String issue_time;
    /**
     * 生效日期
     */
    public String valid_time;
    /**
     * 证书图片
     */
    public String license_pic;
    /**
     * 认证说明
     */
    public String explain;
    public List<ImgsEntity> _license_pic ;
    public String type;
    public String license_type;
    public String service_area;
    /**
     * 认证状态
     */
    public String status;

    /**
     * Builds a new list on each call and stores it in _service_area, returning an empty list when
     * service_area is empty. Parse errors from fastjson are not caught and reach the caller.
     */
    public List<ServiceArea> get_service_area() {
        _service_area = new ArrayList<>() ;
        if(!StringUtils.isEmpty(service_area)){
            List<ServiceArea> teMeTags = JSON.parseArray(service_area, ServiceArea.class);
            if (!ListUtils.isEmpty(teMeTags)) {
                _service_area.addAll(teMeTags);
            }
        }
        return _service_area;
    }

    public List<ServiceArea> _service_area ;

    /**
     * Unlike get_service_area, _license_pic is replaced only when license_pic has text; with empty
     * text the previous value is returned unchanged, which is null on a new object where nothing
     * was assigned to the public field.
     */
    public List<ImgsEntity> get_license_pic() {
        if(!StringUtils.isEmpty(license_pic)){
            _license_pic = new ArrayList<>();
            List<ImgsEntity> teMeTags = JSON.parseArray(license_pic, ImgsEntity.class);
            if (!ListUtils.isEmpty(teMeTags)) {
                _license_pic.addAll(teMeTags);
            }
        }

        return _license_pic;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    public String getLicense_id() {
        return license_id;
    }

    public void setLicense_id(String license_id) {
        this.license_id = license_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getIssue_time() {
        return issue_time;
    }

    public void setIssue_time(String issue_time) {
        this.issue_time = issue_time;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public String getLicense_pic() {
        return license_pic;
    }

    /**
     * Leaves _license_pic as it is; the new text is parsed at the next get_license_pic call, and
     * if the text is empty the earlier list is still returned.
     */
    public void setLicense_pic(String license_pic) {
        this.license_pic = license_pic;


    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLicense_type() {
        return license_type;
    }

    public void setLicense_type(String license_type) {
        this.license_type = license_type;
    }

    public String getService_area() {
        return service_area;
    }

    public void setService_area(String service_area) {
        this.service_area = service_area;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Describes one picture as five strings: picid, picname, url, and a type plus target_id that link
 * it to another record. Each has a plain getter and setter.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class ImgsEntity implements Serializable
{
    
    public void setPicname(String picname){
        this.picname=picname;
    }
    public void setTarget_id(String target_id){
        this.target_id=target_id;
    }
    public void setType(String type){
        this.type=type;
    }
    public void setPicid(String picid){
        this.picid=picid;
    }
    /**
     * The url is stored exactly as given; no parsing or encoding happens here.
     */
    public void setUrl(String url){
        this.url=url;
    }
    public String getPicname(){
        return picname;
    }
    public String getTarget_id(){
        return target_id;
    }
    public String getType(){
        return type;
    }
    public String getPicid(){
        return picid;
    }
    public String getUrl(){
        return url;
    }
    private String picname;
    private String target_id;
    private String type;
    private String picid;
    private String url;
    
    
}

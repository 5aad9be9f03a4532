/*
 * Holds one message record: its id, recipient uid, type, text, creation time, read flag and two
 * push error fields. All are strings passed unchanged through getters and setters.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class Message implements Serializable
{

    
    /**
     * is_read is a String, not a boolean, so any read check on it is a text comparison.
     */
    public void setIs_read(String is_read){
        this.is_read=is_read;
    }
    public void setMsg_info(String msg_info){
        this.msg_info=msg_info;
    }
    public void setTo_uid(String to_uid){
        this.to_uid=to_uid;
    }
    public void setCtime(String ctime){
        this.ctime=ctime;
    }
    public void setMsg_type(String msg_type){
        this.msg_type=msg_type;
    }
    public void setMsgid(String msgid){
        this.msgid=msgid;
    }
    /**
     * jpush_errcode and jpush_errmsg are independent strings; setting one leaves the other
     * unchanged, so both must be updated together to stay consistent.
     */
    public void setJpush_errcode(String jpush_errcode){
        this.jpush_errcode=jpush_errcode;
    }
    public void setJpush_errmsg(String jpush_errmsg){
        this.jpush_errmsg=jpush_errmsg;
    }
    public String getIs_read(){
        return is_read;
    }
    public String getMsg_info(){
        return msg_info;
    }
    public String getTo_uid(){
        return to_uid;
    }
    public String getCtime(){
        return ctime;
    }
    public String getMsg_type(){
        return msg_type;
    }
    public String getMsgid(){
        return msgid;
    }
    public String getJpush_errcode(){
        return jpush_errcode;
    }
    public String getJpush_errmsg(){
        return jpush_errmsg;
    }
    /**
     * Every field starts as null until its setter runs.
     */
    private String is_read;
    private String msg_info;
    private String to_uid;
    private String ctime;
    private String msg_type;
    private String msgid;
    private String jpush_errcode;
    private String jpush_errmsg;
    
}

/*
 * Holds one service language entry as three plain strings, agent_uid, service_lang_id and
 * language, with setters and getters and no checks. Service_language carries the same three fields
 * under the same names.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class ServiceLanguage implements Serializable{
    private String agent_uid;
    private String service_lang_id;
    private String language;

    public void setAgent_uid(String agent_uid) {
        this.agent_uid = agent_uid;
    }

    public void setService_lang_id(String service_lang_id) {
        this.service_lang_id = service_lang_id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAgent_uid() {
        return agent_uid;
    }

    public String getService_lang_id() {
        return service_lang_id;
    }

    public String getLanguage() {
        return language;
    }
}

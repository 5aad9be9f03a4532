/*
 * Holds the same three strings as ServiceLanguage, agent_uid, language and service_lang_id, each
 * with a getter and setter and no validation. As every field is a String, an instance can be
 * written through Java serialization as is.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class Service_language implements Serializable {

  private String agent_uid;

  private String language;

  private String service_lang_id;

  public String getAgent_uid() {
    return agent_uid;
  }

  public void setAgent_uid(String agent_uid) {
    this.agent_uid = agent_uid;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getService_lang_id() {
    return service_lang_id;
  }

  public void setService_lang_id(String service_lang_id) {
    this.service_lang_id = service_lang_id;
  }
}

/*
 * Holds one school entry as five plain strings, each with a setter and getter and no checks. Since
 * every field is a String, an instance can go through Java serialization as is.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class SchoolsEntity implements Serializable{
  private String caseid;
  private String csid;
  private String school_name;
  private String school_type;
  /**
   * Stored as text, so ranking schools by score needs numeric parsing first: as strings "9.5"
   * sorts after "10".
   */
  private String score;

  public void setScore(String score) {
    this.score = score;
  }

  public void setCsid(String csid) {
    this.csid = csid;
  }

  public void setCaseid(String caseid) {
    this.caseid = caseid;
  }

  public void setSchool_type(String school_type) {
    this.school_type = school_type;
  }

  public void setSchool_name(String school_name) {
    this.school_name = school_name;
  }

  public String getScore() {
    return score;
  }

  public String getCsid() {
    return csid;
  }

  public String getCaseid() {
    return caseid;
  }

  public String getSchool_type() {
    return school_type;
  }

  public String getSchool_name() {
    return school_name;
  }
}

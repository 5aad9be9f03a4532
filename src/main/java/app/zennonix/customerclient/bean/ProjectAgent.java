/*
 * Project contact with name, tel and cityname, all strings with Lombok accessors.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 项目联系人
 */
@Getter
@Setter
public class ProjectAgent implements Serializable {
    private String name;
    private String tel;
    private String cityname;
}

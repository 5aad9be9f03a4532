/*
 * Holds a single house_type string, the element type that ActivityProjects parses its house_type
 * JSON array into.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class ActivityHouseType implements Serializable {

	private String house_type;

	public void setHouse_type(String house_type) {
		this.house_type = house_type;
	}

	public String getHouse_type() {
		return this.house_type;
	}

}

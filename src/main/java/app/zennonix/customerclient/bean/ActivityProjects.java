/*
 * Holds one project entry of an activity, as parsed by ActivityEntity.get_projects. It has flat
 * string fields and a house_type JSON array that get_house_type turns into ActivityHouseType
 * objects. The string holds the state, and the typed list is rebuilt from it on each call.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityProjects implements Serializable {

	private String city;

	private String city_name;

	private String country;

	private String country_name;

	private String delivered_time;

	private String price_max;

	private String price_min;

	private String projectid;

	private String property_type;

	private String url;

	/**
	 * Derived from house_type. A list passed to set_house_type lasts only until the next
	 * get_house_type call.
	 */
	private List<ActivityHouseType> _house_type;

	public List<ActivityHouseType> get_house_type() {
		// A new list is made on each call, so repeated calls never duplicate entries. For example
		// house_type = [{"house_type":"A"},{"house_type":"B"}] gives two ActivityHouseType objects
		// returning "A" and "B". Empty or malformed text gives an empty list, never null.
		_house_type = new ArrayList<>();
		if (!StringUtils.isEmpty(house_type)) {
			try {
				List<ActivityHouseType> data = JSON.parseArray(house_type,
						ActivityHouseType.class);
				if (!ListUtils.isEmpty(data)) {
					_house_type.addAll(data);
				}
			} catch (Exception e) {
				// Errors are printed and dropped, so bad house_type text looks the same as none.
				e.printStackTrace();
			}
		}
		return _house_type;
	}

	public void set_house_type(List<ActivityHouseType> _house_type) {
		this._house_type = _house_type;
	}

	/**
	 * Returns the raw JSON text; get_house_type gives the parsed form.
	 */
	public String getHouse_type() {
		return house_type;
	}

	public void setHouse_type(String house_type) {
		this.house_type = house_type;
	}

	private String house_type;

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_name() {
		return this.city_name;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	public String getCountry_name() {
		return this.country_name;
	}

	public void setDelivered_time(String delivered_time) {
		this.delivered_time = delivered_time;
	}

	public String getDelivered_time() {
		return this.delivered_time;
	}

	public void setPrice_max(String price_max) {
		this.price_max = price_max;
	}

	public String getPrice_max() {
		return this.price_max;
	}

	public void setPrice_min(String price_min) {
		this.price_min = price_min;
	}

	public String getPrice_min() {
		return this.price_min;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getProjectid() {
		return this.projectid;
	}

	public void setProperty_type(String property_type) {
		this.property_type = property_type;
	}

	public String getProperty_type() {
		return this.property_type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

}

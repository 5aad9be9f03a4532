/*
 * Holds one activity as flat string fields, which fastjson fills through the setters, and turns
 * the JSON text in projects into ActivityProjects objects when asked. get_projects parses projects
 * afresh on each call, so the string field holds the state and the list is only a derived view of
 * it.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding or
 * removing a member makes earlier serialized copies fail to load.
 */
public class ActivityEntity implements Serializable {

	private String activityid;
	private String address;
	private String city;
	private String end_time;
	private String info;
	private String joined;
	private String pic;
	private String province;
	private String start_time;
	private String status;
	private String title;
	private String uid;
	/**
	 * JSON array text, and the only input that get_projects parses.
	 */
	private String projects;

	public List<ActivityProjects> get_projects() {
		// A new list is made on every call, so a list given to set_projects is replaced and each
		// caller gets its own list. Empty, unparsable or empty-array text yields an empty list,
		// never null. For example projects = [{"projectid":"7"}] gives one ActivityProjects whose
		// getProjectid() returns "7".
		_projects = new ArrayList<>();
		if (!StringUtils.isEmpty(projects)) {
			try {
				List<ActivityProjects> data = JSON.parseArray(projects,
						ActivityProjects.class);
				if (!ListUtils.isEmpty(data)) {
					_projects.addAll(data);
				}
			} catch (Exception e) {
				// Parse failures are printed and swallowed, so a caller cannot tell bad JSON from
				// having no projects.
				e.printStackTrace();
			}
		}
		return _projects;
	}

	public void set_projects(List<ActivityProjects> _projects) {
		this._projects = _projects;
	}

	private List<ActivityProjects> _projects;

	public String getProjects() {
		return projects;
	}

	public void setProjects(String projects) {
		this.projects = projects;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public String getActivityid() {
		return this.activityid;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return this.address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return this.city;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getEnd_time() {
		return this.end_time;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getInfo() {
		return this.info;
	}

	public void setJoined(String joined) {
		this.joined = joined;
	}

	public String getJoined() {
		return this.joined;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic() {
		return this.pic;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvince() {
		return this.province;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getStart_time() {
		return this.start_time;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return this.uid;
	}

}

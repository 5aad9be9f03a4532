/*
 * Wraps a server response whose activity and project lists arrive as JSON array strings. The
 * string fields are the stored state, and getActivitiess and getProjectss each parse their string
 * afresh with fastjson into a new list on every call.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目数据 1. 活动 2. 项目
 */
public class ProjectData implements Serializable {
    private List<ProjectActivity> activitiess; // 活动列表 (非接口返回)
    private List<ProjectItem> projectss; // 项目列表 （非接口返回）
    private String activities; // 活动
    private String projects; // 项目

    public List<ProjectActivity> getActivitiess() {
        // Rebuilt on every call, so a list passed to setActivitiess is replaced, and edits to a
        // returned list are not kept.
        activitiess = new ArrayList<ProjectActivity>();
        try {
            if (!StringUtils.isEmpty(this.activities)) {
                List<ProjectActivity> tmp = JSON.parseArray(this.activities, ProjectActivity.class);
                if (!ListUtils.isEmpty(tmp)) {
                    this.activitiess.addAll(tmp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activitiess;
    }

    public void setActivitiess(List<ProjectActivity> activitiess) {
        this.activitiess = activitiess;
    }

    public List<ProjectItem> getProjectss() {
        // Same rebuild-and-swallow pattern as getActivitiess, driven by the projects string.
        projectss = new ArrayList<ProjectItem>();
        try {
            if (!StringUtils.isEmpty(this.projects)) {
                List<ProjectItem> tmp = JSON.parseArray(this.projects, ProjectItem.class);
                if (!ListUtils.isEmpty(tmp)) {
                    this.projectss.addAll(tmp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return projectss;
    }

    public void setProjectss(List<ProjectItem> projectss) {
        this.projectss = projectss;
    }

    public String getActivities() {
        return this.activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public String getProjects() {
        return this.projects;
    }

    public void setProjects(String projects) {
        this.projects = projects;
    }

}

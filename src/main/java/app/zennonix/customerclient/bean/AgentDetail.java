/*
 * Holds agent detail as JSON text fields and parses them when asked: agent_info into one
 * HouseAgent, comment into a Comments list and cases into a CaseEntity list. The list getters
 * rebuild from text on each call, while getAgentinfo keeps its last good result, so the two kinds
 * behave differently on bad input.
 */
package app.zennonix.customerclient.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.util.ListUtils;
import com.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AgentDetail implements Serializable {
	public String getCase_count() {
		return case_count;
	}

	public void setCase_count(String case_count) {
		this.case_count = case_count;
	}

	/**
	 * These fields are public, so code can bypass the setters. The get_ methods and getAgentinfo
	 * still parse only the text fields comment, cases and agent_info.
	 */
	public String case_count;
	public HouseAgent agentinfo;
	public String comment;
	public String cases;

	public HouseAgent getAgentinfo() {
		// Unlike the list getters, nothing is reset first. If agent_info is empty, unparsable or
		// parses to null, the stored agentinfo is returned. That value may come from setAgentinfo
		// or be null.
		if (!StringUtils.isEmpty(agent_info)) {
			try {
				HouseAgent data = JSONObject.parseObject(agent_info,
						HouseAgent.class);
				if (data != null) {
				 this.agentinfo=data;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return agentinfo;
	}

	public void setAgentinfo(HouseAgent agentinfo) {
		this.agentinfo = agentinfo;
	}

	public String getAgent_info() {
		return agent_info;
	}

	public void setAgent_info(String agent_info) {
		this.agent_info = agent_info;
	}

	private String agent_info;

	public List<Comments> get_comment() {
		// A fresh list is built from the comment text on each call; parse failures leave it empty.
		_comment = new ArrayList<>();
		if (!StringUtils.isEmpty(comment)) {
			try {
				List<Comments> data = JSON.parseArray(comment, Comments.class);
				if (!ListUtils.isEmpty(data)) {
					_comment.addAll(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _comment;
	}

	public void set_comment(List<Comments> _comment) {
		this._comment = _comment;
	}

	public List<Comments> _comment;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCases() {
		return cases;
	}

	public void setCases(String cases) {
		this.cases = cases;
	}

	public List<CaseEntity> _cases;

	public List<CaseEntity> get_cases() {
		// The same rule applies to cases: any list given to set_cases is replaced here.
		_cases = new ArrayList<>();
		if (!StringUtils.isEmpty(cases)) {
			try {
				List<CaseEntity> data = JSON.parseArray(cases,
						CaseEntity.class);
				if (!ListUtils.isEmpty(data)) {
					_cases.addAll(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _cases;
	}

	public void set_cases(List<CaseEntity> _cases) {
		this._cases = _cases;
	}

}

/*
 * Loads the comments of one project and shows them in a list, or an empty view when there are
 * none. processLogic registers on EventBus and asks ProjectEngine for the comments of the project
 * id passed in the arguments; the reply comes back through onEventMainThread with this class's
 * request code. A successful non-empty reply fills the adapter and shows the list.
 */
package app.zennonix.customerclient.activity.subpage.project;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.ProjectCommAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.ProjectComment;
import app.zennonix.customerclient.engine.ProjectEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.view.common.LinearLayoutForListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;

public class ProjectDetailComment extends BaseSubFragment{
	
	private LinearLayoutForListView lv_project_conment;
	private ArrayList<ProjectComment> projectCommentArrayList;//评价集合
	private ProjectCommAdapter projectCommAdapter;
	
	/**
	 * Replies are matched by this code together with ProjectEngine.TAG.
	 */
	public static int  requestCode = 100032;
	private RelativeLayout empty_re;
	private TextView empty_tv;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View messageLayout = inflater.inflate(R.layout.page_project_pingjia,
				container, false);
		return messageLayout;
	}

	@Override
	protected void findViewById(View view) {
		lv_project_conment = (LinearLayoutForListView)view.findViewById(R.id.lv_house_conment);
		empty_re = (RelativeLayout)view.findViewById(R.id.empty_re);
		empty_tv = (TextView)view.findViewById(R.id.empty_tv);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
		empty_tv.setText("暂无项目评价");
		
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		// The adapter is created once and reused, so a repeated processLogic only refreshes its
		// data.
		if (projectCommAdapter == null) {
			projectCommAdapter = new ProjectCommAdapter(mActivity);
		}
		initData(requestCode);

	}
	
	private void initData(int requestCode) {
		mActivity.showLoadingDialog("正在加载...");
		// Requires arguments holding "projectid", which ProjectDetail supplies when it creates
		// this tab.
		String projectid = (String) getArguments().getSerializable("projectid");
		ProjectEngine.getInstance().getProjectEvaluates(mActivity,requestCode, CCApp.getInstance().currentUser.getUid(), projectid);
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		int i = event.getRequestCode();
		// The loading dialog opened in initData is closed for any reply with this code, success or
		// not.
		if(i==requestCode && event.getType().equals(ProjectEngine.TAG)){//项目评价
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			// On failure or an empty list the empty view appears with the text set in processLogic.
			if (success && !ListUtils.isEmpty((ArrayList<ProjectComment>) event.getBundle().getSerializable("projectCommentArrayList"))) {
				empty_re.setVisibility(View.GONE);
				lv_project_conment.setVisibility(View.VISIBLE);
				// The list is read a second time from the bundle after the emptiness check and
				// handed to the adapter before it is set on the list view.
				projectCommentArrayList = (ArrayList<ProjectComment>)event.getBundle().getSerializable("projectCommentArrayList");
				
				projectCommAdapter.resetData(projectCommentArrayList);
				lv_project_conment.setAdapter(projectCommAdapter);
				
			}else {
				//没有数据
				empty_re.setVisibility(View.VISIBLE);
				lv_project_conment.setVisibility(View.GONE);
			}
		}
	}

}

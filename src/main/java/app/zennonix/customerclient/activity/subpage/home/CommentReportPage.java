/*
 * Shows a report form whose commit button shows a success toast and goes back without sending any
 * request. The back button only goes back, and both buttons share the onClick dispatch set in
 * setListener.
 */
package app.zennonix.customerclient.activity.subpage.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zennonix.customerclient.activity.base.BaseSubFragment;

import com.wawj.app.customer.R;

/**
 * 举报评论页面
 */
public class CommentReportPage extends BaseSubFragment{
   
	private View title_commit;
	private View title_back_img;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.page_report, container, false);
	}

	@Override
	protected void findViewById(View view) {
		title_commit = view.findViewById(R.id.title_commit);
		title_back_img = view.findViewById(R.id.title_back_img);
	}

	@Override
	public void onClick(View view) {
		 switch(view.getId()){
		 case R.id.title_back_img:
			 popBackStack();
			 break;
		 case R.id.title_commit:
			 mActivity.showToast("举报成功");
			 popBackStack();
			 break;
		 }
	}

	@Override
	protected void setListener() {
		title_commit .setOnClickListener(this);
		title_back_img.setOnClickListener(this);
	}

	/**
	 * Nothing is loaded or registered for this page.
	 */
	@Override
	protected void processLogic() {
		
	}
}

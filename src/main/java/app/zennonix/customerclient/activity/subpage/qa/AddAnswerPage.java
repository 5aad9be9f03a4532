/*
 * Lets the current user type an answer to one question and submit it. processLogic registers the
 * page on the EventBus and reads the question id from the arguments. A commit click sends the
 * text, the question id and the current user id through QaEngine, tagged with requestCode.
 * onEventMainThread then takes the matching result: on success it returns to the previous page,
 * and on failure it shows a toast.
 */
package app.zennonix.customerclient.activity.subpage.qa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.QaEntity;
import app.zennonix.customerclient.engine.QaEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.wawj.app.customer.R;

/**
 * 功能：回答问题
 */
public class AddAnswerPage extends BaseSubFragment{
	public final static String TAG = "AddAnswerPage";

	/**
	 * Tags the submit request so that onEventMainThread reacts only to the result meant for this
	 * page. It is static, so every instance shares the same code.
	 */
	public static int requestCode = 10036;
	
	private TextView title_commit;
	private TextView text_sum_tv;
	private View title_back_img;
	private EditText addition_et;
	private QaEntity qaEntity;
	private String question_id;
	
	
   /**
    * 字数限制条
    */
   private int num = 200;
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View myconment = inflater.inflate(R.layout.page_addaswer, container, false);
		return myconment;
	}

	@Override
	protected void findViewById(View view) {
		title_commit = (TextView) view.findViewById(R.id.title_commit);
		text_sum_tv = (TextView) view.findViewById(R.id.text_sum_tv);
		title_back_img = view.findViewById(R.id.title_back_img);
		addition_et = (EditText) view.findViewById(R.id.addition_et);
	}

	 @Override
     public void onClick(View view) {
		 switch (view.getId()) {
		case R.id.title_back_img:
			//关闭输入法
			mActivity.colseSoftInputMethod(view);
			popBackStack();
			break;
		case R.id.title_commit:
			//关闭输入法
			mActivity.colseSoftInputMethod(view);
			String content = addition_et.getText().toString();
			// Only an empty string is refused here. Text made only of spaces passes
			// TextUtils.isEmpty and is sent as it is.
			if (TextUtils.isEmpty(content)) {
				showToast("提交内容不能为空");
			}else {
				//发送数据
				QaEngine.getInstance().replyQuestion(mActivity, requestCode, question_id,CCApp.getInstance().getCurrentUser().getUid(), content);
			}
			
			break;
		
		default:
			break;
		}
	 }

	@Override
	protected void setListener() {
		title_back_img.setOnClickListener(this);
		title_commit.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
         // The check keeps a second processLogic call from registering the same page twice.
         if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		 }
         
        // Without arguments question_id stays null and is still passed to replyQuestion on submit.
        Bundle argumebts = getArguments();
        if (argumebts != null) {
        	question_id = argumebts.getString("question_id");
		}
		
     
	}
	
	/**************************************** EventBus接收事件方法 ******************************/

	/***
	 * ****************************************** EventBus接收事件 *************************************************
	 *
	 * {@link CCConstants}
	 */
	@Override
	public void onEventMainThread(EventMessage event) {
		int code = event.getRequestCode();
		
		// Both the request code and the QaEngine type must match, so events from other senders
		// that carry the same code are ignored.
		if(code ==requestCode && event.getType().equals(QaEngine.TAG)) {
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				 //跳转
				Bundle bundle = new Bundle();
				bundle.putBoolean("add_success", true);
				// The add_success flag goes back to the previous page through popBackStack. The
				// refresh event posted next lets the waiting-question list reload.
				popBackStack(bundle, true);
				//发送更新事件
				EventBus.getDefault().post(new EventMessage(CCConstants.refresh_watingquest_requestCode,AddAnswerPage.TAG,null));
				
			}else {
				//失败
				showToast("请勿重复提交");
			}
		}
	}
	

}

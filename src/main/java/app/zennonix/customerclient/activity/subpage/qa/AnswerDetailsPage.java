/*
 * Shows one answer (a Reply) to a question (a QaEntity), which arrive as serialized arguments. The
 * user can agree with it or oppose it, report it, or append to it if they wrote it. processLogic
 * registers on the EventBus, reads both objects and calls fillData to set up the views. Agree and
 * oppose clicks send an attitude change through QaEngine under their own request codes and show a
 * loading dialog. onEventMainThread matches each result by its code and updates the buttons, the
 * count and the cached reply. For agree changes it also posts magree_requestCode so other pages
 * can sync.
 */
package app.zennonix.customerclient.activity.subpage.qa;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.ReportPage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.QaEntity;
import app.zennonix.customerclient.bean.Reply;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.QaEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

/**
 * 功能：回答
 */
public class AnswerDetailsPage extends BaseSubFragment{
	public static String TAG = "AnswerDetailsPage";

	public static int requestCode = 38;
	
	/**
	 * Request code of the event this page posts after an agree or cancel-agree succeeds. The event
	 * carries reply_id and the new attitude.
	 */
	public static int magree_requestCode = 10087;
	
	
	private View title_back_img;
	
	
	private TextView change_answer_tv;//我的追加回答
	
	
	private TextView report_tv;//举报
	
	
	/**
	 * 回答问题
	 */
	private TextView a_q_tv;
	
	
	/**
	 * 回答人名字
	 */
	private TextView aswer_name_tv;
	
	
	/**
	 * 从业年限
	 */
	
	private TextView service_year_tv;
	
	
	/**
	 *成功案例
	 */
	private TextView success_case_tv;
	
	
	/**
	 * 服务地点
	 */
	private TextView s_area_tv;
	
	
	/**
	 * 头像
	 */
	private ImageView person_tv_img;
	
	
	
	
	/**
	 * 回答
	 */
	private TextView tv_content_de;
	
	
	/**
	 *回答时间
	 */
	private TextView answer_time_tv;
	
	
	private QaEntity qaEntity;
	
	/**
	 * Cached answer whose attitude field is rewritten after each successful change, so the next
	 * click picks the right request.
	 */
	private Reply reply;
	

	private TextView tv_against;
	
	private TextView tv_agree;
	
	private TextView tv_fav;//赞的个数
	
	/**
	 * Built on the first blocked agree click and reused after that.
	 */
	private AlertDialog logoutDialog;
	
	/**
	 * Built on the first blocked oppose click and reused after that.
	 */
	private AlertDialog mlogoutDialog;
	
	private int agree_requestCode = 10060;
	
	/**
	 * Sent with both agree and cancel-agree requests. onEventMainThread tells the two apart by
	 * type.
	 */
	private int disagree_requestCode = 10061;
	
	/**
	 * Sent with both oppose and cancel-oppose requests.
	 */
	private int against_requestCode = 10062;
	
	
	private int disagainst_requestCode = 10063;
	
	/**
	 * Attitude code of the request in flight: 1 agree, 2 oppose, 3 cancel agree, 4 cancel oppose.
	 * onEventMainThread reads it to learn which change succeeded, so it must be set before the
	 * request is sent.
	 */
	private String type;
	
	/**
	 * Agree count as text. fillData takes it from the reply, and it is stepped by one on each
	 * successful agree or cancel.
	 */
	private String agree_num;
	
	private String agree_num1;
	
	
	private LinearLayout ll_agree;
	
	private LinearLayout ll_against;
	
	private LinearLayout ll_answer_desc;
	
	private LinearLayout ll_answer_service;
	
	private TextView tv_agent_icon;
	

	
	private String  attitude;
	
	private String num;
	
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View myconment = inflater.inflate(R.layout.page_a_details, container, false);
		return myconment;
	}

	@Override
	protected void findViewById(View view) {
		title_back_img = view.findViewById(R.id.title_back_img);
		tv_against = (TextView) view.findViewById(R.id.tv_against);
		tv_agree = (TextView) view.findViewById(R.id.tv_agree);
		report_tv = (TextView) view.findViewById(R.id.report_tv);
		change_answer_tv = (TextView) view.findViewById(R.id.change_answer_tv);
		title_back_img = view.findViewById(R.id.title_back_img);
		a_q_tv = (TextView) view.findViewById(R.id.a_q_tv);
		aswer_name_tv = (TextView) view.findViewById(R.id.aswer_name_tv);
		service_year_tv = (TextView) view.findViewById(R.id.service_year_tv);
		success_case_tv = (TextView) view.findViewById(R.id.success_case_tv);
		s_area_tv = (TextView) view.findViewById(R.id.s_area_tv);
		tv_content_de = (TextView) view.findViewById(R.id.tv_content_de);
		answer_time_tv = (TextView) view.findViewById(R.id.answer_time_tv);
		tv_fav = (TextView) view.findViewById(R.id.tv_fav);
		person_tv_img =  (ImageView) view.findViewById(R.id.person_tv_img);
		ll_agree = (LinearLayout) view.findViewById(R.id.ll_agree);
		ll_against = (LinearLayout) view.findViewById(R.id.ll_against);
		ll_answer_desc = (LinearLayout) view.findViewById(R.id.ll_answer_desc);
		ll_answer_service = (LinearLayout) view.findViewById(R.id.ll_answer_service);
		tv_agent_icon = (TextView) view.findViewById(R.id.tv_agent_icon);
		
	}

	 @Override
     public void onClick(View view) {
		 switch (view.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;
		
		// Passes the question id to SupplementaryAnswer. The appended text comes back through
		// onFragmentResult.
		case R.id.change_answer_tv://我要追加回答
			Bundle bundle = new Bundle();
			bundle.putString("question_id", qaEntity.getQuestion_id());
			mActivity.changeSubFragment(this, mActivity.fragment_content_id, SupplementaryAnswer.class.getName(), bundle);
			break;
		case R.id.report_tv:
			// Opens ReportPage for this answer, with the reply id as target_id.
			Bundle mbundle = new Bundle();
			mbundle.putString("target_id", reply.getReply_id());
			mbundle.putString("type", "7");
			mbundle.putString("action", "1");
			mActivity.changeSubFragment(this, R.id.sub_page_container, ReportPage.class.getName(), mbundle);
			break;
		case R.id.ll_agree: {
            //是否登陆
   			if(StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())){
   				CCApp.getInstance().showNeedLoginDialog(mActivity,mActivity.getFragment(QAPage.class.getName()));
   				break;
   			}

			// An answer the user opposed must first have that cancelled, so the agree click only
			// shows a reminder and stops.
			if ("2".equals(reply.getAttitude())){
				if (logoutDialog == null) {
					logoutDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示","你已经反对此信息，请取消反对", "OK", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (logoutDialog != null && logoutDialog.isShowing()) {
									logoutDialog.dismiss();
								}

							}
					});
				}
				logoutDialog.show();
				break;
			}
			String attitude = reply.getAttitude();
			// Any attitude but "1" ("-1", "3", "4" or none) counts as neutral and becomes an agree
			// request. "1" becomes a cancel request.
			if(!"1".equals(attitude)){
				type = "1";
			}else if ("1".equals(attitude)) {
				type = "3";//取消赞同
			}

			// The loading dialog stays up until onEventMainThread gets the result.
			mActivity.showLoadingDialog("请求中..");
			QaEngine.getInstance().addReplyAttitude(mActivity, disagree_requestCode, reply.getReply_id(),CCApp.getInstance().getCurrentUser().getUid(), type);
			break;
		}
		
		case R.id.ll_against: {
			 //是否登陆
 			if(StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())){
 				CCApp.getInstance().showNeedLoginDialog(mActivity,mActivity.getFragment(QAPage.class.getName()));
 				break;
 			}
			// Mirror of the agree case: an answer the user agreed with must be un-agreed before it
			// can be opposed.
			if ("1".equals(reply.getAttitude())){
				if (mlogoutDialog == null) {
					mlogoutDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示","你已经赞同此信息，请取消赞同", "OK", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mlogoutDialog != null && mlogoutDialog.isShowing()) {
									mlogoutDialog.dismiss();
								}
							}
					});
				}
				mlogoutDialog.show();
				break;
			}
			String attitude = reply.getAttitude();
			// Any attitude but "2" ("1" was refused above) becomes an oppose request ("2"). "2"
			// becomes a cancel request ("4").
			if(!"2".equals(attitude)){
				type = "2";
			}else if ("2".equals(reply.getAttitude())) {
				type = "4";//取消反对
			}
			mActivity.showLoadingDialog("请求中..");
			QaEngine.getInstance().addReplyAttitude(mActivity, against_requestCode, reply.getReply_id(),CCApp.getInstance().getCurrentUser().getUid(), type);
			break;
		}
		}

	 }

	@Override
	protected void setListener() {
		title_back_img.setOnClickListener(this);
		ll_against.setOnClickListener(this);
		ll_agree.setOnClickListener(this);
		change_answer_tv.setOnClickListener(this);
		report_tv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
         if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		 }
        Bundle bundle = getArguments();
		// Without arguments qaEntity and reply stay null and fillData never runs, so the views
		// keep their layout defaults.
		if (bundle != null) {
			qaEntity = (QaEntity) bundle.getSerializable("qaEntity");
			reply = (Reply) bundle.getSerializable("reply");
			fillData();
		}
	}
	
	
	/**
	 * 填充数据
	 */
	
	private void fillData(){
     CCUser currentUser = CCApp.getInstance().getCurrentUser();
		
		// Every view update except the agent rows needs both objects.
		if(qaEntity!=null&&reply!=null){

			// The author sees the append option and no report link. Anyone else sees report,
			// including when the reply has no author id.
			if (reply.getAnswer_uid() != null) {
				if (reply.getAnswer_uid() .equals(currentUser.getUid())) {
					change_answer_tv.setVisibility(View.VISIBLE);
					report_tv.setVisibility(View.GONE);
				}else {
					change_answer_tv.setVisibility(View.GONE);
					report_tv.setVisibility(View.VISIBLE);
				}
			}else {
				change_answer_tv.setVisibility(View.GONE);
				report_tv.setVisibility(View.VISIBLE);
			}
			
			// The avatar URL is IMG_HOST followed by the avatar path. The placeholder shows while
			// it loads.
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + reply.get_answer_user().getAvatar(), person_tv_img,ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
				
			//标题
			a_q_tv.setText(StringUtils.nullStrToEmpty(qaEntity.getTitle()));
			
			
			//姓名
			if (!TextUtils.isEmpty(reply.get_answer_user().getNickname())) {
				aswer_name_tv.setText(StringUtils.nullStrToEmpty(reply.get_answer_user().getNickname()));
			}else {
				// An empty or null nickname falls back to the anonymous label.
				aswer_name_tv.setText(mActivity.getString(R.string.annonymous));
			}
			
			//赞同个数
		     agree_num = reply.getAgree_num();
			tv_fav.setText(StringUtils.nullStrToEmpty(reply.getAgree_num()));
				
			//从业年限
			int nowYear = DataEngine.getInstance().getNowYear();
			
			if (reply.get_answer_user().getService_year() == null) {
			    service_year_tv.setText(getResources().getString(R.string.no_data));
			}else {
				// Service years are the current year minus the stored start year. That difference
				// goes through getInterval, and 年 is appended to the result.
				service_year_tv.setText(DataEngine.getInstance().getInterval(nowYear-Integer.valueOf(reply.get_answer_user().getService_year()))+"年");
			}
			
			//成功案例
			
			if (reply.get_answer_user().getCase_num() == null) {
			   success_case_tv.setText(getResources().getString(R.string.no_data));
			}else {
				// The case count is shown with 例 appended, for example "12" becomes "12例".
				success_case_tv.setText(StringUtils.nullStrToEmpty(reply.get_answer_user().getCase_num()+"例"));
			}
			
			
			//回答内容
			tv_content_de.setText(StringUtils.nullStrToEmpty(reply.getContent()));
			
			//回答时间
			
			if (reply.getCtime() == null) {
				answer_time_tv.setText(getResources().getString(R.string.no_data));
			}else {
				// Shows the answer_to label followed by the creation time formatted as yyyy-MM-dd.
				answer_time_tv.setText(StringUtils.nullStrToEmpty(getResources().getString(R.string.answer_to)+TimeUtils.stringToDateSimple2(reply.getCtime(),"yyyy-MM-dd")));
			}
			
			//服务地点
			if (reply.get_answer_user().get_service_area().size() == 0) {
				s_area_tv.setText(getResources().getString(R.string.no_data));
			}else {
				//服务地区的处理
				String server_area = "";
				// Each area name gets a leading space, so names A and B give " A B".
				for (int j = 0; j < reply.get_answer_user().get_service_area().size(); j++) {
					server_area += " "+reply.get_answer_user().get_service_area().get(j).getName();
				}
				s_area_tv.setText(StringUtils.nullStrToEmpty(server_area));
			}
			
			
			     attitude = reply.getAttitude();
				// Codes -1, 3 and 4 all mean no active attitude, so both buttons show their plain
				// labels on the light background. A null or unknown attitude matches no branch and
				// leaves the layout as it is.
				if(!StringUtils.isEmpty(attitude) && "-1".equals(reply.getAttitude())||"3".equals(reply.getAttitude())||"4".equals(reply.getAttitude())){
					tv_agree.setText(getResources().getString(R.string.zanagree));
					tv_against.setText(getResources().getString(R.string.unagree));
					ll_agree.setBackgroundColor(getResources().getColor(R.color.color_f9));
					ll_against.setBackgroundColor(getResources().getColor(R.color.color_f9));
				}else if(!StringUtils.isEmpty(attitude) && "1".equals(attitude)){
					tv_agree.setText(getResources().getString(R.string.cancle_zanagree));
					ll_agree.setBackgroundColor(getResources().getColor(R.color.btn_normal_gray));
					tv_against.setText(getResources().getString(R.string.unagree));
					ll_against.setBackgroundColor(getResources().getColor(R.color.color_f9));
				}else if(!StringUtils.isEmpty(attitude) && "2".equals(attitude)){
					tv_agree.setText(getResources().getString(R.string.zanagree));
					ll_agree.setBackgroundColor(getResources().getColor(R.color.color_f9));
					tv_against.setText(getResources().getString(R.string.cancle_unagree));
					ll_against.setBackgroundColor(getResources().getColor(R.color.btn_normal_gray));
				
			}
			
			
		}
		
		if (reply != null && reply.get_answer_user() != null) {
			   // Only an answerer whose is_agent is "1" gets the description row, the service row
			   // and the agent badge. Every other case hides them, including a missing reply or
			   // user.
			   if (!TextUtils.isEmpty(reply.get_answer_user().getIs_agent())&& reply.get_answer_user().getIs_agent().equals("1")) {
					ll_answer_desc.setVisibility(View.VISIBLE);
					ll_answer_service.setVisibility(View.VISIBLE);
					tv_agent_icon.setVisibility(View.VISIBLE);
				}else {
					ll_answer_desc.setVisibility(View.GONE);
					ll_answer_service.setVisibility(View.GONE);
					tv_agent_icon.setVisibility(View.GONE);
				}
		}else {
			ll_answer_desc.setVisibility(View.GONE);
			ll_answer_service.setVisibility(View.GONE);
			tv_agent_icon.setVisibility(View.GONE);
		}
		

		
	}
	
  @Override
  public void onFragmentResult(Fragment fragment, Bundle bundle) {
	// Only results from SupplementaryAnswer are handled. On success the shown answer text is
	// replaced by the returned content, while the cached reply keeps its old content.
	if (fragment instanceof SupplementaryAnswer) {
		boolean supplement_success =  bundle.getBoolean("supplement_success");
		if (supplement_success) {
			String content = bundle.getString("content");
			tv_content_de.setText(content);;
		}
		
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
	
	// The loading dialog is dismissed whether the request succeeded or not. On failure nothing
	// else changes and no toast appears.
	if(code == disagree_requestCode && event.getType().equals(QaEngine.TAG)) {
		boolean success = event.getBundle().getBoolean("success");
		mActivity.dismissLoadingDialog();
		if (success) {
			//对赞的处理
			if("1".equals(type)){
				showToast(getResources().getString(R.string.zanagree));
				tv_agree.setText(getResources().getString(R.string.cancle_zanagree));
				reply.setAttitude("1");
				
				
				 // The count is changed on the device rather than reloaded, for example agree_num
				 // "5" becomes "6".
				 int c1 = Integer.valueOf(agree_num)+1;
				 agree_num=String.valueOf(c1);
				 tv_fav.setText(StringUtils.nullStrToEmpty(agree_num));
				 ll_agree.setBackgroundColor(getResources().getColor(R.color.btn_normal_gray));

			}else if("3".equals(type)){
				showToast(getResources().getString(R.string.cancle_zanagree));
				tv_agree.setText(getResources().getString(R.string.zanagree));
				// -1 is the neutral code, so the next agree click sends type 1 again.
				reply.setAttitude("-1");
				
				 int c = Integer.valueOf(agree_num)-1;
				 agree_num=String.valueOf(c);
				 tv_fav.setText(StringUtils.nullStrToEmpty(agree_num));
				 ll_agree.setBackgroundColor(getResources().getColor(R.color.color_f9));
				
			}
			
			// Posted after either agree outcome, so lists showing this answer can mirror the new
			// attitude.
			Bundle bundle = new Bundle();
			bundle.putString("reply_id", reply.getReply_id());
			bundle.putString("attitude", reply.getAttitude());
			EventBus.getDefault().post(new EventMessage(magree_requestCode, TAG, bundle));
			
			
		}
	}else if(code == against_requestCode && event.getType().equals(QaEngine.TAG)) {
		boolean success = event.getBundle().getBoolean("success");
		mActivity.dismissLoadingDialog();
		if (success) {
			//对反对的处理
			if("2".equals(type)){
				showToast(getResources().getString(R.string.unagree));
				tv_against.setText(getResources().getString(R.string.cancle_unagree));
				reply.setAttitude("2");
				ll_against.setBackgroundColor(getResources().getColor(R.color.btn_normal_gray));
			}else if("4".equals(type)){
				showToast(getResources().getString(R.string.cancle_unagree));
				tv_against.setText(getResources().getString(R.string.unagree));
				reply.setAttitude("-1");
				ll_against.setBackgroundColor(getResources().getColor(R.color.color_f9));
			}
		}
	}
}
	

}

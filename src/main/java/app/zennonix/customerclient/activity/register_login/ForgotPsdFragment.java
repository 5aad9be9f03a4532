/*
 * Lets a user reset a forgotten password by phone verification. The user picks a country code on
 * ChooseCountryCodePage, requests an SMS code through OtherEngine, then submits the code and a new
 * password through UserEngine. The engine replies and the end of the countdown all arrive as
 * EventBus messages in onEventMainThread, told apart by request code together with sender type. A
 * successful code request starts a 120-second Timer that relabels and disables the verification
 * button until the countdown's own event restores it. Neither request is sent until a country has
 * been chosen.
 */
package app.zennonix.customerclient.activity.register_login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.ChooseCountryCodePage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CountryEntity;
import app.zennonix.customerclient.engine.OtherEngine;
import app.zennonix.customerclient.engine.UserEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.Coder;
import com.util.PromptManager;
import com.wawj.app.customer.R;

import java.util.Timer;
import java.util.TimerTask;

public class ForgotPsdFragment extends BaseSubFragment {
	private static final String TAG = "ForgotPsdFragment";
	private View title_back_img;
	private Button bt_reset_psd;
	private String btnMsg="";
	private Button regist_verification_bt;
	/**
	 * Request code for the reset call; onEventMainThread acts on it only when the event type is
	 * also UserEngine.TAG.
	 */
	private int RESET_PSD=20036;
	private EditText login_mobile_et;
	private EditText login_psd_et;
	private EditText regist_code_et;
	/**
	 * Created anew by each successful code request in timer_show and null before the first one,
	 * which is why reset() checks it.
	 */
	private Timer timer;
	/**
	 * Seconds left in the countdown, set to 120 by timer_show and lowered once per tick by getInt.
	 */
	private int time;
	/**
	 * Code this fragment posts to itself when the countdown reaches 0, matched together with TAG
	 * in onEventMainThread.
	 */
	private int reset_verification_bt_requestCode=104;
	private TextView tv_choose_country_code;
	/**
	 * Null until ChooseCountryCodePage returns a result; both requests stop with a toast while it
	 * is null.
	 */
	private CountryEntity countryCode;
	private int getVcode_requestcode = 400003;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View messageLayout = inflater.inflate(R.layout.page_sub_forgot_psd, container, false);
		return messageLayout;
	}

	@Override
	protected void findViewById(View view) {
		title_back_img = view.findViewById(R.id.title_back_img);
		login_mobile_et =  (EditText) view.findViewById(R.id.login_mobile_et);
		login_psd_et =  (EditText) view.findViewById(R.id.login_psd_et);
		regist_code_et = (EditText) view.findViewById(R.id.regist_code_et);
		bt_reset_psd =  (Button) view.findViewById(R.id.bt_reset_psd);
		regist_verification_bt = (Button) view.findViewById(R.id.regist_verification_bt);
		tv_choose_country_code = (TextView) view.findViewById(R.id.tv_choose_country_code);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_back_img:
				mActivity.colseSoftInputMethod(title_back_img);
				popBackStack();
				break;
			case R.id.regist_verification_bt:
				// The field is emptied before validation runs, so it is cleared even when the
				// request below is refused.
				regist_code_et.setText("");
				registerPhoneNumber();
				break;
			case R.id.tv_choose_country_code:
				mActivity.colseSoftInputMethod(title_back_img);
				// The chosen country comes back to this fragment through onFragmentResult.
				mActivity.changeSubFragment(this,mActivity.fragment_content_id, ChooseCountryCodePage.class.getName(), null);
				break;
			case R.id.bt_reset_psd:
				resetPsd();
				break;
		}
	}

	private String phoneNumber;
	/**
	 * Checks country first, then phone, showing a toast and stopping at the first gap; otherwise
	 * opens a loading dialog that the getVcode_requestcode branch of onEventMainThread dismisses.
	 */
	private void registerPhoneNumber() {
		phoneNumber = login_mobile_et.getText().toString().trim();
		if (countryCode == null) {
			PromptManager.showCustomToast(mActivity, "国家区号不能为空");
			return;
		}
		if (TextUtils.isEmpty(phoneNumber)) {
			PromptManager.showCustomToast(mActivity, "手机号不能为空");
			return;
		}

		mActivity.showLoadingDialog("正在获取验证码");
		// CCApp.getLoginPhone combines the country entity and the typed number into the phone
		// string sent with the request.
		OtherEngine.getInstance().getVcode(mActivity, getVcode_requestcode,CCApp.getInstance().getLoginPhone(countryCode,phoneNumber));
	}

	/**
	 * Checks country, phone, code and password in that order; only the first missing one is
	 * reported before returning.
	 */
	private void resetPsd() {
		String code = regist_code_et.getText().toString().trim();
		String psd = login_psd_et.getText().toString().trim();
		phoneNumber = login_mobile_et.getText().toString().trim();
		if (countryCode == null) {
			PromptManager.showCustomToast(mActivity, "国家区号不能为空");
			return;
		}
		if (TextUtils.isEmpty(phoneNumber)) {
			PromptManager.showCustomToast(mActivity, "手机号不能为空");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			PromptManager.showCustomToast(mActivity, "验证码不能为空");
			return;
		}
		if (TextUtils.isEmpty(psd)) {
			PromptManager.showCustomToast(mActivity, "密码不能为空");
			return;
		}

		mActivity.showLoadingDialog("加载中...");
		String encryptMD5Psd="";
		try {
			// Only the MD5 digest from Coder is sent, and because psd was trimmed, leading or
			// trailing spaces are not part of what is hashed.
			encryptMD5Psd = Coder.encryptMD5(psd.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		UserEngine.getInstance().reset_password(mActivity, RESET_PSD,CCApp.getInstance().getLoginPhone(countryCode,phoneNumber),code, encryptMD5Psd);
	}

	@Override
	protected void setListener() {
		title_back_img.setOnClickListener(this);
		regist_verification_bt.setOnClickListener(this);
		bt_reset_psd.setOnClickListener(this);
		tv_choose_country_code.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// The guard keeps repeated calls from registering this fragment on the EventBus more than
		// once.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onFragmentResult(Fragment fragment, Bundle bundle) {
		if (fragment instanceof ChooseCountryCodePage) {
			// Expects a serializable CountryEntity under the key countryCode; the label becomes a
			// plus sign followed by its code, so code 44 shows +44.
			countryCode = (CountryEntity) bundle.getSerializable("countryCode");
			tv_choose_country_code.setText("+" + countryCode.getCountry_code());

		}
	}

	@SuppressLint("NewApi")
	private void timer_show(){
		// The first tick reads 120 and the 121st reads 0, so the button counts 120 down to 0 over
		// about two minutes before the end event is posted.
		time=120;
		showToast("再过120秒可重新获取...");
		// Keeps the label without the counter suffix so it can be put back when the countdown
		// ends.
		btnMsg = regist_verification_bt.getText().toString();
		regist_verification_bt.setEnabled(false);
		regist_verification_bt.setPadding(6, 10, 6, 10);
		regist_verification_bt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.button_gray_shape));
		timer=new Timer();
		// Ticks run on the Timer's own thread, first after 1 ms and then every 1000 ms, so each
		// label change is posted to the button and the end is sent as an EventBus message rather
		// than touching the view here.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				int i =getInt();
				regist_verification_bt.post(new ButtonTextFresh(i));
				if(i == 0){
					EventBus.getDefault().post(new EventMessage(reset_verification_bt_requestCode,TAG,null));
				}
			}
		}, 1, 1000);
	}
	private int getInt(){
		// Post-decrement returns the value before lowering it, which is why 120 is shown first and
		// 0 is the last value displayed.
		return time--;
	}

	/**
	 * Carries one tick's counter value to the UI thread through View.post, so each post shows the
	 * value read at its own tick.
	 */
	class ButtonTextFresh implements Runnable{
		private int iMsg;
		public ButtonTextFresh(int iMsg){
			this.iMsg = iMsg;
		}

		@Override
		public void run() {
			regist_verification_bt.setText(btnMsg + "(" + iMsg  + ")");
		}
	}
	

	/**
	 * 事件回调：重置密码、倒计时结束、获取验证码
	 */
	@Override
	public void onEventMainThread(EventMessage event) {
		int i = event.getRequestCode();
		if (i == RESET_PSD && event.getType().equals(UserEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			// On failure only the loading dialog is closed; the form and any running countdown
			// stay as they are.
			boolean success = event.getBundle().getBoolean("success");

			if (success) {
				regist_code_et.setText("");
				login_mobile_et.setText("");
				login_psd_et.setText("");
				// Restores the verification button and stops any running countdown before the
				// fragment leaves the back stack.
				reset();
				popBackStack();
			}
		} else if (i == reset_verification_bt_requestCode && event.getType().equals(TAG)) {
			regist_verification_bt.setEnabled(true);
			regist_verification_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_blue_shape));
			regist_verification_bt.setPadding(6, 10, 6, 10);
			regist_verification_bt.setText(btnMsg);
			// Cancelling stops further ticks, which would otherwise keep lowering time below zero
			// and relabel the button with negative values.
			timer.cancel();
		} else if (i == getVcode_requestcode && event.getType().equals(OtherEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");

			if (success) {
				// The countdown starts only after the server reports the code as sent; a failed
				// request leaves the button enabled for another try.
				timer_show();
			}
		}
	}
	/**
	 * Returns the verification button to its enabled blue state with the saved label, the same as
	 * the countdown-end branch of onEventMainThread.
	 */
	private void reset(){
		regist_verification_bt.setEnabled(true);
		regist_verification_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_blue_shape));
		regist_verification_bt.setPadding(6, 10, 6, 10);
		regist_verification_bt.setText(btnMsg);
		// 未获取过验证码时计时器尚未创建
		if (timer != null) {
			timer.cancel();
		}
	}

}

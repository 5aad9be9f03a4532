/*
 * Registers a new account and then logs in with it. The user picks a country code, requests an SMS
 * code through OtherEngine, and submits nickname, phone, code, password and an optional referral
 * entry through UserEngine.registerNext. Replies and the end of the countdown arrive on the
 * EventBus in onEventMainThread, matched by request code together with sender type. A successful
 * registration calls login(), which passes the phone and hashed password to LoginService. The
 * verification button follows the same 120-second Timer countdown used on the password reset page.
 */
package app.zennonix.customerclient.activity.register_login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.live.WebFragment;
import app.zennonix.customerclient.activity.subpage.ChooseCountryCodePage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CountryEntity;
import app.zennonix.customerclient.engine.OtherEngine;
import app.zennonix.customerclient.engine.UserEngine;
import app.zennonix.customerclient.service.LoginService;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.Coder;
import com.util.PromptManager;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterFragment extends BaseSubFragment {
	private static final String TAG = "RegisterFragment";
	private View title_back_img;
	private Button bt_register;
	private EditText login_name_et;
	private String category_id;
	/**
	 * Request code for registerNext; onEventMainThread acts on it only when the event type is also
	 * UserEngine.TAG.
	 */
	private int register_requestcode = 20002;
	private EditText login_mobile_et,recommend_et;
	private EditText login_psd_et;
	private EditText regist_code_et;
	private Button regist_verification_bt;
	private Timer timer;
	private String btnMsg = "";
	/**
	 * Code this fragment posts to itself when the countdown reaches 0, matched together with this
	 * class's TAG.
	 */
	private int reset_verification_bt_requestCode = 103;
	private TextView tv_choose_country_code;
	/**
	 * Null until ChooseCountryCodePage returns a result; registerPhoneNumber, registNext and login
	 * each stop with a toast while it is null.
	 */
	private CountryEntity countryCode;
	private int getVcode_requestcode = 400002;
	private LinearLayout ll_private_policy;

	public RegisterFragment() {
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.page_sub_register_next, container, false);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		title_back_img = view.findViewById(R.id.title_back_img);
		login_name_et = (EditText) view.findViewById(R.id.login_name_et);
		login_mobile_et = (EditText) view.findViewById(R.id.login_mobile_et);
		regist_code_et = (EditText) view.findViewById(R.id.regist_code_et);
		login_psd_et = (EditText) view.findViewById(R.id.login_psd_et);
		recommend_et = (EditText) view.findViewById(R.id.recommend_et);
		bt_register = (Button) view.findViewById(R.id.bt_register);
		regist_verification_bt = (Button) view.findViewById(R.id.regist_verification_bt);
		tv_choose_country_code = (TextView) view.findViewById(R.id.tv_choose_country_code);
		ll_private_policy = (LinearLayout) view.findViewById(R.id.ll_private_policy);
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
				mActivity.changeSubFragment(RegisterFragment.this, mActivity.fragment_content_id, ChooseCountryCodePage.class.getName(), null);
				break;
			case R.id.bt_register:
				registNext();
				break;
			case R.id.ll_private_policy:
				// Opens WebFragment with no arguments when the policy row is tapped.
				mActivity.changeSubFragment(RegisterFragment.this,mActivity.fragment_content_id, WebFragment.class.getName(), null);
				break;
			default:
				break;
		}
	}

	private String phoneNumber;

	/**
	 * Checks country first, then phone, stopping at the first gap with a toast; otherwise opens a
	 * loading dialog that the getVcode_requestcode branch of onEventMainThread dismisses.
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
		OtherEngine.getInstance().getVcode(mActivity, getVcode_requestcode, CCApp.getInstance().getLoginPhone(countryCode, phoneNumber));
	}

	@Override
	public void onFragmentResult(Fragment fragment, Bundle bundle) {
		if (fragment instanceof ChooseCountryCodePage) {
			// Expects a serializable CountryEntity under the key countryCode and shows it with a
			// leading plus sign, so code 44 reads +44.
			countryCode = (CountryEntity) bundle.getSerializable("countryCode");
			tv_choose_country_code.setText("+" + countryCode.getCountry_code());

		}
	}

	/**
	 * 注册下一步
	 */
	private void registNext() {
		// All fields are read before any check; validation then runs nickname, country, phone,
		// code and password in that order and stops at the first empty one. login_name and name
		// come from the same field.
		String login_name = login_name_et.getText().toString().trim();
		phoneNumber = login_mobile_et.getText().toString().trim();
		String code = regist_code_et.getText().toString().trim();
		String psd = login_psd_et.getText().toString().trim();
		String name = login_name_et.getText().toString().trim();

		if (TextUtils.isEmpty(login_name)) {
			PromptManager.showCustomToast(mActivity, "昵称不能为空");
			return;
		}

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

		String encryptPSD = "";
		try {
			// Only the MD5 digest of the trimmed password is sent to the server.
			encryptPSD = Coder.encryptMD5(psd.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}

		mActivity.showLoadingDialog("注册中...");
		// The referral text is sent trimmed and may be empty, since no check above requires it.
		UserEngine.getInstance().registerNext(
				mActivity,
				register_requestcode,
				CCApp.getInstance().getLoginPhone(countryCode, phoneNumber),
				encryptPSD,
				name,
				code,
				recommend_et.getText().toString().trim());
	}

	@Override
	protected void setListener() {
		title_back_img.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		regist_verification_bt.setOnClickListener(this);
		tv_choose_country_code.setOnClickListener(this);
		ll_private_policy.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// The guard keeps repeated calls from registering this fragment on the EventBus more than
		// once.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@SuppressLint("NewApi")
	private void timer_show() {
		// The first tick reads 120 and the 121st reads 0, so the end event is posted after about
		// two minutes.
		time = 120;
		showToast("再过120秒可重新获取...");
		btnMsg = regist_verification_bt.getText().toString();
		regist_verification_bt.setEnabled(false);
		regist_verification_bt.setPadding(6, 10, 6, 10);
		regist_verification_bt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.button_gray_shape));
		timer = new Timer();
		// Ticks run on the Timer's thread, first after 1 ms and then every 1000 ms, so label
		// updates go through View.post and the end is signalled by an EventBus message.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				int i = getInt();
				regist_verification_bt.post(new ButtonTextFresh(i));
				if (i == 0) {
					EventBus.getDefault().post(new EventMessage(reset_verification_bt_requestCode, TAG, null));
				}
			}
		}, 1, 1000);
	}

	/**
	 * Seconds left in the countdown; getInt reads and lowers it once per tick.
	 */
	private int time;

	private int getInt() {
		// Post-decrement returns the value before lowering it, so 120 is the first value shown and
		// 0 the last.
		return time--;
	}

	/**
	 * Carries one tick's counter value to the UI thread so each post shows the value read at that
	 * tick.
	 */
	class ButtonTextFresh implements Runnable {
		private int iMsg;

		public ButtonTextFresh(int iMsg) {
			this.iMsg = iMsg;
		}

		@Override
		public void run() {
			regist_verification_bt.setText(btnMsg + "(" + iMsg + ")");
		}
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		int i = event.getRequestCode();
		if (i == register_requestcode && event.getType().equals(UserEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");

			if (success) {
				// Registration alone does not sign the user in; login() repeats the checks and
				// logs in through LoginService with the same phone and password fields.
				login();

			} else {
				PromptManager.showToastTest(mActivity, "注册失败");
			}
		} else if (i == reset_verification_bt_requestCode && event.getType().equals(TAG)) {
			// Unlike the reset page, this branch also closes the loading dialog.
			mActivity.dismissLoadingDialog();
			regist_verification_bt.setEnabled(true);
			regist_verification_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_blue_shape));
			regist_verification_bt.setPadding(6, 10, 6, 10);
			regist_verification_bt.setText(btnMsg);
			// Cancelling stops further ticks, which would otherwise keep counting below zero and
			// relabel the button.
			timer.cancel();
		} else if (i == getVcode_requestcode && event.getType().equals(OtherEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");

			if (success) {
				// The countdown starts only after the server reports the code as sent; a failed
				// request leaves the button enabled.
				timer_show();
			}
		}
	}


	/**
	 * Phone and password are read again from the fields rather than reused from registNext, so the
	 * values in the form at reply time are what get sent.
	 */
	private void login(){
		String phone = login_mobile_et.getText().toString().trim();
		String pwd = login_psd_et.getText().toString().trim();

		if(countryCode==null){
			PromptManager.showCustomToast(mActivity,"国家区号不能为空");
			return;
		}

		if (TextUtils.isEmpty(phone)) {
			PromptManager.showCustomToast(mActivity,"手机号不能为空");
			return;
		}
		// phone is already known to be non-empty here, so the else branch is reached only when the
		// password is empty.
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
			LoginService loginService = new LoginService(this.getActivity(),new LoginService.LoginSuccess() {
				@Override
				public void onLoginSuccess() {
					// When hosted by StartActivity the whole activity finishes with RESULT_OK for
					// its caller; in any other host only this fragment is popped.
					if (mActivity instanceof StartActivity) {
						mActivity.setResult(Activity.RESULT_OK);
						mActivity.finish();
					} else {
						popBackStack();
					}
				}

				@Override
				public void onLoginFail(String word) {
					showToast(word);
				}

			});

			String encryptMD5Psd = "";
			try {
				// A non-empty String tag on the password field is taken as an already hashed
				// password and sent as it is; otherwise the typed text is hashed with MD5.
				String _encryptMD5Psd = (String) login_psd_et.getTag();
				if (!StringUtils.isEmpty(_encryptMD5Psd)) {
					encryptMD5Psd = _encryptMD5Psd;
				} else {
					encryptMD5Psd = Coder.encryptMD5(pwd.getBytes());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The phone is formed by CCApp.getLoginPhone from the chosen country and the typed
			// number, the same way as for registration.
			loginService.LoginWaWjService(CCApp.getInstance().getLoginPhone(countryCode, phone), encryptMD5Psd);
		} else {
			showToast("帐户名或者密码不能为空");
		}
	}
}

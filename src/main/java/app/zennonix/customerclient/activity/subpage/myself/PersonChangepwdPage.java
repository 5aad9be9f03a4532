/*
 * Changes the signed-in user's password and then signs the user out. A tap on the finish button
 * checks the three fields, hashes the old and new passwords with MD5, and sends them with the
 * user's mobile number through UserEngine.resetPWD. The reply arrives in onEventMainThread, which
 * on success requests a server logout; that reply in turn starts the app-level logout. The loading
 * dialog shown at submit stays up across the chain, and each failure reply and the final logout
 * step dismiss it.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.engine.UserEngine;

import com.easemob.EMCallBack;
import com.event.EventBus;
import com.event.EventMessage;
import com.util.Coder;
import com.util.PreferencesUtils;
import com.util.PromptManager;
import com.wawj.app.customer.R;

/**
 * 修改密码
 */
public class PersonChangepwdPage extends BaseSubFragment {
	private View title_back_img, position_phone;
	private Button changepwd_finishi_btn;
	private EditText et_old_pwd, et_new_pwd, et_confirm_password;
	/**
	 * Request code for the password-reset reply; logout replies use logout_requestCode.
	 */
	private int requestCode=1;
	public  static int logout_requestCode=500060;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.page_my_changpwd, null);

		return view;
	}

	@Override
	protected void findViewById(View view) {
		
		title_back_img = view.findViewById(R.id.title_back_img);
		changepwd_finishi_btn = (Button) view
				.findViewById(R.id.changepwd_finishi_btn);
		et_old_pwd = (EditText) view.findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) view.findViewById(R.id.et_new_pwd);
		et_confirm_password = (EditText) view
				.findViewById(R.id.et_confirm_password);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_back_img:
			// 返回
			popBackStack();
			break;
		case R.id.changepwd_finishi_btn:
			// 完成
			mActivity.colseSoft(v);
			// Trimmed, so leading or trailing spaces never become part of a password.
			String oldPwd = et_old_pwd.getText().toString().trim();
			String newPwd = et_new_pwd.getText().toString().trim();
			String confirPwd = et_confirm_password.getText().toString().trim();

			// The checks run in order and each break ends the click after one toast, so only the
			// first problem is reported.
			if (TextUtils.isEmpty(oldPwd)) {
				PromptManager.showCustomToast(mActivity, "旧密码不能为空");
				break;
			}

			if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirPwd)) {
				PromptManager.showCustomToast(mActivity, "新密码不能为空");

				break;
			}
			// Compared after trimming; for example, "abc" and "abc " count as equal.
			if (!confirPwd.equals(newPwd)) {
				showToast("两次密码不一致");
				break;
			}
			
			mActivity.showLoadingDialog("加载中...");
			try {
				// Both passwords are sent as MD5 digests of their bytes in the platform default
				// charset.
				String oldencryptMD5Psd = Coder.encryptMD5(oldPwd.getBytes());
				String newencryptMD5Psd = Coder.encryptMD5(newPwd.getBytes());
				CCUser user=CCApp.getInstance().getCurrentUser();
				UserEngine.getInstance().resetPWD(mActivity,
						requestCode,user.getMobile(),
						oldencryptMD5Psd, newencryptMD5Psd,"1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void setListener() {
		
		title_back_img.setOnClickListener(this);
		// 完成
		changepwd_finishi_btn.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);

		}
	}


	@Override
	public void onEventMainThread(EventMessage event) {
		
		int eventRequestCode=event.getRequestCode();
		// Only UserEngine replies with this page's request code are handled here; success moves on
		// to the server logout and failure closes the dialog.
		if (eventRequestCode==requestCode&&event.getType().equals(UserEngine.TAG)) {
			boolean success=event.getBundle().getBoolean("success");
			if (success) {
				// 请求登出
				UserEngine.getInstance().logout(mActivity, logout_requestCode,
						CCApp.getInstance().getCurrentUser().getUid());
			}else {
				mActivity.dismissLoadingDialog();
				showToast("信息获取失败");
			}
		}else if (logout_requestCode==eventRequestCode&&event.getType().equals(UserEngine.TAG)) {
			boolean success=event.getBundle().getBoolean("success");
			if (success) {
				// The local logout runs only after the server has confirmed the logout.
				CCApp.getInstance().logout(new EMCallBack() {

					@Override
					public void onSuccess() {
						
						// The work is posted to the UI thread because dismissing dialogs and
						// starting activities must happen there.
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mActivity.dismissLoadingDialog();
								// 设置用户信息null
								CCApp.getInstance().setCurrentUser(null);
								// 设置账号密码为空
								PreferencesUtils.putString(mActivity, "ccphone", "");
								// Blanking the stored phone and password removes the saved
								// credentials along with the current user.
								PreferencesUtils
										.putString(mActivity, "ccpassword", "");
								CCApp.getInstance().exit(); // 完成了功能 退出App

								// 跳转到主界面

								Intent intent = new Intent(mActivity,
										MainActivity.class);
								mActivity.startActivity(intent);
								mActivity.overridePendingTransition(
										R.anim.push_left_in,
										R.anim.push_left_out);
							}
						});

					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						// On a local logout error only the dialog is closed; the stored user and
						// credentials are left as they are.
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mActivity.dismissLoadingDialog();
							}
						});
					}
				});
			} else {
				mActivity.dismissLoadingDialog();
			}
		}
	}
}

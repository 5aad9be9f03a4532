/*
 * Logs a user into the app server and then into the chat server, and reports the combined result
 * through a LoginSuccess listener. Credentials come from the caller or, for auto login, from
 * preferences saved by an earlier successful login. A successful app login stores the credentials
 * and the returned user, then starts the chat login. onLoginSuccess fires only after that chat
 * login has loaded groups, conversations and contacts. Any failure along the way dismisses the
 * loading dialog and calls onLoginFail.
 */
package app.zennonix.customerclient.service;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.db.UserDao;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.util.L;
import com.util.LogUtil;
import com.util.PreferencesUtils;
import com.util.PromptManager;
import com.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginService {
	private Activity mContext;
	private Dialog loadingDialog;
	/**
	 * When false, toasts and the loading dialog are suppressed; autoUserLogin sets it false and
	 * nothing sets it back, so this instance stays silent from then on.
	 */
	private boolean showPd_flag = true; // 是否显示提示弹框
	private LoginSuccess loginSuccess;
	/**
	 * Default failure text passed to onLoginFail when no server message is available.
	 */
	String word= "登录失败";
	public LoginService(Activity mContext) {
		super();
		this.mContext = mContext;
	}

	public LoginService(Activity mContext, LoginSuccess loginSuccess) {
		super();
		this.mContext = mContext;
		this.loginSuccess = loginSuccess;
	}

	/**
	 * 登录
	 * 
	 * 
	 * @param _logiuccess
	 */
	public void autoUserLogin(LoginSuccess _logiuccess) {
		// The flag is written true only after a successful server login and false after a rejected
		// one, so it tells whether the stored phone and password can be replayed.
		boolean already_login = PreferencesUtils.getBoolean(mContext, CCConstants.ALREADY_LOGIN);
		loginSuccess = _logiuccess;
		if (already_login) {
			String username = PreferencesUtils.getString(mContext, "ccphone");
			String password = PreferencesUtils.getString(mContext, "ccpassword");
			showPd_flag = false;
			LoginWaWjService(username, password);
		} else {
			if (loginSuccess != null) {
				loginSuccess.onLoginFail(word);
			}
		}
	}

	/**
	 * wawj 的登录方法
	 * 
	 * @param mobile
	 * @param encryptMD5Psd
	 */
	public void LoginWaWjService(final String mobile,final String encryptMD5Psd) {
		// Missing credentials fail at once, before any dialog is created or request sent.
		if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(encryptMD5Psd)) {
			if (loginSuccess != null) {
				loginSuccess.onLoginFail(word);
			}
			return;
		}

		// The dialog is always created but shown only when prompts are enabled; the dismiss calls
		// in the reply handler check the same flag.
		loadingDialog = PromptManager.showLoadDataDialog(mContext, "正在登录，请稍后...");
		/**
		 * 验证传过来的用户名是否为空
		 */
		if (mobile.equals("")) {
			if (showPd_flag) {
				PromptManager.showCustomToast(mContext, "手机号不能为空");
			}
			if (loginSuccess != null) {
				loginSuccess.onLoginFail(word);
			}
			return;
		}

		if (encryptMD5Psd.equals("")) {
			if (showPd_flag) {
				PromptManager.showCustomToast(mContext, "密码不能为空");
			}
			if (loginSuccess != null) {
				loginSuccess.onLoginFail(word);
			}
			return;
		} else {
			if (showPd_flag) {
				loadingDialog.show();
			}

			AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
			RequestParams params = new RequestParams();
			params.put("query", "login");
			JSONObject json = new JSONObject();
			json.put("mobile", mobile);
			json.put("password", encryptMD5Psd);
			// The push service's registration id for this device is sent along with the
			// credentials.
			json.put("android_tokey", JPushInterface.getRegistrationID(mContext));

			params.put("data", json.toJSONString());

			LogUtil.info("Login-->query=login");
			client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						JSONObject jsonObject = JSONObject.parseObject(content);
						int key = jsonObject.getIntValue("result");
						// Credentials are saved before the user is parsed so autoUserLogin can
						// replay them next time; the loading dialog stays open until the chat
						// login finishes.
						if (key == CCConstants.REQUEST_OK) {
							PreferencesUtils.putBoolean(mContext, CCConstants.ALREADY_LOGIN, true);
							PreferencesUtils.putString(mContext, "ccphone",mobile);
							PreferencesUtils.putString(mContext, "ccpassword", encryptMD5Psd);
							final CCUser haUser = JSON.parseObject(
									jsonObject.getJSONObject("data")
											.toJSONString(), CCUser.class);
							PreferencesUtils.putString(mContext, "LOGIN_UID", haUser.getUid());
							CCApp.getInstance().updataDbUtil();
							
							CCApp.getInstance().setCurrentUser(haUser);
							CCApp.getInstance().setUserName(haUser.getUid());
							CCApp.getInstance().setPassword(haUser.getPassword());

							// 登陆环信服务器。
							LoginEMService(haUser.getUid(), haUser.getPassword());
						} else {
							// This local word hides the field, so the listener receives the
							// server's "des" text, or "未知异常" when that is empty, instead of the
							// default text.
							String word = jsonObject.getJSONObject("data").getString("des");
							// A rejected login clears the flag and the saved credentials so auto
							// login will not retry them.
							PreferencesUtils.putBoolean(mContext, CCConstants.ALREADY_LOGIN, false);
							PreferencesUtils.putString(mContext, "ccphone","");
							PreferencesUtils.putString(mContext, "ccpassword", "");
							if (StringUtils.isEmpty(word)) {
								word = "未知异常";
							}
							PromptManager.showCustomToast(mContext, word);

							if (showPd_flag && loadingDialog != null) {
								loadingDialog.dismiss();
							}

							if (loginSuccess != null) {
								loginSuccess.onLoginFail(word);
							}
						}
					} catch (Exception e) {
						// Covers reply bodies that cannot be parsed and replies without a "data"
						// object; both end with the default failure text.
						L.e(String.valueOf(e.getMessage()));
						if (showPd_flag && loadingDialog != null) {
							loadingDialog.dismiss();
						}
						if (loginSuccess != null) {
							loginSuccess.onLoginFail(word);
						}
					}

				}

				// A transport failure dismisses the dialog only when prompts are enabled and
				// reports the default text.
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					if (showPd_flag) {
						loadingDialog.dismiss();
					}
					if (loginSuccess != null) {
						loginSuccess.onLoginFail(word);
					}
				}
			});
		}
	}

	/**
	 * 登录成功返回接口
	 */
	public interface LoginSuccess {
		public void onLoginSuccess();

		public void onLoginFail(String word);
	}

	/**
	 * Logs in to the chat server with the uid and password returned by the app server; dialog and
	 * listener work from its callbacks is posted through the activity's runOnUiThread.
	 */
	public void LoginEMService(final String _currentUsername,final String _currentPassword) {
		EMChatManager.getInstance().login(_currentUsername, _currentPassword, new EMCallBack() {

			@Override
			public void onSuccess() {
				// Groups, then conversations, then contacts are loaded; if any step throws, the
				// login is reported as failed and the success path below never runs.
				try {
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					// 处理好友和群组
					processContactsAndGroups();
				} catch (Exception e) {
					e.printStackTrace();
					// 取好友或者群聊失败，不让进入主页面
					mContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							if (loginSuccess != null) {
								loginSuccess.onLoginFail(word);
							}
						}
					});
					return;
				}

				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(CCApp.getInstance().getCurrentUser().getUserName());
				// A failed nickname update is only logged and does not stop success from being
				// reported.
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nicØk fail");
				}
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						if (loginSuccess != null) {
							loginSuccess.onLoginSuccess();
						}

					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			// Chat login errors are reported with the default text; the error code and message are
			// not passed on.
			@Override
			public void onError(int code, String message) {
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						if (loginSuccess != null) {
							loginSuccess.onLoginFail(word);
						}

					}
				});
			}
		});
	}

	/**
	 * Rebuilds the contact list on every login. Each contact name from the server becomes a CCUser
	 * keyed by that name, so duplicates collapse into one entry. The list is stored in application
	 * memory, then saved through UserDao, and the blacklist is fetched and saved last. An
	 * EaseMobException thrown here reaches LoginEMService's catch and ends as a failed login.
	 */
	private void processContactsAndGroups() throws EaseMobException {
		// 每次登陆都去获取好友username
		List<String> usernames = EMContactManager.getInstance().getContactUserNames();
		EMLog.d("roster", "contacts size: " + usernames.size());
		Map<String, CCUser> userlist = new HashMap<String, CCUser>();
		for (String username : usernames) {
			CCUser user = new CCUser();
			user.setUserName(username);
			setUserHearder(username, user);
			userlist.put(username, user);
		}

		// 存入内存
		CCApp.getInstance().setContactList(userlist);
		System.out.println("----------------" + userlist.values().toString());
		// 存入db
		UserDao dao = new UserDao(mContext);
		List<CCUser> CCUsers = new ArrayList<CCUser>(userlist.values());
		dao.saveContactList(CCUsers);

		// 获取黑名单列表
		List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
		// 保存黑名单
		EMContactManager.getInstance().saveBlackList(blackList);
	}

	/**
	 * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD...字母栏快速定位联系人
	 * 
	 * @param username
	 * @param ccUser
	 */
	protected void setUserHearder(String username, CCUser ccUser) {
		// A non-empty nick takes precedence over the user name as the source of the header.
		String headerName = null;
		if (!TextUtils.isEmpty(ccUser.getNick())) {
			headerName = ccUser.getNick();
		} else {
			headerName = ccUser.getUserName();
		}
		// "item_new_friends" gets an empty header, and a leading digit gives "#", e.g. "7abc"
		// becomes "#"; an empty headerName would make charAt(0) throw.
		if (username.equals("item_new_friends")) {
			ccUser.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			ccUser.setHeader("#");
		} else {
			// Otherwise the first character is converted to pinyin and the first letter is
			// uppercased; if its lowercase form falls outside a to z, the header becomes "#".
			ccUser.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = ccUser.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				ccUser.setHeader("#");
			}
		}
	}
}

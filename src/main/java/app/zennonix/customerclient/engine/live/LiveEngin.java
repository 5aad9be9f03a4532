/*
 * Sends one favourite, like or share action for a live or replay item to the shared host, and
 * notifies a listener passed in by the caller. executeFavourite builds a JSON body from the
 * caller's ids, fixed client markers and a language code. It wraps the body under the
 * "executeFavourite" query, encrypts it through the application and issues an asynchronous GET.
 * Only a parsed reply whose result equals the success code reaches the listener.
 */
package app.zennonix.customerclient.engine.live;

import android.content.Context;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;

import com.alibaba.fastjson.JSONObject;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.util.L;
import com.util.LogUtil;
import com.util.SingletonUtils;

/**
 * 直播和回放的收藏/点赞/分享
 */
public class LiveEngin {

	private OnFavouriteLisstener onfarourLisyener;

	// 单例
	private static LiveEngin instance = null;

	/**
	 * Double-checked lazy creation: the unlocked test skips locking once the instance exists, and
	 * the second test inside the lock stops two racing threads from each building one.
	 */
	public static LiveEngin getInstance() {
		if (instance == null) {
			synchronized (SingletonUtils.class) {
				if (instance == null) {
					instance = new LiveEngin();
				}
			}
		}
		return instance;
	}

	/**
	 * 收藏/点赞/分享
	 */
	public void executeFavourite(final Context mContext, String uid,
			String type, String target_id, String action,
			final OnFavouriteLisstener onfavaor) {
		this.onfarourLisyener = onfavaor;
		AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
		RequestParams params = new RequestParams();
		params.put("query", "executeFavourite");
		// uid, type, target_id, action
		JSONObject json = new JSONObject();
		json.put("uid", uid);
		json.put("type", type);
		json.put("target_id", target_id);
		json.put("action", action);
		json.put("ua", "2");
		json.put("client", "2");

		json.put("vis_uid", uid);
		/***************************** 国际化开关和判断 ********************************/
		// 获取本地设置的语言标志
		String language_type = SharedPreferencesUtils.getString(mContext,
				"Language", "");
		String lang;
		// "en-us" is chosen only when the stored "Language" value is exactly "en" and the release
		// switch is on; an empty or other setting falls back to "zh-cn".
		if ("en".equals(language_type) && IsRelase.IsRelase) {
			lang = "en-us";
		} else {
			lang = "zh-cn";
		}
		json.put("lang", lang);

		params.put("data", json.toJSONString());

		LogUtil.info("reset_password-->" + params.toString());
		client.get(mContext, CCConstants.HOST,
				CCApp.encryptionRequestparam(params),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = JSONObject
									.parseObject(content);
							// getIntValue yields 0 when "result" is absent, so such a reply does
							// not count as success; a body that fails to parse is caught below and
							// only logged.
							int key = jsonObject.getIntValue("result");
							if (key == CCConstants.REQUEST_OK) {
								if (onfavaor != null) {
									onfavaor.onSucessListener(content);
								}
							}
						} catch (Exception e) {
							L.e(String.valueOf(e.getMessage()));
						}
					}

					// Network failures go only to the base handler; the listener is not called.
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
	}

	/**
	 * 点赞完成接口
	 * 
	 */
	public interface OnFavouriteLisstener {
		public void onSucessListener(String content);
	}
}

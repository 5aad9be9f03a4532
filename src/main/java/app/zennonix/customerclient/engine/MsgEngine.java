/*
 * Requests message data for a user: the unread count, a list of system messages, and a status
 * change keyed by timestamp. Each public method puts a query name and a JSON data string into
 * RequestParams, passes them through CCApp.encryptionRequestparam and sends an asynchronous GET to
 * CCConstants.HOST. A non-empty reply is handed as raw text to parseData, which sets the success
 * flag, keeps the reply under content and posts an EventMessage tagged MsgEngine with the caller's
 * requestCode. An empty body or a transport failure posts success false straight from the handler.
 */
package app.zennonix.customerclient.engine;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.event.EventBus;
import com.event.EventMessage;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.util.L;
import com.util.ListUtils;
import com.util.LogUtil;
import com.util.PromptManager;
import com.util.SingletonUtils;
import com.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgEngine {
	public static String TAG = "MsgEngine";
	private static MsgEngine instance;
	private AlertDialog alertDialog;
	/**
	 * Double-checked lazy creation that locks on the SingletonUtils class object, the monitor the
	 * other engines also lock on.
	 */
	public static MsgEngine getInstance() {
		if (instance == null) {
			synchronized (SingletonUtils.class) {
				if (instance == null) {
					instance = new MsgEngine();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取未读消息数
	 * 
	 * @param mContext
	 * @param requestCode
	 * @param uid
	 */
	public void getUnreadMsgNum(final BaseActivity mContext,final int requestCode, final String uid) {
		// One Bundle per call, captured by the handler, so keys written in the callback travel in
		// the event posted for this request.
		final Bundle bundle = new Bundle();
		AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
		RequestParams requestParams = new RequestParams();

		requestParams.put("query", "getUnreadMsgNum");
		JSONObject paramsObject = new JSONObject();
		// Only uid goes into the data object, e.g. {"uid":"42"} for uid "42".
		paramsObject.put("uid", uid);
		requestParams.put("data", paramsObject.toJSONString());

		LogUtil.info("getUnreadMsgNum-->" + requestParams.toString());
		client.get(mContext, CCConstants.HOST,CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An empty body counts as a failure and is not parsed at all.
				if (!StringUtils.isEmpty(content)) {
					try {
						JSONObject jsonObject = JSON.parseObject(content);
						int requestCodeValue = jsonObject.getIntValue("result");
						if (requestCodeValue == CCConstants.REQUEST_OK) {
							// unread_num is read as an Integer, unboxed into int and boxed again
							// by putSerializable, so a reply with unread_num 3 reaches subscribers
							// as Integer 3 under num.
							int num = jsonObject.getJSONObject("data").getInteger("unread_num");
							bundle.putSerializable("num", num);
						}
						// parseData takes the raw string and parses it a second time, so it gets
						// content rather than jsonObject.
						MsgEngine.this.parseData(mContext, content,requestCode, bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					bundle.putBoolean("success", false);
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
				}
			}

			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				bundle.putBoolean("success", false);
				if ("io error".equals(content)) {
					mContext.showToast("请求超时...");
				}
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
			}
		});

	}
	
	/**
	 * 获取消息列表
	 * @param mContext
	 * @param requestCode
	 * @param uid
	 * @param timestamp
	 * @param total
	 */
	public void getSysMsg(final BaseActivity mContext,final int requestCode, final String uid,String timestamp,int total) {
		// Sends uid, timestamp and total, with total turned into a string first, so total 20
		// travels as "20" rather than as a number.
		final Bundle bundle = new Bundle();
		AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
		RequestParams requestParams = new RequestParams();

		requestParams.put("query", "getSysMsg");
		JSONObject paramsObject = new JSONObject();
		paramsObject.put("uid", uid);
		paramsObject.put("timestamp", timestamp);
		paramsObject.put("total", String.valueOf(total));
		requestParams.put("data", paramsObject.toJSONString());

		LogUtil.info("getUnreadMsgNum-->" + requestParams.toString());
		client.get(mContext, CCConstants.HOST,CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isEmpty(content)) {
					try {
						JSONObject jsonObject = JSON.parseObject(content);
						int requestCodeValue = jsonObject.getIntValue("result");
						if (requestCodeValue == CCConstants.REQUEST_OK) {
							// On REQUEST_OK the data array is bound to Message beans; an OK reply
							// without a data array throws here before parseData is reached.
							String data = jsonObject.getJSONArray("data").toJSONString();
							List<Message> _message = JSON.parseArray(data, Message.class);
							// Copied into an ArrayList because putSerializable needs a
							// Serializable type and parseArray is declared to return only List; an
							// empty array yields an empty list under message.
							ArrayList<Message> message = new ArrayList<Message>();
							if (!ListUtils.isEmpty(_message)) {
								message.addAll(_message);
							}
							bundle.putSerializable("message", message);
						}
						MsgEngine.this.parseData(mContext, content,requestCode, bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					bundle.putBoolean("success", false);
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
				}
			}

			// Calls the superclass handler first, then marks the failure; the content io error
			// also shows the timeout toast before the event is posted.
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				bundle.putBoolean("success", false);
				if ("io error".equals(content)) {
					mContext.showToast("请求超时...");
				}
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
			}
		});
	}
	
	
	/**
	 * 修改消息状态
	 * @param mContext
	 * @param requestCode
	 * @param uid
	 * @param timestamp
	 */
	public void setMsgStatus(final BaseActivity mContext,final int requestCode, final String uid,String timestamp) {
		// Sends uid and timestamp; nothing is bound to beans, so subscribers get only the success
		// flag and, on success, the raw reply under content.
		final Bundle bundle = new Bundle();
		AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
		RequestParams requestParams = new RequestParams();

		requestParams.put("query", "setMsgStatus");
		JSONObject paramsObject = new JSONObject();
		paramsObject.put("uid", uid);
		paramsObject.put("timestamp", timestamp);
		requestParams.put("data", paramsObject.toJSONString());

		LogUtil.info("getUnreadMsgNum-->" + requestParams.toString());
		client.get(mContext, CCConstants.HOST,CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isEmpty(content)) {
					try {
						int requestCodeValue = JSON.parseObject(content).getIntValue("result");
						if (requestCodeValue == CCConstants.REQUEST_OK) {
						}
						MsgEngine.this.parseData(mContext, content,requestCode, bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					bundle.putBoolean("success", false);
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
				}
			}

			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				bundle.putBoolean("success", false);
				if ("io error".equals(content)) {
					mContext.showToast("请求超时...");
				}
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
			}
		});
	}
		
	/**
	 * Shared tail of the three requests: REQUEST_OK sets success true and keeps the raw reply
	 * under content, any other result sets success false. Unlike the other engines, it toasts a
	 * non-empty data.des without checking any bundle marker. A non-OK reply with no data object
	 * throws inside the try, and the catch still posts success false, so each path in this method
	 * posts exactly once.
	 */
	private void parseData(Context mContext, String content, int requestCode,
			Bundle bundle) {
		try {
			JSONObject jsonObject = JSON.parseObject(content);
			int requestCodeValue = jsonObject.getIntValue("result");
			if (requestCodeValue == CCConstants.REQUEST_OK) {
				bundle.putBoolean("success", true);
				bundle.putString("content", content);
				L.d("接口处理成功");
			} else {
				if (!StringUtils.isEmpty(jsonObject.getJSONObject("data")
						.getString("des"))) {
					
					PromptManager.showCustomToast(mContext, jsonObject.getJSONObject("data")
							.getString("des"));
					
				} else {
					L.d("接口返回数据出错");
				}
				bundle.putBoolean("success", false);
			}
			EventBus.getDefault()
					.post(new EventMessage(requestCode, TAG, bundle));
		} catch (Exception e) {
			LogUtil.info(e.toString() + "");
			bundle.putBoolean("success", false);
			EventBus.getDefault()
					.post(new EventMessage(requestCode, TAG, bundle));
		}
	}

}

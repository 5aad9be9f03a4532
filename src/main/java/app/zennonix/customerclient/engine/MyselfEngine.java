/*
 * Fetches paged entrust lists for a user and reports them through EventBus. Both public methods
 * send the same getEntrustList query with the same four fields; they differ only in the bean class
 * the data array is bound to and the Bundle key it is stored under, so the caller picks a method
 * by the shape it needs. Both mark the Bundle with getEntrustList and pass the reply to parseData,
 * which sets the success flag, keeps the raw reply under content and posts an EventMessage tagged
 * MyselfEngine with refresh_requestcode. Empty bodies, parse errors and transport failures post
 * success false straight from the handler.
 */
package app.zennonix.customerclient.engine;

import android.content.Context;
import android.os.Bundle;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.EntrustHouseAgentBean;
import app.zennonix.customerclient.bean.MySelfEntrusetProject;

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

public class MyselfEngine {
	public static String TAG = "MyselfEngine";
	private static MyselfEngine instance;

	/**
	 * Double-checked lazy creation that locks on the SingletonUtils class object, shared with the
	 * other engines' getInstance methods.
	 */
	public static MyselfEngine getInstance() {
		if (instance == null) {
			synchronized (SingletonUtils.class) {
				if (instance == null) {
					instance = new MyselfEngine();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取委托项目列表
	 * 
	 * @param mContext
	 * @param refresh_requestcode
	 * @param uid
	 * @param user
	 * @param type
	 * @param page
	 */
	public void getProjectEntrustList(final BaseActivity mContext,
			final int refresh_requestcode, String uid, String user,final int type,
			final int page) {
		// The handler captures this Bundle, so the marker, the list and the flags all travel in
		// the single event for this request.
		final Bundle bundle = new Bundle();
		AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
		RequestParams requestParams = new RequestParams();

		requestParams.put("query", "getEntrustList");
		JSONObject paramsObject = new JSONObject();
		paramsObject.put("uid", uid);
		paramsObject.put("user", user);
		// type and page are sent as strings, so type 1 and page 2 become "type":"1","page":"2" in
		// the data JSON.
		paramsObject.put("type", String.valueOf(type));
		paramsObject.put("page", String.valueOf(page));
		requestParams.put("data", paramsObject.toJSONString());

		LogUtil.info("getEntrustList-->" + requestParams.toString());
		client.get(mContext, CCConstants.HOST,
				CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!StringUtils.isEmpty(content)) {
							try {
								JSONObject jsonObject = JSON.parseObject(content);
								int requestCodeValue = jsonObject.getIntValue("result");
								// On REQUEST_OK the data array is bound to MySelfEntrusetProject
								// beans and copied into an ArrayList so the Bundle can hold it as
								// Serializable; an empty array yields an empty list.
								if (requestCodeValue == CCConstants.REQUEST_OK) {
									String data = jsonObject.getJSONArray("data").toJSONString();
									List<MySelfEntrusetProject> mySelfEntrusetProjects = JSON
											.parseArray(data,MySelfEntrusetProject.class);
									ArrayList<MySelfEntrusetProject> mySelfEntrusetProjectArrayList = new ArrayList<MySelfEntrusetProject>();
									if (!ListUtils.isEmpty(mySelfEntrusetProjects)) {
										mySelfEntrusetProjectArrayList.addAll(mySelfEntrusetProjects);
									}
									bundle.putSerializable("mySelfEntrusetProjectArrayList",mySelfEntrusetProjectArrayList);
								}
								// Set for every result before parseData runs, so parseData's
								// marker check finds it and a non-OK data.des message is not
								// toasted for this request.
								bundle.putString("getEntrustList","getEntrustList");
								MyselfEngine.this.parseData(mContext, content,refresh_requestcode, bundle);
							} catch (Exception e) {
								e.printStackTrace();
								bundle.putBoolean("success", false);
								EventBus.getDefault().post(
										new EventMessage(refresh_requestcode, TAG, bundle));
							}
						} else {
							bundle.putBoolean("success", false);
							EventBus.getDefault().post(
									new EventMessage(refresh_requestcode, TAG, bundle));
						}
					}

					// Calls the superclass handler first, then marks the failure; the content io
					// error also shows the timeout toast before the event is posted.
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						bundle.putBoolean("success", false);
						if ("io error".equals(content)) {
							mContext.showToast("请求超时...");
						}
						EventBus.getDefault().post(
								new EventMessage(refresh_requestcode, TAG, bundle));
					}
				});
		
	}

	/**
	 * 获取委托列表
	 * 
	 * @param mContext
	 * @param refresh_requestcode
	 * @param uid
	 * @param user
	 * @param type
	 * @param page
	 */
	public void getEntrustList(final BaseActivity mContext,
			final int refresh_requestcode, String uid, String user,final int type,
			final int page) {
		// Sends exactly the same getEntrustList request as getProjectEntrustList, so a change to
		// the request fields must be made in both; only the binding of the reply differs.
		final Bundle bundle = new Bundle();
		AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
		RequestParams requestParams = new RequestParams();

		requestParams.put("query", "getEntrustList");
		JSONObject paramsObject = new JSONObject();
		paramsObject.put("uid", uid);
		paramsObject.put("user", user);
		paramsObject.put("type", String.valueOf(type));
		paramsObject.put("page", String.valueOf(page));
		requestParams.put("data", paramsObject.toJSONString());

		LogUtil.info("getEntrustList-->" + requestParams.toString());
		client.get(mContext, CCConstants.HOST,
				CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!StringUtils.isEmpty(content)) {
							try {
								JSONObject jsonObject = JSON.parseObject(content);
								int requestCodeValue = jsonObject.getIntValue("result");
								// On REQUEST_OK the array is bound to EntrustHouseAgentBean and
								// stored under entrustHouseAgentBeanArrayList, an empty list when
								// the array is empty.
								if (requestCodeValue == CCConstants.REQUEST_OK) {
									String data = jsonObject.getJSONArray("data").toJSONString();
									List<EntrustHouseAgentBean> entrustHouseAgents = JSON
											.parseArray(data,EntrustHouseAgentBean.class);
									ArrayList<EntrustHouseAgentBean> entrustHouseAgentBeanArrayList = new ArrayList<EntrustHouseAgentBean>();
									if (!ListUtils.isEmpty(entrustHouseAgents)) {
										entrustHouseAgentBeanArrayList.addAll(entrustHouseAgents);
									}
									bundle.putSerializable("entrustHouseAgentBeanArrayList",entrustHouseAgentBeanArrayList);
								}
								// Same marker as in getProjectEntrustList, so parseData does not
								// toast the server's des text for this request either.
								bundle.putString("getEntrustList","getEntrustList");
								MyselfEngine.this.parseData(mContext, content,refresh_requestcode, bundle);
							} catch (Exception e) {
								e.printStackTrace();
								bundle.putBoolean("success", false);
								EventBus.getDefault().post(
										new EventMessage(refresh_requestcode, TAG, bundle));
							}
						} else {
							bundle.putBoolean("success", false);
							EventBus.getDefault().post(
									new EventMessage(refresh_requestcode, TAG, bundle));
						}
					}

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						bundle.putBoolean("success", false);
						if ("io error".equals(content)) {
							mContext.showToast("请求超时...");
						}
						EventBus.getDefault().post(
								new EventMessage(refresh_requestcode, TAG, bundle));
					}
				});
		
	}
	
	
	/***
	 * 获取解析数据
	 * @param mContext
	 * @param content
	 * @param requestCode
	 * @param bundle
	 */
	private void parseData(Context mContext, String content, int requestCode,
			Bundle bundle) {
		// Parses the raw reply again: REQUEST_OK sets success true and keeps the text under
		// content, any other result sets success false. A non-empty data.des is toasted only when
		// the Bundle's getEntrustList entry is not the string getEntrustList, and both callers
		// here set it. A non-OK reply with no data object throws inside the try, and the catch
		// posts the failure, so each path posts exactly once.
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
					
					String getEntrustList = bundle.getString("getEntrustList");
					if(!"getEntrustList".equals(getEntrustList)){
						PromptManager.showCustomToast(mContext, jsonObject.getJSONObject("data")
								.getString("des"));
					}
					
				} else {
					L.d("接口返回数据出错");
				}

				bundle.putBoolean("success", false);
			}
			EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));

		} catch (Exception e) {
			e.printStackTrace();
			bundle.putBoolean("success", false);
			EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
		}
	}


}

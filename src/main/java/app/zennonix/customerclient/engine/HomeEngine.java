/*
 * Sends the home-page requests to CCConstants.HOST and reports each outcome through EventBus
 * instead of a return value. Each public method puts a query name and a JSON data string into
 * RequestParams, passes them through CCApp.encryptionRequestparam and issues an asynchronous GET.
 * The response handler fills a Bundle made for that call and either posts it itself or hands it to
 * parseData, which sets the success flag and posts it. Subscribers tell replies apart by the
 * caller's requestCode and the TAG carried in every EventMessage.
 */
package app.zennonix.customerclient.engine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.HomeData;
import app.zennonix.customerclient.bean.RecommendArticle;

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

public class HomeEngine {
	public static String TAG = "HomeEngine";
	private static HomeEngine instance;

	/**
	 * Creates the shared instance lazily with a double check, locking on the SingletonUtils class
	 * object, the same monitor the other engines' getInstance methods use.
	 */
	public static HomeEngine getInstance() {
		if (instance == null) {
			synchronized (SingletonUtils.class) {
				if (instance == null) {
					instance = new HomeEngine();
				}
			}
		}
		return instance;
	}

	/**
	 * Sends the app_index query with an empty JSON object, so the data parameter is the string {};
	 * an OK reply has its data object bound to HomeData under homeData before parseData adds the
	 * flag and posts.
	 */
	public void getAppIndex(final BaseActivity mContext, final int requestCode) {
		// The handler captures this one Bundle, so whatever onSuccess or onFailure writes reaches
		// the single event posted for this request.
		final Bundle bundle = new Bundle();
		AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
		RequestParams requestParams = new RequestParams();
		requestParams.put("query", "app_index");
		JSONObject paramsObject = new JSONObject();
		requestParams.put("data", paramsObject.toJSONString());
		LogUtil.info("getAppIndex-->" + requestParams.toString());
		client.get(mContext, CCConstants.HOST,
				CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = JSON.parseObject(content);
							int requestCodeValue = jsonObject
									.getIntValue("result");
							if (requestCodeValue == CCConstants.REQUEST_OK) {
								String data = jsonObject
										.getJSONObject("data").toJSONString();
								HomeData homeData = JSON.parseObject(data, HomeData.class);
								bundle.putSerializable("homeData", homeData);
							}
							// Runs for every result value, so a non-OK reply also gets success
							// false and its post from parseData.
							HomeEngine.this.parseData(mContext, jsonObject,
									requestCode, bundle);
						} catch (Exception e) {
							e.printStackTrace();
							bundle.putBoolean("success", false);
							EventBus.getDefault().post(
									new EventMessage(requestCode, TAG, bundle));
						}
					}

					// The raw content is kept under CCcontent, and the content io error also shows
					// the timeout toast before the failure event goes out.
					public void onFailure(Throwable error, String content) {
						bundle.putBoolean("success", false);
						bundle.putString("CCcontent", content);
						if ("io error".equals(content)) {
							mContext.showToast("请求超时...");
						}
						EventBus.getDefault().post(
								new EventMessage(requestCode, TAG, bundle));
					}
				});

	}

	/**
	 * 推荐文章
	 * @param mContext
	 * @param requestCode
	 * @param p
	 * @param num
	 * @param is_top
	 * @param country
	 * @param city
	 * @param term
	 * @param keywords
	 * @param invite_users
	 */
	public void getArticlelist(final BaseActivity mContext, final int requestCode,int p,
			int num, String is_top, String country, String city, String term,
			String keywords, String invite_users) {
		// p and num go into the JSON as numbers and the other arguments as strings; fastjson's
		// default serialization leaves out null values, so p=1, num=10, keywords=null yields
		// "p":1,"num":10 and no keywords key.
		final Bundle bundle = new Bundle();
		AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
		RequestParams requestParams = new RequestParams();
		requestParams.put("query", "articlelist");
		JSONObject paramsObject = new JSONObject();
		paramsObject.put("p", p);
		paramsObject.put("num", num);
		paramsObject.put("is_top", is_top);
		paramsObject.put("country", country);
		paramsObject.put("city", city);
		paramsObject.put("term", term);
		paramsObject.put("keywords", keywords);
		paramsObject.put("invite_users", invite_users);
		requestParams.put("data", paramsObject.toJSONString());
		LogUtil.info("getArticlelist-->" + requestParams.toString());
		client.get(mContext, CCConstants.HOST,
				CCApp.encryptionRequestparam(requestParams), new AsyncHttpResponseHandler() {
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = JSON.parseObject(content);
							int requestCodeValue = jsonObject
									.getIntValue("result");
							// REQUEST_OK stores the article list and goes through parseData;
							// result 201 is posted at once with success true and a null articles
							// entry; any other result goes to parseData, which marks it failed.
							if (requestCodeValue == CCConstants.REQUEST_OK) {
								String data = jsonObject
										.getJSONArray("data").toString();
								List<RecommendArticle> articles = JSON.parseArray(data, RecommendArticle.class);
								// Copied into an ArrayList because putSerializable needs a
								// Serializable type and parseArray is declared to return only
								// List; an empty array leaves an empty list.
								ArrayList<RecommendArticle> als = new ArrayList<RecommendArticle>();
								if (!ListUtils.isEmpty(articles)) {
									als.addAll(articles);
								}
								bundle.putSerializable("articles", als);
								HomeEngine.this.parseData(mContext, jsonObject,
										requestCode, bundle);
							}else if(requestCodeValue == 201){
								bundle.putBoolean("success", true);
								bundle.putSerializable("articles",null);
								EventBus.getDefault().post(
										new EventMessage(requestCode, TAG, bundle));
							}else{
								HomeEngine.this.parseData(mContext, jsonObject,
										requestCode, bundle);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							bundle.putBoolean("success", false);
							EventBus.getDefault().post(
									new EventMessage(requestCode, TAG, bundle));
						}
					}

					public void onFailure(Throwable error, String content) {
						Log.d("=====---------=====", content);
						bundle.putBoolean("success", false);
						bundle.putString("CCcontent", content);
						if ("io error".equals(content)) {
							mContext.showToast("请求超时...");
						}
						EventBus.getDefault().post(
								new EventMessage(requestCode, TAG, bundle));
					}
				});

	}

	/**
	 * Reads result again from the parsed object: REQUEST_OK sets success true and stores the whole
	 * reply as JSON text under content, any other value sets success false. A non-empty data.des
	 * is toasted only when the bundle's searchAgents entry is not searchAgents and its
	 * addAgentComment entry equals addAgentComment. A non-OK reply with no data object throws
	 * inside the try, and the catch posts the failure, so each path here posts exactly once.
	 */
	private void parseData(Context mContext, JSONObject content,int requestCode, Bundle bundle) {
		try {
			int requestCodeValue = content.getIntValue("result");
			if (requestCodeValue == CCConstants.REQUEST_OK) {
				bundle.putBoolean("success", true);
				bundle.putString("content", content.toJSONString());
				L.d("接口处理成功");
			} else {
				if (!StringUtils.isEmpty(content.getJSONObject("data").getString("des"))) {
					String searchAgents = bundle.getString("searchAgents");
					if (!"searchAgents".equals(searchAgents)) {
						String addAgentComment = bundle.getString("addAgentComment");
						if ("addAgentComment".equals(addAgentComment)) {
							PromptManager.showCustomToast(mContext, content.getJSONObject("data").getString("des"));
						}
					}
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

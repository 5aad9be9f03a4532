/*
 * Sends the app's project, activity, comment, entrust and favourite requests to CCConstants.HOST
 * through a shared asynchronous HTTP client. Each request is a "query" operation name plus a JSON
 * string under "data", passed through CCApp.encryptionRequestparam before sending. Responses are
 * parsed with fastjson, and typed results go into a Bundle created for that call. parseData, or a
 * direct post, then sets "success" and posts an EventMessage carrying TAG and the caller's
 * requestCode on the EventBus, so callers match results by requestCode. getProjectList also caches
 * the raw first page on disk and attaches it when a request fails, while detailCollect and
 * CollectOnCliskLinsten drive a favourite button whose view tag holds the next action to send.
 */
package app.zennonix.customerclient.engine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.ActivityEntity;
import app.zennonix.customerclient.bean.EntrustProjectEntity;
import app.zennonix.customerclient.bean.ProjectActivity;
import app.zennonix.customerclient.bean.ProjectComment;
import app.zennonix.customerclient.bean.ProjectData;
import app.zennonix.customerclient.bean.ProjectItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.event.EventBus;
import com.event.EventMessage;
import com.net.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.net.AsyncHttpResponseHandler;
import com.net.RequestParams;
import com.util.FileUtils;
import com.util.L;
import com.util.ListUtils;
import com.util.LogUtil;
import com.util.SerializeUtils;
import com.util.SingletonUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectEngine {
	/**
	 * Sender tag on every EventMessage posted from this class, so subscribers can tell these
	 * results apart using it together with requestCode. It is public and not final, so reassigning
	 * it changes the tag on every later post.
	 */
	public static String TAG = "ProjectEngine";
	/**
	 * Holder for the lazily created instance returned by getInstance.
	 */
	private static ProjectEngine instance;
	
	/**
	 * 创建单例
	 * @return 单例对象
	 */
	public static ProjectEngine getInstance() {
		// Double-checked creation: the outer check avoids locking once the instance exists, and
		// the inner check stops two threads that both saw null from each creating one. The lock is
		// on SingletonUtils.class, so this shares a monitor with any other code that locks that
		// class.
		if (instance == null) {
			synchronized (SingletonUtils.class) {
				if (instance == null) {
					instance = new ProjectEngine();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 获取项目列表
	 * @param mContext
	 * @param requestCode
	 * @param order 	排序
	 * @param countries 国家（多个用逗号分开）
	 * @param cities	城市（多个用逗号分开）
	 * @param properties	物业类型（多个用逗号分开）
	 * @param min_return	最小回报
	 * @param max_return	最大回报
	 * @param pagenum	页数
	 * @param type	项目类型
	 */
	public void getProjectList(final BaseActivity mContext, final int requestCode, final String uid, String order, 
			String countries, String cities, String properties, String min_return, 
			String max_return, final int pagenum, final String type){
		// One Bundle per request, captured by the response handler; keys added during parsing
		// accumulate and all go out in the single event posted for this call.
		final Bundle bundle = new Bundle();
	    AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
	    RequestParams params = new RequestParams();
	    // "query" selects the server operation, and every filter travels inside the JSON string
	    // put under "data" below.
	    params.put("query", "getProjectList");		
    	JSONObject json = new JSONObject();
		json.put("uid", uid);
	    json.put("order", order);
	    json.put("countries", countries);
	    json.put("cities", cities);
	    json.put("properties", properties);
	    json.put("min_return", min_return);
	    json.put("max_return", max_return);
	    json.put("page", pagenum);
	    json.put("type", type);
	    params.put("data", json.toJSONString());	
	    // Logs the params before encryption; the encrypted copy built on the next line is what is
	    // actually sent.
	    LogUtil.info("getProjectList-->"+params.toString());
	    // The call returns at once, and the result reaches the caller only through the EventBus
	    // event posted from one of the callbacks.
	    client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {		
			@Override
			public void onSuccess(String content) {					
				super.onSuccess(content);
				// An empty body counts as a failure and posts success=false without parsing.
				if(!StringUtils.isEmpty(content)){
					Log.d("=====---------=====", content);
					// If parsing throws anywhere in this block before parseData or a direct post
					// runs, the exception is printed and a failure event is posted for this
					// requestCode. The other request methods below follow the same pattern.
					try{			
						// The two page shapes differ: page 1 returns "data" as an object parsed
						// into ProjectData, while later pages return "data" as an array of
						// ProjectItem. Only page 1 sets "pagenum" to "1", so a missing "pagenum"
						// tells the receiver that the list-of-items shape arrived.
						if (pagenum==1) {
							bundle.putString("pagenum", "1");
							JSONObject json = JSON.parseObject(content);
							int resultCode = json.getIntValue("result");	
							if(resultCode==CCConstants.REQUEST_OK){
								ProjectData projectData = JSON.parseObject(json.getJSONObject("data").toJSONString(), ProjectData.class);
								// The raw response text is stored rather than the ProjectData
								// object, so onFailure has to parse it again in the same way.
								if (pagenum==1) {
									// 缓存第一页数据，请求失败时读取
									SerializeUtils.serialization(FileUtils.getDiskCacheFile(mContext,"getProjectList").getPath()+"getProjectList.json", content);
								}
								// Put before parseData because parseData is what posts the bundle.
								bundle.putSerializable("projectData", projectData);							
								parseData(mContext, content, requestCode, bundle);
							}else if(resultCode==201){
								bundle.putBoolean("success", true);
								bundle.putSerializable("projectData", null);	
								EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
							}else{								
								// Any other result code reaches parseData, which marks it
								// success=false and posts it.
								parseData(mContext, content, requestCode, bundle);
							}							
						}else{
							JSONObject json = JSON.parseObject(content);
							int resultCode = json.getIntValue("result");	
							if(resultCode==CCConstants.REQUEST_OK){
								// The list is copied into an ArrayList because
								// Bundle.putSerializable needs a Serializable, which ArrayList is;
								// an empty array gives an empty list rather than no key.
								List<ProjectItem> data = JSON.parseArray(json.getJSONArray("data").toJSONString(), ProjectItem.class);
								ArrayList<ProjectItem> projectItems = new ArrayList<ProjectItem>();
								if(!ListUtils.isEmpty(data)){
									projectItems.addAll(data);
								}							
								bundle.putSerializable("projectItems", projectItems);							
								parseData(mContext, content, requestCode, bundle);	
							}else if(resultCode==201){
								bundle.putBoolean("success", true);
								bundle.putSerializable("projectItems", null);	
								EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
							}else{								
								parseData(mContext, content, requestCode, bundle);
							}
						}	
					}catch(Exception e){
						e.printStackTrace();
						// Set here because the exception may come before parseData runs. Without
						// this post the caller would get no event for this request.
						bundle.putBoolean("success", false);
						EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
					}
				}else{
					bundle.putBoolean("success", false);	
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);	
				Log.d("==========", content);
				bundle.putBoolean("success", false);			
				// Only the "io error" failure text shows the timeout toast; other failures post
				// silently.
				if("io error".equals(content)){
					mContext.showToast("请求超时...");
				}
				// Whatever page was requested, a cached first page is attached as "projectData"
				// while "success" stays false, so the screen can show the stored data and still
				// know the request failed.
				if(FileUtils.isExist(FileUtils.getDiskCacheFile(mContext,"getProjectList").getPath()+"getProjectList.json")){
					String json = (String) SerializeUtils.deserialization(FileUtils.getDiskCacheFile(mContext,"getProjectList").getPath()+"getProjectList.json");
					if(!StringUtils.isEmpty(json)){
						ProjectData projectData = JSON.parseObject(JSON.parseObject(json).getJSONObject("data").toJSONString(), ProjectData.class);
						bundle.putSerializable("projectData", projectData);	
					}
				}
				// Posted whether or not cached data was found.
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));			
			}		 
		});
	}
	
	/**
	 * 项目搜索
	 * @param mContext
	 * @param requestCode
	 * @param keywords 关键字
	 * @param uid 用户id
	 */
	public void searchProjects(final BaseActivity mContext, final int requestCode, String uid, String keywords) {
		final Bundle bundle = new Bundle();
	    AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
	    RequestParams params = new RequestParams();
	    // Sends the user id and the search keyword; results come back as a ProjectItem array.
	    params.put("query", "searchProjects");		
    	JSONObject json = new JSONObject();
		json.put("uid", uid);
	    json.put("keyword", keywords);
	    params.put("data", json.toJSONString());	
	    LogUtil.info("searchProjects-->"+params.toString());
	    client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {		
			@Override
			public void onSuccess(String content) {					
				super.onSuccess(content);
				if(!StringUtils.isEmpty(content)){	
					try{
						JSONObject json = JSON.parseObject(content);
						int resultCode = json.getIntValue("result");	
						if(resultCode==CCConstants.REQUEST_OK){
							// An empty result array gives an empty "projectItemArrayList"; a
							// non-OK code skips this and parseData posts the failure.
							List<ProjectItem> data = JSON.parseArray(json.getJSONArray("data").toJSONString(), ProjectItem.class);
							ArrayList<ProjectItem> projectItemArrayList = new ArrayList<ProjectItem>();
							if(!ListUtils.isEmpty(data)){
								projectItemArrayList.addAll(data);
							}							
							bundle.putSerializable("projectItemArrayList", projectItemArrayList);							
							parseData(mContext, content, requestCode, bundle);	
						}else{								
							parseData(mContext, content, requestCode, bundle);
						}
					}catch(Exception ex){
						ex.printStackTrace();
						bundle.putBoolean("success", false);
						EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
					}
				}else{
					bundle.putBoolean("success", false);	
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));	
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);		
				bundle.putBoolean("success", false);			
				if("io error".equals(content)){
					mContext.showToast("请求超时...");
				}		
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));			
			}		 
		});
	}
	
	/**
	 * 获取项目详情
	 * @param mContext
	 * @param requestCode
	 * @param uid
	 * @param projectid
	 */
	public void getProject(final BaseActivity mContext, final int requestCode,String uid, final String projectid) {
		// A fresh Bundle for this request; projectid is final so the handler can echo it back.
		final Bundle bundle = new Bundle();
	    AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
	    RequestParams params = new RequestParams();
	    params.put("query", "getProject");		
    	JSONObject json = new JSONObject();
		json.put("uid", uid);
	    json.put("projectid", projectid);
	    params.put("data", json.toJSONString());	
	    LogUtil.info("getProject-->"+params.toString());
	    client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {		
			@Override
			public void onSuccess(String content) {					
				super.onSuccess(content);
				if(!StringUtils.isEmpty(content)){	
					try{
						JSONObject json = JSON.parseObject(content);
						int resultCode = json.getIntValue("result");	
						if(resultCode==CCConstants.REQUEST_OK){
							ProjectItem projectItem = JSON.parseObject(json.getJSONObject("data").toJSONString(), ProjectItem.class);		
							// Echoes the requested id so a receiver handling several detail
							// requests can tell which project this item belongs to.
							bundle.putString("projectId", projectid);
							bundle.putSerializable("projectItem", projectItem);
							parseData(mContext, content, requestCode, bundle);
						}else{								
							parseData(mContext, content, requestCode, bundle);
						}
					}catch(Exception ex){
						ex.printStackTrace();
						bundle.putBoolean("success", false);
						EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
					}
				}else{
					bundle.putBoolean("success", false);	
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));	
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);		
				bundle.putBoolean("success", false);			
				if("io error".equals(content)){
					mContext.showToast("请求超时...");
				}		
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));			
			}		 
		});
	}
	
	/**
	 * 获取活动详情
	 * @param mContext
	 * @param requestCode
	 * @param uid
	 * @param activityid
	 */
	public void getActivity(final BaseActivity mContext, final int requestCode, String uid, String activityid) {
		final Bundle bundle = new Bundle();
	    AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
	    RequestParams params = new RequestParams();
	    // Requests one activity by id; on success the "data" object is parsed into an
	    // ActivityEntity.
	    params.put("query", "getActivity");		
    	JSONObject json = new JSONObject();
		json.put("uid", uid);
	    json.put("activityid", activityid);
	    params.put("data", json.toJSONString());	
	    LogUtil.info("getActivity-->"+params.toString());
	    client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {		
			@Override
			public void onSuccess(String content) {					
				super.onSuccess(content);	
				if(!StringUtils.isEmpty(content)){	
					try{
						JSONObject json = JSON.parseObject(content);
						int resultCode = json.getIntValue("result");	
						if(resultCode==CCConstants.REQUEST_OK){
							// A response without a "data" object throws at this line and is
							// reported through the catch as success=false.
							ActivityEntity activityEntity = JSON.parseObject(json.getJSONObject("data").toJSONString(), ActivityEntity.class);						
							bundle.putSerializable("activityEntity", activityEntity);
							parseData(mContext, content, requestCode, bundle);
						}else{								
							parseData(mContext, content, requestCode, bundle);
						}
					}catch(Exception ex){
						ex.printStackTrace();
						bundle.putBoolean("success", false);
						EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
					}
				}else{
					bundle.putBoolean("success", false);	
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));	
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);		
				bundle.putBoolean("success", false);			
				if("io error".equals(content)){
					mContext.showToast("请求超时...");
				}		
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));			
			}		 
		});
	}
	
	/**
	 * 获取活动列表
	 * @param mContext
	 * @param requestCode
	 * @param uid
	 * @param pageNum
	 * @param type
	 * @param page
	 */
	public void getActivityList(final BaseActivity mContext, final int requestCode, String uid, int pageNum, String type, int page ) {
		final Bundle bundle = new Bundle();
	    AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
	    RequestParams params = new RequestParams();
	    params.put("query", "getActivityList");		
    	JSONObject json = new JSONObject();
		json.put("uid", uid);
	    json.put("type", type);
	    // Both "pageNum" and "page" are sent, each from its own parameter.
	    json.put("pageNum", pageNum);
	    json.put("page", page);
	    params.put("data", json.toJSONString());	
	    LogUtil.info("getActivityList-->"+params.toString());
	    client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {		
			@Override
			public void onSuccess(String content) {					
				super.onSuccess(content);
				if(!StringUtils.isEmpty(content)){	
					try{
						JSONObject json = JSON.parseObject(content);
						int resultCode = json.getIntValue("result");
						if(resultCode==CCConstants.REQUEST_OK){
							// Activities come back as an array and are copied into an ArrayList so
							// they can go into the Bundle.
							List<ProjectActivity> data = JSON.parseArray(json.getJSONArray("data").toJSONString(), ProjectActivity.class);
							ArrayList<ProjectActivity> projectActivityArrayList = new ArrayList<ProjectActivity>();
							if(!ListUtils.isEmpty(data)){
								projectActivityArrayList.addAll(data);
							}							
							bundle.putSerializable("projectActivityArrayList", projectActivityArrayList);							
						}		
						// This marker is set whether or not the result was OK, before parseData
						// runs; parseData reads it in its error branch.
						bundle.putString("getActivityList","getActivityList");
						parseData(mContext, content, requestCode, bundle);	
					}catch(Exception e){
						e.printStackTrace();
						bundle.putBoolean("success", false);
						EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
					}
				}else{
					bundle.putBoolean("success", false);	
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));	
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);		
				bundle.putBoolean("success", false);			
				if("io error".equals(content)){
					mContext.showToast("请求超时...");
				}		
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));			
			}		 
		});
	}
	
	/**
	 * 获取某一项目下的活动列表
	 * @param mContext
	 * @param requestCode
	 * @param uid
	 * @param projectid
	 */
	public void getProjectActivities(final BaseActivity mContext, final int requestCode, String uid, String projectid) {
		final Bundle bundle = new Bundle();
	    AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
	    RequestParams params = new RequestParams();
	    // Fetches the activities of one project; only a REQUEST_OK response adds
	    // "projectActivityList".
	    params.put("query", "getProjectActivities");		
    	JSONObject json = new JSONObject();
		json.put("uid", uid);
	    json.put("projectid", projectid);
	    params.put("data", json.toJSONString());	
	    LogUtil.info("getProjectActivities-->"+params.toString());
	    client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {		
			@Override
			public void onSuccess(String content) {					
				super.onSuccess(content);
				if(!StringUtils.isEmpty(content)){	
					try{
						JSONObject json = JSON.parseObject(content);
						int resultCode = json.getIntValue("result");
						if(resultCode==CCConstants.REQUEST_OK){
							List<ProjectActivity> data = JSON.parseArray(json.getJSONArray("data").toJSONString(), ProjectActivity.class);
							ArrayList<ProjectActivity> projectActivityList = new ArrayList<ProjectActivity>();
							if(!ListUtils.isEmpty(data)){
								projectActivityList.addAll(data);
							}							
							bundle.putSerializable("projectActivityList", projectActivityList);							
						}					
						// Called for every parsed response, so a non-OK code still produces
						// exactly one failure event from parseData.
						parseData(mContext, content, requestCode, bundle);	
					}catch(Exception e){
						e.printStackTrace();
						bundle.putBoolean("success", false);
						EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
					}
				}else{
					bundle.putBoolean("success", false);	
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));	
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);		
				bundle.putBoolean("success", false);			
				if("io error".equals(content)){
					mContext.showToast("请求超时...");
				}		
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));			
			}		 
		});
	}
	
	/**
	 * 获取某一项目的评论
	 * @param mContext
	 * @param requestCode
	 * @param uid
	 * @param projectid
	 */
	public void getProjectEvaluates(final BaseActivity mContext, final int requestCode, String uid, String projectid) {
		final Bundle bundle = new Bundle();
	    AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
	    RequestParams params = new RequestParams();
	    // Fetches the comments of one project, parsed as ProjectComment items.
	    params.put("query", "getProjectEvaluates");		
    	JSONObject json = new JSONObject();
		json.put("uid", uid);
	    json.put("projectid", projectid);
	    params.put("data", json.toJSONString());	
	    LogUtil.info("getProjectEvaluates-->"+params.toString());
	    client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {		
			@Override
			public void onSuccess(String content) {					
				super.onSuccess(content);
				if(!StringUtils.isEmpty(content)){	
					try{
						JSONObject json = JSON.parseObject(content);
						int resultCode = json.getIntValue("result");
						if(resultCode==CCConstants.REQUEST_OK){
							List<ProjectComment> data = JSON.parseArray(json.getJSONArray("data").toJSONString(), ProjectComment.class);
							ArrayList<ProjectComment> projectCommentArrayList = new ArrayList<ProjectComment>();
							if(!ListUtils.isEmpty(data)){
								projectCommentArrayList.addAll(data);
							}							
							bundle.putSerializable("projectCommentArrayList", projectCommentArrayList);							
						}					
						// parseData decides "success"; without the list key, a receiver gets only
						// the flag and, on success, the raw content.
						parseData(mContext, content, requestCode, bundle);	
					}catch(Exception e){
						e.printStackTrace();
						bundle.putBoolean("success", false);
						EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
					}
				}else{
					bundle.putBoolean("success", false);	
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));	
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);		
				bundle.putBoolean("success", false);			
				if("io error".equals(content)){
					mContext.showToast("请求超时...");
				}		
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));			
			}		 
		});
	}
	
	/**
	 * 执行项目管家
	 * @param mContext
	 * @param requestCode
	 * @param uid 用户id
	 * @param agent_uid 项目管家id
	 * @param name 姓名
	 * @param phone 电话
	 * @param email 邮箱
	 * @param budget 预算
	 * @param location 区位
	 * @param delivered_time 交房时间
	 * @param max_return 预算回报最大值
	 * @param min_return 预算回报最小值
	 * @param buy_time 预计购入时间
	 * @param property 购房类型（多个用逗号隔开）
	 * @param need 其他需求
	 * @param projectid 项目Id
	 * @param type 项目类型
	 */
	public void addEntrust(final BaseActivity mContext, final int requestCode, String uid, 
			String agent_uid, String name, String phone, String email, String budget, 
			String location, String delivered_time, String max_return, String min_return, 
			String buy_time, String property, String need, String projectid, String type) {
		final Bundle bundle = new Bundle();
	    AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
	    RequestParams params = new RequestParams();
	    // Submits an entrust form: every argument is sent as a string field, with several fields
	    // holding comma-separated values as described above.
	    params.put("query", "addEntrust");		
    	JSONObject json = new JSONObject();
		json.put("uid", uid);
	    json.put("agent_uid", agent_uid);
	    json.put("name", name);
	    json.put("phone", phone);
	    json.put("email", email);
	    json.put("budget", budget);
	    json.put("location", location);
	    json.put("delivered_time", delivered_time);
	    json.put("max_return", max_return);
	    json.put("min_return", min_return);
	    json.put("buy_time", buy_time);
	    json.put("property", property);
	    json.put("need", need);
	    // The project id goes to the server under the key "case_id", not "projectid".
	    json.put("case_id", projectid);
	    json.put("type", type);
	    params.put("data", json.toJSONString());
	    LogUtil.info("addEntrust-->"+params.toString());
	    client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {		
			@Override
			public void onSuccess(String content) {					
				super.onSuccess(content);	
				if(!StringUtils.isEmpty(content)){
					try{
						JSONObject json = JSON.parseObject(content);
						int resultCode = json.getIntValue("result");	
						if(resultCode==CCConstants.REQUEST_OK){
							// On success the server returns a list of EntrustProjectEntity, which
							// is passed back as "entrustProjectEntities".
							List<EntrustProjectEntity> entrustProjectEntityList = JSON.parseArray(json.getJSONArray("data").toJSONString(), EntrustProjectEntity.class);
							ArrayList<EntrustProjectEntity> entrustProjectEntities = new ArrayList<EntrustProjectEntity>();
							if(!ListUtils.isEmpty(entrustProjectEntityList)){
								entrustProjectEntities.addAll(entrustProjectEntityList);
							}							
							bundle.putSerializable("entrustProjectEntities", entrustProjectEntities);
						}	
						// Marker set for every parsed response, OK or not, before parseData posts.
						bundle.putString("addEntrust", "addEntrust");
						parseData(mContext, content, requestCode, bundle);	
					}catch(Exception ex){
						ex.printStackTrace();
						bundle.putBoolean("success", false);
						EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
					}
				}else{
					bundle.putBoolean("success", false);	
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));	
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);		
				bundle.putBoolean("success", false);			
				if("io error".equals(content)){
					mContext.showToast("请求超时...");
				}		
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));			
			}		 
		});
	}
	
	/**
	 * 参加活动
	 * @param mContext
	 * @param requestCode
	 * @param uid
	 * @param activityid
	 */
	public void joinActivity(final BaseActivity mContext, final int requestCode, String uid, String activityid) {
		final Bundle bundle = new Bundle();
	    AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
	    RequestParams params = new RequestParams();
	    params.put("query", "joinActivity");		
    	JSONObject json = new JSONObject();
		json.put("uid", uid);
	    json.put("activityid", activityid);
	    params.put("data", json.toJSONString());	
	    LogUtil.info("joinActivity-->"+params.toString());
	    client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {		
			@Override
			public void onSuccess(String content) {					
				super.onSuccess(content);
				if(!StringUtils.isEmpty(content)){	
					try{
						// The parse here only sends malformed JSON to the catch; parseData reads
						// "result" again and decides "success".
						JSONObject json = JSON.parseObject(content);
						int resultCode = json.getIntValue("result");					
						parseData(mContext, content, requestCode, bundle);
					}catch(Exception e){
						e.printStackTrace();
						bundle.putBoolean("success", false);
						EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
					}
				}else{
					bundle.putBoolean("success", false);	
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));	
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);		
				bundle.putBoolean("success", false);			
				if("io error".equals(content)){
					mContext.showToast("请求超时...");
				}		
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));			
			}		 
		});
	}
	
	/**
	 * 收藏
	 * @param mContext
	 * @param requestCode
	 * @param uid
	 * @param type
	 * @param target_id
	 * @param action
	 */
	public void executeFavourite(final BaseActivity mContext, final int requestCode, String uid, String type, String target_id, final String action) {
		final Bundle bundle = new Bundle();
	    AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
	    RequestParams params = new RequestParams();
	    params.put("query", "executeFavourite");		
    	JSONObject json = new JSONObject();
		json.put("uid", uid);
	    json.put("type", type);
	    json.put("target_id", target_id);
	    // "action" is passed through unchanged; CollectOnCliskLinsten sends the values "1" and "2"
	    // for this same query.
	    json.put("action", action);
	    params.put("data", json.toJSONString());	
	    LogUtil.info("executeFavourite-->"+params.toString());
	    client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {		
			@Override
			public void onSuccess(String content) {					
				super.onSuccess(content);
				if(!StringUtils.isEmpty(content)){	
					try{
						JSONObject json = JSON.parseObject(content);
						int resultCode = json.getIntValue("result");	
						if(resultCode==CCConstants.REQUEST_OK){
							// The action is echoed only on success, so a receiver can tell which
							// toggle the server applied.
							bundle.putString("action", action);
						}					
						parseData(mContext, content, requestCode, bundle);	
					}catch(Exception e){
						e.printStackTrace();
						bundle.putBoolean("success", false);
						EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));
					}
				}else{
					bundle.putBoolean("success", false);	
					EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));	
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);		
				bundle.putBoolean("success", false);			
				if("io error".equals(content)){
					mContext.showToast("请求超时...");
				}		
				EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));			
			}		 
		});
	}

	
	/**
	 * Turns a parsed response into one event: REQUEST_OK gives success=true plus the raw
	 * "content", and any other code gives success=false after reading data.des. A non-OK response
	 * with no "data" object throws at the des lookup, and the catch below still posts
	 * success=false. Because exceptions are caught here, a parsing failure inside this method does
	 * not reach the caller's catch and cause a second post.
	 */
	private void parseData(Context mContext, String content, int requestCode, Bundle bundle){
		try {
			JSONObject json = JSON.parseObject(content);
			int resultCode = json.getIntValue("result");
			if(resultCode==CCConstants.REQUEST_OK){
				bundle.putBoolean("success", true);
				// The raw response is included so receivers can read fields the callers did not
				// parse into beans.
				bundle.putString("content", content);
				L.d("接口处理成功");
			}else{
				String des = json.getJSONObject("data").getString("des");
				if (!StringUtils.isEmpty(des)) {
					String getActivityList = bundle.getString("getActivityList");
					if("getActivityList".equals(getActivityList)){
					}
				}else{
					L.d("接口返回数据出错");
				}
				// Every non-OK code ends as a failure, whether or not a "des" text was present.
				bundle.putBoolean("success", false);
			}
			EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));	
		} catch (Exception e) {
			LogUtil.info(""+e.toString());
			bundle.putBoolean("success", false);
			EventBus.getDefault().post(new EventMessage(requestCode, TAG, bundle));	
		}
    }
	
	/**
	 * 设置收藏按钮状态及点击事件
	 * @param myActivity
	 * @param reuqestCode
	 * @param ll_collect
	 * @param projectitem
	 * @param uid
	 * @param type
	 * @param target_id
	 * @param targetFragment
	 */
	public void detailCollect(final BaseActivity myActivity, final int reuqestCode, final LinearLayout ll_collect,final ProjectItem projectitem,final String uid,String type,String target_id, String targetFragment) {
		// Expects ll_collect to contain an ImageView with id iv_collect; the icon reflects the
		// item's current state.
		ImageView iv_collect = (ImageView) ll_collect.findViewById(R.id.iv_collect);
		String collocationState = "";
		if (projectitem!=null) {
			collocationState = projectitem.getIs_favourite();
		}
		
		// Example: is_favourite "1" shows the collected icon and tags "2"; any other non-empty
		// value shows uncollect and tags "1". An empty value or a null projectitem shows uncollect
		// and attaches no new listener.
		if (!StringUtils.isEmpty(collocationState)) {
			// tag 保存下一次点击要执行的操作
			if("1".equals(collocationState)){
				iv_collect.setImageResource(R.drawable.collected);
				collocationState = "2";
			}else{
				iv_collect.setImageResource(R.drawable.uncollect);
				collocationState = "1";
			}
			ll_collect.setTag(collocationState);
			// A new listener is built on each call, capturing projectitem so that a successful
			// toggle writes the new state back into it.
			ll_collect.setOnClickListener(new CollectOnCliskLinsten(myActivity, reuqestCode, uid, type, target_id, projectitem, targetFragment, ll_collect));
		}else{
			iv_collect.setImageResource(R.drawable.uncollect);
		}

	}
	
	/**
	 * Click handler for the favourite button: it checks login, plays a scale animation, then sends
	 * executeFavourite with the clicked view's tag as the action. Unlike executeFavourite above,
	 * it posts no EventBus event; the outcome shows only in the icon, the view tag and the
	 * captured ProjectItem.
	 */
	public class CollectOnCliskLinsten implements View.OnClickListener{
		private BaseActivity mContext;
		private int requestCode;
		private String uid;
		private String type;
		private String target_id;
		private ProjectItem projectItem;
		private String targetFragment;
		private LinearLayout ll_collect;

		public CollectOnCliskLinsten(BaseActivity mContext, int requestCode,
				String uid,String type,String target_id, ProjectItem projectItem,String targetFragment, LinearLayout ll_collect) {
			this.mContext = mContext;
			this.requestCode = requestCode;
			this.uid = uid;			
			this.type = type;
			this.target_id = target_id;
			this.projectItem = projectItem;
			this.targetFragment = targetFragment;
			this.ll_collect = ll_collect;
		}
		@Override
		public void onClick(View v) {
			// An empty uid means no logged-in user, so the login dialog is shown for the fragment
			// named by targetFragment and no request is sent.
			if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {	
				CCApp.getInstance().showNeedLoginDialog(mContext,mContext.getFragment(targetFragment));
			} else {		
				// Scales from 1x to 2x about the view's centre over 100 ms; fillAfter is not set,
				// so the view returns to normal size afterwards.
				ScaleAnimation anima = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				anima.setDuration(100);
				ll_collect.startAnimation(anima);
				detailCollection(v);
			}
		}
		
		/**
		 * When attached by detailCollect, v is ll_collect, whose tag holds the action to send ("1"
		 * or "2").
		 */
		private void detailCollection(final View v){
			final Bundle bundle = new Bundle();
		    AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
		    RequestParams params = new RequestParams();
		    params.put("query", "executeFavourite");		    
		    // The tag is read when the request is built; it only changes after a successful
		    // response, so a failed request leaves it as it was.
		    String action = (String) v.getTag();
	    	JSONObject json = new JSONObject();
			json.put("uid", uid);
		    json.put("type", type);
		    json.put("target_id", target_id);
		    json.put("action", action);
		    params.put("data", json.toJSONString());
		    LogUtil.info("executeFavourite-->"+params.toString());
		    client.get(mContext, CCConstants.HOST, CCApp.encryptionRequestparam(params), new AsyncHttpResponseHandler() {		
				@Override
				public void onSuccess(String content) {					
					super.onSuccess(content);
					// There is no empty-body check here; a body that fails to parse is caught and
					// logged, and the loading dialog is still dismissed.
					try{
						JSONObject json = JSON.parseObject(content);
						int resultCode = json.getIntValue("result");
						
						// Looked up from v, so the tapped container must hold the iv_collect
						// image.
						ImageView iv_collect = (ImageView) v.findViewById(R.id.iv_collect);
						if(resultCode==CCConstants.REQUEST_OK){
							// Both values are read before the tag flips, so collocationState keeps
							// the action just sent. Example: tag "1" sent → collected icon, tag
							// becomes "2", and is_favourite becomes "1", matching detailCollect's
							// reading of "1" as collected.
							String action = (String) v.getTag();
							String collocationState = (String) v.getTag();
							if(!StringUtils.isEmpty(action)){
								if("1".equals(action)){
									iv_collect.setImageResource(R.drawable.collected);
									action = "2";
								}else{
									iv_collect.setImageResource(R.drawable.uncollect);
									action = "1";
								}
								v.setTag(action);
							}else{
								// An empty tag shows the uncollect icon and leaves the tag
								// unchanged; is_favourite is still set to that empty value below.
								iv_collect.setImageResource(R.drawable.uncollect);
							}
							projectItem.setIs_favourite(collocationState);
						}
					}catch(Exception e){
						L.e(String.valueOf(e.getMessage()));
					}
					// Runs after both the OK path and a caught parse failure.
					mContext.dismissLoadingDialog();		
				}
				@Override
				public void onFailure(Throwable error, String content) {
					// On failure the icon and tag stay unchanged, so the next click sends the same
					// action again.
					super.onFailure(error, content);	
					mContext.dismissLoadingDialog();
				}		 
			});
		}
		
	}
	

}

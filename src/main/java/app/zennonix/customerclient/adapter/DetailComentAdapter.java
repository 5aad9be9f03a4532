/*
 * Backs the comment list on an agent's page. Each row shows a commenter's avatar, name, rating,
 * time and text, plus a toggled menu that deletes the current user's own comment or opens a report
 * page for anyone else's. A delete goes through HouseAgentEngine with deleteComment_requestCode,
 * and the result comes back in onEventMainThread, because the constructor registers the adapter on
 * the default EventBus. A successful delete posts deleteComment_update_requestCode, asks the
 * engine for fresh agent data under Refresh_info_requestCode and removes the row through
 * CommentPage. The refresh result is then republished as del_comment_requestCode carrying the
 * updated HouseAgent. The report page is opened from the HouseAgentDetails given to setContent.
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.subpage.ReportPage;
import app.zennonix.customerclient.activity.subpage.housragent.CommentPage;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.AgentDetail;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.Comments;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.engine.HouseAgentEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.view.common.CircleImageView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言列表
 * 
 */
public class DetailComentAdapter extends BaseAdapter{

	/**
	 * Request code of the event posted after a successful delete; its bundle carries the deleted
	 * comment's id under mComment_id.
	 */
	public static int deleteComment_update_requestCode = 500053;// 删除评论成功更新地址
	/**
	 * Request code passed to delAgentComment and matched in onEventMainThread to recognise the
	 * delete result.
	 */
	private int deleteComment_requestCode = 200003;

	/**
	 * Request code for re-fetching agent data after a delete; its successful result is reposted as
	 * the del_comment_requestCode event.
	 */
	private static int Refresh_info_requestCode = 500065;
	public static int del_comment_requestCode = 500066;// 删除评论

	/**
	 * Set on each delete click; this is the row index later handed to commentPage.deleteOneData.
	 */
	private int deletePosition;
	private String mComment_id;

	private ArrayList<Comments> list;
	private BaseActivity mActivity;

	private HouseAgentDetails houseAgentDetails;
	private CommentPage commentPage;

	private HouseAgent houseAgent;
	private AgentDetail agentDetails;
	private String tag;

	/**
	 * The isRegistered check keeps the same instance from being registered on the bus twice.
	 */
	public DetailComentAdapter(BaseActivity context, CommentPage commentPage) {
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		this.mActivity = context;
		this.commentPage = commentPage;
	}

	/**
	 * Keeps the caller's list object itself rather than a copy, so later additions here also
	 * change the caller's list; the cast fails if it is not an ArrayList.
	 */
	public void resetData(List<Comments> videolist) {
		list = (ArrayList) videolist;
		notifyDataSetChanged();
	}

	/**
	 * Appends a page of comments. When the current list is null or empty, the incoming list object
	 * is adopted instead. Empty input changes nothing but still refreshes the view.
	 */
	public void addData(List<Comments> _comments) {
		if (!ListUtils.isEmpty(_comments)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(_comments);
			} else {
				list = (ArrayList<Comments>) _comments;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Unlike addData this does not call notifyDataSetChanged, and it needs list to be non-null.
	 */
	public void addOneData(Comments _comments) {
		if (_comments != null) {
			list.add(_comments);
		}
	}

	public List<Comments> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public Comments getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.house_agent_conmentlist_item, null);
		}
		Comments comments = list.get(position);
		TextView tv_comment = ViewHolder.get(convertView, R.id.tv_comment);
		RatingBar ratingBar = ViewHolder.get(convertView, R.id.ratingBar);
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		View view = ViewHolder.get(convertView, R.id.view);
		CircleImageView head_conment_img = ViewHolder.get(convertView, R.id.head_conment_img);
		ImageView image_delete_report_click_image = ViewHolder.get(convertView, R.id.image_delete_report_click_image);
		final LinearLayout ll_delete_report = ViewHolder.get(convertView, R.id.ll_delete_report);
		TextView tv_delect_report = ViewHolder.get(convertView, R.id.tv_delect_report);

		// The separator above a row is hidden for the first row only.
		if (position == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}

		comments.getReport();// 判断是否举报
		String nickname = comments.getNickname();// 昵称
		String content = comments.getContent();// 评论内容
		final String from_uid = comments.getFrom_uid();// 用户id 
		comments.getStatus();// 发布状态
		String comment_time = comments.getComment_time();// 时间

		// The score is a numeric string: "4.5" shows four and a half stars, and an empty score
		// gives zero. A non-numeric value throws from parseFloat.
		String agent_score = comments.getScore();
		if (!StringUtils.isEmpty(agent_score)) {
			ratingBar.setRating(Float.parseFloat(agent_score));
		} else {
			ratingBar.setRating(0);
		}

		if (!StringUtils.isEmpty(comment_time)) {
			tv_time.setText(TimeUtils.lineToDate(comment_time));
		} else {
			tv_time.setText("暂无");
		}

		// Rows written by the current user offer 删除. All other rows offer 举报 and carry the tag
		// "1", which later becomes the report action.
		final CCUser ccUser = CCApp.getInstance().getCurrentUser();
		if (ccUser.getUid().equals(from_uid)) {
			tv_delect_report.setText("删除");
		} else {

			tv_delect_report.setText("举报");
			tv_delect_report.setTag("1");
		}

		
		if (!StringUtils.isEmpty(comments.getFace_url())) {
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST+comments.getFace_url(), head_conment_img, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		} else{
			head_conment_img.setImageResource(R.drawable.pic100_100);
		}

		tv_name.setText(nickname);
		tv_comment.setText(content);

		// 点击图片
		image_delete_report_click_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ll_delete_report.getVisibility() != View.VISIBLE) {
					ll_delete_report.setVisibility(View.VISIBLE);

				} else {
					ll_delete_report.setVisibility(View.GONE);
				}
			}
		});
		// 删除举报
		ll_delete_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is checked again at click time; with no uid the login dialog is shown
				// instead.
				if(StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())){
					CCApp.getInstance().showNeedLoginDialog(mActivity,mActivity.getFragment(CommentPage.class.getName()));
				}else if (ccUser.getUid().equals(from_uid)) {
					deletePosition = position;
					mComment_id = comments.getAgent_comment_id();
					mActivity.showLoadingDialog("删除中...");
					HouseAgentEngine.getInstance().delAgentComment(
							mActivity,
							deleteComment_requestCode,
							comments.getAgent_comment_id(), position);
				} else {
					// Report branch: hides the menu and opens ReportPage with the commenter's uid,
					// type "3" and the tag's action.
					ll_delete_report.setVisibility(View.GONE);
					String action = (String) tv_delect_report.getTag();
					
					Bundle bundle = new Bundle();
					bundle.putString("target_id", from_uid);
					bundle.putString("type", "3");
					bundle.putString("action", action);
					
					mActivity.changeSubFragment(houseAgentDetails, R.id.sub_page_container, ReportPage.class.getName(), bundle);
				}

			}
		});
		// 点击其他地方
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_delete_report.setVisibility(View.GONE);
			}
		});
		return convertView;
	}

	public void setContent(HouseAgentDetails content) {
		houseAgentDetails = content;
	}

	/**
	 * Events are matched both by request code and by HouseAgentEngine.TAG as their type; anything
	 * else is ignored.
	 */
	public void onEventMainThread(EventMessage event) {
		final int requestCode = event.getRequestCode();
		if (requestCode == deleteComment_requestCode
				&& event.getType().equals(HouseAgentEngine.TAG)) {
			boolean success = event.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			if (success) {
				// The position and comment id come back in the event bundle, not from the fields
				// set on click.
				final int position = event.getBundle().getInt("position");
				String agent_comment_id = event.getBundle().getString("agent_comment_id");
				Bundle bundle = new Bundle();
				bundle.putString("mComment_id", agent_comment_id);
				EventBus.getDefault().post(
						new EventMessage(deleteComment_update_requestCode,
								DetailComentAdapter.class.getName(), bundle));
				// The agent's uid is read from the list at the reported position, and the
				// refreshed agent data is requested, before commentPage.deleteOneData runs.
				HouseAgentEngine.getInstance().getAgentCC(mActivity, Refresh_info_requestCode, list.get(position).getTo_uid(), CCApp.getInstance().getCurrentUser().getUid(), 1);
				commentPage.deleteOneData(deletePosition);
			} else {
				PromptManager.showToastTest(mActivity, "删除失败");
			}
		} else if(requestCode == Refresh_info_requestCode
				&& event.getType().equals(HouseAgentEngine.TAG)){
			// Refresh result: on success, the refreshed HouseAgent is forwarded together with tag
			// under del_comment_requestCode. A failed refresh posts nothing.
			boolean success = event.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			if (success) {
				agentDetails = (AgentDetail) event.getBundle().getSerializable("agentDetail");
				houseAgent = agentDetails.getAgentinfo();
				Bundle bundle = new Bundle();
				bundle.putSerializable("houseAgent", houseAgent);
				bundle.putString("TAG", tag);
				EventBus.getDefault().post(new EventMessage(del_comment_requestCode, DetailComentAdapter.class.getName(), bundle));
			}
		}
	}
}

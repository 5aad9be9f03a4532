/*
 * Fills a list with project comments: each row shows the commenter's nickname and avatar, the
 * comment text and seven star ratings parsed from string scores. Rows are inflated once and
 * reused; getView fetches child views through ViewHolder.get and rewrites every shown field on
 * each call, so values from a reused row do not carry over to the next item. resetData replaces
 * the backing list and refreshes the view; until it is first given a non-empty list, getCount
 * reports zero rows.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.ProjectComment;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;

public class ProjectCommAdapter extends BaseAdapter {

	/**
	 * Backing rows; null until resetData receives a non-empty list, and then it is the same list
	 * object the caller passed in.
	 */
	private ArrayList<ProjectComment> list;

	/**
	 * Used as the Context when inflating item_project_comment rows.
	 */
	private final BaseActivity mActivity;

	public ProjectCommAdapter(BaseActivity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public ProjectComment getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.item_project_comment, null);
		}

		TextView tv_content = ViewHolder.get(convertView, R.id.tv_content);
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		ImageView image_project = ViewHolder.get(convertView, R.id.image_project);

		RatingBar ratingBar_evaluation = ViewHolder.get(convertView, R.id.ratingBar_evaluation);
		RatingBar ratingBar_quality = ViewHolder.get(convertView, R.id.ratingBar_quality);
		RatingBar ratingBar_safe = ViewHolder.get(convertView, R.id.ratingBar_safe);
		RatingBar ratingBar_macro = ViewHolder.get(convertView, R.id.ratingBar_macro);
		RatingBar ratingBar_location = ViewHolder.get(convertView, R.id.ratingBar_location);
		RatingBar ratingBar_continue = ViewHolder.get(convertView, R.id.ratingBar_continue);
		RatingBar ratingBar_premium = ViewHolder.get(convertView, R.id.ratingBar_premium);
		
		// Each score arrives as a String and is turned into a float only when non-empty; an empty
		// score shows as zero stars.
		ProjectComment projectComment = list.get(position);
		String content = projectComment.getContent();
		String level_continue = projectComment.getLevel_continue();
		String level_location = projectComment.getLevel_location();
		String level_macro = projectComment.getLevel_macro();
		String level_premium = projectComment.getLevel_premium();
		String level_security = projectComment.getLevel_security();
		String overall = projectComment.getOverall();
		String level_quality =projectComment.getLevel_quality();
		String avatar = projectComment.get_user().getAvatar();
		String nickname = projectComment.get_user().getNickname();
		
		if(!StringUtils.isEmpty(nickname)){
			tv_name.setText(nickname);
		}else{
			tv_name.setText("暂无");
		}
		
		// With an avatar path, the image is loaded from CCConstants.IMG_HOST plus that path, with
		// pic100_100 as placeholder; without one, the placeholder is set directly so a reused row
		// does not keep the previous commenter's picture.
		if(!StringUtils.isEmpty(avatar)){
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + avatar, image_project, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		}else{
			image_project.setImageResource(R.drawable.pic100_100);
		}
		
		// Empty content hides the text view entirely, so the placeholder text set in that branch
		// is never seen.
		if (!StringUtils.isEmpty(content)) {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(content);
		} else {
			tv_content.setVisibility(View.GONE);
			tv_content.setText("暂无");
		}
		// Seven matching blocks map scores to bars: overall to evaluation, level_quality to
		// quality, level_security to safe, and macro, location, continue and premium to bars of
		// the same names. For example, an overall of "3.5" sets 3.5 on ratingBar_evaluation.
		if (!StringUtils.isEmpty(overall)) {
			ratingBar_evaluation.setRating(Float.parseFloat(overall));
		} else {
			ratingBar_evaluation.setRating(0);
		}
		if (!StringUtils.isEmpty(level_quality)) {
			ratingBar_quality.setRating(Float.parseFloat(level_quality));
		} else {
			ratingBar_quality.setRating(0);
		}
		if (!StringUtils.isEmpty(level_security)) {
			ratingBar_safe.setRating(Float.parseFloat(level_security));
		} else {
			ratingBar_safe.setRating(0);
		}
		if (!StringUtils.isEmpty(level_macro)) {
			ratingBar_macro.setRating(Float.parseFloat(level_macro));
		} else {
			ratingBar_macro.setRating(0);
		}
		if (!StringUtils.isEmpty(level_location)) {
			ratingBar_location.setRating(Float.parseFloat(level_location));
		} else {
			ratingBar_location.setRating(0);
		}
		if (!StringUtils.isEmpty(level_continue)) {
			ratingBar_continue.setRating(Float.parseFloat(level_continue));
		} else {
			ratingBar_continue.setRating(0);
		}
		if (!StringUtils.isEmpty(level_premium)) {
			ratingBar_premium.setRating(Float.parseFloat(level_premium));
		} else {
			ratingBar_premium.setRating(0);
		}
		return convertView;
	}

	/**
	 * A null or empty list is ignored and the previous rows stay; notifyDataSetChanged runs in
	 * both cases so the list redraws.
	 */
	public void resetData(ArrayList<ProjectComment> projectCommentArrayList) {
		if (!ListUtils.isEmpty(projectCommentArrayList)) {
			list = projectCommentArrayList;
		}
		notifyDataSetChanged();
	}

}

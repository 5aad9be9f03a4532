/*
 * Shows the current user's comments in a list, each row giving the commented user's name, avatar,
 * comment text, time and star score. Tapping a row opens that user's details page in the host
 * SubActivity. resetData fills the list and addData grows it. The adapter registers itself on the
 * EventBus when built; onEventMainThread removes a comment deleted elsewhere and, once none are
 * left, posts an update_requestCode message.
 */
package app.zennonix.customerclient.adapter.mob;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.activity.subpage.myself.MyComent;
import app.zennonix.customerclient.adapter.DetailComentAdapter;
import app.zennonix.customerclient.adapter.ViewHolder;
import app.zennonix.customerclient.bean.MyCommentEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.view.common.CircleImageView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class MyConmentAdapter extends BaseAdapter {
	private SubActivity mActivity;
	private List<MyCommentEntity> list = new ArrayList<MyCommentEntity>();
	private final MyComent myComent;
	/**
	 * Request code carried by the message posted when the last comment is removed.
	 */
	public static int update_requestCode = 500054;

	public MyConmentAdapter(SubActivity context, MyComent myComent) {
		if (!EventBus.getDefault().isRegistered(MyConmentAdapter.this)) {
			EventBus.getDefault().register(MyConmentAdapter.this);
		}
		this.mActivity = context;
		this.myComent = myComent;
	}

	/**
	 * Replaces the rows only when the new list is non-empty; a null or empty list keeps the
	 * current rows, though the view is still refreshed.
	 */
	public void resetData(List<MyCommentEntity> videolist) {
		if (!ListUtils.isEmpty(videolist)) {
			this.list = videolist;
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends in place when rows already exist; otherwise the adapter takes the given list object
	 * itself, so later appends and removals change the caller's list.
	 */
	public void addData(List<MyCommentEntity> _comments) {
		if (!ListUtils.isEmpty(_comments)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(_comments);
			} else {
				list = _comments;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	public List<MyCommentEntity> getList() {
		return list;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.item_my_conment, null);
		}
		MyCommentEntity myCommentEntity = list.get(position);
		TextView people_name = ViewHolder.get(convertView, R.id.people_name);
		TextView tv_comment = ViewHolder.get(convertView, R.id.tv_comment);
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		RatingBar ratingBar = ViewHolder.get(convertView, R.id.ratingBar);
		CircleImageView head_conment_img = (CircleImageView) ViewHolder.get(convertView, R.id.head_conment_img);

		// Every displayed field except content, time and score comes from get_to_user, which must
		// be non-null.
		String nickname = myCommentEntity.get_to_user().getNickname();
		String avatar = myCommentEntity.get_to_user().getAvatar();
		String content = myCommentEntity.getContent();
		String comment_time = myCommentEntity.getComment_time();
		String score = myCommentEntity.getScore();
		// Each empty field falls back to a fixed placeholder text, so a recycled row does not keep
		// the previous value.
		if (!StringUtils.isEmpty(comment_time)) {
			tv_time.setText(TimeUtils.point_ToDate(comment_time));
		} else {
			tv_time.setText("暂无");
		}
		if (!StringUtils.isEmpty(avatar)) {
			// The avatar value is a path appended to CCConstants.IMG_HOST, loaded with display
			// options built around pic100_100; an empty avatar shows pic100_100 directly.
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + avatar, head_conment_img, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		} else {
			head_conment_img.setImageResource(R.drawable.pic100_100);
		}
		if (!StringUtils.isEmpty(nickname)) {
			people_name.setText(nickname);
		} else {
			people_name.setText("暂无");
		}

		if (!StringUtils.isEmpty(content)) {
			tv_comment.setText(content);
		} else {
			tv_comment.setText("暂无");
		}
		if (!StringUtils.isEmpty(score)) {
			// The score text becomes the star rating, so "4.5" shows four and a half stars;
			// non-numeric text throws NumberFormatException.
			ratingBar.setRating(Float.parseFloat(score));
		} else {
			ratingBar.setRating(0.0f);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The item is looked up again by position when the row is clicked, and the bundle
				// is tagged with this adapter's class name.
				bundle.putSerializable("houseAgent", list.get(position).get_to_user());
				bundle.putString("TAG", MyConmentAdapter.class.getName());
				mActivity.changeSubFragment(myComent, mActivity.fragment_content_id, HouseAgentDetails.class.getName(), bundle);
			}
		});
		return convertView;
	}

	public void onEventMainThread(EventMessage event) {
		int i = event.getRequestCode();
		// Only delete notices whose type names DetailComentAdapter are handled; the id to drop
		// arrives in the bundle under mComment_id.
		if (i == DetailComentAdapter.deleteComment_update_requestCode) {
			if (event.getType().equals(DetailComentAdapter.class.getName())) {
				String mComment_id = event.getBundle().getString("mComment_id");
				for (int j = 0; j < list.size(); j++) {
					// Matches on the agent comment id; each match is removed and the view is
					// refreshed.
					if (list.get(j).getAgent_comment_id().equals(mComment_id)) {
						list.remove(list.get(j));
						notifyDataSetChanged();
						// When a removal empties the list, this message with update_requestCode
						// and a null bundle is posted on the bus.
						if (ListUtils.isEmpty(list)) {
							EventBus.getDefault().post(new EventMessage(update_requestCode, MyConmentAdapter.class.getName(), null));
						}
					}
				}
			}
		}
	}
}

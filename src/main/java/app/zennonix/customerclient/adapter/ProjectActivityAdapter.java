/*
 * Supplies the pages of a banner pager for project activities. Each page shows the image at
 * CCConstants.IMG_HOST plus that banner's photo path. A tap looks up the ProjectActivity at the
 * same index in activities and opens ProjectActivityDetail in a SubActivity, but only when that
 * activity has info. With infinite loop on, getCount reports Integer.MAX_VALUE and getPosition
 * folds pager positions back into the banner list. The loop starts off and is switched through
 * setInfiniteLoop.
 */
package app.zennonix.customerclient.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.project.ProjectActivityDetail;
import app.zennonix.customerclient.bean.Banner;
import app.zennonix.customerclient.bean.ProjectActivity;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.List;

/**
 * 项目活动滚动条
 */
public class ProjectActivityAdapter extends RecyclingPagerAdapter {

	/**
	 * Cached banner count used as the modulus in getPosition; resetData keeps it in step with
	 * imageIdList.
	 */
	private int size;
	/**
	 * Indexed in parallel with the banners, so it needs at least as many entries as imageIdList.
	 */
	private final List<ProjectActivity> activities;
	private Context context;
	private List<Banner> imageIdList;
	private boolean isInfiniteLoop;
	private int mPosition;
	private BaseActivity mAtivity;

	public ProjectActivityAdapter(Context context, List<Banner> imageIdList,
			List<ProjectActivity> activities, BaseActivity mAtivity) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.size = ListUtils.getSize(imageIdList);
		this.activities = activities;
		isInfiniteLoop = false;
		this.mAtivity = mAtivity;
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils
				.getSize(imageIdList);
	}

	/**
	 * A null or empty argument keeps the current banners and their size.
	 */
	public void resetData(List<Banner> imageIdList2) {
		if (!ListUtils.isEmpty(imageIdList2)) {
			this.imageIdList = imageIdList2;
			this.size = ListUtils.getSize(imageIdList2);
		}
		notifyDataSetChanged();
	}

	/**
	 * Maps a pager position to an index in the banner list.
	 */
	private int getPosition(int position) {
		// With 3 banners and the loop on, pager position 7 gives 7 % 3 = 1; with the loop off the
		// position is used unchanged.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ViewHolder holder;
		// A recycled page brings back its holder through the view tag.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mAtivity,
					R.layout.fragment_activity_image, null);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.imageView = (ImageView) view.findViewById(R.id.image_activity);

		Banner banner = imageIdList
				.get(getPosition(position));

		// An empty photo path sets the placeholder directly without going through the image
		// loader.
		if (!StringUtils.isEmpty(banner.getPhoto())) {
			ImageLoader.getInstance().displayImage(
					CCConstants.IMG_HOST + banner.getPhoto(),
					holder.imageView, ImageLoaderManager
							.getDisplayImageOptionsByPlaceHold(
									R.drawable.placaholder_320_180));
		} else {
			holder.imageView.setImageResource(R.drawable.placaholder_320_180);
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPosition = position;
				ProjectActivity projectActivity = activities.get(getPosition(position));
				Bundle b = new Bundle();
				b.putSerializable("id", projectActivity.getActivityid());
				// The id is always put in the bundle, but navigation happens only when the
				// activity's info is non-empty.
				if (!StringUtils.isEmpty(projectActivity.getInfo())) {
					mAtivity.gotoSubActivity(SubActivity.class,
							ProjectActivityDetail.class.getName(), b);
				}
			}
		});
		return view;
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public ProjectActivityAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		// Returns this so the call can be chained after the constructor.
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

}

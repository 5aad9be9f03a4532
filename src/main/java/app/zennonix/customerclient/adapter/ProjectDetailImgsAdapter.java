/*
 * Supplies the image pager on a project detail page: each page shows a banner image, and tapping
 * it opens either a video page or a full-screen picture viewer. When infinite looping is on,
 * getCount reports Integer.MAX_VALUE and getPosition folds the pager position back onto the banner
 * list with a modulo, so the banners repeat. If the project has videos, the first banner doubles
 * as the video entry and carries a play icon. Views are recycled through a private ViewHolder
 * stored in each view's tag.
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.ShowBigPicturePage;
import app.zennonix.customerclient.activity.subpage.project.ProjectDetail;
import app.zennonix.customerclient.activity.subpage.project.ProjectWebViewPage;
import app.zennonix.customerclient.bean.Banner;
import app.zennonix.customerclient.bean.ProjectVideo;
import app.zennonix.customerclient.engine.DataEngine;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.io.Serializable;
import java.util.List;

public class ProjectDetailImgsAdapter extends RecyclingPagerAdapter {
	/**
	 * Banner list read by getView and passed, via DataEngine.bannerToprojectArray, to the picture
	 * viewer.
	 */
	private List<Banner> imageIdList;

	/**
	 * Taken from the constructor's list and used only to wrap positions when looping;
	 * resetData updates it along with the list.
	 */
	private int size;
	/**
	 * Starts false in the constructor; setInfiniteLoop changes it and returns the adapter so calls
	 * can be chained.
	 */
	private boolean isInfiniteLoop;
	private final SubActivity mAtivity;

	public ProjectDetailImgsAdapter(List<Banner> imageIdList, List<ProjectVideo> videos, ProjectDetail projectdetail, SubActivity mAtivity) {
		this.imageIdList = imageIdList;
		this.size = ListUtils.getSize(imageIdList);
		isInfiniteLoop = false;
		this.mAtivity = mAtivity;
		this.videos = videos;
		this.projectdetail = projectdetail;
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageIdList);
	}

	public void resetData(List<Banner> _imageIdList) {
		if (!ListUtils.isEmpty(_imageIdList)) {
			this.imageIdList = _imageIdList;
			this.size = ListUtils.getSize(_imageIdList);
		}
		notifyDataSetChanged();
	}

	/**
	 * get really position
	 * 
	 * @param position
	 * @return
	 */
	private int getPosition(int position) {
		// For example, with 4 banners and looping on, pager position 10 maps to 10 % 4 = 2; with
		// looping off the position is used unchanged.
		return isInfiniteLoop ? position % size : position;
	}

	/**
	 * Project videos; getView uses only whether this list is empty and its first element.
	 */
	private final List<ProjectVideo> videos;
	private final ProjectDetail projectdetail;

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		// The holder keeps both image views in the view's tag, so findViewById runs only when a
		// page is first inflated.
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mAtivity, R.layout.project_image_item, null);
			holder.iv_paly = (ImageView) view.findViewById(R.id.iv_play);
			holder.imageView = (ImageView) view.findViewById(R.id.iv_image);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The URL is prefixed with CCConstants.IMG_HOST; an empty URL sets the 320×180 placeholder
		// directly so a recycled page drops its old image.
		String url = imageIdList.get(getPosition(position)).getUrl();
		if (!StringUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + url, holder.imageView, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.placaholder_320_180));
		} else {
			holder.imageView.setImageResource(R.drawable.placaholder_320_180);
		}
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picture viewer receives every banner URL under "source" and the tapped
				// banner's real index under "index", so it opens on the same image; the video page
				// receives only the first video under "video".
				Bundle bundle = new Bundle();
				int realPosition = getPosition(position);

				if (!ListUtils.isEmpty(videos)) {
					// The video check uses the list position, so only the first image opens the video.
					if (realPosition == 0) {
						bundle.putSerializable("video", (Serializable) videos.get(0));
						mAtivity.changeSubFragment(projectdetail, mAtivity.fragment_content_id, ProjectWebViewPage.class.getName(), bundle);
					} else {
						bundle.putStringArrayList("source", DataEngine.bannerToprojectArray(imageIdList));
						bundle.putInt("index", realPosition);
						mAtivity.changeSubFragment(projectdetail, mAtivity.fragment_content_id, ShowBigPicturePage.class.getName(), bundle);
					}
				} else {
					bundle.putStringArrayList("source", DataEngine.bannerToprojectArray(imageIdList));
					bundle.putInt("index", realPosition);
					mAtivity.changeSubFragment(projectdetail, mAtivity.fragment_content_id, ShowBigPicturePage.class.getName(), bundle);
				}

			}
		});
		// 判断是否是视频
		if (!ListUtils.isEmpty(videos)) {
			// The play icon shows and the page is enabled only on the first image; with no videos,
			// both are left as the layout sets them.
			if (getPosition(position) == 0) {
				holder.iv_paly.setVisibility(View.VISIBLE);
				view.setEnabled(true);
			} else {
				holder.iv_paly.setVisibility(View.GONE);
				view.setEnabled(false);
			}
		}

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
	public ProjectDetailImgsAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private static class ViewHolder {
		ImageView imageView;
		ImageView iv_paly;
	}
}

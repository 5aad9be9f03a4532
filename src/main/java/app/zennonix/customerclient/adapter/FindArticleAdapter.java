/*
 * Lists recommended articles as rows with a title, date, read count, top-article badge and
 * thumbnail. Tapping a row opens ArtivleDetail inside the hosting SubActivity's content frame and
 * raises that row's read count locally. The list starts empty and is filled by resetData or
 * addData; clear empties it.
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.home.ArtivleDetail;
import app.zennonix.customerclient.activity.subpage.home.FindArticlePage;
import app.zennonix.customerclient.bean.RecommendArticle;
import app.zennonix.customerclient.bean.Smeta;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class FindArticleAdapter extends BaseAdapter {
	private SubActivity mActivity;
	private FindArticlePage homePage;
	private List<RecommendArticle> list;

	public FindArticleAdapter(SubActivity context, FindArticlePage findArticlePage) {
		this.mActivity = context;
		this.homePage = findArticlePage;
		list = new ArrayList<RecommendArticle>();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public RecommendArticle getItem(int position) {
		// Returns null when the list is empty.
		return !ListUtils.isEmpty(list) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.item_find, null);
		}
		final RecommendArticle item = getItem(position);
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		TextView find_item_readnum_tv = ViewHolder.get(convertView, R.id.find_item_readnum_tv);
		TextView find_item_time_tv = ViewHolder.get(convertView, R.id.find_item_time_tv);
		TextView tv_recommend = ViewHolder.get(convertView, R.id.tv_recommend);
		ImageView iv_recommend = ViewHolder.get(convertView, R.id.iv_recommend);

		tv_title.setText(item.getPost_title());
		if (!StringUtils.isEmpty(item.getPost_date())) {
			// Only the part before the first space is shown, so "A B" becomes "A".
			find_item_time_tv.setText(item.getPost_date().split(" ")[0]);
		} else {
			find_item_time_tv.setText("");
		}
		find_item_readnum_tv.setText(item.getPost_hits());
		// The badge shows only when istop is exactly "1".
		if ("1".equals(item.getIstop())) {
			tv_recommend.setVisibility(View.VISIBLE);
		} else {
			tv_recommend.setVisibility(View.GONE);
		}

		// Without smeta the placeholder image is set, so a recycled row does not keep the previous
		// thumbnail.
		Smeta smeta_ = item.getSmeta_();
		if (smeta_ != null) {
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST+ smeta_.getThumb(), iv_recommend, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		}else{
			iv_recommend.setImageResource(R.drawable.pic100_100);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", item.getId());
				bundle.putString("invite_uid", item.getInvite_uid());
				// Navigation happens first, then the shown read count is increased locally: "12"
				// becomes "13" and an empty count becomes "1". A non-numeric count throws from
				// parseInt.
				mActivity.changeSubFragment(homePage,mActivity.fragment_content_id,ArtivleDetail.class.getName(),bundle);
				if (!StringUtils.isEmpty(item.getPost_hits())) {
					item.setPost_hits(Integer.parseInt(item.getPost_hits()) + 1 + "");
				} else {
					item.setPost_hits("1");
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Null or empty input leaves the current articles in place; otherwise they are replaced by a
	 * copy of the input's elements.
	 */
	public void resetData(List<RecommendArticle> articles) {
		if (!ListUtils.isEmpty(articles)) {
			list.clear();
			list.addAll(articles);
		}
		notifyDataSetChanged();
	}

	/**
	 * When the current list is empty, the passed list object itself is adopted, so a later clear
	 * also empties the caller's list.
	 */
	public void addData(ArrayList<RecommendArticle> articles) {
		if (!ListUtils.isEmpty(articles)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(articles);
			}else{
				list = articles;
			}
		}
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

}

/*
 * Shows the user's saved articles, opens an article's detail page on tap and offers removal on
 * long press. list holds the rows shown, and mlist holds every article loaded, so an article taken
 * out of list can be found again by id. The adapter registers itself on the EventBus when built
 * and handles events in onEventMainThread: messages from the detail page remove or reinsert an
 * article by id, and the reply to its own removal request drops the long-pressed row. Whenever a
 * removal leaves list empty, it posts an update_RequestCode event tagged with this class's name.
 */
package app.zennonix.customerclient.adapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.home.ArtivleDetail;
import app.zennonix.customerclient.activity.subpage.myself.CollectPage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.RecommendArticle;
import app.zennonix.customerclient.bean.Smeta;
import app.zennonix.customerclient.engine.OtherEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class CollectArticleAdapter extends BaseAdapter {
	private List<RecommendArticle> list;
	private SubActivity mActivity;
	/**
	 * Request code of the event posted when the list becomes empty.
	 */
	public static int update_RequestCode = 100059;
	private CollectPage homePage;
	/**
	 * Index at which the detail page's last unfavourite removed a row; a later refavourite event
	 * reinserts at this index.
	 */
	private int mPosition;
	/**
	 * Sent with the removal request and matched, together with OtherEngine.TAG, in
	 * onEventMainThread to pick out its reply.
	 */
	public static int collection_requestCode = 100062;// 收藏行情的requestCode
	private ArrayList<RecommendArticle> mlist;
	/**
	 * Built on the first long press and reused after that; its confirm listener reads
	 * LongPosition, so it acts on the row that was long-pressed last.
	 */
	private AlertDialog alertDialog;
	/**
	 * Set on each long press and used both to send the removal and to drop the row when it
	 * succeeds.
	 */
	private int LongPosition;

	public CollectArticleAdapter(SubActivity activity, CollectPage home) {
		this.mActivity = activity;
		this.homePage = home;
		list = new ArrayList<RecommendArticle>();
		mlist = new ArrayList<RecommendArticle>();
		// The check keeps the same adapter instance from being registered twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public RecommendArticle getItem(int position) {
		return !ListUtils.isEmpty(list) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.item_find, null);
		}
		final RecommendArticle item = getItem(position);
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		TextView find_item_readnum_tv = ViewHolder.get(convertView,
				R.id.find_item_readnum_tv);
		TextView find_item_time_tv = ViewHolder.get(convertView,
				R.id.find_item_time_tv);
		ImageView iv_recommend = ViewHolder.get(convertView,
				R.id.iv_recommend);

		tv_title.setText(item.getPost_title());
		find_item_time_tv.setText(item.getPost_date());
		find_item_readnum_tv.setText(item.getPost_hits());
		Smeta smeta_ = item.getSmeta_();
		// Without thumbnail metadata the placeholder is set directly; with it, the thumbnail path
		// is appended to CCConstants.IMG_HOST and the same placeholder shows while the image
		// loads.
		if (smeta_ != null) {
			ImageLoader.getInstance().displayImage(
					CCConstants.IMG_HOST + smeta_.getThumb(),
					iv_recommend,
					ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		} else {
			iv_recommend.setImageResource(R.drawable.pic100_100);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", item.getId());// 行情id号码
				bundle.putString("invite_uid", item.getInvite_uid());

				mActivity.changeSubFragment(homePage,
						mActivity.fragment_content_id,
						ArtivleDetail.class.getName(), bundle);

				// The hit count is raised locally after navigating, so the row shows the new count
				// without a reload: an empty count becomes "1", and "41" becomes "42".
				if (StringUtils.isEmpty(item.getPost_hits())) {
					item.setPost_hits(1 + "");
				} else {
					item.setPost_hits((Integer.parseInt(item.getPost_hits()) + 1)
							+ "");
				}
				CollectArticleAdapter.this.notifyDataSetChanged();
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				LongPosition = position;
				if (alertDialog == null) {
					alertDialog = PromptManager.showCustomDialog(mActivity,
							"提示信息", "删除此条收藏", "取消", "确定",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (alertDialog != null
											&& alertDialog.isShowing()) {
										alertDialog.dismiss();
									}
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									// Confirm acts only while the dialog is showing; it shows a
									// loading dialog, which the reply event dismisses, and sends a
									// favourite request for the long-pressed article's id with the
									// fixed arguments "6" and "0".
									if (alertDialog != null
											&& alertDialog.isShowing()) {
										mActivity.showLoadingDialog("正在刪除...");
										OtherEngine
												.getInstance()
												.executeFavourite(
														mActivity,
														collection_requestCode,
														CCApp.getInstance()
																.getCurrentUser()
																.getUid(), "6",
														list.get(LongPosition)
																.getId(), "0");
										alertDialog.dismiss();
									}
								}
							});
				}
				alertDialog.show();
				return true;
			}
		});
		return convertView;
	}

	/**
	 * Unlike the city adapters, a null or empty argument keeps the current rows; otherwise both
	 * lists are refilled with the new articles.
	 */
	public void resetData(List<RecommendArticle> Articles) {
		if (!ListUtils.isEmpty(Articles)) {
			list.clear();
			list.addAll(Articles);

			mlist.clear();
			mlist.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends to both lists; when list is empty, the caller's list itself becomes list, so later
	 * changes through either reference show in both.
	 */
	public void addData(ArrayList<RecommendArticle> Articles) {
		if (!ListUtils.isEmpty(Articles)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(Articles);

				mlist.addAll(Articles);
			} else {
				// The caller's list is taken without copying as list, and mlist keeps its own
				// copy.
				list = Articles;

				mlist = new ArrayList<RecommendArticle>(Articles);
			}
		}
		notifyDataSetChanged();
	}

	public List<RecommendArticle> getList() {
		return list;
	}

	public void onEventMainThread(EventMessage event) {
		int requestCode = event.getRequestCode();
		// Detail-page event: a user_favourite of "1" reinserts each mlist match by id at
		// mPosition, and "0" removes matching rows from list and records their index.
		if (requestCode == ArtivleDetail.collection_requestCode
				&& event.getType().equals(ArtivleDetail.class.getName())) {
			final RecommendArticle article = (RecommendArticle) event
					.getBundle().getSerializable("article");
			if ("1".equals(article.getUser_favourite())) {
				for (int j = 0; j < mlist.size(); j++) {
					if (mlist.get(j).getId().equals(article.getId())) {
						RecommendArticle article2 = mlist.get(j);
						list.add(mPosition, article2);
					}
				}
				notifyDataSetChanged();
			} else if ("0".equals(article.getUser_favourite())) {
				for (int j = 0; j < list.size(); j++) {
					if (list.get(j).getId().equals(article.getId())) {
						mPosition = j;
						list.remove(list.get(j));
						// When this removal leaves list empty, the empty-list event is posted
						// before the redraw.
						if (ListUtils.isEmpty(list)) {
							EventBus.getDefault().post(
									new EventMessage(update_RequestCode,
											CollectArticleAdapter.class
													.getName(), null));
						}

						notifyDataSetChanged();
					}
				}
			}
		} else if (requestCode == collection_requestCode
				&& event.getType().equals(OtherEngine.TAG)) {
			// Reply to this adapter's own removal request: the loading dialog is dismissed in
			// every case, and only on success is the row at LongPosition removed.
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				event.getBundle().getString("action");
				event.getBundle().getString("target_id");
				list.remove(LongPosition);
				if (ListUtils.isEmpty(list)) {
					EventBus.getDefault().post(new EventMessage(update_RequestCode, CollectArticleAdapter.class.getName(), null));
				}
				notifyDataSetChanged();
			}
		}

	}
}

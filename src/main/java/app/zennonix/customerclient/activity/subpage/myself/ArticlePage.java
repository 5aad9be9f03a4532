/*
 * Lists the user's collected articles in a pull-to-refresh list, pages through
 * UserEngine.getCollectArticleList with pageNum, and handles the replies in onEventMainThread by
 * request code. processLogic makes the first request through initData, which also shows a loading
 * dialog. Pull-down resets to page 1 and pull-up moves to the next page, both through initRefresh.
 * A refresh reply replaces the adapter's data or falls back to an empty view, a load reply
 * appends, and an update event from CollectArticleAdapter reloads from page 1. setContext must be
 * called before processLogic, because the stored CollectPage is passed to the adapter.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.CollectArticleAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.RecommendArticle;
import app.zennonix.customerclient.engine.UserEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PreferencesUtils;
import com.util.PromptManager;
import com.util.TimeUtils;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class ArticlePage extends BaseSubFragment {

	private PullToRefreshListView listview;
	private View emptyView = null;
	private CollectArticleAdapter adapter;
	private CollectPage context;
	private ILoadingLayout loadingLayoutProxy;
	/**
	 * One-based page index: pull-down sets it to 1, pull-up increments it before requesting, and a
	 * failed load decrements it so the next pull asks for the same page again.
	 */
	private int pageNum = 1;
	public static int refresh_requestcode = 100057;
	private int load_requestcode = 100058;
	private String TAG_refresh = "ArticlePage";

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View messageLayout = inflater.inflate(R.layout.page_collect_article,
				container, false);
		return messageLayout;
	}

	@Override
	protected void findViewById(View view) {
		listview = (PullToRefreshListView) view.findViewById(R.id.listview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	protected void setListener() {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉
				String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,  TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
				// The label shows the stored time; initRefresh then records the current time for
				// the next pull.
				loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update) + refresh_time);
				pageNum = 1;
				initRefresh(refresh_requestcode);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//上拉
				pageNum++;
				initRefresh(load_requestcode);
			}
		});
	}

	@Override
	protected void processLogic() {
		emptyView = View.inflate(mActivity, R.layout.empty_data, null);

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		adapter = new CollectArticleAdapter(mActivity, context);
		listview.setAdapter(adapter);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		// initData below uses this proxy, so this assignment must come before that call.
		loadingLayoutProxy = listview.getLoadingLayoutProxy();
		
		initData(refresh_requestcode);
	}
	
	private void initRefresh(int requestCode) {
		String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,  TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(mActivity, TAG_refresh,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update)+ refresh_time);
		CCUser user = CCApp.getInstance().currentUser;
		// The arguments 6 and 20 are passed unchanged, and the reply comes back to
		// onEventMainThread under the given request code.
		UserEngine.getInstance().getCollectArticleList(mActivity, requestCode,
				user.getUid(), 6, pageNum, 20);
	}

	private void initData(int requestCode) {
		mActivity.showLoadingDialog(getString(R.string.loading));
		String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,  TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(mActivity, TAG_refresh,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		loadingLayoutProxy.setLastUpdatedLabel(getString(R.string.last_update)+ refresh_time);
		CCUser user = CCApp.getInstance().currentUser;
		UserEngine.getInstance().getCollectArticleList(mActivity, requestCode,
				user.getUid(), 6, pageNum, 20);
	}

	@Override
	public void onEventMainThread(EventMessage em) {
		int requestCode = em.getRequestCode();
		if (requestCode == refresh_requestcode
				&& em.getType().equals(UserEngine.TAG)) {
			boolean success = em.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			listview.onRefreshComplete();
			if (success) {
				listview.removeEmptyView(emptyView);
				// The adapter is attached again because the empty-data branch below detaches it
				// with setAdapter(null).
				listview.setAdapter(adapter);

				ArrayList<RecommendArticle> articles = (ArrayList<RecommendArticle>) em
						.getBundle().getSerializable("articles");
				adapter.resetData(articles);
			} else {
				// On failure the articles already shown are kept; only when there are none does
				// the empty view appear with the no_coll_atricle hint.
				List<RecommendArticle> list = adapter.getList();
				if (!ListUtils.isEmpty(list)) {
					listview.removeEmptyView(emptyView);
					adapter.resetData(list);
				} else {
					TextView tv = (TextView) emptyView
							.findViewById(R.id.empty_hint_tv);
					tv.setText(R.string.no_coll_atricle);
					listview.setAdapter(null);
					listview.setEmptyView(emptyView);
				}

			}
		} else if (requestCode == CollectArticleAdapter.update_RequestCode
				&& em.getType().equals(CollectArticleAdapter.class.getName())) {
			// An update event from the adapter restarts paging at page 1 and reloads with the
			// loading dialog.
			pageNum = 1;
			initData(refresh_requestcode);
		} else if (requestCode == load_requestcode
				&& em.getType().equals(UserEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = em.getBundle().getBoolean("success");
			if (success) {
				ArrayList<RecommendArticle> articles = (ArrayList<RecommendArticle>) em
						.getBundle().getSerializable("articles");
				adapter.addData(articles);
			} else {
				// Undoes the increment made by onPullUpToRefresh; for example, a failed request
				// for page 3 leaves pageNum at 2.
				pageNum--;
				PromptManager.showCustomToast(mActivity,
						getString(R.string.no_more_data));
			}
			listview.onRefreshComplete();
		}
	}

	public void setContext(CollectPage collectPage) {
		this.context = collectPage;

	}

}

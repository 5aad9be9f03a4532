/*
 * Searches questions by keyword and shows paged results in a pull-to-refresh list. A search can
 * start from the button, a pull-down, first display or a refresh event from another page, and each
 * of these is a page-1 request; a pull-up fetches the next page. Every request goes through
 * QaEngine with a request code, and the answer comes back on the EventBus to onEventMainThread,
 * which replaces or appends results according to that code. The listeners, initData and the event
 * handler all share the page counter, keywords and flag, so a skipped or failed page load must
 * undo its page increment.
 */
package app.zennonix.customerclient.activity.subpage.qa;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.qa.SearchResultAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.QaEntity;
import app.zennonix.customerclient.engine.QaEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.view.common.ClearEditText;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;

public class SearchQuestion extends BaseSubFragment {

	private Button btn_search;// 搜索
	private ClearEditText search_et;
	private PullToRefreshListView lv_search_question_list;
	private View title_back_img;
	private SearchResultAdapter searchResultAdapter;
	private String keywords;

    /**
     * Becomes true after a non-blank search or any pull-down, and nothing here sets it back to
     * false. Once set, initData sends requests even with an empty field, using whatever keywords
     * then holds.
     */
    boolean flag =false;

	/**
	 * 1-based page index sent to the server, with pageNum results per page.
	 */
	private int page = 1;
	private int pageNum = 10;

	/**
	 * The request code tags each response: the refresh code replaces the list and the load code
	 * appends to it.
	 */
	private int refresh_requestcode = 10070;
	private int load_requestcode = 10071;

	/**
	 * Shown by the list when it has no data; it is removed only after a successful refresh.
	 */
	private View emptyView = null;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

		View searchquestion = inflater.inflate(R.layout.qa_search_question,
				container, false);
		emptyView = View.inflate(mActivity,R.layout.empty_data_layout, null);
		return searchquestion;
	}

	@Override
	protected void findViewById(View view) {

		title_back_img = view.findViewById(R.id.title_back_img);
		lv_search_question_list = (PullToRefreshListView) view
				.findViewById(R.id.lv_search_question_list);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		search_et = (ClearEditText) view.findViewById(R.id.search_et);
		search_et.setHint(getString(R.string.enter_search_ques));


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:

			popBackStack();

			break;
		case R.id.btn_search:
			initData(refresh_requestcode);
			mActivity.colseSoftInputMethod(btn_search);
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {

		title_back_img.setOnClickListener(this);
		btn_search.setOnClickListener(this);

		search_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Clearing the field hides the search button, empties the results and resets
				// keywords to an empty string, so later requests no longer carry the old term.
				if (TextUtils.isEmpty(s)) {
					btn_search.setVisibility(View.GONE);
					if (searchResultAdapter != null) {
						searchResultAdapter.resetData(null, null);
					}
					keywords = "";

				} else {

					btn_search.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		lv_search_question_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Setting flag lets a pull-down search even when the field is empty.
						flag = true;
						page = 1;
                        initData(refresh_requestcode);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Incremented before the request. initData or the failure branch of the
						// load response steps it back, e.g. page 2 becomes 3 and returns to 2 if
						// page 3 fails.
						page++;
						initData(load_requestcode);
					}

				});

	}

	/**
	 * Decides whether to send a request. A non-blank field updates keywords and sets flag; without
	 * flag nothing is sent and the pull gesture is just closed.
	 */
	private void initData(int requestCode) {

		String str = search_et.getText().toString().trim();
		if (!TextUtils.isEmpty(str)) {
			keywords = str;
			flag = true;
		}
		if (flag) {
			// A fresh search (button, pull-down or refresh event) starts again from page 1.
			if (requestCode == refresh_requestcode) page = 1;
			mActivity.showLoadingDialog(getResources().getString(
					R.string.data_loading));
			initSearchQuestion(requestCode);
		} else {
			// Undoes the pull-up increment because no page was fetched; onRefreshComplete stops
			// the list's spinner.
			if (requestCode == load_requestcode) page--;
			lv_search_question_list.onRefreshComplete();
		}
	}

	/**
	 * Sends the current user's uid, keywords, page and pageNum; the result arrives later as an
	 * event carrying the same request code.
	 */
	private void initSearchQuestion(int requestCode) {
		QaEngine.getInstance().searchQuestions(
				mActivity,
				requestCode,
				CCApp.getInstance().getCurrentUser().getUid(), keywords,
				page,pageNum);
	}

	@Override
	protected void processLogic() {

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Setting the text runs the TextWatcher before the adapter is created below, so on first
		// display the watcher's null check on searchResultAdapter matters.
		search_et.setText(keywords);
		lv_search_question_list.setMode(PullToRefreshBase.Mode.DISABLED);
		searchResultAdapter = new SearchResultAdapter(mActivity, this);
		lv_search_question_list.setMode(PullToRefreshBase.Mode.BOTH);

		// Initial load; with an empty field and flag still false it sends nothing.
		initData(refresh_requestcode);

	}

	/**
	 * The two search codes are handled only when the event type is QaEngine.TAG; the codes from
	 * other pages start a fresh page-1 search.
	 */
	@Override
	public void onEventMainThread(EventMessage event) {
		int requestCode = event.getRequestCode();
		if (requestCode == refresh_requestcode
				&& event.getType().equals(QaEngine.TAG)) {
			boolean success = event.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			if (success) {
				ArrayList<QaEntity> teMeProductDetails = (ArrayList<QaEntity>) event
						.getBundle().getSerializable("qaEntity");
				// On success the empty view is dropped, and the adapter gets the new list with the
				// keywords before being set on the list again.
				lv_search_question_list.removeEmptyView(emptyView);
				searchResultAdapter.resetData(teMeProductDetails, keywords);
				lv_search_question_list.setAdapter(searchResultAdapter);

			} else {
				// On failure the list loses its adapter, so old results disappear.
				lv_search_question_list.setAdapter(null);
				showToast(getResources().getString(R.string.no_data));

			}
			lv_search_question_list.onRefreshComplete();

		} else if (requestCode == load_requestcode
				&& event.getType().equals(QaEngine.TAG)) {
			boolean success = event.getBundle().getBoolean("success");
			mActivity.dismissLoadingDialog();
			if (success) {
				ArrayList<QaEntity> teMeProductDetails = (ArrayList<QaEntity>) event
						.getBundle().getSerializable("qaEntity");
				// Appends the next page to the current results; page keeps its new value.
				searchResultAdapter.addData(teMeProductDetails);

			} else {
				// Rolls back the pull-up increment so the next pull asks for the same page again.
				page--;
				showToast(getResources().getString(R.string.no_data));

			}
			lv_search_question_list.onRefreshComplete();

		}else if (requestCode == CCConstants.refresh_watingquest_requestCode
				&& event.getType().equals("AddAnswerPage")) {
			// An answer added elsewhere restarts the search from page 1 with the current keywords.
			initData(refresh_requestcode);
		} else if (requestCode == CCConstants.refresh_collection_requestCode
				&& event.getType().equals(QuestionDetailPage.class.getName())) {
			initData(refresh_requestcode);
		}
	}

}

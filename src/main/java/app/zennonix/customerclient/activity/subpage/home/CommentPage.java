/*
 * Shows the comment list for an article passed in the fragment arguments under "article" and lets
 * the user post new comments. Comments load in pages of 20 through OtherEngine, and each answer
 * comes back later as an EventBus event. processLogic registers for events, builds the adapter and
 * starts the first load. The pull gestures and the commit button only send requests.
 * onEventMainThread sorts each answer by request code and the OtherEngine.TAG type, then replaces,
 * appends, deletes or adds rows, so the page counter is shared between the listeners and that
 * handler.
 */
package app.zennonix.customerclient.activity.subpage.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.ArticleCommentListAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.Comment;
import app.zennonix.customerclient.bean.CommentInfo;
import app.zennonix.customerclient.bean.RecommendArticle;
import app.zennonix.customerclient.engine.OtherEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

/**
 * 类说明： 评论列表
 */
public class CommentPage extends BaseSubFragment {
	/**
	 * These codes are how onEventMainThread tells answers apart, so each must differ from the
	 * others and from ArticleCommentListAdapter.requestCode.
	 */
	public static int requestCode = 100052;
	public static int more_requestCode = 100053;
	public static int comment_requestCode = 100054;
	private View inflate;
	private ImageView title_back_img;
	private PullToRefreshListView listview;
	private RecommendArticle article;
	private ArticleCommentListAdapter commentAdapter;
	/**
	 * One-based page index; pull-up raises it before requesting and the more-load handler lowers
	 * it again on failure or an empty page.
	 */
	private int page = 1;
	private EditText et_comment;
	private TextView btn_commit_comment;
	private PopupWindow addCommentpop;
	private InputMethodManager comment_systemService;
	private TextView btn_cancel_comment;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		inflate = inflater.inflate(R.layout.page_article_comment, container,
				false);
		return inflate;
	}

	@Override
	protected void findViewById(View view) {
		listview = (PullToRefreshListView) view.findViewById(R.id.listview);
		title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
		et_comment = (EditText) view.findViewById(R.id.et_comment);
		btn_commit_comment = (TextView) view.findViewById(R.id.btn_commit);
		btn_commit_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty uid counts as logged out, so the login dialog is shown instead of
				// sending anything.
				if(StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())){
					CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(ArtivleDetail.class.getName()));
				}else{
				String comment = et_comment.getText().toString().trim();
				if(StringUtils.isEmpty(comment)){
					mActivity.showToast("评论内容不能为空");
				}else {
					mActivity.showLoadingDialog("正在请求...");
					// Nothing is added here; the new comment appears only when the
					// comment_requestCode answer arrives, which also closes the loading dialog.
					OtherEngine.getInstance().addComment(mActivity, comment_requestCode, "", CCApp.getInstance().getUserName(), article.getId(), comment, System.currentTimeMillis());
				}
				}
				
			}
		});
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;
		}
	}

	@Override
	protected void setListener() {
		title_back_img.setOnClickListener(this);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes the next requestCode answer replace the whole list.
				page=1;
				initdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The counter moves first, for example from 3 to 4; if page 4 fails or is empty,
				// the handler puts it back to 3.
				page++;
				OtherEngine.getInstance().getArticleComment(mActivity, more_requestCode, article.getId(), page, 20);
			}

        });
		
	
	}

	@Override
	protected void processLogic() {
         // The check keeps this fragment from being registered twice if processLogic runs more
         // than once.
         if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
	     }
		// article must be set before initdata, which reads its id.
		article = (RecommendArticle) getArguments().getSerializable("article");
		commentAdapter = new ArticleCommentListAdapter(mActivity, this);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setAdapter(commentAdapter);
		initdata();
	}

	private void initdata() {
		   mActivity.showLoadingDialog("正在请求");
		   OtherEngine.getInstance().getArticleComment(mActivity, requestCode, article.getId(), page, 20);
	}
	@Override
	public void onEventMainThread(EventMessage event) {
		int code = event.getRequestCode();
		if (code == requestCode && event.getType().equals(OtherEngine.TAG)) {
	    mActivity.dismissLoadingDialog();
		listview.onRefreshComplete();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				CommentInfo commentInfo = (CommentInfo) event.getBundle().getSerializable("commentInfo");
					// Pull-up stays on only when the first page has more than 10 comments: 20
					// comments keeps BOTH, 8 allows pull-down only.
					if(!ListUtils.isEmpty(commentInfo.getCommentList())&&commentInfo.getCommentList().size()>10 ){
						listview.setMode(PullToRefreshBase.Mode.BOTH);
					}else {
						listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				commentAdapter.resetData(commentInfo.getCommentList(),commentInfo.getComment_count());
			}
		}else if(code==ArticleCommentListAdapter.requestCode && event.getType().equals(OtherEngine.TAG)){
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				// The adapter sent the delete request, so id and size come back from it; size is
				// text holding the count before the delete.
				String id = event.getBundle().getString("id");
				String size = event.getBundle().getString("size");
			
				if(!StringUtils.isEmpty(id)){
					// The count drops by one, so "5" becomes "4".
					commentAdapter.delete(id,(Integer.parseInt(size)-1)+"");
				}
			}
		}else if(code==more_requestCode && event.getType().equals(OtherEngine.TAG)){
		    mActivity.dismissLoadingDialog();
			listview.onRefreshComplete();
				boolean success = event.getBundle().getBoolean("success");
				if (!success) {
					// A failed load gives the page number back, so the next pull-up asks for the
					// same page again.
					page--;
				}
				if (success) {
					CommentInfo commentInfo = (CommentInfo) event.getBundle().getSerializable("commentInfo");
						if(!ListUtils.isEmpty(commentInfo.getCommentList())){
							commentAdapter.addData(commentInfo.getCommentList(),commentInfo.getComment_count());
						}else {
							// An empty page also undoes the increment, so a later pull-up retries
							// the same page.
							page--;
							PromptManager.showCustomToast(mActivity, "没有更多数据");
						}
					
				}
			}else if(code==comment_requestCode && event.getType().equals(OtherEngine.TAG)){
				mActivity.dismissLoadingDialog();
				boolean success = event.getBundle().getBoolean("success");
				if (success) {
					Comment comment = (Comment) event.getBundle().getSerializable("comment");
					if(comment!=null){
						commentAdapter.add(comment);
					}
				}
			}
	}
	
}

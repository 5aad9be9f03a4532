/*
 * Runs an article search screen that sends keyword queries through HomeEngine and shows the
 * results in a pull-to-refresh list. A search button press, a pull-down or a StartFragment event
 * asks for page 1, and a pull-up asks for the next page of 20. Replies arrive asynchronously
 * through EventBus in onEventMainThread, which tells them apart by request code. Page-1 replies
 * replace the adapter data or show the empty hint, and later pages are appended. The click
 * handlers, the list and text listeners and the event handler all read and write the shared
 * keywords and pageNum fields.
 */
package app.zennonix.customerclient.activity.subpage.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.adapter.SearchArticleAdapter;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.RecommendArticle;
import app.zennonix.customerclient.engine.HomeEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.view.common.ClearEditText;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;

public class SearchArticlePage extends BaseSubFragment {
    /**
     * Set by initData: true only when the trimmed search text is non-empty, and a request is sent
     * only then.
     */
    boolean flag = false;
    private TextView textView;
    private View  title_back_img;
    private ClearEditText search_et;
    private Button btn_search;
    private String keywords;
    private ArrayList<HouseAgent> houseAgents;
    private SearchArticleAdapter adapter;
    private PullToRefreshListView lv_search_list;
    private LinearLayout empty_hint_ll;
    private TextView empty_hint_tv;
    /**
     * The two request codes let onEventMainThread tell replies that replace the list apart from
     * replies that append to it.
     */
    private int refresh_requestcode = 300023;//搜索时候的刷新请求
    public static int load_requestcode = 100061;//搜索时候的加载更多
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.search_article_page,container,false);
        return view;
    }
    private View emptyView = null;
    /**
     * Never reassigned in this class, so every request passes the same term value.
     */
    private String term="";

    @Override
    protected void findViewById(View view) {
        title_back_img = view.findViewById(R.id.title_back_img);
        textView = (TextView) view.findViewById(R.id.textView);
        lv_search_list = (PullToRefreshListView) view.findViewById(R.id.lv_search_question_list);
        btn_search = (Button) view.findViewById(R.id.btn_search);
        search_et = (ClearEditText) view.findViewById(R.id.search_et);
        empty_hint_ll = (LinearLayout) view.findViewById(R.id.empty_hint_ll);
        empty_hint_tv = (TextView) view.findViewById(R.id.empty_hint_tv);
        search_et.setHint(getString(R.string.enter_acticle_name));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            case R.id.btn_search:
                // Read untrimmed here, but initData overwrites it with the trimmed text whenever
                // that text is non-empty.
                keywords = search_et.getText().toString();
                // Going back to page 1 makes the reply replace the list instead of appending to
                // it.
                pageNum = 1;
                initData(refresh_requestcode);
                mActivity.colseSoftInputMethod(btn_search);
                break;
        }
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        lv_search_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新操作
                pageNum = 1;
                initData(refresh_requestcode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request, so after page 1 this asks for page 2. Unlike
                // initData it shows no loading dialog and does no emptiness check. Pull-up is only
                // enabled while the text is non-empty, because the watcher below sets
                // Mode.DISABLED otherwise.
                pageNum++;
                HomeEngine.getInstance().getArticlelist(mActivity, load_requestcode, pageNum,20, "0", "", "", term, keywords,"0");
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box hides the button, empties the adapter, blanks keywords and
                // turns off both pull gestures.
                if (TextUtils.isEmpty(s)) {
                    btn_search.setVisibility(View.GONE);
                    if(adapter!=null){
                        adapter.resetData(null);
                    }
                    keywords = "";
                    lv_search_list.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    btn_search.setVisibility(View.VISIBLE);
                    // BOTH enables pull-down refresh and pull-up load-more.
                    lv_search_list.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private int pageNum = 1;
    /**
     * Example: text "  news " sets keywords to "news" and sends the request. Text "   " sends
     * nothing and shows no dialog.
     */
    private void initData(int requestCode) {
        String trim = search_et.getText().toString().trim();
        if (!StringUtils.isEmpty(trim)) {//关键字不为空
            keywords = trim;
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            initSearchAgent(requestCode);
        }
    }
    private void initSearchAgent(int requestCode) {
        // The dialog is dismissed in onEventMainThread when the matching reply arrives.
        mActivity.showLoadingDialog("正在加载...");
        HomeEngine.getInstance().getArticlelist(mActivity, requestCode, pageNum,20, "0", "", "", term, keywords,"0");
    }

    @Override
    protected void processLogic() {


        // Registering only when not already registered avoids a second registration of the same
        // fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        textView.setText("文章搜索");
        empty_hint_tv.setText("");
        empty_hint_ll.setVisibility(View.GONE);
        lv_search_list.setVisibility(View.VISIBLE);
        // Putting the previous keywords back into the box fires the text watcher, which sets the
        // button visibility and the pull mode to match.
        search_et.setText(keywords);
        adapter = new SearchArticleAdapter(mActivity,this);
        lv_search_list.setAdapter(adapter);

    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        // The reply must carry both the page-1 request code and the HomeEngine.TAG type.
        if (requestCode == refresh_requestcode && event.getType().equals(HomeEngine.TAG)) {
            lv_search_list.onRefreshComplete();
            mActivity.dismissLoadingDialog();
            // On failure only the spinner and the refresh state are cleared, and the current list
            // stays as it is.
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                ArrayList<RecommendArticle> list = (ArrayList<RecommendArticle>) event.getBundle().getSerializable("articles");
                // An empty or missing result hides the list and shows the empty hint instead.
                if (!ListUtils.isEmpty(list)) {
                    adapter.setKeywords(keywords);
                    adapter.resetData(list);
                    empty_hint_ll.setVisibility(View.GONE);
                    lv_search_list.setVisibility(View.VISIBLE);
                } else {
                    empty_hint_ll.setVisibility(View.VISIBLE);
                    lv_search_list.setVisibility(View.GONE);
                }
            }
        }else if(requestCode ==load_requestcode&& event.getType().equals(HomeEngine.TAG)){
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if(success){
                ArrayList<RecommendArticle> houseAgents= (ArrayList<RecommendArticle>) event.getBundle().getSerializable("articles");
                // Appends the next page to the rows already shown. Any failure on a later page is
                // reported as "no more data".
                adapter.addData(houseAgents);
            }else {
                PromptManager.showCustomToast(mActivity,"没有更多数据");
            }
            lv_search_list.onRefreshComplete();
        }else  if(requestCode == StartFragment.refresh_requestcode){
            keywords = search_et.getText().toString();
            initData(refresh_requestcode);
            mActivity.colseSoftInputMethod(btn_search);
        }
    }
}

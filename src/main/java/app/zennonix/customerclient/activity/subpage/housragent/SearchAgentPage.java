/*
 * Searches for agents by a typed name or area and shows the results or an empty hint. The search
 * button and processLogic both call initData, which takes the trimmed text as keywords and sends a
 * request through HouseAgentEngine. The reply arrives on the EventBus and is matched by request
 * code and type. keywords and flag are fields, so they outlive a rebuilt view. processLogic writes
 * keywords back into the search box and searches again if a search has already been made. Clearing
 * the text hides the search button, empties the list and resets keywords.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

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
import app.zennonix.customerclient.adapter.SearchHouseAgentAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.engine.HouseAgentEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.view.common.ClearEditText;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * 经纪人搜索页面
 */
public class SearchAgentPage extends BaseSubFragment {

    /**
     * Kept as a plain View because only its click is used.
     */
    private View title_back_img;
    private TextView textView;// 标题
    private ListView lv_search_list;// 列表
    private Button btn_search;// 搜索按钮

    private ClearEditText search_et;
    private LinearLayout empty_hint_ll;
    private TextView empty_hint_tv;
    private SearchHouseAgentAdapter houseAgentAdapter;// 经纪人列表适配器

    private ArrayList<HouseAgent> houseAgents;// 经纪人
    /**
     * Last search text; sent with the request, given to the adapter with the results, and put back
     * into the search box by processLogic.
     */
    private String keywords;// 搜索关键词

    /**
     * Set to true after the first non-empty search and only ever set to true, so from then on
     * initData always sends a request.
     */
    boolean flag = false;

    /**
     * Tags search requests so their replies can be recognised in onEventMainThread.
     */
    private int refresh_requestcode = 300023;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.search_page, container, false);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        title_back_img = view.findViewById(R.id.title_back_img);
        textView = (TextView) view.findViewById(R.id.textView);
        lv_search_list = (ListView) view.findViewById(R.id.lv_search_question_list);
        btn_search = (Button) view.findViewById(R.id.btn_search);
        search_et = (ClearEditText) view.findViewById(R.id.search_et);
        empty_hint_ll = (LinearLayout) view.findViewById(R.id.empty_hint_ll);
        empty_hint_tv = (TextView) view.findViewById(R.id.empty_hint_tv);
        search_et.setHint(getString(R.string.name_area));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // The raw text set here is replaced by its trimmed form in initData when it is not
                // blank; for example "  Li " is searched as "Li".
                keywords = search_et.getText().toString();
                initData(refresh_requestcode);
                // Hides the soft keyboard once the search is sent.
                mActivity.colseSoftInputMethod(btn_search);
                break;
            case R.id.title_back_img:
                popBackStack();
                break;

        }
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the search button, so a search can't be started from an empty
                // box.
                if (TextUtils.isEmpty(s)) {
                    btn_search.setVisibility(View.GONE);
                    // 将数据集设置为空,避免删除文字后，自动补全不消失
                    if (houseAgentAdapter != null) {
                        // Checked against null because the watcher may fire before processLogic
                        // creates the adapter.
                        houseAgentAdapter.resetData(null);
                    }
                    // Cleared so that a rebuilt view restores an empty box instead of the old
                    // search.
                    keywords = "";
                } else {
                    btn_search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData(int requestcode) {
        // Blank text leaves keywords as it was; with no earlier search nothing is sent, otherwise
        // the search runs with whatever keywords already holds.
        String houseagent = search_et.getText().toString().trim();
        if (!TextUtils.isEmpty(houseagent)) {
            keywords = houseagent;
            flag = true;
        }

        if (flag) {
            initSearchAgent(requestcode);
        }
    }

    /**
     * 请求经纪人信息
     */
    private void initSearchAgent(int requestcode) {
        // The dialog stays open until the reply handler closes it, on success or failure.
        mActivity.showLoadingDialog("正在加载...");
        CCUser user = CCApp.getInstance().getCurrentUser();
        HouseAgentEngine.getInstance()
                .searchAgents(mActivity, requestcode, user.getUid(), keywords);
    }

    @Override
    protected void processLogic() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The layout is shared, so the title and the hint's starting state are set here.
        textView.setText("经纪人搜索");
        empty_hint_tv.setText("");
        empty_hint_ll.setVisibility(View.GONE);
        lv_search_list.setVisibility(View.VISIBLE);
        // Puts the last search back into the box when the view is rebuilt.
        search_et.setText(keywords);
        // A new adapter is built for each view and stands in for the one released in
        // onDestroyView.
        houseAgentAdapter = new SearchHouseAgentAdapter(mActivity, this);
        lv_search_list.setAdapter(houseAgentAdapter);
        // On first entry this sends nothing unless the restored text is non-blank; after any
        // earlier search it repeats that search.
        initData(refresh_requestcode);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int request_code = event.getRequestCode();
        // 成功返回经纪人列表
        if (request_code == refresh_requestcode
                && event.getType().equals(HouseAgentEngine.TAG)) {
            // Any reply to a search closes the dialog, whether it succeeded or not.
            boolean success = event.getBundle().getBoolean("success");
            mActivity.dismissLoadingDialog();
            if (success) {
                houseAgents = (ArrayList<HouseAgent>) event.getBundle()
                        .getSerializable("houseAgents");
                // A successful but empty reply, like a failed reply, shows the empty hint.
                if (!ListUtils.isEmpty(houseAgents)) {
                    empty_hint_ll.setVisibility(View.GONE);
                    lv_search_list.setVisibility(View.VISIBLE);
                    // The keywords are given to the adapter before its rows are replaced, so the
                    // new rows are built with them.
                    houseAgentAdapter.setKeywords(keywords);
                    houseAgentAdapter.resetData(houseAgents);
                    lv_search_list.setAdapter(houseAgentAdapter);
                } else {
                    empty_hint_ll.setVisibility(View.VISIBLE);
                    lv_search_list.setVisibility(View.GONE);
                }
            } else {
                empty_hint_ll.setVisibility(View.VISIBLE);
                lv_search_list.setVisibility(View.GONE);
            }
        } else if (request_code == StartFragment.refresh_requestcode) {
            // A refresh signalled by StartFragment repeats the search with the text now in the
            // box.
            keywords = search_et.getText().toString();
            initData(refresh_requestcode);
            mActivity.colseSoftInputMethod(btn_search);
        }
    }

    /**
     * The adapter registers itself on the bus when it is built, so it leaves the bus with this
     * page's view; processLogic builds a new one for the next view.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(houseAgentAdapter)) {
            EventBus.getDefault().unregister(houseAgentAdapter);
        }
        super.onDestroyView();
    }
}

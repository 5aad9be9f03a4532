/*
 * Searches projects by keyword for the current user and lists the results. The search button
 * appears only while the field holds text. Tapping it records the keywords, shows a loading dialog
 * and calls initData, which asks ProjectEngine to search once a non-empty keyword has been seen.
 * The reply returns as an EventMessage carrying refresh_requestcode and the ProjectEngine tag, and
 * onEventMainThread closes the dialog and shows either the returned items or the empty hint.
 * processLogic writes the stored keywords back into the field and calls initData, which searches
 * again if flag is already set.
 */
package app.zennonix.customerclient.activity.subpage.project;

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
import app.zennonix.customerclient.adapter.SearchProjectAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.ProjectItem;
import app.zennonix.customerclient.engine.ProjectEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.view.common.ClearEditText;
import com.wawj.app.customer.R;

import java.util.ArrayList;

public class SearchProjectPage extends BaseSubFragment {

    private SearchProjectAdapter projectAdapter;
    private View title_back_img;
    private TextView textView;
    private ClearEditText search_et;
    private Button btn_search;
    private ListView lv_search_list;
    private TextView empty_hint_tv;
    private String keywords;
    private LinearLayout empty_hint_ll;
    /**
     * Code sent with each search and checked on the reply, so events from other requests are
     * ignored.
     */
    private int refresh_requestcode=300025;
    /**
     * emptyview layout
     */
    private View emptyView = null;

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
        search_et.setHint(getString(R.string.enter_area));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                keywords=search_et.getText().toString();
                // The dialog is shown only when initData will actually search, that is, when a
                // search already ran or the trimmed text is not empty. Otherwise no reply would
                // arrive to dismiss it.
                if (flag || !TextUtils.isEmpty(keywords.trim())) {
                    mActivity.showLoadingDialog("正在加载...");
                }
                initData(refresh_requestcode);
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field hides the button, empties the list and forgets the keywords,
                // but flag stays set.
                if (TextUtils.isEmpty(s)) {
                    btn_search.setVisibility(View.GONE);
                    if(projectAdapter!=null){
                        projectAdapter.resetData(null);
                    }
                    keywords="";
                } else {
                    btn_search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Set once the first non-empty keyword is seen and never cleared, so every later call to
     * initData sends a request.
     */
    boolean flag = false;
    private void initData(int requestcode) {
        // Example: typing " villa " stores keywords "villa" and searches. If initData later runs
        // with an empty field, keywords keep whatever value they already hold, and the search
        // still runs because flag is true.
        String str = search_et.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            keywords = str;
            flag = true;
        }
        if (flag) {
            initSearchProject(requestcode);
        }

    }
    private void initSearchProject(int requestCodes) {
        // The current user's uid and the stored keywords are the search parameters, and the result
        // is delivered later through the event bus.
        CCUser user = CCApp.getInstance().getCurrentUser();
        ProjectEngine.getInstance().searchProjects(mActivity, requestCodes, user.getUid(), keywords);
    }
    @Override
    protected void processLogic() {
        empty_hint_ll.setVisibility(View.GONE);
        lv_search_list.setVisibility(View.VISIBLE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        empty_hint_tv.setText("");
        textView.setText("项目搜索");
        // Restores the last keywords into the field; on the first run they are null and the field
        // stays empty.
        search_et.setText(keywords);
        projectAdapter = new SearchProjectAdapter(mActivity, this);
        initData(refresh_requestcode);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int i = event.getRequestCode();
        // Filters on both the request code and the engine tag, and closes the dialog on success
        // and failure alike.
        if (i == refresh_requestcode && event.getType().equals(ProjectEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success){
                empty_hint_ll.setVisibility(View.GONE);
                lv_search_list.setVisibility(View.VISIBLE);
                ArrayList<ProjectItem> projectItemArrayList = (ArrayList<ProjectItem>) event.getBundle().getSerializable("projectItemArrayList");
                projectAdapter.resetData(projectItemArrayList);
                // The adapter is reattached to the list on every successful reply, after its data
                // is reset.
                lv_search_list.setAdapter(projectAdapter);
            } else {
                empty_hint_ll.setVisibility(View.VISIBLE);
                lv_search_list.setVisibility(View.GONE);
            }
        }
    }
}

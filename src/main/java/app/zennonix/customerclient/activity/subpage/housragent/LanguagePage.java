/*
 * Language picker for the filter screen. processLogic requests the service language list, and the
 * reply fills a LanguageAdapter with the languages passed in as serviceLanguages pre-checked.
 * Commit posts the adapter's checked items on the EventBus under language_requestcode with this
 * class name as type, which FilterPage matches. The same code also tags the language list request,
 * and the sender type keeps the two apart.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.LanguageAdapter;
import app.zennonix.customerclient.bean.FilterLanguage;
import app.zennonix.customerclient.engine.OtherEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选页中的语言页
 */
public class LanguagePage extends BaseSubFragment {
    private ImageView title_back_img;
    private TextView tv_title;
    private TextView tv_commit;
    private ListView listview_language;
    private TextView tv_cancel;
    private ArrayList<FilterLanguage> serviceLanguages;
    private ArrayList<FilterLanguage> openServiceLanguageArrayList;
    /**
     * Used for both the getServiceLanguage request and the posted result; events are told apart by
     * their type.
     */
    public static int language_requestcode = 500017;
    private LanguageAdapter languageAdapter;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Reuses the country page layout; its listview_country list shows the languages.
        View fragment_language = inflater.inflate(R.layout.fragment_country, container,
                false);

        return fragment_language;
    }

    @Override
    protected void findViewById(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
        listview_language = (ListView) view.findViewById(R.id.listview_country);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            case R.id.tv_commit:


                // The checked items are copied into a new ArrayList so an empty or missing
                // selection still posts an empty list, which FilterPage turns into "不限".
                List<FilterLanguage> checkList = languageAdapter.getCheckList();
                ArrayList<FilterLanguage> checkLanguages = new ArrayList<FilterLanguage>();
                if (!ListUtils.isEmpty(checkList)) {
                    checkLanguages.addAll(checkList);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("checkLanguages", checkLanguages);
                EventBus.getDefault().post(new EventMessage(language_requestcode, LanguagePage.class.getName(), bundle));
                popBackStack();
                break;
        }
    }

    @Override
    protected void setListener() {
        tv_commit.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // 注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The dialog is dismissed only when the language list reply arrives in onEventMainThread.
        mActivity.showLoadingDialog("正在加载...");
        tv_title.setText("语言");
        Bundle arguments = getArguments();
        if (null != arguments) {
            // May stay null without arguments; the adapter then gets null as the pre-checked list.
            serviceLanguages = (ArrayList<FilterLanguage>) arguments.getSerializable("serviceLanguages");

        }
        // The adapter is created once and reused if processLogic runs again.
        if (languageAdapter == null) {
            languageAdapter = new LanguageAdapter(mActivity);
            listview_language.setAdapter(languageAdapter);
        }
        initData(language_requestcode);
    }

    private void initData(int language_requestcode) {
        OtherEngine.getInstance().getServiceLanguage(mActivity, language_requestcode);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int i = event.getRequestCode();
        // Matching on OtherEngine.TAG keeps this page from reacting to its own posted result,
        // which carries the same code.
        if (i == language_requestcode && event.getType().equals(OtherEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                openServiceLanguageArrayList = (ArrayList<FilterLanguage>) event.getBundle().getSerializable("openServiceLanguageArrayList");
                // The adapter is given the full list and the earlier choice together, so it can
                // mark the pre-checked items.
                languageAdapter.resetData(openServiceLanguageArrayList, serviceLanguages);
                listview_language.setAdapter(languageAdapter);
            }

        }

    }


}

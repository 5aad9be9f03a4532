/*
 * Country-code picker. processLogic shows a loading dialog and asks OtherEngine for the opened
 * countries, and the reply arrives in onEventMainThread, matched by country_requestcode and
 * OtherEngine.TAG. Each country gets an index header, the list is sorted off the main thread and
 * then handed to the adapter. The Sidebar is tied to the same ListView for jumping between
 * headers.
 */
package app.zennonix.customerclient.activity.subpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.CountryCodeAdapter;
import app.zennonix.customerclient.bean.CountryCode;
import app.zennonix.customerclient.bean.CountryEntity;
import app.zennonix.customerclient.engine.OtherEngine;

import com.easemob.util.HanziToPinyin;
import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ThreadPoolManager;
import com.view.common.Sidebar;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseCountryCodePage extends BaseSubFragment {
    /**
     * Pairs the country request with its EventBus reply.
     */
    public static int country_requestcode = 100038;
    private int INIT_CONTACT_CODE = 2;
    private ListView country_code_list;
    private Sidebar sidebar;
    private CountryCodeAdapter mobileContactsAdapter;
    private List<CountryCode> users;
    private String content;
    private View title_back_img;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.page_sub_choose_country_code, container, false);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        country_code_list = (ListView) view.findViewById(R.id.country_code_list);
        title_back_img = view.findViewById(R.id.title_back_img);
        sidebar = (Sidebar) view.findViewById(R.id.sidebar);
        sidebar.setListView(country_code_list);
    }


    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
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
    protected void processLogic() {
        if (!EventBus.getDefault().isRegistered(ChooseCountryCodePage.this)) {
            EventBus.getDefault().register(ChooseCountryCodePage.this);
        }
        mActivity.showLoadingDialog("正在加载...");
        OtherEngine.getInstance().getOpenedCountry(mActivity, country_requestcode, "4");

    }

    /**
     * The header is the first letter of the pinyin for the name's first character, upper-cased. A
     * token target of "zhong" gives "Z", while a target starting with anything outside a-z, such
     * as a digit, gives "#". Requires a non-empty name and at least one token.
     */
    protected void setUserHearder(CountryEntity user) {

        HanziToPinyin.Token token = HanziToPinyin.getInstance().get(user.getName().substring(0, 1)).get(0);
        String pinyin = token.target;
        String header = pinyin.substring(0, 1).toUpperCase();
        user.setHeader(header);
        char headerChar = user.getHeader().toLowerCase().charAt(0);
        if (headerChar < 'a' || headerChar > 'z') {
            user.setHeader("#");
        }
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        int requestCode = message.getRequestCode();
        String type = message.getType();
        // Replies with other request codes or types posted on the bus are skipped.
        if (requestCode == country_requestcode && type.equals(OtherEngine.TAG)) {
            // The dialog is dismissed on failure too, and in that case no adapter is set.
            mActivity.dismissLoadingDialog();
            boolean success = message.getBundle().getBoolean("success");
            if (success) {
                final ArrayList<CountryEntity> countryEntityArrayList = (ArrayList) message.getBundle().getSerializable("countryEntityArrayList");
                for (CountryEntity user : countryEntityArrayList) {
                    setUserHearder(user);
                }
                // The adapter is attached empty at once and filled when sorting finishes.
                mobileContactsAdapter = new CountryCodeAdapter(mActivity, ChooseCountryCodePage.this);
                country_code_list.setAdapter(mobileContactsAdapter);
                ThreadPoolManager.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        Collections.sort(countryEntityArrayList, new Comparator<CountryEntity>() {

                            @Override
                            public int compare(CountryEntity lhs, CountryEntity rhs) {
                                // Sorting is by header string, so "#" comes before every
                                // upper-case letter.
                                return lhs.getHeader().compareTo(rhs.getHeader());
                            }
                        });
                        // The adapter data is reset on the UI thread, after the sort finishes on
                        // the pool thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mobileContactsAdapter.resetData(countryEntityArrayList);
                            }
                        });

                    }
                });
            }
        }
    }
}

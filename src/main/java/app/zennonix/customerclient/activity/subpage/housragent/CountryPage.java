/*
 * Shows a list of countries with check state and returns the user's selection over the event bus.
 * The page's arguments supply the full list and the entries already checked, and these seed a
 * CountryAdapter bound to the ListView. On commit, the adapter's checked items are wrapped in a
 * Bundle and posted as an EventMessage tagged with checkedCountry_RequestCode, and then the page
 * pops itself. The back image pops without posting, so the caller receives nothing in that case.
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
import app.zennonix.customerclient.adapter.CountryAdapter;
import app.zennonix.customerclient.bean.CountryEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class CountryPage extends BaseSubFragment {

    private ListView listview_country;
    private TextView tv_commit;
    private CountryAdapter countryAdapter;
    private ArrayList<CountryEntity> countryEntities;
    private ArrayList<CountryEntity> checkedCountryEntity;
    private ImageView title_back_img;
    private TextView tv_cancel;
    /**
     * Tags the posted EventMessage so a listener can tell this page's selection result apart from
     * other bus messages.
     */
    public static int checkedCountry_RequestCode = 500011;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View fragment_country = inflater.inflate(R.layout.fragment_country, container, false);
        return fragment_country;
    }

    @Override
    protected void findViewById(View view) {
        listview_country = (ListView) view.findViewById(R.id.listview_country);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                List<CountryEntity> checkList = countryAdapter.getCheckList();
                // A fresh ArrayList is built because Bundle.putSerializable needs a Serializable
                // type. It stays empty rather than null when nothing is checked, so the receiver
                // always gets a list.
                ArrayList<CountryEntity> checkedCountryEntities = new ArrayList<CountryEntity>();
                if (!ListUtils.isEmpty(checkList)) {
                    checkedCountryEntities.addAll(checkList);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("checkedCountryEntities", checkedCountryEntities);
                EventBus.getDefault().post(new EventMessage(checkedCountry_RequestCode, CountryPage.class.getName(), bundle));
                popBackStack();
                break;
            case R.id.title_back_img:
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
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            countryEntities = (ArrayList<CountryEntity>) getArguments().getSerializable("countryEntities");
            checkedCountryEntity = (ArrayList<CountryEntity>) getArguments().getSerializable("checkedCountryEntity");
        }
        // The adapter is built only on the first pass. If this runs again on the same instance,
        // the list keeps its original data and any new arguments are not applied.
        if (countryAdapter == null) {
            countryAdapter = new CountryAdapter(mActivity);
            countryAdapter.resetData(countryEntities, checkedCountryEntity);
            listview_country.setAdapter(countryAdapter);
        }

    }


}

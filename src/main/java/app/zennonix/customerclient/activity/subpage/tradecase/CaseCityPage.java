/*
 * Multi-select city list for the trade-case filters. From the arguments it takes an optional type,
 * the countries already chosen and the cities already checked. The adapter starts with those
 * checked cities, and the opened-city request is sent with the type. The response is narrowed to
 * the open countries that match the chosen ones and given to the adapter. Committing gathers the
 * adapter's checked cities into a list, posts it under city_requestcode with this class name as
 * the type, and leaves.
 */
package app.zennonix.customerclient.activity.subpage.tradecase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.CityAdapter;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.CountryEntity;
import app.zennonix.customerclient.bean.OpenCountryEntity;
import app.zennonix.customerclient.engine.OtherEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CaseCityPage extends BaseSubFragment {
    private ListView listView_city;
    private TextView tv_title, tv_cancel, tv_commit;
    private List<OpenCountryEntity> openCountryEntities;
    private ImageView title_back_img;
    private CityAdapter cityAdapter;
    public static int city_requestcode = 500027;
    private ArrayList<CountryEntity> checkedCountries;
    /**
     * Empty unless the arguments give a non-empty type; it is passed to the opened-city request
     * unchanged.
     */
    private String type="";

    @Override
    protected View loadViewLayout(LayoutInflater paramLayoutInflater,
	    ViewGroup paramViewGroup) {
	View fragment_city = paramLayoutInflater.inflate(
		R.layout.fragment_country, paramViewGroup, false);

	return fragment_city;
    }

    /**
     * Cities checked on an earlier visit, passed in and handed to the adapter so they start out
     * checked.
     */
    private ArrayList<Cities> checkcities;

    @Override
    protected void findViewById(View rootView) {
	listView_city = (ListView) rootView.findViewById(R.id.listview_country);
	tv_title = (TextView) rootView.findViewById(R.id.tv_title);
	tv_commit = (TextView) rootView.findViewById(R.id.tv_commit);
	title_back_img = (ImageView) rootView.findViewById(R.id.title_back_img);

    }

    @Override
    public void onClick(View paramView) {
	switch (paramView.getId()) {
	case R.id.title_back_img:

	    popBackStack();

	    break;
	case R.id.tv_commit:

	    // The adapter keys checked cities by id, so each city appears once; the list follows
	    // HashMap iteration order, not the order of selection.
	    HashMap<String, Cities> checkedCities = cityAdapter.getCheckList();
	    ArrayList<Cities> checkList = new ArrayList<Cities>();

	    Set<String> keySet = checkedCities.keySet();
	    for (String id : keySet) {
		checkList.add(checkedCities.get(id));
	    }

	    Bundle bundle = new Bundle();
	    // The list is posted even when nothing is checked.
	    bundle.putSerializable("checkCities", checkList);
	    EventBus.getDefault().post(
		    new EventMessage(city_requestcode, CaseCityPage.class
			    .getName(), bundle));
	    popBackStack();

	    break;

	default:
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

	Bundle arguments = getArguments();
	
	// A missing or empty type keeps the default empty string.
	String typeStr = arguments != null ? arguments.getString("type") : null;
    if (!StringUtils.isEmpty(typeStr)) {
	type = typeStr;
    }

	tv_title.setText("城市");

	if (!EventBus.getDefault().isRegistered(this)) {
	    EventBus.getDefault().register(this);
	}

	if ( getArguments()!= null) {
	    checkedCountries = (ArrayList<CountryEntity>) getArguments()
		    .getSerializable("checkedCountries");
	    checkcities = (ArrayList<Cities>) getArguments().getSerializable(
		    "checkcities");
	}

	// The adapter is built and data fetched only once. A second processLogic reuses both, sends
	// no new request and gives the new list view the kept adapter.
	if (cityAdapter == null) {
	    mActivity.showLoadingDialog("正在加载...");
	    cityAdapter = new CityAdapter(mActivity, checkcities);

	    initData(city_requestcode);
	}
	listView_city.setAdapter(cityAdapter);

    }

    private void initData(int requestCode) {
	// The response comes back to onEventMainThread with the same code and OtherEngine.TAG.
	OtherEngine.getInstance().getOpenedCity(mActivity, requestCode,type);
    }

    @Override
    public void onEventMainThread(EventMessage paramEMessage) {
	int requestcode = paramEMessage.getRequestCode();
	if (requestcode == city_requestcode
		&& paramEMessage.getType().equals(OtherEngine.TAG)) {
	    // Dismissed before success is checked; on failure the adapter keeps its earlier data.
	    mActivity.dismissLoadingDialog();
	    boolean success = paramEMessage.getBundle().getBoolean("success");
	    if (success) {
		openCountryEntities = (List<OpenCountryEntity>) paramEMessage
			.getBundle().getSerializable("openCountryEntities");
		List<OpenCountryEntity> resetData = new ArrayList<OpenCountryEntity>();
		// Keeps only the open entries whose country id equals a chosen country's city_id, grouped
		// in the order of checkedCountries; e.g. chosen ids B then A give B's entries first, then
		// A's. With no chosen countries, every open entry is kept.
		if (!ListUtils.isEmpty(checkedCountries)) {
		    for (int i = 0; i < checkedCountries.size(); i++) {
			String country_id = checkedCountries.get(i).getCity_id();
			for (int j = 0; j < openCountryEntities.size(); j++) {
			    OpenCountryEntity openCountryEntity = openCountryEntities
				    .get(j);
			    if (country_id.equals(openCountryEntity
				    .getCountry_id())) {
				resetData.add(openCountryEntity);
			    }
			}
		    }

		} else {
		    resetData.addAll(openCountryEntities);
		}
		cityAdapter.resetData(resetData);
		// Set again so the list shows the replaced data.
		listView_city.setAdapter(cityAdapter);
	    }

	}

    }

}

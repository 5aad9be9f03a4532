/*
 * Multi-select country list for the trade-case filters. The full country list and the
 * already-checked countries both come in the arguments and go to the adapter once. Committing
 * posts the adapter's checked countries under checkedCountry_RequestCode, with this class name as
 * the type, and then leaves.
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
import app.zennonix.customerclient.adapter.CountryAdapter;
import app.zennonix.customerclient.bean.CountryEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class CaseCountryPage extends BaseSubFragment {
    private ListView listview_country;
    private TextView tv_cancel, tv_commit;
    private ImageView title_back_img;
    /**
     * countryEntities is the full list shown and checkedCountryEntity the earlier selection; both
     * stay null when there are no arguments.
     */
    private ArrayList<CountryEntity> countryEntities, checkedCountryEntity;
    private CountryAdapter countryAdapter;

    public static int checkedCountry_RequestCode = 500028;

    @Override
    protected View loadViewLayout(LayoutInflater paramLayoutInflater,
	    ViewGroup paramViewGroup) {
	View fragment_country = paramLayoutInflater.inflate(
		R.layout.fragment_country, paramViewGroup, false);
	return fragment_country;
    }

    @Override
    protected void findViewById(View rootView) {
	listview_country = (ListView) rootView
		.findViewById(R.id.listview_country);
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

	    List<CountryEntity> checkList = countryAdapter.getCheckList();
	    // Copied into an ArrayList because putSerializable needs a Serializable value, which the
	    // List interface does not guarantee; a null or empty check list still sends an empty list.
	    ArrayList<CountryEntity> checkedCountryEntities = new ArrayList<CountryEntity>();
	    if(!ListUtils.isEmpty(checkList)){
		checkedCountryEntities.addAll(checkList);
	    }
	    Bundle bundle = new Bundle();

	    bundle.putSerializable("checkedCountryEntities",
		    checkedCountryEntities);
	    EventBus.getDefault().post(
		    new EventMessage(checkedCountry_RequestCode,
			    CaseCountryPage.class.getName(), bundle));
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

	if (!EventBus.getDefault().isRegistered(this)) {
	    EventBus.getDefault().register(this);
	}
	Bundle arguments = getArguments();
	if(arguments!=null){
	    countryEntities = (ArrayList<CountryEntity>) getArguments()
		    .getSerializable("countryEntities");
	    checkedCountryEntity = (ArrayList<CountryEntity>) getArguments().getSerializable("checkedCountryEntity");
	}
	

	// Built only the first time; a later processLogic keeps the existing adapter and its current
	// checks rather than reloading them from the arguments.
	if (countryAdapter == null) {
	    countryAdapter = new CountryAdapter(mActivity);
	    
	    countryAdapter.resetData(countryEntities,checkedCountryEntity);
	    listview_country.setAdapter(countryAdapter);

	}

    }

}

/*
 * Shows a list of property types, lets the user tick some, and reports the ticked ones through
 * EventBus before leaving the page. processLogic takes the full list and the already chosen list
 * from the arguments and hands both to CasePropertyTypeAdapter, which holds the ticks. onClick
 * reads the ticks back from the adapter on commit. findViewById has to run before setListener and
 * processLogic, because both use the views it stores.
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
import app.zennonix.customerclient.adapter.CasePropertyTypeAdapter;
import app.zennonix.customerclient.bean.Property;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业类型
 */
public class CasePropertyType extends BaseSubFragment {
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_commit;
    private ListView listView_property;
    private CasePropertyTypeAdapter casePropertyTypeAdapter;
    private ArrayList<Property> properties;
    private ArrayList<Property> propertied;
    /**
     * Request code on the posted EventMessage, so receivers can tell this page's result from
     * others such as the price page's 500032.
     */
    public static int propertytype_requestcode = 500031;
    private  ImageView title_back_img;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View fragment_property = inflater.inflate(R.layout.fragment_country, container, false);
        return fragment_property;
    }

    @Override
    protected void findViewById(View view) {
        listView_property = (ListView) view.findViewById(R.id.listview_country);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            case R.id.tv_commit:
                // The checked items are copied into a new ArrayList, so the bundle always carries
                // a Serializable list; when the adapter has nothing checked, that list is empty
                // rather than missing.
                List<Property> checkList = casePropertyTypeAdapter.getCheckList();
                ArrayList<Property> checkProperty = new ArrayList<>();
                if(!ListUtils.isEmpty(checkList)){
                    checkProperty.addAll(checkList);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("checkProperty",checkProperty);
                // Tagged with the request code and this class's name; the receiver finds the list
                // under the key checkProperty.
                EventBus.getDefault().post(new EventMessage(propertytype_requestcode, CasePropertyType.class.getName(),bundle));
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
        tv_title.setText("物业类型");
        // The registration check keeps a repeated processLogic call from registering this fragment
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        // Without arguments both lists keep their previous values, which are null on first use,
        // and are then passed to resetData unchanged.
        if(arguments != null){
            properties = (ArrayList<Property>)getArguments().getSerializable("properties");
            propertied = (ArrayList<Property>)getArguments().getSerializable("propertyArrayList");
        }
        // The adapter is built and filled only on the first call. Later calls reread the arguments
        // but reuse the existing adapter without calling resetData again, and hand it to the new
        // list view.
        if(casePropertyTypeAdapter == null){
            casePropertyTypeAdapter =new CasePropertyTypeAdapter(mActivity);
            casePropertyTypeAdapter.resetData(properties,propertied);
        }
        listView_property.setAdapter(casePropertyTypeAdapter);

    }
}

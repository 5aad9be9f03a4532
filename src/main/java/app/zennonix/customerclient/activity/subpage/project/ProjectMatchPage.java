/*
 * Lists the projects matched after an entrust request, taken from the serializable
 * "entrustProjectEntities" argument. processLogic registers with the event bus. Then, when
 * arguments exist, it shows a success toast and either fills the list through a
 * MatchProjectAdapter or, when the list is null or empty, shows the empty hint instead. The back
 * icon pops the page.
 */
package app.zennonix.customerclient.activity.subpage.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.MatchProjectAdapter;
import app.zennonix.customerclient.bean.EntrustProjectEntity;

import com.event.EventBus;
import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * 匹配的项目
 */
public class ProjectMatchPage extends BaseSubFragment {
    private ListView lv_project_match;
    private MatchProjectAdapter matchProjectAdapter;
    private ArrayList<EntrustProjectEntity> entrustProjectEntities;
    private TextView empty_hint_tv;
    private ImageView ic_back;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.page_project_match, container, false);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        lv_project_match = (ListView) view.findViewById(R.id.lv_project_match);
        ic_back = (ImageView) view.findViewById(R.id.ic_back);
        empty_hint_tv = (TextView) view.findViewById(R.id.empty_hint_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ic_back:
                popBackStack();
                break;
        }
    }

    @Override
    protected void setListener() {
        ic_back.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        if(arguments != null){
            // Only a successful entrust passes arguments; a failed one opens this page without.
            showToast("项目委托成功");
            entrustProjectEntities = (ArrayList<EntrustProjectEntity>) getArguments().getSerializable("entrustProjectEntities");
            // The list is made visible first and is swapped for the empty hint below only when
            // there is nothing to show.
            empty_hint_tv.setVisibility(View.GONE);
            lv_project_match.setVisibility(View.VISIBLE);
            if(!ListUtils.isEmpty(entrustProjectEntities)){
                // The adapter is built and filled only once; if processLogic runs again while it
                // exists, its data is left as it was.
                if(matchProjectAdapter == null){
                    matchProjectAdapter = new MatchProjectAdapter(mActivity,this);
                    matchProjectAdapter.resetData(entrustProjectEntities);
                    lv_project_match.setAdapter(matchProjectAdapter);
                }
            }else{
                empty_hint_tv.setVisibility(View.VISIBLE);
                lv_project_match.setVisibility(View.GONE);
            }
        }
    }
}

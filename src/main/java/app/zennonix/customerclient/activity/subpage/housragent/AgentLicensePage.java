/*
 * Shows the licences of the agent whose uid arrives in the arguments. `processLogic` registers the
 * page on the event bus, attaches an empty adapter and, when a uid is present, shows a loading
 * dialog and requests the licence list. The reply in `onEventMainThread` either fills the adapter
 * or swaps in an empty view with a hint. Tapping a row opens `DetailLicensePage` with that
 * licence.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.AgentLicenseAdapter;
import app.zennonix.customerclient.bean.AgentLicence;
import app.zennonix.customerclient.engine.HouseAgentEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.StringUtils;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * 个人执照
 */
public class AgentLicensePage extends BaseSubFragment {

    private PullToRefreshListView lience_list;
    private View title_back_img;

    private String uid;
    private ArrayList<AgentLicence> agentLicences;
    private AgentLicenseAdapter agentLicenseAdapter;

    /**
     * Ties the licence request to its reply; only events with this code and the engine's tag are
     * handled.
     */
    private int getLicenseList_requestCode = 300026;
    private View emptyView = null;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_licence_page, null);
        // Inflated once and reused, so each failed load updates the same hint view.
        emptyView = View.inflate(mActivity, R.layout.empty_data_layout, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        title_back_img = view.findViewById(R.id.title_back_img);
        lience_list = (PullToRefreshListView) view.findViewById(R.id.lience_list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                this.popBackStack();
                break;
        }
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        lience_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The list reports positions one higher than the adapter's items, so the first
                // licence row arrives as position 1 and maps to item 0.
                bundle.putSerializable("agent_license", agentLicenseAdapter.getItem(position - 1));
                mActivity.changeSubFragment(AgentLicensePage.this,
                        mActivity.fragment_content_id, DetailLicensePage.class.getName()
                        , bundle);
            }
        });
    }

    @Override
    protected void processLogic() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        agentLicenseAdapter = new AgentLicenseAdapter(mActivity);
        lience_list.setAdapter(agentLicenseAdapter);

        Bundle bundle = getArguments();
        uid = bundle.getString("uid");
        // With no uid nothing is requested, and the list stays empty without the hint view.
        if (!StringUtils.isEmpty(uid)) {
            initData();
        }
    }

    private void initData() {
        mActivity.showLoadingDialog("正在加载...");
        HouseAgentEngine.getInstance().getLicenseList(mActivity, getLicenseList_requestCode, uid);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        if (requestCode == getLicenseList_requestCode && event.getType().equals(HouseAgentEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            // Read before the success check, so on failure this may hold whatever the bundle
            // carries, including null.
            agentLicences = (ArrayList<AgentLicence>) event.getBundle().getSerializable("agentLicences");
            mActivity.dismissLoadingDialog();
            // A failed request and a successful but empty list both take the empty-view branch.
            if (success && !ListUtils.isEmpty(agentLicences)) {
                // Removes any empty view shown by an earlier failed load so it does not cover the
                // new rows.
                lience_list.removeEmptyView(emptyView);
                agentLicenseAdapter.resetData(agentLicences);
                lience_list.setAdapter(agentLicenseAdapter);
            } else {
                ((TextView) emptyView.findViewById(R.id.empty_hint_tv)).setText("暂无相关执照");
                // The adapter is detached so the list has no rows and the empty view is shown
                // instead.
                lience_list.setAdapter(null);
                lience_list.setEmptyView(emptyView);
            }
        }
    }
}

/*
 * Lists the agents for one case identified by the hot_id in the CaseDetailsBean given to the
 * constructor. processLogic sends the agent request through FindEngine. A "200" reply is parsed
 * into HouseDetailsSellBean and bound to the list, while "201" replaces the list with a no-data
 * text. Tapping a row opens HouseAgentDetails with that agent and type 1.
 */
package app.zennonix.customerclient.activity.subpage.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.adapter.HouseDetailsBuyAdapter;
import app.zennonix.customerclient.bean.CaseDetailsBean;
import app.zennonix.customerclient.bean.HouseDetailsSellBean;
import app.zennonix.customerclient.engine.util.FindEngine;
import app.zennonix.customerclient.listener.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callario.utils.L;
import com.view.common.MyListView;
import com.wawj.app.customer.R;

@SuppressLint("ValidFragment")
public class HouseDetailsBuyPage extends BaseSubFragment {
    private MyListView lv_trade_case_agent;
    private HouseDetailsBuyAdapter houseDetailsBuyAdapter;
    private HouseDetailsSellBean houseDetailsSellBean;
    private String mHotId;
    private TextView tv_desc;
    private CaseDetailsBean caseDetailsBean;

    /**
     * The bean is held only in a field, not in the fragment arguments.
     */
    public HouseDetailsBuyPage(CaseDetailsBean caseDetailsBean) {
        this.caseDetailsBean = caseDetailsBean;
    }

    /**
     * Used when the system recreates the fragment; without a bean no agents are requested.
     */
    public HouseDetailsBuyPage() {
    }

    @Override
    public View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.page_house_detail, container, false);
    }

    @Override
    public void findViewById(View view) {
        // A bean must have non-null data here; hot_id keys the agent request.
        if (caseDetailsBean != null) {
            mHotId = caseDetailsBean.data.hot_id;
        }
        lv_trade_case_agent = (MyListView) view.findViewById(R.id.lv_trade_case_agent);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            default:
                break;
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        if (caseDetailsBean != null) {
            initData();
        }

    }

    /**
     * Any parse failure inside onSuccess, including a reply without "result", is caught and
     * printed, leaving the view unchanged. A result other than "200" or "201" also changes
     * nothing, and onError does nothing.
     */
    public void initData() {
        L.d("mHotId", mHotId);
        FindEngine.getInstance().getHouseDetialsAgent(mHotId, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.d("房源详情数据", response);
                    JSONObject jsonObject = JSON.parseObject(response);
                    // "result" is compared as a string, so a numeric 200 matches only once it is
                    // read back as the text "200".
                    if (jsonObject.getString("result").equals("200")) {
                        houseDetailsSellBean = JSON.parseObject(response, HouseDetailsSellBean.class);
                        Log.d("房源详情数据", houseDetailsSellBean.toString());
                        setData2View(houseDetailsSellBean);
                    }
                    if (jsonObject.getString("result").equals("201")) {
                        tv_desc.setVisibility(View.VISIBLE);
                        tv_desc.setText(getString(R.string.no_data));
                        lv_trade_case_agent.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public void setData2View(HouseDetailsSellBean houseDetailsSellBean) {
        houseDetailsBuyAdapter = new HouseDetailsBuyAdapter(mActivity, houseDetailsSellBean.data);
        lv_trade_case_agent.setAdapter(houseDetailsBuyAdapter);
        // 点击经纪人进入经纪人详情
        lv_trade_case_agent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The adapter item is converted by a JSON round trip into a BidagentBean, which is
                // the type stored under "data".
                bundle.putSerializable("data", JSON.parseObject(JSON.toJSONString(houseDetailsBuyAdapter.getItem(position)),
                        CaseDetailsBean.DataBean.BidagentBean.class));
                bundle.putInt("type", 1);
                // The new page is shown through the parent fragment, so this page is expected to
                // run as a child fragment.
                mActivity.changeSubFragment(getParentFragment(), mActivity.fragment_content_id, HouseAgentDetails.class.getName(), bundle);
            }
        });
    }

}

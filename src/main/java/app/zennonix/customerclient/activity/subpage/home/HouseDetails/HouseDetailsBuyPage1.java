/*
 * Fragment that lists the agents tied to one house case. `bindPresenter` takes `hot_id` from the
 * case bean passed to the constructor and calls `initData`, which asks `FindEngine` for that
 * house's agents. A successful reply is parsed as JSON into a `HouseDetailsSellBean`, and only
 * when its result is "200" does `setData2View` put its data into a new adapter on the list view. A
 * malformed reply is caught and printed, and `onError` does nothing, so in both cases the list
 * keeps no adapter.
 */
package app.zennonix.customerclient.activity.subpage.home.HouseDetails;

import android.os.Bundle;
import android.util.Log;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.base.BaseFragment2;
import app.zennonix.customerclient.adapter.HouseDetailsBuyAdapter;
import app.zennonix.customerclient.bean.CaseDetailsBean;
import app.zennonix.customerclient.bean.HouseDetailsSellBean;
import app.zennonix.customerclient.engine.util.FindEngine;
import app.zennonix.customerclient.listener.ResponseListener;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.callario.utils.L;
import com.view.common.MyListView;
import com.wawj.app.customer.R;

/**
 * 房源详情页
 */

public class HouseDetailsBuyPage1 extends BaseFragment2 {

    /**
     * Set only in `bindPresenter`, just before `initData`, so the request always carries the id
     * read from the case bean.
     */
    private String mHotId;
    private HouseDetailsSellBean houseDetailsSellBean;
    private HouseDetailsBuyAdapter houseDetailsBuyAdapter;

    /**
     * Filled by the generated view binder from the layout; it must be bound before `setData2View`
     * sets an adapter on it.
     */
    @Bind(R.id.lv_trade_case_agent)
    MyListView lv_trade_case_agent;
    private CaseDetailsBean caseDetailsBean;


    /**
     * The bean is only stored here; bindPresenter later reads data.hot_id from it, or requests
     * nothing when it is null.
     */
    public HouseDetailsBuyPage1(CaseDetailsBean caseDetailsBean) {
        this.caseDetailsBean = caseDetailsBean;
    }

    /**
     * Used when the system recreates the fragment; without a bean no agents are requested.
     */
    public HouseDetailsBuyPage1() {
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    public void initdata(Bundle intent) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.page_house_detail;
    }

    public void initData() {
        L.d("mHotId", mHotId);

        FindEngine.getInstance().getHouseDetialsAgent(mHotId, new ResponseListener() {
            @Override
            public void onSuccess(String success) {
                try {
                    Log.d("房源详情数据", success);
                    // The parsed bean is kept in a field as well as passed on, so it outlives the
                    // callback.
                    houseDetailsSellBean = JSON.parseObject(success, HouseDetailsSellBean.class);
                    // A null result, or JSON that does not parse, throws here and lands in the
                    // catch below, so no adapter is set.
                    if (houseDetailsSellBean.result.equals("200")) {
                        Log.d("房源详情数据", houseDetailsSellBean.toString());
                        setData2View(houseDetailsSellBean);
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
        // The host activity must be a `BaseActivity` for this cast; this call runs inside the
        // caller's try, so a failed cast is only printed.
        houseDetailsBuyAdapter = new HouseDetailsBuyAdapter((BaseActivity) getActivity(), houseDetailsSellBean.data);
        lv_trade_case_agent.setAdapter(houseDetailsBuyAdapter);
    }

    @Override
    protected void bindPresenter() {
        if (caseDetailsBean != null) {
            // Requires the bean's data to be non-null; the bean itself is checked on the line
            // above.
            mHotId = caseDetailsBean.data.hot_id;
            initData();
        }
    }

}

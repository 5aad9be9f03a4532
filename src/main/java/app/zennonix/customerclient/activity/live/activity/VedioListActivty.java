/*
 * Screen listing videos for one target, passed in by the starting intent as target_id and type.
 * processLogic builds a LivingListsPresenter and requests the first page of ten through
 * getVideoGetLiveList. The presenter answers through the ILivingListsView callbacks, where
 * parseJson fills the shared list or shows a no-data message. Views are found by hand in
 * findViewById, and the toolbar shows only a back button and a fixed title.
 */
package app.zennonix.customerclient.activity.live.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.live.presenter.ILivingListsView;
import app.zennonix.customerclient.activity.live.presenter.LivingListsPresenter;
import app.zennonix.customerclient.adapter.live.HomeDetailAdapter;
import app.zennonix.customerclient.bean.LivingListBean;

import com.alibaba.fastjson.JSON;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class VedioListActivty extends BaseActivity implements ILivingListsView {

    private ImageView iv_toobar_back;
    private TextView tv_toobar_title;
    private TextView tv_toobar_right;
    private String tagret_id;
    private PullToRefreshListView listView;
    /**
     * Each response is handled as page 1 while this stays 1, so parseJson replaces the rows rather
     * than appending them.
     */
    private int page = 1;
    private int pageNum = 10;
    private String keyword;
    private LivingListsPresenter livingpresenter;
    private LivingListBean livingListBean;
    private List<LivingListBean.DataBean> list = new ArrayList<LivingListBean.DataBean>();
    private HomeDetailAdapter myLiveBaseAdapter;
    private TextView tv_desc;
    private String type;

    @Override
    protected void showTargetPage() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_case_list);
    }

    @Override
    protected void findViewById() {
        listView = (PullToRefreshListView) findViewById(R.id.list);
        tv_desc = (TextView) findViewById(R.id.tv_desc);

        iv_toobar_back = (ImageView) findViewById(R.id.iv_toobar_back);
        tv_toobar_title = (TextView) findViewById(R.id.tv_toobar_title);
        tv_toobar_right = (TextView) findViewById(R.id.tv_toobar_right);
        // The title is fixed and the right toolbar text hidden, leaving back as the only toolbar
        // action.
        tv_toobar_title.setText(R.string.vedio_list);
        iv_toobar_back.setVisibility(View.VISIBLE);
        tv_toobar_right.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        iv_toobar_back.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        if (getIntent() != null) {
            // Both extras come from the intent's bundle; type is forwarded to the presenter
            // together with target_id.
            tagret_id = getIntent().getExtras().getString("target_id");
            type=getIntent().getExtras().getString("type");
        }


        livingpresenter = new LivingListsPresenter(this, this);
        // Requests page 1 with ten items per page; the presenter's answer arrives later in
        // parseJson.
        livingpresenter.getVideoGetLiveList("", tagret_id, "", "", "1", type, page, pageNum, listView,keyword);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toobar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showLoad() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void closeLoadP() {
        dismissLoadingDialog();
    }

    @Override
    public void parseJson(String json) {
        String resule = JSON.parseObject(json).getString("result");
        // A result of "201" shows the no-data text only when nothing is loaded yet, so earlier
        // rows stay visible.
        if (resule.equals("201")) {
            if (list.size() <= 0) {
                tv_desc.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                tv_desc.setText(R.string.no_data);
            }
        } else {
            tv_desc.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Other results are parsed into LivingListBean, the list is emptied for page 1 and the
            // new rows appended.
            livingListBean = JSON.parseObject(json, LivingListBean.class);
            if (page == 1) {
                list.clear();
            }
            setAdapter(livingListBean);
        }
    }

    @Override
    public void closerefresh(PullToRefreshListView listview) {

    }

    /**
     * A null bean adds no rows but still refreshes the adapter.
     */
    private void setAdapter(LivingListBean livingListBean) {

        if (livingListBean != null) {
            for (LivingListBean.DataBean dataBean : livingListBean.data) {
                list.add(dataBean);
            }
        }
        // The HomeDetailAdapter is built once around the shared list; later calls only notify it.
        if (myLiveBaseAdapter == null) {
            myLiveBaseAdapter = new HomeDetailAdapter(this, list, "");
            listView.setAdapter(myLiveBaseAdapter);
        }
        myLiveBaseAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

    }

    @Override
    public void parseCityJson(String json) {

    }
}

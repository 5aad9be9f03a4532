/*
 * End-of-broadcast screen that shows a viewer count passed in the intent and closes when the back
 * text is tapped. Views come from the ButterKnife binder, and initData reads the count and
 * registers the click listener.
 */
package app.zennonix.customerclient.activity.live.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity2;
import app.zennonix.customerclient.bean.ImmeDrictSeedBean;

import butterknife.Bind;

import com.wawj.app.customer.R;

public class WatchLiveFinishActivty extends BaseActivity2 implements  View.OnClickListener {
    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.tv_see_num)
    TextView tv_see_num;
    private String mVideo = "";
    private int action = 1;
    private ImmeDrictSeedBean mImmeDrictSeedBean;
    private AlertDialog logoutDialog;
    private String mChatRoomCount;

    @Override
    protected void bindPresenter() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mChatRoomCount = getIntent().getExtras().getString("mChatRoomCount");
        // An empty or missing count leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mChatRoomCount)){
            tv_see_num.setText(mChatRoomCount);
        }
        tv_back.setOnClickListener(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activty_watch_live_finish;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                // finish closes this screen directly rather than going through onBackPressed.
                finish();
                break;
        }
    }
}

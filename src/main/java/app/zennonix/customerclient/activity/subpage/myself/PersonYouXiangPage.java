/*
 * Shows the change-email screen. Its only wired action is the back image, which pops this page,
 * and processLogic registers for EventBus and reads the title argument.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zennonix.customerclient.activity.base.BaseSubFragment;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.LogUtil;
import com.wawj.app.customer.R;

//更改邮箱界面
public class PersonYouXiangPage extends BaseSubFragment {
    private View title_back_img;
    private int requestCode = 1;
    private View position_phone;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.page_my_changyouxiang, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        title_back_img = view.findViewById(R.id.title_back_img);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
        }
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPage();
    }

    /**
     * When the page is opened without arguments, getArguments returns null and the resulting
     * NullPointerException is caught and logged. Appending an empty string turns a null message
     * into the text null.
     */
    private void initPage() {
        try {
            Bundle arguments = getArguments();
            String title = arguments.getString("title");
        } catch (Exception e) {
            LogUtil.info(e.getMessage() + "");
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
    }

}

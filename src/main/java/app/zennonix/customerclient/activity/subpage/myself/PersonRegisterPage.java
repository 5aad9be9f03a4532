/*
 * Shows a static registration info page. Its only button returns to the previous page through
 * popBackStack, and processLogic registers for EventBus and reads the title argument.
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

//注册信息
public class PersonRegisterPage extends BaseSubFragment{
    private View login_btn;
    private View position_phone;
    private int requestCode=1;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.page_my_register, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        login_btn = view.findViewById(R.id.login_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                popBackStack();
                break;
        }
    }

    @Override
    protected void setListener() {
        login_btn.setOnClickListener(this);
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
        // Registered in processLogic, so bus messages arrive here; each one is read for its
        // request code and no other action follows.
        int requestCode = event.getRequestCode();
    }

}

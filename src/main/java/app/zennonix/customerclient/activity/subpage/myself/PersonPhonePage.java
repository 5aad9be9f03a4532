/*
 * Lets the signed-in user move the account to a new phone number. On start it sends a verification
 * code to the current number and locks the resend button behind a 120-second countdown driven by a
 * Timer thread. The end of the countdown and the server's reply to the change request both come
 * back through EventBus to onEventMainThread. On success the page pops itself and hands the new
 * number and a change_success flag back to the previous page.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.engine.OtherEngine;
import app.zennonix.customerclient.engine.UserEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.PromptManager;
import com.wawj.app.customer.R;

import java.util.Timer;
import java.util.TimerTask;

//修改手机号界面
public class PersonPhonePage extends BaseSubFragment {
    private static final String TAG = "PersonPhonePage";
    private View title_back_img;
    private EditText regist_code_et, new_phone_num_et;
    private Button finishi_phone_btn, change_phone_bt;
    private int requestCode = 1;
    private View position_phone;
    private int time;
    private Timer timer;
    /**
     * Caption saved when a countdown starts and restored when it ends, because the countdown
     * overwrites the caption with the seconds left.
     */
    private String btnMsg = "";
    private int requestcode = 20002;
    private String phoneNumber;
    /**
     * Request code of the bus message the timer posts at zero, matched together with the type
     * PersonPhonePage.
     */
    private int phone_bt_requestCode=20003;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.page_my_changephone, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        title_back_img = view.findViewById(R.id.title_back_img);
        regist_code_et = (EditText) view.findViewById(R.id.regist_code_et);
        new_phone_num_et = (EditText) view.findViewById(R.id.new_phone_num_et);
        finishi_phone_btn = (Button) view.findViewById(R.id.finishi_phone_btn);
        change_phone_bt = (Button) view.findViewById(R.id.change_phone_bt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            case R.id.change_phone_bt://重新获取验证码
                timer_show();
                // The button is disabled during a countdown, so a resend can only start after the
                // previous timer has been cancelled.
                OtherEngine.getInstance().getVcode(mActivity, requestcode, phoneNumber);
                break;
            case R.id.finishi_phone_btn:
                String registcode = regist_code_et.getText().toString().trim();//验证码
                String newphone = new_phone_num_et.getText().toString().trim();//新手机号
                // Nothing happens when the current user has no mobile number, because the request
                // needs the old number alongside the code.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (TextUtils.isEmpty(newphone)) {
                        PromptManager.showCustomToast(mActivity, "新手机号不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(registcode)) {
                        PromptManager.showCustomToast(mActivity, "验证码不能为空");
                        return;
                    }
                    CCUser user= CCApp.getInstance().getCurrentUser();

                    // The old number, the typed code and the new number go out in one request. The
                    // result arrives in onEventMainThread under change_phone_requestCode.
                    UserEngine.getInstance().setUserMobile(mActivity, CCConstants.change_phone_requestCode,user.getUid(), phoneNumber, registcode, newphone);
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        finishi_phone_btn.setOnClickListener(this);
        change_phone_bt.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        CCUser currentUser = CCApp.getInstance().getCurrentUser();
        this.phoneNumber = currentUser.getMobile();
        // The code goes to the account's current number, not to the number typed into the
        // new-number field.
        OtherEngine.getInstance().getVcode(mActivity, requestcode, phoneNumber);
        //发送验证码自动开启定时器
        timer_show();
    }

    //倒计时剩余秒数，每次调用减一
    private int getInt() {
        // Post-decrement returns the value before subtracting, so the ticks yield 120, 119 and so
        // on down to 0, which is 121 ticks.
        return this.time--;
    }

    class ButtonTextFresh implements Runnable {
        private int iMsg;

        public ButtonTextFresh(int iMsg) {
            this.iMsg = iMsg;
        }

        @Override
        public void run() {
            change_phone_bt.setText(btnMsg + "(" + iMsg + ")");
        }
    }

    @SuppressLint("NewApi")
    private void timer_show() {
        this.time = 120;
        this.showToast("再过120秒可重新获取...");
        this.btnMsg = change_phone_bt.getText().toString();
        //设置用户不能动使按钮
        change_phone_bt.setEnabled(false);
        //设置显示获取短信的按钮间距
        change_phone_bt.setPadding(18, 10, 18, 10);
        change_phone_bt.setBackgroundColor(mActivity.getResources().getColor(R.color.half_gray));
        timer = new Timer();
        // The first tick comes after 1 ms and the rest every 1000 ms. run executes on the Timer
        // thread, so the caption change is posted to the button, and the reset is sent through
        // EventBus for onEventMainThread to perform on the main thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                int i = getInt();
                change_phone_bt.post(new ButtonTextFresh(i));
                // Only the tick that yields 0 posts the reset message; the timer is cancelled by
                // the handler of that message, not here.
                if (i == 0) {
                    EventBus.getDefault().post(new EventMessage(phone_bt_requestCode, "PersonPhonePage", null));//时间够了
                }
            }
        }, 1, 1000);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int i = event.getRequestCode();
        if (i == CCConstants.change_phone_requestCode && event.getType().equals(UserEngine.TAG)) {//修改手机号回调
            boolean success = event.getBundle().getBoolean("success");
            if (success) {//转回主页面
                Bundle bundle = new Bundle();
                // Keeps the old number's prefix up to and including its last space, then appends
                // the new digits. For example, old +86 5550100 and new 5550199 give +86 5550199.
                // With no space, lastIndexOf gives -1, the prefix is empty and only the new number
                // is passed.
                bundle.putString("newphone", phoneNumber.substring(0, phoneNumber.lastIndexOf(" ") + 1) + new_phone_num_et.getText().toString().trim());
                bundle.putBoolean("change_success",true);
                popBackStack(bundle, true);
            } else {
                showToast("修改失败");
            }
        } else if (i==phone_bt_requestCode && event.getType().equals("PersonPhonePage")) {
            // Restores the button to its pre-countdown state and stops the timer so that no
            // further ticks arrive.
            change_phone_bt.setEnabled(true);
            change_phone_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_blue_shape));
            change_phone_bt.setPadding(18, 10, 18, 10);
            change_phone_bt.setText(btnMsg);
            timer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops a running countdown so its thread no longer posts to a button whose view is gone.
        // The null check covers the case where no countdown was started.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

}

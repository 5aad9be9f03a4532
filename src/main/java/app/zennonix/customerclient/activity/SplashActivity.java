/*
 * Shows a splash image fetched from the server, then tries an automatic login. It opens
 * MainActivity 1.5 s after the login finishes, whether the login succeeded or failed. The image
 * request answers over EventBus, and the handler matches both the request code and UserEngine's
 * type before reading the list.
 */
package app.zennonix.customerclient.activity;

import android.content.Intent;
import android.widget.ImageView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.SplashBean;
import app.zennonix.customerclient.engine.UserEngine;
import app.zennonix.customerclient.service.LoginService;

import com.callario.core.ImageLoader;
import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * 启动页：显示启动图，用保存的帐号自动登录，然后进入主页
 */
public class SplashActivity extends BaseActivity implements LoginService.LoginSuccess {
    /**
     * Identifies this screen's splash request among EventBus replies.
     */
    private static final int splash_requestCode = 100001;
    private ImageView splash_img;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.splash);
    }

    @Override
    protected void findViewById() {
        splash_img = (ImageView) findViewById(R.id.splash_img);
    }

    @Override
    protected void processLogic() {
        // Registers only when not already registered; BaseActivity.onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UserEngine.getInstance().getSplash(this, splash_requestCode);
    }

    public void onEventMainThread(EventMessage event) {
        if (event.getRequestCode() == splash_requestCode && event.getType().equals(UserEngine.TAG)) {
            ArrayList<SplashBean> list = (ArrayList<SplashBean>) event.getBundle().getSerializable("list");
            // Only the first entry's url is shown, prefixed with IMG_HOST. An empty list leaves
            // the layout's image and still goes on to the login.
            if (!ListUtils.isEmpty(list)) {
                ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + list.get(0).getUrl(), splash_img);
            }
            new LoginService(this).autoUserLogin(this);
        }
    }

    @Override
    public void onLoginSuccess() {
        gotoMain();
    }

    @Override
    public void onLoginFail(String word) {
        gotoMain();
    }

    /**
     * 启动图再显示一会儿后进入主页
     */
    private void gotoMain() {
        // Posted on the image view, so it runs on the main thread after 1500 ms. finish removes
        // the splash from the back stack.
        splash_img.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 1500);
    }
}

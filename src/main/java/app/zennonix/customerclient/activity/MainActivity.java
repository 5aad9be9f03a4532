/*
 * Hosts the bottom-tab pages as fragments that are hidden and shown rather than replaced, each
 * tagged with its class name so that getFragment finds it again. The message tab opens a separate
 * SubActivity and requires a login. The "my" page is reloaded through an EventBus refresh event
 * whenever the logged-in uid differs from myselfUid, checked on resume and on tab switch. The
 * page's own refresh event sets myselfUid, so the same account is not reloaded twice.
 */
package app.zennonix.customerclient.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.mainpage.HomePage;
import app.zennonix.customerclient.activity.mainpage.MySelfPage;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.activity.subpage.message.SystemMsgPage;
import app.zennonix.customerclient.application.CCApp;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.StringUtils;

import com.wawj.app.customer.R;

/**
 * 主页：底部栏切换首页和我的
 */
public class MainActivity extends BaseActivity {
    private TextView tab_home, tab_message, tab_myself;
    private BaseFragment currentPage;
    /**
     * Starts empty, so the first visit to the "my" page with a non-empty uid posts a refresh.
     * While logged out with an empty uid, nothing is posted.
     */
    private String myselfUid = ""; // 我的页面加载过的帐号

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.main_tabs);
    }

    @Override
    protected void findViewById() {
        tab_home = (TextView) findViewById(R.id.tab_home);
        tab_message = (TextView) findViewById(R.id.tab_message);
        tab_myself = (TextView) findViewById(R.id.tab_myself);
    }

    @Override
    protected void setListener() {
        tab_home.setOnClickListener(this);
        tab_message.setOnClickListener(this);
        tab_myself.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Registered for refresh events; BaseActivity.onDestroy unregisters it.
        EventBus.getDefault().register(this);
        showPage(HomePage.class.getName());
    }

    /**
     * 我的页面已按这个帐号重新加载（从它自己的登录框登录），回到这里时不再加载
     */
    public void onEventMainThread(EventMessage event) {
        // Also matches the event that refreshMySelf posts itself, which just sets the same uid
        // again.
        if (event.getRequestCode() == StartFragment.refresh_requestcode && MySelfPage.class.getName().equals(event.getType())) {
            myselfUid = CCApp.getInstance().getCurrentUser().getUid();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMySelf();
    }

    /**
     * 我的页面显示时帐号变了（在别处登录、注册），让它重新加载
     */
    private void refreshMySelf() {
        String uid = CCApp.getInstance().getCurrentUser().getUid();
        // Acts only while the "my" page is the visible one. A change seen while on home is caught
        // on the next switch to that tab or on resume.
        if (currentPage instanceof MySelfPage && !uid.equals(myselfUid)) {
            myselfUid = uid;
            EventBus.getDefault().post(new EventMessage(StartFragment.refresh_requestcode, MySelfPage.class.getName(), null));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                showPage(HomePage.class.getName());
                break;
            case R.id.tab_message://系统消息，需先登录
                // Logged out: the login dialog receives the current page. Logged in: the messages
                // page opens in its own SubActivity, so currentPage and the tab highlight do not
                // change.
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
                    CCApp.getInstance().showNeedLoginDialog(this, currentPage);
                } else {
                    gotoSubActivity(SubActivity.class, SystemMsgPage.class.getName(), null);
                }
                break;
            case R.id.tab_myself:
                // showPage must run first so that currentPage is already the "my" page when
                // refreshMySelf checks it.
                showPage(MySelfPage.class.getName());
                refreshMySelf();
                break;
        }
    }

    /**
     * 显示 name 页面（第一次显示时创建），隐藏当前页面
     */
    private void showPage(String name) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentPage != null) {
            ft.hide(currentPage);
        }
        currentPage = getFragment(name);
        if (currentPage == null) {
            // First visit: the page is created with no arguments and added under its class name as
            // tag, which is what getFragment looks up next time.
            currentPage = (BaseFragment) Fragment.instantiate(this, name, null);
            ft.add(R.id.main_container, currentPage, name);
        } else {
            ft.show(currentPage);
        }
        // Allowing state loss lets a tab switch commit even after the activity's state has been
        // saved.
        ft.commitAllowingStateLoss();
        tab_home.setSelected(currentPage instanceof HomePage);
        tab_myself.setSelected(currentPage instanceof MySelfPage);
    }
}

/*
 * Base activity for the app's screens. onCreate registers the activity with CCApp and applies the
 * saved language. It then runs the template hooks in a fixed order, so views exist before
 * listeners and logic use them, with showTargetPage last. It also offers a toast, a single loading
 * dialog, navigation to an activity with a target fragment, and fragment swaps inside a container
 * that record the opener for results. onDestroy removes the activity from CCApp and from EventBus.
 */
package app.zennonix.customerclient.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;
import app.zennonix.customerclient.util.IosProgressDialog;

import com.event.EventBus;
import com.wawj.app.customer.R;

import java.util.Locale;

/**
 * 所有页面的基类：onCreate 依次调用 loadViewLayout、findViewById、setListener、processLogic、showTargetPage
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * 子页面所在的容器
     */
    public int fragment_content_id = R.id.sub_page_container;
    /**
     * At most one dialog is referenced at a time; showLoadingDialog replaces it.
     */
    private IosProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CCApp.getInstance().addActivity(this);
        // 按设置里选的语言显示（PersonManyPage 保存的 "zh" 或 "en"），没有选过时用中文
        Configuration config = new Configuration();
        // Set before loadViewLayout so the layout inflates with the strings of the chosen locale.
        config.locale = new Locale(SharedPreferencesUtils.getString(this, "Language", "zh"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
        showTargetPage();
    }

    protected void loadViewLayout() {
    }

    protected void findViewById() {
    }

    protected void setListener() {
    }

    protected void processLogic() {
    }

    protected void showTargetPage() {
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 同一时间只显示一个加载框
     */
    public void showLoadingDialog(String msg) {
        // Any dialog already showing is dismissed first, so two calls in a row leave one visible.
        dismissLoadingDialog();
        loadingDialog = new IosProgressDialog(this, msg);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 打开新的页面，targetPage 为要显示的 fragment 类名
     */
    public void gotoSubActivity(Class<?> cls, String targetPage, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Put after the extras, so a "targetPage" key inside extras is overwritten.
        intent.putExtra("targetPage", targetPage);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void gotoSubActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void changeSubFragment(Fragment from, int containerId, String fragmentClassName, Bundle args) {
        changeSubFragment(from, containerId, fragmentClassName, fragmentClassName, args);
    }

    /**
     * 在 containerId 中打开新的 fragment 并隐藏 from，返回时 from 收到 onFragmentResult
     */
    public void changeSubFragment(Fragment from, int containerId, String fragmentClassName, String tag, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, fragmentClassName, args);
        // Only BaseFragment pages can hand a result back. from may be null, and then nothing
        // receives the result.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).resultTarget = from;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (from != null) {
            // from is hidden, not removed, so its views and state remain for when the new page is
            // popped.
            ft.hide(from);
        }
        ft.add(containerId, fragment, tag);
        // The back-stack entry is named by tag, so back or popBackStack removes the new page and
        // shows from again.
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    public BaseFragment getFragment(String tag) {
        // Returns null when no fragment carries that tag.
        return (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * 屏幕宽度（像素）
     */
    public int getWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void colseSoftInputMethod(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void colseSoft(View v) {
        colseSoftInputMethod(v);
    }

    @Override
    protected void onDestroy() {
        CCApp.getInstance().removeActivity(this);
        // Subclasses register themselves only when they need events, so screens that never
        // registered skip the unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

/*
 * Shows one fragment named by the "targetPage" extra, created with all the intent extras as its
 * arguments, targetPage included. showTargetPage runs last in BaseActivity.onCreate.
 */
package app.zennonix.customerclient.activity.base;

import android.support.v4.app.Fragment;

import com.wawj.app.customer.R;

/**
 * 子页面容器：显示 intent 中 "targetPage" 指定的 fragment，其余 extras 作为参数
 */
public class SubActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.sub_page);
    }

    @Override
    protected void showTargetPage() {
        String targetPage = getIntent().getStringExtra("targetPage");
        // 恢复时 FragmentManager 已重建该页面
        if (targetPage != null && getSupportFragmentManager().findFragmentByTag(targetPage) == null) {
            Fragment fragment = Fragment.instantiate(this, targetPage, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(fragment_content_id, fragment, targetPage).commit();
        }
    }
}

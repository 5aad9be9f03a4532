/*
 * Reuses SubActivity to show WebViewPage. "targetPage" is set before super.onCreate because
 * showTargetPage reads it during onCreate.
 */
package app.zennonix.customerclient.activity.subpage;

import android.os.Bundle;

import app.zennonix.customerclient.activity.base.SubActivity;

/**
 * 轮播图链接页：用 WebViewPage 显示 intent 中的 "url"，标题为 "title"
 */
public class SplashWebView extends SubActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("targetPage", WebViewPage.class.getName());
        super.onCreate(savedInstanceState);
    }
}

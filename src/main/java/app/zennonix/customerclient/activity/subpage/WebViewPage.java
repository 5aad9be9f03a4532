/*
 * Shows one web page inside a SubActivity. The title and url come from the fragment arguments,
 * which SubActivity fills from the intent extras.
 */
package app.zennonix.customerclient.activity.subpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;

import com.wawj.app.customer.R;

/**
 * 网页页面：显示参数"url"的网页，标题为"title"
 */
public class WebViewPage extends BaseSubFragment {
    private View title_back_img;
    private TextView tv_webview_title;
    private WebView wv_webview;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_webview, container, false);
    }

    @Override
    protected void findViewById(View view) {
        title_back_img = view.findViewById(R.id.title_back_img);
        tv_webview_title = (TextView) view.findViewById(R.id.tv_webview_title);
        wv_webview = (WebView) view.findViewById(R.id.wv_webview);
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Arguments must be set, since both keys are read with no check.
        tv_webview_title.setText(getArguments().getString("title"));
        // 链接在本页内打开
        wv_webview.setWebViewClient(new WebViewClient());
        wv_webview.loadUrl(getArguments().getString("url"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                // When this is the SubActivity's only page the back stack is empty, so this
                // finishes the activity.
                popBackStack();
                break;
        }
    }
}

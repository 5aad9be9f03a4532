package app.zennonix.customerclient.activity.subpage.project;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.bean.ProjectVideo;

import com.wawj.app.customer.R;

/**
 * 项目视频：网页中播放参数"video"的视频链接
 */
public class ProjectWebViewPage extends BaseSubFragment {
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
        ProjectVideo video = (ProjectVideo) getArguments().getSerializable("video");
        tv_webview_title.setText(video.getTitle());
        // 视频在本页内播放
        wv_webview.setWebViewClient(new WebViewClient());
        wv_webview.loadUrl(video.getUrl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
        }
    }
}

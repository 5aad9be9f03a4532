/*
 * Plays a project video in the web page. The ProjectVideo passed as "video" supplies the "title"
 * and "url" arguments that the base page reads.
 */
package app.zennonix.customerclient.activity.subpage.project;

import app.zennonix.customerclient.activity.subpage.WebViewPage;
import app.zennonix.customerclient.bean.ProjectVideo;

/**
 * 项目视频：网页中播放参数"video"的视频链接
 */
public class ProjectWebViewPage extends WebViewPage {

    @Override
    protected void processLogic() {
        // The arguments must hold a ProjectVideo under "video". If none is there, video is null
        // and the next line fails.
        ProjectVideo video = (ProjectVideo) getArguments().getSerializable("video");
        getArguments().putString("title", video.getTitle());
        getArguments().putString("url", video.getUrl());
        // This runs after the puts, so the base page sees the values just written.
        super.processLogic();
    }
}

/*
 * Video record. ProjectWebViewPage reads its title and url to open the page.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 项目视频
 */
@Getter
@Setter
public class ProjectVideo implements Serializable {
    private String url;
    private String pic;
    private String title;
}

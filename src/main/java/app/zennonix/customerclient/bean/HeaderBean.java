/*
 * Header ad holder with url, picname and url2, each with Lombok accessors.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 顶部广告图
 */
@Getter
@Setter
public class HeaderBean implements Serializable {
    private String url;
    private String picname;
    private String url2;
}

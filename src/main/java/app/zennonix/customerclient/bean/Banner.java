/*
 * Carousel banner holder. Lombok generates a getter and setter for each of its five string fields.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 轮播图：photo 图片地址，url 点击打开的链接。
 */
@Getter
@Setter
public class Banner implements Serializable {
    private String banner_id;
    private String photo;
    private String name;
    private String url;
    private String info;
}

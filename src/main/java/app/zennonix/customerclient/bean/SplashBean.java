package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 启动图
 */
@Getter
@Setter
public class SplashBean implements Serializable {
    private String url;
    private String picname;
}

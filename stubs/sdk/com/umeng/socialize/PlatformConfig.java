// Stand-in for the Umeng share SDK (com.umeng.socialize): the WeChat app key the shares are made with.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}

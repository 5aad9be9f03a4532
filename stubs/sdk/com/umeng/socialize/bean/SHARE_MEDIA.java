// Stand-in for the Umeng share SDK (com.umeng.socialize): where a share goes (WeChat friends or moments).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}

/*
 * Wraps DisplayImageOptions construction. getDisplayImageOptionsByPlaceHold forwards the caller's
 * drawable resource, while the other three getters each pass 0. Those three therefore give options
 * built identically.
 */
package com.manager;

import com.callario.core.DisplayImageOptions;

/**
 * 图片显示选项
 */
public class ImageLoaderManager {

    /** 加载中、地址为空与加载失败时都显示 drawableRes */
    public static DisplayImageOptions getDisplayImageOptionsByPlaceHold(int drawableRes) {
        return new DisplayImageOptions(drawableRes);
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        return new DisplayImageOptions(0);
    }

    public static DisplayImageOptions getDisplayImageOptions1() {
        return new DisplayImageOptions(0);
    }

    public static DisplayImageOptions getHeadPortraitDisplayImageOptions() {
        return new DisplayImageOptions(0);
    }
}

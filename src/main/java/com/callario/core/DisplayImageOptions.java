package com.callario.core;

/**
 * 显示选项：加载中、地址为空、加载失败时显示的图（0 为不显示）
 */
public class DisplayImageOptions {
    final int placeholderRes;

    public DisplayImageOptions(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }
}

package com.callario.utils;

public final class IoUtils {

    /** 复制进度回调，返回 false 时中止复制 */
    public interface CopyListener {
        boolean onBytesCopied(int current, int total);
    }
}

package com.util;

public class Tools {

    /** "file:///sdcard/a.jpg" 转为 "/sdcard/a.jpg" */
    public static String getRealPath(String uri) {
        return uri != null && uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
    }
}

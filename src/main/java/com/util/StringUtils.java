/*
 * Null-safe string helpers: null or zero-length counts as empty, and null converts to "" rather
 * than "null".
 */
package com.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static String nullStrToEmpty(Object str) {
        return str == null ? "" : str.toString();
    }
}

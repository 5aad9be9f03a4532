/*
 * Reads and writes strings and booleans in one private preferences file, opened by name on each
 * call.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置，与 engine.util.SharedPreferencesUtils 共用同一个文件
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "customer_client";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether the write succeeded.
        return get(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return get(context).getBoolean(key, false);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return get(context).edit().putBoolean(key, value).commit();
    }
}

package com.callario.utils;

import android.util.Log;

public final class L {
    private static final String TAG = "ImageLoader";

    public static void d(String message, Object... args) {
        Log.d(TAG, join(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, join(message, args));
    }

    private static String join(String message, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }
}

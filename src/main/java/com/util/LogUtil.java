/*
 * Writes info-level log lines under the same fixed tag, with null printed as "null".
 */
package com.util;

import android.util.Log;

public class LogUtil {

    public static void info(String msg) {
        Log.i("CCApp", String.valueOf(msg));
    }
}

/*
 * Logs debug and error messages under one fixed tag; String.valueOf turns a null message into
 * "null".
 */
package com.util;

import android.util.Log;

public class L {

    public static void d(String msg) {
        Log.d("CCApp", String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e("CCApp", String.valueOf(msg));
    }
}

/*
 * Looks up this app's own PackageInfo to return its version code or version name.
 */
package com.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked not-found case becomes an unchecked IllegalStateException, so callers
            // need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static int getAppVersionCode(Context context) {
        return info(context).versionCode;
    }

    public static String getAppVersionName(Context context) {
        return info(context).versionName;
    }
}

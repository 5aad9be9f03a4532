/*
 * Builds File objects under the app's internal cache directory and tests whether a path exists.
 */
package com.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** 缓存目录下的文件（目录已建好） */
    public static File getDiskCacheFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        File dir = new File(context.getCacheDir(), uniqueName);
        // mkdirs also creates missing parents; an existing directory is returned as it is.
        dir.mkdirs();
        return dir;
    }

    public static boolean isExist(String path) {
        // A null path gives false instead of an exception.
        return path != null && new File(path).exists();
    }
}

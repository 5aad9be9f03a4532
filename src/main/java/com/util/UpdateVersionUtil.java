/*
 * Passes version checking to the shared OtherEngine instance, with the caller's prompt flag
 * unchanged.
 */
package com.util;

import android.content.Context;

import app.zennonix.customerclient.engine.OtherEngine;

/**
 * 检查新版本，prompt 为 true 时已是最新版也提示
 */
public class UpdateVersionUtil {

    public static void checkNewAPPVersion(Context context, boolean prompt) {
        OtherEngine.getInstance().checkAppVersion(context, prompt);
    }
}

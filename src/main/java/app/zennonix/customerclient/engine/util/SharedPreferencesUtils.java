package app.zennonix.customerclient.engine.util;

import android.content.Context;

import com.util.PreferencesUtils;

/**
 * 本地配置，与 com.util.PreferencesUtils 读写同一个文件
 */
public class SharedPreferencesUtils {

    public static String getString(Context context, String key, String defValue) {
        return PreferencesUtils.getString(context, key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        PreferencesUtils.putString(context, key, value);
    }
}

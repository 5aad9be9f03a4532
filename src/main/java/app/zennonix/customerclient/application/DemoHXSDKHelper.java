/*
 * Holds Easemob chat state in one shared instance. The account id and password are cached in
 * fields and persisted through PreferencesUtils. It also keeps an in-memory contact map and a
 * most-recent-first list of chat activities. The id and password accessors use the context stored
 * by onInit, so onInit has to run before them. logout clears the password and contacts, then asks
 * EMChatManager to log out.
 */
package app.zennonix.customerclient.application;

import android.app.Activity;
import android.content.Context;

import app.zennonix.customerclient.bean.CCUser;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信SDK帮助类：环信账号和密码（存在SharedPreferences里）、内存中的联系人、前台的聊天页面、登出环信
 */
public class DemoHXSDKHelper {
    private static final String PREF_USERNAME = "username";
    private static final String PREF_PWD = "pwd";
    /**
     * The constructor sets this, so getInstance returns the most recently constructed helper, or
     * null before any exists.
     */
    private static DemoHXSDKHelper instance;
    private Context appContext;
    private String hxId;
    private String password;
    private Map<String, CCUser> contactList = new HashMap<String, CCUser>();
    /**
     * Chat activities, newest first. Each pushActivity call drops any that are finishing.
     */
    private final List<Activity> activityList = new ArrayList<Activity>();

    public DemoHXSDKHelper() {
        instance = this;
    }

    public static DemoHXSDKHelper getInstance() {
        return instance;
    }

    /**
     * 初始化，在Application的onCreate里调用
     */
    public void onInit(Context context) {
        appContext = context;
    }

    public Map<String, CCUser> getContactList() {
        return contactList;
    }

    public void setContactList(Map<String, CCUser> contactList) {
        // A null argument is replaced with an empty map. The field starts non-null too, so
        // getContactList returns a map rather than null.
        this.contactList = contactList != null ? contactList : new HashMap<String, CCUser>();
    }

    public String getHXId() {
        // The stored value loads lazily. While the field is null, each call reads preferences
        // again.
        if (hxId == null) {
            hxId = PreferencesUtils.getString(appContext, PREF_USERNAME);
        }
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
        // The field updates first, then the value is written to preferences.
        PreferencesUtils.putString(appContext, PREF_USERNAME, hxId);
    }

    public String getPassword() {
        if (password == null) {
            password = PreferencesUtils.getString(appContext, PREF_PWD);
        }
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        PreferencesUtils.putString(appContext, PREF_PWD, password);
    }

    /**
     * 登出环信：清空密码和联系人
     */
    public void logout(EMCallBack callback) {
        // The field becomes null here, so the next getPassword goes back to preferences.
        setPassword(null);
        setContactList(null);
        // The local password and contacts are already cleared before the SDK logout starts,
        // whatever its callback later reports.
        EMChatManager.getInstance().logout(callback);
    }

    /**
     * 记录回到前台的聊天页面（最近的在最前）
     */
    public void pushActivity(Activity activity) {
        // Removing the activity first keeps it in the list only once. Pushing an activity that is
        // already listed moves it to the front.
        activityList.remove(activity);
        // The loop runs backwards so removing index i doesn't shift entries that are still to be
        // checked.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).isFinishing()) {
                activityList.remove(i);
            }
        }
        activityList.add(0, activity);
    }
}

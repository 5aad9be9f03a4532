/*
 * Opens the local xUtils database, using one file per logged-in user chosen from the stored
 * LOGIN_UID preference, and wipes it whenever the schema version changes.
 */
package app.zennonix.customerclient.application;

import android.content.Context;

import app.zennonix.customerclient.CCConstants;

import com.lidroid.xutils.DbUtils;
import com.util.PreferencesUtils;
import com.util.StringUtils;

/**
 * DbUtil 管理类
 */
public class DBManager {
    public static int db_version = CCConstants.db_version;

    /**
     * 获取数据库
     */
    public static DbUtils getDb(Context context) {
        String uid = PreferencesUtils.getString(context, "LOGIN_UID");
        if (StringUtils.isEmpty(uid)) {
            return DbUtils.create(context, "customer.db", db_version, new GoladAVDbUpgradeListener());
        } else {
            // A uid of 42 opens customer_42.db, while an empty uid falls back to customer.db,
            // keeping each account's data separate.
            return DbUtils.create(context, "customer_" + uid + ".db", db_version, new GoladAVDbUpgradeListener());
        }
    }

    private static class GoladAVDbUpgradeListener implements DbUtils.DbUpgradeListener {
        @Override
        public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
            try {
                // An upgrade drops the database instead of migrating it, so raising db_version
                // clears stored data. Any failure is ignored.
                db.dropDb();
            } catch (Exception e) {

            }
        }
    }
}

package app.zennonix.customerclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 环信联系人的数据库操作，联系人存在应用的数据库里（CCApp.getCcDb）
 */
public class UserDao {

    public UserDao(Context context) {
    }

    /**
     * 保存联系人列表，替换之前保存的
     */
    public void saveContactList(List<CCUser> contactList) {
        DbUtils db = CCApp.getInstance().getCcDb();
        SQLiteDatabase database = db.getDatabase();
        database.beginTransaction();
        try {
            db.deleteAll(CCUser.class);
            for (CCUser user : contactList) {
                db.saveOrUpdate(user);
            }
            database.setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }
}

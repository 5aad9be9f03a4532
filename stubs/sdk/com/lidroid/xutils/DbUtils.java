// Stand-in for xUtils 2.x (com.lidroid.xutils): DbUtils, a small object store over Android's SQLite.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A class is kept in the table its @Table names (else its simple name): one column per String, number or boolean
 * field that is not @Transient; the @Id field (else a field "id") is the row's key.
 */
public class DbUtils {
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** Opens (or makes) the database file; when it holds another version, the listener is called first. */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // With no listener, an older database is kept as it is here, whereas xUtils drops all
            // its tables in that case.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            String table = createTable(entity.getClass());
            ContentValues values = new ContentValues();
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value == null ? null : value.toString());
                }
            }
            database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(Class<?> type) throws DbException {
        try {
            database.delete(createTable(type), null, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Drops every table of this database. */
    public synchronized void dropDb() throws DbException {
        List<String> tables = new ArrayList<String>();
        try (Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name <> ?",
                new String[]{"table", "sqlite%", "android_metadata"})) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
            for (String table : tables) {
                database.execSQL("DROP TABLE \"" + table + "\"");
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private String createTable(Class<?> type) {
        Table annotation = type.getAnnotation(Table.class);
        String table = annotation != null ? annotation.name() : type.getSimpleName();
        List<Field> columns = columns(type);
        Field key = null;
        for (Field field : columns) {
            if (field.isAnnotationPresent(Id.class) || key == null && field.getName().equals("id")) {
                key = field;
            }
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
        for (Field field : columns) {
            sql.append('"').append(field.getName()).append('"').append(field == key ? " PRIMARY KEY, " : ", ");
        }
        sql.setLength(sql.length() - 2);
        database.execSQL(sql.append(')').toString());
        return table;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> columns = new ArrayList<Field>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> t = field.getType();
                // Only primitives, String, Boolean and Number subtypes become columns, so fields
                // such as Date or byte[] are left out, though xUtils stores those too.
                boolean simple = t.isPrimitive() || t == String.class || t == Boolean.class || Number.class.isAssignableFrom(t);
                if (simple && !field.isAnnotationPresent(Transient.class)
                        && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }
}

// Stand-in for ActiveAndroid's Cache (library not served): the open database and the table
// information of each Model class; a model's table is created on first use if missing.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public final class Cache {

    private static Context application;
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();

    private Cache() {
    }

    static synchronized void initialize(Context appContext, String dbName, int version, final Iterable<Class<? extends Model>> models) {
        Context context = appContext.getApplicationContext();
        if (helper != null && application == context) {
            return;
        }
        // A new Application (a new process, or a new test) gets its own database.
        dispose();
        application = context;
        helper = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        for (Class<? extends Model> model : models) {
            getTableInfo(model);
        }
    }

    static synchronized void dispose() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        application = null;
        TABLES.clear();
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return helper.getWritableDatabase();
    }

    public static SQLiteDatabase openReadableDatabase() {
        return openDatabase();
    }

    /** The table of a model class (created if missing). */
    public static String tableName(Class<? extends Model> type) {
        return getTableInfo(type).tableName;
    }

    /** A model of the class filled from the cursor's current row. */
    public static <T extends Model> T loadModel(Class<? extends Model> type, Cursor cursor) {
        return getTableInfo(type).load(cursor);
    }

    static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            openDatabase().execSQL(info.createTableSql());
            TABLES.put(type, info);
        }
        return info;
    }
}

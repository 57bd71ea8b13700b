// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (library not served): keeps the rows of the
// given DAO tables in temporary tables, lets the listener drop and recreate all tables, then copies
// the columns that still exist back.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (columns(db, table).isEmpty()) {
                saved.add(null);
                continue;
            }
            String temp = table + "_TEMP";
            db.execSQL("DROP TABLE IF EXISTS " + temp);
            db.execSQL("CREATE TEMPORARY TABLE " + temp + " AS SELECT * FROM " + table);
            saved.add(temp);
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (int i = 0; i < daoClasses.length; i++) {
            String temp = saved.get(i);
            if (temp == null) {
                continue;
            }
            String table = new DaoConfig(db, daoClasses[i]).tablename;
            List<String> kept = columns(db, temp);
            kept.retainAll(columns(db, table));
            if (!kept.isEmpty()) {
                String cols = "`" + String.join("`,`", kept) + "`";
                db.execSQL("INSERT INTO " + table + " (" + cols + ") SELECT " + cols + " FROM " + temp);
            }
            db.execSQL("DROP TABLE " + temp);
        }
    }

    /** The table's columns (none when it is missing), read as rows so no cached statement shape is used. */
    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return columns;
    }
}

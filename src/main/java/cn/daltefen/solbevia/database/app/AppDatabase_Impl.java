/*
 * Room database implementation for one table, table_permission_log, with one DAO over it. getDao
 * builds a PermissionLogDaoImpl bound to this database the first time it is asked for.
 * createOpenHelper gives Room a schema delegate at version 1 that creates, drops, validates and
 * opens the table. On open, the delegate stores the database in mDatabase and starts the
 * invalidation tracker, which createInvalidationTracker sets to watch only this table. Registered
 * RoomDatabase callbacks are told about create, open and destructive migration. clearAllTables
 * empties the table in a transaction and then compacts the file.
 */
package cn.daltefen.solbevia.database.app;

import app.permission.PermissionLogDao;
import app.permission.PermissionLogDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the double-checked locking in getDao hands other threads a fully built DAO.
     */
    private volatile PermissionLogDao _permissionLogDao;

    @Override // cn.daltefen.solbevia.database.app.AppDatabase
    public PermissionLogDao getDao() {
        PermissionLogDao permissionLogDao;
        // Fast path with no lock once the DAO exists; the second null check inside the lock stops
        // two racing threads from each creating an instance.
        if (this._permissionLogDao != null) {
            return this._permissionLogDao;
        }
        synchronized (this) {
            if (this._permissionLogDao == null) {
                this._permissionLogDao = new PermissionLogDaoImpl(this);
            }
            permissionLogDao = this._permissionLogDao;
        }
        return permissionLogDao;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Refuses to run on the main thread, because the delete, checkpoint and VACUUM below all
        // block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `table_permission_log`");
            super.setTransactionSuccessful();
        } finally {
            // In finally, so a failed DELETE is rolled back and the checkpoint step still runs.
            super.endTransaction();
            // Moves write-ahead-log contents into the main file before VACUUM; the cursor is
            // closed at once because only the side effect is needed.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        // No shadow tables or views are involved, so both maps are empty and table_permission_log
        // is the only observed table.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "table_permission_log");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column set must match onValidateSchema exactly: sequenceId is the autoincrement
                // key, permission is nullable text and time is a non-null integer.
                db.execSQL("CREATE TABLE IF NOT EXISTS `table_permission_log` (`sequenceId` INTEGER PRIMARY KEY AUTOINCREMENT, `permission` TEXT, `time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id 42 stores the identity hash; it must equal the first hash
                // passed to RoomOpenHelper below, or Room treats the schema as changed.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e760e01ecaa703506f55598d1eeba96')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `table_permission_log`");
                // mCallbacks stays null when no callbacks were registered, so each notify loop
                // checks for null first.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker starts and before callbacks run, so both see
                // the open database.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db); // Room 2.2.5 name of the pre-migration step
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap hashMap = new HashMap(3);
                // Column arguments are name, type, notNull, primary-key position, default and
                // origin; for example, sequenceId has position 1 as the sole key, and time has
                // notNull true to match NOT NULL.
                hashMap.put("sequenceId", new TableInfo.Column("sequenceId", "INTEGER", false, 1, null, 1));
                hashMap.put("permission", new TableInfo.Column("permission", "TEXT", false, 0, null, 1));
                hashMap.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected.
                TableInfo tableInfo = new TableInfo("table_permission_log", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(db, "table_permission_log");
                // Any difference from the schema read from disk returns a failure carrying both
                // descriptions, which Room reports instead of opening.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_permission_log(cn.daltefen.solbevia.database.app.tables.PermissionLogTable).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6e760e01ecaa703506f55598d1eeba96", "3e092ece750372ce605eda642e62eb77");
        // Wires roomOpenHelper in as the SQLite open callback, so table creation, migration and
        // validation all go through the delegate above.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(roomOpenHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }
}

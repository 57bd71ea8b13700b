/*
 * Implements the Room database that keeps one table, table_log_history, and hands out a single
 * lazily built DataLoggerDao bound to this database. createOpenHelper gives Room a delegate that
 * creates, drops, opens and validates that table at schema version 1. It then builds the SQLite
 * helper from the supplied configuration. The invalidation tracker watches the same table, and
 * clearAllTables empties it before checkpointing and compacting the file.
 */
package cn.daltefen.android.analytics.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
    /**
     * Declared volatile so the unlocked read in dataLoggerDao never sees a half-built instance
     * published by another thread.
     */
    private volatile DataLoggerDao _dataLoggerDao;

    @Override
    public DataLoggerDao dataLoggerDao() {
        // The unlocked check skips the lock once the DAO exists; the second check under the lock
        // stops two racing threads from each building one.
        if (_dataLoggerDao != null) {
            return _dataLoggerDao;
        } else {
            synchronized(this) {
                if(_dataLoggerDao == null) {
                    _dataLoggerDao = new DataLoggerDaoImpl(this);
                }
                return _dataLoggerDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were allowed, since the
        // work below blocks on disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the delete throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the delete back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `table_log_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when the caller already held one
            // (making the begin above a nested one) the file is left uncompacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The empty maps mean no FTS shadow tables or views refer to table_log_history.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_log_history");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The schema version is 1. The first hash passed at the end must equal the one written to
        // room_master_table, so the CREATE TABLE, the hashes and onValidateSchema have to change
        // together.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // status is NOT NULL without a default, so every insert must bind it; the '' and
                // '{}' defaults apply only when a column is omitted, not when NULL is bound.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_log_history` (`sequenceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `logId` TEXT DEFAULT '', `json_content` TEXT DEFAULT '{}', `status` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '967c0d3d7034bd22c712a74b408f0a00')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `table_log_history`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first so the tracker and callbacks work on this opened
                // connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsTableLogHistory = new HashMap<String, TableInfo.Column>(4);
                // The arguments are name, type, NOT NULL, primary-key position (1 only for
                // sequenceId) and default text, and each must match the CREATE TABLE exactly.
                _columnsTableLogHistory.put("sequenceId", new TableInfo.Column("sequenceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableLogHistory.put("logId", new TableInfo.Column("logId", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsTableLogHistory.put("json_content", new TableInfo.Column("json_content", "TEXT", false, 0, "'{}'", TableInfo.CREATED_FROM_ENTITY));
                _columnsTableLogHistory.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableLogHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableLogHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableLogHistory = new TableInfo("table_log_history", _columnsTableLogHistory, _foreignKeysTableLogHistory, _indicesTableLogHistory);
                final TableInfo _existingTableLogHistory = TableInfo.read(_db, "table_log_history");
                // Any drift in type, nullability, key or default makes the helper report an
                // invalid schema, with both shapes in the message.
                if (!_infoTableLogHistory.equals(_existingTableLogHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_log_history(cn.daltefen.android.analytics.database.DataLoggerTable).\n"
                            + " Expected:\n" + _infoTableLogHistory + "\n"
                            + " Found:\n" + _existingTableLogHistory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "967c0d3d7034bd22c712a74b408f0a00", "6705dcbe652f50a2ea60c34717de7083");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}

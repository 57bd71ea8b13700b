/*
 * Reads and writes table_log_history rows as DataLoggerTable objects through the RoomDatabase
 * passed in. Inserts and updates go through Room adapters inside a transaction, clearLogs runs one
 * shared prepared DELETE, and the two queries map cursor rows back to entities. The entity's
 * log_time field is stored in the logId column and its content field in json_content. Every method
 * first asserts it is not inside a suspending transaction, and every cursor or statement it
 * acquires is released in a finally block.
 */
package cn.daltefen.android.analytics.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO over table_log_history. Rows with status 0 are pending, and rows with status 1 are removed
 * by clearLogs. Any other status value belongs to neither set.
 */
public final class DataLoggerDaoImpl implements DataLoggerDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<DataLoggerTable> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<DataLoggerTable> deletionOrUpdateAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public DataLoggerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DataLoggerTable>(database) {
            @Override
            public String createQuery() {
                // nullif turns a sequenceId of 0 into NULL, so SQLite assigns a new AUTOINCREMENT
                // key (largest ever used 7 gives 8). Any other id replaces the row already holding
                // that key, because of OR REPLACE.
                return "INSERT OR REPLACE INTO `table_log_history` (`sequenceId`,`logId`,`json_content`,`status`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DataLoggerTable entity) {
                // The bind order must match the placeholder order in createQuery: id, log_time,
                // content, status.
                statement.bindLong(1, entity.getSequenceId());
                // Binding NULL stores NULL in logId, not the column default of ''; the default
                // applies only if the column is left out.
                if (entity.getLog_time() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLog_time());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getContent());
                }
                statement.bindLong(4, entity.getStatus());
            }
        };
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<DataLoggerTable>(database) {
            @Override
            public String createQuery() {
                // The last placeholder is the WHERE key; an entity whose sequenceId matches no row
                // changes nothing and raises no error.
                return "UPDATE OR ABORT `table_log_history` SET `sequenceId` = ?,`logId` = ?,`json_content` = ?,`status` = ? WHERE `sequenceId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DataLoggerTable entity) {
                statement.bindLong(1, entity.getSequenceId());
                if (entity.getLog_time() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLog_time());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getContent());
                }
                statement.bindLong(4, entity.getStatus());
                // The same id goes into SET and WHERE, so an update never moves a row to another
                // key.
                statement.bindLong(5, entity.getSequenceId());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from table_log_history where status = 1";
            }
        };
    }

    @Override
    public void clearLogs() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is compiled once and reused. Releasing it in finally frees it for
        // the next caller even when the delete throws; in that case endTransaction without success
        // rolls the delete back.
        final SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(stmt);
        }
    }

    @Override
    public void insert(DataLoggerTable dataLoggerTable) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A failed insert skips setTransactionSuccessful, so endTransaction rolls it back.
            this.insertionAdapter.insert(dataLoggerTable);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Despite the method name, the argument is matched against the logId column. A null argument
     * binds NULL, and logId = NULL never matches in SQL, so null always yields null. When several
     * rows match, only the first the cursor returns is used, and the query has no ORDER BY to fix
     * which one.
     */
    @Override
    public DataLoggerTable findByLogTime(String logId) {
        final String _sql = "select * from table_log_history where logId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (logId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, logId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Throws if the result lacks an expected column instead of building an entity from the
            // wrong data.
            final int _cursorIndexOfSequenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfJsonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "json_content");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final DataLoggerTable _result;
            if (_cursor.moveToFirst()) {
                final long _tmpSequenceId;
                _tmpSequenceId = _cursor.getLong(_cursorIndexOfSequenceId);
                final String _tmpLogId;
                // getString returns null for a NULL column, so the entity may carry a null
                // log_time or content.
                _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfJsonContent);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result = new DataLoggerTable(_tmpSequenceId,_tmpLogId,_tmpContent,_tmpStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DataLoggerTable> getAll() {
        // Only pending rows (status 0) are returned, in no fixed order; with none, the list is
        // empty, never null.
        final String _sql = "select * from table_log_history where status = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfSequenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfJsonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "json_content");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Presized to the row count so adding never has to grow the list.
            final List<DataLoggerTable> _result = new ArrayList<DataLoggerTable>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DataLoggerTable _item;
                final long _tmpSequenceId;
                _tmpSequenceId = _cursor.getLong(_cursorIndexOfSequenceId);
                final String _tmpLogId;
                _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfJsonContent);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item = new DataLoggerTable(_tmpSequenceId,_tmpLogId,_tmpContent,_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(DataLoggerTable... array) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each entity runs its own UPDATE inside this one transaction, so either all apply or,
            // if any throws, none do; an empty array changes nothing.
            this.deletionOrUpdateAdapter.handleMultiple(array);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}

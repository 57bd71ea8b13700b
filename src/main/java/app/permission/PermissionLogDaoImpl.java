/*
 * Room DAO that writes permission log rows to table_permission_log and reads back the newest row
 * for a given permission. The insertion adapter binds sequenceId, permission and time into an
 * INSERT OR REPLACE, and insertPermissionLog runs it inside a transaction. findPermissionLogs maps
 * the rows of its cursor back to PermissionLogTable objects and always releases the cursor and the
 * statement.
 */
package app.permission;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.daltefen.solbevia.database.app.tables.PermissionLogTable;

import java.util.ArrayList;
import java.util.List;

public final class PermissionLogDaoImpl implements PermissionLogDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PermissionLogTable> insertionAdapter;

  public PermissionLogDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PermissionLogTable>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a key or unique column overwrites the existing
        // row instead of failing.
        return "INSERT OR REPLACE INTO `table_permission_log` (`sequenceId`,`permission`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionLogTable entity) {
        // Nullable fields are bound as SQL NULL rather than unboxed; time is bound without a null
        // check.
        if (entity.getSequenceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.getSequenceId());
        }
        if (entity.getPermission() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getPermission());
        }
        stmt.bindLong(3, entity.getTime());
      }
    };
  }

  @Override
  public void insertPermissionLog(PermissionLogTable vararg) {
    // Room asserts that no suspending transaction is active before it opens its own transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(vararg);
      // Only a successful mark commits the insert; if insert throws, endTransaction rolls it back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<PermissionLogTable> findPermissionLogs(String permission) {
    // DESC with LIMIT 1 yields at most one row, the one with the highest sequenceId.
    final String sql = "SELECT * FROM table_permission_log WHERE permission = ? ORDER BY sequenceId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    // A null permission binds NULL, and "permission = NULL" never matches in SQL, so the result is
    // an empty list.
    if (permission == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, permission);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSequenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceId");
      final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<PermissionLogTable> _result = new ArrayList<PermissionLogTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PermissionLogTable _item;
        final Long _tmpSequenceId;
        // A NULL sequenceId in the row becomes a null Long.
        if (_cursor.isNull(_cursorIndexOfSequenceId)) {
          _tmpSequenceId = null;
        } else {
          _tmpSequenceId = _cursor.getLong(_cursorIndexOfSequenceId);
        }
        final String _tmpPermission;
        _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new PermissionLogTable(_tmpSequenceId,_tmpPermission,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when the row mapping throws, returning the statement to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}

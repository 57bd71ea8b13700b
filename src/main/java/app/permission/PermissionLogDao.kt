/*
 * Room data access for the permission_log table, which inserts log rows and looks them up by
 * action name.
 */
package app.permission

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.daltefen.solbevia.database.app.tables.PermissionLogTable

@Dao
interface PermissionLogDao {

    /**
     * IGNORE means an insert whose key conflicts with an existing row is skipped without an error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPermissionLog(table: PermissionLogTable)

    /**
     * "limit 0, 1" caps the result at one row, so callers get either an empty list or a single
     * entry.
     */
    @Query("select * from permission_log where actionName = :permissions limit 0, 1")
    fun findPermissionLogs(permissions: String): List<PermissionLogTable>
}

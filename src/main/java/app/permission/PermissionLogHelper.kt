/*
 * Reaches the permission log DAO through the app database. It offers a blocking check for whether
 * any entry exists for an action name, and a save that runs the insert on the disk I/O executor.
 */
package app.permission

import cn.daltefen.solbevia.app.BaseSpApp
import cn.daltefen.solbevia.database.app.AppDatabase
import cn.daltefen.solbevia.database.app.tables.PermissionLogTable
import executor.AppExecutors

object PermissionLogHelper {

    private fun insertLogNow(body: PermissionLogTable) {
        val permissionDao =
            AppDatabase.getDatabase(BaseSpApp.appContext).getDao()
        permissionDao.insertPermissionLog(body)
    }

    /**
     * Runs the query on the calling thread and returns true when the one-row lookup finds a match.
     */
    fun hasPermissionLogs(permissions: String): Boolean {
        val permissionDao =
            AppDatabase.getDatabase(BaseSpApp.appContext).getDao()
        val list = permissionDao.findPermissionLogs(permissions)
        return list.isNotEmpty()
    }

    fun saveLogAsync(body: PermissionLogTable) {
        AppExecutors.getInstance().diskIO().execute { insertLogNow(body) }
    }
}

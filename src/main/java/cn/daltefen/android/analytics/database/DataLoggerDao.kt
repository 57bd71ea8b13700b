package cn.daltefen.android.analytics.database

interface DataLoggerDao {

    /**
     * Deletes the rows already sent (status 1).
     */
    fun clearLogs()

    /**
     * 根据[logTime]查询数据库中记录
     */
    fun findByLogTime(logTime: String): DataLoggerTable?

    /**
     * The rows not sent yet (status 0).
     */
    fun getAll(): List<DataLoggerTable>

    fun insert(dataLoggerTable: DataLoggerTable)

    /**
     * Accepts any number of rows in one call, including none.
     */
    fun update(vararg dataLoggerTable: DataLoggerTable)
}

package cn.daltefen.android.analytics.database

interface DataLoggerDao {

    fun deleteAll()

    /**
     * 根据[logId]查询数据库中记录
     */
    fun queryByLogId(logId: String): DataLoggerTable?

    fun queryAll(): List<DataLoggerTable>

    /**
     * Accepts any number of rows in one call, including none.
     */
    fun insert(vararg dataLoggerTable: DataLoggerTable)

    fun update(dataLoggerTable: DataLoggerTable)
}

/*
 * Buffers analytics events in memory, stores each one in the DataLoggerDao table, and uploads them
 * in batches through LogUploadApi. collectLog stamps an event and adds it to the shared pending
 * list. On a background coroutine it then saves the event with status 0 and tries sendLogs. A
 * successful upload sets the matching rows to status 1, while a failed one returns the batch to
 * the pending list. initLog calls clearLogs, reloads whatever rows getAll returns into the pending
 * list, and triggers a send.
 */
package cn.daltefen.android.analytics

import android.text.TextUtils
import cn.daltefen.android.analytics.body.NewLogList
import cn.daltefen.android.analytics.body.NewLogObject
import cn.daltefen.android.analytics.database.DataLoggerDao
import cn.daltefen.android.analytics.database.DataLoggerTable
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.LogUploadApi
import okhttp3.MediaType
import okhttp3.RequestBody

class AnalyticsPostHelper(
    private val database: DataLoggerDao,
    config: AnalyticsConfig?
) {

    private val netDataSource by lazy {
        LogUploadApi(config)
    }

    // collectLog (main thread) and the launched sends (Dispatchers.Default) change it at once
    private val pendingLogs = java.util.Collections.synchronizedList(mutableListOf<NewLogObject>()) // 交给POST助手处理的日志列表
    /**
     * Unless isQuit is set, a send happens only once the pending count reaches this value; with
     * the default of 1, every collected event triggers one.
     */
    private var sendLogSize = config?.sendLogSize ?: 1 // 达到一定数量或者暂停的时候 想后台POST
    /**
     * Caps one batch; for example, with 45 pending and 20 here, a send takes the first 20 and
     * leaves 25.
     */
    private var maxSendLogSize = config?.maxSendLogSize ?: 20
    private val coroutineScope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }
    private val gson = com.google.gson.Gson()

    private fun saveToDatabase(logObject: NewLogObject) {
        database.insert(
            DataLoggerTable(
                log_time = logObject.log_time,
                content = gson.toJson(logObject),
                status = 0
            )
        )
    }

    private fun sendLogs(isQuit: Boolean) {
        if (!isQuit && pendingLogs.size < sendLogSize) return

        val logSendTime = System.currentTimeMillis().toString()
        // A synchronizedList uses itself as its lock, so copying and removing inside this block
        // keeps concurrent adds and sends out until both steps finish.
        val subList = synchronized(pendingLogs) {
            ArrayList<NewLogObject>(maxSendLogSize).apply {
                if (pendingLogs.size > maxSendLogSize) {
                    for (i in 0 until maxSendLogSize) {
                        add(pendingLogs[i])
                    }
                } else {
                    addAll(pendingLogs)
                }
            }.also { pendingLogs.removeAll(it.toSet()) }
        }

        // 设置发送时间
        subList.forEach { it.log_send_time = logSendTime }

        // Any exception, including a network failure from execute, puts the batch back so a later
        // send retries it.
        try {
            val newLogList = NewLogList().apply {
                logList = subList
            }
            val jsonObject = Gson().toJson(newLogList)
            AnalyticsLogger.log("sendLog ,jsonAll before :$jsonObject")
            val requestBody = RequestBody.create(
                MediaType.parse("text/plain"), jsonObject ?: ""
            )

            val rc = netDataSource.uploadLogs(requestBody)
            // A blocking call; it runs on the Default-dispatcher coroutine that launched sendLogs.
            val response = rc.execute()
            AnalyticsLogger.log("sendLog ,jsonAll :${jsonObject} ,response :${response.isSuccessful}")
            if (response.isSuccessful) {
                markLogsSent(subList)
            } else {
                // Failed entries are appended at the tail, after any events collected during the
                // upload.
                pendingLogs.addAll(subList) // 发送失败,重新添加到待发送列表
            }
        } catch (e: Exception) {
            e.printStackTrace()
            pendingLogs.addAll(subList)
        }
    }

    /**
     * Finds each sent entry's row by log_time and sets its status to 1, then writes all matched
     * rows in one update. Entries with no log_time or no matching row are skipped.
     */
    private fun markLogsSent(list: List<NewLogObject>) {
        val updatedItems = mutableListOf<DataLoggerTable>()

        list.forEach { item ->
            item.log_time?.let { logTime ->
                database.findByLogTime(logTime)?.let {
                    it.status = 1
                    updatedItems.add(it)
                }
            }
        }
        database.update(*updatedItems.toTypedArray())
    }
    @Synchronized
    fun collectLog(logObject: NewLogObject, isQuit: Boolean) {
        // Past 1000 pending entries, a new event is kept out of memory but is still saved to the
        // database below.
        if (pendingLogs.size < 1000) { // 内存中最多保留1000条待发送日志
            pendingLogs.add(logObject)
        }
        // These fields are set after the add, which is fine because the list holds this same
        // object; log_time is also the key markLogsSent uses to find the row.
        logObject.p_event_code = null
        logObject.log_id = "log_" + System.nanoTime()
        logObject.log_time = System.currentTimeMillis().toString()
        AnalyticsLogger.logWithTag("newCollectLog", Gson().toJson(logObject))
        // Saving before sending ensures the row exists when a successful upload tries to mark it.
        coroutineScope.launch {
            saveToDatabase(logObject)
            sendLogs(isQuit)
        }
    }

    fun initLog() {
        coroutineScope.launch {
            database.clearLogs()
            // Rows with empty content are dropped, and the rest are parsed back into events.
            val list = database.getAll().mapNotNull {
                val content = it.content
                if (!TextUtils.isEmpty(content)) {
                    gson.fromJson(content, NewLogObject::class.java)
                } else {
                    null
                }
            }
            pendingLogs.addAll(list)
            sendLogs(false)
        }
    }


}

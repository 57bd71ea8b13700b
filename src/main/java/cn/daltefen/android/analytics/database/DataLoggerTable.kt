/*
 * One logged row. Content defaults to "{}" and status to 0, meaning unsent.
 */
package cn.daltefen.android.analytics.database

import androidx.annotation.Keep

@Keep
data class DataLoggerTable(
    val sequenceId: Long = 0,
    var log_time: String? = "",
    var content: String? = "{}",
    var status: Int = 0
)

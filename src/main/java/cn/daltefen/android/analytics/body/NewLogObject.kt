package cn.daltefen.android.analytics.body

import androidx.annotation.Keep

/**
 * One analytics log entry; AnalyticsPostHelper fills the ids and times when it collects the log.
 */
@Keep
class NewLogObject {
    var log_id: String? = null
    var log_time: String? = null
    var log_send_time: String? = null
    var p_event_code: String? = null
}

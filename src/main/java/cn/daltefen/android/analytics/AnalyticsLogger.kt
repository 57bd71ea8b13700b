/*
 * Logging facade whose methods all have empty bodies, so every call produces no output.
 */
package cn.daltefen.android.analytics

object AnalyticsLogger {

    // 不输出日志
    fun setEnabled(enabled: Boolean) {
    }

    // 不输出日志
    fun log(message: String?) {
    }

    // 不输出日志
    fun logWithTag(tag: String, message: String?) {
    }
}

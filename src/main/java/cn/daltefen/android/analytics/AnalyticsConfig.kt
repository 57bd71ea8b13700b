/*
 * Settings for the analytics uploader: debug and console-log flags, a device type, and the
 * batch-size limits used when sending.
 */
package cn.daltefen.android.analytics

data class AnalyticsConfig(
    // 是否为调试模式
    var isDebug: Boolean = false,
    // 是否允许在控制台输出埋点日志
    var openLog: Boolean = false,
    val deviceTyp: String? = null,
    // 多少条日志一次发送
    val sendLogSize: Int = 1,
    // 一次发送的最大日志条数
    val maxSendLogSize: Int = 20
)

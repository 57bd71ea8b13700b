/*
 * Process-wide entry point for analytics. init stores the application and config, enables
 * collection and starts the helper's startup upload, and collectLog forwards events only after
 * init has run.
 */
package cn.daltefen.android.analytics

import android.app.Application
import cn.daltefen.android.analytics.body.NewLogObject
import cn.daltefen.android.analytics.database.AnalyticsDatabase

object ThepaperAnalytics {

    private var application: Application? = null
    private var config: AnalyticsConfig? = null

    /**
     * Lazy, so application must be set before first access; init assigns it before touching the
     * helper.
     */
    val database by lazy {
        AnalyticsDatabase.getDatabase(application!!).dataLoggerDao()
    }
    private val analyticsPostHelper by lazy {
        AnalyticsPostHelper(database, config)
    }
    private var enabled = false

    @Synchronized
    fun collectLog(logObject: NewLogObject, isQuit: Boolean = false) {
        if (!enabled) return

        analyticsPostHelper.collectLog(logObject, isQuit)
    }

    @Synchronized
    fun init(application: Application, config: AnalyticsConfig?) {
        AnalyticsLogger.setEnabled(config?.openLog == true)
        this.application = application
        this.config = config
        this.enabled = true
        analyticsPostHelper.initLog()
    }
}

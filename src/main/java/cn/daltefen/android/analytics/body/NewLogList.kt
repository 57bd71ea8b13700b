/*
 * Wraps a mutable list of NewLogObject entries that starts empty.
 */
package cn.daltefen.android.analytics.body

import androidx.annotation.Keep

@Keep
class NewLogList {
    var logList: MutableList<NewLogObject> = ArrayList()
}

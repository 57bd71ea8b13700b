/*
 * Passes any URL ending in .pdf, in any letter case, to RouterUtils.switchPDFRead and returns
 * true.
 */
package app.util

import cn.daltefen.solbevia.util.RouterUtils

object PdfUrlInterceptor {
    @JvmStatic
    fun shouldInterceptUrl(url: String?):Boolean {
        if (!url.isNullOrEmpty() && url.endsWith(".pdf",true)) {
            RouterUtils.switchPDFRead(url)
            return true
        }
        return false
    }
}

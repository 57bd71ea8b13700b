/*
 * Closes a resource while an earlier error may be pending. With no pending error, a close failure
 * propagates; otherwise it is attached to that error as suppressed.
 */
package io2

import java.io.Closeable
import java.io.IOException

object IoUtils {

    @JvmStatic
    @Throws(IOException::class)
    fun closeSuppressed(closeable: Closeable?, e: Throwable?) {
        if (closeable == null) {
            return // nothing to do!
        }
        if (e == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (e2: Throwable) {
                e.addSuppressed(e2)
            }
        }
    }

}

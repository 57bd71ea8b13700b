/*
 * Contract for a component that reports whether it is ready, starts its preparation work, and
 * releases it afterward.
 */
package app.callback

interface StartupCallback {

    /**
     * 是否准备好了
     */
    fun isReady(): Boolean

    /**
     * 准备，开启异步流程等
     */
    fun prepare()

    /**
     * 释放等相关工作
     */
    fun release()
}

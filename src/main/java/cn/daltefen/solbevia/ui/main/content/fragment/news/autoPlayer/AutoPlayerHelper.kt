/*
 * Watches a RecyclerView's scrolling and, once scrolling stops, picks the first visible holder
 * that implements StartupCallback and reports isReady. It calls release on that holder and prepare
 * on the previously chosen one. attachTo must run first; without it, playVisibleItem and
 * resumeIfIdle return at once. Any scroll movement passes the current player to releaseCurrent.
 * The chosen player is held through a WeakReference, so this helper does not keep a dropped holder
 * alive.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.autoPlayer

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.StartupCallback
import java.lang.ref.WeakReference

class AutoPlayerHelper {
    private var recyclerView: RecyclerView? = null
    private var currentPlayer: WeakReference<StartupCallback>? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            super.onScrollStateChanged(rv, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                playVisibleItem()
            }
        }

        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(rv, dx, dy)
            releaseCurrent()
        }
    }

    fun attachTo(rv: RecyclerView) {
        recyclerView = rv
        rv.addOnScrollListener(scrollListener)
    }

    /**
     * 仅在空闲状态下才播放
     */
    fun resumeIfIdle() {
        if (recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVisibleItem()
        }
    }

    /**
     * 找到可见范围内第一个可自动播放的item，并play它
     */
    fun playVisibleItem() {
        val rv = recyclerView ?: return
        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
        val start = layoutManager.findFirstVisibleItemPosition()
        // The search stops at the last completely visible position, so a partly hidden trailing
        // item is never chosen.
        val end = layoutManager.findLastCompletelyVisibleItemPosition()

        var target: RecyclerView.ViewHolder? = null
        for (i in start..end) {
            val view = layoutManager.findViewByPosition(i)
            val holder = view?.let { rv.getChildViewHolder(it) }
            if (isAutoPlayer(holder) && (holder as StartupCallback).isReady()) {
                target = holder
                break
            }
        }

        val last = currentPlayer?.get()
        // Only a different previous player gets prepare; if the same holder wins again, it is not
        // prepared before release is called on it.
        if (last != null && last != target) last.prepare()

        (target as? StartupCallback)?.let {
            it.release()
            currentPlayer = WeakReference(it)
        }
    }

    private fun releaseCurrent() {
        val player = currentPlayer?.get()
        // Only a player that no longer reports isReady is prepared and forgotten; a ready one
        // stays current while scrolling.
        if (player != null && !player.isReady()) {
            player.prepare()
            currentPlayer = null
        }
    }

    private fun isAutoPlayer(holder: RecyclerView.ViewHolder?): Boolean {
        return holder is StartupCallback
    }
}

/*
 * Rotates banner entries in a paged vertical list, advancing one page every five seconds while the
 * view is attached and loopable. setData appends a copy of the first entry. When scrolling settles
 * on that last slot, the list jumps to position 0 without animation. Each step is a delayed
 * handler message that calls startLoop. The scroll listener's idle callback then queues the next
 * message. Detaching removes the pending message, and attaching queues one again.
 */
package cn.daltefen.solbevia.ui.main.homeloopview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.solbevia.R
import cn.daltefen.solbevia.bean.HomeRightTopBody
import com.blankj.utilcode.util.LogUtils

class UnitedTimesLoopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val recyclerView: RecyclerView
    private var adapter: LoopAdapter? = null
    /**
     * Only setData sets this to true, and only when the list holds more than two entries counting
     * the appended copy, that is, at least two real ones.
     */
    private var loopable = false
    private var attached = false

    private val handler: Handler = LoopHandler(Looper.getMainLooper())
    private val loopMessage = 1
    private val loopDelay = 5000L

    private inner class LoopHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == loopMessage) {
                startLoop()
            }
        }
    }

    private fun scheduleNext() {
        if (!loopable || !attached) return
        // Removing pending messages first keeps only one tick queued, even when setData, attaching
        // and the idle callback all call this.
        handler.removeMessages(loopMessage)
        val msg = Message()
        msg.what = loopMessage
        handler.sendMessageDelayed(msg, loopDelay)
    }

    val itemList = ArrayList<HomeRightTopBody>()

    private val snapHelper = PagerSnapHelper()
    private val layoutManager = LinearLayoutManager(context)

    init {
        inflate(context, R.layout.item_united_times_loop, this)
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.run {
            layoutManager = this@UnitedTimesLoopView.layoutManager
            snapHelper.attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val currentItem: Int =
                            this@UnitedTimesLoopView.layoutManager.findFirstCompletelyVisibleItemPosition()
                        val size: Int = (this@UnitedTimesLoopView.adapter?.itemCount ?: 0) - 1
                        // Example: three entries become four with the copy. Settling at position 3
                        // shows the copy of entry 0, so jumping to 0 keeps the same picture on
                        // screen.
                        if (size == currentItem) {
                            recyclerView.scrollToPosition(0)
                        }
                        scheduleNext()
                    }
                }
            })
        }
    }

    private fun startLoop() {
        LogUtils.d("startLoop , adapter:" + adapter)
        val adapter = adapter ?: return

        val currentItem: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
        val size: Int = adapter.itemCount
        LogUtils.d("startLoop , size:" + size + " ,currentItem:" + currentItem)
        val nextItem = currentItem + 1
        // With no completely visible item, currentItem is -1 and nextItem is 0, so the scroll goes
        // to the first item.
        if (size > nextItem) {
            val smoothScroller = HomeLinearSmoothScroller(context)
            smoothScroller.setSpeed(300f)
            smoothScroller.targetPosition = nextItem
            layoutManager.startSmoothScroll(smoothScroller)
        } else {
            // No smooth scroll runs here to reach the idle callback, so the next tick is queued
            // directly.
            recyclerView.scrollToPosition(0)
            scheduleNext()
        }
    }

    private fun cancelLoop() {
        handler.removeMessages(loopMessage)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        scheduleNext()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        cancelLoop()
    }

    fun setData(list: ArrayList<HomeRightTopBody>?) {
        if (list.isNullOrEmpty()) return
        this.itemList.clear()
        this.itemList.addAll(list)
        // A single entry gives a size of 2, which leaves loopable false; a null or empty list
        // returns early and keeps the previous data.
        this.itemList.add(list[0])
        if (this.itemList.size > 2) {
            loopable = true
        }
        adapter = LoopAdapter(this.itemList)
        recyclerView.setAdapter(adapter)
        scheduleNext()
    }
}

/*
 * Stacks one scrolling text row per data item and drives all rows with a shared cycle: scroll,
 * pause, crossfade. setData rebuilds the rows, and start posts a delayed task that builds and
 * starts the AnimatorSet. When a set ends while looping is on, every row advances one entry and
 * start queues the next cycle. This repeats until stop or detach clears the flag. Clicking a row
 * routes the entry that row currently shows.
 */
package com.zendavia.test.text

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import cn.daltefen.solbevia.bean.ListContObject
import cn.daltefen.solbevia.databinding.ItemTextBannerBinding
import cn.daltefen.solbevia.util.RouterUtils
import util.throttle.RepeatCallGuard

/**
 * 跑马灯轮播
 */
class MarqueeBanner @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : LinearLayout(context, set) {
    private val TAG = "MarqueeBanner"

    /**
     * One binding per row, in the order the rows were added; the animation setup and the advance
     * step both iterate it.
     */
    private val childBindingList = ArrayList<ItemTextBannerBinding>()
    private var animatorSet = AnimatorSet()

    /**
     * Shared step counter passed to every row's change; each row wraps it modulo its own list
     * size.
     */
    private var childCurrentItem = 0
    private val itemList = ArrayList<ListContObject>()

    /**
     * Read in onAnimationEnd; stop clears it so a cycle that ends after stop schedules no further
     * one.
     */
    private var isLoop = false
    private val loopTime = 300L

    //每像素滚动时间
    private var speedTime = 10

    //滚动后停留时间
    private var delayTime = 4500L

    //默认时间
    private var defaultAnimDuration = 1000L

    init {
        orientation = VERTICAL
    }

    /**
     * release runs first, so old rows are dropped and the step counter restarts at 0.
     */
    private fun changedView() {
        release()
        itemList.forEachIndexed { index, containerItemVo ->
            val binding =
                ItemTextBannerBinding.inflate(LayoutInflater.from(context), this, false)
            val layout = binding.root
            val childList = containerItemVo.childList
            binding.marqueeLayout.setList(childList)
            childBindingList.add(binding)
            binding.marqueeLayout.setOnClickListener { view ->
                if (RepeatCallGuard.shouldThrottle(view.id)) return@setOnClickListener
                // Read at click time, so the route targets the entry shown now; an out-of-range
                // index is skipped.
                val mPosition = binding.marqueeLayout.mPosition
                if (mPosition < childList.size) {
                    val listContObject = childList[mPosition]
                    RouterUtils.switchObject2AllPage(listContObject)
                }
            }
            addView(layout)
        }
    }

    /**
     * 获取最大的容器宽度与子View宽度,用于计算滚动距离
     */
    private fun getMaxMarqueeChildWidth(): Pair<Int, Int> {
        if (childBindingList.isEmpty()) {
            return Pair(0, 0)
        }

        var maxWidth = 0
        var maxChildWidth = 0
        childBindingList.forEach {
            maxWidth = maxWidth.coerceAtLeast(it.marqueeLayout.getMarqueeWidth())
            maxChildWidth = maxChildWidth.coerceAtLeast(it.marqueeLayout.getChildWidth())
        }

        return Pair(maxWidth, maxChildWidth)
    }

    private fun release() {
        childCurrentItem = 0
        childBindingList.clear()
        removeAllViews()
    }

    private fun startAnim() {
        if (animatorSet.isRunning) {
            return
        }

        // A fresh set per run: the animators and listener of past runs neither replay nor fire
        // again.
        animatorSet = AnimatorSet()

        val marqueePair = getMaxMarqueeChildWidth()
        // The two maxima may come from different rows. For example, a widest text of 500 px and a
        // widest row of 300 px give 200 px; text narrower than the row gives a negative value,
        // clamped to 0 below.
        var currentChildWidth = marqueePair.second - marqueePair.first

        if (currentChildWidth <= 0) {
            currentChildWidth = 0
        }

        // At 10 ms per pixel, 200 px scrolls for 2000 ms; a zero distance falls back to
        // defaultAnimDuration.
        var animDuration = currentChildWidth * speedTime.toLong()
        if (animDuration <= 0) {
            animDuration = defaultAnimDuration
        }

        // One shared animator keeps all rows scrolling in step; each row clamps the value to its
        // own overflow.
        val marqueeAnimator = ValueAnimator.ofInt(0, currentChildWidth)
        marqueeAnimator.duration = animDuration
        marqueeAnimator.interpolator = LinearInterpolator()

        childBindingList.forEach {
            it.marqueeLayout.setAnimator(marqueeAnimator)
        }

        val delayAnimator = ValueAnimator.ofFloat(0f, 1f)
        delayAnimator.duration = delayTime

        val switchAnimator = ValueAnimator.ofFloat(0f, 1f)
        switchAnimator.duration = 1000

        childBindingList.forEach {
            it.marqueeLayout.setSwitchAnimator(switchAnimator)
        }

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // On cancel and on end, the crossfade's listeners are dropped so it stops changing row
            // alpha.
            override fun onAnimationCancel(animation: Animator) {
                switchAnimator.removeAllListeners()
            }

            override fun onAnimationEnd(animation: Animator) {
                switchAnimator.removeAllListeners()

                // Advance every row, then call start, which waits loopTime before the next cycle.
                if (isLoop) {
                    childCurrentItem++
                    childBindingList.forEach {
                        it.marqueeLayout.change(childCurrentItem)
                    }
                    start()
                }

            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        //滚动动画 -> 停留 -> 切换动画
        animatorSet.playSequentially(marqueeAnimator, delayAnimator, switchAnimator)
        animatorSet.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    fun setData(itemList: ArrayList<ListContObject>) {
        this.itemList.clear()
        this.itemList.addAll(itemList)
        changedView()
    }

    fun start() {
        // stop runs first, so repeated calls leave only one task queued.
        stop()
        isLoop = true
        postDelayed(loopTask, loopTime)
    }

    /**
     * Kept as one instance so removeCallbacks in stop can find the posted task.
     */
    private val loopTask = Runnable { startAnim() }
    fun stop() {
        isLoop = false
        removeCallbacks(loopTask)
        if (animatorSet.isStarted || animatorSet.isRunning) {
            animatorSet.cancel()
        }
    }

}

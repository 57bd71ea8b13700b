/*
 * Shows one scrolling, crossfading text row for MarqueeBanner. Children are measured without a
 * width limit and laid out at the origin. Long text therefore overflows, and the banner's scroll
 * animator shifts it left through translationX. The switch animator fades the second text in over
 * the first, after which change loads the next pair of entries.
 */
package com.zendavia.test.text

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.daltefen.solbevia.bean.ListContObject
import cn.daltefen.solbevia.databinding.ItemTextBannerLayoutChildBinding

class MarqueeLayout @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr) {
    val TAG = "TextBannerLayout"
    val binding = ItemTextBannerLayoutChildBinding.inflate(LayoutInflater.from(context), this)
    var mPosition = 0
    private val dataList: ArrayList<ListContObject> = ArrayList()

    private fun getChildView(): View? {
        return getChildAt(0)
    }

    /**
     * Nothing is clipped to the row's width: a wider child runs past the right edge until it is
     * translated.
     */
    private fun layoutChildren() {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                child.layout(0, 0, child.measuredWidth, child.measuredHeight)
            }
        }
    }

    /**
     * Requires a non-empty list. Example: with size 3, position 4 shows entry 1 and preloads entry
     * 2 into the hidden second text.
     */
    fun change(mPosition: Int) {
        this.mPosition = mPosition % dataList.size
        binding.marqueeText1.translationX = 0.toFloat()
        binding.marqueeText1.text = dataList[this.mPosition].name
        binding.marqueeText1.alpha = 1f
        binding.marqueeText2.alpha = 0f
        binding.marqueeText2.text = dataList[(mPosition + 1) % dataList.size].name
    }

    fun getChildWidth(): Int {
        return binding.marqueeText1.measuredWidth
    }

    fun getMarqueeWidth(): Int {
        return measuredWidth
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutChildren()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val count = childCount
        for (i in 0 until count) {
            // 宽度不受限制，以便子View按完整文本宽度测量
            measureChild(getChildAt(i), 0, heightMeasureSpec)
        }
    }

    fun reset() {
        mPosition = 0
        binding.marqueeText1.alpha = 1f
        binding.marqueeText2.alpha = 0f
    }

    fun setAnimator(valueAnimator: ValueAnimator) {
        valueAnimator.addUpdateListener {
            val xPosition = it.animatedValue as Int
            // Example: text 500 px wide in a 300 px row gives max 200, so a value of 250 moves the
            // child to -200. Text that fits is left unmoved.
            val max = binding.marqueeText1.measuredWidth - measuredWidth
            if (max <= 0) return@addUpdateListener
            val childView = getChildView()
            childView?.translationX = -(xPosition.coerceAtMost(max).toFloat())
        }
    }

    /**
     * Requires a non-empty list; reset makes it show entries 0 and 1, or entry 0 twice when there
     * is only one.
     */
    fun setList(it: ArrayList<ListContObject>) {
        reset()
        dataList.clear()
        dataList.addAll(it)
        binding.marqueeText1.text = it[mPosition].name
        binding.marqueeText2.text = it[(mPosition + 1) % it.size].name
    }

    /**
     * A fraction of 0.3 leaves the first text at alpha 0.7 and the second at 0.3.
     */
    fun setSwitchAnimator(valueAnimator: ValueAnimator) {
        valueAnimator.addUpdateListener {
            val fraction = it.animatedValue as Float
            binding.marqueeText1.alpha = (1 - fraction)
            binding.marqueeText2.alpha = fraction
        }
    }
}

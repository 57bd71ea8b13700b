/*
 * Smooth scroller whose calculateSpeedPerPixel returns a fixed 1.5 ms per pixel at any density, so
 * a 300-pixel scroll takes about 450 ms.
 */
package cn.daltefen.solbevia.ui.main.homeloopview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class HomeLinearSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    private var speed = 25f
    fun setSpeed(speed: Float) {
        this.speed = speed
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        val densityDpi = displayMetrics.densityDpi
        return 1.5f
    }
}

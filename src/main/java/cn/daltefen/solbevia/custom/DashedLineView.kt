/*
 * Draws one vertical dashed line down the horizontal centre of the view. The paint is set up once
 * at construction with a dash of 2dp followed by a gap of 1dp, and each draw pass renders the line
 * over whatever the base View has drawn.
 */
package cn.daltefen.solbevia.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.util.DensityUtils2
import cn.daltefen.solbevia.R

class DashedLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    val TAG = "DashedLineView"
    val color = R.color.C_BANNER_INDICATOR_00000000
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val path = Path()

    init {
        paint.apply {
            style = Paint.Style.STROKE
            // Inside apply the Paint receiver is the nearest one, so this sets the paint's colour
            // rather than the view's own read-only color property.
            color = ContextCompat.getColor(context, R.color.C_LINE_FFE3ACAE)
            // The intervals alternate between on and off lengths in pixels after conversion from
            // dp, and phase 0 makes the pattern begin with a dash at the top.
            val intervals = floatArrayOf(
                DensityUtils2.dpToPx(context, 2f).toFloat(), DensityUtils2.dpToPx(context, 1f).toFloat()
            )
            pathEffect = DashPathEffect(intervals, 0f)
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (canvas != null) {
            // The x position is half the width, so a 9px wide view puts the line at 4.5. The line
            // runs from y 0 to the full height.
            canvas.drawLine(
                width.toFloat() / 2,
                0f,
                width.toFloat() / 2,
                height.toFloat(),
                paint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}

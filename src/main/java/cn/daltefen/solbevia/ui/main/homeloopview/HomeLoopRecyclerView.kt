/*
 * A RecyclerView that returns false from both touch hooks, so it neither intercepts nor consumes
 * touches and cannot be dragged by the user.
 */
package cn.daltefen.solbevia.ui.main.homeloopview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class HomeLoopRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
}

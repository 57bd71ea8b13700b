package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 不可滑动的gridview
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A large AT_MOST height lets the grid measure every row. The layout height is then pinned
		// to that size, so nothing is left to scroll.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				16777215, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
		getLayoutParams().height = getMeasuredHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// All but ACTION_MOVE reach GridView. Move is refused, which blocks scrolling; the
		// parent can still handle it.
		if (ev.getAction() != MotionEvent.ACTION_MOVE) {
			return super.onTouchEvent(ev);
		}
		return false;
	}

}

/*
 * Lays its children out side by side, each as wide as the layout, and shows one page at a time by
 * scrolling. A drag past an eighth of the width takes the touch from the children. On release, a
 * drag of more than a quarter width moves one page and tells the listener. curPage is shared by
 * layout and swipe handling, so a relayout keeps the current page in view.
 */
package cn.com.quarelor.ldbook.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages side by side, one view wide each: a horizontal swipe moves to the next or previous page
 * and tells the page listener.
 */
public class ScrollLayout extends ViewGroup {

	public interface PageListener {
		void page(int page);
	}

	private PageListener pageListener;
	private int curPage;
	private float downX;

	public ScrollLayout(Context context) {
		super(context);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the parent's own specs, so every page is measured as wide as the
			// layout.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// With a width of 400, child 2 spans x from 800 to 1200.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// Scrolling again after layout keeps the current page in view when the width changes.
		scrollTo(curPage * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The down position is saved only here, and onTouchEvent measures the release against
			// it.
			downX = ev.getX();
		}
		// On a width of 400, a sideways move of more than 50 px takes the gesture from the child.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 8f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			// A left drag of more than a quarter width advances and a right drag goes back. The
			// first and last pages stop further movement, and shorter drags leave the page
			// unchanged.
			if (dx < -getWidth() / 4f && curPage < getChildCount() - 1) {
				snapToPage(curPage + 1);
			} else if (dx > getWidth() / 4f && curPage > 0) {
				snapToPage(curPage - 1);
			}
		}
		// Returning true keeps the gesture coming here until its release.
		return true;
	}

	private void snapToPage(int page) {
		curPage = page;
		// The jump is immediate, with no animation.
		scrollTo(page * getWidth(), 0);
		if (pageListener != null) {
			pageListener.page(page);
		}
	}
}

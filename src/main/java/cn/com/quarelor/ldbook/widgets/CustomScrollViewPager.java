/*
 * Wraps ViewPager so swipe paging is off by default and can be switched on with setScrollable,
 * while pages can still be changed from code.
 */
package cn.com.quarelor.ldbook.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 自定义无滑动的ViewPager
 */
public class CustomScrollViewPager extends ViewPager {
	
	//是否滑动，true能滑动，false不能滑动
	private boolean scrollable = false;
	
	public CustomScrollViewPager(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}

	public CustomScrollViewPager(Context context) {
		super(context);
	}

	//设置是否滑动
	public void setScrollable(boolean scrollable){
		this.scrollable=scrollable;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

			// When scrolling is off, false is returned without calling super, so the pager never
			// starts a drag and child views keep their touch events.
			return scrollable && super.onInterceptTouchEvent(event);


	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

			return scrollable && super.onTouchEvent(event);

	}

}

/*
 * Text field for a signature that the user can drag after a long press, as long as the field is
 * not focusable. Moves follow the raw touch delta and are accepted only while the whole field
 * stays inside a screen rectangle. On release, the drag distance divided by the host's scale is
 * added to the float[] position kept in the view's tag. onLayout pins the field to leftX and topY,
 * nudging it left when it crosses the screen's right edge.
 */
package cn.com.quarelor.word.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.listener.NativeComponentAddInterf;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.LogUtilWordLib;

/**
 * 签章可移动编辑框
 */
public class EditSignView extends EditText {

	private RectF screent;
	private Paint mPaint;
	private RectF mRect;
	private int leftX;
	private int topY;
	private float last_x;
	private float last_y;
	private boolean dragFlag;
	private float down_x;
	private float down_y;
	private boolean hasDraged;
	private int margin = 0;

	public EditSignView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public EditSignView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditSignView(Context context) {
		super(context);
		init();
	}

	private void init() {
		DisplayMetrics displayMetrics = MyApplication.getDispalyMetrics();
		// Screen bounds come from the app's display metrics, with 20 dp taken off the bottom.
		screent = new RectF(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels - DisplayUtilWordLib.convertDIP2PX(20));
		mRect = new RectF();
		setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A drag only starts when the field is not focusable; returning true consumes the
				// long press.
				if (!isFocusable()) {
					dragFlag = true;
					hasDraged = true;
				}
				return true;
			}

		});
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	 
	}

	/**
	 * x、y为相对于父布局的偏移量
	 * */
	public void initLocation(int x, int y, boolean hasDraged) {
		this.leftX = x;
		this.topY = y;
		this.hasDraged = hasDraged;

		layout(leftX, topY, leftX + getWidth(), topY + getHeight());
		requestLayout();
	}

	public boolean isHasDraged() {
		return hasDraged;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			if (getRight() > screent.right) {
				// Example: on a 1080 px screen, a right edge at 1130 moves leftX 50 px to the
				// left.
				leftX -= (getRight() - (int) screent.right);
			}
			layout(leftX, topY, leftX + getWidth(), topY + getHeight());
		}

	}

	public void setDragFlag(boolean dragFlag) {
		this.dragFlag = dragFlag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			last_x = event.getRawX();
			last_y = event.getRawY();
			// Start position, used on release to measure how far the drag moved the field.
			down_x = getLeft();
			down_y = getTop();
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (!dragFlag)
				break;
			float offset_x = event.getRawX() - last_x;
			float offset_y = event.getRawY() - last_y;
			float l = getLeft();
			float t = getTop();
			l += offset_x;
			t += offset_y;
			float r = getRight();
			float b = getBottom();
			r += offset_x;
			b += offset_y;

			mRect.set(l, t, r, b);
			if (screent.contains(mRect)) {
				leftX = (int) l;
				topY = (int) t;
				layout((int) l, (int) t, (int) r, (int) b);
			} else {// 越界检测
				// A move out of bounds is dropped unless the field spans the full screen width. In
				// that case it snaps to left 0 and its top is clamped into the screen height.
				if (r - l == screent.right) {// 宽一样
					if (t < 0) {
						t = 0;
					}
					if ((t + getHeight() > screent.bottom)) {
						t = screent.bottom - getHeight();
					}

					l = 0;
					leftX = (int) l;
					topY = (int) t;
					r = screent.right;
					layout((int) l, (int) t, (int) r, (int) t + getHeight());
				}
			}

			last_x = (int) event.getRawX();
			last_y = (int) event.getRawY();

		}
			break;
		case MotionEvent.ACTION_UP: {
			// The tag must hold a float[] of at least two values, and the context must implement
			// NativeComponentAddInterf. A 60 px drag at scale 2 adds 30.
			if (dragFlag && getContext() instanceof NativeComponentAddInterf) {
				float xy[] = (float[]) getTag();// x,y 存储的是转屏幕坐标在转倍数后的坐标
				LogUtilWordLib.d("EditTextView,ACTION_UP", "getTag,x:" + xy[0] + ";y:" + xy[1]);
				xy[0] += (getLeft() - down_x) / ((NativeComponentAddInterf) getContext()).getScale();
				xy[1] += (getTop() - down_y) / ((NativeComponentAddInterf) getContext()).getScale();
				LogUtilWordLib.d("EditTextView,ACTION_UP", "getTag,x:" + xy[0] + ";y:" + xy[1]);
				setTag(xy);
				setDragFlag(false);
			
			}
		}
			break;
		}
		// The event still goes to EditText, so cursor and text handling keep working.
		return super.onTouchEvent(event);
	}

}

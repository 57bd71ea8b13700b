/*
 * A slider whose geometry all comes from stopX: onDraw lays out the line and dots with it, and
 * onTouchEvent uses it to snap the finger to the closest stop. Outside callers and touches both
 * set currentProgress through setcurrentProgress, which clamps it and redraws; the listener hears
 * only when a finger lifts.
 */
package cn.com.quarelor.ldbook.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider with three stops (small, standard, large text): a line with a dot at each stop and a bigger
 * dot at the chosen one. Touching it moves the choice to the nearest stop and reports its index.
 */
public class SetTextSizeView extends View {
	private static final int POINTS = 3;

	public interface OnPointResultListener {
		void onPointResult(int progress);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int currentProgress;
	private OnPointResultListener listener;

	public SetTextSizeView(Context context) {
		this(context, null);
	}

	public SetTextSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinimumHeight(DisplayUtil.dip2px(48));
	}

	public void setcurrentProgress(int progress) {
		// Clamps, so 5 becomes 2 and -1 becomes 0, which keeps stopX on the line.
		currentProgress = Math.max(0, Math.min(POINTS - 1, progress));
		invalidate();
	}

	public void setOnPointResultListener(OnPointResultListener listener) {
		this.listener = listener;
	}

	private float stopX(int index) {
		float margin = getHeight() / 2f;
		// With width 300 and height 48, the margin is 24 and the stops fall at x 24, 150 and 276.
		return margin + (getWidth() - 2 * margin) * index / (POINTS - 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(3);
		canvas.drawLine(stopX(0), y, stopX(POINTS - 1), y, paint);
		for (int i = 0; i < POINTS; i++) {
			// The chosen dot drawn next (radius y/2) covers these small ones (radius y/5).
			canvas.drawCircle(stopX(i), y, y / 5, paint);
		}
		paint.setColor(Color.parseColor("#3675F3"));
		canvas.drawCircle(stopX(currentProgress), y, y / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int nearest = 0;
		for (int i = 1; i < POINTS; i++) {
			// Only a strictly closer stop wins, so ties keep the lower index.
			if (Math.abs(event.getX() - stopX(i)) < Math.abs(event.getX() - stopX(nearest))) {
				nearest = i;
			}
		}
		setcurrentProgress(nearest);
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			listener.onPointResult(nearest);
		}
		// Returning true keeps move and up events coming here.
		return true;
	}
}

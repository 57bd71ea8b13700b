/*
 * Text field that paints a dashed dark-gray border over its normal text drawing. The border is a 5
 * px stroke with 30 px dashes and 30 px gaps, offset by a margin from convertDIP2PXD(5).
 */
package cn.com.quarelor.word.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.com.quarelor.word.util.DisplayUtilWordLib;

/**
 * 带边框的编辑单元格
 * 
 */
public class EditTextView extends EditText {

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
	private int margin = 0;

	public EditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public EditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextView(Context context) {
		super(context);
		init();
	}

	private void init() {

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setStrokeWidth(5);
		mPaint.setStyle(Paint.Style.STROKE);
		// The dash pattern alternates 30 px on and 30 px off, starting 1 px into the pattern.
		mPaint.setPathEffect(new DashPathEffect(new float[] { 30, 30 }, 1));
		margin = DisplayUtilWordLib.convertDIP2PXD(getContext(), 5);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The rectangle takes its top-left from the view's position in its parent (getLeft,
		// getTop) and its bottom-right from its own width and height, each reduced by the margin.
		canvas.drawRect(getLeft() - margin, getTop() - margin, getWidth() - margin, getHeight() - margin, mPaint);
	}

}

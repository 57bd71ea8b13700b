/*
 * Draws a selectable color swatch: a rounded square filled with the color from setColor. When
 * checked, it adds a white tick whose right stroke reaches past the square into a side margin.
 * Measuring adds that margin to the width only, so wrap_content leaves room for the tick.
 */
package cn.com.quarelor.word.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

public class ColorItemView extends CompoundButton {
	private RectF rectF;
	private Paint mPaint;
	private Paint checkedPaint;

	private int margin;

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);

		int width = DisplayUtilWordLib.convertDIP2PX(40);
		// If 40 dp converts to 80 px, margin is 20, and wrap_content measures 100 wide by 80 high.
		margin = width / 4;
		rectF = new RectF(0, 0, width, width);

		checkedPaint = new Paint();
		checkedPaint.setAntiAlias(true);
		checkedPaint.setStyle(Paint.Style.FILL);
		// The stroke width sets the thickness of the tick lines even though the style is FILL.
		checkedPaint.setStrokeWidth(DisplayUtilWordLib.convertDIP2PX(3));
		checkedPaint.setColor(ContextCompat.getColor(getContext(), R.color.word_white));
	}

	public ColorItemView(Context context) {
		super(context);
		init();
	}

	public ColorItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result;
		if (specMode == MeasureSpec.EXACTLY) {// 表示精确的大小
			result = specSize;
		} else {
			result = (int) rectF.bottom;
			if (specMode == MeasureSpec.AT_MOST) {// 表示wrap_content
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result;
		if (specMode == MeasureSpec.EXACTLY) {// 表示精确的大小
			result = specSize;
		} else {
			result = (int) rectF.right + margin;
			if (specMode == MeasureSpec.AT_MOST) {// 表示wrap_content
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (rectF == null) {
			return;
		}
		// The corner radius is a tenth of the side, 8 px for an 80 px square.
		canvas.drawRoundRect(rectF, rectF.right / 10, rectF.right / 10, mPaint);
		if (isChecked()) {
			// For an 80 px square the tick runs from (40, 53) down to (53, 80), then up to (84,
			// 48); margin/5 is integer division, so 20/5 = 4.
			canvas.drawLine(rectF.width() / 2, rectF.height() * 2 / 3, rectF.width() * 2 / 3, rectF.height(), checkedPaint);
			canvas.drawLine(rectF.width() * 2 / 3,rectF.height(), rectF.width()+margin/5,rectF.height()* 3/5, checkedPaint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	public void setColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

}

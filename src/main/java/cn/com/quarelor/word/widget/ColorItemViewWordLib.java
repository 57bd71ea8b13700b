/*
 * Renders a color choice as a rounded square filled by setColor, which repaints at once, with a
 * white check mark drawn on top while the button is checked. The check's second stroke ends a
 * fifth of the margin past the square. That is why measureWidth adds the margin while
 * measureHeight does not.
 */
package cn.com.quarelor.word.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.spbook.R;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

/**
 * Same swatch as ColorItemView, but the white check color comes from the R class of the
 * cn.com.quarelor.spbook package.
 */
public class ColorItemViewWordLib extends CompoundButton {
	private RectF rectF;
	private Paint mPaint;
	private Paint checkedPaint;

	private int margin;

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);

		int width = DisplayUtilWordLib.convertDIP2PX(40);
		// The margin is a quarter of the side; at 80 px that is 20 px of extra width.
		margin = width / 4;
		rectF = new RectF(0, 0, width, width);

		checkedPaint = new Paint();
		checkedPaint.setAntiAlias(true);
		checkedPaint.setStyle(Paint.Style.FILL);
		checkedPaint.setStrokeWidth(DisplayUtilWordLib.convertDIP2PX(3));
		checkedPaint.setColor(ContextCompat.getColor(getContext(), R.color.word_white));
	}

	public ColorItemViewWordLib(Context context) {
		super(context);
		init();
	}

	public ColorItemViewWordLib(Context context, AttributeSet attrs) {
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
			// EXACTLY uses the given size. Otherwise it uses the square's side, capped by the spec
			// size under AT_MOST, so a 60 px limit gives 60 rather than 80.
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
		canvas.drawRoundRect(rectF, rectF.right / 10, rectF.right / 10, mPaint);
		if (isChecked()) {
			// The lines use the square's width and height, not the measured size, so the tick
			// stays put when the view is laid out larger.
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

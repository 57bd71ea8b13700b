/*
 * An ImageView that gives its BitmapDrawable background an automatic pressed look. init copies the
 * bitmap, redraws the copy through FILTER, and installs a StateListDrawable that shows the
 * filtered copy when pressed and enabled and the original otherwise. The constructors and
 * setBackgroundResource run init only when the background is a BitmapDrawable;
 * setBackgroundDrawable(BitmapDrawable) runs it every time.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomButton extends ImageView {

	private BitmapDrawable normalDrawable; // 按钮正常状态图片

	private static final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50,
			0, 1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
	public static final ColorMatrixColorFilter FILTER = new ColorMatrixColorFilter(
			BT_SELECTED);

	public CustomButton(Context context) {
		super(context);
		if (getBackground() instanceof BitmapDrawable) {
			normalDrawable = (BitmapDrawable) getBackground();
			if (null != normalDrawable) {
				init();
			}
		}
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getBackground() instanceof BitmapDrawable) {
			normalDrawable = (BitmapDrawable) getBackground();
			if (null != normalDrawable) {
				init();
			}
		}
	}

	/**
	 * The copy is mutable so the canvas can draw the filtered image onto it while normalDrawable's
	 * own bitmap stays unchanged.
	 */
	private void init() {
		// copy bitmap
		Bitmap bitmap = normalDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888,
				true);
		Canvas canvas = new Canvas(bitmap);

		final Paint paint = new Paint();
		paint.setColorFilter(FILTER);
		canvas.drawBitmap(bitmap, 0, 0, paint);

		StateListDrawable statedrawable = new StateListDrawable();
		BitmapDrawable pressedDrawable = new BitmapDrawable(getResources(), bitmap);
		// The pressed state is added first because StateListDrawable picks the first matching set,
		// and EMPTY_STATE_SET matches every state.
		statedrawable.addState(PRESSED_ENABLED_STATE_SET, pressedDrawable);
		statedrawable.addState(EMPTY_STATE_SET, normalDrawable);

		setBackgroundDrawable(statedrawable);
	}

	/**
	 * This overload is chosen only when the argument's static type is BitmapDrawable. init passes
	 * a StateListDrawable, which goes to View's setBackgroundDrawable, so init does not loop back
	 * here.
	 */
	public void setBackgroundDrawable(BitmapDrawable drawable) {
		normalDrawable = drawable;
		init();
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		if (getBackground() != null && getBackground() instanceof BitmapDrawable) {
			normalDrawable = (BitmapDrawable) getBackground();
			init();
		}
	}
}

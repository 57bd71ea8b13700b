/*
 * Fixes a scale-and-centre matrix once from the given area and draws the bitmap through it; the
 * view's own size is not consulted.
 */
package cn.com.quarelor.ldbook.kqgl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

/** A sign-in photo drawn whole and centred in a width x height area, scaled by a matrix. */
public class MatrixBitmapView extends View {
	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public MatrixBitmapView(Context context, Bitmap bitmap, int width, int height) {
		super(context);
		this.bitmap = bitmap;
		// The smaller ratio keeps the whole picture inside the area. For example, 400×200 in
		// 300×300 gives a scale of 0.75, so it is drawn at 300×150 and moved down by (300−150)/2 =
		// 75.
		float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, paint);
	}
}

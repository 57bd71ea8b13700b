/*
 * Keeps the bitmap given to setImageBitmap so the on-screen frame can be mapped back to bitmap
 * pixels. The mapping repeats FIT_CENTER's placement: one scale for both axes and a centred
 * offset. The frame is computed from the current view size each time it is drawn or used.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a picture fitted to the view with a square frame in its middle; cutImageBitmap saves the
 * part of the picture inside the frame as a JPEG (the new avatar).
 */
public class ImageCutView extends ImageView {
	private Bitmap bitmap;
	private final Paint framePaint = new Paint();

	public ImageCutView(Context context) {
		super(context);
		init();
	}

	public ImageCutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// FIT_CENTER is required, because cutImageBitmap assumes exactly this placement when it
		// converts frame coordinates.
		setScaleType(ScaleType.FIT_CENTER);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(4);
		framePaint.setColor(Color.WHITE);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
	}

	/** The frame in view coordinates: a centred square of 4/5 of the shorter side. */
	private RectF frame() {
		float side = Math.min(getWidth(), getHeight()) * 0.8f;
		return new RectF((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(frame(), framePaint);
	}

	public void cutImageBitmap(String path) {
		if (bitmap == null) {
			return;
		}
		// If the view has no size yet, or the frame does not overlap the picture, the whole bitmap
		// is saved uncropped.
		Bitmap cut = bitmap;
		if (getWidth() > 0 && getHeight() > 0) {
			// Example: a 1000x500 bitmap in a 500x500 view gives scale 0.5, left 0 and top 125.
			// The 400-px frame at 50..450 then maps to x 100, y 0 (clamped from -150), w 800 and h
			// min(500, 800) = 500.
			float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
			float left = (getWidth() - bitmap.getWidth() * scale) / 2;
			float top = (getHeight() - bitmap.getHeight() * scale) / 2;
			RectF f = frame();
			// Clamping keeps the cut inside the bitmap where the frame reaches past the picture's
			// edges.
			int x = Math.max(0, (int) ((f.left - left) / scale));
			int y = Math.max(0, (int) ((f.top - top) / scale));
			int w = Math.min(bitmap.getWidth() - x, (int) (f.width() / scale));
			int h = Math.min(bitmap.getHeight() - y, (int) (f.height() / scale));
			if (w > 0 && h > 0) {
				cut = Bitmap.createBitmap(bitmap, x, y, w, h);
			}
		}
		// I/O errors are printed and not rethrown, so the caller gets no result either way.
		try (FileOutputStream out = new FileOutputStream(path)) {
			cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

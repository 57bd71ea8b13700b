/*
 * Performs centre-crop style scaling for Glide. Each public method picks a vertical bias, and crop
 * scales the source so it covers the target on both axes, then draws it into a bitmap taken from
 * the pool.
 */
package cn.daltefen.solbevia.lib.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Scales a bitmap to cover width x height and keeps its top, middle or bottom part.
 */
class CropTransforms {

    static Bitmap cropTop(BitmapPool pool, Bitmap source, int width, int height) {
        return crop(pool, source, width, height, 0f);
    }

    static Bitmap cropCenter(BitmapPool pool, Bitmap source, int width, int height) {
        return crop(pool, source, width, height, 0.5f);
    }

    static Bitmap cropBottom(BitmapPool pool, Bitmap source, int width, int height) {
        return crop(pool, source, width, height, 1f);
    }

    /** verticalBias 0 keeps the top rows, 1 the bottom rows; the width is always centred. */
    private static Bitmap crop(BitmapPool pool, Bitmap source, int width, int height, float verticalBias) {
        if (source.getWidth() == width && source.getHeight() == height) {
            return source;
        }
        // The larger factor makes the scaled image at least width by height. For example, 100x200
        // into 100x100 gives scale 1, dx 0 and dy of -100 times the bias, so top keeps rows 0 to
        // 99, centre keeps 50 to 149 and bottom keeps 100 to 199.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        float dx = (width - source.getWidth() * scale) * 0.5f;
        float dy = (height - source.getHeight() * scale) * verticalBias;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx + 0.5f, dy + 0.5f);
        Bitmap result = pool.get(width, height, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(source.hasAlpha());
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}

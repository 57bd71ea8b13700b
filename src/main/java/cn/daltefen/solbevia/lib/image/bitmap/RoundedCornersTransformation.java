/*
 * A Glide bitmap transformation that fills a rounded rectangle with the source through a clamped
 * BitmapShader. equals, hashCode and updateDiskCacheKey all depend on radius and margin, so two
 * instances with the same values share memory and disk cache entries.
 */
package cn.daltefen.solbevia.lib.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Draws the bitmap inside a rectangle inset by margin on every side, with corners of the given
 * radius; outside it the result is transparent.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "cn.daltefen.solbevia.lib.image.bitmap.RoundedCorners";
    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) obj).radius == radius
                && ((RoundedCornersTransformation) obj).margin == margin;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + margin * 10;
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The bitmap is taken at the source's own size, not at outWidth by outHeight; ARGB_8888
        // and setHasAlpha(true) keep the cut corners and the margin transparent.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rectangle runs from margin to size minus margin. For example, margin 4 on a 100x100
        // source fills 4 to 96 on both axes.
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key joins ID with both values, so radius 8 and margin 0 append "8_0".
        messageDigest.update((ID + radius + "_" + margin).getBytes(Key.CHARSET));
    }
}

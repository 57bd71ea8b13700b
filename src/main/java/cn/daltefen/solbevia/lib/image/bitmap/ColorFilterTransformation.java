/*
 * Tints a bitmap with one color in a Glide transformation: transform draws the source through a
 * SRC_ATOP color filter onto a pooled bitmap of the source's size. The color is the only
 * parameter, and it drives equality, the hash and the disk-cache key through a description string
 * built once in the constructor.
 */
package cn.daltefen.solbevia.lib.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class ColorFilterTransformation extends BitmapTransformation {
    private final int color;
    private final String description;
    private final byte[] keyBytes;

    public ColorFilterTransformation(int color) {
        this.color = color;
        // The color is printed as a signed decimal, so 0x80FF0000 appears as color=-2130771968.
        this.description = "cn.daltefen.solbevia.lib.image.bitmap.ColorFilterTransformation(color=" + color + ")";
        this.keyBytes = this.description.getBytes();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ColorFilterTransformation && ((ColorFilterTransformation) obj).color == this.color;
    }

    @Override
    public int hashCode() {
        // Hashing the description, which embeds the color, gives equal colors equal hashes.
        return this.description.hashCode();
    }

    @Override
    // com.bumptech.glide.load.resource.bitmap.BitmapTransformation
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        // Output keeps the source size, not the requested outWidth and outHeight; a null config
        // falls back to ARGB_8888.
        Bitmap result = bitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_ATOP paints the color only where the source has alpha, so transparent areas stay
        // transparent.
        paint.setColorFilter(new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return result;
    }

    @Override
    // com.bumptech.glide.load.Key
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.keyBytes);
    }
}

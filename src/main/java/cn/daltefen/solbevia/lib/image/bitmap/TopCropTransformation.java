/*
 * A Glide transformation that crops toward the top by passing the pool, the source and the
 * requested size to CropTransforms.cropTop. Equality, the hash and the disk-cache id take no
 * parameters, so every instance counts as the same cache key.
 */
package cn.daltefen.solbevia.lib.image.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class TopCropTransformation extends BitmapTransformation {
    private static final byte[] idBytes = "cn.daltefen.solbevia.lib.image.bitmap.TopCrop".getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object obj) {
        // Type alone decides equality, which agrees with the constant hash below.
        return obj instanceof TopCropTransformation;
    }

    @Override
    public int hashCode() {
        return 1501912390;
    }

    @Override
    // com.bumptech.glide.load.resource.bitmap.BitmapTransformation
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        return CropTransforms.cropTop(bitmapPool, bitmap, outWidth, outHeight);
    }

    @Override
    // com.bumptech.glide.load.Key
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }
}

/*
 * Extends Glide's request options with extra crops, rounded corners and a dark colour-filter mask
 * built from the app's own transformations. The top, bottom and center crops pair their
 * transformation with CENTER_OUTSIDE downsampling, so the source is loaded large enough to fill
 * the target before cropping. The night-named methods add no night handling.
 */
package com.bumptech.glide.request;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.image.bitmap.BottomCropTransformation;
import cn.daltefen.solbevia.lib.image.bitmap.CenterCropTransformation;
import cn.daltefen.solbevia.lib.image.bitmap.ColorFilterTransformation;
import cn.daltefen.solbevia.lib.image.bitmap.RoundedCornersTransformation;
import cn.daltefen.solbevia.lib.image.bitmap.TopCropTransformation;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class BetterRequestOptions extends RequestOptions {
    /**
     * 底部对齐
     *
     * @return RequestOptions
     */
    public RequestOptions bottomCrop() {
        return transform(DownsampleStrategy.CENTER_OUTSIDE, new BottomCropTransformation());
    }

    /**
     * 中心剪裁
     *
     * @return RequestOptions
     */
    @Override
    public RequestOptions centerCrop() {
        // Overrides Glide's own center crop, so callers of centerCrop on these options get the
        // app's CenterCropTransformation instead.
        return transform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCropTransformation());
    }

    /**
     * 正圆形剪裁
     *
     * @return RequestOptions
     */
    public RequestOptions circleAndMaskNight() {
        // Applies only a circle crop; no mask is added.
        return transform(new CircleCrop());
    }

    /**
     * 叠加蒙层与给定的变换
     *
     * @param transformation 额外的变换
     * @return RequestOptions
     */
    public RequestOptions maskTransformation(com.bumptech.glide.load.resource.bitmap.BitmapTransformation transformation) {
        // Passes the mask first and the given transformation second, combining them in that order.
        return transforms(maskTransformation(), transformation);
    }

    /**
     * 半透明黑色蒙层
     *
     * @return 蒙层变换
     */
    public ColorFilterTransformation maskTransformation() {
        // Builds a new filter on each call from a colour resource id.
        return new ColorFilterTransformation(R.color.COLOR_4F000000);
    }

    /**
     * 夜间蒙层，当前不做任何处理
     *
     * @return RequestOptions
     */
    public RequestOptions maskPhotoNight() {
        // Returns these options unchanged, so the call can be chained with no effect.
        return this;
    }

    /**
     * 更改圆角
     *
     * @param radius 圆角大小
     * @param margin 边距
     * @return RequestOptions
     */
    public RequestOptions roundedCorners(int radius, int margin) {
        // Uses transforms with no downsample strategy set here, unlike the crop methods.
        return transforms(new RoundedCornersTransformation(radius, margin));
    }

    /**
     * 顶部对齐
     *
     * @return RequestOptions
     */
    public RequestOptions topCrop() {
        return transform(DownsampleStrategy.CENTER_OUTSIDE, new TopCropTransformation());
    }
}

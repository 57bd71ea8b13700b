package options;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.image.ImageRequestOptions;

/**
 * The options one image load takes through ImageLoader2 and GlideImageLoader: the Glide request
 * options, plus what the loader does when pictures are off (DisplaySetting): show the default image
 * that a tap loads, or hide the view; or load anyway (forceLoad). Callers name the same setter in
 * several ways; each name below sets one of these fields.
 */
public class ImageOptions extends ImageRequestOptions {

    public interface LoadCallback {
        void call();
    }

    private int placeholderRes;
    private int defaultImage;
    private boolean showPlaceholder;
    private boolean forceLoad;
    private boolean placeholderFitXy;
    private boolean isVideo;
    private boolean showed;
    private LoadCallback loadSuccessCallback;
    private LoadCallback loadFailedCallback;

    /** The image shown while pictures are off; the placeholder when none was set. */
    public int getPlaceholderRes() {
        return defaultImage != 0 ? defaultImage : placeholderRes;
    }

    public ImageOptions setDefaultImage(int resId) {
        defaultImage = resId;
        return this;
    }

    public ImageOptions setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
        return this;
    }

    /** With pictures off, a view whose options show no placeholder is hidden. */
    public boolean isHideInNoImageMode() {
        return !showPlaceholder;
    }

    /** With pictures off, a tap on the placeholder loads the picture. */
    public boolean isClickToLoad() {
        return showPlaceholder;
    }

    public ImageOptions setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
        return this;
    }

    public boolean isForceLoad() {
        return forceLoad;
    }

    /** A picture opened in the preview is loaded whatever the display setting says. */
    public ImageOptions setPreviewMode(boolean previewMode) {
        return setForceLoad(previewMode);
    }

    /** Thumbnails of the phone's own media are loaded whatever the display setting says. */
    public ImageOptions thumbnail(boolean thumbnail) {
        return setForceLoad(thumbnail);
    }

    public ImageOptions setPlaceholderFitXy(boolean placeholderFitXy) {
        this.placeholderFitXy = placeholderFitXy;
        return this;
    }

    public boolean isPlaceholderFitXy() {
        return placeholderFitXy;
    }

    public ImageOptions setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        return this;
    }

    /** A video cover's placeholder keeps the 16:9 frame. */
    public float getPlaceholderRatio() {
        return isVideo ? 16f / 9f : 0;
    }

    /** The height the view takes when a tap loads the full picture: the size given by setSize. */
    public int getFullHeight() {
        return getHeight();
    }

    public ImageOptions setSkipDiskCache(boolean skip) {
        diskCacheStrategy(skip ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC);
        return this;
    }

    public ImageOptions setCache(boolean cache) {
        return setSkipDiskCache(!cache);
    }

    public ImageOptions enableCache(boolean cache) {
        return setSkipDiskCache(!cache);
    }

    /** A picture already shown once is not animated in again. */
    public ImageOptions setShowed(boolean showed) {
        this.showed = showed;
        return this;
    }

    public ImageOptions showed(boolean showed) {
        return setShowed(showed);
    }

    public ImageOptions setShowAnimation(boolean animate) {
        setUseAnimation(animate && !showed);
        return this;
    }

    public ImageOptions setAnimated(boolean animate) {
        return setShowAnimation(animate);
    }

    public ImageOptions animate(boolean animate) {
        return setShowAnimation(animate);
    }

    public ImageOptions setDontAnimate(boolean dontAnimate) {
        if (dontAnimate) {
            dontAnimate();
        }
        return setShowAnimation(!dontAnimate);
    }

    public ImageOptions setCrossFade(boolean crossFade) {
        setCrossFadeEnabled(crossFade && !showed);
        return this;
    }

    public ImageOptions enableFade(boolean crossFade) {
        return setCrossFade(crossFade);
    }

    public ImageOptions setOnShown(LoadCallback callback) {
        loadSuccessCallback = callback;
        return this;
    }

    public ImageOptions onShown(LoadCallback callback) {
        return setOnShown(callback);
    }

    public ImageOptions setOnLoadedListener(LoadCallback callback) {
        return setOnShown(callback);
    }

    public LoadCallback getLoadSuccessCallback() {
        return loadSuccessCallback;
    }

    public LoadCallback getLoadFailedCallback() {
        return loadFailedCallback;
    }

    public ImageOptions circle(boolean circle) {
        if (circle) {
            circleCrop();
        }
        return this;
    }

    public ImageOptions highQuality(boolean highQuality) {
        if (highQuality) {
            format(DecodeFormat.PREFER_ARGB_8888);
        }
        return this;
    }

    public ImageOptions setCenterCrop(boolean centerCrop) {
        if (centerCrop) {
            centerCrop();
        }
        return this;
    }

    public ImageOptions scaleType(ImageView.ScaleType scaleType) {
        return setScaleType(scaleType);
    }

    public ImageOptions errorRes(int resId) {
        return error(resId);
    }

    public ImageOptions setPlaceholder(int resId) {
        return placeholder(resId);
    }

    @Override
    public ImageOptions placeholder(int resourceId) {
        placeholderRes = resourceId;
        return (ImageOptions) super.placeholder(resourceId);
    }

    @Override
    public ImageOptions placeholder(Drawable drawable) {
        return (ImageOptions) super.placeholder(drawable);
    }

    @Override
    public ImageOptions setScaleType(ImageView.ScaleType scaleType) {
        return (ImageOptions) super.setScaleType(scaleType);
    }

    @Override
    public ImageOptions error(int errorResId) {
        return (ImageOptions) super.error(errorResId);
    }

    @Override
    public ImageOptions centerCrop() {
        return (ImageOptions) super.centerCrop();
    }

    @Override
    public ImageOptions fitCenter() {
        return (ImageOptions) super.fitCenter();
    }

    @Override
    public ImageOptions override(int width, int height) {
        return (ImageOptions) super.override(width, height);
    }

    @Override
    public ImageOptions maskPhotoNight() {
        return (ImageOptions) super.maskPhotoNight();
    }
}

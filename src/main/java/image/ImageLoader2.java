/*
 * Provides preset ImageOptions for the app's image kinds, such as circle heads, default pictures,
 * video, ads and covers. A lazily created singleton forwards load, cache lookup and download calls
 * to a GlideImageLoader. Each static factory builds a new ImageOptions on every call, so a caller
 * can change the result without affecting other callers. Loading itself is fully delegated; this
 * class adds the defaults, the singleton and exception handling for cache lookup.
 */
package image;

import android.net.Uri;
import android.widget.ImageView;

import app.ad.AdTracker;
import app.image.ImageLoader;
import app.image3.GlideImageLoader;
import options.ImageOptions;
import app.view.LoadingView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.AdInfo;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class ImageLoader2 {

    public static ImageOptions circleOptions() {
        // The cast is needed because circleAndMaskNight returns a broader type than ImageOptions;
        // the cast works only if that call returns the same object.
        return (ImageOptions) new ImageOptions()
                .setDontAnimate(true)
                .circleAndMaskNight();
    }

    public static ImageOptions avatarOptions() {
        return (ImageOptions) new ImageOptions()
                .setDontAnimate(true)
                .circleAndMaskNight()
                .placeholder(R.drawable.touxiang);
    }

    public static ImageOptions defaultPicOptions() {
        return new ImageOptions()
                .setSkipDiskCache(false)
                .setShowPlaceholder(true)
                .placeholder(R.drawable.image_default_pic)
                .setDefaultImage(R.drawable.image_default_pic)
                .centerCrop();
    }

    public static ImageOptions nodeOptions() {
        return new ImageOptions()
                .setSkipDiskCache(false)
                .setShowPlaceholder(true)
                .placeholder(R.drawable.icon_node_default)
                .setDefaultImage(R.drawable.icon_node_default)
                .centerCrop();
    }

    /**
     * The only preset here that skips the disk cache, and it stretches the image with FIT_XY.
     */
    public static ImageOptions defaultPhotoOptions() {
        return new ImageOptions()
                .setShowPlaceholder(true)
                .setSkipDiskCache(true)
                .setDontAnimate(true)
                .setScaleType(ImageView.ScaleType.FIT_XY)
                .placeholder(R.drawable.solbevia_defult_photo)
                .setDefaultImage(R.drawable.solbevia_defult_photo)
                .error(R.drawable.solbevia_defult_photo);
    }

    public static ImageOptions videoOptions() {
        return new ImageOptions()
                .setSkipDiskCache(false)
                .setShowPlaceholder(true)
                .setIsVideo(true)
                .placeholder(R.drawable.image_default_pic)
                .setDefaultImage(R.drawable.video_default_pic_click)
                .maskPhotoNight();
    }

    public static ImageOptions pushPicOptions() {
        return new ImageOptions()
                .setSkipDiskCache(false)
                .setShowPlaceholder(true)
                .placeholder(R.drawable.image_push_default_pic)
                .setDefaultImage(R.drawable.image_push_default_pic)
                .centerCrop();
    }

    public static ImageOptions fitPicOptions() {
        return new ImageOptions()
                .setSkipDiskCache(false)
                .setDontAnimate(true)
                .setScaleType(ImageView.ScaleType.FIT_XY)
                .placeholder(R.drawable.image_default_pic)
                .setDefaultImage(R.drawable.image_default_pic)
                .error(R.drawable.image_default_pic);
    }

    // 广告加载
    public static ImageOptions adOptions(AdInfo adInfo) {
        // Each call records one ad exposure through AdTracker, before any image has loaded, so
        // calling it twice for one display counts two exposures.
        AdTracker.trackExposure(adInfo);
        return new ImageOptions()
                .setDontAnimate(true)
                .setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public static ImageOptions subjectCoverOptions() {
        return new ImageOptions()
                .setSkipDiskCache(false)
                .setShowPlaceholder(true)
                .placeholder(R.drawable.subject_cover)
                .setDefaultImage(R.drawable.subject_cover)
                .error(R.drawable.subject_cover)
                .maskPhotoNight();
    }

    public static ImageOptions headOptions() {
        return (ImageOptions) new ImageOptions()
                .placeholder(R.drawable.icon_head_default)
                .setDefaultImage(R.drawable.icon_head_default)
                .circleAndMaskNight();
    }

    public static ImageOptions maskedPhotoOptions() {
        return new ImageOptions()
                .setSkipDiskCache(false)
                .setShowPlaceholder(true)
                .placeholder(R.drawable.image_default_pic)
                .setDefaultImage(R.drawable.image_default_pic)
                .error(R.drawable.image_default_pic)
                .maskPhotoNight();
    }

    public static ImageOptions errorPhotoOptions() {
        return new ImageOptions()
                .placeholder(R.drawable.image_default_pic)
                .setShowPlaceholder(true)
                .setSkipDiskCache(false)
                .setDefaultImage(R.drawable.image_default_pic)
                .error(R.drawable.image_default_pic)
                .maskPhotoNight();
    }

    private final ImageLoader loader;

    private ImageLoader2() {
        // Every load goes through this single GlideImageLoader instance.
        loader = new GlideImageLoader();
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile ImageLoader2 instance;

    /**
     * The first check, without a lock, is the fast path. The second check, inside the lock, makes
     * sure two threads racing on first use create only one loader.
     */
    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    public void loadUri(Uri resId, ImageView imageView, ImageOptions options) {
        loader.loadUri(resId, imageView, options);
    }

    public void loadUrl(String url, ImageView imageView) {
        // Uses a bare ImageOptions, so none of the presets' placeholders or masks apply.
        loader.loadUrl(url, imageView, new ImageOptions());
    }

    public void loadUrlWithOptions(String url, ImageView imageView, ImageOptions options) {
        loader.loadUrl(url, imageView, options);
    }

    public File getCacheFile(String url) {
        // Any exception from the cache lookup is printed and turned into a null return.
        try {
            return loader.getCachedFile(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Disposable downloadImage(String url, String filePath, LoadingView loadingView) {
        return loader.downloadImage(url, filePath, loadingView);
    }

}

/*
 * Loads images into ImageViews with Glide and saves cached images to shared storage. loadUrl
 * settles the scale types, then either loads at once or, when images are off and loading isn't
 * forced, shows a placeholder. The placeholder stores the url and options as view tags so that
 * clickListener can load the real image on tap. Both load paths show the view, skip all work for
 * an invalid context, restore the configured scale type and fire the success callback once a
 * non-null drawable arrives. downloadImage calls getCachedFile on an IO thread, copies the file
 * out and reports back on the main thread.
 */
package app.image3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.lib.image.display.DisplaySetting;
import cn.daltefen.solbevia.util.ImageSaveUtils;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;

import app.util.MediaScanner;
import app.util.ScaleUtils;
import app.util.ActivityUtils2;
import app.image.ImageLoader;
import app.view.LoadingView;
import app.rx.scheduler.MainThreadScheduler;
import app.rx.io.IoScheduler;
import options.ImageOptions;

/**
 * description: ImageLoader实现类
 */
public class GlideImageLoader implements ImageLoader {
    /**
     * Tap handler for placeholders. It turns off clicking so repeated taps don't start extra
     * loads, and reads the url and options that loadPlaceholder stored as tags, so both tags must
     * be present. A non-zero full height is applied to the layout before the load starts.
     */
    View.OnClickListener clickListener = view -> {
        ImageView imageView = (ImageView) view;
        imageView.setClickable(false);
        String fullImgUrl = (String) view.getTag(R.id.tag_image_url);
        ImageOptions op = (ImageOptions) view.getTag(R.id.tag_image_options);
        if (op.getFullHeight() != 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = op.getFullHeight();
            imageView.setLayoutParams(params);
        }
        loadImageView(fullImgUrl, imageView, op);
    };

    @Override
    public void loadUrl(String imgUrl, ImageView imageView, ImageOptions options) {
        // FIT_CENTER in the options is treated as unset: the view's own scale type is copied into
        // the options so that setResource can restore it later. Any other option value is pushed
        // onto the view.
        if (options.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
            options.setScaleType(imageView.getScaleType());
        } else {
            imageView.setScaleType(options.getScaleType());
        }
        // With placeholderFitXy the view stretches the placeholder while loading. setResource
        // switches back to the options' scale type once a drawable arrives.
        if (options.isPlaceholderFitXy()) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // forceLoad overrides the global image display setting.
        if (options.isForceLoad() || DisplaySetting.shouldLoadImages()) {
            loadImageView(imgUrl, imageView, options);
        } else {
            loadPlaceholder(imgUrl, imageView, options);
        }
    }

    @Override
    public void loadUri(Uri uri, ImageView imageView, ImageOptions options) {
        imageView.setVisibility(View.VISIBLE);
        Context context = imageView.getContext();
        if (ActivityUtils2.isValidContext(context)) {
            Glide
                    .with(context)
                    .asDrawable()
                    .load(uri)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (options.getLoadFailedCallback() != null) {
                                options.getLoadFailedCallback().call();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(new ImageViewTarget<Drawable>(imageView) {

                        @Override
                        protected void setResource(Drawable resource) {
                            view.setImageDrawable(resource);
                            if (resource != null && options.isPlaceholderFitXy()) {
                                view.setScaleType(options.getScaleType());
                            }
                            if (resource != null && options.getLoadSuccessCallback() != null) {
                                options.getLoadSuccessCallback().call();
                            }
                        }
                    });
            // The custom click listener is set only when a load was started. With an invalid
            // context nothing is applied, the listener included.
            if (options.getClickListener() != null) {
                imageView.setOnClickListener(options.getClickListener());
            }
        }
    }

    /**
     * In no-image mode the view is either hidden or given the placeholder resource. Any non-zero
     * placeholder ratio makes the height derived from the current layout width through
     * ScaleUtils.scaleByRatio with 16 and 9.
     */
    protected void loadPlaceholder(String fullImgUrl, ImageView imageView, ImageOptions options) {
        if (options.isHideInNoImageMode()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        if (options.getPlaceholderRatio() != 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = ScaleUtils.scaleByRatio(params.width, 16, 9);
            imageView.setLayoutParams(params);
        }
        imageView.setImageResource(options.getPlaceholderRes());
        imageView.setVisibility(View.VISIBLE);
        // clickListener learns what to load only from these tags, so they are set even when
        // click-to-load is off.
        imageView.setTag(R.id.tag_image_url, fullImgUrl);
        imageView.setTag(R.id.tag_image_options, options);
        if (options.isClickToLoad()) {
            imageView.setOnClickListener(clickListener);
        }
    }

    /**
     * The real load runs only when ActivityUtils2 accepts the view's context; otherwise the method
     * leaves the view visible and does nothing more.
     */
    protected void loadImageView(String imgUrl, ImageView imageView, ImageOptions options) {
        imageView.setVisibility(View.VISIBLE);
        Context context = imageView.getContext();
        if (ActivityUtils2.isValidContext(context)) {
            Glide
                    .with(context)
                    .asDrawable()
                    .load(imgUrl)
                    .apply(options)
                    .into(new ImageViewTarget<Drawable>(imageView) {
                        @Override
                        protected void setResource(Drawable resource) {
                            // Overrides the target to restore the configured scale type and notify
                            // success. A null resource only sets the drawable and skips both
                            // steps.
                            view.setImageDrawable(resource);
                            if (resource != null && options.isPlaceholderFitXy()) {
                                view.setScaleType(options.getScaleType());
                            }
                            if (resource != null && options.getLoadSuccessCallback() != null) {
                                options.getLoadSuccessCallback().call();
                            }
                        }
                    });
            if (options.getClickListener() != null) {
                imageView.setOnClickListener(options.getClickListener());
            }
        }
    }

    @Override
    public Disposable downloadImage(final String basePath, final String imgUrl, final LoadingView loadingView) {
        loadingView.showLoading();
        return Observable.create((ObservableOnSubscribe<Uri>) emitter -> {
            File resource = getCachedFile(imgUrl);
            String fileName = Uri.parse(imgUrl).getLastPathSegment();
            // From Android 10 (Q) the image is copied through a content Uri created by
            // ImageSaveUtils. Older versions write a File directly into basePath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = ImageSaveUtils.createImageUri(PaperApp.appContext, fileName, basePath);
                boolean isS = ImageSaveUtils.copyFileToUri(resource.getAbsolutePath(), uri);
                emitter.onNext(isS ? uri : null);
            } else {
                File photoFile = new File(basePath, fileName);
                boolean isS = false;
                if (resource != null) {
                    // Any existing file with the same name is deleted first, and the replace
                    // listener returning true lets the copy overwrite.
                    FileUtils.deleteFile(photoFile);
                    isS = FileUtils.copyFile(resource, photoFile, () -> true);
                }
                // This branch gives a file Uri, while the Q branch gives the content Uri.
                emitter.onNext(isS ? Uri.fromFile(photoFile) : null);
            }
            emitter.onComplete();
        })
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.getMainThread())
                .subscribe(uri -> {
                    // Runs on the main thread: a saved Uri is handed to MediaScanner, then the
                    // loading view is updated and hidden.
                    boolean isSuccess = uri != null;
                    if (isSuccess) {
                        MediaScanner.scanFile(PaperApp.appContext, uri);
                    }
                    loadingView.setRefreshEnabled(isSuccess);
                    loadingView.hideLoading();
                }, throwable -> {
                    // a failed save (null item or missing file) arrives here as an error
                    loadingView.setRefreshEnabled(false);
                    loadingView.hideLoading();
                });
    }

    @Override
    public File getCachedFile(String url) {
        FutureTarget<File> target = Glide.with(PaperApp.appContext).downloadOnly().load(url).submit();
        File cached = null;
        try {
            cached = target.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Glide.with(PaperApp.appContext).clear(target);
        return cached;
    }
}

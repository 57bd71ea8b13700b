/*
 * The image operations an implementation supplies: loading a URL or Uri into an ImageView with
 * options, finding a URL's cached file, and downloading an image under a base path, cancellable
 * through the returned Disposable.
 */
package app.image;

import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import app.view.LoadingView;
import io.reactivex.disposables.Disposable;
import options.ImageOptions;

/**
 * What ImageLoader2 hands each load to; GlideImageLoader does the work.
 */
public interface ImageLoader {

    void loadUrl(String url, ImageView imageView, ImageOptions options);

    void loadUri(Uri uri, ImageView imageView, ImageOptions options);

    File getCachedFile(String url);

    Disposable downloadImage(String basePath, String imgUrl, LoadingView loadingView);
}

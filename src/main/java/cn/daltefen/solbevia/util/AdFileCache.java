/*
 * Looks up ad creative images and videos by URL in the ad cache, filling a missing entry from
 * ImageLoader2's cache file, and exposes the lookup as a stream that works on the IO scheduler and
 * delivers on the main thread.
 */
package cn.daltefen.solbevia.util;

import android.text.TextUtils;

import cn.daltefen.solbevia.bean.AdInfo;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.FileUtils;

import image.ImageLoader2;

import io.reactivex.Observable;

import java.io.File;

import app.util.CacheManager;

/**
 * 用于处理广告创意图及视频缓存
 */
public class AdFileCache {

    public static File getCachedFile(String key) {
        // A null or empty key returns null without touching the cache.
        return TextUtils.isEmpty(key) ? null : CacheManager.getAdCache().getFile(key);
    }

    public static Observable<File> getCreativeFile(AdInfo data) {
        return observeFile(data.getCreative());
    }

    public static Observable<File> getVideoFile(AdInfo data) {
        return observeFile(data.getVideoURL());
    }

    private static File loadOrDownloadFile(String fileUrl) {
        CacheUtils adCache = CacheManager.getAdCache();
        File file = adCache.getFile(fileUrl);
        // When the cached entry is missing, ImageLoader2's file is used and stored in the ad cache
        // under the same URL, so a later lookup finds it there.
        if (!FileUtils.isFileExists(file)) {
            file = ImageLoader2.getInstance().getCacheFile(fileUrl);
            if (file != null) {
                adCache.putFile(fileUrl, file);
            }
        }
        // Never returns null, which matters because fromCallable turns a null result into an
        // error.
        return file == null ? new File("") : file;
    }

    private static Observable<File> observeFile(String fileUrl) {
        // Errors from the lookup end as an empty stream, so subscribers see either one file or
        // nothing.
        return RxTransformers.fromCallable(() -> loadOrDownloadFile(fileUrl))
                .compose(RxTransformers.defaultTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer());
    }

}

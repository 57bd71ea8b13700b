/*
 * Reads images and videos from MediaStore through loaders and turns the rows into picker items,
 * and offers static helpers that build a single item from a path or Uri and find or create a video
 * cover. loadImages starts loader 0, whose cursor is scanned on an Rx stream into folders that
 * reach FolderCallback in batches and then in full. loadVideo starts loader 1, whose rows fill the
 * videos list; that in turn starts loader 3, which attaches thumbnail paths before VideoCallback
 * gets the list. onCreateLoader and onLoadFinished dispatch on these ids, and the callbacks and
 * the running scan are held as instance state. stop clears the folder callback, disposes the scan
 * and destroys loader 0.
 */
package cn.daltefen.solbevia.lib.mediapicker.data;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.util.Size;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.NoObserverCursorLoader;

import app.util.CacheManager;
import app.util.SafeParser;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageFolder;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageItem;
import cn.daltefen.solbevia.lib.mediapicker.bean.VideoItem;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * All loaders run on the given activity's loader manager, and each callback is a single field, so
 * a new loadImages or loadVideo replaces the previous caller's callback.
 */
public class MediaDataSource implements LoaderManager.LoaderCallbacks<Cursor> {
    private final FragmentActivity activity;
    /**
     * The same list instance is filled, updated with covers and handed to VideoCallback, and it is
     * cleared on the next video load, so a holder of it sees those changes.
     */
    private final ArrayList<VideoItem> videos = new ArrayList<>();

    /**
     * Columns are read by index, 0 name through 8 _ID, and index 6 (DATE_ADDED) is the sort key,
     * so the order of this array must stay as it is.
     */
    private final String[] imageProjection = new String[]{
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media._ID
    };

    /**
     * Same layout as the image projection except that index 7 is DURATION; index 8 becomes the
     * item id.
     */
    private final String[] videoProjection = new String[]{
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media._ID
    };

    /**
     * Index 0 matches a video id, 1 is used in the loader selection, and 2 is the thumbnail file
     * path.
     */
    private final String[] thumbnailProjection = new String[]{
            MediaStore.Video.Thumbnails.VIDEO_ID,
            MediaStore.Video.Thumbnails.KIND,
            MediaStore.Video.Thumbnails.DATA,
    };

    /**
     * The image scan now in progress; it is disposed before a new scan starts and in stop.
     */
    private Disposable disposable;

    private FolderCallback folderCallback;
    private VideoCallback videoCallback;

    public MediaDataSource(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 根据 uri 生成图片对象
     */
    public static ImageItem imageFromUri(Uri uri) {
        // Only the Uri is set; every other field keeps ImageItem's defaults.
        ImageItem imageItem = new ImageItem();
        imageItem.setUri(uri);
        return imageItem;
    }

    /**
     * 根据路径生成图片对象
     */
    public static ImageItem imageFromPath(String path) {
        ImageItem imageBean = new ImageItem();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, with no pixel memory; if the file cannot be decoded,
        // outWidth and outHeight are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;

        // 创建 File 数据对象
        File imageFile = new File(path);
        String mimeType = ImageUtils.getMimeType(path);
        String fileName = imageFile.getName();
        long fileSize = imageFile.length();

        // File.lastModified is in milliseconds and is 0 when the file does not exist.
        long addTime = imageFile.lastModified();

        imageBean.setPath(path);
        imageBean.setAddTime(addTime);
        imageBean.setHeight(height);
        imageBean.setWidth(width);
        imageBean.setMimeType(mimeType);
        imageBean.setName(fileName);
        imageBean.setSize(fileSize);
        imageBean.setUri(Uri.fromFile(new File(path)));

        return imageBean;
    }

    /**
     * 获取视频缩略图路径
     *
     * @param context 上下文
     * @param videoId 视频的 id
     * @return 缩略图路径，查询不到时为空字符串
     */
    public static String getVideoThumbnailPath(Context context, long videoId) {
        // The returned bitmap is discarded; the call is made so the platform creates the micro
        // thumbnail if it is missing, before the query below reads its path.
        MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
        // videoId is a long, so the concatenated selection holds only digits and a sign.
        String selection = MediaStore.Video.Thumbnails.VIDEO_ID + " = " + videoId;
        String[] projection = {MediaStore.Video.Thumbnails.DATA};
        String thumbPath = "";
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null,
                null
        )) {
            // Only the first row is used, and try-with-resources closes the cursor on every path.
            if (cursor != null && cursor.moveToFirst()) {
                @SuppressLint("Range") String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                thumbPath = path;
            }
        }
        return thumbPath;
    }

    /**
     * Any failure, checked or not, leaves through rethrowUnchecked, so the method declares no
     * exceptions; metadata that is absent or unparseable becomes 0.
     */
    public static VideoItem videoFromPath(Context context, String path) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            long duration;
            int width;
            int height;
            String mimeType;
            try {
                mmr.setDataSource(path);
                duration = SafeParser.parseLongOrZero(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                width = SafeParser.parseIntOrZero(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = SafeParser.parseIntOrZero(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                mimeType = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } finally {
                // Released in finally, so the retriever is freed even when setDataSource throws.
                mmr.release();
            }

            // 创建 File 数据对象
            File videoFile = new File(path);
            String fileName = videoFile.getName();
            long addTime = videoFile.lastModified();
            // Add time and modify time both come from the same lastModified value.
            long modifyTime = videoFile.lastModified();
            long size = videoFile.length();

            VideoItem videoItem = new VideoItem();
            videoItem.setName(fileName);
            videoItem.setDuration(duration);
            videoItem.setWidth(width);
            videoItem.setHeight(height);
            videoItem.setAddTime(addTime);
            videoItem.setModifyTime(modifyTime);
            videoItem.setMimeType(mimeType);
            videoItem.setSize(size);
            videoItem.setPath(path);
            videoItem.setUri(Uri.fromFile(new File(path)));
            // 视频封面
            videoItem.setCoverPath(getVideoCoverPath(context, videoItem));

            return videoItem;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Metadata is read through the content Uri, but name, times, size and the cover cache key
     * still come from path, so both must name the same video.
     */
    public static VideoItem videoFromUri(Context context, String path, Uri uri) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            long duration;
            int width;
            int height;
            String mimeType;
            try {
                mmr.setDataSource(context, uri);
                duration = SafeParser.parseLongOrZero(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                width = SafeParser.parseIntOrZero(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = SafeParser.parseIntOrZero(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                mimeType = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } finally {
                mmr.release();
            }

            // 创建 File 数据对象
            File videoFile = new File(path);
            String fileName = videoFile.getName();
            long addTime = videoFile.lastModified();
            long modifyTime = videoFile.lastModified();
            long size = videoFile.length();

            VideoItem videoItem = new VideoItem();
            videoItem.setName(fileName);
            videoItem.setDuration(duration);
            videoItem.setWidth(width);
            videoItem.setHeight(height);
            videoItem.setAddTime(addTime);
            videoItem.setModifyTime(modifyTime);
            videoItem.setMimeType(mimeType);
            videoItem.setSize(size);
            videoItem.setPath(path);
            videoItem.setUri(uri);
            // 视频封面
            videoItem.setCoverPath(getVideoCoverPath(context, videoItem));

            return videoItem;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * 获取视频旋转角度
     *
     * @param path 视频路径
     * @return 返回参数 0:视频无旋转角度，90:视频顺时针旋转了90度，180:视频顺时针旋转了180度，270:视频顺时针旋转了270度
     */
    public static int getVideoRotation(String path) {
        int rotationAngle = 0;
        try {
            // The rotation metadata key exists from API 17; below that, and on any exception or
            // unparseable value, the result is 0.
            if (Build.VERSION.SDK_INT >= 17) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(path);
                    rotationAngle = SafeParser.parseIntOrZero(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                } finally {
                    mmr.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotationAngle;
    }

    /**
     * Before Q, an existing MediaStore thumbnail file wins. Otherwise the temp cache is searched
     * by video path with a .jpg suffix; on a miss a bitmap is made, written as JPEG quality 80 to
     * a temp file, stored in the cache, and read back. If an IOException occurs, the cache path is
     * still returned and may name a file that does not exist.
     */
    public static String getVideoCoverPath(Context context, VideoItem videoBean) {
        String fileUrl = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String coverPath = getVideoThumbnailPath(context, videoBean.id);
            if (!StringUtils.isEmpty(coverPath) && new File(coverPath).exists()) {
                return coverPath;
            }
        }
        CacheUtils cacheUtils = CacheManager.getTempCache();
        File coverFile = cacheUtils.getFile(videoBean.path, ".jpg");
        if (!coverFile.exists()) {
            try {
                Bitmap bm;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The thumbnail is requested at the video's own width and height as stored on
                    // the item.
                    bm = context.getContentResolver().loadThumbnail(videoBean.uri, new Size(videoBean.getWidth(), videoBean.getHeight()), new CancellationSignal());
                } else {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(context, videoBean.uri);
                        bm = mediaMetadataRetriever.getFrameAtTime();
                    } finally {
                        mediaMetadataRetriever.release();
                    }

                }
                // A null frame becomes an IOException so it takes the same catch path as a write
                // failure.
                if (bm == null) {
                    throw new IOException("No frame decoded");
                }
                // The bitmap goes to a temp file first and is then handed to the cache under the
                // video path.
                File file = new File(CacheManager.getTempDir(), videoBean.path.hashCode() + ".jpg");
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }

                cacheUtils.putFile(videoBean.path, ".jpg", file);

                // Read back so the returned path names the cache's copy and not the temp file.
                coverFile = cacheUtils.getFile(videoBean.path, ".jpg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        fileUrl = coverFile.getPath();
        return fileUrl;
    }

    @SuppressLint("CheckResult")
    private void onImagesLoaded(final androidx.loader.content.Loader<Cursor> loader, Cursor data) {
        // The previous scan is disposed first so two scans never emit into the callback at once.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // A null cursor yields an empty list at once, and loader 0 is not destroyed on this path.
        if (data == null) {
            folderCallback.onFoldersLoaded(new ArrayList<ImageFolder>());
            return;
        }

        disposable = Observable.create(new ObservableOnSubscribe<ArrayList<ImageFolder>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<ImageFolder>> emitter)
                            throws Exception {
                        ArrayList<ImageItem> allImages = new ArrayList<>();   //所有照片的集合,不分文件夹
                        ArrayList<ImageFolder> imageFolders = new ArrayList<>();   //所有照片的文件夹集合

                        boolean hasAllFolder = false;
                        // count is fixed before the loop. If the cursor closes mid-scan, the loop
                        // ends with idx below count, so neither the final list nor completion is
                        // emitted.
                        int count = data.getCount();
                        int idx = 0;
                        while (!data.isClosed() && data.moveToNext()) {
                            String displayName = data.getString(data.getColumnIndexOrThrow(imageProjection[0]));
                            String path = data.getString(data.getColumnIndexOrThrow(imageProjection[1]));

                            // Rows whose file is gone are skipped but still counted in idx, so
                            // batching and the final idx == count test cover every row.
                            if (FileUtils.isFileExists(path)) {
                                ImageItem image = new ImageItem();
                                image.name = displayName;
                                image.path = path;
                                image.size = data.getLong(data.getColumnIndexOrThrow(imageProjection[2]));
                                image.width = data.getInt(data.getColumnIndexOrThrow(imageProjection[3]));
                                image.height = data.getInt(data.getColumnIndexOrThrow(imageProjection[4]));
                                image.mimeType = data.getString(data.getColumnIndexOrThrow(imageProjection[5]));
                                image.addTime = data.getLong(data.getColumnIndexOrThrow(imageProjection[6]));
                                image.orientation = data.getInt(data.getColumnIndexOrThrow(imageProjection[7]));

                                // 拼接图片uri
                                image.uri = ContentUris.withAppendedId(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        data.getLong(data.getColumnIndexOrThrow(imageProjection[8]))
                                );

                                // 过滤宽高无效或大于 20MB 的图片
                                if (image.width > 0 && image.height > 0 && image.size <= 20971520L) {
                                    allImages.add(image);

                                    File imageFile = new File(path);
                                    File imageParentFile = imageFile.getParentFile();
                                    ImageFolder imageFolder = new ImageFolder();
                                    imageFolder.name = imageParentFile.getName();
                                    imageFolder.path = imageParentFile.getAbsolutePath();
                                    // Folders are matched through ImageFolder's equals. Rows
                                    // arrive newest first by DATE_ADDED, so the first image met in
                                    // a folder, which becomes its cover, is its newest.
                                    if (!imageFolders.contains(imageFolder)) {
                                        ArrayList<ImageItem> images = new ArrayList<>();
                                        images.add(image);
                                        imageFolder.cover = image;
                                        imageFolder.images = images;
                                        imageFolders.add(imageFolder);
                                    } else {
                                        ImageFolder f = imageFolders.get(imageFolders.indexOf(imageFolder));
                                        f.images.add(image);
                                    }
                                }
                            }
                            idx++;

                            // 延迟加载-优化效率
                            if (idx % 300 == 0) {
                                // hasAllFolder keeps the all-images folder from being inserted a
                                // second time at later batches or at the end.
                                if (!hasAllFolder) {
                                    if (count > 0 && allImages.size() > 0) {
                                        ImageFolder folder = new ImageFolder();
                                        folder.name = activity.getString(R.string.media_picker_all_image);
                                        folder.path = "/";
                                        folder.cover = allImages.get(0);
                                        // The folder holds allImages itself, not a copy, so images
                                        // read after this point also appear in it; the snapshot
                                        // emitted below gets a copy.
                                        folder.images = allImages;
                                        imageFolders.add(0, folder);  //确保第一条是所有的图片
                                        hasAllFolder = true;
                                    }
                                }
                                // The folders and their image lists are copied, so the rows read
                                // after this emission never change the lists the UI holds.
                                ArrayList<ImageFolder> snapshot = new ArrayList<>();
                                for (ImageFolder folder : imageFolders) {
                                    ImageFolder copy = new ImageFolder();
                                    copy.name = folder.name;
                                    copy.path = folder.path;
                                    copy.cover = folder.cover;
                                    copy.images = new ArrayList<>(folder.images);
                                    snapshot.add(copy);
                                }
                                emitter.onNext(snapshot);
                            }
                        }
                        // True only when every row of the cursor was read.
                        if (idx == count) {
                            // With zero images kept, no all-images folder is added, and the final
                            // list may be empty.
                            if (!hasAllFolder) {
                                if (count > 0 && allImages.size() > 0) {
                                    ImageFolder folder = new ImageFolder();
                                    folder.name = activity.getString(R.string.media_picker_all_image);
                                    folder.path = "/";
                                    folder.cover = allImages.get(0);
                                    folder.images = allImages;
                                    imageFolders.add(0, folder);  //确保第一条是所有的图片
                                }
                            }
                            // Only the outer list is copied here; the folders and their image
                            // lists are the live ones, unlike the batch snapshots.
                            emitter.onNext(new ArrayList<>(imageFolders));
                            emitter.onComplete();
                        }
                    }
                })
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new Consumer<ArrayList<ImageFolder>>() {
                               @Override
                               public void accept(ArrayList<ImageFolder> list)
                                       throws Exception {
                                   folderCallback.onFoldersLoaded(list);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable)
                                    throws Exception {
                                // A failed scan reports an empty list, the same as a null cursor.
                                folderCallback.onFoldersLoaded(new ArrayList<ImageFolder>());
                            }
                        },
                        new Action() {
                            @Override
                            public void run()
                                    throws Exception {
                                // The loader is destroyed only on completion, after the final
                                // list, so the next loadImages queries again.
                                activity.getSupportLoaderManager().destroyLoader(loader.getId());
                            }
                        });
    }

    /**
     * Each thumbnail row is matched by a linear search over videos, and only the first video with
     * that id gets the path. Videos with no matching row keep whatever cover they already had.
     */
    private void applyThumbnails(Cursor data) {
        while (data.moveToNext()) {
            long videoId = data.getLong(data.getColumnIndexOrThrow(thumbnailProjection[0]));
            String path = data.getString(data.getColumnIndexOrThrow(thumbnailProjection[2]));
            for (VideoItem video : videos) {
                if (video.getId() == videoId) {
                    video.setCoverPath(path);
                    break;
                }
            }
        }
        // The callback runs once, after all rows, and receives the shared videos list.
        videoCallback.onVideoListLoaded(videos);
    }

    private void onVideosLoaded(Cursor data) {
        // Cleared so a repeated load replaces the earlier results instead of adding to them.
        videos.clear();
        if (data != null) {
            while (data.moveToNext()) {
                // 查询数据
                String displayName = data.getString(data.getColumnIndexOrThrow(videoProjection[0]));
                String filePath = data.getString(data.getColumnIndexOrThrow(videoProjection[1]));
                if (!FileUtils.isFileExists(filePath)) {
                    continue;
                }

                VideoItem videoItem = new VideoItem();
                videoItem.name = displayName;
                videoItem.path = filePath;
                videoItem.size = data.getLong(data.getColumnIndexOrThrow(videoProjection[2]));
                videoItem.width = data.getInt(data.getColumnIndexOrThrow(videoProjection[3]));
                videoItem.height = data.getInt(data.getColumnIndexOrThrow(videoProjection[4]));
                videoItem.mimeType = data.getString(data.getColumnIndexOrThrow(videoProjection[5]));
                videoItem.addTime = data.getLong(data.getColumnIndexOrThrow(videoProjection[6]));
                videoItem.duration = data.getLong(data.getColumnIndexOrThrow(videoProjection[7]));
                videoItem.id = data.getLong(data.getColumnIndexOrThrow(videoProjection[8]));

                // 拼接视频uri
                videoItem.uri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoItem.id
                );
                videos.add(videoItem);
            }
        }

        // The thumbnail loader starts even for a null cursor or zero videos, so VideoCallback is
        // still reached through applyThumbnails.
        loadVideoThumbnails();
    }

    protected void loadVideoThumbnails() {
        // Restricted in onCreateLoader to rows of kind 1. initLoader reuses an existing loader
        // with the same id, which is why onLoadFinished destroys loader 3 after use.
        activity.getSupportLoaderManager().initLoader(3, null, this);
    }

    /**
     * 加载所有的图片
     */
    public void loadImages(FolderCallback callback) {
        this.folderCallback = callback;
        // Until the scan completes or stop runs, loader 0 stays alive and a repeated call reuses
        // it.
        activity.getSupportLoaderManager().initLoader(0, null, this);
    }

    /**
     * 加载所有的视频
     */
    public void loadVideo(VideoCallback callback) {
        this.videoCallback = callback;
        activity.getSupportLoaderManager().initLoader(1, null, this);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == 0) {
            onImagesLoaded(loader, data);
        }

        if (loader.getId() == 1) {
            onVideosLoaded(data);
            // Destroyed after use so the next loadVideo builds a new loader and queries again.
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
        }

        if (loader.getId() == 3) {
            applyThumbnails(data);
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
        }
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than 0, 1 or 3 returns null.
        NoObserverCursorLoader cursorLoader = null;
        if (id == 0) {
            cursorLoader = new NoObserverCursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection,
                    null, null, imageProjection[6] + " DESC");
        }
        if (id == 1) {
            cursorLoader = new NoObserverCursorLoader(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection,
                    null, null, videoProjection[6] + " DESC");
        }
        if (id == 3) {
            cursorLoader = new NoObserverCursorLoader(activity, MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailProjection,
                    thumbnailProjection[1] + "=?",
                    new String[]{String.valueOf(1)},
                    thumbnailProjection[0] + " DESC");
        }
        return cursorLoader;
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
        // Nothing held here is released on reset; the image scan instead checks data.isClosed() on
        // each row.
        LogUtils.d("MediaDataSource", "onLoaderReset");
    }

    /**
     * Only the image side is stopped; the video loaders and videoCallback are left as they are.
     */
    public void stop() {
        folderCallback = null;
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        activity.getSupportLoaderManager().destroyLoader(0);
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Called several times per image load: once for each 300-row batch and once with the full
     * list.
     */
    public interface FolderCallback {
        void onFoldersLoaded(ArrayList<ImageFolder> folders);
    }

    public interface VideoCallback {
        void onVideoListLoaded(ArrayList<VideoItem> videos);
    }
}

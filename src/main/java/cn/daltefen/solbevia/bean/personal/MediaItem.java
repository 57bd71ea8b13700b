/*
 * Carries one picked image or video through an upload. It is built from a picker ImageItem or
 * VideoItem, and checkInfo measures its byte length from the path or the content Uri.
 * cutChunkMediaItem splits it into cloned chunks that point back to the source, each with its own
 * offset and byte count. parseInfo and the parseResult methods keep the upload info and result
 * they are given, state takes UploadState codes, and resetInfo clears progress so the item can be
 * measured and cut again.
 */
package cn.daltefen.solbevia.bean.personal;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageItem;
import cn.daltefen.solbevia.lib.mediapicker.bean.VideoItem;

import com.blankj.utilcode.util.FileUtils;

import java.util.ArrayList;

/**
 * 多媒体信息
 */
public class MediaItem implements Cloneable {
    private static final int SIZE_1MB = 1024 * 1024;
    // 文件大小
    public String size;
    // 文件源
    public String path;
    // 资源Uri
    public Uri uri;
    // 文件名 + 后缀
    public String name;
    // 文件类型
    public String type;
    // MIME类型
    public String mimeType;
    // 分块的源数据
    public MediaItem srcItem;
    // 文件长度
    public long fileLength;
    // 分块偏移
    public long offset;
    // 分块大小
    public long byteCount;
    // 上传结果Id
    public String uploadId;
    // 上传结果
    public UploadResult uploadResult;
    // 上传地址
    public String uploadUrl;
    // 文件key
    public String uploadName;
    // 续读开始游标
    public long startIndex;
    // 续读占位游标
    public long uploadIndex;
    // 分块长度
    public long uploadChunk = 1024 * 1024;
    // 分块数量
    public long uploadCount;
    // 分块剩余
    public long uploadRemain;
    // 分块数据
    public ArrayList<MediaItem> cutItems = new ArrayList<>();
    // 上传状态
    public int state;
    // 上传百分比
    public float progress;
    // 上传速度
    public String speed;
    // 上传进度状态监听
    public UploadListener listener;
    // imageItem原数据
    public ImageItem imageItem;
    // videoItem原数据
    public VideoItem videoItem;
    // 排序序号
    public int orderId;

    /**
     * 文件分块(按uploadChunk切分原文件)
     *
     * @param src   原文件数据
     * @return      分块的数据
     */
    public static ArrayList<MediaItem> cutChunkMediaItem(MediaItem src) {
        // Chunks are built once: while cutItems is non-empty, each call returns the same list, so
        // resetInfo must clear it before a new cut.
        if (src.cutItems.isEmpty()) {
            if (src.uploadCount == 0) {
                src.uploadCount = 1;
                // 分块为4MB
                src.uploadChunk = 4 * SIZE_1MB;
                if (src.fileLength > src.uploadChunk) {
                    // With 4 MB chunks (4194304 bytes), a 10485760-byte file gives 2 with
                    // remainder 2097152, so the count becomes 3. A file of at most 4 MB, even one
                    // of length 0 or -1, stays one chunk.
                    src.uploadCount = src.fileLength / src.uploadChunk;
                    src.uploadRemain = src.fileLength % src.uploadChunk;
                    // 部分分块:uploadCount + 1
                    if (src.uploadRemain != 0)
                        src.uploadCount = src.uploadCount + 1;
                } else {
                    // 单分块
                    src.uploadRemain = src.fileLength;
                }
            }
            // In that example the chunks start at 0, 4194304 and 8388608, and the last one takes
            // 10485760 - 8388608 = 2097152 bytes.
            for (long i = 0; i < src.uploadCount; i++) {
                MediaItem item;
                try {
                    // Object.clone copies field by field, so the chunks share reference fields
                    // such as uri, listener and cutItems with the source.
                    item = (MediaItem) src.clone();
                    // 分块源文件
                    item.srcItem = src;
                    // 分块起始游标
                    item.offset = src.uploadChunk * i;
                    // 分块截取长度(最后一块取到文件末尾)
                    item.byteCount = i == (item.uploadCount - 1) ? item.fileLength - item.offset : item.uploadChunk;
                    // 分块存放
                    src.cutItems.add(item);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        return src.cutItems;
    }

    /**
     * Defaults to image/jpeg and JPEG. A non-empty picker MIME type replaces both, with the type
     * taken from the part after the slash, so image/png gives png, while a value without exactly
     * one slash keeps JPEG.
     */
    public static MediaItem transformImageItem(ImageItem in) {
        MediaItem out = new MediaItem();
        out.path = in.path;
        out.mimeType = "image/jpeg";
        out.type = "JPEG";
        out.uri = in.uri;
        if (!TextUtils.isEmpty(in.mimeType)) {
            out.mimeType = in.mimeType;
            String[] type = out.mimeType.split("/");
            if (type.length == 2)
                out.type = type[1];
        }
        out.imageItem = in;
        return out;
    }

    public static ArrayList<MediaItem> transformImageItems(ArrayList<ImageItem> in) {
        ArrayList<MediaItem> out = new ArrayList<>(in.size());
        for (ImageItem item : in)
            out.add(transformImageItem(item));
        return out;
    }

    public static ArrayList<MediaItem> transformVideoItem(VideoItem in) {
        ArrayList<MediaItem> out = new ArrayList<>();
        MediaItem item = new MediaItem();
        item.path = in.path;
        item.mimeType = "video/mp4";
        item.uri = in.uri;
        item.type = "MP4";
        if (!TextUtils.isEmpty(in.mimeType)) {
            item.mimeType = in.mimeType;
            String[] type = item.mimeType.split("/");
            if (type.length == 2)
                item.type = type[1];
        }
        item.videoItem = in;
        out.add(item);
        return out;
    }

    // 检查资源
    public void checkInfo() {
        // When the path lookup gives -1, the _size column of the content Uri is tried; if that
        // also fails, the length stays -1.
        long fl = FileUtils.getFileLength(this.path);
        if (fl == -1 && uri != null) {
            String[] projection = {"_size"};
            Cursor cursor = PaperApp.appContext.getContentResolver().query(this.uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst())
                        fl = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                } finally {
                    cursor.close();
                }
            }
        }
        // 传入文件大小不匹配，重置续读参数
        if (this.fileLength != fl) {
            // Passing true keeps resetInfo from calling checkInfo again, which would recurse.
            // Since resetInfo zeroes fileLength, the new length is set after it and the whole file
            // becomes one range.
            resetInfo(true);
            this.fileLength = fl;
            this.offset = 0;
            this.byteCount = fl;
        }
    }

    public boolean isUploadDoing() {
        return state == UploadState.UPLOAD_DOING;
    }

    public boolean isUploadDoingOrFail() {
        return state == UploadState.UPLOAD_DOING || state == UploadState.UPLOAD_FAIL;
    }

    public void parseInfo(UploadInfo info) {
        // The file key is the text between the first '=' and the first '&' of the param, so
        // key=abc&x=1 gives abc; with no '&', or with '&' before '=', substring throws.
        uploadUrl = info.getUrl();
        // 名称获取(注意格式)
        uploadName = info.getParam().substring(info.getParam().indexOf("=") + 1, info.getParam().indexOf("&"));
    }

    public void parseResultImage(UploadResult result) {
        uploadResult = result;
        uploadId = result.getImgId();
    }

    public void parseResultVideo(UploadResult result) {
        uploadResult = result;
        uploadId = result.getVideoId();
    }

    public void resetInfo() {
        resetInfo(false);
    }

    /**
     * Returns the item to UPLOAD_INIT with no results or chunks. Without reCheck it then calls
     * checkInfo, which reloads the length whenever the measured size is not 0, since fileLength
     * was just zeroed.
     */
    public void resetInfo(boolean reCheck) {
        fileLength = 0;
        startIndex = 0;
        uploadIndex = 0;
        uploadCount = 0;
        uploadRemain = 0;
        uploadUrl = "";
        uploadName = "";
        uploadId = "";
        uploadResult = null;
        state = UploadState.UPLOAD_INIT;
        speed = "";
        progress = 0;
        cutItems.clear();
        if (!reCheck)
            checkInfo();
    }
}

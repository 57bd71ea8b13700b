package cn.com.quarelor.ldbook.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.NoticeMsg;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.spbook.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the pictures of chat and notice messages: the local file while it exists, else the
 * picture from the file server; makes thumbnails of local pictures.
 */
public class ImageLoaderPro {
    private static final ImageLoaderPro instance = new ImageLoaderPro();
    private static final int THUMB_SIDE = 200;

    /** A thumbnail made from a local picture, with its size. */
    public static class LocalThumb {
        public String thumbPath;
        public int w;
        public int h;
    }

    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.loading_img).showImageOnFail(R.drawable.loading_img)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public static ImageLoaderPro getInstance() {
        return instance;
    }

    public void displayChatImg(ImageMsgItem item, ImageView view, String groupName, int type) {
        display(item.getLocalPath(), item.getMsg(), view);
    }

    public void displayChatFavImg(ImageMsgItem item, ImageView view, String groupName, int type) {
        if (item.getLocalThumb() != null) {
            display(item.getLocalThumb().thumbPath, item.getMsg(), view);
        } else {
            display(item.getLocalPath(), item.getMsg(), view);
        }
    }

    public void displayNoticeImg(Context context, NoticeMsg notice, ImageView view, String groupName, int type) {
        display(notice.getLocalPath(), notice.getFilePath(), view);
    }

    /** The local file when it is there, else PATH on the file server. */
    private void display(String localPath, String serverPath, ImageView view) {
        String uri;
        if (!TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
            uri = "file://" + localPath;
        } else if (!TextUtils.isEmpty(serverPath) && serverPath.contains("://")) {
            uri = serverPath;
        } else {
            uri = MyApp.getInstance().getFileBaseUrl(0) + "postdata/" + serverPath;
        }
        AvatarUtil.getImageLoader().displayImage(uri, view, options);
    }

    /** Writes a thumbnail (at most 200 px a side) of the picture; null when it can't be read. */
    public static LocalThumb createThumbImage(String filePath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = DisplayUtil.calculateInSampleSize(bounds, THUMB_SIDE, THUMB_SIDE);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) THUMB_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        LocalThumb result = new LocalThumb();
        result.thumbPath = FileUtil.tempPicPath();
        result.w = thumb.getWidth();
        result.h = thumb.getHeight();
        try (FileOutputStream out = new FileOutputStream(result.thumbPath)) {
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /** How far the picture is turned, from its EXIF orientation: 0, 90, 180 or 270. */
    public static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}

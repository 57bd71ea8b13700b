/*
 * Shows chat and notice pictures through the shared image loader, choosing a local file, a full
 * URL or a path under the file server's postdata folder. For a sent picture with no server path
 * yet, it uploads the thumbnail, then the full picture. It then stores both paths in the message
 * row, sends the message through PushSDK and starts tracking it. An uploading flag on the item,
 * together with its empty message text, keeps repeated binds from starting a second upload. Static
 * helpers write a JPEG thumbnail and read a photo's EXIF turn.
 */
package cn.com.quarelor.ldbook.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.RefreshConverEvent;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.NoticeMsg;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.MessageTracker;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.Method.MessageType;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.http.Header;

/**
 * Shows the pictures of chat and notice messages: the local file while it exists, else the
 * picture from the file server; sends a picture the user has just picked once it is uploaded;
 * makes thumbnails of local pictures.
 */
public class ImageLoaderPro {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final ImageLoaderPro instance = new ImageLoaderPro();
    /**
     * The bound on the longer side of a thumbnail, in pixels.
     */
    private static final int THUMB_SIDE = 200;

    /** A thumbnail made from a local picture, with its size. */
    public static class LocalThumb {
        public String thumbPath;
        public int w;
        public int h;
    }

    /**
     * The loading picture also stands in on failure; RGB_565 stores 2 bytes a pixel, with no
     * alpha.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.loading_img).showImageOnFail(R.drawable.loading_img)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public static ImageLoaderPro getInstance() {
        return instance;
    }

    /**
     * This runs on every bind: the picture is shown first, then an upload starts only if
     * uploadNew's checks pass.
     */
    public void displayChatImg(ImageMsgItem item, ImageView view, String groupName, int type) {
        display(item.getLocalPath(), item.getMsg(), view);
        uploadNew(item, groupName, type);
    }

    /**
     * The thumbnail path is shown when the item carries one; otherwise the full local picture is
     * shown.
     */
    public void displayChatFavImg(ImageMsgItem item, ImageView view, String groupName, int type) {
        if (item.getLocalThumb() != null) {
            display(item.getLocalThumb().thumbPath, item.getMsg(), view);
        } else {
            display(item.getLocalPath(), item.getMsg(), view);
        }
        uploadNew(item, groupName, type);
    }

    /**
     * A picture the user has just sent has no server path yet: its thumbnail and its full picture
     * are uploaded, then the message "thumb||big" goes to the chat (type 0 a person or this
     * device, 1 a group, 2 a meeting). The flag keeps a rebind from uploading it twice.
     */
    private void uploadNew(ImageMsgItem item, String groupName, int type) {
        // All of these must hold: the item is outgoing, its text has no server path, its local
        // file still exists and no upload is running.
        if (item.getIsSend() && TextUtils.isEmpty(item.getMsg()) && !TextUtils.isEmpty(item.getLocalPath())
                && new File(item.getLocalPath()).isFile() && !item.isUploading()) {
            // Set before the upload starts, so a bind during the upload finds the item busy.
            item.setUploading(true);
            new ImageUploader(item, groupName, type).execute();
        }
    }

    private class ImageUploader {
        private final ImageMsgItem item;
        private final String groupName;
        private final int type;

        ImageUploader(ImageMsgItem item, String groupName, int type) {
            this.item = item;
            this.groupName = groupName;
            this.type = type;
        }

        /** Posts the file to the file server; done gets the stored path, or null on failure. */
        private void upload(File file, final PathCallback done) {
            // The file name is URL-encoded into the query so that spaces and other special
            // characters survive.
            String url = MyApp.getInstance().getFileBaseUrl(1) + "postdata?type=image&other=" + Uri.encode(file.getName());
            try {
                RequestParams params = new RequestParams();
                params.put("attachment", file);
                MyApp.getInstance().getHttpClient().post(MyApp.getContext(), url, params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String resp) {
                        // Only the part of the answer before the first || is kept; an answer
                        // without || is kept whole.
                        done.path(resp == null ? null : resp.split("\\|\\|")[0]);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String resp, Throwable throwable) {
                        done.path(null);
                    }
                });
            } catch (FileNotFoundException e) {
                // A file that can't be opened reports failure the same way as a failed post.
                done.path(null);
            }
        }

        void execute() {
            final File big = new File(item.getLocalPath());
            // With no thumbnail, the full picture is uploaded twice, once in the thumbnail's
            // place.
            final File thumb = item.getLocalThumb() != null && !TextUtils.isEmpty(item.getLocalThumb().thumbPath)
                    ? new File(item.getLocalThumb().thumbPath) : big;
            upload(thumb, new PathCallback() {
                @Override
                public void path(final String thumbPath) {
                    // A failed thumbnail upload clears the flag and leaves the text empty, so the
                    // next bind retries from the start.
                    if (thumbPath == null) {
                        item.setUploading(false);
                        return;
                    }
                    upload(big, new PathCallback() {
                        @Override
                        public void path(String bigPath) {
                            // The flag is cleared on either outcome. On failure the text is still
                            // empty, so both files go up again on a later bind.
                            item.setUploading(false);
                            if (bigPath != null) {
                                send(thumbPath, bigPath);
                            }
                        }
                    });
                }
            });
        }

        private void send(String thumbPath, String bigPath) {
            String body = thumbPath + "||" + bigPath;
            // Setting the text stops uploadNew from uploading again, and this happens even when
            // the stored row is missing.
            item.setMsg(thumbPath);
            item.setBigImg(bigPath);
            // The stored message is found by the item's local id; without it, nothing is saved or
            // sent.
            MessagePojo pojo = new Select().from(MessagePojo.class).where("Id=?", Long.valueOf(item.getId())).executeSingle();
            if (pojo == null) {
                return;
            }
            pojo.setContent(thumbPath);
            pojo.setFilePath(bigPath);
            pojo.setSendBody(body);
            pojo.save();
            // A face item goes out as a face message, and every other item as an image.
            MessageType msgType = item.getType() == MessagePojo.type_face ? MessageType.MessageType_Face : MessageType.MessageType_Image;
            Method.FontInfo font = new Method.FontInfo();
            font.szFontType = "";
            PersonModel account = MyApp.getInstance().getAccount();
            String to = item.getSendTo();
            byte[] msgBody = null;
            if (type == 0) {
                // A message to one's own user id goes as a device message, from the Android
                // terminal type to the PC terminal type.
                msgBody = to.equals(account.getUserid())
                        ? SendRequest.UserDeviceMessage(account.getUserid(), Method.TerminalType.TerminalType_Android,
                                Method.TerminalType.TerminalType_PC, account.getName(), msgType, body, font, pojo.getServerId())
                        : RequestTCPMessage.UserMessage2(to, account.getUserid(), account.getName(), msgType, body, font, pojo.getServerId());
            } else if (type == 1) {
                msgBody = RequestTCPMessage.GroupMessage3(to, groupName, account.getUserid(), account.getName(), msgType, body,
                        font, pojo.getServerId(), new Method.StrList());
            } else if (type == 2) {
                msgBody = SendRequest.MeetMessage(to, groupName, account.getUserid(), account.getName(), msgType, body, font,
                        pojo.getServerId());
            }
            String summary = "[" + MyApp.getContext().getResources().getString(R.string.image_info) + "]";
            // The conversation list is told for every type; the body is null when type is not 0, 1
            // or 2.
            EventBus.getDefault().post(new RefreshConverEvent(msgBody, to, summary, type));
            if (msgBody != null) {
                final byte[] data = msgBody;
                // The send runs on the app's executor rather than on the thread that ran this
                // callback.
                MyApp.getInstance().getExcutorService().submit(new Runnable() {
                    @Override
                    public void run() {
                        PushSDK.getInstance().sendData(MyApp.getContext(), data);
                    }
                });
            }
            // Tracking starts once the send is queued, keyed by the message's server id and
            // creation time.
            MessageTracker.getInstance().trackMsg(pojo.getServerId(), pojo.getCreateTime(), 0);
        }
    }

    private interface PathCallback {
        void path(String path);
    }

    /**
     * Shows the local copy when it is present, else the notice's stored file path.
     */
    public void displayNoticeImg(Context context, NoticeMsg notice, ImageView view, String groupName, int type) {
        display(notice.getLocalPath(), notice.getFilePath(), view);
    }

    /** The local file when it is there, else PATH on the file server. */
    private void display(String localPath, String serverPath, ImageView view) {
        String uri;
        // The local file wins, so a picture that was just picked shows before its upload finishes.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
            uri = "file://" + localPath;
        } else if (!TextUtils.isEmpty(serverPath) && serverPath.contains("://")) {
            uri = serverPath;
        } else {
            // A relative path such as img/a.jpg becomes the base URL plus postdata/img/a.jpg.
            uri = MyApp.getInstance().getFileBaseUrl(0) + "postdata/" + serverPath;
        }
        AvatarUtil.getImageLoader().displayImage(uri, view, options);
    }

    /** Writes a thumbnail (at most 200 px a side) of the picture; null when it can't be read. */
    public static LocalThumb createThumbImage(String filePath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reading only the bounds gives the size without decoding any pixels; a file that can't be
        // decoded leaves them at 0 or less.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder shrinks each side by the inSampleSize factor that DisplayUtil picks for a
        // 200×200 target.
        options.inSampleSize = DisplayUtil.calculateInSampleSize(bounds, THUMB_SIDE, THUMB_SIDE);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        // This never enlarges: 800×600 gives a scale of 0.25 and a 200×150 thumbnail, while
        // 150×100 keeps a scale of 1.
        float scale = Math.min(1f, (float) THUMB_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Each side is at least 1 pixel; for example, 1000×3 scales to 200×1 instead of 200×0.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        LocalThumb result = new LocalThumb();
        result.thumbPath = FileUtil.tempPicPath();
        result.w = thumb.getWidth();
        result.h = thumb.getHeight();
        // Saved as JPEG at quality 85. The stream is closed either way, and a write error gives
        // null.
        try (FileOutputStream out = new FileOutputStream(result.thumbPath)) {
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /** How far the picture is turned, from its EXIF orientation: 0, 90, 180 or 270. */
    public static int readPictureDegree(String path) {
        // A missing or unreadable file, or any orientation other than the three turns, gives 0.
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

/*
 * Shows a single image and lets the user save it as a PNG. onCreate picks the source from intent
 * extras in a fixed order: an avatar URL, a "||"-prefixed path in current, an existing file at
 * localpath, and otherwise a file under the server's postdata folder fetched by ImageLoader. Local
 * files fill the static SAVE_BITMAP at once; remote images fill it from ImageLoader callbacks,
 * which also start and stop the loading animation. saveImg builds a file name from the same extras
 * and passes SAVE_BITMAP to write2SDFromInput, which writes it into the saved folder and
 * broadcasts so the media library picks it up.
 */
package cn.com.quarelor.ldbook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.spbook.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.core.PhotoView;

public class ImageViewActivity extends BaseActivity implements
        ConfigureTitleBar {
    /**
     * Holds the bitmap that saveImg writes. It is static, so every instance shares it, and the
     * last load to finish wins, except that a remote image load is ignored once another image
     * has become current. The load callbacks reset it to null on start, failure and cancel.
     */
    private static Bitmap SAVE_BITMAP;
    /**
     * Computed once per instance when the activity is constructed, so it reflects FileUtil's base
     * path at that moment.
     */
    private String SAVE_PATH_MEMORY_DIR = FileUtil.getBasePath() + File.separator + "saved";
    // 判断文件夹是否存在,如果不存在则创建文件夹

    private File CreateDir(String filepath) {
        // The File is returned whether or not mkdirs succeeds, since a failure is only printed; a
        // missing folder then makes createNewFile throw, and write2SDFromInput catches that and
        // shows the failure toast.
        File file = new File(filepath);
        if (!file.exists()) {

            Boolean bool = file.mkdirs();
            if (bool) {
                System.out.println("创建文件夹成功");
            } else {
                System.out.println("创建文件夹失败");
            }

        } else {
            System.out.println("文件夹已经存在");
        }
        return file;
    }

    //创建文件
    private File CreateFile(String filepath, String filename) throws IOException {
        // A file that already exists gives null rather than the File, which write2SDFromInput
        // reports with the file_exist toast, so an earlier save is never overwritten.
        File file = new File(filepath + File.separator + filename);
        if (!file.exists()) {
            Boolean bool = file.createNewFile();
            if (bool) {
                System.out.println("创建文件成功");
            } else {
                System.out.println("创建文件失败");
            }
        } else {
            System.out.println("文件已经存在");
            return null;
        }
        return file;
    }

    /**
     * Any exception in decoding, such as malformed Base64, yields null, and decodeByteArray also
     * returns null when the bytes are not an image, so callers must check for null.
     */
    public static Bitmap convertStringToIcon(String st) {

        try {

            byte[] bytes = Base64.decode(st, Base64.DEFAULT);

            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        } catch (Exception e) {

            return null;
        }

    }

    /*
         * 保存文件，文件名为filename，文件保存目录为filepath
         */
    private File write2SDFromInput(String filepath, String filename, Bitmap myBitmap) {

        File file = null;
        OutputStream output = null;
        try {

            // SAVE_BITMAP is null while a load is running or after it fails, so saving at those
            // times shows the failure toast.
            if (myBitmap == null) {
                Toast.makeText(ImageViewActivity.this, getResources().getString(R.string.img_save_fail), Toast.LENGTH_SHORT).show();
                return null;
            }
            CreateDir(filepath);
            file = CreateFile(filepath, filename);
            if (file == null) {
                Toast.makeText(ImageViewActivity.this, getResources().getString(R.string.file_exist), Toast.LENGTH_SHORT)
                        .show();
                return null;
            }
            output = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect; the "saved to" toast names
            // the folder, not the file, and appears only when compress reports success.
            if (myBitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                Toast.makeText(ImageViewActivity.this, getResources().getString(R.string.img_save_to) + filepath, Toast.LENGTH_SHORT).show();
            }
            //刷新此缓冲的输出流
            output.flush();


            //关闭此输出流并释放与此流有关的所有系统资源
            output.close();
            // From API 19 on, apps may not broadcast ACTION_MEDIA_MOUNTED, so newer systems are
            // asked to scan the saved file instead.
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                //扫描图片
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (Exception e) {
            // Any IOException or runtime error from the steps above ends here with a log entry and
            // the failure toast.
            e.printStackTrace();
            Logger.e(e.getMessage());
            Toast.makeText(ImageViewActivity.this, getResources().getString(R.string.img_save_fail), Toast.LENGTH_SHORT).show();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                    Toast.makeText(ImageViewActivity.this, getResources().getString(R.string.img_save_fail), Toast.LENGTH_SHORT).show();
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Shared static state: every onCreate overwrites it, and loadImg compares its value at start
     * and at completion to decide whether to keep the result.
     */
    public PhotoView photoView;
    static String current = "";

    @Override
    public String getBarTitle() {

        return getResources().getString(R.string.tpll);
    }

    @Override
    public BarItem getLeft() {
        // Only the back icon is set; the bar gets no text for the left item.
        BarItem item = new BarItem();
        item.drawable = R.drawable.back;
        return item;
    }

    Drawable drawable;

    public DisplayImageOptions getSimpleImageOptions() {
        // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
        // resetViewBeforeLoading clears the old image so the loading_img placeholder is shown, and
        // the fade-in lasts 500 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_img)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(500))
                .resetViewBeforeLoading(true).build();
        return options;
    }

    /**
     * @Title: loadImg
     * @Description: 加载图片
     */

    public void loadImg(final LoadSuccess loadSuccess) {
        // Only braces are percent-escaped, for example "a{1}.jpg" becomes "a%7B1%7D.jpg"; every
        // other character is passed through unchanged.
        String temp = current.replaceAll("\\{", "%7B");
        temp = temp.replaceAll("\\}", "%7D");
        // Captured at call time so the completion callback can tell whether current changed while
        // the load ran.
        final String requested = current;

        // loadImg does not put the image into photoView; it only fetches the bitmap for saving and
        // drives the loading animation.
        ImageLoader.getInstance().loadImage(String.format(MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", temp),
                getSimpleImageOptions(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {

                        // Cleared at start so saveImg cannot write the previous image while this
                        // one is still loading.
                        SAVE_BITMAP = null;
                        imageview_load.setVisibility(View.VISIBLE);

                        anim.start();
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {
                        SAVE_BITMAP = null;
                        loadSuccess.onFail();
                        anim.stop();
                        imageview_load.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1,
                                                  Bitmap bitmap) {
                        // Example: this load starts with "a.jpg", then another instance's onCreate
                        // sets current to "b.jpg"; "a.jpg" no longer equals current, so the bitmap
                        // is dropped, but onSuccess still runs and the animation still stops.
                        if (requested.equals(current)) {
                            SAVE_BITMAP = bitmap;
                        }
                        loadSuccess.onSuccess();

                        anim.stop();
                        imageview_load.setVisibility(View.GONE);


                        // Once the image has arrived, photoView is resized to fill its parent.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        photoView.setLayoutParams(layoutParams);

                    }

                    @Override
                    public void onLoadingCancelled(String url, View arg1) {
                        SAVE_BITMAP = null;
                        loadSuccess.onFail();
                        anim.stop();
                        imageview_load.setVisibility(View.GONE);
                    }
                });
    }

    private AnimationDrawable anim;
    public ImageView imageview_load;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_only);

        // The extra may be missing, and null is normalized to "" below before current is used.
        current = getIntent().getStringExtra("current");
        photoView = (PhotoView) findViewById(R.id.image);

        imageview_load = ((ImageView) this.findViewById(R.id.imageview_load));
        // The same AnimationDrawable is started and stopped by the loadImg callbacks, so it must
        // be set up before loadImg is called.
        anim = (AnimationDrawable) this.getResources().getDrawable(R.drawable.image_loader);
        imageview_load.setImageDrawable(anim);


        // This keeps startsWith and the URL format below from hitting null; an empty value
        // produces a URL that ends in "postdata/".
        if (TextUtils.isEmpty(current)) {
            current = "";
        }

        String localpath = getIntent().getStringExtra("localpath");
        String avatar = getIntent().getStringExtra("avatar");


        // An avatar takes precedence over current and localpath here.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getInstance().displayImage(avatar, photoView,
                    getSimpleImageOptions());
            // This loads the avatar in the background and fills SAVE_BITMAP when it arrives.
            // The displayImage call above only fills the view.
            SAVE_BITMAP = null;
            ImageLoader.getInstance().loadImage(avatar,
                    getSimpleImageOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            SAVE_BITMAP = loadedImage;
                        }
                    });
        } else {
            // A leading "||" marks current as a device path. replaceAll removes every "||", not
            // just the leading one, so "||/sdcard/a.jpg" becomes "/sdcard/a.jpg".
            if (current.startsWith("||")) {
                String replace = current.replaceAll("\\|\\|", "");
                File file = new File(replace);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the width and height into options. inSampleSize is
                // then computed from them and the 960×1600 target, so the second pass decodes a
                // reduced bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = DisplayUtil.calculateInSampleSize(options, 960, 1600);
                SAVE_BITMAP = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                photoView.setImageBitmap(SAVE_BITMAP);
                // Returning here skips the remote display and loadImg below.
                return;

            } else {
                if (!TextUtils.isEmpty(localpath)) {
                    File file = new File(localpath);
                    // If localpath is empty or names no existing file, control falls through to
                    // the remote load.
                    if (file.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = DisplayUtil.calculateInSampleSize(options, 960, 1600);

                        bitmap_type = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        SAVE_BITMAP = bitmap_type;
                        photoView.setImageBitmap(SAVE_BITMAP);
                        return;
                    }
                }

                // displayImage fills the view, and loadImg fetches the same file again to get a
                // bitmap for saving; the options enable memory and disk caching, so the second
                // fetch can come from cache.
                ImageLoader.getInstance().displayImage(
                        String.format(MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", current), photoView,
                        getSimpleImageOptions());

                // Both callbacks are empty, so the load's outcome shows only through SAVE_BITMAP
                // and the loading animation.
                loadImg(new LoadSuccess() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        }
    }

    private Bitmap bitmap_type;

    @Override
    public BarItem getRight() {

        return null;
    }

    /**
     * onSuccess runs on completion, before the animation stops; onFail runs on both failure and
     * cancellation.
     */
    public interface LoadSuccess {
        public void onSuccess();

        public void onFail();
    }

    /**
     * SAVE_BITMAP and current are static, so their values outlive this activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String SAVE_TYPE = ".png";

    public void saveImg() {

        Date now = new Date(System.currentTimeMillis());
        // Second precision: two saves in the same second produce the same name, and the second is
        // rejected as an existing file.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String timeStamp = timeFormat.format(now);
        // This local shadows the static current, so the name comes from this activity's own
        // intent.
        String current = getIntent().getStringExtra("current");

        String avatar = getIntent().getStringExtra("avatar");
        String localpath = getIntent().getStringExtra("localpath");

        String name = "";
        // Here localpath is checked before avatar, the reverse of onCreate. Example:
        // "/pic/a.b.jpg" gives "/a.b.jpg", cut to "a" at the first dot, giving "a.png"; a name
        // without a dot keeps its leading slash, so "/pic/abc" gives "/abc.png".
        if (!TextUtils.isEmpty(localpath)) {
            name = localpath.substring(localpath.lastIndexOf("/"));
            if (name.contains(".")) {
                name = name.substring(1, name.indexOf("."));
            }
            name += SAVE_TYPE;
        } else if (avatar != null) {
            name = avatar.substring(avatar.lastIndexOf("/"));
            if (name.contains(".")) {
                name = name.substring(1, name.indexOf("."));
            }
            name += SAVE_TYPE;
        } else {


            // Slashes become dashes so the name stays in one folder: "x/y/z.jpg" becomes
            // "x-y-z.jpg.png".
            if (!TextUtils.isEmpty(current)) {
                if (current.contains("/"))
                    name = current.replace('/', '-');
                else
                    name = current;
                name += SAVE_TYPE;
            } else {
                name = timeStamp + SAVE_TYPE;
            }
        }

        // The returned File is discarded; the user learns the result only from the toasts inside
        // write2SDFromInput.
        write2SDFromInput(SAVE_PATH_MEMORY_DIR, name, SAVE_BITMAP);
    }
}

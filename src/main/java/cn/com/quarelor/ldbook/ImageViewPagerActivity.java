/*
 * Shows a swipeable full-screen gallery of the images passed in the "bigurl" extra, and saves the
 * current image to a folder under FileUtil's base path. Entries that end in "LocalPath" are local
 * files decoded through createThumbImage. Other entries are relative paths that Universal Image
 * Loader fetches from the app's file base URL plus "postdata/". onCreate opens the pager on the
 * first entry that starts with the "current" extra. The title bar's save action fills the shared
 * SAVE_BITMAP field, then calls saveImg, which derives a file name and hands the bitmap to
 * write2SDFromInput to write it and trigger a media scan.
 */
package cn.com.quarelor.ldbook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.ImageLoaderPro;
import cn.com.quarelor.ldbook.loader.MyImageLoader;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import androidx.viewpager.widget.HackyViewPager;
import cn.com.quarelor.spbook.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.cordova.core.PhotoView;

public class ImageViewPagerActivity extends BaseActivity implements
        ConfigureTitleBar {

    private HackyViewPager mViewPager;
    private ArrayList<String> bigurls;
    /**
     * Holds the bitmap most recently decoded in instantiateItem or for a save, or loaded by
     * loadImg; saveImg always writes this bitmap.
     */
    private Bitmap SAVE_BITMAP;
    /**
     * Extension appended to every saved name; write2SDFromInput always encodes PNG, so the
     * extension matches the file content.
     */
    private String SAVE_TYPE = ".png";
    /**
     * Target folder for saved images; CreateDir creates it on demand at each save.
     */
    private String SAVE_PATH_MEMORY_DIR = FileUtil.getBasePath() + File.separator + "saved";
    private TextView image_number;

    /**
     * Both start at the index that onCreate matches against the "current" extra; only position_
     * follows later page selections, while the save action reads the pager's current item
     * directly.
     */
    int position = 0;
    int position_ = 0;

    /**
     * Creates the directory and any missing parents, and only prints the outcome. The File is
     * returned either way, so a failed mkdirs shows up later, when CreateFile tries to create the
     * file.
     */
    private File CreateDir(String dirPath) {
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            boolean mkdir = dirFile.mkdirs();
            if (mkdir) {
                System.out.println("创建文件夹成功");
            } else {
                System.out.println("创建文件夹失败");
            }
        } else {
            System.out.println("文件夹已经存在");
        }
        return dirFile;
    }

    /**
     * Returns null when the file already exists, and write2SDFromInput turns that into the
     * file-exists toast, so saving the same page twice never overwrites the first file. If
     * createNewFile reports failure, the File is still returned and opening the stream decides the
     * outcome.
     */
    private File CreateFile(String path, String fileName) throws IOException {
        File imgFile = new File(path + File.separator + fileName);
        if (!imgFile.exists()) {
            boolean createNewFile = imgFile.createNewFile();
            if (createNewFile) {
                System.out.println("创建文件成功");
            } else {
                System.out.println("创建文件失败");
            }
            return imgFile;
        } else {
            System.out.println("文件已经存在");
            return null;
        }
    }

    /**
     * Writes the bitmap as PNG and asks the media scanner to pick it up so it appears in the
     * gallery. Every path returns null, so the caller learns the outcome only from the toasts
     * shown here.
     */
    private File write2SDFromInput(String path, String fileName,
                                   Bitmap bittmap) {

        OutputStream output = null;
        try {
            // A null bitmap reaches here when a local decode produced nothing or no remote load
            // has completed yet.
            if (bittmap == null) {
                Toast.makeText(this,
                        getResources().getString(R.string.img_save_fail),
                        Toast.LENGTH_LONG).show();
                return null;
            }
            CreateDir(path);
            File target = CreateFile(path, fileName);
            if (target == null) {
                Toast.makeText(this,
                        getResources().getString(R.string.file_exist) + path,
                        Toast.LENGTH_LONG).show();
                return null;
            }

            output = new FileOutputStream(target);
            // PNG is lossless, so Android ignores the quality value 100; a false result skips the
            // success toast but the stream is still flushed and the scan still sent.
            Boolean bSuc = bittmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            if (bSuc) {
                Toast.makeText(this,
                        getResources().getString(R.string.img_save_to) + path,
                        Toast.LENGTH_LONG).show();
            }
            output.flush();
            output.close();

            // 更新相册
            //判断android版本是否为4.4及以上
            if (Build.VERSION.SDK_INT >= 19) {
                // From API 19 the new file alone is announced to the media scanner.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uri = Uri.fromFile(target);
                intent.setData(uri);
                sendBroadcast(intent);
            } else {
                // Older releases get a mounted broadcast for the whole external storage, which
                // rescans everything on it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                        .parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (Exception e) {
            // Any failure ends here with the save-failed toast.
            e.printStackTrace();
            Logger.e(e.getMessage());
            Toast.makeText(this,
                    getResources().getString(R.string.img_save_fail),
                    Toast.LENGTH_LONG).show();
        } finally {
            // Closing an already closed FileOutputStream has no effect, so this close only matters
            // when an exception skipped the one in the try block.
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
                Toast.makeText(this,
                        getResources().getString(R.string.img_save_fail),
                        Toast.LENGTH_LONG).show();
            }
        }
        return null;
    }

    /**
     * Decodes in two passes: first only the bounds, then the image sampled down to at most twice
     * the screen's pixels. A 4000x3000 photo on a 1080x2340 screen therefore yields a 2000x1500
     * bitmap, rotated by the degree from ImageLoaderPro.
     */
    public Bitmap createThumbImage(String filePath) {
        new File(filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        // The first pass fills only outWidth and outHeight and allocates no pixels, so a very
        // large photo can be sized before memory is spent on it.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        // This flag must be reset before the second decode, otherwise that decode would again
        // return no bitmap.
        options.inJustDecodeBounds = false;
        float w = options.outWidth;
        float h = options.outHeight;
        if (w > h && w > 320) {

        } else if (w < h && h > 320) {

        } else if (w == h) {

        } else {

        }

        options.inSampleSize = DisplayUtil.computeSampleSize(options, -1, DisplayUtil.getMaxNumOfPixels(this));

        bitmap = BitmapFactory.decodeFile(filePath, options);

        // 旋转图片
        int readPictureDegree = ImageLoaderPro.readPictureDegree(filePath);
        // Rotating by 90 or 270 through the matrix swaps the bitmap's width and height; a degree
        // of zero or less keeps the decoded bitmap unchanged.
        if (readPictureDegree > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(readPictureDegree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    @Override
    public BarItem getLeft() {
        BarItem left = new BarItem();
        left.drawable = R.drawable.back;
        return left;
    }

    @Override
    public BarItem getRight() {
        BarItem right = new BarItem();
        right.title = getResources().getString(R.string.save);
        right.drawable = -1;
        right.listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A local page is decoded again for the save; a remote page's image is loaded
                // first, and onLoadingComplete then saves it.
                String currentUrl = bigurls.get(mViewPager.getCurrentItem());
                if (currentUrl.endsWith("LocalPath")) {
                    SAVE_BITMAP = createThumbImage(currentUrl.replace("LocalPath", ""));
                    saveImg(mViewPager.getCurrentItem());
                } else {
                    loadImg(currentUrl);
                }
            }
        };
        return right;
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.tpll);
    }

    public DisplayImageOptions getSimpleImageOptions() {
        // Shared by page display and save loads. It shows a loading drawable while fetching,
        // caches on disk, decodes as RGB_565 (two bytes per pixel, no alpha), fades in over 500 ms
        // and clears the target view before each load.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_img)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(
                        new FadeInBitmapDisplayer(500)).resetViewBeforeLoading(
                        true).build();
    }

    public void loadImg(String bgurl) {
        // Braces are percent-encoded before the relative path goes into the URL, so "a{1}.jpg"
        // becomes "a%7B1%7D.jpg".
        bgurl = bgurl.replaceAll("\\{", "%7B").replaceAll("\\}", "%7D");
        ImageLoader loader = ImageLoader.getInstance();
        // Only completion is acted on; on failure or cancel SAVE_BITMAP keeps its old value and
        // nothing is saved.
        loader.loadImage(String.format(MyApp.getInstance().getFileBaseUrl(0)
                + "postdata/%s", bgurl), getSimpleImageOptions(),
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        SAVE_BITMAP = loadedImage;
                        saveImg(mViewPager.getCurrentItem());
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager);
        mViewPager = (HackyViewPager) findViewById(R.id.pager);
        // The extras must carry the full list and the entry to open first. The match is a prefix
        // test: the first entry that begins with current wins, and if none matches, position stays
        // 0.
        bigurls = getIntent().getStringArrayListExtra("bigurl");
        String current = getIntent().getStringExtra("current");
        image_number = (TextView) findViewById(R.id.image_number);
        try {
            for (int i = 0; i < bigurls.size(); i++) {
                if (bigurls.get(i).startsWith(current)) {
                    position = i;
                    position_ = i;
                    break;
                }
            }
        } catch (Exception e) {
            // A missing list or a null current throws inside the loop and lands here, which
            // finishes the activity.
            finish();
        }
        SamplePagerAdapter adapter = new SamplePagerAdapter();
        mViewPager.setAdapter(adapter);
        // Created here and shut down in onDestroy, which relies on this assignment having run.
        imageLoader = new MyImageLoader(this, "bigImage");
        // The adapter is set first so that the pager has pages when it is asked to jump to
        // position.
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                position_ = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public MyImageLoader imageLoader;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageLoader.shutDown();
    }

    /**
     * Builds one PhotoView per page on demand; ViewPager also builds the neighbours of the shown
     * page, and destroyItem removes views once they leave that window.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bigurls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            //本地已有数据的情况（包含了文件夹）


            if (    bigurls.get(position).endsWith("LocalPath")) {
                File f_= new File( bigurls.get(position).replace("LocalPath", ""));
                // A local entry whose file is missing still yields a blank page rather than an
                // error.
                if (f_.exists()){
                    // Each time a neighbour page is built, this overwrites SAVE_BITMAP, so the
                    // save action decodes the current local file again instead of using this
                    // field.
                    SAVE_BITMAP = createThumbImage(bigurls.get(position).replace("LocalPath", ""));
                    photoView.setImageBitmap(SAVE_BITMAP);
                }

            }else{
                ImageLoader loader = ImageLoader.getInstance();
                // Remote pages are loaded asynchronously straight into the view, and SAVE_BITMAP
                // is not set for them.
                loader.displayImage(String.format(
                        MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", bigurls.get(position)), photoView, getSimpleImageOptions());
            }

            container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Derives a file name from the entry at index, then writes SAVE_BITMAP, which the caller must
     * already have set for that entry. A local "/sdcard/pics/cat.jpgLocalPath" gives "cat.png"
     * (the name up to its first dot). A remote "img/ab.jpg" gives "img-ab.jpg.png". An empty entry
     * gives a name from the current time in yyyy-MM-dd-HH-mm-ss form.
     */
    public void saveImg(int index) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String bgurl = bigurls.get(index);
        String fileName = bigurls.get(index);

        if (bigurls.get(index).contains("LocalPath")){
            String localPath=   fileName.replace("LocalPath","");
            // lastSegment keeps its leading slash; the substring starting at index 1 below drops
            // it.
            String lastSegment  = localPath.substring(localPath.lastIndexOf("/"));
            String baseName ="";
            if (lastSegment.contains(".")){
                baseName = lastSegment.substring(1,lastSegment.indexOf("."));
            }else{
                baseName=lastSegment;
            }

            fileName =baseName+SAVE_TYPE;
        }else{
            if (!TextUtils.isEmpty(bgurl)) {
                if (bgurl.contains("/")) {
                    fileName = bgurl.replace('/', '-');
                }
                fileName = fileName + SAVE_TYPE;
            } else {// 为空
                fileName = dateFormat.format(date) + SAVE_TYPE;
            }

        }

        write2SDFromInput(SAVE_PATH_MEMORY_DIR, fileName, SAVE_BITMAP);

    }
}

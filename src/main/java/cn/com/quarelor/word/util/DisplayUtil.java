package cn.com.quarelor.word.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import cn.com.quarelor.word.activity.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Display and file helpers of the word library: dip/sp conversion, the scale between the reader
 * and the 1024-wide page frame that documents are saved in, bitmap decoding and saving, the
 * library's preferences and date stamps.
 */
public class DisplayUtil {
    /** Width of the page frame that shapes are saved in. */
    public static final float WEB_WIDTH = 1024f;
    private static final String PREFS_NAME = "word_lib";

    public static int convertDIP2PX(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int convertDIP2PXD(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float convertDIP2PXF(int dip) {
        return dip * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }

    /** Reader pixels → page frame units (the frame is 1024 wide; the reader's size is MyApplication.getPointF). */
    public static float getScaleXLocalToWeb() {
        return WEB_WIDTH / MyApplication.getPointF().x;
    }

    /** The frame keeps the page's aspect, so y scales as x does. */
    public static float getScaleYLocalToWeb() {
        return getScaleXLocalToWeb();
    }

    /** Seal size in centimetres → screen pixels. */
    public static float stampCm2Px(int cm, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return cm * dm.xdpi / 2.54f;
    }

    public static String getPrefs(String key) {
        return prefs().getString(key, "");
    }

    public static void putPrefs(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    public static String getCurrentDateSecond() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String getCommentCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String getCommentCurrentDateChinese() {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
    }

    /** A date stamp as its digits only, e.g. "2024-01-02 03:04:05" → "20240102030405". */
    public static String formatDateString(String date) {
        return date == null ? "" : date.replaceAll("[^0-9]", "");
    }

    /** Decoding options that keep big pictures within memory. */
    public static BitmapFactory.Options getBitmapOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return options;
    }

    /** Decodes a picture file sampled down to at most the screen's pixel count. */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        options.inSampleSize = computeSampleSize(options, -1, dm.widthPixels * dm.heightPixels);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int getMaxNumOfPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels * dm.heightPixels;
    }

    /**
     * Sample size for BitmapFactory so the picture keeps its shorter side at least minSideLength
     * (-1: no bound) and its pixels at most maxNumOfPixels (-1: no bound): a power of two up to 8,
     * then a multiple of 8.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lower = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upper = minSideLength == -1 ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        int size;
        if (upper < lower) {
            size = lower;
        } else if (minSideLength == -1) {
            size = maxNumOfPixels == -1 ? 1 : lower;
        } else {
            size = upper;
        }
        if (size <= 8) {
            int power = 1;
            while (power < size) {
                power <<= 1;
            }
            return power;
        }
        return (size + 7) / 8 * 8;
    }

    /** Writes the bitmap as a PNG file; false when it can't be written. */
    public static boolean saveBitmap2Img(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Scales the bitmap to width × height and saves it as a PNG at path; null when it fails. */
    public static Bitmap creatImageFileByBitmap(Bitmap bitmap, float width, float height, String path) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
        return saveBitmap2Img(scaled, path) ? scaled : null;
    }

    /**
     * A seal picture sent as Base64: its dark strokes are drawn in color and its light ground
     * becomes transparent.
     */
    public static Bitmap base64ToBitmap(String data, int color) {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        Bitmap src = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (src == null) {
            return null;
        }
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int light = (Color.red(p) + Color.green(p) + Color.blue(p)) / 3;
            pixels[i] = Color.alpha(p) < 128 || light > 200 ? Color.TRANSPARENT : color;
        }
        src.recycle();
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * The vector (px, py) turned by ang radians; with isChLen it is stretched to newLen.
     */
    public static float[] rotateVec(float px, float py, double ang, boolean isChLen, double newLen) {
        double x = px * Math.cos(ang) - py * Math.sin(ang);
        double y = px * Math.sin(ang) + py * Math.cos(ang);
        if (isChLen) {
            double d = Math.sqrt(x * x + y * y);
            if (d != 0) {
                x = x / d * newLen;
                y = y / d * newLen;
            }
        }
        return new float[]{(float) x, (float) y};
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** The query parameters of a URL, e.g. "a?x=1&y=2" → {x=1, y=2}. */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> map = new HashMap<String, String>();
        int start = url.indexOf('?');
        String query = start < 0 ? url : url.substring(start + 1);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}

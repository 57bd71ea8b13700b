package cn.com.quarelor.ldbook.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.quarelor.ldbook.MyApp;

/**
 * Sizes on the screen and bitmap sampling.
 */
public class DisplayUtil {

    private static DisplayMetrics metrics() {
        return MyApp.getContext().getResources().getDisplayMetrics();
    }

    public static int convertDIP2PX(int dip) {
        return (int) (dip * metrics().density + 0.5f);
    }

    public static int dip2px(float dip) {
        return (int) (dip * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    /** The picture, sampled down to fit the screen's pixel count. */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize(options, -1, getMaxNumOfPixels(MyApp.getContext()));
        return BitmapFactory.decodeFile(path, options);
    }

    /** Twice the screen's pixel count. */
    public static int getMaxNumOfPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels * dm.heightPixels * 2;
    }

    /**
     * A power-of-two sample size that keeps the picture's shorter side at least minSideLength
     * (-1 = any) and its pixels at most maxNumOfPixels (-1 = any).
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth, h = options.outHeight;
        int lower = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upper = minSideLength == -1 ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        int size = upper < lower || minSideLength == -1 ? lower : upper;
        int power = 1;
        while (power < size) {
            power <<= 1;
        }
        return power;
    }

    /** The largest power-of-two sample size that keeps both sides at least the requested size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** Sets the list's height to show the first rows rows whole. */
    public static void setListViewHeight(ListView listView, int rows) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = Math.min(rows, adapter.getCount());
        int height = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, count - 1);
        listView.setLayoutParams(params);
    }
}

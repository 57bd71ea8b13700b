/*
 * Stateless static helpers for thread checks, size and unit conversion, list-to-array copies,
 * toasts, percentages, status bar calls and reading a stream into a string.
 */
package com.dalralia.plug.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

import app.zip.PluginUtils;
import statusbar.StatusBarUtils;

public class Tools {

    public static boolean isMainThread() {
        // The current thread is compared with the main Looper's thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 单位转化为最大单位2位小数点
     */
    public static String FormetFileSize(long fileS) {// 转换文件大小
        // The "#.00" pattern always shows two decimals and drops a leading zero. For example, 512
        // gives "512.00B", 1536 gives "1.50KB", and a negative size falls into the byte branch.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576 ) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    public static final int dipToPixel(Context context, int dip) {
        // Adding 1.0 before truncation raises even exact results: 10dip at density 1.5 gives 15 +
        // 1 = 16.
        return (int) (TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics()) + 1.0F);
    }

    public static int[] convertIntList2IntArr(List<Integer> list) {
        int size = list.size();
        int[] intArr = new int[size];
        for (int i = 0; i < size; i++) {
            // Unboxing a null element throws NullPointerException.
            intArr[i] = list.get(i);
        }
        return intArr;
    }

    public static String[] convertStringList2StringArr(List<String> list) {
        String[] strArr = new String[list.size()];
        // The array has exactly the list's size, so toArray fills it in place.
        list.toArray(strArr);
        return strArr;
    }

    public static String[] convertIntArr2StringArr(int[] intArr) {
        int length = intArr.length;
        String[] strArr = new String[length];
        for (int i = 0; i < length; i++) {
            strArr[i] = String.valueOf(intArr[i]);
        }
        return strArr;
    }

    public static int sp2px(Context context,float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // The added 0.5 rounds positive values to the nearest pixel: 13sp at scale 1.5 is 19.5,
        // which becomes 20.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        // A null context silently shows nothing.
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, duration);
        toast.setText(text);
        toast.show();
    }

    /**
     * DecimalFormat is not synchronized, and getRate shares this one instance across all callers.
     */
    public static final DecimalFormat DECIMAL_POINT = new DecimalFormat("0.0");

    public static String getRate(long index, long total) {
        // The division is done in float, so a zero total gives infinity or NaN text instead of an
        // exception. For example, 1 of 3 gives "33.3%".
        return DECIMAL_POINT.format(index * 1.0f / total * 100) + "%";
    }

    public static int getStatusBarHeightForImmersive(Context context) {
        return StatusBarUtils.getStatusBarOffset(context);
    }

    public static void setStatusBarImmersive(Activity activity, boolean isLightMode) {
        StatusBarUtils.setStatusBarLightMode(activity, isLightMode);
    }

    public static boolean isPlugProcess(Context context) {
        return PluginUtils.isPlugProcess(context);
    }

    /**
     * Reads the stream in 1024-byte chunks until it ends, and returns null on IOException; closing
     * the stream is left to the caller.
     */
    public static String getTextFromStream(InputStream inStream) {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        byte[] data = outStream.toByteArray();
        // The bytes are decoded with the platform's default charset.
        return new String(data);
    }

}

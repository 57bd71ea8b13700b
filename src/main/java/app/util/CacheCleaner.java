/*
 * Measures and empties the app's internal and external cache directories, the external one only
 * while external storage is mounted. getCacheSize adds both byte counts and formats the total in
 * binary units (1K = 1024 bytes) with two decimals rounded half up.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {

    /**
     * 清除app缓存
     */
    static void clearCache(Context context) {
        // 清除data/data/中的内部缓存
        deleteDir(context.getCacheDir());
        // 清除sd卡，需要检查sd卡状态
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除目录中的所有文件
     */
    static boolean deleteDir(File dir) {
        return FileUtils.deleteDir(dir);
    }

    /**
     * 获取目录文件大小
     */
    private static long getDirSize(File dir) {
        return FileUtils.getDirLength(dir);
    }

    /**
     * 将字节数格式化为 K/M/G/T，保留两位小数
     */
    private static String formatSize(double value) {
        String res;
        final double kb = value / 1024;
        // Anything under 1024 bytes, including 0, shows as "0K".
        if (kb < 1) {
            res = "0K";
        } else {
            final double mb = kb / 1024;
            // E.g. 1536 bytes gives kb 1.5 and mb below 1, so "1.50K"; 5242880 bytes gives mb 5.0,
            // so "5.00M".
            if (mb < 1) {
                // Built from Double.toString, so rounding uses the shortest decimal form of the
                // double rather than its exact binary value.
                BigDecimal kbBigDecimal = new BigDecimal(Double.toString(kb));
                res = kbBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "K";
            } else {
                final double gb = mb / 1024;
                if (gb < 1) {
                    BigDecimal mbBigDecimal = new BigDecimal(Double.toString(mb));
                    res = mbBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "M";
                } else {
                    final double tb = gb / 1024;
                    if (tb < 1) {
                        BigDecimal gbBigDecimal = new BigDecimal(Double.toString(gb));
                        res = gbBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "G";
                    } else {
                        // Unlike the other branches, this one builds from the exact binary value
                        // of the double.
                        BigDecimal tbBigDecimal = new BigDecimal(tb);
                        res = tbBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "T";
                    }
                }
            }
        }
        return res;
    }

    public static String getCacheSize(Context context) {
        long size = getDirSize(context.getCacheDir());
        // The external cache counts only while storage is mounted, matching what clearCache
        // deletes.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getDirSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }
}

package cn.com.quarelor.ldbook.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.spbook.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The helpers of cn.com.quarelor.ldbook.tools.Utils under the name most screens import, plus
 * the conversions between server time and the time shown here.
 */
public class Utils extends cn.com.quarelor.ldbook.tools.Utils {

    /** Server time (as MyApp.getCurrentTime gives it) to the wall-clock time of this zone. */
    public static long getTrueTime(long serverTime) {
        return serverTime + TimeZone.getDefault().getRawOffset();
    }

    /** The inverse of getTrueTime. */
    public static long getServerTime(long trueTime) {
        return trueTime - TimeZone.getDefault().getRawOffset();
    }

    /** yyyy-MM-dd HH:mm */
    public static String getFormatDateTimeNoSecond(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** yyyy年MM月dd日 */
    public static String getFormatDate(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
    }

    public static String getMIMEType(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtil.getFileType(file.getName()));
        return type == null ? "*/*" : type;
    }

    /** Paints the title bar (and its button) in the theme's title colour. */
    public static void changeActionbarBg(Application app, View bar, int buttonId) {
        if (bar == null) {
            return;
        }
        int color = ContextCompat.getColor(app, R.color.title_bg);
        bar.setBackgroundColor(color);
        View button = bar.findViewById(buttonId);
        if (button != null) {
            button.setBackgroundColor(color);
        }
    }

    /** A large or bigger screen. */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}

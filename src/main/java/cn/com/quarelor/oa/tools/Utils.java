/*
 * Gathers unrelated static helpers used by the OA screens. None keeps state: each reads the device
 * density, the clock or the passed view or string at call time.
 */
package cn.com.quarelor.oa.tools;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.util.UtilsHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the OA screens.
 */
public class Utils {

    public static int convertDIP2PX(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3 dip at density 1.5 gives 4.5 + 0.5 =
        // 5, where truncating alone would give 4.
        return (int) (dip * scale + 0.5f);
    }

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String currentTimes() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void openFile(Context context, String fileName, File file) {
        UtilsHelper.openFile(context, fileName, file);
    }

    /** Hides the web view's zoom buttons (zoom by gesture stays). */
    public static void setZoomControlGone(WebView webView) {
        // false is passed as show, so only the on-screen buttons go. Calling setZoomControlGoneX
        // with true shows them again.
        setZoomControlGoneX(webView.getSettings(), false);
    }

    public static void setZoomControlGoneX(WebSettings settings, boolean show) {
        settings.setDisplayZoomControls(show);
    }

    /** The query parameters of a URL, decoded: "a://b?x=1&y=%E4%B8%AD" gives {x=1, y=中}. */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<String, String>();
        // A null URL or one without '?' gives an empty map.
        int q = url == null ? -1 : url.indexOf('?');
        if (q < 0) {
            return params;
        }
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or an empty key, such as "flag" and "=5". A later
            // duplicate key overwrites the earlier one, and only values are decoded, not keys.
            if (eq > 0) {
                params.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }
}

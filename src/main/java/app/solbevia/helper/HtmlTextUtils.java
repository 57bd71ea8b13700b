/*
 * Renders an HTML string into a TextView and leaves the view unchanged when the string is null or
 * empty.
 */
package app.solbevia.helper;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class HtmlTextUtils {
    public static void setHtmlText(TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        Spanned html;
        // API 24 and later take the flags overload; the legacy mode parses the same way as the
        // older single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        } else {
            html = Html.fromHtml(content);
        }

        textView.setText(html);
    }
}

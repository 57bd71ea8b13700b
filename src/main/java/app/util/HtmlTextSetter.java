/*
 * Parses an HTML string into styled text and shows it in a TextView; null or empty text leaves the
 * view unchanged.
 */
package app.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class HtmlTextSetter {
    public static void setHtmlText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            Spanned spanned;
            // API 24 and later take the flagged overload, whose legacy mode matches the older one.
            if (Build.VERSION.SDK_INT >= 24) {
                spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(text);
            }
            textView.setText(spanned);
        }
    }
}

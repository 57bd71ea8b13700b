/*
 * Trims text to a line budget for a given paint and width, and restyles the link spans in a
 * TextView with a colored link span.
 */
package app.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.PaperUrlSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

public class TextLayoutUtils {
    public static CharSequence ellipsizeToLines(CharSequence text, TextPaint paint, int maxLines, int width) {
        // The layout measures how the text wraps at this width; text that needs no more than
        // maxLines lines is returned unchanged. maxLines must be at least 1, because line maxLines
        // - 1 is read once the text overflows.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0 , true);
        int ellipsisIndex = -1;
        if (layout.getLineCount() > maxLines) {
            int start = layout.getLineStart(maxLines - 1);
            CharSequence disPlayTitle = text.subSequence(start, text.length());

            int[] offset = new int[1];
            offset[0] = 0;
            TextUtils.ellipsize(disPlayTitle, paint, width, TextUtils.TruncateAt.END, false, new TextUtils.EllipsizeCallback() {
                @Override
                public void ellipsized(int start, int end) {
                    offset[0] = start;
                }
            });
            ellipsisIndex = start + offset[0];
        }
        if (ellipsisIndex > -1) {
            // One more character is dropped before the cut point: with the last allowed line
            // starting at 40 and a cut reported at 12, ellipsisIndex is 52 and characters 0 to 50
            // are returned.
            text = text.subSequence(0, ellipsisIndex - 1);
        }
        return text;
    }

    public static void replaceUrlSpans(TextView tv, int deepColor) {
        if (tv.getText() instanceof Spannable) {
            Spannable spannable = (Spannable) tv.getText();
            int end = tv.getText().length() - 1;
            URLSpan[] spans = spannable.getSpans(0, end, URLSpan.class);

            for (URLSpan urlSpan : spans) {
                String url = urlSpan.getURL();
                int start = ((Spannable) tv.getText()).getSpanStart(urlSpan);
                end = ((Spannable) tv.getText()).getSpanEnd(urlSpan);

                // The new span covers the same range as the URLSpan it takes its URL from; the
                // original span is not removed, so both stay attached.
                PaperUrlSpan paperUrlSpan = new PaperUrlSpan(url, deepColor);
                ((Spannable) tv.getText()).setSpan(paperUrlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}

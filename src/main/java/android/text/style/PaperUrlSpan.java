/*
 * A link span that draws its text in a given color resource and underlined, and falls back to the
 * standard link styling when the resource id is 0.
 */
package android.text.style;

import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import cn.daltefen.solbevia.app.PaperApp;

public class PaperUrlSpan extends URLSpan {
    private final int mResColor;

    public PaperUrlSpan(String url, int resColor) {
        super(url);
        mResColor = resColor;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        if (mResColor == 0) {
            super.updateDrawState(textPaint);
        } else {
            // The color is resolved on every draw through the application context held by
            // PaperApp.
            textPaint.setColor(ContextCompat.getColor(PaperApp.appContext, mResColor));
            textPaint.setUnderlineText(true);
        }
    }

}

/*
 * Text view that replaces its typeface with a bold DIN Alternate font read from the app's assets,
 * for the digits drawn on share images. The one- and two-argument constructors chain down to the
 * three-argument one, so the font is applied once whichever constructor inflation or code calls.
 */
package cn.daltefen.solbevia.lib.sharesdk.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.util.Util;

import app.util.BuildFlavors;

/**
 * 用于分享图上所使用的数字字体
 */
public class ShareAlternateTextView extends AppCompatTextView {

    public ShareAlternateTextView(Context context) {
        this(context, null);
    }

    private void applyAlternateFont(final Context context) {
        // Font padding is turned off so the digits sit tight against the view's bounds instead of
        // leaving extra space above and below.
        setIncludeFontPadding(false);
        final Typeface alternateTypeFace = Typeface
                .createFromAsset(context.getResources().getAssets(),
                        "fonts/DIN_Alternate_Bold.ttf");

        super.setTypeface(alternateTypeFace);

        if (BuildFlavors.isDevOrTestBuild()) {
            Util.assertBackgroundThread();
        }
    }

    public ShareAlternateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareAlternateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAlternateFont(context);
    }
}

/*
 * Text view sized 1 unit smaller than the content text, following the shared font-size index into
 * FontSizes.sizes. The index is taken from BaseSpApp at construction and rechecked on each attach.
 * A "paper.prop" preference listener, registered only while the view is attached, applies changes
 * to the font size key immediately. Detaching removes the listener, and the refresh on the next
 * attach catches anything missed meanwhile.
 */
package cn.daltefen.solbevia.custom.view.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.daltefen.solbevia.app.BaseSpApp;

import app.font.FontSizes;

/**
 * summary 文本大小
 */
public class SummaryScaleTextView extends AppCompatTextView {

    private int fontSizeIndex;

    private SharedPreferences preferences;
    /**
     * A field reference keeps the listener alive, since SharedPreferences holds listeners weakly.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public SummaryScaleTextView(Context context) {
        this(context, null);
    }

    public SummaryScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummaryScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup(){
        preferenceListener = (sharedPreferences, key) -> onPreferenceChanged(sharedPreferences, key);
        preferences = getContext().getSharedPreferences("paper.prop", Context.MODE_PRIVATE);
        fontSizeIndex = BaseSpApp.getFontSizeIndex();
        setTextSize(getDescriptionSize());
    }

    private void onPreferenceChanged(SharedPreferences sp, String key) {
        if (TextUtils.equals("font_size_key", key)) {
            // Defaults to index 1 if the key has been removed.
            fontSizeIndex = sp.getInt(key, 1);
            setTextSize(getDescriptionSize());
        }
    }

    private float getDescriptionSize(){
        // Subtracts 1 from the list entry; for example, an entry of 16 gives 15 sp.
        return FontSizes.sizes.get(fontSizeIndex).floatValue() - 1;
    }

    protected void refreshFontSize() {
        int fontSizeIndex = BaseSpApp.getFontSizeIndex();
        // Skips setTextSize when the index is unchanged.
        if (this.fontSizeIndex != fontSizeIndex) {
            this.fontSizeIndex = fontSizeIndex;
            setTextSize(getDescriptionSize());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        refreshFontSize();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }
}

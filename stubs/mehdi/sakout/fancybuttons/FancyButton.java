// Stand-in for FancyButtons (mehdi.sakout.fancybuttons), which no registry serves: a button of one text on a
// rounded background with a border, another colour while pressed and when disabled, set from XML
// (FancyButtonsAttrs) or code.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only a text label is drawn here: FancyButtons can also show an icon or a font icon beside the
 * text, set from its attributes, which this stub never reads.
 */
public class FancyButton extends LinearLayout {
    private final TextView textView;
    private int defaultColor = Color.BLACK;
    private int focusColor;
    private int disabledColor = Color.parseColor("#f6f7f9");
    private int borderColor = Color.TRANSPARENT;
    private int borderWidth;
    private float radius;
    private boolean ghost;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setDuplicateParentStateEnabled(true);
        int textColor = Color.WHITE;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        CharSequence text = null;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FancyButtonsAttrs, 0, 0);
        defaultColor = a.getColor(R.styleable.FancyButtonsAttrs_fb_defaultColor, defaultColor);
        focusColor = a.getColor(R.styleable.FancyButtonsAttrs_fb_focusColor, 0);
        disabledColor = a.getColor(R.styleable.FancyButtonsAttrs_fb_disabledColor, disabledColor);
        borderColor = a.getColor(R.styleable.FancyButtonsAttrs_fb_borderColor, borderColor);
        borderWidth = a.getDimensionPixelSize(R.styleable.FancyButtonsAttrs_fb_borderWidth, 0);
        radius = a.getDimension(R.styleable.FancyButtonsAttrs_fb_radius, 0);
        ghost = a.getBoolean(R.styleable.FancyButtonsAttrs_fb_ghost, false);
        textColor = a.getColor(R.styleable.FancyButtonsAttrs_fb_textColor,
                a.getColor(R.styleable.FancyButtonsAttrs_android_textColor, textColor));
        textSize = a.getDimension(R.styleable.FancyButtonsAttrs_fb_textSize,
                a.getDimension(R.styleable.FancyButtonsAttrs_android_textSize, textSize));
        text = a.getText(R.styleable.FancyButtonsAttrs_fb_text);
        if (text == null) text = a.getText(R.styleable.FancyButtonsAttrs_android_text);
        textView.setAllCaps(a.getBoolean(R.styleable.FancyButtonsAttrs_fb_textAllCaps, false));
        setEnabled(a.getBoolean(R.styleable.FancyButtonsAttrs_android_enabled, true));
        a.recycle();
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateBackground();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (textView == null) {
            super.setBackgroundColor(color);
            return;
        }
        defaultColor = color;
        updateBackground();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        updateBackground();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (textView != null) updateBackground();
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(ghost ? Color.TRANSPARENT : color);
        if (borderWidth > 0) drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // When disabled, only the fill changes here; FancyButtons also switches the text and the
        // border to their own disabled colours, which this stub has no fields for.
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(disabledColor));
        if (focusColor != 0) background.addState(new int[]{android.R.attr.state_pressed}, shape(focusColor));
        background.addState(new int[]{}, shape(defaultColor));
        setBackground(background);
    }
}

// Stand-in for skin-support (skin.support), which no registry serves: a TextView whose text colour follows the
// skin. It keeps the resource id of its text colour (its text appearance's, then its own android:textColor, then
// that of each text appearance set later; none once the code sets a colour) and sets the colour again from the current skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {
    private static final int[] TEXT_COLOR = {android.R.attr.textColor};
    private int textColorResId;

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textAppearance});
        int appearance = a.getResourceId(0, SkinCompatHelper.INVALID_ID);
        a.recycle();
        if (appearance != SkinCompatHelper.INVALID_ID) keepTextColor(context.obtainStyledAttributes(appearance, TEXT_COLOR));
        keepTextColor(context.obtainStyledAttributes(attrs, TEXT_COLOR));
        applySkin();
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        keepTextColor(context.obtainStyledAttributes(resId, TEXT_COLOR));
        applySkin();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textColorResId = SkinCompatHelper.INVALID_ID; // a colour the code sets stays through a skin change
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        textColorResId = SkinCompatHelper.INVALID_ID; // so does a colour list the code sets
    }

    private void keepTextColor(TypedArray a) {
        if (a.hasValue(0)) textColorResId = a.getResourceId(0, SkinCompatHelper.INVALID_ID);
        a.recycle();
    }

    @Override
    public void applySkin() {
        textColorResId = SkinCompatHelper.checkResourceId(textColorResId);
        if (textColorResId != SkinCompatHelper.INVALID_ID) {
            super.setTextColor(SkinCompatResources.getColorStateList(getContext(), textColorResId));
        }
    }
}

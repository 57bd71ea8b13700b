// Stand-in for skin-support (skin.support), which no registry serves: keeps the resource
// id of a view's background and sets it again from the current skin.
package skin.support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatBackgroundHelper {
    private final View view;
    private int backgroundResId = SkinCompatHelper.INVALID_ID;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        backgroundResId = a.getResourceId(0, SkinCompatHelper.INVALID_ID);
        a.recycle();
        applySkin();
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
        applySkin();
    }

    public void applySkin() {
        backgroundResId = SkinCompatHelper.checkResourceId(backgroundResId);
        if (backgroundResId == SkinCompatHelper.INVALID_ID) return;
        String type = view.getResources().getResourceTypeName(backgroundResId);
        int paddingLeft = view.getPaddingLeft(), paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight(), paddingBottom = view.getPaddingBottom();
        if ("color".equals(type)) {
            view.setBackgroundColor(SkinCompatResources.getColor(view.getContext(), backgroundResId));
        } else {
            view.setBackground(SkinCompatResources.getDrawableCompat(view.getContext(), backgroundResId));
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}

/*
 * Makes BottomBar follow skin changes: a background helper reads the background attributes at
 * construction and reapplies them on each skin switch.
 */
package cn.daltefen.solbevia.skin;

import android.content.Context;
import android.util.AttributeSet;

import cn.daltefen.solbevia.custom.view.BottomBar;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 自定义BottomBar，用于适配换肤功能
 *
 */
public class SkinBottomBar extends BottomBar implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public SkinBottomBar(Context context) {
        this(context, null);
    }

    public SkinBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fed the XML attributes here so applySkin has a background resource to resolve again
        // against the active skin.
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);

        // The helper is still null if this runs from the superclass constructor, before the
        // constructor body assigns it.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }
}

/*
 * Skin-aware view pager: a background helper reads the background from the layout attributes at
 * construction, reapplies it on each applySkin call, and records any resource later passed to
 * setBackgroundResource so later skin passes use it.
 */
package cn.daltefen.solbevia.skin.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.FitDrawerViewPager;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinFitDrawerViewPager extends FitDrawerViewPager
        implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public SkinFitDrawerViewPager(Context context) {
        this(context, null);
    }

    public SkinFitDrawerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void applySkin() {
        // Null checks cover any call that arrives before the constructor has assigned the helper,
        // such as one made from the superclass constructor.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
    }
}

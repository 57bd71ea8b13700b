/*
 * Skin-aware view pager: the background helper loads the layout's background attributes in the
 * constructor, applySkin reapplies them after a skin change, and setBackgroundResource passes the
 * new resource on so the helper keeps tracking it.
 */
package cn.daltefen.solbevia.skin.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.HackyViewPager;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinHackyViewPager extends HackyViewPager
        implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public SkinHackyViewPager(Context context) {
        this(context, null);
    }

    public SkinHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void applySkin() {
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

/*
 * A refresh layout whose background and primary color follow the active skin. The constructor
 * records the primary color resource id from attributes and applies it immediately. applySkin
 * re-applies both the helper-managed background and that color.
 */
package cn.daltefen.solbevia.skin.smartrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.daltefen.solbevia.R;

import skin.support.content.res.SkinCompatResources;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinSmartRefreshLayout extends BetterSmartRefreshLayout implements SkinCompatSupportable {

    private int mPrimaryColor = 0;

    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public SkinSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SkinSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        // Zero is passed as the default style because this class has no three-argument
        // constructor.
        mBackgroundTintHelper.loadFromAttributes(attrs, 0);

        // The id is read at a fixed index of the SmartRefreshLayout styleable. It stays zero when
        // the attribute is absent, and a zero id is never resolved.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout, 0, 0);
        mPrimaryColor = ta.getResourceId(9, 0);
        ta.recycle();
        applyBackgroundColorResource();
    }

    /**
     * Shared by the constructor and applySkin. It re-maps the stored id for the current skin,
     * stores it back, and passes the resolved color to setPrimaryColors only when the id is
     * non-zero.
     */
    private void applyBackgroundColorResource() {
        mPrimaryColor = SkinCompatHelper.checkResourceId(mPrimaryColor);
        if (mPrimaryColor != 0) {
            setPrimaryColors(SkinCompatResources.getColor(getContext(), mPrimaryColor));
        }
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        applyBackgroundColorResource();
    }

    /**
     * Keeps the helper informed so that the next applySkin re-resolves a background set in code.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }
}

/*
 * Adds skin support to LinearLayout for both its background and its divider drawable: the
 * constructor captures the divider's resource id from the XML, and applySkin reloads background
 * and divider from the active skin.
 */
package cn.daltefen.solbevia.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.daltefen.solbevia.R;

import skin.support.content.res.SkinCompatResources;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinHookCompatLinearLayout extends LinearLayout implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    /**
     * Resource id rather than a drawable, so the divider can be fetched again from whichever skin
     * is active; 0 skips the update.
     */
    private int mDividerResId;

    public SkinHookCompatLinearLayout(Context context) {
        this(context, null);
    }

    public SkinHookCompatLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinHookCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinHookCompatLinearLayout, defStyleAttr, 0);

        // Index 0 of the SkinHookCompatLinearLayout styleable; with no such attribute the id stays
        // 0 and the divider is never replaced.
        mDividerResId = a.getResourceId(0, 0);

        a.recycle();

        applyDivideResource();
    }

    private void applyDivideResource() {
        mDividerResId = SkinCompatHelper.checkResourceId(mDividerResId);
        if (mDividerResId != 0) {
            setDividerDrawable(SkinCompatResources.getDrawableCompat(getContext(), mDividerResId));
        }
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        applyDivideResource();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);

        if (mBackgroundTintHelper != null) {
            // Keeps the helper's stored id in step with backgrounds set from code, so a later
            // applySkin reapplies this one instead of the XML value.
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }
}

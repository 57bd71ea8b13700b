// Stand-in for the ExtTabLayout library (com.bribetec.exttablayout.widget.TabLayout), which no registry serves:
// the app's tab strip (BetterTabLayout, i.e. Material's TabLayout) with a gradient or bitmap indicator, separate
// normal and selected text colours and per-state tab backgrounds, set from the styleable BetterTabLayout or by a
// subclass through the protected fields and refreshUi().
package com.bribetec.exttablayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.bribetec.exttablayout.R;
import com.google.android.material.tabs.BetterTabLayout;

public class TabLayout extends BetterTabLayout {

    protected int mTabTextNormalColor;
    protected int mTabTextSelectedColor;
    protected int mIndicatorStartColor;
    protected int mIndicatorEndColor;
    protected Bitmap mIndicatorBitmap;
    protected int mTabBackgroundNormalResId;
    protected int mTabBackgroundSelectedResId;
    protected Drawable mTabBackgroundNormalDrawable;
    protected Drawable mTabBackgroundSelectedDrawable;
    private float indicatorRadius;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BetterTabLayout, defStyleAttr, 0);
        if (a.hasValue(0)) {
            setSelectedTabIndicatorHeight(a.getDimensionPixelSize(0, 0));
        }
        if (a.hasValue(1)) {
            setTabIndicatorFullWidth(a.getBoolean(1, true));
        }
        int bitmapRes = a.getResourceId(2, 0);
        if (bitmapRes != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, bitmapRes);
            if (drawable instanceof BitmapDrawable) {
                mIndicatorBitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        indicatorRadius = a.getDimension(3, 0);
        mIndicatorEndColor = a.getColor(4, 0);
        if (a.hasValue(5)) {
            setSelectedTabIndicatorGravity(a.getInt(5, INDICATOR_GRAVITY_BOTTOM));
        }
        if (a.hasValue(6)) {
            setTabIndicatorExpandAndShrink(a.getBoolean(6, false));
        }
        mIndicatorStartColor = a.getColor(7, 0);
        mTabBackgroundNormalResId = a.getResourceId(8, 0);
        mTabBackgroundSelectedResId = a.getResourceId(9, 0);
        if (a.hasValue(10)) {
            setTabRippleColor(ColorStateList.valueOf(a.getColor(10, 0)));
        }
        if (a.hasValue(11)) {
            setTabIconTint(ColorStateList.valueOf(a.getColor(11, 0)));
        }
        if (a.hasValue(12)) {
            setTabMode(a.getInt(12, MODE_FIXED));
        }
        if (a.hasValue(13)) {
            setTabGravity(a.getInt(13, GRAVITY_FILL));
        }
        if (a.hasValue(14)) {
            setInlineLabel(a.getBoolean(14, false));
        }
        mTabTextNormalColor = a.getColor(15, 0);
        if (a.hasValue(16)) {
            setUnboundedRipple(a.getBoolean(16, false));
        }
        mTabTextSelectedColor = a.getColor(17, 0);
        a.recycle();
        if (mTabBackgroundNormalResId != 0) {
            mTabBackgroundNormalDrawable = ContextCompat.getDrawable(context, mTabBackgroundNormalResId);
        }
        if (mTabBackgroundSelectedResId != 0) {
            mTabBackgroundSelectedDrawable = ContextCompat.getDrawable(context, mTabBackgroundSelectedResId);
        }
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                applyTabBackgrounds();
            }

            @Override
            public void onTabUnselected(Tab tab) {
                applyTabBackgrounds();
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        refreshUi();
    }

    /** Expand-and-shrink: the indicator follows the width of the tab's text, not of the tab. */
    public void setTabIndicatorExpandAndShrink(boolean expandAndShrink) {
        setTabIndicatorFullWidth(!expandAndShrink);
    }

    /** Applies the text colours, the indicator and the tab backgrounds as the fields now say. */
    public void refreshUi() {
        if (mTabTextNormalColor != 0 && mTabTextSelectedColor != 0) {
            setTabTextColors(mTabTextNormalColor, mTabTextSelectedColor);
        }
        // The indicator keeps its own colours: Material tints whatever indicator it draws, so these ignore the tint.
        if (mIndicatorBitmap != null) {
            setSelectedTabIndicator(new BitmapDrawable(getResources(), mIndicatorBitmap) {
                @Override
                public void setTintList(ColorStateList tint) {
                }
            });
        } else if (mIndicatorStartColor != 0 || mIndicatorEndColor != 0) {
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{mIndicatorStartColor, mIndicatorEndColor != 0 ? mIndicatorEndColor : mIndicatorStartColor}) {
                @Override
                public void setTintList(ColorStateList tint) {
                }
            };
            gradient.setCornerRadius(indicatorRadius);
            // A 2dp line unless the layout sets etlIndicatorHeight.
            gradient.setSize(0, Math.round(2 * getResources().getDisplayMetrics().density));
            setSelectedTabIndicator(gradient);
        }
        applyTabBackgrounds();
    }

    private void applyTabBackgrounds() {
        if (mTabBackgroundNormalDrawable == null && mTabBackgroundSelectedDrawable == null) {
            return;
        }
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                Drawable background = tab.isSelected() ? mTabBackgroundSelectedDrawable : mTabBackgroundNormalDrawable;
                if (background != null) {
                    tab.view.setBackground(background.getConstantState() != null
                            ? background.getConstantState().newDrawable() : background);
                }
            }
        }
    }
}

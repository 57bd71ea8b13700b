/*
 * Makes FancyButton follow skin changes: the constructor records the resource ids of the XML
 * background, text and border colors, then each apply step resolves its id against the active skin
 * and pushes the color to the button. applySkin repeats all three after the background helper, so
 * a skin switch recolors the button without inflating it again.
 */
package cn.daltefen.solbevia.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.daltefen.solbevia.R;

import mehdi.sakout.fancybuttons.FancyButton;

import skin.support.content.res.SkinCompatResources;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatHelper;

/**
 * 自定义FancyButton，用于适配换肤功能
 *
 */

public class SkinFancyButton extends FancyButton implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    /**
     * Resource ids rather than resolved colors, so each skin switch can look the id up again; 0
     * means the attribute was not set.
     */
    private int mTextColor = 0;
    private int mBorderColor = 0;
    private int mDefaultColor = 0;

    public SkinFancyButton(Context context) {
        this(context, null);
    }

    public SkinFancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FancyButtonsAttrs, 0, 0);

        // 7, 5 and 30 are positions within the FancyButtonsAttrs styleable, so reordering that
        // attribute list changes which values are read here.
        mDefaultColor = a.getResourceId(7, 0);
        mBorderColor = a.getResourceId(5, 0);
        mTextColor = a.getResourceId(30, 0);

        a.recycle();

        applyBackgroundColorResource();
        applyTextColorResource();
        applyBorderColorResource();
    }

    private void applyBackgroundColorResource() {
        // If checkResourceId yields 0, the update is skipped and the button keeps the color
        // FancyButton already gave it.
        mDefaultColor = SkinCompatHelper.checkResourceId(mDefaultColor);
        if (mDefaultColor != 0) {
            setBackgroundColor(SkinCompatResources.getColor(getContext(), mDefaultColor));
        }
    }

    private void applyTextColorResource() {
        mTextColor = SkinCompatHelper.checkResourceId(mTextColor);
        if (mTextColor != 0) {
            setTextColor(SkinCompatResources.getColor(getContext(), mTextColor));
        }
    }

    private void applyBorderColorResource() {
        mBorderColor = SkinCompatHelper.checkResourceId(mBorderColor);
        if (mBorderColor != 0) {
            setBorderColor(SkinCompatResources.getColor(getContext(), mBorderColor));
        }
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }

        applyBackgroundColorResource();
        applyTextColorResource();
        applyBorderColorResource();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);

        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }
}

package cn.daltefen.solbevia.skin.framelayout;

import android.content.Context;
import android.util.AttributeSet;

import cn.daltefen.solbevia.custom.view.BottomBarTab;

import skinwidget.BackgroundTintHelper;
import skinwidget.Skinnable;

/**
 * Bottom bar tab whose background follows the skin through the tint helper.
 */
public class SkinBottomBarTab extends BottomBarTab implements Skinnable {
    private BackgroundTintHelper mBackgroundTintHelper;

    public SkinBottomBarTab(Context context) {
        this(context, null);
    }

    public SkinBottomBarTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinBottomBarTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new BackgroundTintHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * Sets the current selection state again so the tab redraws with the new skin's resources.
     * Which tab is selected does not change.
     */
    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applyTint();
        }
        //刷新
        setSelected(isSelected());
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setBackgroundResId(resId);
        }
    }
}

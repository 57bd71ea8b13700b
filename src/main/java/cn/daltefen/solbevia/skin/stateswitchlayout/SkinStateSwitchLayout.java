package cn.daltefen.solbevia.skin.stateswitchlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.bribetec.stateswitchlayout.StateSwitchLayout;

import skinwidget.BackgroundTintHelper;
import skinwidget.Skinnable;

/**
 * State switch layout whose only skinned part is its background.
 */
public class SkinStateSwitchLayout extends StateSwitchLayout implements Skinnable {

    private BackgroundTintHelper mBackgroundTintHelper;

    public SkinStateSwitchLayout(Context context) {
        this(context, null);
    }

    public SkinStateSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinStateSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new BackgroundTintHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applyTint();
        }
    }

    /**
     * Passes the new background id to the tint helper so the next applySkin reapplies it. The null
     * check covers calls made before the helper exists.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setBackgroundResId(resId);
        }
    }
}

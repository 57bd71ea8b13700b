/*
 * Extends StateSwitchLayout so that only its background follows the active skin. A
 * SkinCompatBackgroundHelper loads the background from attributes and re-applies it on each
 * applySkin call.
 */
package cn.daltefen.solbevia.skin.stateswitchlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.bribetec.stateswitchlayout.StateSwitchLayout;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinStateSwitchLayout extends StateSwitchLayout implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public SkinStateSwitchLayout(Context context) {
        this(context, null);
    }

    public SkinStateSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinStateSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * Only the background is refreshed; the layout's other state is left as is.
     */
    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }

    /**
     * The helper records each directly set background resource so that skin changes re-resolve it
     * instead of the original attribute value.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }
}

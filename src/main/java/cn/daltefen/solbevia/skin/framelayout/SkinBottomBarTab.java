/*
 * Extends BottomBarTab so its background follows the active skin. A SkinCompatBackgroundHelper
 * loads the background from attributes at construction and re-resolves it on each applySkin call.
 */
package cn.daltefen.solbevia.skin.framelayout;

import android.content.Context;
import android.util.AttributeSet;

import cn.daltefen.solbevia.custom.view.BottomBarTab;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinBottomBarTab extends BottomBarTab implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public SkinBottomBarTab(Context context) {
        this(context, null);
    }

    public SkinBottomBarTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinBottomBarTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * After the background is re-applied, setSelected is called with the tab's own current state.
     * This re-runs the tab's selection handling against the new skin resources without changing
     * the selection.
     */
    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        //刷新
        setSelected(isSelected());
    }

    /**
     * Keeps the helper's recorded background id in step with direct calls, so skin changes
     * re-apply the latest resource.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }
}

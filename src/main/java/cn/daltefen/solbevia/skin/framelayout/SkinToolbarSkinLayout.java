/*
 * A toolbar container whose background follows the skin. The helper loads the background from
 * attributes, and applySkin re-applies it. applySkin then sets a solid color chosen by whether
 * SkinManager reports skin mode.
 */
package cn.daltefen.solbevia.skin.framelayout;

import android.content.Context;
import android.util.AttributeSet;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.skin.SkinManager;
import cn.daltefen.solbevia.skin.banner.ToolbarSkinLayout;

import skin.support.content.res.SkinCompatResources;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinToolbarSkinLayout extends ToolbarSkinLayout implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public SkinToolbarSkinLayout(Context context) {
        this(context, null);
    }

    public SkinToolbarSkinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinToolbarSkinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * The background helper applies first, and setBackgroundColor runs after it. The chosen color
     * therefore replaces whatever background the helper restored.
     */
    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        // color_translucent is used in skin mode and C_BG_FFFFFFFF otherwise. Both are looked up
        // through SkinCompatResources, so the current skin can override either one.
        int colorRes = SkinManager.get().isSkinModel() ? R.color.color_translucent : R.color.C_BG_FFFFFFFF;
        setBackgroundColor(SkinCompatResources.getColor(getContext(), colorRes));
    }

    /**
     * Records the id with the helper. The next applySkin still ends by overwriting the background
     * with the color chosen above.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }
}

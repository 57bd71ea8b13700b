/*
 * A tab layout whose colors, indicator and tab backgrounds follow the active skin. The constructor
 * reads resource ids from two styleable sets into fields, then calls applySkin once. On each call,
 * applySkin maps every stored id through SkinCompatHelper.checkResourceId and writes the result
 * back. It resolves each non-zero id through SkinCompatResources into a setter or an inherited
 * field, then calls refreshUi. The view background is delegated to a SkinCompatBackgroundHelper,
 * which setBackgroundResource keeps told of direct background changes.
 */
package cn.daltefen.solbevia.skin.exttablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.daltefen.solbevia.skin.SkinManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.bribetec.exttablayout.R;
import com.bribetec.exttablayout.widget.TabLayout;

import skin.support.content.res.SkinCompatResources;
import skin.support.content.res.SkinCompatResources;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinExtTabLayout extends TabLayout implements SkinCompatSupportable {

    /**
     * Resource ids captured from attributes. Zero means "not set", and applySkin skips any field
     * that is zero, so the value the superclass already has stays in place.
     */
    private int mTabIndicatorColorResId = 0;
    private int mTabTextColorsResId = 0;
    private int mTabSelectedTextColorResId = 0;

    private int mTabTextNormalColorResId = 0;
    private int mTabTextSelectedColorResId = 0;

    private int mIndicatorStartColorResId = 0;
    private int mIndicatorEndColorResId = 0;
    private int mIndicatorBitmapResId = 0;

    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public SkinExtTabLayout(Context context) {
        this(context, null);
    }

    public SkinExtTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinExtTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper must exist before applySkin runs at the end of this constructor. The null
        // checks elsewhere cover calls that arrive during the superclass constructor, before this
        // field is assigned.
        mBackgroundTintHelper=new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        // Each hasValue guard keeps the zero default when the attribute is absent, so an unset
        // attribute is never resolved later.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BetterTabLayout, defStyleAttr,
                0);
        if (typedArray.hasValue(15)) {
            mTabTextNormalColorResId = typedArray.getResourceId(15, 0);
        }

        if (typedArray.hasValue(17)) {
            mTabTextSelectedColorResId = typedArray.getResourceId(17, 0);
        }

        if (typedArray.hasValue(7)) {
            mIndicatorStartColorResId = typedArray.getResourceId(7, 0);
        }

        if (typedArray.hasValue(4)) {
            mIndicatorEndColorResId = typedArray.getResourceId(4, 0);
        }

        if (typedArray.hasValue(2)) {
            mIndicatorBitmapResId = typedArray.getResourceId(2, 0);
        }
        // Recycled before the next obtainStyledAttributes call; the returned arrays are pooled by
        // the framework.
        typedArray.recycle();


        TypedArray a = context.obtainStyledAttributes(attrs, cn.daltefen.solbevia.R.styleable.TabLayout, defStyleAttr,
                0);
        mTabIndicatorColorResId = a.getResourceId(7, 0);
        // Falls back to the TextAppearance_Design_Tab style when the layout names no text
        // appearance. That style's color id seeds mTabTextColorsResId.
        int tabTextAppearance = a.getResourceId(22,
                cn.daltefen.solbevia.R.style.TextAppearance_Design_Tab);
        TypedArray ta = context.obtainStyledAttributes(tabTextAppearance,
                cn.daltefen.solbevia.R.styleable.TextAppearance);
        // The finally block recycles the text-appearance array even if reading it throws.
        try {
            mTabTextColorsResId = ta.getResourceId(3, 0);
        } finally {
            ta.recycle();
        }
        // Read after the text appearance on purpose, so a color given directly on the layout
        // replaces the one from the appearance style.
        if (a.hasValue(23)) {
            mTabTextColorsResId = a.getResourceId(23, 0);
        }
        if (a.hasValue(21)) {
            mTabSelectedTextColorResId = a.getResourceId(21, 0);
        }

        a.recycle();
        // Applied once at construction so the first layout already uses the current skin rather
        // than the raw attribute values.
        applySkin();
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }

        // After this step each id is re-mapped for the current skin and stored back. A zero result
        // leaves the existing color untouched.
        mTabIndicatorColorResId = SkinCompatHelper.checkResourceId(mTabIndicatorColorResId);
        if (mTabIndicatorColorResId != 0) {
            setSelectedTabIndicatorColor(SkinCompatResources.getColor(getContext(), mTabIndicatorColorResId));
        }

        mTabTextColorsResId =SkinCompatHelper.checkResourceId(mTabTextColorsResId);
        if (mTabTextColorsResId != 0) {
            setTabTextColors(SkinCompatResources.getColorStateList(getContext(),mTabTextColorsResId));
        }

        // Runs after the full color list is set above. It keeps that list's default color and
        // replaces only the selected color, and it is skipped if no text colors exist yet.
        mTabSelectedTextColorResId = SkinCompatHelper.checkResourceId(mTabSelectedTextColorResId);
        if (mTabSelectedTextColorResId != 0) {
            int tabSelectedColor = SkinCompatResources.getColor(getContext(), mTabSelectedTextColorResId);
            if (getTabTextColors() != null) {
                setTabTextColors(getTabTextColors().getDefaultColor(), tabSelectedColor);
            }
        }

        mTabTextNormalColorResId = SkinCompatHelper.checkResourceId(mTabTextNormalColorResId);
        if (mTabTextNormalColorResId != 0) {
            mTabTextNormalColor = SkinCompatResources.getColor(getContext(), mTabTextNormalColorResId);
        }

        mTabTextSelectedColorResId = SkinCompatHelper.checkResourceId(mTabTextSelectedColorResId);
        if (mTabTextSelectedColorResId != 0) {
            mTabTextSelectedColor = SkinCompatResources.getColor(getContext(), mTabTextSelectedColorResId);
        }

        mIndicatorStartColorResId =  SkinCompatHelper.checkResourceId(mIndicatorStartColorResId);
        if (mIndicatorStartColorResId != 0) {
            mIndicatorStartColor = SkinCompatResources.getColor(getContext(), mIndicatorStartColorResId);
        }

        mIndicatorEndColorResId = SkinCompatHelper.checkResourceId(mIndicatorEndColorResId);
        if (mIndicatorEndColorResId != 0) {
            mIndicatorEndColor = SkinCompatResources.getColor(getContext(), mIndicatorEndColorResId);
        }

        mIndicatorBitmapResId = SkinCompatHelper.checkResourceId(mIndicatorBitmapResId);
        if (mIndicatorBitmapResId != 0) {
            Drawable drawable = SkinCompatResources.getDrawableCompat(getContext(), mIndicatorBitmapResId);
            // A bitmap indicator is kept only when the drawable loaded, skin mode is on and the
            // skin manager reports a tab indicator. In every other case it is cleared to null.
            if (drawable != null && SkinManager.get().isSkinModel()&&SkinManager.get().haveTabIndicator()) {
                mIndicatorBitmap = ConvertUtils.drawable2Bitmap(drawable);
            } else {
                mIndicatorBitmap = null;
            }
            // Expand-and-shrink is enabled exactly when there is no indicator bitmap. This runs
            // only when an indicator bitmap id was configured.
            setTabIndicatorExpandAndShrink(mIndicatorBitmap == null ? true : false);
        }


        // The tab background ids are inherited fields not set in this class. They are re-mapped
        // the same way, and their drawables are reloaded before refreshUi redraws the tabs with
        // all the updated fields.
        mTabBackgroundNormalResId = SkinCompatHelper.checkResourceId(mTabBackgroundNormalResId);
        mTabBackgroundSelectedResId =SkinCompatHelper.checkResourceId(mTabBackgroundSelectedResId);

        if (mTabBackgroundNormalResId != 0) {
            mTabBackgroundNormalDrawable = SkinCompatResources.getDrawableCompat(getContext(),mTabBackgroundNormalResId);
        }

        if (mTabBackgroundSelectedResId != 0) {
            mTabBackgroundSelectedDrawable = SkinCompatResources.getDrawableCompat(getContext(),mTabBackgroundSelectedResId);
        }

        //刷新
        refreshUi();
    }

    /**
     * The helper is told of the new resource id so that a later applySkin re-resolves this
     * background instead of the one from the XML.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }
}

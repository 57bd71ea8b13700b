/*
 * A load-more footer built in code, not inflated from one layout: a vertical stack of an arrow
 * image, a progress bar and a caption, centred in the view. The constructor builds the views, then
 * sizes them from styled attributes, then settles vertical padding that onMeasure reapplies. The
 * refresh layout drives it through state changes, which swap between arrow and progress and set
 * the caption text, and through onFinish, which hides all three. Drag offsets from onMoving are
 * passed on to any registered height listeners.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import skin.support.content.res.SkinCompatResources;

import cn.daltefen.solbevia.R;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import java.util.ArrayList;

public class PaperClassicsFooter extends InternalAbstract implements RefreshFooter {

    protected ImageView mArrowView;
    protected ProgressBar mProgressView;
    protected ProgressDrawable mProgressDrawable;
    protected TextView mTitleText;
    /**
     * Created on the first add; null means no listener was ever registered.
     */
    private ArrayList<FooterHeightChangeListener> mFooterHeightChangeListeners;
    protected RefreshKernel mRefreshKernel;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    protected int mFinishDuration = 0;
    protected int mBackgroundColor = 0;
    protected boolean mLoadMoreFinished = false;

    /**
     * Vertical padding that onMeasure reapplies whenever the height is not fixed; initView
     * overwrites both values.
     */
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;

    private int mTextColorRes;
    private int mDrawableArrowRes;
    private int mDrawableProgressRes;

    public PaperClassicsFooter(Context context) {
        this(context, null);
    }

    public PaperClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Drawable getIndeterminateDrawable(Context context) {
        Drawable drawable = SkinCompatResources.getDrawableCompat(context,mDrawableProgressRes);
        int padding = SizeUtils.dp2px(20.0F);
        drawable.setBounds(0, 0, padding, padding);
        return drawable;
    }


    public PaperClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        LinearLayout contentView = new LinearLayout(context);
        contentView.setId(android.R.id.widget_frame);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Starts at 20dp square; later reads from the styled attributes may replace the width,
        // height and margin.
        RelativeLayout.LayoutParams lpArrow = new RelativeLayout.LayoutParams(SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        lpArrow.addRule(CENTER_HORIZONTAL);
        mArrowView = (ImageView)android.widget.RelativeLayout.inflate(context, R.layout.view_simple_imageview,null);
        mArrowView.setImageResource(R.drawable.loading_1s_75px);

        contentView.addView(mArrowView, lpArrow);

        // Copies the arrow's width and height, so the progress bar also starts at 20dp square.
        RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams) lpArrow);
        lpProgress.addRule(CENTER_HORIZONTAL);
        mProgressView = (ProgressBar) android.widget.RelativeLayout.inflate(context, R.layout.view_loading_progressbar, null);
        contentView.addView(mProgressView, lpProgress);

        mTitleText = (TextView)android.widget.RelativeLayout.inflate(context, R.layout.view_simple_text, null);
        mTitleText.setTextColor(0xff999999);

        LinearLayout.LayoutParams lpTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.addView(mTitleText, lpTitleParams);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(contentView, lp);
        // At run time the progress bar starts hidden until loading; in the layout editor preview
        // the arrow is hidden instead.
        if (!isInEditMode()) {
            mProgressView.setVisibility(GONE);
        } else {
            mArrowView.setVisibility(GONE);
        }


       /*
        * begin 初始化属性
        * */

        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);

        // Both margins get the same value: 0 unless the attribute at index 4 is set.
        lpProgress.rightMargin = lpArrow.rightMargin = ta.getDimensionPixelSize(4, 0);

        // Index 3 sets the arrow's size, index 6 sets the progress bar's size, and index 7, read
        // last, overrides both when present.
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);

        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);

        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);

        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        mFinishDuration = ta.getInt(8, mFinishDuration);
        // The stored integer is used directly as an index into SpinnerStyle.values, so a value
        // outside that array's range would throw; when absent, the current Translate style is
        // kept.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];

        // A set attribute gives a pixel size; otherwise the single-argument setTextSize applies 12
        // in scaled pixels.
        if (ta.hasValue(17)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(17, SmartUtil.dp2px(16)));
        } else {
            mTitleText.setTextSize(12);
        }

        ta.recycle();
        // Converted because the parent is a LinearLayout; the margin-copying constructor carries
        // over the size and the right margin read above.
        mArrowView.setLayoutParams(new LinearLayout.LayoutParams(lpArrow));
        mProgressView.setLayoutParams(new LinearLayout.LayoutParams(lpProgress));
        /*
         * end 初始化属性
         * */

        if (getPaddingTop() == 0) {
            if (getPaddingBottom() == 0) {
                mPaddingTop = SmartUtil.dp2px(6);
                mPaddingBottom = SmartUtil.dp2px(6);
                setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
            } else {
                mPaddingTop = SmartUtil.dp2px(6);
                mPaddingBottom = getPaddingBottom();
                setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
            }
        } else {
            if (getPaddingBottom() == 0) {
                mPaddingTop = getPaddingTop();
                mPaddingBottom = SmartUtil.dp2px(6);
                setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
            } else {
                mPaddingTop = getPaddingTop();
                mPaddingBottom = getPaddingBottom();
            }
        }

    }



    public interface FooterHeightChangeListener {
        void onFooterHeightChange(int height);
    }

    /**
     * A listener added twice is kept twice and is called twice on each move.
     */
    public void addFooterHeightChangeListener(FooterHeightChangeListener listener) {
        if(mFooterHeightChangeListeners == null){
            mFooterHeightChangeListeners = new ArrayList<>();
        }
        mFooterHeightChangeListeners.add(listener);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (!mLoadMoreFinished) {
            if (mProgressDrawable != null) {
                mProgressDrawable.stop();
            }
            mProgressView.setVisibility(GONE);
            mArrowView.setVisibility(GONE);
            mTitleText.setVisibility(GONE);
            return mFinishDuration;
        }
        return 0;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        mRefreshKernel.requestDrawBackgroundFor(this, mBackgroundColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if(mFooterHeightChangeListeners != null){
            for(FooterHeightChangeListener listener:mFooterHeightChangeListeners){
                listener.onFooterHeightChange(offset);
            }
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        if (!mLoadMoreFinished) {
            mProgressView.setVisibility(VISIBLE);
            if (mProgressDrawable != null) {
                mProgressDrawable.start();
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (!mLoadMoreFinished) {
            switch (newState) {
                case None:
                    // Only the arrow is shown again; the progress bar and caption keep whatever
                    // visibility they already had.
                    mArrowView.setVisibility(VISIBLE);
                    break;
                case PullUpToLoad:
                    mArrowView.setVisibility(VISIBLE);
                    mProgressView.setVisibility(GONE);
                    mTitleText.setVisibility(VISIBLE);
                    mTitleText.setText(getResources().getString(R.string.foot_pull_to_load));
                    break;
                case Loading:
                    mArrowView.setVisibility(GONE);
                    mTitleText.setText(getResources().getString(R.string.foot_loading));
                    mProgressView.setVisibility(VISIBLE);
                    break;
                case Refreshing:
                    // A refresh at the top hides the arrow and progress bar, but the caption keeps
                    // its last text and visibility.
                    mProgressView.setVisibility(GONE);
                    mArrowView.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns this footer so calls can be chained; it does not relayout or redraw.
     */
    public PaperClassicsFooter setSpinnerStyle(SpinnerStyle mode) {
        this.mSpinnerStyle = mode;
        return this;
    }
}

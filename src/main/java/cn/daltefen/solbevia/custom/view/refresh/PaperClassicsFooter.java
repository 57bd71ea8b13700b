/*
 * A load-more footer built in code: a vertical row centered in this RelativeLayout holds an image,
 * a progress bar and a caption, sized and colored from footer style attributes. The state callback
 * switches their visibility and text, and the other a overloads start or stop the progress
 * drawable when one exists. While mNoMoreData is true, these callbacks leave the views unchanged.
 * The background color is stored in mBackgroundColor and passed to the kernel both when the kernel
 * arrives and in setFooterBackgroundColor, so the order of those calls does not matter. a_ and b
 * forward offsets to each OffsetListener in mOffsetListeners when that list exists.
 */
package cn.daltefen.solbevia.custom.view.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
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

import cn.daltefen.solbevia.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.pathview.b_2;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

public class PaperClassicsFooter extends RelativeLayout implements RefreshFooter {

    public static String LOAD_FAILED_TEXT = "加载失败";
    protected ImageView mArrowView;
    protected ProgressBar mProgressView;
    protected b_2 mPathView;
    /**
     * Optional; every use checks it for null first.
     */
    protected com.scwang.smartrefresh.layout.internal.a_2 mProgressDrawable;

    protected RefreshKernel mRefreshKernel;

    protected TextView mTitleText;
    private ArrayList<OffsetListener> mOffsetListeners;

    /**
     * Replaced in initView by the styled attribute at index 1 when that attribute is set.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Returned by the finish callback while mNoMoreData is false; stays 0 unless the attribute at
     * index 8 sets it.
     */
    protected int mFinishDuration = 0;
    protected int mBackgroundColor = 0;
    protected boolean mNoMoreData = false;
    /**
     * Vertical padding restored by onMeasure; initView always replaces these starting values with
     * resolved ones.
     */
    protected int mDefaultPaddingTop = 20;
    protected int mDefaultPaddingBottom = 20;

    public PaperClassicsFooter(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public PaperClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public PaperClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("deprecation")
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        DensityUtil scale = new DensityUtil();

        LinearLayout mLinearLayout = new LinearLayout(context);
        mLinearLayout.setId(android.R.id.widget_frame);
        mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);

        LayoutParams lpArrow = new LayoutParams(scale.c(20), scale.c(20));
        lpArrow.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mArrowView = new ImageView(context);
        mArrowView.setImageResource(R.drawable.loading_1s_75px);
        mLinearLayout.addView(mArrowView, lpArrow);

        // Starts as a copy of the image's size, so both views match unless attributes differ.
        LayoutParams lpProgress = new LayoutParams((ViewGroup.LayoutParams) lpArrow);
        lpProgress.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Inflated with no parent, so the layout's own root params are dropped and lpProgress
        // decides the size.
        mProgressView = (ProgressBar) inflate(context, R.layout.view_loading_progressbar, null);
        mLinearLayout.addView(mProgressView, lpProgress);

        mTitleText = (TextView) inflate(context, R.layout.view_simple_text, null);
        mTitleText.setTextColor(0xff999999);

        LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mLinearLayout.addView(mTitleText, lpTitle);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(mLinearLayout, layoutParams);

        // At runtime the progress bar starts hidden and the image shows; in the layout editor the
        // image is hidden instead.
        if (!isInEditMode()) {
            mProgressView.setVisibility(GONE);
        } else {
            mArrowView.setVisibility(GONE);
        }

        // Each read passes the current value as its default, so attributes missing from XML keep
        // the sizes and colors set above.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);
        //<================= Drawable ================================================>
        lpProgress.rightMargin = ta.getDimensionPixelSize(4, scale.c(20));
        lpArrow.rightMargin = lpProgress.rightMargin;

        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);

        // Read after indices 3 and 6, so when present this value sets the size of both views.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);
        // Copied into LinearLayout params because both views sit in the LinearLayout; width,
        // height and right margin carry over.
        mArrowView.setLayoutParams(new LinearLayout.LayoutParams(lpArrow));
        mProgressView.setLayoutParams(new LinearLayout.LayoutParams(lpProgress));

        mFinishDuration = ta.getInt(8, mFinishDuration);
        // The attribute must hold a valid SpinnerStyle ordinal; when it is unset, the current
        // style's ordinal is used.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];


        if (ta.hasValue(10)) {
            // An explicit size is applied in pixels; otherwise setTextSize(12) applies 12 in
            // scaled pixels.
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(10, DensityUtil.a(16)));
        } else {
            mTitleText.setTextSize(12);
        }

        if (ta.hasValue(9)) {
            setFooterBackgroundColor(ta.getColor(9, 0));
        }

        if (ta.hasValue(0)) {
            setAccentColor(ta.getColor(0, 0));
        }

        ta.recycle();
        // Each vertical side left at zero gets scale.c(6), and a nonzero side is kept; both
        // results are stored for onMeasure. Example: top 0 and bottom 10 give top scale.c(6) and
        // bottom 10.
        if (getPaddingTop() == 0) {
            if (getPaddingBottom() == 0) {

                setPadding(getPaddingLeft(), mDefaultPaddingTop = scale.c(6), getPaddingRight(), mDefaultPaddingBottom = scale.c(6));
            } else {
                setPadding(getPaddingLeft(), mDefaultPaddingTop = scale.c(6), getPaddingRight(), mDefaultPaddingBottom = getPaddingBottom());
            }
        } else {
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), mDefaultPaddingTop = getPaddingTop(), getPaddingRight(), mDefaultPaddingBottom = scale.c(6));
            } else {
                mDefaultPaddingTop = getPaddingTop();
                mDefaultPaddingBottom = getPaddingBottom();
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height gets no vertical padding; any other mode gets the stored defaults back,
        // so switching between modes never loses them.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), mDefaultPaddingTop, getPaddingRight(), mDefaultPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void a(RefreshKernel kernel, int height, int extendHeight) {
        // Kept so that setFooterBackgroundColor can pass later colors to the kernel.
        mRefreshKernel = kernel;
        mRefreshKernel.c(mBackgroundColor);
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void a(float percent, int offset, int height) {
    }

    @Override
    public void a(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // While there is no more data, state changes leave every view untouched.
        if (mNoMoreData) return;
        switch (newState) {
            case None:
                // None only shows the image; the caption and progress bar keep whatever state they
                // had.
                mArrowView.setVisibility(VISIBLE);
                break;
            case PullToUpLoad:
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
                // The caption is left as it was.
                mProgressView.setVisibility(GONE);
                mArrowView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void a(RefreshLayout refreshLayout, int footerHeight, int maxDragHeight) {
        // Shows the progress bar and starts the drawable, unless there is no more data.
        if (!mNoMoreData) {
            mProgressView.setVisibility(VISIBLE);
            if (mProgressDrawable != null) {
                mProgressDrawable.start();
            }
        }
    }

    @Override
    public int a(RefreshLayout refreshLayout, boolean success) {
        // Hides all three views and returns mFinishDuration; with no more data it returns 0 and
        // changes nothing.
        if (!mNoMoreData) {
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
    @Deprecated
    public void setPrimaryColors(int... colors) {
        // Acts only in FixedBehind style with at least one color, and never replaces a bitmap
        // background.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind && colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable)) {
                setFooterBackgroundColor(colors[0]);
            }
            if (colors.length > 1) {
                setAccentColor(colors[1]);
            } else {
                // With one color, a white background gets a grey accent and any other background
                // gets a white accent.
                setAccentColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
            }
        }
    }

    public PaperClassicsFooter setSpinnerStyle(SpinnerStyle mode) {
        this.mSpinnerStyle = mode;
        return this;
    }

    public PaperClassicsFooter setAccentColor(int accentColor) {
        // The accent colors the caption and, when present, the progress drawable and path view.
        mTitleText.setTextColor(accentColor);
        if (mProgressDrawable != null) {
            mProgressDrawable.a(accentColor);
        }
        if (mPathView != null) {
            mPathView.a(new int[]{accentColor});
        }
        return this;
    }

    /**
     * 设置背景颜色
     */
    public PaperClassicsFooter setFooterBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        setBackgroundColor(backgroundColor);
        if (mRefreshKernel != null) {
            mRefreshKernel.c(mBackgroundColor);
        }
        return this;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public ProgressBar getProgressView() {
        return mProgressView;
    }

    public ImageView getArrowView() {
        return mArrowView;
    }


    public static String PULL_TO_LOAD_TEXT = "上拉加载更多";
    public static String RELEASE_TO_LOAD_TEXT = "释放立即加载";
    public static String LOADING_TEXT = "正在加载...";
    public static String LOAD_FINISH_TEXT = "加载完成";

    /**
     * 字符定义
     */

    public static String REFRESHING_TEXT = "正在刷新...";

    public static String NO_MORE_DATA_TEXT = "全部加载完成";

    @Override
    public void a_(float percent, int thisOffset, int footerHeight, int maxDragHeight) {
        if (mOffsetListeners != null) {
            // Passes thisOffset unchanged to every listener, in list order.
            for (OffsetListener listener : mOffsetListeners) {
                listener.onOffsetChanged(thisOffset);
            }
        }
    }

    @Override
    public boolean a() {
        return false;
    }

    public interface OffsetListener {
        void onOffsetChanged(int offset);
    }

    @Override
    public void b(float percent, int offset, int footerHeight, int extendHeight) {
        if (mOffsetListeners != null) {
            // Same forwarding as a_, using this callback's offset.
            for (OffsetListener listener : mOffsetListeners) {
                listener.onOffsetChanged(offset);
            }
        }
    }

}

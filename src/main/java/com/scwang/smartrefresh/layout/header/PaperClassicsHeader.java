/*
 * Builds a pull-to-refresh header whose centered vertical column holds a spinning image, a
 * progress bar and a text line telling how long ago the last successful refresh happened. The
 * constructors run initView, which builds the views, applies styled attributes and padding, and
 * seeds the time label either with the current time or with a value read from shared preferences
 * under a key tied to the hosting context's class. The refresh layout then drives the header
 * through onInitialized, onMoving, onStateChanged, onStartAnimator and onFinish, which swap the
 * visible views, forward drag offsets to registered height listeners and update the time label.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import skin.support.content.res.SkinCompatResources;

import cn.daltefen.solbevia.R;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 经典刷新头
 */
@SuppressWarnings({"SameParameterValue", "RedundantCast", "ResultOfMethodCallIgnored", "deprecation"})
public class PaperClassicsHeader extends InternalAbstract implements RefreshHeader {
    // Time units are used by setLastUpdateTime to turn a millisecond gap into whole seconds and
    // then into minutes or hours; SECONDS_IN_HOUR works out to 60 * 60 = 3600.
    public static long MILLI_SECONDS = 1000;
    public static long SECONDS_IN_MINUTE = 60;
    public static long MINUTES_IN_HOUR = 60;
    public static long SECONDS_IN_HOUR = SECONDS_IN_MINUTE * MINUTES_IN_HOUR;
    /**
     * 完成刷新延迟
     */
    protected int mFinishDuration = 0;
    // initView appends the context's class name to this key, so each activity class stores its own
    // last-update time.
    protected String KEY_LAST_UPDATE_TIME = "LAST_UPDATE_TIME";

    // mArrowView and mProgressView take turns being visible: the image while pulling, the progress
    // bar while refreshing.
    protected TextView mLastUpdateText;
    protected ImageView mArrowView;
    protected ProgressBar mProgressView;
    protected SharedPreferences mShared;
    protected Date mLastTime;
    // Only calls with real set to true move this time, so the label measures the gap since the
    // last refresh that actually happened, not since the last pull.
    protected Date mRealLastTime;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected ProgressDrawable mProgressDrawable;
    // Remembered paddings that onMeasure restores whenever the height is not fixed, because it
    // zeroes padding for exact heights.
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    protected boolean mEnableLastTime = true;
    protected int mBackgroundColor;
    protected RefreshKernel mRefreshKernel;
    // True until the first setLastUpdateTime call, which initView always makes, so only that first
    // label differs from the elapsed-time text.
    protected boolean mFirstFlag = true;
    private OnFinishListener mOnFinishListener;// 刷新结束监听
    private int mDrawableProgressRes; // 刷新动画
    private int mDrawableArrowRes; // 箭头
    private int mTextColorRes; // 字体颜色
    private ArrayList<HeaderHeightChangeListener> mHeaderHeightChangeListeners;

    public PaperClassicsHeader(Context context) {
        this(context, null);
    }

    public PaperClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaperClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private Drawable getIndeterminateDrawable(Context context) {
        Drawable drawable = SkinCompatResources.getDrawableCompat(context, mDrawableProgressRes);
        final int radius = SizeUtils.dp2px(20);
        drawable.setBounds(0, 0, radius, radius);
        return drawable;
    }

    // The column is added centered in this view; each child inflated with a null parent gets its
    // layout params only when it is added here or reset below.
    private void initView(Context context, AttributeSet attrs) {
        LinearLayout frameLayout = new LinearLayout(context);
        frameLayout.setId(android.R.id.widget_frame);
        frameLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        frameLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lpHeaderFrame = new LayoutParams(SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        lpHeaderFrame.addRule(CENTER_HORIZONTAL);
        mArrowView = (ImageView) RelativeLayout.inflate(context, R.layout.view_simple_imageview, null);
        mArrowView.setImageResource(R.drawable.loading_1s_75px);
        frameLayout.addView(mArrowView, lpHeaderFrame);
        // The progress frame copies the arrow frame's 20dp size so both start equal before
        // attributes resize them.
        LayoutParams lpProgressFrame = new LayoutParams((ViewGroup.LayoutParams) lpHeaderFrame);
        lpProgressFrame.addRule(CENTER_HORIZONTAL);
        mProgressView = (ProgressBar) RelativeLayout.inflate(context, R.layout.view_loading_progressbar, null);
        frameLayout.addView(mProgressView, lpProgressFrame);
        mLastUpdateText = (TextView) RelativeLayout.inflate(context, R.layout.view_simple_text, null);
        mLastUpdateText.setTextColor(0xff999999);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.addView(mLastUpdateText, lp);
        LayoutParams lpFrameLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpFrameLayout.addRule(CENTER_IN_PARENT);
        addView(frameLayout, lpFrameLayout);
        // Outside edit mode the image starts visible and the bar hidden; in the layout editor the
        // reverse, so the preview shows the bar.
        if (isInEditMode()) {
            mArrowView.setVisibility(GONE);
        } else {
            mProgressView.setVisibility(GONE);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader);
        // Attributes are read from the styleable by position; later reads win, so a value at
        // position 7 overrides the sizes read at positions 3 and 6 for both frames.
        lp.topMargin = ta.getDimensionPixelSize(20, SmartUtil.dp2px(0));
        lpHeaderFrame.rightMargin = lpProgressFrame.rightMargin = ta.getDimensionPixelSize(4, 0);
        lpHeaderFrame.width = ta.getLayoutDimension(3, lpHeaderFrame.width);
        lpHeaderFrame.height = ta.getLayoutDimension(3, lpHeaderFrame.height);
        lpProgressFrame.width = ta.getLayoutDimension(6, lpProgressFrame.width);
        lpProgressFrame.height = ta.getLayoutDimension(6, lpProgressFrame.height);
        lpHeaderFrame.width = ta.getLayoutDimension(7, lpHeaderFrame.width);
        lpHeaderFrame.height = ta.getLayoutDimension(7, lpHeaderFrame.height);
        lpProgressFrame.width = ta.getLayoutDimension(7, lpProgressFrame.width);
        lpProgressFrame.height = ta.getLayoutDimension(7, lpProgressFrame.height);
        mFinishDuration = ta.getInt(9, mFinishDuration);
        mEnableLastTime = ta.getBoolean(8, mEnableLastTime);
        // The stored integer indexes SpinnerStyle.values directly, and the current style's ordinal
        // serves as the default when the attribute is absent.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];
        mLastUpdateText.setVisibility(mEnableLastTime ? VISIBLE : GONE);
        if (ta.hasValue(18)) {
            // An explicit size is applied in pixels; otherwise setTextSize(12) uses the default
            // scaled-pixel unit.
            mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(18, SmartUtil.dp2px(12)));
        } else {
            mLastUpdateText.setTextSize(12);
        }
        // A color of 0 counts as unset: both colors, the primary alone, or the accent with a 0
        // primary are passed on, and nothing is set when both are 0.
        final int primaryColor = ta.getColor(10, 0);
        final int accentColor = ta.getColor(0, 0);
        if (primaryColor != 0) {
            if (accentColor != 0) {
                setPrimaryColors(primaryColor, accentColor);
            } else {
                setPrimaryColors(primaryColor);
            }
        } else if (accentColor != 0) {
            setPrimaryColors(0, accentColor);
        }
        ta.recycle();
        // The frame sizes are reapplied after reading attributes because the views were added with
        // the earlier params objects.
        mArrowView.setLayoutParams(new LinearLayout.LayoutParams(lpHeaderFrame));
        mProgressView.setLayoutParams(new LinearLayout.LayoutParams(lpProgressFrame));
        // Each side whose padding is 0 gets 6dp; either way the final values are saved into
        // mPaddingTop and mPaddingBottom for onMeasure.
        if (getPaddingTop() == 0) {
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), mPaddingTop = SmartUtil.dp2px(6), getPaddingRight(), mPaddingBottom = SmartUtil.dp2px(6));
            } else {
                setPadding(getPaddingLeft(), mPaddingTop = SmartUtil.dp2px(6),
                        getPaddingRight(), mPaddingBottom = getPaddingBottom());
            }
        } else {
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), mPaddingTop = getPaddingTop(), getPaddingRight(), mPaddingBottom = SmartUtil.dp2px(6));
            } else {
                mPaddingTop = getPaddingTop();
                mPaddingBottom = getPaddingBottom();
            }
        }
        // When the context is a FragmentActivity that already has fragments, the label is seeded
        // with the current time and the method returns before mShared is assigned, so later times
        // are not written to preferences. Any exception here is printed and falls through to the
        // preferences path.
        try {
            if (context instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) context;
                FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                if (fm != null) {
                    List<Fragment> fragments = fm.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        setLastUpdateTime(new Date(), true);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        KEY_LAST_UPDATE_TIME = KEY_LAST_UPDATE_TIME + context.getClass().getName();
        mShared = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
        // With no stored value the current time is used, so a first launch shows the same label as
        // a fresh refresh.
        setLastUpdateTime(new Date(mShared.getLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis())), true);
    }

    // The list is created on the first registration; the same listener can be added more than
    // once.
    public void addHeaderHeightChangeListener(HeaderHeightChangeListener l) {
        if (null == mHeaderHeightChangeListeners) {
            mHeaderHeightChangeListeners = new ArrayList<>();
        }
        mHeaderHeightChangeListeners.add(l);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public int onFinish(@NonNull final RefreshLayout layout, boolean success) {
        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish(success);
        }
        if (mProgressDrawable != null) {
            mProgressDrawable.stop();
        }
        if( success ) {
            setLastUpdateTime(new Date(), true);
        }
        return mFinishDuration;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        // The kernel is kept and asked to paint the layout's background behind this header with
        // mBackgroundColor.
        mRefreshKernel = kernel;
        mRefreshKernel.requestDrawBackgroundFor(this, mBackgroundColor);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height the vertical padding is dropped so the content fits that height;
        // otherwise the saved paddings are put back before measuring.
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
        // Each registered listener receives the current pixel offset after the base class has
        // handled the move.
        if (mHeaderHeightChangeListeners != null) {
            for (HeaderHeightChangeListener l : mHeaderHeightChangeListeners) {
                l.onHeaderHeightChange(offset);
            }
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        if (mProgressDrawable != null) {
            mProgressDrawable.start();
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None restores the label's configured visibility, pulling shows the image, refreshing
        // shows the bar, and Loading hides all three views.
        switch (newState) {
            case None:
                mLastUpdateText.setVisibility(mEnableLastTime ? VISIBLE : GONE);
                break;
            case PullDownToRefresh:
                mArrowView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                // Passing false refreshes the text against the last real update without moving
                // mRealLastTime, so repeated pulls keep counting from the last successful refresh.
                setLastUpdateTime(new Date(), false);
                break;
            case Refreshing:
                mProgressView.setVisibility(VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            case Loading:
                mArrowView.setVisibility(GONE);
                mProgressView.setVisibility(GONE);
                mLastUpdateText.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public void removeHeaderHeightChangeListener(HeaderHeightChangeListener l) {
        if (mHeaderHeightChangeListeners != null) {
            // An iterator is used so entries can be removed while looping; every entry identical
            // to l is removed, along with any null entries.
            Iterator<HeaderHeightChangeListener> iterator = mHeaderHeightChangeListeners.iterator();
            while (iterator.hasNext()) {
                HeaderHeightChangeListener i = iterator.next();
                if (i == l || i == null) {
                    iterator.remove();
                }
            }
        }
    }

    // Computes the label text from the gap between now and the previous real update, then writes
    // mLastTime to preferences when mShared exists and the view is not in the editor. Non-real
    // times are saved too, since mLastTime is always replaced.
    public PaperClassicsHeader setLastUpdateTime(Date time, boolean real) {
        this.mLastTime = time;
        String text = "";
        Date now = new Date(System.currentTimeMillis());
        long realLastSeconds;
        if (mFirstFlag) {
            text = getResources().getString(R.string.refreshing);
            mRealLastTime = time;
            mFirstFlag = false;
        } else {
            realLastSeconds = (mRealLastTime.getTime()) / MILLI_SECONDS;
            // The gap is measured before mRealLastTime is replaced below, so it reflects the
            // previous real update.
            final long diff = (now.getTime() / MILLI_SECONDS) - realLastSeconds;
            if (real) {
                mRealLastTime = time;
            }
            // Example: a gap of 150 seconds is under 3600, so the text is 150 / 60 = 2 followed by
            // the minutes-ago string; a gap of 7300 gives 7300 / 3600 = 2 hours; under 60 shows
            // the just-now string.
            if (diff < SECONDS_IN_MINUTE) {
                text = getResources().getString(R.string.just_now);
            } else if (diff < SECONDS_IN_HOUR) {
                text = (diff / MINUTES_IN_HOUR) + getResources().getString(R.string.minutes_ago);
            } else {
                text = (diff / SECONDS_IN_HOUR) + getResources().getString(R.string.hours_ago);
            }
        }
        mLastUpdateText.setText(text);
        if (mShared != null && !isInEditMode()) {
            mShared.edit().putLong(KEY_LAST_UPDATE_TIME, mLastTime.getTime()).apply();
        }
        return this;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    /**
     * 设置刷新头的变换样式
     */
    public PaperClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        // Only changes the stored value returned by getSpinnerStyle; nothing here re-lays out the
        // header.
        this.mSpinnerStyle = style;
        return this;
    }

    /**
     * 头部高度变化监听器
     */
    public interface HeaderHeightChangeListener {
        /**
         * Receives the same offset passed to onMoving, once per movement callback.
         */
        void onHeaderHeightChange(int offset);
    }

    /**
     * 刷新结束监听
     */
    public interface OnFinishListener {
        /**
         * 当刷新结束
         *
         * @param isSuccess 是否刷新成功
         */
        void onFinish(boolean isSuccess);
    }
}

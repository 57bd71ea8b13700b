// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: a layout
// around one content view with a header above it and a footer below it. Pulling the content down past the
// header's height and letting go refreshes; pulling it up past the footer's height loads more, and so does
// scrolling a list to its end when auto load-more is on. finishRefresh/finishLoadMore close them again.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import java.util.ArrayDeque;

/**
 * Takes pulls only by intercepting its own touch events, unlike the library's layout, which also
 * implements NestedScrollingParent so that nested scrolling children can hand it their overscroll.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_DURATION = 300;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;
    private static DefaultRefreshInitializer sRefreshInitializer;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    /**
     * Read nowhere in this stub, here or through its setter, unlike the library, where it makes
     * the content bounce past its edge when a fling reaches that edge.
     */
    protected boolean mEnableOverScrollBounce = true;
    private boolean mManualLoadMore;

    private int mHeaderHeight = SmartUtil.dp2px(100);
    private int mFooterHeight = SmartUtil.dp2px(60);
    private Interpolator mReboundInterpolator = new DecelerateInterpolator();

    private RefreshInternal mRefreshHeader;
    private RefreshInternal mRefreshFooter;
    private View mRefreshContent;
    private View mScrollTarget;
    private RefreshInternal mInitializedHeader;
    private RefreshInternal mInitializedFooter;
    private int mHeaderBackgroundColor;
    private int mFooterBackgroundColor;
    private final Paint mPaint = new Paint();
    private int[] mPrimaryColors;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mTouchX;
    private float mTouchY;
    private int mDragStartSpinner;
    private boolean mIsBeingDragged;
    private final RefreshKernel mKernel = new RefreshKernelImpl();

    private final RecyclerView.OnScrollListener mAutoLoadMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) autoLoadMoreIfAtEnd();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
        mEnableRefresh = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableRefresh, mEnableRefresh);
        mManualLoadMore = ta.hasValue(R.styleable.SmartRefreshLayout_srlEnableLoadMore);
        mEnableLoadMore = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableLoadMore, mEnableLoadMore);
        mEnableAutoLoadMore = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableAutoLoadMore, mEnableAutoLoadMore);
        mEnableOverScrollBounce = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableOverScrollBounce, mEnableOverScrollBounce);
        mHeaderHeight = ta.getDimensionPixelSize(R.styleable.SmartRefreshLayout_srlHeaderHeight, mHeaderHeight);
        mFooterHeight = ta.getDimensionPixelSize(R.styleable.SmartRefreshLayout_srlFooterHeight, mFooterHeight);
        if (ta.hasValue(R.styleable.SmartRefreshLayout_srlPrimaryColor)) {
            mPrimaryColors = new int[]{ta.getColor(R.styleable.SmartRefreshLayout_srlPrimaryColor, 0),
                    ta.getColor(R.styleable.SmartRefreshLayout_srlAccentColor, 0)};
        }
        ta.recycle();
        if (sRefreshInitializer != null) {
            sRefreshInitializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sRefreshInitializer = initializer;
    }

    // ---------------------------------------------------------------- views

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
                mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (mRefreshFooter == null && sFooterCreator != null) {
            boolean enableLoadMore = mEnableLoadMore;
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
            mEnableLoadMore = enableLoadMore;
        }
        findContent();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        mScrollTarget = null;
    }

    private View findContent() {
        if (mRefreshContent == null || mRefreshContent.getParent() != this) {
            mRefreshContent = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!isInternal(child)) {
                    mRefreshContent = child;
                    break;
                }
            }
        }
        return mRefreshContent;
    }

    private boolean isInternal(View child) {
        return (mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView());
    }

    /** The view inside the content that scrolls: the list, the scroll view or the web page. */
    private View scrollTarget() {
        View content = findContent();
        if (content == null) return null;
        if (mScrollTarget != null && isDescendant(mScrollTarget, content)) return mScrollTarget;
        mScrollTarget = content;
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                    || v instanceof NestedScrollView || v instanceof WebView) {
                mScrollTarget = v;
                break;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) queue.add(group.getChildAt(i));
            }
        }
        if (mScrollTarget instanceof RecyclerView) {
            ((RecyclerView) mScrollTarget).removeOnScrollListener(mAutoLoadMoreListener);
            ((RecyclerView) mScrollTarget).addOnScrollListener(mAutoLoadMoreListener);
        }
        return mScrollTarget;
    }

    private static boolean isDescendant(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) return true;
        }
        return false;
    }

    private boolean canScrollUp() {
        View target = scrollTarget();
        return target != null && target.canScrollVertically(-1);
    }

    private boolean canScrollDown() {
        View target = scrollTarget();
        return target != null && target.canScrollVertically(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = findContent();
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = Math.min(height == 0 ? Integer.MAX_VALUE : height, content.getMeasuredHeight()
                        + getPaddingTop() + getPaddingBottom());
            }
        }
        if (mRefreshHeader != null) {
            mHeaderHeight = measureInternal(mRefreshHeader.getView(), widthMeasureSpec, mHeaderHeight);
            if (mInitializedHeader != mRefreshHeader) {
                mInitializedHeader = mRefreshHeader;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, maxDrag(mHeaderHeight));
            }
        }
        if (mRefreshFooter != null) {
            mFooterHeight = measureInternal(mRefreshFooter.getView(), widthMeasureSpec, mFooterHeight);
            if (mInitializedFooter != mRefreshFooter) {
                mInitializedFooter = mRefreshFooter;
                mRefreshFooter.onInitialized(mKernel, mFooterHeight, maxDrag(mFooterHeight));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int measureInternal(View view, int widthMeasureSpec, int defaultHeight) {
        LayoutParams lp = view.getLayoutParams();
        int height = lp != null && lp.height > 0 ? lp.height : defaultHeight;
        int childWidth = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                lp != null ? lp.width : LayoutParams.MATCH_PARENT);
        view.measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return height;
    }

    private static int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = getMeasuredHeight();
        View content = findContent();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            int ht = mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind ? top : top - mHeaderHeight;
            header.layout(left, ht, left + header.getMeasuredWidth(), ht + header.getMeasuredHeight());
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            int ft = mRefreshFooter.getSpinnerStyle() == SpinnerStyle.FixedBehind ? height - mFooterHeight : height;
            footer.layout(left, ft, left + footer.getMeasuredWidth(), ft + footer.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mSpinner > 0 && mHeaderBackgroundColor != 0) {
            mPaint.setColor(mHeaderBackgroundColor);
            canvas.drawRect(0, 0, getWidth(), mSpinner, mPaint);
        } else if (mSpinner < 0 && mFooterBackgroundColor != 0) {
            mPaint.setColor(mFooterBackgroundColor);
            canvas.drawRect(0, getHeight() + mSpinner, getWidth(), getHeight(), mPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- spinner

    /** Moves the content (and the header or footer) by {@code spinner} pixels: down when positive, up when negative. */
    private void moveSpinner(int spinner, boolean isDragging) {
        if (spinner == mSpinner) return;
        mSpinner = spinner;
        applySpinner();
        if (mRefreshHeader != null && (spinner >= 0)) {
            mRefreshHeader.onMoving(isDragging, spinner / (float) Math.max(1, mHeaderHeight), spinner, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        if (mRefreshFooter != null && (spinner <= 0)) {
            mRefreshFooter.onMoving(isDragging, -spinner / (float) Math.max(1, mFooterHeight), -spinner, mFooterHeight, maxDrag(mFooterHeight));
        }
        invalidate();
    }

    private void applySpinner() {
        View content = findContent();
        if (content != null) content.setTranslationY(mSpinner);
        if (mRefreshHeader != null && mRefreshHeader.getSpinnerStyle() != SpinnerStyle.FixedBehind) {
            mRefreshHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        }
        if (mRefreshFooter != null && mRefreshFooter.getSpinnerStyle() != SpinnerStyle.FixedBehind) {
            mRefreshFooter.getView().setTranslationY(Math.min(mSpinner, 0));
        }
    }

    private void animSpinner(int target, Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        if (target == mSpinner) {
            if (onEnd != null) onEnd.run();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(mReboundInterpolator);
        animator.addUpdateListener(a -> moveSpinner((int) a.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator != animation) return;
                mAnimator = null;
                moveSpinner(target, false);
                if (onEnd != null) onEnd.run();
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
        if (mRefreshFooter != null) mRefreshFooter.onStateChanged(this, old, state);
    }

    private boolean canRefresh() {
        return mEnableRefresh && mRefreshHeader != null;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mRefreshFooter != null;
    }

    /** Opens the header and runs the refresh, unless the header cancels it when released. */
    private void setStateRefreshing() {
        mRefreshHeader.onReleased(this, mHeaderHeight, maxDrag(mHeaderHeight));
        if (mState == RefreshState.None) {
            animSpinner(0, null);
            return;
        }
        animSpinner(mHeaderHeight, () -> {
            if (mState == RefreshState.None || mState == RefreshState.RefreshFinish) return;
            notifyStateChanged(RefreshState.Refreshing);
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, maxDrag(mHeaderHeight));
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        });
    }

    /** Opens the footer and loads more, unless the footer cancels it when released. */
    private void setStateLoading() {
        notifyStateChanged(RefreshState.ReleaseToLoad);
        mRefreshFooter.onReleased(this, mFooterHeight, maxDrag(mFooterHeight));
        if (mState == RefreshState.None) {
            animSpinner(0, null);
            return;
        }
        animSpinner(-mFooterHeight, () -> {
            if (mState == RefreshState.None || mState == RefreshState.LoadFinish) return;
            notifyStateChanged(RefreshState.Loading);
            mRefreshFooter.onStartAnimator(this, mFooterHeight, maxDrag(mFooterHeight));
            if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        });
    }

    private void autoLoadMoreIfAtEnd() {
        if (mEnableAutoLoadMore && canLoadMore() && mState == RefreshState.None && !canScrollDown()) {
            setStateLoading();
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    private void startDragIfPulled(MotionEvent ev) {
        if (mIsBeingDragged || mState.isOpening || mAnimator != null) return;
        float dy = ev.getY() - mTouchY;
        float dx = ev.getX() - mTouchX;
        if (Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(dx)) return;
        boolean down = dy > 0 && (mSpinner < 0 || (canRefresh() && !canScrollUp()));
        boolean up = dy < 0 && (mSpinner > 0 || (canLoadMore() && !canScrollDown()));
        if (down || up) {
            mIsBeingDragged = true;
            mTouchY = ev.getY();
            mDragStartSpinner = mSpinner;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                if (mIsBeingDragged) {
                    // Each pixel of finger travel moves the content half a pixel, and the pull
                    // stops hard at 2.5 times the header or footer height. The library instead
                    // damps the pull past the header's height, so it slows as it nears that limit.
                    int spinner = mDragStartSpinner + (int) ((ev.getY() - mTouchY) * DRAG_RATE);
                    onDragged(mDragStartSpinner >= 0 && spinner >= 0 ? Math.min(spinner, maxDrag(mHeaderHeight))
                            : mDragStartSpinner <= 0 && spinner <= 0 ? Math.max(spinner, -maxDrag(mFooterHeight)) : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onReleased();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDragged(int spinner) {
        if (spinner > 0) {
            notifyStateChanged(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (spinner < 0) {
            notifyStateChanged(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            notifyStateChanged(RefreshState.None);
        }
        moveSpinner(spinner, true);
    }

    private void onReleased() {
        if (mState == RefreshState.ReleaseToRefresh) {
            setStateRefreshing();
        } else if (mState == RefreshState.ReleaseToLoad) {
            setStateLoading();
        } else {
            notifyStateChanged(RefreshState.None);
            animSpinner(0, null);
        }
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = SmartUtil.dp2px(dp);
        mInitializedHeader = null;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        mFooterHeight = SmartUtil.dp2px(dp);
        mInitializedFooter = null;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setReboundInterpolator(Interpolator interpolator) {
        mReboundInterpolator = interpolator;
        return this;
    }

    /** The background (and then accent) colour of the header and footer. */
    public RefreshLayout setPrimaryColors(int... primaryColors) {
        mPrimaryColors = primaryColors;
        if (mRefreshHeader != null) mRefreshHeader.setPrimaryColors(primaryColors);
        if (mRefreshFooter != null) mRefreshFooter.setPrimaryColors(primaryColors);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        mHeaderBackgroundColor = 0;
        if (header != null) {
            View view = header.getView();
            LayoutParams lp = view.getLayoutParams();
            addView(view, 0, lp != null ? lp : new MarginLayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
            if (mPrimaryColors != null) header.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        return setRefreshFooter(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer, int width, int height) {
        if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
        mRefreshFooter = footer;
        mFooterBackgroundColor = 0;
        if (footer != null) {
            mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
            addView(footer.getView(), 0, new MarginLayoutParams(width, height));
            if (mPrimaryColors != null) footer.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        // In this stub, only the header-finish callback ever reaches this listener. The library
        // also passes it state changes, header and footer movement and release, the footer's
        // finish, and the refresh and load-more calls.
        mMultiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        post(() -> {
            if (mState != RefreshState.Refreshing) return;
            int delay = mRefreshHeader.onFinish(this, success);
            if (mMultiPurposeListener != null && mRefreshHeader instanceof RefreshHeader) {
                mMultiPurposeListener.onHeaderFinish((RefreshHeader) mRefreshHeader, success);
            }
            notifyStateChanged(RefreshState.RefreshFinish);
            postDelayed(() -> animSpinner(0, () -> notifyStateChanged(RefreshState.None)), Math.max(delay, 0));
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        post(() -> {
            if (mState != RefreshState.Loading) return;
            int delay = mRefreshFooter.onFinish(this, success);
            notifyStateChanged(RefreshState.LoadFinish);
            postDelayed(() -> animSpinner(0, () -> notifyStateChanged(RefreshState.None)), Math.max(delay, 0));
        });
        return this;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter instanceof RefreshFooter ? (RefreshFooter) mRefreshFooter : null;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    /** Opens the header and refreshes after {@code delayed} ms, as if the user had pulled it; false when it can't. */
    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !canRefresh()) return false;
        postDelayed(() -> {
            if (mState != RefreshState.None || !canRefresh()) return;
            notifyStateChanged(RefreshState.PullDownToRefresh);
            notifyStateChanged(RefreshState.ReleaseToRefresh);
            setStateRefreshing();
        }, delayed);
        return true;
    }

    private class RefreshKernelImpl implements RefreshKernel {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(RefreshState state) {
            notifyStateChanged(state);
            if (state == RefreshState.None) animSpinner(0, null);
            return this;
        }

        @Override
        public RefreshKernel requestDrawBackgroundFor(RefreshInternal internal, int backgroundColor) {
            if (internal == mRefreshHeader) mHeaderBackgroundColor = backgroundColor;
            if (internal == mRefreshFooter) mFooterBackgroundColor = backgroundColor;
            return this;
        }
    }
}

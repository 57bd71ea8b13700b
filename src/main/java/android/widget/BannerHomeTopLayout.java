/*
 * Shows an endlessly wrapping, self-advancing banner pager with a row of page dots, a background
 * layer and an optional bottom divider. initializeView stacks the views, and setLoopData builds
 * one static dot per page plus one moving dot drawn over them. A page-change listener moves that
 * dot and pauses the timer while the page is dragged. A weakly referenced task on the main-thread
 * handler moves one page per run, waiting loopFirstMs after landing on the first real page and
 * loopOtherMs otherwise. Callers set options, then call initializeData, then setLoopData, then
 * startLoop; isLooping marks a pending post and isForceStop blocks drag-driven restarts after
 * stopLoop.
 */
package android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.HorizontallyBannerViewPager;
import androidx.viewpager.widget.HorizontallyViewPager;
import androidx.viewpager.widget.PagerAdapter;

import cn.daltefen.solbevia.R;

import com.blankj.utilcode.util.SizeUtils;

import java.lang.ref.WeakReference;

public class BannerHomeTopLayout extends RelativeLayout {

    public static String TAG = BannerHomeTopLayout.class.getSimpleName();

    /**
     * Quintic ease-out (t-1)^5 + 1: it maps 0 to 0 and 1 to 1, and t=0.5 gives 0.96875.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    //view
    private HorizontallyBannerViewPager loopViewPager;
    /**
     * Holds both dot layers in one FrameLayout, so the moving dot is drawn on top of the static
     * row.
     */
    private FrameLayout indicatorFrameLayout;
    private LinearLayout normIndicatorLayout;   //普通指示灯容器
    private LinearLayout animIndicatorLayout;   //移动指示灯容器
    /**
     * A single dot shifted by translationX so it sits over the static dot of the selected page.
     */
    private View animIndicator;                 //指示灯移动层
    private View[] normIndicators;              //普通指示灯
    private View backgroundView;                //Layout的背景层
    private View bottomLine;                    //底部的分割线

    //viewpager列表
    private int actualNum;
    private HorizontallyViewPager.PageTransformer pageTransformer; //用户的viewPager切换动画

    /**
     * 以下数据要自己设置，默认值不一定合适
     */
    //动画控制 首尾指示灯间的距离=(normIndicators.length-1)*(indicatorWidth+indicatorGapDistance)
    private int indicatorTotalDistance;

    //位置控制参数
    private int indicatorGapDistance = Tools.dip2px(getContext(), 8); //小圆点间的间隔距离
    private int indicatorWidth = Tools.dip2px(getContext(), 8); //单指示灯宽度
    private int indicatorHeight = Tools.dip2px(getContext(), 8); //单指示灯高度
    /**
     * Read only in initializeView, as are indicatorIsCenter and scrollToSide, so their setters
     * must be called before initializeData.
     */
    private int indicatorLayoutBottomMargin = 0; //底距离
    private boolean indicatorIsCenter; //控制指示点在底的center还是start，默认left

    //颜色控制参数
    private int normalBackground = R.color.FF999999; //非选择状态背景
    private int selectedBackground = R.color.FF00A5EB;                     //选择状态

    private boolean scrollToSide;       //为true时viewpager不设内边距
    /**
     * 循环时间、动画时间要自己设置
     */
    //循环控制
    private boolean isLooping;//是否正在轮播
    /**
     * Set by stopLoop and cleared only by startLoop; while it is set, the drag listener can
     * neither pause nor resume the loop.
     */
    private boolean isForceStop;//是否是强制停止
    /**
     * Main-looper handler, so the task changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());    //handler实现定时轮播
    /**
     * Used after landing on real page 0 and when the loop starts on it; getLoopFirstMs raises
     * anything below 1500 to 1500.
     */
    private int loopFirstMs = 5000;  // 首次轮播间隔毫秒 = 动画时间+第一页停留时间
    private int loopOtherMs = 3000;  // 中间间隔毫秒 = 动画时间+其他页停留时间
    private int loopDuration = 2000; //切换每页时长 = 页面切换动画持续时间

    public BannerHomeTopLayout(Context context) {
        super(context);
    }

    public BannerHomeTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerHomeTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //handler轮播任务
    private static class BannerRunnable implements Runnable {

        /**
         * A weak reference, so a task still queued does not keep the layout alive; once the layout
         * is collected, run returns.
         */
        WeakReference<BannerHomeTopLayout> mWeakReference;

        public BannerRunnable(BannerHomeTopLayout hLoopViewPager) {
            mWeakReference = new WeakReference<>(hLoopViewPager);
        }

        @Override
        public void run() {
            BannerHomeTopLayout hLoopViewPager = mWeakReference.get();
            if (hLoopViewPager == null) {
                return;
            }
            // Needs at least two pages, and the bound keeps pos inside the wrapper's
            // Integer.MAX_VALUE count.
            if (hLoopViewPager.actualNum > 1 && hLoopViewPager.loopViewPager.getCurrentItem() < Integer.MAX_VALUE - 1) {
                //加一切到下一页，回到第一页时使用首页间隔
                int pos = hLoopViewPager.loopViewPager.getCurrentItem() + 1;
                hLoopViewPager.loopViewPager.setCurrentItem(pos, true);
                // The delay depends on the page just reached: with 3 pages, moving from 1073741825
                // to 1073741826 gives 1073741826 % 3 = 0, the first page, so it waits
                // getLoopFirstMs.
                hLoopViewPager.handler.postDelayed(this, pos % hLoopViewPager.actualNum == 0 ? hLoopViewPager.getLoopFirstMs() : hLoopViewPager.getLoopOtherMs());
            } else {
                // Clearing isLooping when the chain ends lets a later startLoopInter post again.
                hLoopViewPager.isLooping = false;
            }
        }
    }

    /**
     * Needs LayoutParams already set on this layout, since its height is changed in place.
     * Children are added in drawing order: background, pager, dot frame, then the divider on top.
     */
    private void initializeView(int viewPageHeight) {
        //清空历史view
        this.removeAllViews();
        //layout动态设置
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.height = viewPageHeight;
        this.setLayoutParams(layoutParams);

        // Inflated without a parent, so its size comes from the LayoutParams given to addView.
        backgroundView = inflate(getContext(), R.layout.banner_home_top_background, null);
        LayoutParams backParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(backgroundView, backParams);
        //viewpager初始化
        loopViewPager = new HorizontallyBannerViewPager(getContext());
        loopViewPager.setId(R.id.banner_viewpager);
        LayoutParams bannerParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, viewPageHeight);
        // Unless scrollToSide was set, 15 dp of padding on the left, top and right insets the
        // pages.
        if (!scrollToSide) {
            loopViewPager.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15), 0);
        }
        addView(loopViewPager, bannerParams);

        //BottomLayout
        indicatorFrameLayout = new FrameLayout(getContext());
        LayoutParams indicatorFrameParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Left-aligned or centered horizontally; either way the frame is pinned to the bottom,
        // with 10 dp side margins and the configured bottom margin.
        if (indicatorIsCenter) {
            indicatorFrameParams.addRule(CENTER_HORIZONTAL);
        } else {
            indicatorFrameParams.addRule(ALIGN_LEFT);
        }
        indicatorFrameParams.addRule(ALIGN_PARENT_BOTTOM);
        int margin = Tools.dip2px(getContext(), 10);
        indicatorFrameParams.setMargins(margin, 0, margin, indicatorLayoutBottomMargin);
        addView(indicatorFrameLayout, indicatorFrameParams);

        //底部-普通indicator
        normIndicatorLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams normIndicatorParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        normIndicatorLayout.setGravity(Gravity.CENTER);
        normIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorFrameLayout.addView(normIndicatorLayout, normIndicatorParams);

        //底部-动画indicator
        animIndicatorLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams animIndicatorParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The moving layer fills the frame and places its one dot at the start, so a translationX
        // taken from a static dot's x puts it over that dot.
        animIndicatorLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        animIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorFrameLayout.addView(animIndicatorLayout, animIndicatorParams);

        //bottomLine初始化
        bottomLine = inflate(getContext(), R.layout.one_line_view, null);
        LayoutParams bottomLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        bottomLineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, bottomLineParams);
        // Hidden but still taking its 1 px of space until setBottomLineVisible(true) is called.
        setBottomLineVisible(false);
    }


    /**
     * 按页数生成普通指示灯，点之间间隔indicatorGapDistance
     */
    private void InitNormIndicators() {
        // Builds one dot per real page. With 3 pages, 8 dp dots and 8 dp gaps, the row is 3*8 +
        // 2*8 = 40 dp wide, because the last dot has no right margin.
        normIndicatorLayout.removeAllViews();
        normIndicators = new View[actualNum];
        for (int i = 0; i < normIndicators.length; i++) {
            normIndicators[i] = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            if (i != normIndicators.length - 1) {
                dotParams.setMargins(0, 0, indicatorGapDistance, 0);
            } else {
                //最后一个不留间隔
                dotParams.setMargins(0, 0, 0, 0);
            }
            normIndicators[i].setLayoutParams(dotParams);
            normIndicators[i].setBackgroundResource(R.drawable.shape_point_gray_stroke_white);
            normIndicatorLayout.addView(normIndicators[i]);
        }
    }

    private void InitAnimIndicator() {
        // Rebuilds the single moving dot at the same size as the static ones, so it covers exactly
        // one of them.
        animIndicatorLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
        animIndicator = new View(getContext());
        animIndicator.setBackgroundResource(R.drawable.shape_point_white);
        animIndicatorLayout.addView(animIndicator, params);
    }


    @SuppressLint("ClickableViewAccessibility")
    public void initializeData(Context context, int viewPageHeight) {
        this.initializeView(viewPageHeight);
        //切换时长不超过最短的轮播间隔
        int viewPageLoopMs = Math.min(loopFirstMs, loopOtherMs);
        if (loopDuration > viewPageLoopMs) {
            loopDuration = viewPageLoopMs;
        }
        // Installed before any adapter is set, so every page change, timed ones included, takes
        // loopDuration ms.
        LoopScroller mScroller = new LoopScroller(context);
        mScroller.setLoopDuration(loopDuration);
        loopViewPager.setScroller(mScroller);
        if (pageTransformer != null) {
            loopViewPager.setPageTransformer(true, pageTransformer);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 页面切换监听：移动指示灯，拖动时暂停轮播
     */
    private class ViewPageChangeListener implements HorizontallyViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With one page the dot frame is hidden and nothing moves. position % actualNum maps
            // the virtual page to its dot: with 4 pages, position 1073741822 selects dot 2.
            if (actualNum > 1) {
                int pos = position % actualNum;
                // The static dot's x inside its own row becomes the moving dot's offset, which
                // works once the dots have been laid out.
                ViewCompat.setTranslationX(animIndicator, normIndicators[pos].getX());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 1 pauses and state 0 resumes; any other state leaves the timer alone. After
            // stopLoop both calls return at once, because isForceStop is set.
            if (state == 1) {
                //用户拖动时暂停轮播
                stopLoopInter();
            } else if (state == 0) {
                //空闲时恢复轮播
                startLoopInter();
            }
        }
    }


    //外部设定数据
    public void setLoopData(PagerAdapter adapter) {
        // Must follow initializeData, since the dot layers and the pager are created there; a null
        // or empty adapter throws before anything changes.
        if (adapter == null || adapter.getCount() <= 0) {
            throw new NullPointerException("BannerLayout adapter is null or actualNum not positive");
        }
        actualNum = adapter.getCount();
        //清除旧的点信息
        if (normIndicatorLayout.getChildCount() > 0) {
            normIndicatorLayout.removeAllViews();
        }
        if (animIndicatorLayout.getChildCount() > 0) {
            animIndicatorLayout.removeAllViews();
        }
        //再增加新点
        InitNormIndicators();
        InitAnimIndicator();
        //指示灯动画控制
        indicatorTotalDistance = (normIndicators.length - 1) * (indicatorWidth + indicatorGapDistance);
        //page个数==1时禁止滑动
        loopViewPager.setNoScroll(actualNum == 1);
        //包装为循环adapter并监听页面切换
        loopViewPager.setAdapter(new LoopPagerAdapterWrapper(adapter));
        // Removing the listener first keeps it registered only once, even when setLoopData runs
        // again.
        loopViewPager.removeOnPageChangeListener(pageChangeListener);
        loopViewPager.addOnPageChangeListener(pageChangeListener);
        //循环加位移中间点，配合位移控件为1时，不做循环滑动。且对齐到第一页开始
        int startPos = (Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % actualNum;
        loopViewPager.setCurrentItem(actualNum <= 1 ? 0 : startPos);
        // INVISIBLE hides the dots for a single page while keeping the frame's space in the
        // layout.
        indicatorFrameLayout.setVisibility(actualNum <= 1 ? INVISIBLE : VISIBLE);
    }


    //切换时长
    public void setLoopDuration(int loopDuration) {
        this.loopDuration = loopDuration;
    }

    //第一页轮播间隔
    public void setLoopFirstMs(int loopMs) {
        this.loopFirstMs = loopMs;
    }

    public int getLoopFirstMs() {
        // Writes the clamped value back, so anything below 1500 is raised for good.
        if (loopFirstMs < 1500) {
            loopFirstMs = 1500;
        }
        return loopFirstMs;
    }

    //其他页轮播间隔
    public void setLoopOtherMs(int loopMs) {
        this.loopOtherMs = loopMs;
    }


    public int getLoopOtherMs() {
        // Same 1500 ms floor as getLoopFirstMs, also written back into the field.
        if (loopOtherMs < 1500) {
            loopOtherMs = 1500;
        }
        return loopOtherMs;
    }

    //非选中状态背景
    public void setNormalBackground(int color) {
        normalBackground = color;
    }

    //选中状态背景
    public void setSelectedBackground(int color) {
        selectedBackground = color;
    }

    //设置viewpager切换动画
    public void setPageTransformer(HorizontallyViewPager.PageTransformer transformer) {
        pageTransformer = transformer;
    }

    //为true时viewpager不设内边距
    public void setScrollToSide(boolean scrollSide) {
        scrollToSide = scrollSide;
    }

    public HorizontallyBannerViewPager getLoopViewPager() {
        return loopViewPager;
    }

    //设置指示灯容器的位置，bottom则默认常量在left，要center则调用

    /**
     * @param indicatorIsCenter false left true center
     */
    public void setIndicatorLayoutCenter(boolean indicatorIsCenter) {
        this.indicatorIsCenter = indicatorIsCenter;
    }

    //指示灯容器距离底部多远
    public void setIndicatorLayoutBottomMargin(float distance) {
        // Converted to pixels at once; it is read only by initializeView, so set it before
        // initializeData.
        indicatorLayoutBottomMargin = Tools.dip2px(getContext(), distance);
    }

    /**
     * 指示灯宽度
     *
     * @param distance dip单位
     */
    public void setIndicatorWidth(float distance) {
        // Width, height and gap are read when setLoopData rebuilds the dots, so a change shows up
        // from the next setLoopData call.
        indicatorWidth = Tools.dip2px(getContext(), distance);
    }

    public void setIndicatorHeight(float distance) {
        indicatorHeight = Tools.dip2px(getContext(), distance);
    }

    public void setIndicatorGapDistance(float distance) {
        indicatorGapDistance = Tools.dip2px(getContext(), distance);
    }

    public int getNormalBackground() {
        return normalBackground;
    }

    public int getSelectedBackground() {
        return selectedBackground;
    }


    /**
     * 开启轮播
     */
    public void startLoop() {
        // Clears any earlier stopLoop before trying to start, so only this method undoes a forced
        // stop.
        isForceStop = false;
        startLoopInter();
    }

    /**
     * Also called by the drag listener. Needs setLoopData to have run first, because actualNum is
     * the divisor used to pick the delay.
     */
    public void startLoopInter() {
        if (isForceStop) {
            return;
        }
        if (isLooping) {
            return;
        }
        isLooping = true;
        handler.removeCallbacks(loopRunnable);
        //是否是第一张图(现实观感方面)
        boolean isFirstPage = loopViewPager.getCurrentItem() % actualNum == 0;
        handler.postDelayed(loopRunnable, isFirstPage ? getLoopFirstMs() : getLoopOtherMs());
    }

    /**
     * 停止轮播
     */
    public void stopLoop() {
        // stopLoopInter runs before the flag is set, because it returns at once when isForceStop
        // is true; the other order would leave the task queued.
        stopLoopInter();
        isForceStop = true;
    }

    public void stopLoopInter() {
        // Once stopLoop has set the flag, drags can neither cancel nor restart the chain.
        if (isForceStop) {
            return;
        }
        if (!isLooping) {
            return;
        }
        isLooping = false;
        handler.removeCallbacks(loopRunnable);
    }

    public void setBottomLineVisible(boolean visible) {
        // Needs initializeView to have built bottomLine; INVISIBLE keeps its 1 px height in the
        // layout.
        bottomLine.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    //轮播任务
    private final Runnable loopRunnable = new BannerRunnable(this);

    //页面切换监听
    private final ViewPageChangeListener pageChangeListener = new ViewPageChangeListener();


    /**
     * 自定义轮播viewpage动画
     */
    static class LoopScroller extends Scroller {

        /**
         * Both startScroll overloads ignore any duration passed in and use this value;
         * initializeData replaces it with loopDuration.
         */
        private int mDuration = 1000;

        public LoopScroller(Context context) {
            super(context);
        }


        public LoopScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public LoopScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }


        /**
         * 设置页面切换的滚动时长
         * 值默认1000
         *
         * @param duration
         */
        public void setLoopDuration(int duration) {
            mDuration = duration;
        }

        /**
         * @param startX  起点x坐标
         * @param startY
         * @param dx      位移x轴的距离
         * @param dy      位移y轴的距离
         * @param duration
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            //使用自定义的duration=mDuration
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        // 前两个参数为初始的坐标点
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            //使用自定义的duration=mDuration
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

    }

    //循环adapter
    public static class LoopPagerAdapterWrapper extends PagerAdapter {
        private final PagerAdapter mAdapter;

        public LoopPagerAdapterWrapper(PagerAdapter mPagerAdapter) {
            this.mAdapter = mPagerAdapter;
        }

        /**
         * Maps a virtual position to a real page: with 3 pages, 1073741826 becomes 0.
         */
        private int getRealPosition(int position) {
            return position % mAdapter.getCount();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mAdapter.destroyItem(container, getRealPosition(position), object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mAdapter.instantiateItem(container, getRealPosition(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public int getCount() {
            // The virtual page count that makes the pager appear endless; the real count stays in
            // the wrapped adapter.
            return Integer.MAX_VALUE;
        }
    }


    static class Tools {
        public static int dip2px(Context context, float dpValue) {
            // Adds 0.5 before truncating to round to the nearest pixel: 8 dp at density 2.75 is
            // 22, plus 0.5 truncates to 22.
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
    }

}

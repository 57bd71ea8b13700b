/*
 * Shows a horizontally paged banner that moves itself forward on a timer and wraps around without
 * end. Callers first set the timing and an optional page transformer. initializeData then builds
 * the pager and its fixed-duration scroller, and setLoopData wraps the page adapter in a virtual
 * list of Integer.MAX_VALUE pages, starting near the middle. startLoop posts a weakly referenced
 * task on the main-thread handler, and each run moves one page forward and posts itself again.
 * stopLoop removes that task, and the isLooping flag keeps repeated start or stop calls from
 * posting or removing twice.
 */
package android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.HorizontallyBannerViewPager;
import androidx.viewpager.widget.HorizontallyViewPager;
import androidx.viewpager.widget.PagerAdapter;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.BroadcastBannerViewHolder;

import java.lang.ref.WeakReference;

public class BannerBroadcastLayout extends RelativeLayout {

    public static String TAG = BannerBroadcastLayout.class.getSimpleName();

    /**
     * Quintic ease-out curve f(t) = (t-1)^5 + 1: f(0)=0 and f(1)=1, while
     * f(0.5)=1-0.03125=0.96875, so most of the motion happens early.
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

    //viewpager列表
    private int actualNum;
    private HorizontallyViewPager.PageTransformer pageTransformer; //用户的viewPager切换动画

    /**
     * 循环时间、动画时间要自己设置
     */
    //循环控制
    private boolean isLooping;//是否正在轮播
    /**
     * Bound to the main looper, so the posted task runs on the UI thread, where the pager can be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());    //handler实现定时轮播
    /**
     * Read through getLoopMs on every tick, so a change applies from the next post.
     */
    private int loopMs = 3000;  //轮播间隔毫秒 = 动画时间+停留时间
    /**
     * Read only when initializeData builds the scroller, so it must be set before that call.
     */
    private int loopDuration = 2000; //切换每页时长 = 页面切换动画持续时间

    public BannerBroadcastLayout(Context context) {
        super(context);
    }

    public BannerBroadcastLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerBroadcastLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //handler轮播任务
    private static class BannerRunnable implements Runnable {

        /**
         * The weak reference keeps a task still queued on the handler from holding the layout
         * alive; once the layout is collected, run does nothing.
         */
        WeakReference<BannerBroadcastLayout> mWeakReference;

        public BannerRunnable(BannerBroadcastLayout broadcastLayout) {
            mWeakReference = new WeakReference<>(broadcastLayout);
        }

        @Override
        public void run() {
            BannerBroadcastLayout hLoopViewPager = mWeakReference.get();
            if (hLoopViewPager == null) {
                return;
            }
            // Moving forward needs at least two pages, and the bound keeps currentItem + 1 inside
            // the wrapper's Integer.MAX_VALUE count. When the check fails, nothing is posted again
            // and the chain of posts ends.
            if (hLoopViewPager.actualNum > 1 && hLoopViewPager.loopViewPager.getCurrentItem() < Integer.MAX_VALUE - 1) {
                hLoopViewPager.loopViewPager.setCurrentItem(hLoopViewPager.loopViewPager.getCurrentItem() + 1, true);
                hLoopViewPager.handler.postDelayed(this, hLoopViewPager.getLoopMs());
            }
        }
    }

    /**
     * Needs LayoutParams already set on this layout, for example from XML inflation or from being
     * added to a parent, because its height is changed in place. Old children are removed, so
     * calling this again replaces the pager.
     */
    private void initializeView(int viewPageHeight) {
        //清空历史view
        this.removeAllViews();
        //layout动态设置
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.height = viewPageHeight;
        this.setLayoutParams(layoutParams);
        //viewpager初始化
        loopViewPager = new HorizontallyBannerViewPager(getContext());
        loopViewPager.setId(R.id.banner_viewpager);
        LayoutParams bannerParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, viewPageHeight);
        addView(loopViewPager, bannerParams);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initializeData(Context context, int viewPageHeight) {
        this.initializeView(viewPageHeight);
        //切换时长不超过轮播间隔
        if (loopDuration > loopMs) {
            loopDuration = loopMs;
        }
        // The scroller is installed before any adapter is set, so every page change, timed ones
        // included, uses the fixed duration.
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

    //外部设定数据
    public void setLoopData(BroadcastBannerViewHolder.BannerBroadcastPagerAdapter adapter) {
        // Throws for a null or empty adapter before any pager state changes.
        if (adapter != null && adapter.getCount() > 0) {
            actualNum = adapter.getCount();
        } else {
            throw new NullPointerException("BannerLayout adapter is null or actualNum not positive");
        }

        loopViewPager.setNoScroll(true);
        loopViewPager.setAdapter(new LoopPagerAdapterWrapper(adapter));
        //循环加位移中间点，配合位移控件为1时，不做循环滑动。且跳过初始最后一页，从第一页开始
        int startPos = (Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % actualNum;
        loopViewPager.setCurrentItem(actualNum <= 1 ? 0 : startPos);
    }


    //切换时长
    public void setLoopDuration(int loopDuration) {
        this.loopDuration = loopDuration;
    }

    //轮播间隔
    public void setLoopMs(int loopMs) {
        this.loopMs = loopMs;
    }

    public int getLoopMs() {
        // Writes the clamped value back into the field, so anything below 1500 is raised for good
        // once read.
        if (loopMs < 1500) {
            loopMs = 1500;
        }
        return loopMs;
    }

    //设置viewpager切换动画
    public void setPageTransformer(HorizontallyViewPager.PageTransformer transformer) {
        pageTransformer = transformer;
    }

    public HorizontallyBannerViewPager getLoopViewPager() {
        return loopViewPager;
    }

    /**
     * 开启轮播
     */
    public void startLoop() {
        // Pending posts are removed before the new one is queued, so the first move comes one full
        // interval after this call.
        if (isLooping) {
            return;
        }
        isLooping = true;
        handler.removeCallbacks(loopRunnable);
        handler.postDelayed(loopRunnable, getLoopMs());
    }

    /**
     * 停止轮播
     */
    public void stopLoop() {
        if (!isLooping) {
            return;
        }
        isLooping = false;
        handler.removeCallbacks(loopRunnable);
    }

    //轮播任务
    private final Runnable loopRunnable = new BannerRunnable(this);

    /**
     * 自定义轮播viewpage动画
     */
    static class LoopScroller extends Scroller {

        /**
         * Both startScroll overloads ignore any duration passed to them and use this value, so
         * every scroll lasts mDuration ms whatever its distance.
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
        private final BroadcastBannerViewHolder.BannerBroadcastPagerAdapter mAdapter;

        public LoopPagerAdapterWrapper(BroadcastBannerViewHolder.BannerBroadcastPagerAdapter mPagerAdapter) {
            this.mAdapter = mPagerAdapter;
        }

        /**
         * Maps a virtual position back to a real page: with 4 pages, position 1073741825 becomes
         * 1.
         */
        private int getRealPosition(int position) {
            return position % mAdapter.getCount();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mAdapter.destroyItem(container, getRealPosition(position), object);
        }

        public void reBindViewHolder(HorizontallyBannerViewPager viewpager) {
            mAdapter.reBindViewHolder(viewpager);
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
            // The virtual page count; the real count is known only to the wrapped adapter.
            return Integer.MAX_VALUE;
        }
    }


    static class Tools {
        public static int dip2px(Context context, float dpValue) {
            // Rounds dp to the nearest pixel by adding 0.5 before truncating: 10 dp at density
            // 2.75 is 27.5, plus 0.5 is 28.
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
    }

}

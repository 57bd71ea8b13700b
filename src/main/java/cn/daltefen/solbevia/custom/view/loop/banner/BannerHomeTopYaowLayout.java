/*
 * Auto-advances a pair of looping pagers, one for titles and one for images, inside a
 * ConstraintLayout, with a progress indicator underneath. setAdapters wraps both adapters in
 * LoopPagerAdapterWrapper and starts both pagers near Integer.MAX_VALUE / 2 on a multiple of the
 * item count. The titles pager drives the image pager through PageChangeListener2. AutoScrollTask
 * reposts itself on this view, and the scheduled, paused and dragged flags gate it. initScrollers
 * must run before setAdapters because it binds the child views; resume() starts the timer, while
 * pause() or detaching stops it.
 */
package cn.daltefen.solbevia.custom.view.loop.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.HorizontallyBannerViewPager;
import androidx.viewpager.widget.HorizontallyViewPager;
import androidx.viewpager.widget.ViewPager;

import app.scroller.FixedDurationScroller;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.custom.view.loop.banner.indicator.BannerHomeTopYaoWIndicator;
import cn.daltefen.solbevia.custom.view.loop.widget.LoopPagerAdapter;
import cn.daltefen.solbevia.custom.view.loop.widget.LoopPagerAdapterWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BannerHomeTopYaowLayout extends ConstraintLayout {
    public static String TAG = BannerHomeTopYaowLayout.class.getSimpleName();

    public boolean enabled;

    private boolean paused = true;
    private int loopFirstMs = 5000; //加载时间.
    private int loopOtherMs = 3000; //后续加载时间.
    private boolean scheduled;
    private final Runnable autoScrollTask = new AutoScrollTask(this);
    private boolean dragged;
    private RecyclerView parentRecyclerView;
    private int itemCount;
    private boolean cancelAutoScroll;

    /**
     * Holds the layout only through a WeakReference, so a callback still queued on the handler
     * does not by itself keep the layout reachable.
     */
    private static class AutoScrollTask implements Runnable {
        WeakReference<BannerHomeTopYaowLayout> layoutRef;

        AutoScrollTask(BannerHomeTopYaowLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        public void run() {
            BannerHomeTopYaowLayout layout = layoutRef.get();
            if (layout != null) {
                // Stops before Integer.MAX_VALUE - 1 so that page + 1 cannot overflow; when this
                // check fails the task does not repost itself and auto-scrolling ends.
                if (layout.itemCount > 1 && layout.titlesPager.getCurrentItem() < Integer.MAX_VALUE - 1) {
                    int page = layout.titlesPager.getCurrentItem() + 1;
                    layout.titlesPager.setCurrentItem(page, true);
                    // The delay depends on the page just moved to. With itemCount 4 and current
                    // item 1073741820, page 1073741821 % 4 = 1 gives loopOtherMs, while a page
                    // with remainder 0 (the first real item) gets loopFirstMs.
                    layout.postDelayed(this, page % layout.itemCount == 0 ? layout.getLoopFirstMs() : layout.getLoopOtherMs());
                }
            }
        }
    }

    /**
     * Clearing scheduled lets a later scheduleAutoScroll post again; when already paused, this
     * does nothing.
     */
    private void stopAutoScroll() {
        if (!paused && scheduled) {
            scheduled = false;
            removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Registered on the enclosing RecyclerView only while attached; any scroll-state change there
     * sets cancelAutoScroll.
     */
    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            cancelAutoScroll = true;
        }
    };

    /**
     * Walks up the view parents and returns the nearest RecyclerView ancestor, or null if there is
     * none.
     */
    public static RecyclerView findParentRecyclerView(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    private void bindViews() {
        imagePager = findViewById(R.id.images_pager);
        titlesPager = findViewById(R.id.titles_pager);
        indicator = findViewById(R.id.pager_indicator);
    }

    private void scheduleAutoScroll() {
        // All four gates must pass; itemCount != 0 also keeps the modulo below from dividing by
        // zero.
        if (!dragged && !paused && !scheduled && itemCount != 0) {
            scheduled = true;
            //移除之前的所以任务.
            removeCallbacks(autoScrollTask);
            //设置下一次滚动的延迟.
            postDelayed(autoScrollTask, titlesPager.getCurrentItem() % itemCount == 0 ? getLoopFirstMs() : getLoopOtherMs());
        }
    }

    /**
     * Raises values under 1500 ms to 1500 and writes the raised value back, so setLoopFirstMs(800)
     * makes later calls return 1500.
     */
    public int getLoopFirstMs() {
        if (loopFirstMs < 1500) {
            loopFirstMs = 1500;
        }
        return loopFirstMs;
    }

    public int getLoopOtherMs() {
        if (loopOtherMs < 1500) {
            loopOtherMs = 1500;
        }
        return loopOtherMs;
    }

    public BannerHomeTopYaowLayout(Context context) {
        super(context);
    }

    public BannerHomeTopYaowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerHomeTopYaowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ancestor is looked up only once and then cached across detach and reattach.
        if (parentRecyclerView == null) {
            parentRecyclerView = findParentRecyclerView(this);
        }
        if (parentRecyclerView != null) {
            parentRecyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (parentRecyclerView != null) {
            parentRecyclerView.removeOnScrollListener(scrollListener);
        }
        // Stops any pending auto-scroll so no callback runs for a detached view.
        pause();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLoopFirstMs(int loopFirstMs) {
        this.loopFirstMs = loopFirstMs;
    }

    public void setLoopOtherMs(int loopOtherMs) {
        this.loopOtherMs = loopOtherMs;
    }

    protected HorizontallyBannerViewPager imagePager;
    protected HorizontallyBannerViewPager titlesPager;
    private BannerHomeTopYaoWIndicator indicator;

    /**
     * Binds the child pagers and indicator, then gives each pager its own FixedDurationScroller;
     * setAdapters relies on the views bound here.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initScrollers() {
        bindViews();
        FixedDurationScroller titleScroller = new FixedDurationScroller(getContext());
        titlesPager.setScroller(titleScroller);
        FixedDurationScroller imageScroller = new FixedDurationScroller(getContext());
        imagePager.setScroller(imageScroller);
    }

    public void setAdapters(LoopPagerAdapter mTitlesAdapter, LoopPagerAdapter mImagesAdapter, int itemSpacing, ArrayList<ListContObject> data) {
        // Only the titles adapter is checked; itemCount comes from its count.
        if (mTitlesAdapter == null || mTitlesAdapter.getCount() <= 0) {
            throw new NullPointerException("BannerLayout adapter is null or actualNum not positive");
        }

        itemCount = mTitlesAdapter.getCount();
        dragged = false;

        // Drops listeners from an earlier call, including the indicator's, so repeated calls do
        // not stack them.
        titlesPager.clearOnPageChangeListeners();
        imagePager.clearOnPageChangeListeners();

        titlesPager.setAdapter(mTitlesAdapter);

        imagePager.setAdapter(mImagesAdapter);

        LoopPagerAdapterWrapper loopAdapterWrapper = new LoopPagerAdapterWrapper(mTitlesAdapter);
        // setNoScroll is given true only when there is a single item.
        titlesPager.setNoScroll(itemCount == 1);
        titlesPager.setAdapter(loopAdapterWrapper);
        titlesPager.addOnPageChangeListener(new PageChangeListener2());
        loopAdapterWrapper.attachToPager(titlesPager);
        LoopPagerAdapterWrapper imageAdapterWrapper = new LoopPagerAdapterWrapper(mImagesAdapter);
        imagePager.setNoScroll(itemCount == 1);
        imagePager.setAdapter(imageAdapterWrapper);
        imageAdapterWrapper.attachToPager(imagePager);

        //设置翻页效果.
        imagePager.setPageTransformer(true, new HorizontallyViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int width = page.getWidth();
                if (position < -1f) {
                    page.setAlpha(0);
                } else if (position <=0) {
                    page.setAlpha(1 - Math.abs(position));
                    page.setTranslationX(width * (Math.abs(position) * 0.7f));
                } else if (position <= 1) {
                    page.setAlpha(1 - position);
                    page.setTranslationX(width * - (Math.abs(position) * 0.7f));
                } else {//position > 1
                    page.setAlpha(0);
                }

            }
        });

        // The indicator is shown only when there are at least two items, matching the auto-scroll
        // condition in AutoScrollTask.
        if (itemCount > 1) {
            indicator.setup(titlesPager, itemCount, itemSpacing);
            indicator.setLoopFirstMs(loopFirstMs);
            indicator.setLoopOtherMs(loopOtherMs);
            indicator.setVisibility(VISIBLE);
        } else {
            indicator.setVisibility(GONE);
        }

        int initialPosition = 0;
        int centerPoint = Integer.MAX_VALUE / 2;
        // Starts mid-range on a multiple of itemCount so the first real item shows and either
        // direction has room. For itemCount 4: 1073741823 - 3 = 1073741820.
        initialPosition = centerPoint - centerPoint % itemCount;
        if (itemCount <= 1) {
            initialPosition = 0;
        }
        titlesPager.setCurrentItem(initialPosition);
        imagePager.setCurrentItem(initialPosition);
        // Posts nothing unless resume() has already cleared paused, which starts as true.
        scheduleAutoScroll();
    }

    /**
     * Mirrors each titles-pager selection onto the image pager. A user drag sets dragged, which
     * blocks scheduleAutoScroll until setAdapters resets it.
     */
    private class PageChangeListener2 implements HorizontallyViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            imagePager.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // Stopping first matters because stopAutoScroll acts only while not paused and
                // still scheduled.
                stopAutoScroll();
                dragged = true;
            }
        }
    }

    /**
     * paused must be cleared before scheduling, or scheduleAutoScroll would refuse.
     */
    public void resume() {
        paused = false;
        scheduleAutoScroll();
    }

    /**
     * Stop comes before setting paused, because stopAutoScroll does nothing once paused is true.
     */
    public void pause() {
        stopAutoScroll();
        paused = true;
    }
}

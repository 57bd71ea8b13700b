/*
 * Shows one progress bar per real page of a looping pager and fills them as pages advance. setup
 * stores the pager and page count, builds the bars through initBars and registers as a page
 * listener. onPageSelected reduces the looped position with modulo, fills the earlier bars and
 * animates the selected one from 0 to 100. onMeasure divides the width evenly between the bars.
 * Once a drag has started, later selections fill the bar at once instead of animating it.
 */
package cn.daltefen.solbevia.custom.view.loop.banner.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.HorizontallyViewPager;
import androidx.viewpager.widget.ViewPager;

import cn.daltefen.solbevia.R;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerHomeTopYaoWIndicator extends LinearLayout implements HorizontallyViewPager.OnPageChangeListener {
    protected HorizontallyViewPager viewPager;

    private int pageCount;
    private int scrollState;
    private boolean dragging;
    private int itemSpacingDp;
    private final List<ProgressBar> progressBars = new ArrayList<>();
    private ValueAnimator progressAnimator;
    private int loopFirstMs = 5000; //加载时间.
    private int loopOtherMs = 3000; //后续加载时间.

    public BannerHomeTopYaoWIndicator(Context context) {
        super(context);
    }

    public BannerHomeTopYaoWIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerHomeTopYaoWIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * end() jumps the animator to its final value, which sends the bar it was driving to 100
     * through the update listener.
     */
    private void cancelAnimator() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.end();
        }
    }

    protected int getItemViewRes() {
        return R.layout.view_simple_home_top_banner_indicator_progressbar;
    }

    /**
     * Negative counts are ignored. If the bar count already equals pageCount, the bars are only
     * reset to 0. Otherwise they are rebuilt, and a count of 0 or 1 leaves no bars.
     */
    public void initBars(int count) {
        if (count < 0) {
            return;
        }

        if (progressBars.size() == pageCount) {
            for (int i = 0; i < pageCount; i++) {
                progressBars.get(i).setProgress(0);
            }
            return;
        }
        progressBars.clear();
        removeAllViews();

        if (count <= 1) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            // Inflating with this parent but without attaching gives the bar LinearLayout params,
            // which onMeasure casts to MarginLayoutParams.
            ProgressBar progressBar = (ProgressBar) inflater.inflate(getItemViewRes(), this, false);
            addView(progressBar);
            progressBars.add(progressBar);
        }
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setup(HorizontallyViewPager viewPager, int pageCount, int itemSpacing) {
        this.viewPager = viewPager;
        this.pageCount = pageCount;
        this.itemSpacingDp = itemSpacing;

        // Any running animation is ended before the bars are rebuilt or reset.
        cancelAnimator();
        initBars(pageCount);
        viewPager.addOnPageChangeListener(this);

        dragging = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        if (childCount != 0) {
            int spacing = SizeUtils.dp2px(itemSpacingDp);
            // Example: 300 px wide, no padding, 8 px spacing, 3 bars gives (300 - 16) / 3 = 94.67,
            // truncated to 94 px each.
            int itemWidth = (int) ((widthSize - getPaddingLeft() - getPaddingRight() - spacing * (childCount - 1) * 1.0f) / childCount);

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                lp.width = itemWidth;
                // The item layout's height is used as an exact pixel size for the bar.
                int itemHeight = lp.height;

                // Only the last bar has no right margin, so the spacing falls between bars.
                if (i != childCount - 1) {
                    lp.rightMargin = spacing;
                }
                child.setLayoutParams(lp);
                child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // There are no bars when the page count is 1 or less.
        if (progressBars.isEmpty()) {
            return;
        }

        // Ending the old animation first lets its last update land before the reset loop below
        // overwrites it.
        cancelAnimator();
        // Maps the looped position to a real index; position 1073741822 with 4 pages gives 2, so
        // bars 0 and 1 are full and bars 2 and 3 are empty.
        int selected = position % pageCount;
        for (int i = 0; i < pageCount; i++) {
            ProgressBar progressBar = progressBars.get(i);
            progressBar.setProgress(i < selected ? 100 : 0);
        }

        if (dragging) {
            progressBars.get(selected).setProgress(100);
        } else if (scrollState == ViewPager.SCROLL_STATE_IDLE || scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            progressAnimator = ValueAnimator.ofInt(0, 100);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // selected is captured per selection, so each animator drives only its own
                    // bar.
                    progressBars.get(selected).setProgress((Integer) animator.getAnimatedValue());
                }
            });
            // The first real page gets loopFirstMs, matching the layout's longer wait before index
            // 0.
            progressAnimator.setDuration(selected == 0 ? loopFirstMs : loopOtherMs);
            progressAnimator.start();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Records the state that onPageSelected reads when deciding whether to animate.
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
            cancelAnimator();
        }
    }

    public void setLoopFirstMs(int loopFirstMs) {
        this.loopFirstMs = loopFirstMs;
    }

    public void setLoopOtherMs(int loopOtherMs) {
        this.loopOtherMs = loopOtherMs;
    }
}

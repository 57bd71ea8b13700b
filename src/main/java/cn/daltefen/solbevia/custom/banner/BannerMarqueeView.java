/*
 * Shows a list of item names one at a time inside a horizontal scroll view, using two TextViews
 * stacked at the same spot. A text wider than the view scrolls left by moving the primary
 * TextView's x in onDraw, while a shorter one only waits on a timer; either animator ticks the
 * BannerCycler when it ends. When the cycler calls onCycle, the next name crossfades in on the
 * secondary TextView, then setText moves it into the primary one and starts the next scroll or
 * wait. pause, resume and resumeIfPending gate those cycle switches.
 */
package cn.daltefen.solbevia.custom.banner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ViewAnimations;
import app.util.PermissionDialogs;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;

import java.util.ArrayList;

public class BannerMarqueeView extends HorizontalScrollView implements BannerCycler.CycleListener {
    private ArrayList<ListContObject> contents;
    private TextView secondaryText;//下一条要显示的文字
    private int currentIndex;//当前显示的文字所在contents的index
    private int scrollOffset = 0;//控件滚动方向的偏移量
    private int containerWidth;//控件容器的宽度
    private int textWidth;//文字的宽度
    private boolean paused;//暂停滚动
    private boolean pendingStart;//等待开始滚动
    private int itemLayoutRes = R.layout.view_simple_text;
    private View leftShadow, rightShadow;
    //以下可以设置
    private int speed = 1;//滚动速度
    private int durationSeconds = 5;//每段文字停留的时间，单位：秒
    private final ArrayList<String> texts = new ArrayList<>(2);
    private TextView primaryText;
    private BannerCycler cycler;
    private ValueAnimator scrollAnimator;
    private ValueAnimator fadeAnimator;
    private ValueAnimator resetAnimator;

    public BannerMarqueeView(Context context) {
        this(context, null);
    }

    public BannerMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        initViews();
    }

    /**
     * Only lists of more than one entry are copied, which setData already ensures and texts.get(0)
     * depends on. The view registers itself with the cycler, and the reset animator waits
     * durationSeconds before handing the first text to setText, which picks scroll or wait.
     * Nothing starts while ViewAnimations.areAnimationsEnabled() is false.
     */
    private void setupTexts(BannerCycler cycler, ArrayList<String> customTexts) {
        stopAnimators();
        texts.clear();
        if (customTexts.size() > 1) {
            texts.addAll(customTexts);
        }
        this.cycler = cycler;
        this.cycler.addListener(this);
        primaryText.setText(texts.get(0));//先显示第一条

        //停留x秒
        resetAnimator = ValueAnimator.ofFloat(0, 1);
        resetAnimator.setDuration(durationSeconds * 1000);
        resetAnimator.setInterpolator(new LinearInterpolator());
        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = animation.getAnimatedFraction();
                // The update at fraction 1 serves as the end signal.
                if (factor == 1f) {
                    currentIndex = 0;
                    setText(texts.get(currentIndex));
                }
            }
        });
        if (ViewAnimations.areAnimationsEnabled()) {
            // Posting defers the start until the current message finishes.
            post(this::startResetAnimator);
        }
    }

    private TextView createTextView() {
        TextView textView =
                (TextView) LayoutInflater.from(getContext()).inflate(itemLayoutRes, this, false);
        // Inflated with this view as the parent for layout params but not attached; initViews adds
        // it to the inner RelativeLayout.
        return textView;
    }

    /**
     * With isNeedScroll false the animator drives the scroll; with true it is only a
     * durationSeconds timer whose value is ignored and which ticks the cycler at its end.
     */
    private void createAnimator(boolean isNeedScroll) {
        if (!isNeedScroll) {
            int lengthDiff = textWidth - containerWidth;
            //根据速度计算出水平滚动所需时间
            long scrollDuration = (long) (1f * (lengthDiff / speed) * 20);
            // Example: textWidth 500, containerWidth 300 and speed 1 give lengthDiff 200 and
            // scrollDuration 4000 ms; with durationSeconds 5, maxX is 200 + 5000 / 4000 * 200 =
            // 450 over 9000 ms, the same 0.05 px per ms, so the text reaches its end at 4000 ms
            // and then holds for 5 s. The int division runs first, so lengthDiff 1 with speed 2
            // gives 0, and the divisor of 1 keeps the division off zero.
            long divisor = scrollDuration == 0 ? 1 : scrollDuration;
            //计算出滚动所需像素
            int maxX = lengthDiff + (int) (durationSeconds * 1000 / (divisor * 1f)
                    * lengthDiff);
            scrollAnimator = ValueAnimator.ofInt(0, maxX);
            scrollAnimator.setInterpolator(new LinearInterpolator());
            scrollAnimator.setDuration(scrollDuration + durationSeconds * 1000);
            scrollAnimator.addUpdateListener(scrollUpdateListener);
        } else {
            int maxX = durationSeconds * 1000;
            scrollAnimator = ValueAnimator.ofInt(0, maxX);
            scrollAnimator.setInterpolator(new LinearInterpolator());
            scrollAnimator.setDuration(maxX);
            scrollAnimator.addUpdateListener(fadeUpdateListener);
        }
    }

    /**
     * Moves the text only while the value stays within lengthDiff; past it the offset keeps its
     * last value, which forms the hold at the end. At the end of the animation it ticks the
     * cycler.
     */
    ValueAnimator.AnimatorUpdateListener scrollUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int animatedValue = (int) animation.getAnimatedValue();
            float factor = animation.getAnimatedFraction();
            //只有文字全部衔接好之后才显示
            if (animatedValue <= textWidth - containerWidth) {
                scrollOffset = -animatedValue;
                invalidate();
            }
            if (factor == 1f) {
                cycler.tick();
            }
        }
    };

    /**
     * Attached to the timer built for texts that fit; its only job is to tick the cycler when the
     * timer ends.
     */
    ValueAnimator.AnimatorUpdateListener fadeUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float factor = animation.getAnimatedFraction();
            if (factor == 1f) {
                cycler.tick();
            }
        }
    };


    /**
     * Reads entries 0, 1 and 2 of the BannerMarqueeView styleable as speed, stay time and item
     * layout. Both numbers go through getDimension and are truncated to int; a result of zero or
     * below falls back to 1 and 5.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerMarqueeView);
        itemLayoutRes = a.getResourceId(2, itemLayoutRes);
        if (a.hasValue(0)) {
            speed = (int) a.getDimension(0, 2);
            if (speed <= 0) {
                speed = 1;
            }
        }
        if (a.hasValue(1)) {
            durationSeconds = (int) a.getDimension(1, 5);
            if (durationSeconds <= 0) {
                durationSeconds = 5;
            }
        }
        a.recycle();
    }

    /**
     * Width is the measured text plus twice the left padding. Example: text measuring 280 px with
     * 10 px left padding gives 300; in a 300 px container that is not wider, so the shadows hide
     * and only the wait timer runs.
     */
    private void setText(String text) {
        primaryText.setText(text);
        primaryText.setAlpha(1f);
        secondaryText.setAlpha(0f);
        int padding = primaryText.getPaddingLeft() * 2;
        this.textWidth = (int) primaryText.getPaint().measureText(text, 0, text.length()) + padding;

        if (textWidth > containerWidth) {
            showDecor();
            startScroll();
        } else {
            hideDecor();
            startStaticScroll();
        }
    }

    /**
     * HorizontalScrollView takes a single direct child, so both TextViews share a RelativeLayout
     * that is match_parent wide and wrap_content tall (-1, -2). Both sit at its top left, and the
     * secondary one, added later, draws on top.
     */
    private void initViews() {
        RelativeLayout parent = new RelativeLayout(getContext());
        parent.setLayoutParams(new LayoutParams(-1,-2));
        this.addView(parent);

        primaryText = createTextView();
        secondaryText = createTextView();

        parent.addView(primaryText);
        parent.addView(secondaryText);
    }

    private void startResetAnimator() {
        resetAnimator.start();
    }

    private void runScrollAnimator() {
        scrollAnimator.start();
    }

    /**
     * Starts whichever animator createAnimator last built, the same field runScrollAnimator
     * starts.
     */
    private void runFixedScrollAnimator() {
        scrollAnimator.start();
    }

    private void runFadeAnimator() {
        fadeAnimator.start();
    }

    /**
     * Returns to the resting look; invalidate makes onDraw reapply the zero offset.
     */
    private void resetPosition() {
        scrollOffset = 0;
        primaryText.setX(0);
        primaryText.setAlpha(1f);
        secondaryText.setAlpha(0f);
        invalidate();
    }

    /**
     * Keeps the item list and builds one string per item, a null or empty name becoming an empty
     * string. Lists of zero or one item are stored but start nothing, leaving any earlier cycle in
     * place.
     */
    public void setData(ArrayList<ListContObject> customTexts, BannerCycler cycler) {
        this.contents = customTexts;
        int length = customTexts.size();
        if (length > 1) {
            ArrayList<String> texts = new ArrayList<>(length);
            for (ListContObject c : customTexts) {
                String name = c.getName();
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                texts.add(name);
            }
            setupTexts(cycler, texts);
        }
    }

    /**
     * Shows the edge shadow views for scrolling text; the null checks let it run when no shadow
     * views are held.
     */
    void showDecor() {
        if (leftShadow != null) {
            leftShadow.setVisibility(VISIBLE);
        }
        if (rightShadow != null) {
            rightShadow.setVisibility(VISIBLE);
        }
    }

    /**
     * Stops and resets first, so every scroll begins from offset 0.
     */
    public void startScroll() {
        stopAnimators();
        createAnimator(false);
        if (ViewAnimations.areAnimationsEnabled()) {
            post(this::runScrollAnimator);
        }
    }

    public void startStaticScroll() {
        stopAnimators();
        createAnimator(true);
        if (ViewAnimations.areAnimationsEnabled()) {
            post(this::runFixedScrollAnimator);
        }
    }

    /**
     * 如果暂停期间有等待的切换，则在这里继续播放动画
     */
    public void resumeIfPending() {
        // Unlike resume, this replays a cycle that arrived while paused; after resume alone that
        // cycle is not replayed.
        if (this.paused) {
            this.paused = false;
            if (this.pendingStart) {
                this.pendingStart = false;
                onCycle();
            }
        }
    }

    /**
     * Cancels only running animators but always resets position, so it also puts the text back at
     * rest.
     */
    public void stopAnimators() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        if (resetAnimator != null && resetAnimator.isRunning()) {
            resetAnimator.cancel();
        }
        resetPosition();
    }

    /**
     * 暂停滚动
     */
    public void pause() {
        // Only sets the flag; running animators go on, and the next onCycle is held back until
        // resumeIfPending.
        this.paused = true;
    }

    @Override
    public void onCycle() {
        // The scroll or timer can still be running when the cycler fires from ticks other than
        // this view's own, so it is cancelled before switching.
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
        if (paused) {
            pendingStart = true;
            return;
        }
        if (!ViewAnimations.areAnimationsEnabled()) return;
        // While not visible the fade is skipped and the cycler ticks at once, keeping its count
        // moving.
        if (!PermissionDialogs.isViewVisible(this)) {
            cycler.tick();
            return;
        }
        // Wraps around: with 3 texts and currentIndex 2 the next index is 0.
        final int nextIndex = (currentIndex + 1) % texts.size();//下一个要显示的文字索引
        secondaryText.setText(texts.get(nextIndex));//换为下一个文字

        // Runs 0 to 2 over 1000 ms: the first 500 ms crossfade the alphas, the rest keeps the new
        // text fully shown before the switch.
        fadeAnimator = ValueAnimator.ofFloat(0, 2);
        fadeAnimator.setDuration(1000);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                float factor = animation.getAnimatedFraction();
                //当前显示_渐隐
                if (value <= 1f) {
                    primaryText.setAlpha(1f - value);
                    secondaryText.setAlpha(value);
                }
                // At the end the next text moves into the primary TextView, restarting scroll or
                // timer; an exception there is dropped and currentIndex stays unchanged.
                if (factor == 1f) {
                    try {
                        setText(texts.get(nextIndex));//显示下一个
                        currentIndex = nextIndex;
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        post(this::runFadeAnimator);
    }

    public int getCurrentData() {
        return currentIndex;
    }


    /**
     * The scroll is carried out by placing primaryText at scrollOffset on each draw, which is why
     * offset changes call invalidate; the secondary text stays at x 0.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (primaryText != null) {
            primaryText.setX(scrollOffset);
        }
        if (secondaryText != null) {
            secondaryText.setX(0);
        }
    }

    /**
     * containerWidth is what setText and createAnimator compare the text width against.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        containerWidth = getMeasuredWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    void hideDecor() {
        if (leftShadow != null) {
            leftShadow.setVisibility(INVISIBLE);
        }
        if (rightShadow != null) {
            rightShadow.setVisibility(INVISIBLE);
        }
    }

    /**
     * Takes effect the next time createAnimator runs; the value is used as given.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void resume() {
        paused = false;
    }
}

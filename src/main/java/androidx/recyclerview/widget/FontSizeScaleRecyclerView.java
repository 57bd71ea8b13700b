/*
 * Turns a pinch gesture on a feed list into font-size steps. A touch listener sends events to a
 * ScaleGestureDetector and consumes them while two or more fingers are down or a scale is in
 * progress. The detector calls back into this view; `handleScale` compares the current spans with
 * stored baselines and steps the stored font-size index. Each step shows a toast for the new, or
 * unchanged, index. `onScaleEnd` clears the baselines so each pinch starts fresh.
 */
package androidx.recyclerview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import app.font.FontSizes;
import app.font.SloganIds;

import com.blankj.utilcode.util.ConvertUtils;

public class FontSizeScaleRecyclerView extends FeedRootRecyclerView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * 文字大小档位变化Toast
     */
    private Toast toast;
    /**
     * 缩放对象
     */
    protected ScaleGestureDetector scaleDetector;
    /**
     * 控制是否可以响应缩放手势
     */
    protected boolean scaleGestureEnabled = true;
    /**
     * True from `onScaleBegin` to `onScaleEnd`, so events stay consumed even after one finger
     * lifts mid-pinch.
     */
    protected boolean scaling;

    /**
     * Zero means no baseline yet; the first `handleScale` of a pinch fills them in.
     */
    private float lastSpan = 0, lastSpanX = 0, lastSpanY = 0;

    //region 构造器
    public FontSizeScaleRecyclerView(Context context) {
        super(context);
        initView();
    }

    public FontSizeScaleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FontSizeScaleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    //endregion

    //region 做事方法
    /**
     * 触摸监听：交给缩放检测器处理
     */
    private boolean handleTouch(View view, MotionEvent event) {
        int pointerCount = event.getPointerCount();//touch的手指数量
        if (scaleGestureEnabled) {
            // With scaling disabled the detector sees nothing, but multi-finger events are still
            // consumed below.
            scaleDetector.onTouchEvent(event);
        }
        // Returning true means the view's own onTouchEvent is not called, so the list does not
        // scroll during a pinch.
        return pointerCount >= 2 || scaling;//多指或缩放中时消费事件
    }

    private void showFontSizeToast(int pos) {
        toast.setText(SloganIds.sloganIds.get(pos));
        toast.show();
    }

    private void changeFontSize(boolean increase) {
        int fontSizeIndex = BaseSpApp.getFontSizeIndex();
        if (increase) {
            // At the largest size, the toast shows the current index and nothing is saved; the
            // smallest size is handled the same way below.
            if (fontSizeIndex == FontSizes.sizes.size() - 1) {//已经最大
                showFontSizeToast(fontSizeIndex);
                return;
            } else {
                // The toast uses the new index before it is saved.
                showFontSizeToast(fontSizeIndex + 1);
                BaseSpApp.setFontSizeIndex(fontSizeIndex + 1);
            }
        } else {
            if (fontSizeIndex == 0) {//已经最小
                showFontSizeToast(fontSizeIndex);
                return;
            } else {
                showFontSizeToast(fontSizeIndex - 1);
                BaseSpApp.setFontSizeIndex(fontSizeIndex - 1);
            }
        }
    }

    @SuppressLint({"ShowToast", "ClickableViewAccessibility"})
    protected void initView() {
        // 缩放监听
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        // Created once and reused, so repeated steps update one toast rather than stacking
        // several.
        toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, ConvertUtils.dp2px(180));
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.text_size_change_notify_layout, null);
        toast.setView(layout);
        setOnTouchListener(this::handleTouch);// handle touch
    }

    public boolean handleScale(ScaleGestureDetector detector) {
        float curSpan = detector.getCurrentSpan();
        float curSpanX = detector.getCurrentSpanX();
        float curSpanY = detector.getCurrentSpanY();

        // Seeding on the first call makes the first deltas zero, so no step happens until the
        // fingers move.
        if (lastSpan == 0) {
            lastSpan = curSpan;
        }
        if (lastSpanX == 0) {
            lastSpanX = curSpanX;
        }
        if (lastSpanY == 0) {
            lastSpanY = curSpanY;
        }

        float deltaSpan = curSpan - lastSpan;
        float deltaSpanX = curSpanX - lastSpanX;
        float deltaSpanY = curSpanY - lastSpanY;

        // Growth on any one span counts as spreading the fingers, which raises the font size.
        boolean zoomOut = deltaSpan > 0 || deltaSpanX > 0 || deltaSpanY > 0;

        //过小的差值忽略不计，其阈值为 200
        if (Math.abs(deltaSpan) > 200 || Math.abs(deltaSpanX) > 200 || Math.abs(deltaSpanY) > 200) {
            changeFontSize(zoomOut);
            lastSpan = curSpan;
            lastSpanX = curSpanX;
            lastSpanY = curSpanY;
        }
        return true;
    }

    public void resetSpans(ScaleGestureDetector detector) {
        lastSpan = 0;
        lastSpanX = 0;
        lastSpanY = 0;
    }

    /**
     * Returned from `onScaleBegin`; subclasses can override it to refuse a pinch.
     */
    public boolean canScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        return handleScale(detector);
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        scaling = true;
        // `scaling` is set before the gesture is accepted or refused.
        return canScale(scaleGestureDetector);
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        scaling = false;
        resetSpans(scaleGestureDetector);
    }

    public void setEnableScaleGesture(boolean enabled) {
        this.scaleGestureEnabled = enabled;
    }
    //endregion
}

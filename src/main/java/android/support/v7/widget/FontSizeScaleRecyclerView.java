/*
 * Pinch gestures on this list step a shared text-size index up or down one level at a time and
 * show a toast with the new level's label. A touch listener installed in init passes every event
 * to a ScaleGestureDetector while scaling is enabled. The detector calls the final onScale
 * methods, which keep mInScale current and delegate to the overridable onChild hooks. onChildScale
 * measures span changes against a baseline held in the mPrev fields, and onChildScaleEnd clears
 * that baseline for the next pinch.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.widget.Toast;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.config.TextSizeConfig;
import cn.daltefen.solbevia.app.PaperApp;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 支持缩放手势改变字号
 */
public class FontSizeScaleRecyclerView extends FeedRootRecyclerView
        implements ScaleGestureDetector.OnScaleGestureListener {
    protected boolean mEnableScaleGesture = true;
    protected ScaleGestureDetector mScaleGestureDetector;
    protected boolean mInScale;
    /**
     * Baseline spans since the last level change in the current pinch; zero means no baseline yet,
     * so the next onChildScale call adopts the current spans.
     */
    private float mPrevSpan = 0;
    private float mPrevSpanX = 0;
    private float mPrevSpanY = 0;
    /**
     * Built once in init with a custom layout and shown again with new text on every level change
     * or boundary hit.
     */
    private Toast mToast;

    public FontSizeScaleRecyclerView(Context context) {
        super(context);
        init();
    }

    public FontSizeScaleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontSizeScaleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), this);
        mToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.TOP, 0, ConvertUtils.dp2px(180));
        mToast.setView(LayoutInflater.from(getContext()).inflate(R.layout.text_size_change_notify_layout, null));
        setOnTouchListener((v, event) -> {
            int count = event.getPointerCount();
            if (mEnableScaleGesture) {
                mScaleGestureDetector.onTouchEvent(event);
            }
            // Consuming the event while two or more pointers are down, or while a scale is
            // running, keeps other touch handling from acting on the pinch.
            return count >= 2 || mInScale;
        });
    }

    public void setEnableScaleGesture(boolean enable) {
        mEnableScaleGesture = enable;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        return onChildScale(detector);
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        mInScale = true;
        return onChildScaleBegin(detector);
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        mInScale = false;
        onChildScaleEnd(detector);
    }

    public boolean onChildScale(ScaleGestureDetector detector) {
        float currSpan = detector.getCurrentSpan();
        float currSpanX = detector.getCurrentSpanX();
        float currSpanY = detector.getCurrentSpanY();
        if (mPrevSpan == 0) {
            mPrevSpan = currSpan;
        }
        if (mPrevSpanX == 0) {
            mPrevSpanX = currSpanX;
        }
        if (mPrevSpanY == 0) {
            mPrevSpanY = currSpanY;
        }
        float spanDiff = currSpan - mPrevSpan;
        float spanDiffX = currSpanX - mPrevSpanX;
        float spanDiffY = currSpanY - mPrevSpanY;
        // 跨度变化超过 200 像素时调整一级字号
        if (Math.abs(spanDiff) > 200 || Math.abs(spanDiffX) > 200 || Math.abs(spanDiffY) > 200) {
            // Growth on any axis counts as enlarging, even if another axis shrank.
            boolean enlarge = spanDiff > 0 || spanDiffX > 0 || spanDiffY > 0;
            updateTextSize(enlarge);
            mPrevSpan = currSpan;
            mPrevSpanX = currSpanX;
            mPrevSpanY = currSpanY;
        }
        return true;
    }

    public void onChildScaleEnd(ScaleGestureDetector detector) {
        mPrevSpan = 0;
        mPrevSpanX = 0;
        mPrevSpanY = 0;
    }

    public boolean onChildScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    private void updateTextSize(boolean enlarge) {
        int currTextSize = PaperApp.getTextSizeIndex();
        // At either end of the level range the index is kept and the toast repeats the current
        // label.
        if ((!enlarge && currTextSize == 0)
                || (enlarge && currTextSize == TextSizeConfig.SizeLevels.levels.size() - 1)) {
            showTextSizeChangeNotify(currTextSize);
            return;
        }
        int textSize = enlarge ? currTextSize + 1 : currTextSize - 1;
        showTextSizeChangeNotify(textSize);
        // The toast is shown before the new index is stored.
        PaperApp.setTextSizeIndex(textSize);
    }

    private void showTextSizeChangeNotify(int textSize) {
        mToast.setText(TextSizeConfig.SizeLabels.labels.get(textSize));
        mToast.show();
    }

}

/*
 * Thin rounded bar that shows transfer progress as the filled share of its width. Callers pick
 * colours with setUpload, set the progress and total size, then trigger a redraw. onDraw paints a
 * full-width track and then a proportional fill over it.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.spbook.R;

/**
 * 上传或下载文件时显示的线状进度条
 */
public class LineProgress extends View {
    private Paint mPaint;
    private RectF mReact;
    private long totalSize;
    private long progress;
    private int height;
    private int rwidth;
    private int backgroundColor;
    private int progressColor;

    private void init() {
        // Bar thickness is 2 dp and corner radius 1 dp, both converted to pixels once here.
        height = DisplayUtil.convertDIP2PX(2);
        rwidth = DisplayUtil.convertDIP2PX(1);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(height);
        mReact = new RectF();
    }

    public LineProgress(Context context) {
        super(context);
        init();
    }

    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a positive total is set, which also keeps the division below from
        // running with a zero total.
        if (this.totalSize <= 0)
            return;

        mReact.set(0, 0, getWidth(), height);
        mPaint.setColor(backgroundColor);
        canvas.drawRoundRect(mReact, rwidth, rwidth, mPaint);
        // 绘制矩形，绿色

        mPaint.setColor(progressColor);
        // mReact still spans the full width from the track step, so the fill takes progress/total
        // of it; for example, 50 of 200 on a 400 px bar fills 100 px.
        mReact.set(0, 0, progress / (totalSize * 1f) * mReact.width(), height);
        canvas.drawRoundRect(mReact, rwidth, rwidth, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured height is always the fixed 2 dp bar height.
        setMeasuredDimension(widthMeasureSpec, height);
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Unlike the one-argument form, this does not redraw; call validate afterwards.
     */
    public void setProgress(long progress, long totalSize) {
        this.progress = progress;
        this.totalSize = totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUpload(boolean isUpload) {
        if (isUpload) {
            backgroundColor = ContextCompat.getColor(getContext(), R.color.upload_line_gray);
            progressColor = ContextCompat.getColor(getContext(), R.color.upload_line_green);
        } else {
            backgroundColor = ContextCompat.getColor(getContext(), R.color.download_line_gray);
            progressColor = ContextCompat.getColor(getContext(), R.color.download_line_green);
        }
    }

    /**
     * postInvalidate lets a background transfer thread request a redraw.
     */
    public void validate() {
        postInvalidate();
    }
}

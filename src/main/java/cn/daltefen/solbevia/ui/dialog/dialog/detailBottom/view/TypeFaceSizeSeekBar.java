/*
 * Custom view that draws a three-position slider: a horizontal track, three vertical ticks and a
 * thumb bitmap placed on the tick given by progress. onMeasure sets the width to the spec size and
 * the height to 25dp, and computes tickSpacing. Both onDraw and the touch handling depend on that
 * value, so they need a measure pass first. Each touch snaps the finger's x to a tick and redraws.
 * Only when the finger lifts is the result sent to the listener given to setResponseOnTouch.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.detailBottom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.daltefen.solbevia.R;

import com.blankj.utilcode.util.SizeUtils;

public class TypeFaceSizeSeekBar extends View {

    /**
     * setProgress stores any value without clamping, and onDraw places the thumb at startPadding +
     * tickSpacing * progress, so only 0, 1 and 2 land on a tick.
     */
    private int progress = 1;//0-普通 1-大 2-超大
    private OnProgressChangeListener listener;

    private final Bitmap thumbBitmap;
    private final int thumbWidth;
    private final int thumbHeight;

    /**
     * The y coordinates are recorded, but updateProgressFromPosition decides on x alone.
     */
    private int downX, downY, moveX, moveY, upX, upY;
    private int viewWidth;
    private int contentHeight;
    private final int startPadding = SizeUtils.dp2px(32);
    private final int endPadding = SizeUtils.dp2px(32);
    private int tickSpacing;
    private final Paint trackPaint;
    private final Paint basePaint;
    private final Paint thumbPaint;

    public TypeFaceSizeSeekBar(Context context) {
        this(context, null);
    }

    public TypeFaceSizeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeFaceSizeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Bitmap baseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_video_label_left);
        thumbBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_type_face_circle);
        // Half the thumb width is used both to centre the bitmap on a tick and for the right-edge
        // snap in updateProgressFromPosition.
        thumbWidth = thumbBitmap.getWidth();
        thumbHeight = thumbBitmap.getHeight();
        //滑动轨道画笔
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(getContext().getResources().getColor(R.color.COLOR_FFD5D5D5));
        trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trackPaint.setStrokeWidth(SizeUtils.dp2px(1));
        //底图
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        //滑块
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制滑动轨道
        canvas.drawLine(startPadding, contentHeight / 2, viewWidth - endPadding, contentHeight / 2, trackPaint);
        //绘制刻度
        for (int i = 0; i < 3; i++) {
            // Each tick reaches contentHeight / 4 above and below the track, so with contentHeight
            // at 20dp a tick is 10dp tall and centred on the track's 10dp line.
            canvas.drawLine(startPadding + tickSpacing * i, contentHeight / 2 - contentHeight / 4, startPadding + tickSpacing * i, contentHeight / 2 + contentHeight / 4, trackPaint);
        }
        //绘制滑块
        canvas.drawBitmap(thumbBitmap, startPadding + tickSpacing * progress - thumbWidth / 2, contentHeight - 25 - 2 - thumbHeight / 2, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        contentHeight = SizeUtils.dp2px(20);

        setMeasuredDimension(viewWidth, SizeUtils.dp2px(25));

        // For example, with a width of 1080 px at a density where 32dp is 96 px, tickSpacing =
        // (1080 - 96 - 96) / 2 = 444, which puts the ticks at x = 96, 540 and 984.
        tickSpacing = (viewWidth - startPadding - endPadding) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the whole gesture, including moves and the lift,
        // coming to this view after ACTION_DOWN.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                updateProgressFromPosition(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                updateProgressFromPosition(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                updateProgressFromPosition(upX, upY);
                // The listener is called without a null check, so setResponseOnTouch must be
                // called before the first lift. A gesture that ends in ACTION_CANCEL goes to the
                // default case and reports nothing.
                listener.onProgressChanged(progress);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Needs a non-zero tickSpacing from onMeasure, because the middle branch divides by it. For
     * example, with startPadding 96 and tickSpacing 444, x = 400 gives offset 304, so tempProgress
     * is 0 and remain is 304. Then lastDistance is 304 and nextDistance is 444 - 304 = 140, and
     * since 140 < 304 the progress becomes 1.
     */
    private void updateProgressFromPosition(int sx, int sy) {
        // Touches right of the last thumb centre snap to 2, and touches at or left of the first
        // tick snap to 0.
        if (sx > viewWidth - thumbWidth / 2) {
            progress = 2;
        } else if (sx <= startPadding) {
            progress = 0;
        } else {
            int tempProgress = (sx - startPadding) / tickSpacing;
            int remain = (sx - startPadding) % tickSpacing;
            if (remain == 0) {
                progress = tempProgress;
            } else {
                //当前位置有余出,判断距离上一个刻度近还是距离下一个刻度近
                int lastDistance = tempProgress * tickSpacing + remain;
                int nextDistance = (tempProgress + 1) * tickSpacing - remain;

                progress = nextDistance < lastDistance ? tempProgress + 1 : tempProgress;
            }
        }
        // This only schedules a redraw to move the thumb; the listener is not told until
        // ACTION_UP.
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Changes the thumb position without calling the listener.
        invalidate();
    }

    public void setResponseOnTouch(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }
}

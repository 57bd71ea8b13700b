/*
 * Volume bar that fills upward from the bottom in 20 steps. onMeasure records the spec sizes,
 * setValue stores the level, and onDraw paints a rectangle that many twentieths of the view height
 * tall. setValue does not redraw, so the caller must invalidate.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 录音软件录音时 音量大小条
 *
 */
public class RecordingVolumnView extends View {

    private int value;
    private int viewHeight;
    private int viewWidth;
    private Rect rect = new Rect();
    private Paint paint;

    public RecordingVolumnView(Context context) {
        super(context);
        init();
    }

    public RecordingVolumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStrokeWidth(8.0F);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFE400"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("DemoLayout", "onDraw...");
        // The step height truncates first: 200 px at level 10 gives 10*10 = 100 px with top 100,
        // while a 50 px view gives 2 px steps, so level 20 reaches only 40 px.
        int voiceHeight = viewHeight / 20 * value;
        rect.left = 0;
        rect.top = viewHeight - voiceHeight;
        rect.right = viewWidth;
        rect.bottom = viewHeight;
        canvas.drawRect(rect, paint);
        Log.e("DemoLayout", "onDraw--rect.top:" + rect.top);
        Log.e("DemoLayout", "onDraw--voiceHeight:" + voiceHeight
                + ";viewHeight:" + viewHeight);

        Log.e("DemoLayout", "onDraw--finish");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes come straight from the specs, so an AT_MOST spec gives its upper bound rather than
        // the measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e("DemoLayout", "onMeasure...");
        // 测量View的高度值
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        Log.e("DemoLayout", "onMeasure, viewHeight:" + viewHeight
                + "; viewWidth :" + viewWidth);
    }

    public void setValue(int value) {
        Log.e("DemoLayout", "setValue... value:" + value);
        this.value = value;
    }
}

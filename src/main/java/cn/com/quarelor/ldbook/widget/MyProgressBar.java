/*
 * Recording-length bar. startTimer resets the count and starts a once-per-second Timer, and each
 * tick advances the count and requests a redraw. onDraw fills a green share of the width out of 30
 * seconds, with the count centred over it. After 30 seconds a tick tells the listener to finish
 * instead of redrawing, and endTimer stops the ticking.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.spbook.R;

import java.util.Timer;
import java.util.TimerTask;

public class MyProgressBar extends View {
    private MediaRecordListener listener;
    private Paint greenPaint;
    private Paint textPaint;
    private int second = 0;
    private Timer timer;
    private Rect mRect = new Rect();
    private Rect mTextRect = new Rect();
    /**
     * Formats the second count followed by a double-prime sign.
     */
    private static final String TIMER_FORMAT = "%s\u2033";

    public void setListener(MediaRecordListener listener) {
        this.listener = listener;
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        greenPaint = new Paint();
        greenPaint.setAntiAlias(true);
        greenPaint.setColor(ContextCompat.getColor(getContext(), R.color.green));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        textPaint.setTextSize(DisplayUtil.sp2px(16));
    }

    public void startTimer() {
        second = 0;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        } else {
            timer = new Timer();
            // The first tick comes one second after the start; ticks run on the Timer thread,
            // hence postInvalidate below.
            timer.schedule(new ClockTask(), 1000, 1000);
        }
    }

    public void endTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private class ClockTask extends TimerTask {
        @Override
        public void run() {
            second++;
            // The 31st tick, and each one after it until endTimer, calls finish, so the bar stays
            // drawn at 30.
            if (second > 30)
                listener.finish();
            else
                MyProgressBar.this.postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Each second adds width/30 pixels after integer division: a 300 px view fills 10 px per
        // second, 150 px at 15; widths not divisible by 30 leave a gap at the end.
        mRect.set(0, 0, width / 30 * second, height);
        canvas.drawRect(mRect, greenPaint);

        String text = String.format(TIMER_FORMAT, Integer.valueOf(second));
        textPaint.getTextBounds(text, 0, text.length(), mTextRect);
        canvas.drawText(text, width / 2 - mTextRect.width() / 2, height / 2 + mTextRect.height() / 2, textPaint);

    }

    public interface MediaRecordListener {
        void finish();
    }
}

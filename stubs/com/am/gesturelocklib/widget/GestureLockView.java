// Stand-in for the gesture lock library (com.am.gesturelocklib), which no registry serves: a 3 x 3 grid of dots
// the user links with one stroke; the dots' numbers (1 to 9, row by row) make the password, which is compared
// with the key set on the view.
package com.am.gesturelocklib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends View {
    public interface OnGestureFinishListener {
        void OnGestureFinish(boolean success, String password);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> chosen = new ArrayList<>();
    private String key = "";
    private OnGestureFinishListener listener;
    private float touchX = -1;
    private float touchY = -1;

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFF3F8EF7);
    }

    public void setKey(String key) {
        this.key = key == null ? "" : key;
    }

    public void setOnGestureFinishListener(OnGestureFinishListener listener) {
        this.listener = listener;
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float cx(int index) {
        return (getWidth() - cell() * 3) / 2 + cell() * (index % 3 + 0.5f);
    }

    private float cy(int index) {
        return (getHeight() - cell() * 3) / 2 + cell() * (index / 3 + 0.5f);
    }

    private int dotAt(float x, float y) {
        float radius = cell() / 4;
        for (int i = 0; i < 9; i++) {
            float dx = x - cx(i), dy = y - cy(i);
            if (dx * dx + dy * dy <= radius * radius) return i;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() / 6;
        for (int i = 0; i < 9; i++) {
            dotPaint.setColor(chosen.contains(i) ? 0xFF3F8EF7 : 0xFFCCCCCC);
            canvas.drawCircle(cx(i), cy(i), radius, dotPaint);
        }
        if (chosen.isEmpty()) return;
        Path path = new Path();
        path.moveTo(cx(chosen.get(0)), cy(chosen.get(0)));
        for (int i = 1; i < chosen.size(); i++) path.lineTo(cx(chosen.get(i)), cy(chosen.get(i)));
        if (touchX >= 0) path.lineTo(touchX, touchY);
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                chosen.clear();
                // fall through
            case MotionEvent.ACTION_MOVE:
                int dot = dotAt(event.getX(), event.getY());
                if (dot >= 0 && !chosen.contains(dot)) chosen.add(dot);
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = -1;
                if (!chosen.isEmpty()) {
                    StringBuilder password = new StringBuilder();
                    for (int i : chosen) password.append(i + 1);
                    if (listener != null) listener.OnGestureFinish(password.toString().equals(key), password.toString());
                }
                postDelayed(() -> {
                    chosen.clear();
                    invalidate();
                }, 300);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}

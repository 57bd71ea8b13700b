// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: a view that shows the
// comments added to it scrolling from right to left across its lines, on its own clock that can be paused,
// and tells its callback when it is prepared and when a comment first shows.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Draws its comments itself in onDraw, on a clock from uptimeMillis that pause stops and resume
 * shifts forward. Every comment scrolls right to left, whatever its type, and each one takes the
 * next of the configured lines in turn.
 */
public class DanmakuView extends View {
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final Set<BaseDanmaku> shown = new HashSet<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private DanmakuContext config = DanmakuContext.create();
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean visible = true;
    private long startedAt;
    private long pausedAt;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Empty here: no drawing cache is kept, so drawing is the same whether it is enabled or not.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Takes the parser's comments and the look to use; the callback hears prepared() next. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        IDanmakus initial = parser.getDanmakus();
        synchronized (danmakus) {
            danmakus.clear();
            if (initial != null) danmakus.addAll(initial.getCollection());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            prepared = true;
            if (callback != null) callback.prepared();
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        started = true;
        paused = false;
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        if (!paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (paused) {
            startedAt += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void show() {
        visible = true;
        invalidate();
    }

    public void hide() {
        visible = false;
        invalidate();
    }

    public void release() {
        started = false;
        prepared = false;
        clear();
    }

    public void clear() {
        synchronized (danmakus) {
            danmakus.clear();
            shown.clear();
        }
        invalidate();
    }

    /** The view's clock in ms: the time from start, less the time paused. */
    public long getCurrentTime() {
        if (!started) return 0;
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startedAt;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (danmakus) {
            danmakus.add(danmaku);
        }
        invalidate();
    }

    /**
     * Only redraws the whole view; the comment and the remeasure flag are ignored.
     */
    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        invalidate();
    }

    /** The comments on screen now. */
    public IDanmakus getCurrentVisibleDanmakus() {
        long now = getCurrentTime();
        Danmakus visibleNow = new Danmakus();
        synchronized (danmakus) {
            for (BaseDanmaku d : danmakus) {
                if (isOnScreen(d, now)) visibleNow.getCollection().add(d);
            }
        }
        return visibleNow;
    }

    private long duration(BaseDanmaku d) {
        return (long) (d.getDuration().value * config.speedFactor());
    }

    private boolean isOnScreen(BaseDanmaku d, long now) {
        return d.getTime() <= now && now < d.getTime() + duration(d) && !d.isFiltered();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) return;
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) callback.updateTimer(timer);
        if (visible) {
            List<BaseDanmaku> snapshot;
            synchronized (danmakus) {
                danmakus.removeIf(d -> now >= d.getTime() + duration(d));
                snapshot = new ArrayList<>(danmakus);
            }
            int lines = config.lines(BaseDanmaku.TYPE_SCROLL_RL);
            int lane = 0;
            for (BaseDanmaku d : snapshot) {
                if (!isOnScreen(d, now)) continue;
                paint.setTextSize(d.textSize > 0 ? d.textSize : 14 * getResources().getDisplayMetrics().density);
                float textWidth = paint.measureText(d.text == null ? "" : d.text.toString());
                float progress = (now - d.getTime()) / (float) duration(d);
                float x = getWidth() - progress * (getWidth() + textWidth);
                float lineHeight = paint.getTextSize() + 2 * d.padding + config.margin();
                float y = (lane % lines) * lineHeight + d.padding - paint.ascent();
                lane++;
                String text = d.text == null ? "" : d.text.toString();
                if (config.strokeWidth() > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(config.strokeWidth());
                    paint.setColor(d.textShadowColor);
                    canvas.drawText(text, x, y, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(d.textColor);
                canvas.drawText(text, x, y, paint);
                if (shown.add(d) && callback != null) callback.danmakuShown(d);
            }
        }
        if (!paused) postInvalidateOnAnimation();
    }
}

// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: one comment: its text,
// look, start time and how long it shows.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize;
    public int borderColor;
    public int padding;
    public byte priority;
    public boolean isLive;
    private final int type;
    private long time;
    private Duration duration;

    protected BaseDanmaku(int type, Duration duration) {
        this.type = type;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    /** Whether a filter keeps the comment off screen; none is set here. */
    public boolean isFiltered() {
        return false;
    }
}

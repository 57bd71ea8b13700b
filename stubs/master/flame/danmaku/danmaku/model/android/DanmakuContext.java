// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: how a DanmakuView shows
// its comments: text style, speed, lines per type.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    int style;
    float styleValue;
    float scrollSpeedFactor = 1f;
    Map<Integer, Integer> maximumLines = new HashMap<>();
    int margin;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float value) {
        this.style = style;
        this.styleValue = value;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    /** Above 1 comments take longer to cross the screen. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines = lines == null ? new HashMap<>() : lines;
        return this;
    }

    /** Comments are always laid out without overlapping here. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> types) {
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public int lines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null || lines <= 0 ? 3 : lines;
    }

    public float strokeWidth() {
        return style == 2 ? styleValue : 0;
    }

    public float speedFactor() {
        return scrollSpeedFactor;
    }

    public int margin() {
        return margin;
    }
}

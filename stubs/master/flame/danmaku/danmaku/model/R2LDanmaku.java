// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: a comment that scrolls
// from right to left.
package master.flame.danmaku.danmaku.model;

public class R2LDanmaku extends BaseDanmaku {
    public R2LDanmaku(Duration duration) {
        super(TYPE_SCROLL_RL, duration);
    }
}

// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: the view's clock, in ms
// since it started.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}

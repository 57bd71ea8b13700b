// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: makes comments and holds
// their standard durations.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.R2LDanmaku;

public class DanmakuFactory {
    public final Duration MAX_Duration_Scroll_Danmaku = new Duration(3800);

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        return type == BaseDanmaku.TYPE_SCROLL_RL ? new R2LDanmaku(MAX_Duration_Scroll_Danmaku) : null;
    }
}

// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: how comment text is
// drawn.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int DANMAKU_STYLE_STROKEN = 2;
}

// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: a set of comments.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    Collection<BaseDanmaku> getCollection();

    void clear();
}

// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: a list of comments.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * Holds comments in a list, in the order added, with duplicates kept.
 */
public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    public Danmakus() {
    }

    Danmakus(Collection<BaseDanmaku> items) {
        this.items.addAll(items);
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return items;
    }

    @Override
    public void clear() {
        items.clear();
    }
}

package cache;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.parse.CacheInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The channel manager's rule: a channel is under "more" until it is one of the user's channels
 * (the defaults before the user saved an order); the saved "more" order sorts them.
 */
@RunWith(RobolectricTestRunner.class)
public class NodeCacheTest {

    @Test
    public void moreChannelsFollowTheUsersChannelsAndTheirSavedOrder() {
        ArrayList<NodeObject> server = nodes("n1", "n2", "n3", "n4");
        ArrayList<NodeObject> defaults = nodes("n1", "n3");

        assertEquals(Arrays.asList("n2", "n4"), ids(NewsMoreNodeCacheStore.getMoreNodes(server, defaults, NewsMoreNodeCacheStore.getCache())));

        CacheInfoProvider.saveCacheInfo(cache("n3", "n1", "n2"));
        NewsMoreNodeCacheStore.saveCache(cache("n4"));
        assertEquals(Arrays.asList("n3", "n1", "n2"), ids(CacheInfoProvider.sortByCache(server, CacheInfoProvider.getCache())));
        assertEquals(Arrays.asList("n4"), ids(NewsMoreNodeCacheStore.getHiddenNodes(server, defaults, NewsMoreNodeCacheStore.readCache())));

        // n4 moves to the user's channels: it leaves the "more" order and the "more" list
        CacheInfoProvider.saveCacheInfo(cache("n3", "n1", "n2", "n4"));
        NewsMoreNodeCacheStore.removeNode(server.get(3));
        assertEquals(0, NewsMoreNodeCacheStore.getMoreNodeCache().getCaches().size());
        assertEquals(0, NewsMoreNodeCacheStore.getMoreNodes(server, defaults, NewsMoreNodeCacheStore.getCache()).size());
    }

    private static ArrayList<NodeObject> nodes(String... ids) {
        ArrayList<NodeObject> nodes = new ArrayList<>();
        for (String id : ids) {
            NodeObject node = new NodeObject();
            node.setNodeId(id);
            nodes.add(node);
        }
        return nodes;
    }

    private static CacheInfo cache(String... ids) {
        CacheInfo cacheInfo = new CacheInfo();
        cacheInfo.getCaches().addAll(Arrays.asList(ids));
        return cacheInfo;
    }

    private static List<String> ids(List<NodeObject> nodes) {
        List<String> ids = new ArrayList<>();
        for (NodeObject node : nodes) {
            ids.add(node.getNodeId());
        }
        return ids;
    }
}

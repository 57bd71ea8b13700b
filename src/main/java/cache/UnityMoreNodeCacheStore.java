package cache;

import java.util.ArrayList;
import java.util.List;

import app.util.CacheManager;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.parse.CacheInfo;

/**
 * The unity channels under "more", kept in CacheManager.unitySectionNodesMoreFile(); the same
 * rule as NewsMoreNodeCacheStore, against UnityNodeCacheStore. The unity tab recommends these
 * channels in a card, so getRecNodes is the same list.
 */
public class UnityMoreNodeCacheStore {

    /** Never null: an empty CacheInfo when nothing was saved. */
    public static CacheInfo getCache() {
        CacheInfo cacheInfo = CacheManager.readUnitySectionNodesMore();
        return cacheInfo != null ? cacheInfo : new CacheInfo();
    }

    public static CacheInfo getMoreNodeCache() {
        return getCache();
    }

    public static void saveCache(CacheInfo cacheInfo) {
        CacheManager.writeToFile(CacheManager.unitySectionNodesMoreFile(), cacheInfo);
    }

    public static ArrayList<NodeObject> getMoreNodes(List<NodeObject> nodes, List<NodeObject> defaultNodes, CacheInfo cacheInfo) {
        return NewsMoreNodeCacheStore.moreNodes(nodes, defaultNodes, UnityNodeCacheStore.getCacheInfo(), cacheInfo);
    }

    public static ArrayList<NodeObject> getRecNodes(List<NodeObject> nodes, List<NodeObject> defaultNodes, CacheInfo cacheInfo) {
        return getMoreNodes(nodes, defaultNodes, cacheInfo);
    }

    public static void removeNode(NodeObject node) {
        CacheInfo cacheInfo = getCache();
        if (node != null && cacheInfo.getCaches() != null && cacheInfo.getCaches().remove(node.getNodeId())) {
            saveCache(cacheInfo);
        }
    }
}

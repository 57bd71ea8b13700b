package cache;

import java.util.ArrayList;
import java.util.List;

import app.util.CacheManager;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.parse.CacheInfo;

/**
 * The user's order of the unity tab's channels, kept in CacheManager.unitySectionNodesFile(), and
 * the default order it started from (unityChannelSectionNodesFile()). Null until first saved.
 */
public class UnityNodeCacheStore {

    public static CacheInfo getCacheInfo() {
        return CacheManager.readUnitySectionNodes();
    }

    public static CacheInfo getCache() {
        return getCacheInfo();
    }

    public static void saveCacheInfo(CacheInfo cacheInfo) {
        CacheManager.writeToFile(CacheManager.unitySectionNodesFile(), cacheInfo);
    }

    public static void saveCache(CacheInfo cacheInfo) {
        saveCacheInfo(cacheInfo);
    }

    public static void saveDefaultCacheInfo(CacheInfo cacheInfo) {
        CacheManager.writeToFile(CacheManager.unityChannelSectionNodesFile(), cacheInfo);
    }

    public static ArrayList<NodeObject> sortByCache(List<NodeObject> nodes, CacheInfo cacheInfo) {
        return CacheInfoProvider.sortByCache(nodes, cacheInfo);
    }
}

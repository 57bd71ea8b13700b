package cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.CacheManager;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.parse.CacheInfo;

/**
 * The user's order of the news tab's channels ("my channels"), kept in
 * CacheManager.newsSectionNodesFile(). Null until the user first sorts or adds a channel.
 */
public class CacheInfoProvider {

    public static CacheInfo getCacheInfo() {
        return CacheManager.readNewsSectionNodes();
    }

    public static CacheInfo getCache() {
        return getCacheInfo();
    }

    public static void saveCacheInfo(CacheInfo cacheInfo) {
        CacheManager.writeToFile(CacheManager.newsSectionNodesFile(), cacheInfo);
    }

    public static void saveCache(CacheInfo cacheInfo) {
        saveCacheInfo(cacheInfo);
    }

    /**
     * The nodes whose ids the cache holds, in the cache's order; nodes it does not name are left
     * out, ids of nodes the server no longer sends are skipped.
     */
    public static ArrayList<NodeObject> sortByCache(List<NodeObject> nodes, CacheInfo cacheInfo) {
        ArrayList<NodeObject> sorted = new ArrayList<>();
        if (nodes == null || cacheInfo == null || cacheInfo.getCaches() == null) {
            return sorted;
        }
        for (String id : cacheInfo.getCaches()) {
            for (NodeObject node : nodes) {
                if (TextUtils.equals(id, node.getNodeId())) {
                    sorted.add(node);
                    break;
                }
            }
        }
        return sorted;
    }
}

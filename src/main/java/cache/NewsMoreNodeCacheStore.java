package cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.util.CacheManager;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.parse.CacheInfo;

/**
 * The news channels under "more" (not shown as tabs), kept in
 * CacheManager.newsSectionNodesMoreFile(). A channel is under "more" when it is not one of the
 * user's channels (CacheInfoProvider, or the default list before the user saved an order); the
 * stored list gives their order, and channels it does not name follow in server order.
 */
public class NewsMoreNodeCacheStore {

    /** Never null: an empty CacheInfo when nothing was saved. */
    public static CacheInfo getCache() {
        CacheInfo cacheInfo = CacheManager.readNewsSectionNodesMore();
        return cacheInfo != null ? cacheInfo : new CacheInfo();
    }

    public static CacheInfo readCache() {
        return getCache();
    }

    public static CacheInfo getMoreNodeCache() {
        return getCache();
    }

    public static void saveCache(CacheInfo cacheInfo) {
        CacheManager.writeToFile(CacheManager.newsSectionNodesMoreFile(), cacheInfo);
    }

    public static ArrayList<NodeObject> getMoreNodes(List<NodeObject> nodes, List<NodeObject> defaultNodes, CacheInfo cacheInfo) {
        return moreNodes(nodes, defaultNodes, CacheInfoProvider.getCacheInfo(), cacheInfo);
    }

    public static ArrayList<NodeObject> getHiddenNodes(List<NodeObject> nodes, List<NodeObject> defaultNodes, CacheInfo cacheInfo) {
        return getMoreNodes(nodes, defaultNodes, cacheInfo);
    }

    /** The channel went to the user's channels: it leaves the stored "more" order. */
    public static void removeNode(NodeObject node) {
        CacheInfo cacheInfo = getCache();
        if (node != null && cacheInfo.getCaches() != null && cacheInfo.getCaches().remove(node.getNodeId())) {
            saveCache(cacheInfo);
        }
    }

    static ArrayList<NodeObject> moreNodes(List<NodeObject> nodes, List<NodeObject> defaultNodes, CacheInfo mine, CacheInfo order) {
        ArrayList<NodeObject> more = new ArrayList<>();
        if (nodes == null) {
            return more;
        }
        HashSet<String> myIds = new HashSet<>();
        if (mine != null && mine.getCaches() != null) {
            myIds.addAll(mine.getCaches());
        } else if (defaultNodes != null) {
            for (NodeObject node : defaultNodes) {
                myIds.add(node.getNodeId());
            }
        }
        ArrayList<NodeObject> rest = new ArrayList<>();
        for (NodeObject node : nodes) {
            if (!myIds.contains(node.getNodeId())) {
                rest.add(node);
            }
        }
        if (order != null && order.getCaches() != null) {
            for (String id : order.getCaches()) {
                for (int i = 0; i < rest.size(); i++) {
                    if (TextUtils.equals(id, rest.get(i).getNodeId())) {
                        more.add(rest.remove(i));
                        break;
                    }
                }
            }
        }
        more.addAll(rest);
        return more;
    }
}

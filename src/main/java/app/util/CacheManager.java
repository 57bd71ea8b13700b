/*
 * Finds and reads the app's on-disk caches. These are JSON snapshots of server data kept as files
 * under the json and sort folders, plus four capped key/value stores from utilcode CacheUtils. The
 * static block uses the external cache and files roots when external storage is mounted and those
 * folders exist, and otherwise falls back to internal storage. Every folder getter builds on those
 * two roots and recreates its folder when missing. Objects go to and from disk as Gson JSON
 * through writeToFile/readFromFile and putToCache/getFromCache. PaperApp.appContext must be set
 * before this class is first used, since the static block reads it.
 */
package app.util;

import android.os.Environment;

import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.MineUsers;
import cn.daltefen.solbevia.bean.BraviDexData;
import cn.daltefen.solbevia.bean.SearchHotInfo;
import cn.daltefen.solbevia.bean.SubjectNodeList;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.bean.parse.CacheInfo;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;

import java.io.File;

import app.session.LoginSession;

public class CacheManager {

    /**
     * These subfolder handles are created lazily by their getters and then kept. cacheDir and
     * filesDir are the two roots chosen once in the static block.
     */
    private static File adDir;
    private static File articleDir;
    private static File shareDir;
    private static File cacheDir;
    private static File crashDir;
    // 皮肤、排序等文件目录
    private static File filesDir;
    private static File jsonDir;
    private static File sortDir;
    private static File tempDir;

    /**
     * The fields are volatile so that the double-checked locking in the cache getters hands other
     * threads a fully built instance.
     */
    private static volatile com.blankj.utilcode.util.CacheUtils articleCache;
    private static volatile com.blankj.utilcode.util.CacheUtils adCache;
    private static volatile com.blankj.utilcode.util.CacheUtils tempCache;
    private static volatile com.blankj.utilcode.util.CacheUtils shareCache;

    static {
        cacheDir = PaperApp.appContext.getCacheDir();
        filesDir = PaperApp.appContext.getFilesDir();

        // For example, with storage mounted and an existing external cache folder, cacheDir
        // becomes that folder. If getExternalFilesDir returns null, filesDir keeps the internal
        // value set just above.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalCacheDir = PaperApp.appContext.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                cacheDir = externalCacheDir;
            }

            File externalFilesDir = PaperApp.appContext.getExternalFilesDir(null);
            if (externalFilesDir != null && externalFilesDir.exists()) {
                filesDir = externalFilesDir;
            }
        }
    }

    public static CacheInfo readNewsSectionNodes() {
        return readFromFile(newsSectionNodesFile(), CacheInfo.class);
    }

    /**
     * 频道版块列表存储文件
     */
    public static File unitySectionNodesFile() {
        // The sort files sit under the files root rather than the cache root, so they are outside
        // the cache folders that the system may purge.
        return new File(getSortDir(), "key_unity_section_nodes");
    }

    public static CacheInfo readUnitySectionNodesMore() {
        return readFromFile(unitySectionNodesMoreFile(), CacheInfo.class);
    }

    /**
     * 频道版块列表更多存储文件
     */
    public static File unitySectionNodesMoreFile() {
        return new File(getSortDir(), "key_unity_section_nodes_more");
    }

    public static CacheInfo readUnitySectionNodes() {
        return readFromFile(unitySectionNodesFile(), CacheInfo.class);
    }

    /**
     * 频道列表存储文件
     */
    public static File unityChannelSectionNodesFile() {
        return new File(getSortDir(), "key_unity_channel_section_nodes");
    }

    public static ChannelContList readChannelContList(String nodeId) {
        return readFromFile(channelContListFile(nodeId), ChannelContList.class);
    }

    public static File channelContListFile(String nodeId) {
        // Each nodeId gets its own file. A null nodeId is concatenated as the text null and so
        // maps to a single shared name.
        return new File(getJsonDir(), "key_channel_cont_list_" + nodeId);
    }

    public static File allNodesFile(String moreNode) {
        return new File(getJsonDir(), "key_all_nodes_" + moreNode);
    }

    /**
     * 根据key区分所读文件
     */
    public static AllNodes readAllNodes(String key) {
        return readFromFile(allNodesFile(key), AllNodes.class);
    }

    public static SearchHotInfo readSearchHot() {
        return readFromFile(searchHotFile(), SearchHotInfo.class);
    }

    public static File subjectNodeListFile(String nodeId) {
        return new File(getJsonDir(), "key_subject_node_list_" + nodeId);
    }

    public static SubjectNodeList readSubjectNodeList(String nodeId) {
        return readFromFile(subjectNodeListFile(nodeId), SubjectNodeList.class);
    }

    public static CacheInfo readNewsSectionNodesMore() {
        return readFromFile(newsSectionNodesMoreFile(), CacheInfo.class);
    }

    public static File newsSectionNodesFile() {
        return new File(getSortDir(), "key_news_section_nodes");
    }

    public static File newsSectionNodesMoreFile() {
        return new File(getSortDir(), "key_news_section_nodes_more");
    }

    public static File searchHotFile() {
        return new File(getJsonDir(), "key_search_hot");
    }

    public static File loadingFile() {
        return new File(getJsonDir(), "key_loading");
    }

    public static WelcomeInfo readWelcomeInfo() {
        return readFromFile(loadingFile(), WelcomeInfo.class);
    }

    public static File userInfoFile() {
        // The file name includes the current user id, read at call time, so each logged-in user
        // has a separate file and switching user switches the file.
        return new File(getJsonDir(), "key_user_info_" + LoginSession.getUserId2());
    }

    public static MineUsers readMineUsers() {
        return readFromFile(userInfoFile(), MineUsers.class);
    }

    public static File userBraviDexFile() {
        return new File(getJsonDir(), "key_user_red_mark_" + LoginSession.getUserId2());
    }

    /**
     * 读取用户红点数据
     *
     * @return 红点数据
     */
    public static BraviDexData readBraviDexData() {
        return readFromFile(userBraviDexFile(), BraviDexData.class);
    }

    public static File getAdDir() {
        // The exists check runs on every call, so a folder removed by clearAllCaches or
        // initJsonStore is made again before use. The result of mkdirs is ignored.
        if (adDir == null) {
            adDir = new File(cacheDir, "ad");
        }
        if (!adDir.exists()) {
            adDir.mkdirs();
        }
        return adDir;
    }

    public static File getArticleDir() {
        if (articleDir == null) {
            articleDir = new File(cacheDir, "article");
        }
        if (!articleDir.exists()) {
            articleDir.mkdirs();
        }
        return articleDir;
    }

    public static File getCrashDir() {
        if (crashDir == null) {
            crashDir = new File(cacheDir, "crash");
        }
        if (!crashDir.exists()) {
            crashDir.mkdirs();
        }
        return crashDir;
    }

    public static File getJsonDir() {
        if (jsonDir == null) {
            jsonDir = new File(cacheDir, "json");
        }
        if (!jsonDir.exists()) {
            jsonDir.mkdirs();
        }
        return jsonDir;
    }

    public static File getShareDir() {
        if (shareDir == null) {
            shareDir = new File(cacheDir, "share");
        }
        if (!shareDir.exists()) {
            shareDir.mkdirs();
        }
        return shareDir;
    }

    public static File getSkinDir() {
        // Unlike the other folder getters, this one keeps no File field and builds a new File on
        // each call.
        File skinDir = new File(filesDir, "skin");
        if (!skinDir.exists()) {
            skinDir.mkdirs();
        }
        return skinDir;
    }

    public static File getSortDir() {
        if (sortDir == null) {
            sortDir = new File(filesDir, "sort");
        }
        if (!sortDir.exists()) {
            sortDir.mkdirs();
        }
        return sortDir;
    }

    public static File getTempDir() {
        if (tempDir == null) {
            tempDir = new File(cacheDir, "temp");
        }
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir;
    }

    public static CommentList getCachedCommentList(String cacheKey) {
        return getFromCache(getArticleCache(), cacheKey, CommentList.class);
    }

    public static com.blankj.utilcode.util.CacheUtils getArticleCache() {
        if (articleCache == null) {
            synchronized (CacheManager.class) {
                if (articleCache == null) {
                    // This store is limited by entry count only: there is no byte limit and it
                    // holds at most 500 entries.
                    articleCache = com.blankj.utilcode.util.CacheUtils.getInstance(getArticleDir(), Integer.MAX_VALUE, 500);
                }
            }
        }
        return articleCache;
    }

    public static com.blankj.utilcode.util.CacheUtils getAdCache() {
        if (adCache == null) {
            synchronized (CacheManager.class) {
                if (adCache == null) {
                    // This store is limited by size only, to 20 * 1024 * 1024 = 20,971,520 bytes,
                    // with no limit on entry count.
                    adCache = com.blankj.utilcode.util.CacheUtils.getInstance(getAdDir(), 20 * 1024 * 1024, Integer.MAX_VALUE);
                }
            }
        }
        return adCache;
    }

    public static com.blankj.utilcode.util.CacheUtils getTempCache() {
        if (tempCache == null) {
            synchronized (CacheManager.class) {
                if (tempCache == null) {
                    // This store is limited to 100 * 1024 * 1024 = 104,857,600 bytes, with no
                    // limit on entry count.
                    tempCache = com.blankj.utilcode.util.CacheUtils.getInstance(getTempDir(), 100 * 1024 * 1024, Integer.MAX_VALUE);
                }
            }
        }
        return tempCache;
    }

    public static com.blankj.utilcode.util.CacheUtils getShareCache() {
        if (shareCache == null) {
            synchronized (CacheManager.class) {
                if (shareCache == null) {
                    // This store is limited to 30 * 1024 * 1024 = 31,457,280 bytes, with no limit
                    // on entry count.
                    shareCache = com.blankj.utilcode.util.CacheUtils.getInstance(getShareDir(), 30 * 1024 * 1024, Integer.MAX_VALUE);
                }
            }
        }
        return shareCache;
    }

    public static void initStorage() {
        CacheCleaner.clearCache(PaperApp.appContext);
    }

    public static void initJsonStore() {
        CacheCleaner.deleteDir(getJsonDir());
    }

    public static void clearAllCaches() {
        // Both roots are emptied but the roots themselves are kept. The remembered subfolder Files
        // stay set, and their getters recreate the folders on next use.
        FileUtils.deleteAllInDir(cacheDir);
        FileUtils.deleteAllInDir(filesDir);
    }

    public static String getDeviceIdentifier() {
        return CacheCleaner.getCacheSize(PaperApp.appContext);
    }

    public static <T> void putToCache(CacheUtils cache, String key, T t) {
        // t must not be null, because its runtime class drives serialization, which means subclass
        // fields are written as well.
        String string = new Gson().toJson(t, t.getClass());
        cache.put(key, string);
    }

    public static <T> void writeToFile(File file, T t) {
        String string = new Gson().toJson(t, t.getClass());
        // The false flag overwrites the file instead of appending, so each write replaces the
        // previous snapshot.
        FileIOUtils.writeFileFromString(file, string, false);
    }

    public static <T> T getFromCache(CacheUtils cache, String key, Class<T> clazz) {
        String cacheString = cache.getString(key);
        // The text is parsed as clazz, so data written from a different type can fail with
        // JsonSyntaxException or come back with fields missing.
        return new Gson().fromJson(cacheString, clazz);
    }

    public static <T> T readFromFile(File file, Class<T> clazz) {
        // The same Gson rules apply here, so clazz must match the type the file was written from.
        String cacheString = FileIOUtils.readFile2String(file);
        return new Gson().fromJson(cacheString, clazz);
    }
}

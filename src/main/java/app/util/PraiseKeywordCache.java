/*
 * Keeps up to 1500 praised keywords in a HashSet for membership checks, mirrored by a GreenDao
 * table and an in-memory list. Both are filled lazily from storage on first use. Below the cap,
 * adding a keyword inserts a new row. At the cap, the entry at list position 1499 is reused with
 * the new key and date and moved to the front.
 */
package app.util;

import cn.daltefen.solbevia.data.greendao.entity.ContMarkPraiseKeyword;
import cn.daltefen.solbevia.data.greendao.manager.ContMarkPraiseKeywordManager;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keyword cache for praise functionality, backed by GreenDao storage.
 */
public class PraiseKeywordCache {
    private final ContMarkPraiseKeywordManager keywordManager = ContMarkPraiseKeywordManager.getInstance();
    private List<ContMarkPraiseKeyword> keywordList;
    private Set<String> keywordCache;
    private static final PraiseKeywordCache instance = new PraiseKeywordCache();

    private PraiseKeywordCache() {
    }

    private Set<String> loadKeywordCache() {
        if (keywordCache == null) {
            keywordCache = new HashSet<>(1500);
            keywordList = keywordManager.loadAll();
            for (ContMarkPraiseKeyword item : keywordList) {
                keywordCache.add(item.getContKey());
            }
        }
        return keywordCache;
    }

    private boolean containsKeyword(String keyword) {
        return loadKeywordCache().contains(keyword);
    }

    private void insertKeyword(String keyword) {
        // The id is the list size before adding, so with 12 stored keywords the new row gets id
        // 12; keywordList must already be loaded, which savePraiseKeyword ensures by calling
        // loadKeywordCache first.
        ContMarkPraiseKeyword data = new ContMarkPraiseKeyword(Long.valueOf(keywordList.size()), keyword, new Date());
        keywordList.add(0, data);
        keywordManager.insert(data);
    }

    private void updateKeyword(String keyword, ContMarkPraiseKeyword data) {
        data.setContKey(keyword);
        data.setDate(new Date());
        // Removing the entry and re-adding it at index 0 moves it to the front and leaves the list
        // size unchanged.
        keywordList.remove(data);
        keywordList.add(0, data);
        keywordManager.insertOrReplace(data);
    }

    private void savePraiseKeyword(String keyword) {
        Set<String> cache = loadKeywordCache();
        // Duplicates are ignored, so a keyword already present keeps its old date and position.
        if (!cache.contains(keyword)) {
            if (keywordCache.size() >= 1500) {
                ContMarkPraiseKeyword oldEntry = keywordList.get(1499);
                cache.remove(oldEntry.getContKey());
                cache.add(keyword);
                updateKeyword(keyword, oldEntry);
            } else {
                cache.add(keyword);
                insertKeyword(keyword);
            }
        }
    }

    public static boolean isPraiseKeyword(String keyword) {
        return getInstance().containsKeyword(keyword);
    }

    public static void addPraiseKeyword(String keyword) {
        getInstance().savePraiseKeyword(keyword);
    }

    protected static PraiseKeywordCache getInstance() {
        return instance;
    }
}

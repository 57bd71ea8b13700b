/*
 * Keeps at most 1500 read-marked keys in a process-wide singleton, backed by the keyword manager's
 * store. The first lookup or mark loads every row into a list and a HashSet, and later lookups hit
 * only the set. Marking a new key either inserts a row or, when 1500 are held, reuses the entity
 * at list index 1499 for the new key and moves it to the front.
 */
package app.util;

import cn.daltefen.solbevia.data.greendao.entity.ContMarkReadKeyword;
import cn.daltefen.solbevia.data.greendao.manager.ContMarkReadKeywordManager;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MarkReadKeywordCache {

    private static final MarkReadKeywordCache instance = new MarkReadKeywordCache();
    private List<ContMarkReadKeyword> keywordList;
    private Set<String> keySet;
    private ContMarkReadKeywordManager keywordManager = ContMarkReadKeywordManager.getInstance();

    private MarkReadKeywordCache() {
    }

    public static boolean isMarkRead(String key) {
        return getInstance().containsKey(key);
    }

    public static void markRead(String key) {
        getInstance().addKeyword(key);
    }

    protected static MarkReadKeywordCache getInstance() {
        return instance;
    }

    private Set<String> loadKeys() {
        if (keySet == null) {
            keySet = new HashSet<>(1500);
            keywordList = keywordManager.loadAll();
            for (ContMarkReadKeyword loadKeyword : keywordList) {
                keySet.add(loadKeyword.getContKey());
            }
        }
        return keySet;
    }

    private boolean containsKey(String key) {
        return loadKeys().contains(key);
    }

    /**
     * The new row's id is the current list size, e.g. 3 rows give id 3, and the entry goes to the
     * front of the list.
     */
    private void insertKeyword(String key) {
        ContMarkReadKeyword keyword = new ContMarkReadKeyword(
                Long.valueOf(keywordList.size()),
                key,
                new Date()
        );
        keywordList.add(0, keyword);
        keywordManager.insert(keyword);
    }

    private void updateKeyword(String key, ContMarkReadKeyword keyword) {
        keyword.setContKey(key);
        keyword.setDate(new Date());
        // Removing and then re-adding moves the reused entity to index 0; insertOrReplace stores
        // it under its existing id.
        keywordList.remove(keyword);
        keywordList.add(0, keyword);
        keywordManager.insertOrReplace(keyword);
    }

    private void addKeyword(String key) {
        Set<String> keys = loadKeys();
        // A key already present changes nothing, not even its date.
        if (!keys.contains(key)) {
            if (keySet.size() >= 1500) {
                ContMarkReadKeyword keyword = keywordList.get(1499);
                keys.remove(keyword.getContKey());
                keys.add(key);
                updateKeyword(key, keyword);
            } else {
                keys.add(key);
                insertKeyword(key);
            }
        }
    }
}

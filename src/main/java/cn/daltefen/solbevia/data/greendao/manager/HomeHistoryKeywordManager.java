/*
 * Links HomeHistoryKeyword entities, keyed by Long, to the shared database manager and provides
 * one shared instance.
 */
package cn.daltefen.solbevia.data.greendao.manager;

import androidx.annotation.Keep;

import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeyword;

import org.greenrobot.greendao.AbstractDao;

@Keep
public class HomeHistoryKeywordManager extends AbstractDatabaseManager<HomeHistoryKeyword, Long> {

    @Override
    AbstractDao<HomeHistoryKeyword, Long> getAbstractDao() {
        // Depends on daoSession having been set by an inherited open method just before the call.
        return daoSession.getHomeHistoryKeywordDao();
    }


    // DCL单例
    private static volatile HomeHistoryKeywordManager sManagerInstance;


    private HomeHistoryKeywordManager() {
    }

    public static HomeHistoryKeywordManager getInstance() {
        // Only the first callers synchronise. The inner re-check keeps a thread that waited on the
        // lock from creating a second instance.
        if (sManagerInstance == null) {
            synchronized (HomeHistoryKeywordManager.class) {
                if (sManagerInstance == null) {
                    sManagerInstance = new HomeHistoryKeywordManager();
                }
            }
        }

        return sManagerInstance;
    }
}

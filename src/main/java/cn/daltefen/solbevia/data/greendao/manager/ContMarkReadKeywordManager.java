/*
 * Ties ContMarkReadKeyword entities, keyed by Long, to the shared database manager and keeps one
 * instance for the whole app.
 */
package cn.daltefen.solbevia.data.greendao.manager;

import androidx.annotation.Keep;

import cn.daltefen.solbevia.data.greendao.entity.ContMarkReadKeyword;

import org.greenrobot.greendao.AbstractDao;

@Keep
public class ContMarkReadKeywordManager extends AbstractDatabaseManager<ContMarkReadKeyword, Long> {

    @Override
    AbstractDao<ContMarkReadKeyword, Long> getAbstractDao() {
        // Returns the DAO of whichever session the last open call created; daoSession is null
        // before any open.
        return daoSession.getContMarkReadKeywordDao();
    }


    // DCL单例
    private static volatile ContMarkReadKeywordManager sManagerInstance;


    private ContMarkReadKeywordManager() {
    }

    public static ContMarkReadKeywordManager getInstance() {
        // Double-checked locking: the volatile field plus a re-check under the class lock yield
        // exactly one instance across threads.
        if (sManagerInstance == null) {
            synchronized (ContMarkReadKeywordManager.class) {
                if (sManagerInstance == null) {
                    sManagerInstance = new ContMarkReadKeywordManager();
                }
            }
        }

        return sManagerInstance;
    }
}

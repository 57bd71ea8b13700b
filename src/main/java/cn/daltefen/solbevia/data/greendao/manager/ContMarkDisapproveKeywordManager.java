/*
 * Binds the ContMarkDisapproveKeyword entity, keyed by Long, to the shared database manager and
 * hands out a single instance.
 */
package cn.daltefen.solbevia.data.greendao.manager;

import androidx.annotation.Keep;

import cn.daltefen.solbevia.data.greendao.entity.ContMarkDisapproveKeyword;

import org.greenrobot.greendao.AbstractDao;

@Keep
public class ContMarkDisapproveKeywordManager extends AbstractDatabaseManager<ContMarkDisapproveKeyword, Long> {

    @Override
    AbstractDao<ContMarkDisapproveKeyword, Long> getAbstractDao() {
        // daoSession is null until a base-class open call runs, so this is reached only through
        // the inherited methods, which open the database first.
        return daoSession.getContMarkDisapproveKeywordDao();
    }


    // DCL单例
    private static volatile ContMarkDisapproveKeywordManager sManagerInstance;


    private ContMarkDisapproveKeywordManager() {
    }

    public static ContMarkDisapproveKeywordManager getInstance() {
        // The volatile field and the second null check inside the lock ensure that concurrent
        // first callers all receive the same instance.
        if (sManagerInstance == null) {
            synchronized (ContMarkDisapproveKeywordManager.class) {
                if (sManagerInstance == null) {
                    sManagerInstance = new ContMarkDisapproveKeywordManager();
                }
            }
        }

        return sManagerInstance;
    }
}

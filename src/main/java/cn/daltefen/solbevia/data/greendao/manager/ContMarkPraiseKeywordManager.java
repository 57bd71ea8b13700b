/*
 * Connects ContMarkPraiseKeyword rows, with Long keys, to the shared manager and exposes one
 * lazily created instance.
 */
package cn.daltefen.solbevia.data.greendao.manager;

import androidx.annotation.Keep;

import cn.daltefen.solbevia.data.greendao.entity.ContMarkPraiseKeyword;

import org.greenrobot.greendao.AbstractDao;

@Keep
public class ContMarkPraiseKeywordManager extends AbstractDatabaseManager<ContMarkPraiseKeyword, Long> {

    @Override
    AbstractDao<ContMarkPraiseKeyword, Long> getAbstractDao() {
        // Valid only after an inherited method has opened a session; the DAO belongs to that
        // session.
        return daoSession.getContMarkPraiseKeywordDao();
    }


    // DCL单例
    private static volatile ContMarkPraiseKeywordManager sManagerInstance;


    private ContMarkPraiseKeywordManager() {
    }

    public static ContMarkPraiseKeywordManager getInstance() {
        // The unlocked check skips synchronisation once the instance exists. The locked check
        // stops two threads from both constructing it.
        if (sManagerInstance == null) {
            synchronized (ContMarkPraiseKeywordManager.class) {
                if (sManagerInstance == null) {
                    sManagerInstance = new ContMarkPraiseKeywordManager();
                }
            }
        }

        return sManagerInstance;
    }
}

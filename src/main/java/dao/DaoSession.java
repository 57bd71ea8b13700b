/*
 * Builds a session from the master's config map. For each of the four keyword tables it clones the
 * config, gives the clone the requested identity scope, creates the DAO and registers it under its
 * entity class. The clones keep this session's cache apart from other sessions built on the same
 * map. clear() empties those caches, and the getters hand out the DAOs for queries.
 */
package dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import cn.daltefen.solbevia.data.greendao.entity.ContMarkReadKeyword;
import cn.daltefen.solbevia.data.greendao.entity.ContMarkReadKeywordDao;
import cn.daltefen.solbevia.data.greendao.entity.ContMarkPraiseKeyword;
import cn.daltefen.solbevia.data.greendao.entity.ContMarkPraiseKeywordDao;
import cn.daltefen.solbevia.data.greendao.entity.ContMarkDisapproveKeyword;
import cn.daltefen.solbevia.data.greendao.entity.ContMarkDisapproveKeywordDao;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeyword;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeywordDao;

/**
 * One session over the keyword tables: a DAO per table, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each table keeps a config and DAO pair: the config owns the identity scope that clear()
     * empties, and the DAO runs the table's queries.
     */
    private final DaoConfig contMarkReadKeywordDaoConfig;
    private final ContMarkReadKeywordDao contMarkReadKeywordDao;
    private final DaoConfig contMarkPraiseKeywordDaoConfig;
    private final ContMarkPraiseKeywordDao contMarkPraiseKeywordDao;
    private final DaoConfig contMarkDisapproveKeywordDaoConfig;
    private final ContMarkDisapproveKeywordDao contMarkDisapproveKeywordDao;
    private final DaoConfig homeHistoryKeywordDaoConfig;
    private final HomeHistoryKeywordDao homeHistoryKeywordDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map's configs belong to the master and serve every session it opens, so the scope is
        // set on a copy.
        contMarkReadKeywordDaoConfig = daoConfigMap.get(ContMarkReadKeywordDao.class).clone();
        contMarkReadKeywordDaoConfig.initIdentityScope(type);
        contMarkReadKeywordDao = new ContMarkReadKeywordDao(contMarkReadKeywordDaoConfig, this);
        // registerDao maps the entity class to its DAO, which lets the session's generic insert,
        // load and delete pick the DAO from the entity's class.
        registerDao(ContMarkReadKeyword.class, contMarkReadKeywordDao);
        contMarkPraiseKeywordDaoConfig = daoConfigMap.get(ContMarkPraiseKeywordDao.class).clone();
        contMarkPraiseKeywordDaoConfig.initIdentityScope(type);
        contMarkPraiseKeywordDao = new ContMarkPraiseKeywordDao(contMarkPraiseKeywordDaoConfig, this);
        registerDao(ContMarkPraiseKeyword.class, contMarkPraiseKeywordDao);
        contMarkDisapproveKeywordDaoConfig = daoConfigMap.get(ContMarkDisapproveKeywordDao.class).clone();
        contMarkDisapproveKeywordDaoConfig.initIdentityScope(type);
        contMarkDisapproveKeywordDao = new ContMarkDisapproveKeywordDao(contMarkDisapproveKeywordDaoConfig, this);
        registerDao(ContMarkDisapproveKeyword.class, contMarkDisapproveKeywordDao);
        homeHistoryKeywordDaoConfig = daoConfigMap.get(HomeHistoryKeywordDao.class).clone();
        homeHistoryKeywordDaoConfig.initIdentityScope(type);
        homeHistoryKeywordDao = new HomeHistoryKeywordDao(homeHistoryKeywordDaoConfig, this);
        registerDao(HomeHistoryKeyword.class, homeHistoryKeywordDao);
    }

    /**
     * Empties only the in-memory identity scopes, not the tables, so later loads read rows from
     * the database again instead of returning cached objects.
     */
    public void clear() {
        contMarkReadKeywordDaoConfig.clearIdentityScope();
        contMarkPraiseKeywordDaoConfig.clearIdentityScope();
        contMarkDisapproveKeywordDaoConfig.clearIdentityScope();
        homeHistoryKeywordDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO this session built, and all of them share the session's
     * database.
     */
    public ContMarkReadKeywordDao getContMarkReadKeywordDao() {
        return contMarkReadKeywordDao;
    }

    public ContMarkPraiseKeywordDao getContMarkPraiseKeywordDao() {
        return contMarkPraiseKeywordDao;
    }

    public ContMarkDisapproveKeywordDao getContMarkDisapproveKeywordDao() {
        return contMarkDisapproveKeywordDao;
    }

    public HomeHistoryKeywordDao getHomeHistoryKeywordDao() {
        return homeHistoryKeywordDao;
    }
}

/*
 * Wraps an opened database and registers one DAO class per keyword table, then passes their
 * configs to every session it creates. The nested open helpers create the four tables on a new
 * database, and the Dev variant rebuilds them when the version changes. Use them in order: open
 * helper, then its database, then this master, then newSession().
 */
package dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import cn.daltefen.solbevia.data.greendao.entity.ContMarkReadKeywordDao;
import cn.daltefen.solbevia.data.greendao.entity.ContMarkPraiseKeywordDao;
import cn.daltefen.solbevia.data.greendao.entity.ContMarkDisapproveKeywordDao;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeywordDao;

/**
 * The greenDAO schema of the news app's keyword tables (read, praised and disliked content, search
 * history) and the helpers that open it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper. Raising it makes an existing database run
     * onUpgrade, which in DevOpenHelper deletes every stored keyword.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * A table added to the schema needs a line here, in dropAllTables and in the constructor.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ContMarkReadKeywordDao.createTable(db, ifNotExists);
        ContMarkPraiseKeywordDao.createTable(db, ifNotExists);
        ContMarkDisapproveKeywordDao.createTable(db, ifNotExists);
        HomeHistoryKeywordDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ContMarkReadKeywordDao.dropTable(db, ifExists);
        ContMarkPraiseKeywordDao.dropTable(db, ifExists);
        ContMarkDisapproveKeywordDao.dropTable(db, ifExists);
        HomeHistoryKeywordDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration puts the DAO's config into daoConfigMap, which newSession hands on.
        // DaoSession's constructor reads the entry for each of these four, so leaving one out ends
        // in a NullPointerException.
        registerDaoClass(ContMarkReadKeywordDao.class);
        registerDaoClass(ContMarkPraiseKeywordDao.class);
        registerDaoClass(ContMarkDisapproveKeywordDao.class);
        registerDaoClass(HomeHistoryKeywordDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session keeps its own identity scope, so loading one row twice in a session
        // yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; subclasses decide how to upgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because onCreate runs only for a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * Drops and recreates every table on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Dropping with ifExists true lets an older file that lacks a table still upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}

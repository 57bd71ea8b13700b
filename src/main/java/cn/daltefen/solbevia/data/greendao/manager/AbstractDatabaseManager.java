/*
 * Gives every entity manager one shared greenDAO access layer over a single SQLite file. The
 * static helpers, the database name and the DaoSession are shared by all subclasses. Each data
 * method first opens a database, which replaces daoSession, and then asks the subclass for its DAO
 * from that session. Writes use a DatabaseHelper on mDbName, while reads use the
 * DaoMaster.DevOpenHelper built by initOpenHelper, so initOpenHelper must run before any read.
 * Most write methods turn a SQLiteException into false, while the list and query methods let it
 * propagate.
 */
package cn.daltefen.solbevia.data.greendao.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Keep;

import app.database.DatabaseHelper;

import cn.daltefen.solbevia.app.PaperApp;
import dao.DaoMaster;
import dao.DaoSession;

import com.blankj.utilcode.util.StringUtils;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * T is the entity type and K its key type. A subclass supplies only getAbstractDao, which must
 * read the current static daoSession.
 */
@Keep
public abstract class AbstractDatabaseManager<T, K> {
    private static final String DB_NAME = "thepaper.db";
    /**
     * Assigned only by initOpenHelper and read only by openReadableDb. getOpenHelper closes the
     * previous helper before a new one is built.
     */
    @SuppressLint("StaticFieldLeak")
    private static DaoMaster.DevOpenHelper mHelper;
    /**
     * Backs every write session. openWritableDb creates it lazily, and closeDbConnections sets it
     * back to null so the next write reopens on the current mDbName.
     */
    @SuppressLint("StaticFieldLeak")
    private static SQLiteOpenHelper mWritableHelper;
    /**
     * Name for the next DatabaseHelper. A new name takes effect only once the old writable helper
     * is gone, which getOpenHelper ensures by closing it.
     */
    private static String mDbName = DB_NAME;
    /**
     * One session for all managers, replaced on every open call. A DAO taken from it belongs to
     * whichever database was opened last.
     */
    protected static DaoSession daoSession;


    abstract AbstractDao<T, K> getAbstractDao();


    /**
     * Sets the fields to null after closing them, so a second call does nothing.
     */
    public static void closeDbConnections() {
        if (mWritableHelper != null) {
            mWritableHelper.close();
            mWritableHelper = null;
        }
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    private static DaoMaster.DevOpenHelper getOpenHelper(Context context, String dbName) {
        // Closing first releases the old helpers and session, so re-initialising on another file
        // leaves no handle open on the previous one.
        closeDbConnections();
        return new DaoMaster.DevOpenHelper(context.getApplicationContext(), dbName, null);
    }

    private static SQLiteDatabase getReadableDatabase() {
        // Throws NullPointerException if initOpenHelper has not run, because mHelper is assigned
        // only there.
        return mHelper.getReadableDatabase();
    }

    private static SQLiteDatabase getWritableDatabase() {
        return mHelper.getWritableDatabase();
    }

    public static void initOpenHelper() {
        mHelper = getOpenHelper(PaperApp.appContext, DB_NAME);
        mDbName = DB_NAME;
        openWritableDb();
    }

    public static void initOpenHelper(String dbName) {
        mHelper = getOpenHelper(PaperApp.appContext, dbName);
        // mDbName must be set before openWritableDb. After getOpenHelper, mWritableHelper is null,
        // so the DatabaseHelper built next takes this name.
        mDbName = dbName;
        openWritableDb();
    }

    protected static void openReadableDb() throws SQLiteException {
        daoSession = new DaoMaster(getReadableDatabase()).newSession();
    }

    /**
     * Reuses one DatabaseHelper on the name given to initOpenHelper, or DB_NAME by default. It
     * does not use mHelper.
     */
    protected static void openWritableDb() throws SQLiteException {
        if (mWritableHelper == null) {
            mWritableHelper = new DatabaseHelper(PaperApp.appContext, mDbName, null);
        }
        // The helper is reused, but a new DaoSession is made on each call, so entities cached in
        // the previous session are not shared.
        daoSession = new DaoMaster(mWritableHelper.getWritableDatabase()).newSession();
    }

    public void clearDaoSession() {
        // Clears the static session shared by every manager, not only this one. The next data call
        // opens a fresh session.
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    public boolean delete(T entity) {
        try {
            openWritableDb();
            getAbstractDao().delete(entity);
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteAll() {
        try {
            openWritableDb();
            getAbstractDao().deleteAll();
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteByKey(K key) {
        try {
            // A null key throws NullPointerException here, which the catch does not take. A key
            // whose string form is empty returns false without opening the database.
            if (StringUtils.isEmpty((key.toString()))) return false;
            openWritableDb();
            getAbstractDao().deleteByKey(key);
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @SafeVarargs
    public final boolean deleteByKeyInTx(K... keys) {
        try {
            openWritableDb();
            getAbstractDao().deleteByKeyInTx(keys);
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteList(Iterable<T> entities) {
        try {
            openWritableDb();
            getAbstractDao().deleteInTx(entities);
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean dropDatabase() {
        try {
            openWritableDb();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean dropTable(T entity) {
        try {
            openWritableDb();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public QueryBuilder<T> getQueryBuilder() {
        // Nothing is caught, so a SQLiteException, or a missing mHelper, reaches the caller.
        openReadableDb();
        return getAbstractDao().queryBuilder();
    }

    public boolean insert(T entity) {
        try {
            openWritableDb();
            getAbstractDao().insert(entity);
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean insertList(Iterable<T> entities) {
        try {
            openWritableDb();
            getAbstractDao().insertInTx(entities);
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean insertOrReplace(T entity) {
        try {
            openWritableDb();
            getAbstractDao().insertOrReplace(entity);
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean insertOrReplaceList(Iterable<T> entities) {
        try {
            openWritableDb();
            getAbstractDao().insertOrReplaceInTx(entities);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    public List<T> loadAll() {
        openReadableDb();
        return getAbstractDao().loadAll();
    }

    public List<T> queryRaw(String where, String... args) {
        openReadableDb();
        return getAbstractDao().queryRaw(where, args);
    }

    public Query<T> queryRawCreate(String where, Object... args) {
        openReadableDb();
        return getAbstractDao().queryRawCreate(where, args);
    }

    public Query<T> queryRawCreateListArgs(String where, Collection<Object> argsList) {
        openReadableDb();
        return getAbstractDao().queryRawCreateListArgs(where, argsList);
    }

    public boolean refresh(T entity) {
        try {
            openWritableDb();
            getAbstractDao().refresh(entity);
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The runnable runs in one transaction on the newly opened session. A SQLiteException is
     * printed and then reaches the caller.
     */
    public void runInTx(Runnable runnable) {
        try {
            openWritableDb();
            daoSession.runInTx(runnable);
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public T selectByPrimaryKey(K key) {
        try {
            openReadableDb();
            // A null result means either that no row has this key or that a SQLiteException was
            // caught.
            return getAbstractDao().load(key);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean update(T entity) {
        try {
            openWritableDb();
            getAbstractDao().update(entity);
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @SafeVarargs
    public final boolean updateInTx(T... entities) {
        try {
            openWritableDb();
            getAbstractDao().updateInTx(entities);
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateList(Iterable<T> entities) {
        try {
            openWritableDb();
            getAbstractDao().updateInTx(entities);
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }


}

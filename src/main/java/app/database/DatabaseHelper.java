/*
 * Database open helper for the greenDAO schema whose upgrade path migrates four keyword tables
 * through MigrationHelper. Table creation on a new install comes from DaoMaster.OpenHelper; only
 * onUpgrade is customized here.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.daltefen.solbevia.data.greendao.entity.ContMarkDisapproveKeywordDao;
import cn.daltefen.solbevia.data.greendao.entity.ContMarkPraiseKeywordDao;
import cn.daltefen.solbevia.data.greendao.entity.ContMarkReadKeywordDao;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeywordDao;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

import dao.DaoMaster;

public class DatabaseHelper extends DaoMaster.OpenHelper {
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Runs the same way for every upgrade, ignoring oldVersion and newVersion. MigrationHelper
     * receives the four DAO classes whose rows it carries over, and calls the listener to drop and
     * recreate every table DaoMaster knows.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 重新创建所有的表
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, ContMarkReadKeywordDao.class,
                ContMarkPraiseKeywordDao.class,
                ContMarkDisapproveKeywordDao.class,
                HomeHistoryKeywordDao.class);
    }

}

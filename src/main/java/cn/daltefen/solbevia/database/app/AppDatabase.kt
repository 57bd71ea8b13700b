/*
 * Provides one Room database per process, holding the permission log table and exposing its DAO.
 * Callers obtain it through getDatabase, which builds it lazily on first use and then returns the
 * same object.
 */
package cn.daltefen.solbevia.database.app

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import cn.daltefen.solbevia.database.app.tables.PermissionLogTable
import app.permission.PermissionLogDao

@Database(entities = [PermissionLogTable::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getDao(): PermissionLogDao

    companion object {

        /**
         * Volatile makes an instance written inside the lock visible to threads that read it on
         * the unlocked fast path.
         */
        @Volatile
        private var instance: AppDatabase? = null

        private fun buildDatabase(application: Application): AppDatabase {
            return Room.databaseBuilder(application, AppDatabase::class.java, "solbevia_database_release.db")
                .addCallback(object : Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                    }
                })
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        }

        fun getDatabase(applicationContext: Application): AppDatabase {
            // The second null check inside synchronized stops two threads that both missed the
            // fast path from building two databases.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(applicationContext).also { instance = it }
            }
        }

    }

}

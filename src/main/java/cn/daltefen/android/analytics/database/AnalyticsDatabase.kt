/*
 * Gives one shared Room database, stored in analytics_database_release.db, and exposes the DAO for
 * logger rows.
 */
package cn.daltefen.android.analytics.database

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class AnalyticsDatabase : RoomDatabase() {
    abstract fun dataLoggerDao(): DataLoggerDao

    companion object {
        private var instance: AnalyticsDatabase? = null

        private fun buildDatabase(application: Application): AnalyticsDatabase {
            return Room.databaseBuilder(
                application,
                AnalyticsDatabase::class.java,
                "analytics_database_release.db"
            ).addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                }
            })
                .fallbackToDestructiveMigrationOnDowngrade()
                .allowMainThreadQueries()
                .build()
        }

        fun getDatabase(applicationContext: Application): AnalyticsDatabase {
            // The outer read skips the lock once the database is built. The second check inside
            // synchronized stops two threads that raced past the first check from each building a
            // database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(applicationContext).also {
                    instance = it
                }
            }
        }
    }
}

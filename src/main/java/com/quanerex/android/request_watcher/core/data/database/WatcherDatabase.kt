/*
 * Holds the single Room database for request records, created on first use from a context and then
 * shared by every caller.
 */
package com.quanerex.android.request_watcher.core.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [AlneRixEntity::class],
    version = 2,
    exportSchema = false
)
/**
 * Routes AlneRixModel columns through the JSON converter.
 */
@TypeConverters(AlneRixModelConverter::class)
internal abstract class WatcherDatabase : RoomDatabase() {
    abstract fun alneRixDao(): AlneRixDao

    companion object {
        @Volatile
        @Suppress("ktlint")
        private var INSTANCE: WatcherDatabase? = null

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context,
                WatcherDatabase::class.java,
                "request_watcher_database"
            ).build()

        /**
         * Volatile lets the unlocked first read see a fully built instance. The second check
         * inside the lock stops two threads from both building one.
         */
        fun getDatabase(context: Context): WatcherDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
        }
    }
}

/*
 * Provides one process-wide Room database holding the error_traces table and hands out its DAO.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [TraceEntity::class],
    version = 1,
    exportSchema = false,
)
/**
 * Registers the converter so that TraceStatus columns are stored as their enum names.
 */
@TypeConverters(TraceStatusConverter::class)
internal abstract class ErrorTraceDatabase : RoomDatabase() {

    abstract fun errorTraceDao(): ErrorTraceDao

    companion object {
        private const val DATABASE_NAME = "error_trace_database"

        @Volatile
        private var INSTANCE: ErrorTraceDatabase? = null

        fun getInstance(context: Context): ErrorTraceDatabase {
            // Double-checked locking: @Volatile makes a published instance visible to other
            // threads. The second null check inside the lock stops two threads from each building
            // the database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context,
                ErrorTraceDatabase::class.java,
                DATABASE_NAME,
            )
                .build()
    }
}

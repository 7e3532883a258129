package app.config.data

import android.content.Context
import androidx.room.Room
import com.quanerex.android.mplay_tv.app.common.config.data.cache.database.ConfigDatabase

/**
 * Builds the Room database that caches config, using a fixed file name.
 */
open class ConfigDatabaseProvider {

    fun provideDatabase(context: Context): ConfigDatabase {
        // Uses the application context, so the database holds no reference to an Activity.
        val appContext = context.applicationContext
        val dbName = "mplay-tv-config-database"
        // With destructive fallback, a schema version change that has no migration wipes the
        // cached config instead of crashing. Each call builds a new instance.
        return Room.databaseBuilder(appContext, ConfigDatabase::class.java, dbName).fallbackToDestructiveMigration().build()
    }
}

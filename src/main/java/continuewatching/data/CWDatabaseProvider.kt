/*
 * Builds a new Room CWDatabase on every call; the instance is not cached here.
 */
package continuewatching.data

import android.content.Context
import androidx.room.Room
import com.quanerex.android.mplay_tv.app.continuewatching.data.cache.database.CWDatabase

open class CWDatabaseProvider {
    fun provideDatabase(context: Context): CWDatabase {
        // Bound to the application context; on a version change with no migration, Room drops and
        // recreates the tables.
        return Room.databaseBuilder(
            context.applicationContext,
            CWDatabase::class.java,
            "mplay-tv-cw-database"
        )
            .fallbackToDestructiveMigration()
            .build()
    }
}

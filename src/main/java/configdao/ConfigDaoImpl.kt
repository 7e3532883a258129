/*
 * Reads and writes the cached config through raw SQL on a Room database. save turns each DTO field
 * into JSON with one Gson instance and writes every column with INSERT OR REPLACE, so saving again
 * with the same id overwrites that row. getConfig reads only the row whose id is 0 and parses each
 * JSON column back into its DTO class. load just calls getConfig.
 */
package configdao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.config2.ConfigEntity
import com.google.gson.Gson
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlacementDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.MenuDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.SplashDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.ViewportDTO

/**
 * ConfigDao over the `config` table that ConfigDatabase_Impl creates; the DTO columns hold JSON.
 */
class ConfigDaoImpl(private val db: RoomDatabase) : ConfigDao {
    /**
     * Shared by json and read, so values are written and parsed with the same Gson settings.
     */
    private val gson = Gson()

    override suspend fun load(): ConfigEntity? = getConfig()

    /**
     * Returns the first matching row, or null when no row has id 0; use closes the cursor on both
     * paths.
     */
    override suspend fun getConfig(): ConfigEntity? =
        db.query(SimpleSQLiteQuery("SELECT * FROM `config` WHERE `id` = ?", arrayOf<Any>(0))).use { cursor ->
            if (cursor.moveToFirst()) cursor.toEntity() else null
        }

    override suspend fun save(config: ConfigEntity) {
        // Wraps the insert in a transaction: runInTransaction commits it, or rolls it back if
        // execSQL throws.
        db.runInTransaction {
            // canLogin is stored as 1, 0, or NULL when it is unset. A null DTO stays NULL here
            // instead of becoming the JSON text "null".
            db.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO `config` (`id`,`site`,`canLogin`,`lastModifiedDate`,`splash`,`home`,`show`," +
                    "`movie`,`kids`,`menu`,`adnPlacement`,`viewport`,`urlSuggestions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                arrayOf<Any?>(
                    config.id, config.site, config.canLogin?.let { if (it) 1 else 0 }, config.lastModifiedDate,
                    json(config.splash), json(config.home), json(config.show), json(config.movie), json(config.kids),
                    json(config.menu), json(config.adnPlacement), json(config.viewport), config.urlSuggestions,
                )
            )
        }
    }

    private fun json(value: Any?): String? = value?.let { gson.toJson(it) }

    /**
     * A NULL column gives null without calling Gson; getColumnIndexOrThrow throws when the column
     * is missing.
     */
    private fun <T> Cursor.read(column: String, type: Class<T>): T? =
        getString(getColumnIndexOrThrow(column))?.let { gson.fromJson(it, type) }

    private fun Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))

    private fun Cursor.toEntity(): ConfigEntity {
        // The index is taken first so isNull can tell an unset flag from false, because getInt
        // alone cannot tell NULL from 0.
        val canLogin = getColumnIndexOrThrow("canLogin")
        // For example, a stored canLogin of 0 reads back as false and NULL reads back as null;
        // show, movie and kids are parsed as HomeDTO, like home.
        return ConfigEntity(
            id = getInt(getColumnIndexOrThrow("id")),
            site = text("site"),
            canLogin = if (isNull(canLogin)) null else getInt(canLogin) != 0,
            lastModifiedDate = text("lastModifiedDate"),
            splash = read("splash", SplashDTO::class.java),
            home = read("home", HomeDTO::class.java),
            show = read("show", HomeDTO::class.java),
            movie = read("movie", HomeDTO::class.java),
            kids = read("kids", HomeDTO::class.java),
            menu = read("menu", MenuDTO::class.java),
            adnPlacement = read("adnPlacement", AdnPlacementDTO::class.java),
            viewport = read("viewport", ViewportDTO::class.java),
            urlSuggestions = text("urlSuggestions"),
        )
    }

    /**
     * Empty, because every column is either a primitive or a JSON string handled by Gson.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

package devmode.flags

import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache

/**
 * The "Leak Canary" row's switch, on only while developer mode is on (written from its callers).
 */
internal class FlagStorageImpl(private val developerModeCache: DeveloperModeCache) : FlagStorage {
    override fun isEnabled(): Boolean {
        val rows = developerModeCache.getRows()
        return rows["Developer Mode"]?.status == true && rows["Leak Canary"]?.status == true
    }
}

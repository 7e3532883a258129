package repository

import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.data.repository.DeveloperModeRowChecker

/**
 * The watcher is on while the "Developer Mode" and "Request Watcher" rows are (as the request
 * interceptor reads them, AlneRixSetup); turning it off switches its row off.
 */
internal class RequestWatcherRepositoryImpl(private val cache: DeveloperModeCache) : RequestWatcherRepository {

    override fun toggle(): Boolean = DeveloperModeRowChecker(cache).isEnabledFor(DeveloperModeRow.REQUEST_WATCHER)

    override fun disable() {
        cache.getRows()[DeveloperModeRow.REQUEST_WATCHER]?.let { cache.putRow(it.copy(status = false)) }
    }
}

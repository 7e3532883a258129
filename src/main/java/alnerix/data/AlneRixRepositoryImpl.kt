package alnerix.data

import com.quanerex.android.request_watcher.core.data.database.AlneRixDao
import com.quanerex.android.request_watcher.core.data.database.AlneRixEntity
import kotlinx.coroutines.flow.Flow

/**
 * Passes every call straight to the DAO, adding no caching or mapping.
 */
internal class AlneRixRepositoryImpl(private val dao: AlneRixDao) : AlneRixDataSource {

    override fun observeRequests(): Flow<List<AlneRixEntity>> =
        dao.observeAll()

    /**
     * Emits the number of stored requests, not summary objects.
     */
    override fun observeSummaries(): Flow<Int> =
        dao.observeCount()

    override suspend fun insertRequest(entity: AlneRixEntity) {
        dao.insert(entity)
    }

    override suspend fun clearRequests() {
        dao.deleteAll()
    }
}

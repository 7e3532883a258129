package alnerix.data

import com.quanerex.android.request_watcher.core.data.database.AlneRixDao
import com.quanerex.android.request_watcher.core.data.database.AlneRixEntity
import kotlinx.coroutines.flow.Flow

/**
 * Passes every call to the DAO, adding no caching or mapping.
 */
internal class AlneRixRepositoryImpl(private val dao: AlneRixDao) : AlneRixDataSource {

    override fun observeRequests(): Flow<List<AlneRixEntity>> =
        dao.observeAll()

    /**
     * Emits the number of stored requests, not summary objects.
     */
    override fun observeSummaries(): Flow<Int> =
        dao.observeCount()

    /**
     * A request's send and receive events carry the same id: the second completes the first's row
     * (the DAO's merge) instead of being dropped by the plain insert, which ignores a known id.
     */
    override suspend fun insertRequest(entity: AlneRixEntity) {
        dao.insertOrUpdate(entity)
    }

    override suspend fun clearRequests() {
        dao.deleteAll()
    }
}

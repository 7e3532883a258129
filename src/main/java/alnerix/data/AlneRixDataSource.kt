package alnerix.data

import com.quanerex.android.request_watcher.core.data.database.AlneRixEntity
import kotlinx.coroutines.flow.Flow

/**
 * The watcher's stored requests, as AlneRixRepositoryImpl reads and writes them through the DAO.
 */
internal interface AlneRixDataSource {

    fun observeRequests(): Flow<List<AlneRixEntity>>

    fun observeSummaries(): Flow<Int>

    suspend fun insertRequest(entity: AlneRixEntity)

    suspend fun clearRequests()
}

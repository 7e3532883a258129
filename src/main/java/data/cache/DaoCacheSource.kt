/*
 * Implements CacheDataSource for continue-watching entities by passing every call unchanged to
 * ContinueWatchingDao. It adds no mapping, filtering or error handling, so results and failures
 * are the DAO's own.
 */
package data.cache

import app.continuewatching.ContinueWatchingEntity
import app.continuewatching.data.ContinueWatchingDao
import datasource.CacheDataSource

internal class DaoCacheSource(private val dao: ContinueWatchingDao) : CacheDataSource {

    override suspend fun getAll(): List<ContinueWatchingEntity> {
        return dao.getAll()
    }

    override suspend fun deleteByContentId(contentId: String) {
        dao.deleteByContentId(contentId)
    }

    override suspend fun deleteAll(list: List<ContinueWatchingEntity>) {
        dao.deleteAll(list)
    }

    override suspend fun insert(item: ContinueWatchingEntity) {
        dao.insert(item)
    }
}

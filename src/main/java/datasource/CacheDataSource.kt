package datasource

import app.continuewatching.ContinueWatchingEntity

/**
 * Where the continue-watching entries are kept on the device (the Room table behind
 * DaoCacheSource).
 */
interface CacheDataSource {
    suspend fun getAll(): List<ContinueWatchingEntity>

    suspend fun deleteByContentId(contentId: String)

    suspend fun deleteAll(list: List<ContinueWatchingEntity>)

    suspend fun insert(item: ContinueWatchingEntity)
}

package cache

/**
 * A signal container that buffers until a real service is added: processCache replays the buffer
 * to the services, clearCache drops the buffer.
 */
interface CacheProcessor {
    suspend fun processCache()

    suspend fun clearCache()
}

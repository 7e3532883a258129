/*
 * Hands out one media3 SimpleCache per cache folder, keyed by absolute path, so every caller for
 * the same folder shares the instance that holds that folder's lock.
 */
package com.bitmovin.player.core.offline2

import androidx.media3.datasource.cache.NoOpCacheEvictor
import android.content.Context
import androidx.media3.datasource.cache.SimpleCache
import com.bitmovin.player.core.storage.OfflineDataSourceFactory
import java.io.File

internal object CacheRegistry {

    private val cacheInstances: HashMap<File, SimpleCache> = HashMap()

    @Synchronized
    fun getCache(cacheFile: File, context: Context): SimpleCache {
        // A new cache, whose NoOpCacheEvictor never evicts, is built only when no SimpleCache
        // holds the folder; otherwise the instance stored earlier is returned.
        if (!SimpleCache.isCacheFolderLocked(cacheFile)) {
            val key = cacheFile.absoluteFile
            cacheInstances[key] = SimpleCache(
                cacheFile,
                NoOpCacheEvictor(),
                OfflineDataSourceFactory(context)
            )
        }

        return cacheInstances[cacheFile.absoluteFile]!!
    }
}

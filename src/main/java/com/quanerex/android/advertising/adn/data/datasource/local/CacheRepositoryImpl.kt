/*
 * Keeps one SplashData record in a key-value store as JSON, with an in-memory copy so repeat reads
 * skip the store. Save, delete and get each run under a single lock shared by every instance, so
 * their store calls and cache updates never interleave. The in-memory copy changes only after the
 * store reports success, and get fills it from the store when it is empty. Errors are logged and
 * not thrown to callers.
 */
package com.quanerex.android.advertising.adn.data.datasource.local

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.advertising.adn.domain.model.SplashData
import com.quanerex.android.local.storage.catalog.DataType
import com.quanerex.android.local.storage.simpleKVS.SimpleKVS
import app.routing.PropertyId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ads.analytics.AdLogger
import repository.SplashRepository
import app.storage.result.StorageResult

class CacheRepositoryImpl(
    private val simpleKVS: SimpleKVS,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SplashRepository {
    /**
     * The same Gson writes and reads the JSON, so dates use one fixed pattern with a literal Z
     * suffix in both directions.
     */
    private val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").create()

    /**
     * Null means nothing loaded yet, data deleted, or nothing stored, so a null here makes get
     * read the store again.
     */
    private var splashData: SplashData? = null
    override suspend fun saveSplashData(data: SplashData) {
        mutex.withLock {
            try {
                val splashDataJson = gson.toJson(data)
                val result = simpleKVS.putAsync(splashDataKey, splashDataJson, dispatcher)
                if (result is StorageResult.Success<*>) {
                    // The copy is cached only on Success, so a failed put leaves the previous
                    // value in memory.
                    splashData = data.copy()
                }
            } catch (e: Throwable) {
                AdLogger.logError(
                    adUnit = "VIDEO_SPLASH-SCREEN_ANDROID_1",
                    message = "CacheRepositoryImpl error on save data: ${e.message}",
                    exception = Exception(e)
                )
            }
        }
    }

    override suspend fun deleteSplashData() {
        mutex.withLock {
            try {
                // Only Success clears the cache; after a Failure or a null result, get keeps
                // returning the old data.
                when (val result = simpleKVS.deleteAsync(splashDataKey, dispatcher)) {
                    is StorageResult.Success<*> -> {
                        splashData = null
                    }

                    is StorageResult.Failure -> {
                        AdLogger.logError(
                            adUnit = "VIDEO_SPLASH-SCREEN_ANDROID_1",
                            message = "CacheRepositoryImpl error on delete splash data: ${result.error.message}",
                            exception = result.error
                        )
                    }

                    null -> {
                        AdLogger.logError(
                            adUnit = "VIDEO_SPLASH-SCREEN_ANDROID_1",
                            message = "CacheRepositoryImpl error on delete splash data: result is null",
                            exception = Exception("result is null")
                        )
                    }
                }
            } catch (e: Throwable) {
                AdLogger.logError(
                    adUnit = "VIDEO_SPLASH-SCREEN_ANDROID_1",
                    message = "CacheRepositoryImpl error on delete splash data: ${e.message}",
                    exception = RuntimeException(e),
                    errorType = e.javaClass.canonicalName
                )
            }
        }
    }

    override suspend fun getSplashData(): SplashData? {
        return mutex.withLock {
            try {
                splashData?.let {
                    // Returning from inside withLock still releases the lock, because withLock
                    // unlocks in a finally block.
                    return it
                }

                val json = simpleKVS.getAsync(
                    splashDataKey,
                    DataType.STRING,
                    dispatcher = dispatcher,
                ) as? String

                splashData = if (json != null) {
                    gson.fromJson(
                        json,
                        SplashData::class.java
                    )
                } else {
                    null
                }
                return splashData
            } catch(e: Throwable) {
                AdLogger.logError(
                    adUnit = "VIDEO_SPLASH-SCREEN_ANDROID_1",
                    message = "CacheRepositoryImpl error on get splash data: ${e.message}",
                    exception = Exception(e)
                )
                // A read or parse failure resets the cache, so the next call tries the store
                // again.
                splashData = null
                return null
            }
        }
    }

    companion object {
        private val splashDataKey = PropertyId("splash_data_key")
        /**
         * Because the lock lives in the companion, it serializes these calls across all instances
         * in the process.
         */
        private val mutex = Mutex()
    }

}

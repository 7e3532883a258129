package com.quanerex.android.data_privacy_helper.libdataprivacy.managers.business

import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeolocationData
import f60.DataResult
import lx.GeolocationCache
import zf.DataSources

/**
 * Reads, writes and clears geolocation data through a cache shared by every instance.
 */
internal class GeolocationUseCase() {

    private val sources: DataSources = DataSources()
    /**
     * The first instance creates the shared cache; later ones reuse it.
     */
    private val cache: GeolocationCache =
        GeolocationCache.instance ?: GeolocationCache().also { GeolocationCache.instance = it }

    suspend fun get(): GeolocationData? {
        // A cached value skips both storage reads.
        cache.data?.let { return it }
        // the feature flag chooses between the suspending read and the blocking one
        val geolocationData = if (sources.featureFlags.isEnabled("is_local_storage_get_async_enabled_for_data_privacy")) {
            sources.localDataSource.getAsync()
        } else {
            sources.localDataSource.getRemoteSource()?.get()?.let { result ->
                when (result) {
                    is DataResult.Failure -> null
                    is DataResult.Success -> result.value
                }
            }
        }
        // Only non-null results are cached, so a failed read is retried on the next call.
        return geolocationData?.also {
            cache.data = it
        }
    }

    fun update(geolocationData: GeolocationData) {
        // the cache takes the new value only once the save succeeds
        sources.localDataSource.getRemoteSource()?.save(geolocationData)?.let { result ->
            when (result) {
                is DataResult.Failure -> null
                is DataResult.Success -> result.value.also { cache.data = geolocationData }
            }
        }
    }

    /**
     * Clears the cache first so the next get() reads from storage again.
     */
    fun refresh() {
        cache.data = null
        sources.localDataSource.getRemoteSource()?.refresh()?.let { result ->
            when (result) {
                is DataResult.Failure -> null
                is DataResult.Success -> result.value
            }
        }
    }
}

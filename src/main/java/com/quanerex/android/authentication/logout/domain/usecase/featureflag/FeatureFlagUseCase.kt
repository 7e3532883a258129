package com.quanerex.android.authentication.logout.domain.usecase.featureflag

import com.quanerex.android.authentication.data.repository.FeatureFlagRepository
import com.quanerex.android.authentication.data.source.FeatureFlagRemoteDataSource
import com.quanerex.android.authentication.logout.domain.model.FeatureFlagRequestConfig
import com.quanerex.android.authentication.networking.IgniteServiceHolder
import retrofit2.HttpException
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

/**
 * Reads one remote feature flag and keeps the result in memory for an hour, falling back to the
 * configured default when the read fails.
 */
class FeatureFlagUseCase(
    private val featureFlagRequestConfig: FeatureFlagRequestConfig
) {
    private val repository: FeatureFlagRepository =
        FeatureFlagRepository(FeatureFlagRemoteDataSource(IgniteServiceHolder()))

    /**
     * Null means no status is cached, so the next call fetches.
     */
    private var cachedStatus: Boolean? = null

    // Time at which the cached status was stored
    private var cacheExpiry: Date? = null

    /**
     * Never throws, except to pass on cancellation. Any other failure returns the configured default, and that default is not cached, so
     * the next call tries the remote source again.
     */
    suspend fun fetchEnabled(): Boolean {
        try {
            cachedStatus?.let { status ->
                if (!isCacheExpired()) return status
            }

            return fetchAndCache()
        } catch (e: HttpException) {
            return featureFlagRequestConfig.defaultStatus
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return featureFlagRequestConfig.defaultStatus
        }
    }

    /**
     * Expired once more than an hour has passed since the status was stored. With no timestamp
     * stored this returns false, and the null status check then forces a fetch.
     */
    private fun isCacheExpired(): Boolean = cacheExpiry?.let { expiry ->
        Date().after(expiry.extendExpiry())
    } ?: false

    // Returns a new date so the stored timestamp is left unchanged
    private fun Date.extendExpiry() = Date(time + CACHE_EXPIRATION_MS)

    private fun clearCache() {
        cachedStatus = null
        cacheExpiry = null
    }

    private fun updateCache(status: Boolean) {
        cachedStatus = status
        cacheExpiry = Date()
    }

    private suspend fun fetchAndCache(): Boolean {
        // Cleared before the request so a failed fetch leaves nothing stale behind, and later
        // calls fetch again.
        clearCache()

        // The flag name is lowercased before the lookup.
        val featureName = featureFlagRequestConfig.name.lowercase()
        val defaultStatus = featureFlagRequestConfig.defaultStatus

        val response = repository.isFeatureEnabled(
            featureName = featureName,
            responseOnError = defaultStatus
        )

        updateCache(response.status)
        return response.status
    }

    companion object {
        /**
         * 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
         */
        private const val CACHE_EXPIRATION_MS = 60 * 60 * 1000
    }
}

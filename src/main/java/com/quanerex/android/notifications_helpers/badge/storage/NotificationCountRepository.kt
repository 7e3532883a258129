package com.quanerex.android.notifications_helpers.badge.storage

import com.quanerex.android.notifications_helpers.badge.model.BroadcastCount
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import fetchresult.FetchResult
import providerfetch.ProviderFetcher
import storageprovider.StorageProvider

/**
 * Reads the broadcast notification count from the remote storage.
 *
 * The storage provider is resolved through [ProviderFetcher] with the endpoint and client from
 * [StorageConfig]; a missing provider or a failed read yields an empty [BroadcastCount].
 */
object NotificationCountRepository {

    /**
     * A failed fetch is turned into null rather than thrown, so callers only branch on null.
     */
    suspend fun getBroadcastCountStorageProvider(): StorageProvider? =
        when (val result = ProviderFetcher.fetch(
            endpointProvider = StorageConfig.endpoint(),
            storageClient = StorageConfig.client(),
        )) {
            is FetchResult.Success -> result.value
            is FetchResult.Failure -> null
        }

    suspend fun getBroadcastNotificationCounter(): BroadcastCount {
        val provider = getBroadcastCountStorageProvider()
            ?: return BroadcastCount(0, 0, false, "")
        val result = provider.loadCount()
        // loadCount may return null as well as a Failure; both collapse into the default count
        // below.
        val count = result?.let {
            when (it) {
                is FetchResult.Success -> it.value
                is FetchResult.Failure -> null
            }
        }
        return count ?: BroadcastCount(0, 0, false, "")
    }

    /** Cached value of the `notification_new_badge_enabled` feature flag. */
    private var cachedNewBadgeEnabled: Boolean? = null

    /** Reads the `notification_new_badge_enabled` feature flag once and caches the result. */
    fun isNewBadgeEnabled(): Boolean {
        // The first result, true or false, is reused for the life of the process, so later flag
        // changes are not seen. The check-then-set is unsynchronized, so concurrent first calls
        // may each query the flag.
        cachedNewBadgeEnabled?.let { return it }
        val flag = FeatureFlagChecker.isFeatureEnabled(
            "notification_new_badge_enabled",
            false,
        )
        cachedNewBadgeEnabled = flag
        return flag
    }
}

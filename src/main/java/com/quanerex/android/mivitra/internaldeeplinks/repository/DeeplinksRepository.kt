package com.quanerex.android.mivitra.internaldeeplinks.repository

import com.quanerex.android.mivitra.internaldeeplinks.model.DeeplinkLocalStorage
import com.quanerex.android.mivitra.internaldeeplinks.model.DeeplinksData
import com.quanerex.android.mivitra.utils.Retry
import deeplink.DeeplinkRepository
import deeplink.DeeplinkStorage
import java.util.Date

/**
 * Repository class that handles network and local data sources for deeplinks.
 * Coordinates between [DeeplinkRepository] for network calls and [DeeplinkStorage] for local persistence.
 *
 * @param networkDataSource The deeplink repository for network operations
 * @param localDataSource The deeplink storage for local persistence
 */
class DeeplinksRepository(
    private val networkDataSource: DeeplinkRepository,
    private val localDataSource: DeeplinkStorage,
) {

    companion object

    /**
     * Fetches deeplinks from the network with built-in retry logic.
     *
     * @param environment The configuration environment to use
     * @param platformId The ID of the target platform
     * @param siteId The ID of the target site
     */
    suspend fun fetchDeeplinksFromNetwork(
        environment: String?,
        platformId: String?,
        siteId: String?,
    ) =
        Retry(1) {
            // Wrapped in Retry(1), so a failed fetch is attempted again before the error reaches
            // the caller.
            networkDataSource.fetchDeeplink(environment, platformId, siteId)
        }.execute()

    /**
     * Saves the provided deeplinks to local storage, stamped with the current date.
     *
     * @param items List of deeplinks to store
     */
    fun saveDeeplinks(items: List<DeeplinksData>) {
        // The stored date is taken at save time, not at fetch time, so a delay between fetch and
        // save shifts it.
        localDataSource.storage = DeeplinkLocalStorage(Date(), items)
    }

    /**
     * Retrieves the locally stored deeplinks configuration.
     *
     * @return DeeplinkLocalStorage containing stored deeplinks and timestamp
     */
    fun getLocalStorage(): DeeplinkLocalStorage? {
        return localDataSource.storage
    }

    /**
     * Clears the local data source.
     */
    fun clearCache() {
        localDataSource.clear()
    }

    /**
     * Checks if there are stored deeplinks in local storage.
     *
     * @return true if storage exists, false otherwise
     */
    fun hasStoredDeeplinks(): Boolean {
        // Only checks that a snapshot exists; an empty configs list still counts as stored.
        return localDataSource.storage != null
    }

    /**
     * Retrieves the stored environment.
     *
     * @return The stored environment string
     */
    fun getStoredEnvironment(): String {
        // Reads the storage url field, which clearPlatform also writes, so the two share one
        // value.
        return localDataSource.url
    }

    /**
     * Retrieves the stored site ID.
     *
     * @return The stored site ID string
     */
    fun getStoredSiteId(): String {
        // Backed by the storage source field.
        return localDataSource.source
    }

    /**
     * Retrieves the stored date of the last deeplinks fetch.
     *
     * @return The stored fetch date
     */
    fun getLastFetchDate(): Date {
        // Backed by the storage expiry field, not by lastDate inside the snapshot.
        return localDataSource.expiry
    }

    /**
     * Passes the given platform ID to the local data source.
     *
     * @param platformId The platform ID to store
     */
    fun clearPlatform(platformId: String) {
        // Despite the name this assigns the given platform ID to url, overwriting what
        // getStoredEnvironment returns.
        localDataSource.url = platformId
    }
}

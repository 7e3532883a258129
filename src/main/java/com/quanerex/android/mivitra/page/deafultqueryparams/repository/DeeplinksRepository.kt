/*
 * Sits in front of the deeplink config data. It fetches configs from the network through a retry
 * wrapper, and reads, writes and clears cached configs, scope and platform values through the
 * local source. Saving stamps the list with the current Date inside one stored snapshot.
 */
package com.quanerex.android.mivitra.page.deafultqueryparams.repository

import com.quanerex.android.mivitra.page.deafultqueryparams.model.DeeplinkLocalStorage
import com.quanerex.android.mivitra.page.deafultqueryparams.model.DeeplinksData
import com.quanerex.android.mivitra.utils.Retry
import datasource.LocalDataSource
import datasource.NetworkDataSource
import java.util.Date

internal class DeeplinksRepository(
    private val networkDataSource: NetworkDataSource,
    private val localDataSource: LocalDataSource
) {

    /**
     * Runs the network fetch inside Retry(1) and returns whatever execute() yields, so the result
     * type is inferred from Retry.
     */
    suspend fun fetchDeeplinksFromNetwork(
        environment: String,
        platformId: String,
        siteId: String
    ) = Retry(1) {
        networkDataSource.fetchDeeplinks(environment, platformId, siteId)
    }.execute()

    fun saveDeeplinks(deeplinks: List<DeeplinksData>) =
        localDataSource.saveLocalStorage(
            DeeplinkLocalStorage(Date(), deeplinks)
        )

    fun saveScope(scope: String) = localDataSource.saveScope(scope)

    fun getLocalStorage(): DeeplinkLocalStorage? = localDataSource.readLocalStorage()

    fun getLastUpdate(): Date = localDataSource.readLastUpdate()

    fun getScope(): String = localDataSource.readScope()

    fun getPlatformId(): String = localDataSource.readPlatformId()

    fun removePlatform(platformId: String) = localDataSource.removePlatform(platformId)

    /**
     * This is true only when readLocalStorage returns a snapshot, and it does a full read rather
     * than a cheap existence check.
     */
    fun hasLocalStorage() = getLocalStorage() != null

    fun clearCache() = localDataSource.clear()

    companion object
}

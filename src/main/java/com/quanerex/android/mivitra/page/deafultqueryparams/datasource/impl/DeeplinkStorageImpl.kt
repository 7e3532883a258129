/*
 * Persists the deeplink platform id, the environment and a DeeplinkLocalStorage snapshot, each
 * under its own key provider within one data store scope from DeeplinkConstants. Every access
 * builds a new folder handle. The storageaccess helpers then act on it: withValue writes, invoking
 * the handle reads, and reset clears.
 */
package com.quanerex.android.mivitra.page.deafultqueryparams.datasource.impl

import com.quanerex.android.mivitra.page.deafultqueryparams.model.DeeplinkLocalStorage
import app.deeplink.constants.DeeplinkConstants
import deeplinksource.DeeplinkStorage
import java.util.Date
import storageaccess.invoke
import storageaccess.reset
import storageaccess.withValue
import app.storage.result.StorageResult
import storagefolder.folder

class DeeplinkStorageImpl : DeeplinkStorage {

    companion object {
        private const val DEFAULT_ENVIRONMENT = "production"
    }

    /**
     * Returns the result of the withValue call, while setEnvironment discards it.
     */
    override fun setPlatformId(platformId: String) = platformPreference withValue platformId

    override fun getPlatformId(): String? = platformPreference()

    override fun setEnvironment(scope: String) {
        scopePreference withValue scope
    }

    /**
     * Falls back to "production" when the read yields null.
     */
    override fun getEnvironment(): String = scopePreference() ?: DEFAULT_ENVIRONMENT

    /**
     * Reads the whole stored snapshot and keeps only lastDate; it is null when no snapshot is
     * stored.
     */
    override fun getStorageDate(): Date? = storagePreference<DeeplinkLocalStorage>()?.lastDate

    override fun getStorage(): DeeplinkLocalStorage? = storagePreference()

    override fun setStorage(items: DeeplinkLocalStorage) {
        storagePreference withValue items
    }

    override fun clearStorage() {
        // Only the snapshot is cleared; the platform id and environment stay stored.
        storagePreference.reset()
    }

    /**
     * Key providers and the scope are getters, so DeeplinkConstants is read again on each access.
     */
    private val storageKeyProvider get() = DeeplinkConstants.storageKeyProvider

    private val scopeKeyProvider get() = DeeplinkConstants.scopeKeyProvider

    private val platformKeyProvider get() = DeeplinkConstants.platformKeyProvider

    private val platformPreference: StorageResult
        get() = folder(keyProvider = platformKeyProvider,
            dataStoreScope = dataStoreScope)

    private val scopePreference: StorageResult
        get() = folder(keyProvider = scopeKeyProvider,
            dataStoreScope = dataStoreScope)

    private val dataStoreScope get() = DeeplinkConstants.deepLinkDataStoreScope

    private val storagePreference: StorageResult
        get() = folder(keyProvider = storageKeyProvider,
            dataStoreScope = dataStoreScope)
}

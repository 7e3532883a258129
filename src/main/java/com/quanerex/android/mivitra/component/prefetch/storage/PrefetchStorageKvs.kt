/*
 * Loads the whole prefetch folder from local storage and returns its contents as an untyped value.
 * fetchData opens the folder addressed by the PrefetchStorageConstants identifiers, and
 * getDataCollection then loads all of its entries.
 */
package com.quanerex.android.mivitra.component.prefetch.storage

import app.files.ValueStore
import app.routing.PropertyId
import app.routing.TeamId
import app.localstorage.StorageProvider as LocalStorageFacade
import webkit.logging2.WebViewLogger
import app.storage.result.StorageResult

internal class PrefetchStorageKvs {
    private suspend fun fetchData(): StorageResult<ValueStore> {
        return LocalStorageFacade.getFolderAsync(
            getPropertyId(),
            getTeamId()
        )
    }

    private fun getPropertyId(): PropertyId = PrefetchStorageConstants.prefetchedPropertyKey

    private fun getTeamId(): TeamId = PrefetchStorageConstants.webkitNamespace

    @Suppress("SwallowedException")
    suspend fun getDataCollection(): Any? {
        var dataCollection: Any? = null
        val storageResult = fetchData()
        if (storageResult is StorageResult.Success) {
            // If the folder opens but loading its entries fails, the result is null, the same as
            // when the folder cannot be opened.
            dataCollection = when (val result = storageResult.value.loadAll()) {
                is StorageResult.Failure -> null
                is StorageResult.Success -> result.value
            }
        }
        // Only the result of opening the folder is checked here, so a failure from loadAll is not
        // logged.
        if (storageResult.error != null) {
            // Storage errors are only logged; the collection is returned as loaded so far.
            WebViewLogger.instance.logPrefetchUnavailable()
        }
        return dataCollection
    }
}

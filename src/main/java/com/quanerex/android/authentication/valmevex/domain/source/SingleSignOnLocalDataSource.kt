/*
 * Keeps Single Sign-On data in an in-memory field that lives as long as the process, backed by a
 * local storage folder. Every storage step opens that folder through createTransaction, which
 * returns null when the lookup fails, so the caller skips storage. get returns the in-memory value
 * when there is one. save and remove change the field before touching storage, so it changes even
 * when the folder cannot be opened.
 */
package com.quanerex.android.authentication.valmevex.domain.source

import app.files.ValueStore
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import com.quanerex.android.authentication.valmevex.domain.model.SingleSignOnData
import storage.catalog.SingleSignOnCatalog

internal object SingleSignOnLocalDataSource {

    /**
     * get checks this first, and a non-null value means storage is not read.
     */
    private var cachedSingleSignOnData: SingleSignOnData? = null

    /**
     * Creates a transaction for the Single Sign-On data.
     */
    private suspend fun createTransaction(): ValueStore? {
        val folderResult = LocalStorageFacade.getFolderAsync(
            SingleSignOnCatalog.singleSignOnData,
            SingleSignOnCatalog.authSsoData,
        )
        // A failed folder lookup becomes null instead of an error.
        return when (folderResult) {
            is StorageResult.Failure -> null
            is StorageResult.Success -> folderResult.value
        }
    }

    /**
     * Returns the cached SingleSignOnData, or loads it from storage.
     * Returns nonceSSO and relatedApplications
     */
    internal suspend fun get(): SingleSignOnData? {
        cachedSingleSignOnData?.let {
            return it
        }

        // When the folder cannot be opened, get returns null without reading anything.
        val authenticationData = createTransaction()?.loadAll() ?: return null
        return when (authenticationData) {
            is StorageResult.Failure -> null
            is StorageResult.Success<*> -> authenticationData.value as SingleSignOnData?
            else -> null
        }
    }

    /**
     * Saves the SingleSignOnData
     */
    internal suspend fun save(singleSignOnData: SingleSignOnData?) {
        cachedSingleSignOnData = singleSignOnData
        createTransaction()?.putValue(singleSignOnData) ?: return
    }

    /**
     * Deletes the SingleSignOnData
     */
    internal suspend fun remove() {
        cachedSingleSignOnData = null
        val store = createTransaction() ?: return
        store.clearAll()
    }
}

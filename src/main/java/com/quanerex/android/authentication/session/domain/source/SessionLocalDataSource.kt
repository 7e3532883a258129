/*
 * Reads strings from local storage by key. The key is looked up in the team catalog and opened
 * against the catalog's team, then its stored item is read. Any storage failure along the way is
 * thrown as an error.
 */
package com.quanerex.android.authentication.session.domain.source

import catalog.TeamCatalog

import com.quanerex.android.local.storage.error.LocalStorageError

import storageaccess.execute

import storageitem.StorageItem

import storageresult.StorageResult

class SessionLocalDataSource(private val teamCatalog: TeamCatalog) {
    // Opens the stored item for the given key; a failure to open it is thrown.
    @Throws(LocalStorageError::class)
    fun fetchStoredValue(storageKey: String): StorageItem<String>? =
        teamCatalog.findKey(storageKey)?.let { key ->
            when (val result = key.execute(teamCatalog.team())) {
                is StorageResult.Failure -> throw result.error
                is StorageResult.Success -> result.value
            }
        }

    /**
     * Returns null when the catalog has no such key or the read yields nothing. A failure either
     * opening or reading the item is thrown.
     */
    @Throws(LocalStorageError::class)
    suspend fun getString(key: String): String? =
        fetchStoredValue(key)?.read()?.let { result ->
            when (result) {
                is StorageResult.Failure -> throw result.error
                is StorageResult.Success -> result.value
            }
        }
}

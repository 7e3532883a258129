/*
 * Reads and writes string values in the SDK's local storage. Each value is keyed by a property id
 * that the identity catalog translates, and is scoped to the catalog's team id. All four accessors
 * go through getProperty. The plain versions block the calling thread on the IO dispatcher, while
 * the Async versions suspend in the caller's context.
 */
package com.quanerex.android.devices_sdk.devices.storage.repository

import app.storage3.IdentityCatalog
import app.localstorage.StorageProvider as LocalStorageFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.storage.result.StorageResult
import app.files.ValueStore

/**
 * Class that accesses the sdk local storage and retrieve the information from there.
 */
internal class LocalStorage(private val teamCatalog: IdentityCatalog) : Storage {

    /**
     * If the property cannot be resolved, the write is silently skipped.
     */
    override fun put(value: String, propertyIdName: String) {
        runBlocking(Dispatchers.IO) { getProperty(propertyIdName)?.putValue(value) }
    }

    override fun get(propertyIdName: String): String? = runBlocking(Dispatchers.IO) {
        // Only a successful load whose value is a String is returned; a failure, an unresolved
        // property or a non-string value such as an Int all give null.
        getProperty(propertyIdName)
            ?.loadAll()
            ?.let { stored ->
                when (stored) {
                    is StorageResult.Failure -> null
                    is StorageResult.Success<*> -> stored.value
                    else -> null
                }
            } as? String
    }

    override suspend fun getAsync(propertyIdName: String): String? =
        getProperty(propertyIdName)
            ?.loadAll()
            ?.let { stored ->
                when (stored) {
                    is StorageResult.Failure -> null
                    is StorageResult.Success<*> -> stored.value
                    else -> null
                }
            } as? String

    override suspend fun putAsync(value: String, propertyIdName: String) {
        getProperty(propertyIdName)?.putValue(value)
    }

    /**
     * Get local storage property with a given id.
     */
    fun getProperty(propertyID: String): ValueStore? {
        val propertyId = teamCatalog.getKey(propertyID)
        // A failed folder lookup becomes null, which callers treat as an absent property.
        return when (val result = LocalStorageFacade.getFolder(propertyId, teamCatalog.getTeamId())) {
            is StorageResult.Failure -> null
            is StorageResult.Success -> result.value
        }
    }
}

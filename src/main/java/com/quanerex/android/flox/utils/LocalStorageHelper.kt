/*
 * Reads and writes one string, the module name, in a storage folder keyed by a fixed property id
 * and team id. Both methods look the folder up again on every call, so nothing is cached between a
 * write and a later read.
 */
package com.quanerex.android.flox.utils

import com.quanerex.android.commons.logging.Log
import app.files.ValueStore
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import app.routing.PropertyId
import app.routing.TeamId

/**
 * Stores and reads the module name kept in the Flox local storage folder.
 */
class LocalStorageHelper {

    private val moduleNameKey = PropertyId("module_name")
    private val storageNamespace = TeamId("flox.android")

    /**
     * Returns null when either the folder lookup or the read fails. A successful lookup whose
     * value is not a ValueStore throws ClassCastException.
     */
    fun getStoredValue(): String? {
        val storedValue = LocalStorageFacade.getFolder(
            id = moduleNameKey,
            team = storageNamespace
        )
        return when (storedValue) {
            is StorageResult.Success -> {
                val value = (storedValue.value as ValueStore).get().let {
                    when (it) {
                        is StorageResult.Success -> it.value as String?
                        is StorageResult.Failure -> null
                    }
                }
                Log.debug("LocalStorage: Get", value)
                value
            }
            else -> {
                // Failures are only logged at debug level, never rethrown.
                storedValue.error?.let { Log.debug("LocalStorage: Get", it.message) }
                null
            }
        }
    }

    /**
     * On a successful lookup the value goes through the store's getValue. A failed lookup skips
     * the write without logging.
     */
    fun setStoredValue(value: String) {
        val storedValue = LocalStorageFacade.getFolder(
            id = moduleNameKey,
            team = storageNamespace
        )
        val result = storedValue.let {
            when (it) {
                is StorageResult.Success -> it.value
                is StorageResult.Failure -> null
            }
        } as ValueStore?
        result?.getValue(value)
    }

    companion object
}

/*
 * Reads and writes one Gson-encoded JSON value in the folder StorageKeys.folderKey() under a given
 * property id; subclasses pass their own key and cache the result.
 */
package com.quanerex.android.security.attestation.playIntegrity.source

import com.google.gson.Gson
import com.quanerex.android.security.attestation.commons.fromJsonOrNull
import com.quanerex.android.security.attestation.playIntegrity.utils.StorageKeys
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import app.routing.PropertyId

abstract class LocalDataSource {

    internal suspend fun <T> load(propertyId: PropertyId, clazz: Class<T>): T? {
        // A folder lookup failure is thrown rather than turned into null, so callers of load see
        // it as an exception.
        val storageValueFacade = when (val folderResult = LocalStorageFacade.getFolder(propertyId, StorageKeys.folderKey())) {
            is StorageResult.Failure -> throw folderResult.error
            is StorageResult.Success -> folderResult.value
        }
        // A failed loadAll, or a value that is not a String, yields null rather than an error.
        val bodyResult = when (val loadResult = storageValueFacade.loadAll()) {
            is StorageResult.Failure -> null
            is StorageResult.Success<*> -> loadResult.value as? String
            else -> null
        }
        return bodyResult?.let { Gson().fromJsonOrNull(it, clazz) as T? }
    }

    internal suspend fun <T> save(propertyId: PropertyId, value: T) {
        // Encoding happens before the folder lookup, so a Gson error stops the save before storage
        // is touched.
        val encoded = Gson().toJson(value)
        val storageValueFacade = when (val folderResult = LocalStorageFacade.getFolder(propertyId, StorageKeys.folderKey())) {
            is StorageResult.Failure -> throw folderResult.error
            is StorageResult.Success -> folderResult.value
        }
        when (val putResult = storageValueFacade.putValue(encoded)) {
            is StorageResult.Failure -> throw putResult.error
            is StorageResult.Success<*> -> putResult.value
        }
    }
}

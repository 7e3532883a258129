/*
 * Reads, writes and clears a string value in a local storage facade, keyed by a property id and a
 * team id, and turns each outcome into a KvsResult. Every method picks the data store or the
 * folder store by isData, wraps both ids, takes the transaction and maps storage Success or
 * Failure to a KvsResult. A missing transaction falls into the same failure as a storage Failure.
 * Exceptions thrown inside are caught and returned as a Failure carrying their message.
 */
package com.quanerex.android.mivitra.utils.storage

import app.localstorage.StorageProvider as LocalStorageFacade
import app.routing.PropertyId
import app.routing.TeamId
import app.storage.result.StorageResult
import kvs.StorageKvsApiResult as KvsResult

class WebkitStorageKvsProvider {

    /**
     * Uses the facade object itself, so every instance of this class works on the same storage.
     */
    private val store = LocalStorageFacade

    suspend fun getData(propertyId: String, teamId: String, isData: Boolean): KvsResult {
        return try {
            // True selects the data store and false the folder store; both take the same wrapped
            // ids.
            val transaction = if (isData) {
                store.getDataAsync(PropertyId(propertyId), TeamId(teamId))
            } else {
                store.getFolderAsync(PropertyId(propertyId), TeamId(teamId))
            }
            // When getOrNull yields null, loadAll is skipped and the when reaches else, giving the
            // same message as a storage Failure.
            when (val dataStoreResult = transaction.getOrNull()?.loadAll()) {
                is StorageResult.Success<*> -> {
                    // A success value that is not a String becomes null here and is treated like
                    // an empty value.
                    val jsonData = dataStoreResult.value as? String
                    // For example, "" or "   " returns Success with no payload, while "{\"a\":1}"
                    // returns Data carrying that text.
                    if (jsonData.isNullOrBlank()) {
                        KvsResult.Success()
                    } else {
                        KvsResult.Data(jsonData)
                    }
                }

                is StorageResult.Failure -> KvsResult.Failure("Error retrieving data.")
                else -> KvsResult.Failure("Error retrieving data.")
            }
        } catch (ex: Throwable) {
            // If the exception has no message, the text ends in "null".
            KvsResult.Failure("Storage Transaction error: ${ex.message}")
        }
    }

    suspend fun setData(
        propertyId: String,
        value: String,
        teamId: String,
        isData: Boolean,
    ): KvsResult {
        return try {
            val transaction = if (isData) {
                store.getDataAsync(PropertyId(propertyId), TeamId(teamId))
            } else {
                store.getFolderAsync(PropertyId(propertyId), TeamId(teamId))
            }
            // The value is written as given, with no check for blank text.
            when (val dataStoreResult = transaction.getOrNull()?.putValue(value)) {
                is StorageResult.Success<*> -> KvsResult.Success()
                is StorageResult.Failure -> KvsResult.Failure("Error saving data.")
                else -> KvsResult.Failure("Error saving data.")
            }
        } catch (ex: Throwable) {
            KvsResult.Failure("Storage Transaction error: ${ex.message}")
        }
    }

    suspend fun deleteData(propertyId: String, teamId: String, isData: Boolean): KvsResult {
        return try {
            val transaction = if (isData) {
                store.getDataAsync(PropertyId(propertyId), TeamId(teamId))
            } else {
                store.getFolderAsync(PropertyId(propertyId), TeamId(teamId))
            }
            when (transaction.getOrNull()?.clearAll()) {
                is StorageResult.Success<*> -> KvsResult.Success()
                is StorageResult.Failure -> KvsResult.Failure("Error removing data.")
                else -> KvsResult.Failure("Error removing data.")
            }
        } catch (ex: Throwable) {
            KvsResult.Failure("Storage Transaction error: ${ex.message}")
        }
    }

    companion object
}

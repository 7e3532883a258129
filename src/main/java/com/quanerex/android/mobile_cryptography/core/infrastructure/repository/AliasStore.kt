/*
 * Keeps one alias per PropertyId in the crypto group of local storage, opening that id's folder on
 * every call.
 */
package com.quanerex.android.mobile_cryptography.core.infrastructure.repository

import crypto.CryptoCatalog
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import app.routing.PropertyId
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import kotlinx.coroutines.runBlocking

class AliasStore {



    @Synchronized
    fun hasAlias(id: PropertyId, alias: String): Boolean {
        // Blocks the caller until the write into the id's folder ends; a missing folder yields
        // null, so false.
        return runBlocking { LocalStorageFacade.getFolder(id, CryptoCatalog.cryptoGroup).orNull()?.putValue(alias) } is StorageResult.Success<*>
    }

    @Synchronized
    fun getAlias(id: PropertyId): String {
        // Any exception, including the CryptoError built for a Failure, is rewrapped into a new
        // CryptoError keeping its message.
        try {
            val response =
                LocalStorageFacade.getFolder(id, CryptoCatalog.cryptoGroup).getOrThrow().get()

            return when (response) {
                is StorageResult.Success -> response.orNull() as String
                is StorageResult.Failure -> {
                    val error = response.error!!
                    throw CryptoError(error.cause?.toString()+ " - "+error.message )
                }
            }

        } catch (e: Exception) {
            throw CryptoError(e.message ?: "Internal error: Local Storage could not retrieve alias")
        }
    }

    fun containsId(id: PropertyId): Boolean {
        // True only when the folder exists and its store result is a Success.
        return LocalStorageFacade.getFolder(id,  CryptoCatalog.cryptoGroup).orNull()?.store  is StorageResult.Success<*>
    }
}

package com.quanerex.android.mobile_cryptography.core.infrastructure.repository

import android.util.Base64
import crypto.CryptoCatalog
import com.quanerex.android.local.storage.catalog.DataType
import javax.crypto.KeyGenerator
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import kotlinx.coroutines.runBlocking

/**
 * Local persistence of the secret key and the device sign aliases.
 *
 * @property provider instance of KeyGenerator.
 */
class KeyRepositoryLocal(private val provider: KeyGenerator = KeyGenerator.getInstance("AES")) {

    /**
     * @param key the key to store, saved as a Base64 string.
     * Stores the key in local storage.
     *
     * @return [Boolean] that represents the success of the operation.
     */
    fun storeKey(key: ByteArray): Boolean {
        // NO_WRAP keeps the string on one line and must match the flag used by Base64.decode in
        // loadKey.
        val keyString = Base64.encodeToString(key, Base64.NO_WRAP)
        // Returns false when the folder cannot be obtained or the write is not a Success.
        return runBlocking { LocalStorageFacade.getFolder(CryptoCatalog.secretKeyKey, CryptoCatalog.cryptoGroup).orNull()?.putValue(keyString) } is StorageResult.Success<*>
    }

    /**
     *
     * @return the saved key decoded from Base64, or null if there is none.
     */
    fun loadKey(): ByteArray? {
        // Null when the folder is missing, the value is absent or the read failed.
        val encodedKey = LocalStorageFacade.getFolder(CryptoCatalog.secretKeyKey, CryptoCatalog.cryptoGroup).orNull()?.get()?.orNull() as String?
        return encodedKey?.let { Base64.decode(it, Base64.NO_WRAP) }
    }

    /**
     * Generates a new secret key and stores it.
     */
    fun generateAndStoreKey(): Boolean {
        // The generator is not initialised here, so the key size is whatever the provider's
        // default is.
        val aesKey = provider.generateKey()
        // False if generation yields null or storing the encoded bytes fails.
        return aesKey?.let { storeKey(aesKey.encoded) } ?: false
    }



    /**
     * @return [Boolean] that represents if the library has a stored key.
     */
    fun hasKey(): Boolean {
        // True only when the folder exists and its store reports Success.
        return LocalStorageFacade.getFolder(CryptoCatalog.secretKeyKey, CryptoCatalog.cryptoGroup).orNull()?.store is StorageResult.Success<*>
    }


    /**
     * A missing or non-Boolean value reads as false, so the migration counts as not done.
     */
    internal suspend fun alreadyMigratedAliases() =  LocalStorageFacade.createSimpleKVS(CryptoCatalog.cryptoGroup, false).getValue(
        CryptoCatalog.migratedAliasesFlag, DataType.BOOLEAN, null, null
    ) as? Boolean ?: false

    internal suspend fun setAlreadyMigratedAliases() =  LocalStorageFacade.createSimpleKVS(CryptoCatalog.cryptoGroup, false).putValue(
        CryptoCatalog.migratedAliasesFlag, true
    )  is StorageResult.Success<*>


    /**
     * True only if saveAll succeeds. A missing folder gives false.
     */
    internal suspend fun saveCaltaVanAliases(aliases: ArrayList<String>):Boolean{
        return  LocalStorageFacade.getFolderAsync(CryptoCatalog.caltaVanAliases,CryptoCatalog.cryptoGroup).orNull()?.putValue(aliases) is StorageResult.Success<*>
    }

    internal suspend fun getCaltaVanAliases():ArrayList<String>{
        // Returns an empty list on any failure, so callers cannot tell a failed read from having
        // no aliases.
        return  (LocalStorageFacade.getFolderAsync(CryptoCatalog.caltaVanAliases,  CryptoCatalog.cryptoGroup).orNull()?.loadAll() as StorageResult<*>?)?.orNull() as ArrayList<String>? ?: arrayListOf()
    }
}

/*
 * Caches per-team dynamic screen configuration in a key-value store as one JSON list under
 * FS_LOCAL_CONFIG_DATA, with a cache lifetime in minutes under a separate key. Each change to the
 * list reads the whole JSON string, parses it with Gson, edits the in-memory list and serializes
 * it back, so the full list is rewritten every time. On load, the team's entry is found and
 * checked for age against the stored lifetime. Cleanup then runs: the whole list is deleted once
 * it holds more than ten entries, otherwise only an expired entry is removed.
 */
package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.DynamicScreenData
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.LocalStorageConfigDataEntity
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.LocalStorageConfigDataModel
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.local.storage.simpleKVS.SimpleKVS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.localstorage.StorageProvider as LocalStorageFacade
import app.routing.PropertyId
import app.routing.TeamId
import app.storage.result.StorageResult
import java.util.Calendar

@Suppress("TooManyFunctions")
internal class FSDynamicConfigStorageDataSourceImpl : LocalStorageDataSource {

    /**
     * Mutable so another store can be set in its place. Every list and TTL operation goes through
     * kvs, which returns this field, except isCacheExpired, which reads through a fresh
     * createStorage() instance.
     */
    var storage: SimpleKVS = createStorage()

    override suspend fun clearConfig(entity: LocalStorageConfigDataEntity): Boolean =
        saveConfigResponse(entity)

    override suspend fun saveConfig(entity: LocalStorageConfigDataEntity): Boolean {
        // Only the entity's TTL is written here, not the entity itself. isCacheExpired reads this
        // one value for every entry, so the last saved TTL applies to all teams.
        val cacheTimeOutMinutes = entity.configResponse.cacheTTLMinutes
        val key = PropertyId(FS_CACHE_TIMEOUT_MINUTES)
        val storageResult = kvs.putAsync(key, cacheTimeOutMinutes)
        return storageResult is StorageResult.Success
    }

    // An expired entry is not returned; the storage is cleaned up as a side effect.
    override suspend fun loadConfig(errorContext: ErrorContext): DynamicScreenData? =
        getConfigFromStorage(errorContext.teamCode)?.takeUnless { dynamicConfig ->
            isCacheExpired(dynamicConfig).also { isLocalCacheTimeExpired ->
                clearStorageIfNeeded(isLocalCacheTimeExpired, isMaxStorageReached(), dynamicConfig)
            }
        }?.configResponse

    /**
     * Deletes the whole JSON list key in one step and leaves the TTL key in place.
     */
    private suspend fun clearAllStorage() =
        kvs.deleteAsync(PropertyId(FS_LOCAL_CONFIG_DATA)).let { result ->
            result is StorageResult.Success
        }

    suspend fun clearStorageIfNeeded(
        isLocalCacheTimeExpired: Boolean,
        isMaxStorageReached: Boolean,
        dynamicScreenData: LocalStorageConfigDataEntity
    ) = when {
        // The size limit is checked first, so an over-limit list is dropped entirely even when
        // this entry is still fresh. Returns the store's success, or false when nothing was
        // cleared.
        isMaxStorageReached -> clearAllStorage()
        isLocalCacheTimeExpired -> deleteSingleStorage(dynamicScreenData)
        else -> false
    }

    /**
     * Removes the entry equal to the given one from a freshly read list and writes the rest back.
     * If no stored entry is equal, the unchanged list is rewritten.
     */
    private suspend fun deleteSingleStorage(dynamicScreenData: LocalStorageConfigDataEntity) =
        kvs.getAsync(PropertyId(FS_LOCAL_CONFIG_DATA))
            .let { it as? String }
            .run(::readStorageModel)
            .apply { storageConfigDataEntities.remove(dynamicScreenData) }
            .run { saveJsonStringToLocalStorage(this) }

    /**
     * Runs the read on Dispatchers.IO and waits for it. Returns null when no entry has the team
     * code, including when nothing is stored.
     */
    suspend fun getConfigFromStorage(teamCode: String) =
        CoroutineScope(Dispatchers.IO).async {
            kvs.getAsync(PropertyId(FS_LOCAL_CONFIG_DATA))
                .let { it as? String }
                .run(::readStorageModel)
                .storageConfigDataEntities
                .firstOrNull { dynamicConfig -> dynamicConfig.teamCode == teamCode }
        }.await()

    /**
     * A missing value, or one that isn't a String, yields an empty model, so callers never receive
     * null.
     */
    private fun readStorageModel(rawString: String?): LocalStorageConfigDataModel =
        rawString
            ?.let { parseStorageModel(it) }
            ?: LocalStorageConfigDataModel(ArrayList())

    /**
     * Gson throws on malformed JSON, and nothing here catches it, so the exception reaches the
     * caller.
     */
    fun parseStorageModel(rawString: String): LocalStorageConfigDataModel =
        Gson().fromJson<LocalStorageConfigDataModel>(
            rawString,
            object : TypeToken<LocalStorageConfigDataModel>() {}.type
        )

    suspend fun isCacheExpired(
        dynamicConfig: LocalStorageConfigDataEntity,
        timeNow: Long = Calendar.getInstance().timeInMillis
    ): Boolean {
        // Falls back to 15 minutes when no TTL is stored or the stored value is not an Int.
        val cacheTTLInMinutes = createStorage()
            .getAsync(PropertyId(FS_CACHE_TIMEOUT_MINUTES)) as? Int ?: DEFAULT_CACHE_TIME
        // The comparison is strict, so an entry whose age exactly equals the converted TTL still
        // counts as fresh.
        return (timeNow - dynamicConfig.date) > DataSourceTimeKt.minutesToMillis(cacheTTLInMinutes)
    }

    /**
     * Uses a strict comparison: ten entries pass, and an eleventh triggers a full clear on the
     * next load.
     */
    private suspend fun isMaxStorageReached() =
        kvs.getAsync(PropertyId(FS_LOCAL_CONFIG_DATA))
            .let { it as? String }
            .run(::readStorageModel)
            .storageConfigDataEntities
            .size > MAX_STORAGE_AMOUNT

    /**
     * Replaces any earlier entry for the same team code, then appends. Lookups return the first
     * match, so only the latest entry per team is kept.
     */
    private suspend fun saveConfigResponse(dynamicScreenData: LocalStorageConfigDataEntity) =
        kvs.getAsync(PropertyId(FS_LOCAL_CONFIG_DATA))
            .let { it as? String }
            .run(::readStorageModel)
            .apply {
                with(storageConfigDataEntities) {
                    if (isEmpty()) {
                        clear()
                    }
                    // Removing every entry with this team code before appending keeps at most one
                    // entry per team, with the newest at the end.
                    removeAll { it.teamCode == dynamicScreenData.teamCode }
                    add(dynamicScreenData)
                }
            }
            .run { saveJsonStringToLocalStorage(this) }

    /**
     * Serializes the whole model and overwrites the list key. Returns true only on
     * StorageResult.Success.
     */
    private suspend fun saveJsonStringToLocalStorage(
        storageModel: LocalStorageConfigDataModel
    ) = GsonBuilder()
        .create()
        .toJson(storageModel)
        .let { jsonString ->
            kvs.putAsync(PropertyId(FS_LOCAL_CONFIG_DATA), jsonString)
        }.let { storageResult ->
            storageResult is StorageResult.Success
        }

    /**
     * Both keys live in a store scoped to the FAILURE_SCREEN team id.
     */
    fun createStorage() = LocalStorageFacade.createSimpleKVS(TeamId(FAILURE_SCREEN_TEAM_ID))

    val kvs
        get() = storage

    companion object {
        private const val MAX_STORAGE_AMOUNT = 10
        private const val DEFAULT_CACHE_TIME = 15
        private const val FS_CACHE_TIMEOUT_MINUTES = "FS_CACHE_TIMEOUT_MINUTES"
        private const val FS_LOCAL_CONFIG_DATA = "FS_LOCAL_CONFIG_DATA"
        private const val FAILURE_SCREEN_TEAM_ID = "FAILURE_SCREEN"
    }
}

/*
 * Stores and reads deeplink data through the local storage facade, using folder keys taken from
 * RemoteConfigKeys. Each getter looks up its folder again on every access, so nothing is held in
 * memory and a read reflects the latest write. The deeplinks folder holds a DeeplinkLocalStorage
 * object, and its lastDate doubles as the expiry. Two other folders hold the platform id and the
 * environment string.
 */
package com.quanerex.android.mivitra.internaldeeplinks.datasource.impl

import com.quanerex.android.commons.logging.Log
import com.quanerex.android.mivitra.internaldeeplinks.model.DeeplinkLocalStorage
import com.quanerex.android.mivitra.util.unwrapSerializable
import com.quanerex.android.mivitra.util.wrapSerializable
import deeplink.DeeplinkStorage
import app.files.ValueStore
import java.util.Date
import app.localstorage.StorageProvider as LocalStorageFacade
import app.remoteconfig.RemoteConfigKeys
import app.routing.PropertyId
import app.routing.TeamId
import app.storage.result.StorageResult

class LocalDeeplinksDataSourceImpl : DeeplinkStorage {

    private val deeplinksKey: PropertyId
        get() = RemoteConfigKeys.deeplinksKey

    private val deeplinksEntry: StorageResult<ValueStore>
        get() = LocalStorageFacade.getFolder(key = deeplinksKey, this.storageSettings)

    private val environmentKey: PropertyId
        get() = RemoteConfigKeys.environmentKey

    private val platformIdKey: PropertyId
        get() {
            val platformIdKey = RemoteConfigKeys.platformIdKey
            return platformIdKey
        }

    private val platformIdEntry: StorageResult<ValueStore>
        get() = LocalStorageFacade.getFolder(key = platformIdKey, this.storageSettings)

    /**
     * Reads back what savePlatformId wrote, or null when nothing has been stored yet.
     */
    override val source: String?
        get() = platformIdEntry.unwrapSerializable() as String?

    override fun savePlatformId(platformId: String) {
        platformIdEntry.wrapSerializable(platformId)
    }

    private val environmentEntry: StorageResult<ValueStore>
        get() = LocalStorageFacade.getFolder(key = environmentKey, this.storageSettings)

    /**
     * Falls back to "production" when no environment string has been stored.
     */
    override val url: String?
        get() = environmentEntry.unwrapSerializable() as String? ?: CS_PROD_ENV

    /**
     * Null whenever no storage object is stored, because the safe call short-circuits.
     */
    override val expiry: Date?
        get() = storage?.lastDate

    override val storage: DeeplinkLocalStorage?
        get() = deeplinksEntry.unwrapSerializable() as DeeplinkLocalStorage?

    override fun saveDeeplinks(items: DeeplinkLocalStorage) {
        deeplinksEntry.wrapSerializable(items)
    }

    /**
     * The folder is removed only when the lookup succeeded. A failed lookup leaves nothing to
     * remove, so it is only logged at debug level and never thrown.
     */
    override fun clear() {
        val entry = deeplinksEntry
        if (entry is StorageResult.Success) {
            entry.value.remove()
        }

        if (entry.exceptionOrNull() != null) {
            Log.debug("LocalStorage Deeplinks", "No se pudo eliminar deeplinks config")
        }
    }

    private val storageSettings: TeamId
        get() = RemoteConfigKeys.storageSettings

    companion object {
        private const val CS_PROD_ENV = "production"
    }
}

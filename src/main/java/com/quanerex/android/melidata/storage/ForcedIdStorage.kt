/*
 * Picks the value stored as the ad id: the provider's stored id when present, else a random UUID
 * ending in "-r", unless overrideIdentity has fixed one for the whole process. The provider's
 * listener reruns ensureIdentity, and resetIds restarts both fetchers.
 */
package com.quanerex.android.melidata.storage

import android.content.Context
import java.util.UUID

class ForcedIdStorage constructor(
    private val context: Context
) {

    private val randomIdStore: AdvertisingIdFetcher
    private val deviceIdStore = AppSetIdProvider(context)

    init {
        deviceIdStore.listener = SessionListener { ensureIdentity() }
        randomIdStore = AdvertisingIdFetcher(context)
    }

    fun ensureIdentity() {
        // With an override or no provider id, an existing ad id is kept and a random one is
        // written only when none is stored.
        if (skipUpdate || getStoredId() == null) {
            if (MelidataStorageManager.accessor.loadAdId(context) == null) {
                MelidataStorageManager.accessor.storeAdId(context, UUID.randomUUID().toString() + "-r")
            }
        } else {
            MelidataStorageManager.accessor.storeAdId(context, getStoredId()!!)
        }
    }

    fun getRandomId() = randomIdStore.advertisingId

    fun getStoredId() = deviceIdStore.appSetId

    fun getSequence() = deviceIdStore.appSetIdScope

    fun resetIds() {
        deviceIdStore.startFetch()
        randomIdStore.startFetch()
    }

    fun resetIfMissing() {
        if (MelidataStorageManager.accessor.loadAdId(context) == null) {
            resetIds()
        }
    }

    companion object {
        private var skipUpdate = false

        @JvmStatic
        fun overrideIdentity(context: Context, value: String?) {
            if (value != null) {
                // The flag is process-wide and nothing here resets it.
                skipUpdate = true
                MelidataStorageManager.accessor.storeAdId(context, value)
            }
        }
    }
}

package com.quanerex.android.mivitra.utils.capabilities

import com.google.gson.JsonParseException
import com.quanerex.android.commons.serialization.JsonSerialization
import com.quanerex.android.mivitra.utils.DeviceProfile
import com.quanerex.android.mivitra.utils.capabilities.model.StoredCapabilities
import com.quanerex.android.mivitra.utils.storage.StorageResult
import com.quanerex.android.mivitra.utils.storage.WebkitStorageKvsProvider

/**
 * Manages persistence of device capabilities in storage for Android.
 *
 * This class handles saving and retrieving device capabilities to/from the webkit KVS storage
 * using JSON serialization.
 *
 * @param storage The storage KVS provider for persistent storage
 */
internal class DeviceCapabilitiesStorageManager(
    private val storage: WebkitStorageKvsProvider = WebkitStorageKvsProvider()
) {

    /**
     * Saves current device capabilities to storage.
     *
     * Creates a StoredCapabilities snapshot with the provided capabilities and current
     * device profile, then serializes and saves it to storage.
     *
     */
    internal suspend fun saveToStorage(volatileCapabilities: List<String>): Unit = try {
        // The current device profile is stored with the list so a later read can be compared
        // against the device it was captured on.
        val capabilitiesToStore = StoredCapabilities(
            deviceProfile = DeviceProfile().toMap(),
            capabilities = volatileCapabilities
        )
        val capabilitiesJson = JsonSerialization.getInstance().serialize(capabilitiesToStore)
        // Save and retrieve must pass the same key, space and encryption flag, or stored data will
        // not be found again.
        storage.save(
            STORAGE_KEY,
            capabilitiesJson,
            STORAGE_SPACE,
            encryptionEnabled = STORAGE_OPTION
        )
    } catch (_: JsonParseException) {
        // No-op if serialization fails
    }

    /**
     * Retrieves previously saved volatile capabilities from storage.
     *
     * Reads the stored JSON string and deserializes it.
     * Returns empty StoredCapabilities if no data exists or if deserialization fails.
     *
     */
    internal suspend fun retrieveFromStorage(): StoredCapabilities {
        // A failed retrieve yields null here, so read errors fall through to an empty
        // StoredCapabilities rather than throwing.
        val result = storage.retrieve(
            STORAGE_KEY,
            STORAGE_SPACE,
            encryptionEnabled = STORAGE_OPTION
        ) as? StorageResult.Success
        // Both a missing value and a malformed payload end in the same empty default, so callers
        // cannot tell "never saved" from "unreadable".
        return try {
            result?.value?.let { storageJson ->
                JsonSerialization.getInstance()
                    .deserialize(storageJson, StoredCapabilities::class.java)
            } ?: StoredCapabilities()
        } catch (_: JsonParseException) {
            StoredCapabilities()
        }
    }

    companion object {
        private const val STORAGE_KEY = "webkit_device_capabilities"
        private const val STORAGE_SPACE = "webkit-android"
        /**
         * Passed as encryptionEnabled on both save and retrieve; changing it alone would leave
         * earlier entries unreadable under the new setting.
         */
        private const val STORAGE_OPTION = false
    }
}

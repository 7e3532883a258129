/*
 * Implements DeviceIdStore on a private SharedPreferences file, keeping the id and the synced flag
 * in memory after the first read. The first getId or isSynced call reads from preferences, and
 * later calls return the cached value. saveModel updates the cache at once and writes both keys
 * asynchronously through apply.
 */
package app.devices.sync

import android.content.Context
import com.quanerex.android.devices_sdk.devices.DeviceSyncManager

class SharedPreferencesDeviceIdStore(context: Context) : DeviceIdStore {

    private var cachedId: String? = null

    private var cachedSynced: Boolean? = null

    private val preferences = context.getSharedPreferences(
        "com.quanerex.android.devices_sdk.devices.store.android_id_sync",
        Context.MODE_PRIVATE
    )

    override fun getId(): String {
        if (cachedId == null) {
            // DeviceSyncManager.getRandomId() runs as the default argument even when a stored id
            // exists, and when no id is stored its value is cached but not written.
            cachedId = preferences.getString("pref_android_id", DeviceSyncManager.getInstance().getRandomId())
        }
        // getString is typed nullable, so a null result falls back to another getRandomId() value
        // that is not cached.
        return cachedId ?: DeviceSyncManager.getInstance().getRandomId()
    }

    override fun isSynced(): Boolean {
        if (cachedSynced == null) {
            cachedSynced = preferences.getBoolean("pref_synced", false)
        }
        return cachedSynced ?: false
    }

    override fun saveModel(model: DeviceIdStore.Model) {
        cachedId = model.id
        cachedSynced = model.synced
        // Both keys go in one edit, so they are committed together.
        preferences.edit().putString("pref_android_id", model.id).putBoolean("pref_synced", model.synced).apply()
    }
}

/*
 * Stores a profile id and its last-updated value under two fixed keys in local storage. The
 * storage is built from the application context, so it does not hold an activity.
 */
package devices.profile

import android.content.Context
import com.quanerex.android.devices_sdk.devices.storage.repository.Storage
import com.quanerex.android.devices_sdk.devices.storage.repository.StorageFactory
import com.quanerex.android.devices_sdk.devices.storage.repository.TypeStore

internal class ProfileIdStorage(ctx: Context) {

    private val store: Storage =
        StorageFactory(ctx.applicationContext).create(TypeStore.LOCAL_STORAGE)

    suspend fun getProfileId() = store.getAsync(PROFILE_ID_KEY)

    suspend fun getProfileIdLastUpdated() = store.getAsync(PROFILE_ID_LAST_UPDATED_KEY)

    /**
     * putAsync is given the value first and the key second. setProfileIdLastUpdated writes its
     * argument under the last-updated key.
     */
    suspend fun setProfileId(profileId: String) = store.putAsync(profileId, PROFILE_ID_KEY)

    suspend fun setProfileIdLastUpdated(profileId: String) =
        store.putAsync(profileId, PROFILE_ID_LAST_UPDATED_KEY)

    private companion object {
        const val PROFILE_ID_KEY = "PROFILE_ID"
        const val PROFILE_ID_LAST_UPDATED_KEY = "PROFILE_ID_LAST_UPDATED"
    }
}

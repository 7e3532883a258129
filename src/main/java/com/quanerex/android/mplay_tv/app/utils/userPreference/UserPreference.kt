/*
 * Loads the stored user profile from local storage, returning null when the folder cannot be
 * opened or the load does not succeed.
 */
package com.quanerex.android.mplay_tv.app.utils.userPreference

import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.UserProfileStorage
import app.storage.result.StorageResult
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.model.UserProfileResponse

class UserPreference {

    suspend fun getUser(): UserProfileResponse? {
        val internalFolder = LocalStorageFacade.getFolderAsync(
            UserProfileStorage.profileKey,
            UserProfileStorage.appGroup
        ).getOrNull()

        // Only a Success result counts, and a stored value of any other type makes the cast throw.
        val getUserData: UserProfileResponse? =
            (internalFolder?.loadAll() as? StorageResult.Success<*>)?.let { it.value as UserProfileResponse? }

        return getUserData
    }

}

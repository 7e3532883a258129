package profilestorage

import app.routing.PropertyId
import app.routing.TeamId
import app.storage.UserProfileStorage

/**
 * Where the signed-in user's profile is kept: the folder that UserProfileUseCase writes.
 */
object ProfileStorage {
    fun storeName(): PropertyId = UserProfileStorage.profileKey

    fun storeKey(): TeamId = UserProfileStorage.appGroup
}

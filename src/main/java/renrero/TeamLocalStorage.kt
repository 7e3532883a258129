/*
 * Resolves a team's storage folder through the session source and the local storage facade, then
 * clears it or writes a value to it.
 */
package renrero

import app.files.ValueStore
import app.localstorage.StorageProvider as LocalStorageFacade
import app.session2.SessionSource
import app.storage.result.StorageResult
import com.quanerex.android.local.storage.error.LocalStorageError

class TeamLocalStorage(private val teamCatalog: SessionSource) {

    @Throws(LocalStorageError::class)
    fun findTeam(teamId: String): ValueStore? {
        // A team with no property yields null, so the suspend helpers below do nothing instead of
        // failing.
        val propertyId = teamCatalog.getProperty(teamId) ?: return null
        // The folder is looked up by the property and the session's own team id, not by the teamId
        // argument.
        return when (val result = LocalStorageFacade.getFolder(propertyId, teamCatalog.getTeamId())) {
            is StorageResult.Failure -> throw result.error
            is StorageResult.Success -> result.value as ValueStore
        }
    }

    @Throws(LocalStorageError::class)
    suspend fun clearTeamData(teamId: String) {
        findTeam(teamId)?.clearAll()
    }

    @Throws(LocalStorageError::class)
    suspend fun updateTeamData(teamId: String, value: String) {
        findTeam(teamId)?.putValue(value)
    }
}

/*
 * Runs a remote sync only when a refresh token is stored, after first calling setHeaderToken(true)
 * on the token storage.
 */
package app.activities.sync

import app.sync.RemoteSync
import auth2.TokenStorage

class ActivitiesSyncer(
    private val activitiesRepository: RemoteSync,
    private val authenticationToken: TokenStorage
) {
    suspend fun syncActivities() {
        // Without a refresh token the method returns without touching the header or syncing.
        if (authenticationToken.hasRefreshToken()) {
            authenticationToken.setHeaderToken(true)
            activitiesRepository.sync()
        }
    }
}

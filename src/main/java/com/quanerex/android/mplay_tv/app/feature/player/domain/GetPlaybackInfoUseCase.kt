/*
 * Fetches playback info for a content id from the authenticated or the guest preferences source,
 * depending on whether the user is logged in. For logged-in users, it first reads the stored
 * session entry and refreshes it, then asks for the playback info. The flow comes back unchanged
 * from whichever source was chosen.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain

import authentication.AuthenticationToken
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.PlaybackInfoModel
import com.quanerex.android.mplay_tv.app.feature.player.domain.preferences.AuthenticatedPlayerPreferences
import com.quanerex.android.mplay_tv.app.feature.player.domain.preferences.GuestPlayerPreferences
import kotlinx.coroutines.flow.Flow
import outcome.Outcome
import playersession.SessionEntry
import storage.StorageProvider

class GetPlaybackInfoUseCase(
    private val authenticationToken: AuthenticationToken,
    private val loggedGetPlaybackInfo: AuthenticatedPlayerPreferences,
    private val noLoggedGetPlaybackInfo: GuestPlayerPreferences,
    private val storageProvider: StorageProvider,
) {
    suspend fun execute(contentId: String): Flow<PlaybackInfoModel> =
        if (authenticationToken.isAuthenticated()) {
            // A failed storage read gives null, so the refresh is skipped but playback info is
            // still requested.
            val session =
                when (val result = StorageProvider.read(SessionEntry.storageKey(), SessionEntry.storageType())) {
                    is Outcome.Failure -> null
                    is Outcome.Success -> result.value()
                }
            session?.refresh()
            loggedGetPlaybackInfo.getPlaybackInfo(contentId)
        } else {
            noLoggedGetPlaybackInfo.getPlaybackInfo(contentId)
        }
}

/*
 * Suspending contract of the player's remote calls. Three reads return response models, and two
 * writes send DTOs and return nothing, so a caller learns a write's outcome only by whether it
 * completes or throws.
 */
package remote

import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.playbackhistory.PlaybackHistoryRequestDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO

/**
 * The player's remote source: the calls PlayerRemoteImpl makes on the player service.
 */
interface PlayerRemote {

    /**
     * The player and its adjacent items are both looked up by the same string content id.
     */
    suspend fun getPlayer(id: String): PlayerResponse

    suspend fun getAdjacent(id: String): AdjacentResponse

    suspend fun putPlaybackHistory(playbackHistoryData: PlaybackHistoryRequestDTO)

    suspend fun getUserPreferences(): UserPreferencesResponse

    suspend fun updateLanguagePreferences(requestDTO: UpdateLanguagePreferencesDTO)
}

/*
 * Puts the player and config remotes behind cold flows for reads and suspend functions for writes.
 * Each flow calls its remote only when it is collected, and calls it again on every collection,
 * emitting one value. Exceptions from the remote reach the collector.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlacementDTO
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.playbackhistory.PlaybackHistoryRequestDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO
import remote.ConfigRemote
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import remote.PlayerRemote

class PlayerDataRepository(
    private val playerRemote: PlayerRemote,
    private val configRemote: ConfigRemote
) {

    fun getConfig(): Flow<AdnPlacementDTO?> = flow {
        // Only the adnPlacement part of the config is emitted.
        emit(configRemote.getConfig().adnPlacement)
    }

    fun getAdjacent(
        contentId: String
    ): Flow<AdjacentResponse> = flow {
        emit(playerRemote.getAdjacent(contentId))
    }

    fun getPlayer(contentId: String): Flow<PlayerResponse> = flow {
        emit(playerRemote.getPlayer(contentId))
    }

    /**
     * Runs in the caller's coroutine with no flow around it, so a failing remote call throws
     * straight to the caller.
     */
    suspend fun updatePlaybackHistory(request: PlaybackHistoryRequestDTO) {
        playerRemote.putPlaybackHistory(request)
    }

    suspend fun updateLanguagePreferences(preferences: UpdateLanguagePreferencesDTO) {
        playerRemote.updateLanguagePreferences(preferences)
    }

    fun getUserPreferences(): Flow<UserPreferencesResponse> = flow {
        emit(playerRemote.getUserPreferences())
    }
}

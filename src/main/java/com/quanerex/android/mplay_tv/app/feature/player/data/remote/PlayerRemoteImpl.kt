/*
 * Wraps PlayerService so callers get parsed bodies rather than raw Retrofit responses. Player,
 * adjacent-episode and playback-history calls pass their response to
 * NetworkResponseHelper.unwrapResponse. User preferences go through extractUserPreferences
 * instead, so they fall back to default values rather than failing. The language patch returns
 * without reading its response. The class keeps no state beyond the injected service, so calls
 * need no set order.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote

import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.playbackhistory.PlaybackHistoryRequestDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO
import network.retrofit.NetworkResponseHelper
import remote.PlayerRemote
import retrofit2.Response
import app.player.api2.PlayerService

class PlayerRemoteImpl(private val api: PlayerService) : PlayerRemote {

    override suspend fun getPlayer(id: String): PlayerResponse {
        val response = api.getPlayer(id)
        return NetworkResponseHelper.unwrapResponse(response)
    }

    override suspend fun getAdjacent(id: String): AdjacentResponse {
        val response = api.getAdjacent(id)
        return NetworkResponseHelper.unwrapResponse(response)
    }

    override suspend fun putPlaybackHistory(playbackHistoryData: PlaybackHistoryRequestDTO) {
        // The unwrapped value is discarded; the response still goes through the same helper as the
        // other calls.
        api.putPlaybackHistory(progressData = playbackHistoryData).let { NetworkResponseHelper.unwrapResponse(it)}
    }


    override suspend fun getUserPreferences(): UserPreferencesResponse {
        val response = api.getUserPreferences()
        // A non-success status gives an empty UserPreferencesResponse here instead of going
        // through unwrapResponse.
        return extractUserPreferences(response)
    }

    override suspend fun updateLanguagePreferences(requestDTO: UpdateLanguagePreferencesDTO) {
        api.patchUserPreferences(languagePreferences = requestDTO)
    }

    // Falls back to empty preferences when the call fails or returns no body.
    fun extractUserPreferences(response: Response<UserPreferencesResponse>) =
        if (response.isSuccessful) response.body() ?: UserPreferencesResponse() else UserPreferencesResponse()
}

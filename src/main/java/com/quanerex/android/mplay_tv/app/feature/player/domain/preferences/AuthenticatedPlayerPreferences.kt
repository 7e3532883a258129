/*
 * Builds playback info for a content id by merging the player data and the stored language
 * preferences into one flow. The stored languages are replaced with the resolved audio and
 * subtitle choices. It also forwards language preference updates to the same repository.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain.preferences

import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.PlaybackInfoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

/**
 * It takes care of collecting the data from [PlayerDataRepository], resolving the audio/subtitle
 * preferences and returning the playback info.
 */
class AuthenticatedPlayerPreferences(
    private val playerDataRepository: PlayerDataRepository?,
    private val configurePreferences: LanguagePreferenceResolver
) {

    /**
     * Once both sources have emitted, any new item from either one yields a new model built from
     * the latest pair.
     */
    fun getPlayback(contentId: String): Flow<PlaybackInfoModel> = flow {
        // Without a repository the flow completes with no items.
        playerDataRepository?.let { repository ->
            combine(
                repository.getPlayer(contentId),
                repository.getUserPreferences()
            ) { playerResponse, userPreferencesResponse ->

                val selectedAudioLanguage = configurePreferences.resolveAudioLanguage(
                    userPreferencesResponse,
                    playerResponse
                )

                // Both languages come from the same pair, so they reflect one snapshot.
                val selectedSubtitleLanguage = configurePreferences.resolveSubtitleLanguage(
                    userPreferencesResponse,
                    playerResponse
                )

                // Consumers receive the languages chosen for this content rather than the raw
                // stored preferences.
                PlaybackInfoModel(
                    playerResponse = playerResponse,
                    userPreferencesResponse = UserPreferencesResponse(
                        audioLanguage = selectedAudioLanguage,
                        subtitleLanguage = selectedSubtitleLanguage
                    )
                )
            }.collect { emit(it) }
        }
    }

    /**
     * Returns null when there is no repository, so a skipped update differs from a completed one.
     */
    suspend fun updateLanguagePreferences(cdmUpdateLanguagesDTO: UpdateLanguagePreferencesDTO): Unit? =
        playerDataRepository?.updateLanguagePreferences(cdmUpdateLanguagesDTO)
}

/*
 * Saves and reads audio and subtitle language choices in a local storage folder, and turns a
 * player repository's responses into playback results. updateLanguagePreferenceNoLogged merges new
 * choices over the stored ones before writing them back. getPlayback collects the repository flow
 * and emits a redirect when a response is restricted. Otherwise it reads the stored choices and
 * asks LanguagePreferenceResolver to pick the final audio and subtitle languages.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain.preferences

import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.UserPreferenceStorage
import app.storage.result.StorageResult
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.PlaybackInfoModel
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.RedirectToVCPDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The repository is nullable, and when it is null the flow from getPlayback completes without
 * emitting anything.
 */
class GuestPlayerPreferences(
    private val repository: PlayerDataRepository?,
    private val configurePreferences: LanguagePreferenceResolver
) {

    /**
     * Example: with stored audio "en" and subtitle "es", an update with audio null and subtitle
     * "fr" writes audio "en" and subtitle "fr".
     */
    suspend fun updateLanguagePreferenceNoLogged(dto: UpdateLanguagePreferencesDTO) {
        // Languages missing from the update fall back to the stored ones
        val updatedDto = LocalStorageFacade.getFolderAsync(UserPreferenceStorage.preferenceKey, UserPreferenceStorage.appGroup)
            .getOrNull()
            ?.loadAll()
            ?.let { (it as? StorageResult<*>)?.getOrNull() as? UpdateLanguagePreferencesDTO }
            ?.let { existing ->
                dto.copy(
                    audioLanguage = dto.audioLanguage ?: existing.audioLanguage,
                    subtitleLanguage = dto.subtitleLanguage ?: existing.subtitleLanguage
                )
            } ?: dto

        // When the folder lookup yields null, the write is skipped without any error.
        LocalStorageFacade.getFolderAsync(UserPreferenceStorage.preferenceKey, UserPreferenceStorage.appGroup).getOrNull().let {
            it?.putValue(updatedDto)
        }
    }

    /**
     * When nothing is stored or the folder can't be opened, both fields of the returned response
     * are null.
     */
    suspend fun getLanguagePreferencesNoLogged() : UserPreferencesResponse {
        val dto =  LocalStorageFacade.getFolderAsync(UserPreferenceStorage.preferenceKey, UserPreferenceStorage.appGroup)
            .getOrNull()
            ?.loadAll()
            ?.let { (it as? StorageResult<*>)?.getOrNull() } as UpdateLanguagePreferencesDTO?
        return UserPreferencesResponse(audioLanguage = dto?.audioLanguage, subtitleLanguage = dto?.subtitleLanguage)
    }

    /**
     * Each value emitted is either a RedirectToVCPDTO or a PlaybackInfoModel, so collectors must
     * check its type.
     */
    fun getPlayback(contentId: String): Flow<Any> {
        return flow {
            repository?.let { repo ->
                repo.getPlayer(contentId).collect { response ->
                    if (response.restrictedBy?.isNotEmpty() == true) {
                        emit(RedirectToVCPDTO(response.content?.id))
                    } else {
                        // The stored preferences are read again for every response the repository
                        // emits.
                        val languagePreferences = getLanguagePreferencesNoLogged()
                        val audioLanguage = configurePreferences.resolveAudioLanguage(languagePreferences, response)
                        val subtitleLanguage = configurePreferences.resolveSubtitleLanguage(languagePreferences, response)
                        emit(PlaybackInfoModel(response, UserPreferencesResponse(audioLanguage = audioLanguage, subtitleLanguage = subtitleLanguage)))
                    }
                }
            }
        }
    }
}

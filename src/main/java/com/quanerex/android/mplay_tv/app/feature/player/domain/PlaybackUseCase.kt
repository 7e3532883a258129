/*
 * Fetches playback info for a content id from the guest source or the signed-in source, chosen by
 * whether a refresh token is stored, and re-emits the results as a cold flow. Playback models must
 * match the requested content type. Redirect results pass through unchanged, and any other result
 * fails the flow. Language preference updates are routed by the same token check.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain

import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.PlaybackInfoModel
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.RedirectToVCPDTO
import com.quanerex.android.mplay_tv.app.feature.player.domain.preferences.AuthenticatedPlayerPreferences
import com.quanerex.android.mplay_tv.app.feature.player.domain.preferences.GuestPlayerPreferences
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import app.utils.contenttype.parseContentType
import kotlinx.coroutines.flow.flow
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.UserPreferenceStorage

class PlaybackUseCase(
    private val authenticationToken: TokenStorage,
    private val loggedGetPlaybackInfo: AuthenticatedPlayerPreferences,
    private val noLoggedGetPlaybackInfo: GuestPlayerPreferences
) {
    fun getPlayBackInfo(
        contentId: String,
        contentType: String?
    ) = flow {
        // A missing refresh token means the guest path; the check runs on each collection, not
        // when getPlayBackInfo is called.
        val useCase = if (authenticationToken.hasRefreshToken().not()) {
            noLoggedGetPlaybackInfo.getPlayback(contentId)
        } else {
            // On the signed-in path the user preference folder is wiped before fetching; getOrNull
            // turns a failed load into null, so clearing is then skipped.
            val folder = LocalStorageFacade.getFolderAsync(
                UserPreferenceStorage.preferenceKey,
                UserPreferenceStorage.appGroup
            ).getOrNull()
            folder?.clearAll()
            loggedGetPlaybackInfo.getPlayback(contentId)
        }

      useCase.collect { response ->
            when (response) {
                is PlaybackInfoModel -> {
                    // A null or unparseable type on either side fails the check, so the collector
                    // gets an exception instead of a value.
                    if (response.playerResponse.content?.type.isCompatibleContentType(
                            contentType
                        ).not()
                    ) {
                        throw Exception("invalid content type parameter")
                    }
                    this.emit(response)
                }
                is RedirectToVCPDTO -> {
                    this.emit(response)
                }
                else -> {
                    // Any response that is neither model ends the flow with an exception.
                    throw Exception("Unknown type")
                }
            }
        }
    }

     suspend fun  updateLanguagePreferences(dto: UpdateLanguagePreferencesDTO) {
        if (authenticationToken.hasRefreshToken()) {
            loggedGetPlaybackInfo.updateLanguagePreferences(dto)
        } else {
            noLoggedGetPlaybackInfo.updateLanguagePreferenceNoLogged(dto)
        }
    }

    /**
     * SHOW and EPISODE match in either direction, so a SHOW request accepts an EPISODE item;
     * otherwise both parsed types must be equal.
     */
    private fun String?.isCompatibleContentType(contentType: String?): Boolean {
        if (contentType == null) return false
        val parsedFilter = contentType.parseContentType() ?: return false
        if (this == null) return false
        val parsedItem = this.parseContentType() ?: return false

        return when {
            parsedFilter == ContentTypes.SHOW && parsedItem == ContentTypes.EPISODE -> true
            parsedFilter == ContentTypes.EPISODE && parsedItem == ContentTypes.SHOW -> true
            parsedFilter == parsedItem -> true
            else -> false
        }
    }
}

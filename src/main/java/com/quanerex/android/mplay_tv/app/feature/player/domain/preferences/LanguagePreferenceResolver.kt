/*
 * Chooses the audio and subtitle languages to play from the user's preferences, the tracks listed
 * in a player response, and the device locale. Audio falls back from the preference to the device
 * language, then to the track flagged original. Subtitles resolve to "disabled" unless a track
 * matches the preference.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain.preferences

import android.content.Context
import app.config3.SiteConfig
import app.locale2.LocaleHelper
import app.view2.ViewUtils
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.AudioDTO

class LanguagePreferenceResolver(private val context: Context) {

    fun resolveAudioLanguage(
        preferences: UserPreferencesResponse,
        playerInfo: PlayerResponse
    ): String? {
        val audios = playerInfo.content
            ?.playbackContext
            ?.audios ?: return null

        // Example: with preference "pt" absent and device "en" present, the result is "en". If
        // neither is present, it is the first original track's language, or null.
        return findMatchingAudioLanguage(preferences.audioLanguage, audios)
            ?: findMatchingAudioLanguage(getDeviceLanguage(), audios)
            ?: audios.firstOrNull { it.original == true }?.language
    }

    fun resolveSubtitleLanguage(
        preferences: UserPreferencesResponse,
        playerInfo: PlayerResponse
    ): String {
        // Both sides are compared by getFirstSegment, and the preference's segment is returned
        // rather than the track's full lang.
        val preferredLanguage = ViewUtils.getFirstSegment(preferences.subtitleLanguage) ?: return "disabled"
        val subtitles = playerInfo.content?.playbackContext?.subtitles ?: return "disabled"
        return if (subtitles.any { ViewUtils.getFirstSegment(it?.lang) == preferredLanguage }) {
            preferredLanguage
        } else {
            "disabled"
        }
    }

    fun getDeviceLanguage(): String {
        // Takes only the first locale part derived from the configured site id.
        return LocaleHelper.getLocaleParts(SiteConfig.resolveSiteId(context)).first
    }

    fun findMatchingAudioLanguage(language: String?, audios: List<AudioDTO>): String? {
        // Matching uses exact string equality. A null language only matches a track whose language
        // is null, which still yields null.
        return audios.firstOrNull { it.language == language }?.language
    }
}

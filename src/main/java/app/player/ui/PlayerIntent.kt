/*
 * Lists every action the player screen can request in one sealed hierarchy, so a when over
 * PlayerIntent can cover all nine cases; each subclass carries only the inputs its action needs,
 * and, unlike the state and effect classes, none implements UiEvent.
 */
package app.player.ui

import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO
import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import playback.tracking.PlaybackEvent

sealed class PlayerIntent {
    data class SeePlayerUiIntent(
        val contentId: String,
        val contentType: String?,
        val posterImage: String?
    ) : PlayerIntent()

    data class SeeAdjacentEpisodesUiIntent(val contentId: String) : PlayerIntent()
    /**
     * Session id and source may be null; the track definition and PlaybackEvent are always
     * required.
     */
    data class SendPlaybackTrack(
        val playerTrack: PlayerTrackDefinition,
        val playbackSessionId: String?,
        val playerTrackData: PlaybackEvent,
        val source: SourceModel?
    ) : PlayerIntent()

    /**
     * Both fields are nullable, and progress is a Long here but an Int in PlaybackHistoryData.
     */
    data class SaveContinuousWatching(
        val contentId: String?,
        val playbackProgress: Long?
    ) : PlayerIntent()

    data class FinishContinuousWatching(
        val contentId: String?
    ) : PlayerIntent()

    data class PlaybackFinishedIntent(
        val contentType: String?
    ) : PlayerIntent()

    data class SavePlaybackHistoryUiIntent(val data: PlaybackHistoryData) : PlayerIntent()

    data class UpdateLanguagePreferencesUiIntent(
        val languagePreferences: UpdateLanguagePreferencesDTO
    ) : PlayerIntent()

    /**
     * Needs no parameters, so a single data object serves every request.
     */
    data object ReachAdnConfigUiIntent : PlayerIntent()
}

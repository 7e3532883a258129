package com.quanerex.android.mplay_tv.app.player.ui.handler

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.player.ui.PlaybackHistoryData
import app.player.ui.PlayerIntent
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO
import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import playback.tracking.PlaybackEvent
import java.lang.ref.WeakReference

/**
 * Turns the player screen's calls into PlayerIntents on one stream, which the view model reads.
 * Once an owner is set, intents are emitted in its lifecycle scope; before that they are buffered.
 */
class PlayerIntentHandler {
    private val intents = MutableSharedFlow<PlayerIntent>(extraBufferCapacity = 64)
    private var owner: WeakReference<LifecycleOwner>? = null

    fun setOwner(owner: LifecycleOwner) {
        this.owner = WeakReference(owner)
    }

    private fun send(intent: PlayerIntent) {
        owner?.get()?.lifecycleScope?.launch { intents.emit(intent) } ?: intents.tryEmit(intent)
    }

    /** The stream starts with the request for the given content. */
    fun emitInitialAndObserve(contentId: String, contentType: String?, posterImage: String?): Flow<PlayerIntent> =
        intents.onStart { emit(PlayerIntent.SeePlayerUiIntent(contentId, contentType, posterImage)) }

    fun sendInitialIntent(contentId: String, contentType: String?, posterImage: String?) =
        send(PlayerIntent.SeePlayerUiIntent(contentId, contentType, posterImage))

    fun sendResumeIntent() = send(PlayerIntent.ReachAdnConfigUiIntent)

    fun sendSelectIntent(contentId: String) = send(PlayerIntent.SeeAdjacentEpisodesUiIntent(contentId))

    fun sendLanguagePreferences(preferences: UpdateLanguagePreferencesDTO) =
        send(PlayerIntent.UpdateLanguagePreferencesUiIntent(preferences))

    fun sendTrackIntent(
        definition: PlayerTrackDefinition,
        playbackSessionId: String?,
        data: PlaybackEvent,
        source: SourceModel?
    ) = send(PlayerIntent.SendPlaybackTrack(definition, playbackSessionId, data, source))

    /** The content was watched to its end: it leaves continue watching. */
    fun sendStringIntent(contentId: String?) = send(PlayerIntent.FinishContinuousWatching(contentId))

    /** Playback stopped at the end of the content. */
    fun sendIdIntent(contentType: String?) = send(PlayerIntent.PlaybackFinishedIntent(contentType))

    fun sendPositionIntent(contentId: String?, progress: Long?) =
        send(PlayerIntent.SaveContinuousWatching(contentId, progress))

    fun sendDataIntent(data: PlaybackHistoryData) = send(PlayerIntent.SavePlaybackHistoryUiIntent(data))
}

/*
 * Provides extension helpers over ContextBuilder state. Most of them find the first period key
 * that TrackMatcher matches against the active period id and return that period's entry, or null
 * when no key matches. The file also provides an unchecked cast to the mutable state type, a
 * time-shift value derived from window information, and a launcher that reruns a suspending block
 * while the source is loaded.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.audio2.AudioSelection
import com.bitmovin.player.core.drm2.toSeconds
import com.bitmovin.player.core.playback2.ActiveTimeState
import com.bitmovin.player.core.playback2.InactiveTimeState
import com.bitmovin.player.core.source.TrackMatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest

internal fun <T> StateValue<T>.asMutable() = asMutableState<T>()

private fun <T> StateValue<T>.asMutableState(): MutableStateValue<T> {
    // This is an unchecked cast, so it throws ClassCastException when the value is not a
    // MutableStateValue.
    return this as MutableStateValue<T>
}

internal val ContextBuilder.combinedItems: List<SubtitleTrack?>
    get() {
        val activePeriodId = activePeriodId.value
        val periodId = manifestSubtitleTracks.value.keys.firstOrNull {
            TrackMatcher.matches(it, activePeriodId)
        }
        val sideLoaded = sideLoadedSubtitleTracks.value
        val manifest = periodId?.let {
            manifestSubtitleTracks.value[it]
        } ?: emptyList()

        // Side-loaded tracks come first, followed by the matched period's manifest tracks. The
        // minus removes every element equal to any denylisted track. When no period matches, only
        // the side-loaded tracks remain.
        return (sideLoaded + manifest - denylistedSubtitleTracks.value)
    }

internal val ContextBuilder.activeVideoQualities: List<VideoQuality?>?
    get() {
        val activePeriodId = activePeriodId.value
        val periodId = availableVideoQualities.value.keys.firstOrNull {
            TrackMatcher.matches(it, activePeriodId)
        }

        return periodId?.let {
            availableVideoQualities.value[it]
        }
    }

internal val ContextBuilder.selectedAudioTrack: AudioSelection?
    get() {
        val activePeriodId = activePeriodId.value
        val periodId = selectedAudio.value.keys.firstOrNull {
            TrackMatcher.matches(it, activePeriodId)
        }

        return periodId?.let {
            selectedAudio.value[it]
        }
    }

internal val ContextBuilder.loggingTimeShift: Double?
    get() {
        // An active time state maps to positive infinity, an inactive one maps to its time in
        // seconds, and missing window information maps to null.
        return when (val info = windowInformation.value) {
            is ActiveTimeState -> Double.POSITIVE_INFINITY
            is InactiveTimeState -> info.time.toSeconds()
            null -> null
        }
    }

internal fun ContextBuilder.collectWhileLoading(
    scope: CoroutineScope,
    block: suspend () -> Unit,
): Job = loadingState.asFlow()
    .filter { it != LoadingState.Unloaded }
    // Buffer a single loading state that is emitted while the block is still suspended.
    .buffer(1)
    .mapLatest {
        // mapLatest cancels a block that is still running when a newer state other than Unloaded
        // arrives, and then starts the block again.
        block()
    }
    .launchIn(scope)

internal val ContextBuilder.availableAudioLanguages: List<String?>?
    get() {
        val activePeriodId = activePeriodId.value
        val periodId = availableAudio.value.keys.firstOrNull {
            TrackMatcher.matches(it, activePeriodId)
        }

        // Returns the keys of the matched period's audio map as a list, or null when no period
        // matches.
        return periodId?.let {
            availableAudio.value[it]
        }?.keys?.toList()
    }

internal val ContextBuilder.selectedAudioItems: List<AudioQuality?>?
    get() {
        val activePeriodId = activePeriodId.value
        val periodId = availableAudio.value.keys.firstOrNull {
            TrackMatcher.matches(it, activePeriodId)
        }

        return periodId?.let {
            availableAudio.value[it]
        }?.let {
            // Looks up the selected track of the same period inside that period's map. The result
            // is null when nothing is selected or the track is not a key in the map.
            selectedAudio.value[periodId]?.track?.let { track -> it[track] }
        }
    }

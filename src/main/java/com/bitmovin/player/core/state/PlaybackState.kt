/*
 * Drives the playback status held in the store. play and pause read the current PlaybackState and
 * dispatch a StateChanged event with the new status. They emit the matching player event only when
 * the status before the call was inactive (play) or active (pause). canTransition lists which
 * status changes are allowed, and initializePlaybackState puts the store into Initial. The
 * coroutine helpers follow the active source id and restart per-source work whenever it changes.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback.PlaybackStateChecks
import com.bitmovin.player.core.playback.PlaybackStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Returns the state value as a [MutableStateValue].
 * @throws ClassCastException if the cast fails.
 */
public fun <T> StateValue<T>.asMutable(): MutableStateValue<T> {
    return this as MutableStateValue<T>
}

/**
 * Whether the playback status may change from [from] to [to].
 */
internal fun canTransition(from: PlaybackStatus, to: PlaybackStatus): Boolean {
    // Initial is reachable from every status, and each other target accepts only the listed
    // sources. For example, Stalled to Playing gives true, but Paused to Playing gives false,
    // because playback must pass through Play first.
    return when (to) {
        PlaybackStatus.Initial -> true
        PlaybackStatus.Paused -> from in setOf(
            PlaybackStatus.Play,
            PlaybackStatus.Playing,
            PlaybackStatus.Stalled,
        )
        PlaybackStatus.Play -> from in setOf(
            PlaybackStatus.Initial,
            PlaybackStatus.Paused,
            PlaybackStatus.Finished,
        )
        PlaybackStatus.Stalled -> from in setOf(
            PlaybackStatus.Play,
            PlaybackStatus.Playing,
        )
        PlaybackStatus.Playing -> from in setOf(
            PlaybackStatus.Play,
            PlaybackStatus.Stalled,
        )
        PlaybackStatus.Finished -> from in setOf(
            PlaybackStatus.Play,
            PlaybackStatus.Playing,
        )
    }
}

internal fun initializePlaybackState(store: Store) {
    store.dispatch(PlaybackStateEvents.StateChanged(PlaybackStatus.Initial))
}

/**
 * Calls [action] for every non-null active source id.
 */
internal suspend fun PlaybackState.collectActiveSourceId(
    action: suspend (String) -> Unit,
) {
    activeSourceId.flow.filterNotNull().collect {
        action(it)
    }
}

internal fun play(store: Store, eventEmitter: EventEmitter3) {
    val playbackState = store.getState(PlaybackState::class, null)

    // The active check uses the status from before the dispatch, so calling play twice while
    // playing dispatches Play twice but emits only one Play event.
    val activeBeforePlay = PlaybackStateChecks.isActive(playbackState.status.value)

    store.dispatch(PlaybackStateEvents.StateChanged(PlaybackStatus.Play))

    if (!activeBeforePlay) {
        eventEmitter.emit(
            PlayerEvent.Play(
                playbackState.currentTime.value,
            ),
        )
    }
}

/**
 * Runs [callback] for each active source id in a new coroutine scope.
 *
 * The run started for the previous source id is cancelled and awaited before
 * the next one is launched.
 */
internal suspend fun PlaybackState.collectInScope(
    callback: suspend (String) -> Unit,
) = coroutineScope {
    var currentJob: Job? = null

    // Cancelling and joining the previous job before launching the next keeps at most one callback
    // running. coroutineScope returns only after collection ends and the last launched job
    // finishes.
    collectActiveSourceId { sourceId ->
        currentJob?.cancelAndJoin()
        currentJob = launch {
            callback(sourceId)
        }
    }
}

internal fun pause(store: Store, eventEmitter: EventEmitter3, fromCast: Boolean) {
    val playbackState = store.getState(PlaybackState::class, null)

    val activeBeforePause = PlaybackStateChecks.isActive(playbackState.status.value)

    store.dispatch(PlaybackStateEvents.StateChanged(PlaybackStatus.Paused))

    // CastPaused is emitted only after Paused, and only when the pause came from cast and playback
    // was active.
    if (activeBeforePause) {
        val timestamp = playbackState.currentTime.value

        eventEmitter.emit(PlayerEvent.Paused(timestamp))

        if (fromCast) {
            eventEmitter.emit(PlayerEvent.CastPaused())
        }
    }
}

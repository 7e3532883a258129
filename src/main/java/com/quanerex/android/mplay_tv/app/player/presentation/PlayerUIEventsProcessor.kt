/*
 * Bridges player events to UI actions: on construction it registers ten callbacks on the given
 * EventObserver, one per PlayerEventTopic, and each callback launches a coroutine in the given
 * scope that emits a fixed UIAction into the shared uiActions flow. Several topics share an
 * action, so collectors see Playback, Pause, Seek and the four ad markers rather than raw player
 * topics. The returned PlayerCallback handles are kept so unsubscribeAll can dismiss them; nothing
 * here re-subscribes afterwards.
 */
package com.quanerex.android.mplay_tv.app.player.presentation

import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.event.observer.EventObserver
import player.events.PlayerCallback
import kotlinx.coroutines.CoroutineScope
import com.quanerex.android.mplay_tv.app.player.event.ActionArgs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import uievent.UIAction.AdBreakEnd
import uievent.UIAction.AdBreakStart
import uievent.UIAction.AdEnd
import uievent.UIAction.AdStart
import uievent.UIAction.Pause
import uievent.UIAction.Playback
import uievent.UIAction.Seek

class PlayerUIEventsProcessor(
    private val eventObserver: EventObserver,
    private val uiActions: MutableSharedFlow<ActionArgs>,
    private val scope: CoroutineScope,
) {
    /**
     * Each handle stays null until subscribeToPlayerEvents assigns it and is only read by
     * unsubscribeAll.
     */
    private var playingSubscription: PlayerCallback? = null
    private var pausedSubscription: PlayerCallback? = null
    private var seekedSubscription: PlayerCallback? = null
    private var seekSubscription: PlayerCallback? = null
    private var shiftedSubscription: PlayerCallback? = null
    private var adBreakStartedSubscription: PlayerCallback? = null
    private var adBreakFinishedSubscription: PlayerCallback? = null
    private var adStartedSubscription: PlayerCallback? = null
    private var adFinishedSubscription: PlayerCallback? = null
    private var loadingSubscription: PlayerCallback? = null

    /**
     * Must stay below the field declarations, because Kotlin runs property initializers and init
     * blocks in textual order; placed above them, the later "= null" initializers would wipe out
     * the handles just stored.
     */
    init {
        subscribeToPlayerEvents()
    }

    /**
     * Each emitter launches its own coroutine, so the observer callback returns without waiting on
     * a suspended emit; nothing in this class orders emissions from back-to-back events.
     */
    private fun emitPlaying() {
        scope.launch { uiActions.emit(Playback) }
    }

    private fun emitPaused() {
        scope.launch { uiActions.emit(Pause) }
    }

    /**
     * A finished seek is reported as Playback, the same action as PLAYING and SHIFTED.
     */
    private fun emitSeeked() {
        scope.launch { uiActions.emit(Playback) }
    }

    private fun emitSeek() {
        scope.launch { uiActions.emit(Seek) }
    }

    private fun emitShifted() {
        scope.launch { uiActions.emit(Playback) }
    }

    private fun emitAdBreakStarted() {
        scope.launch { uiActions.emit(AdBreakStart) }

    }

    private fun emitAdBreakFinished() {
        scope.launch { uiActions.emit(AdBreakEnd) }

    }

    private fun emitAdStarted() {
        scope.launch { uiActions.emit(AdStart) }

    }

    private fun emitAdFinished() {
        scope.launch { uiActions.emit(AdEnd) }

    }

    /**
     * LOADING is reported as Seek, the same action as the SEEK topic.
     */
    private fun emitLoading() {
        scope.launch { uiActions.emit(Seek) }

    }

    /**
     * Calls onDismissed on each stored handle, skipping any that are null.
     */
    fun unsubscribeAll() {
        playingSubscription?.onDismissed()
        pausedSubscription?.onDismissed()
        seekedSubscription?.onDismissed()
        seekSubscription?.onDismissed()
        shiftedSubscription?.onDismissed()

        adBreakStartedSubscription?.onDismissed()
        adBreakFinishedSubscription?.onDismissed()
        adStartedSubscription?.onDismissed()
        adFinishedSubscription?.onDismissed()

        loadingSubscription?.onDismissed()
    }

    private fun subscribeToPlayerEvents() {
        playingSubscription =
            eventObserver.subscribe(PlayerEventTopic.PLAYING) { emitPlaying() }

        pausedSubscription =
            eventObserver.subscribe(PlayerEventTopic.PAUSED) { emitPaused() }

        seekedSubscription =
            eventObserver.subscribe(PlayerEventTopic.SEEKED) { emitSeeked() }

        seekSubscription =
            eventObserver.subscribe(PlayerEventTopic.SEEK) { emitSeek() }

        shiftedSubscription =
            eventObserver.subscribe(PlayerEventTopic.SHIFTED) { emitShifted() }

        adBreakStartedSubscription =
            eventObserver.subscribe(PlayerEventTopic.AD_BREAK_STARTED) { emitAdBreakStarted() }

        adBreakFinishedSubscription =
            eventObserver.subscribe(PlayerEventTopic.AD_BREAK_FINISHED) { emitAdBreakFinished() }

        adStartedSubscription =
            eventObserver.subscribe(PlayerEventTopic.AD_STARTED) { emitAdStarted() }

        adFinishedSubscription =
            eventObserver.subscribe(PlayerEventTopic.AD_FINISHED) { emitAdFinished() }

        loadingSubscription =
            eventObserver.subscribe(PlayerEventTopic.LOADING) { emitLoading() }
    }
}

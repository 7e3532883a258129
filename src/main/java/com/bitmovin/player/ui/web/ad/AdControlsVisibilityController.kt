/*
 * Derives whether the UI controls should show from two boolean flags, playback-active and
 * ad-playing, and pushes each change to a suspend callback from a coroutine on a main scope.
 * Player events update the playback flag through listeners on an optional emitter, and callers can
 * set either flag directly. dispose must be called to detach the listeners and stop the
 * collection.
 */
package com.bitmovin.player.ui.web.ad

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Forwards a single controls-visibility signal to [setControlsVisibility]: the controls are
 * visible while playback is active and no ad is playing.
 */
internal class AdControlsVisibilityController(
    scopeProvider: ScopeProvider,
    emitter: EventEmitter?,
    private val setControlsVisibility: suspend (Boolean) -> Unit,
    initialPlaybackActive: Boolean = true,
    initialAdPlaying: Boolean = false,
) : Disposable {
    private val playbackActive = MutableStateFlow(initialPlaybackActive)
    private val adPlaying = MutableStateFlow(initialAdPlaying)
    private val scope: CoroutineScope = scopeProvider.createMainScope()

    /**
     * True only when playback is active and no ad is playing. For example, (true, false) gives
     * true and (true, true) gives false. The seed of true is the value seen before combine first
     * emits.
     */
    val visibility: StateFlow<Boolean> = combine(playbackActive, adPlaying) { playback, ad ->
        playback && !ad
    }.stateIn(scope, SharingStarted.WhileSubscribed(), true)

    private var emitter: EventEmitter? = null

    /**
     * An ad start sets playback active from whether LinearAdUiUtils reports UI requested for that
     * ad, so the controls can stay hidden during it.
     */
    private val adStartedListener: (PlayerEvent.AdStarted) -> Unit = {
        playbackActive.value = LinearAdUiUtils.isUiRequested(it.ad)
    }

    /**
     * Judges the whole break by its first ad; an empty or absent ad list passes null.
     */
    private val adBreakStartedListener: (PlayerEvent.AdBreakStarted) -> Unit = {
        playbackActive.value = LinearAdUiUtils.isUiRequested(it.adBreak?.ads?.firstOrNull())
    }

    private val resumeListener: (Event) -> Unit = {
        playbackActive.value = true
    }

    init {
        setEmitter(emitter)
        // This collector is the subscriber that keeps the WhileSubscribed flow running until the
        // scope is cancelled.
        scope.launch {
            visibility.collect { setControlsVisibility(it) }
        }
    }

    /**
     * Detaching from the previous emitter before attaching avoids duplicate listeners, even when
     * the same emitter is passed again; passing null only detaches.
     */
    fun setEmitter(emitter: EventEmitter?) {
        this.emitter?.let(::detachListeners)
        emitter?.let(::attachListeners)
        this.emitter = emitter
    }

    fun setAdPlaying(isPlaying: Boolean) {
        adPlaying.value = isPlaying
    }

    fun setPlaybackActive(isActive: Boolean) {
        playbackActive.value = isActive
    }

    override fun dispose() {
        setEmitter(null)
        // Cancelling after detaching ends the collector, so no further visibility values reach the
        // callback.
        scope.cancel()
    }

    private fun attachListeners(emitter: EventEmitter) {
        emitter.on(PlayerEvent.Active::class, resumeListener)
        emitter.on(PlayerEvent.AdBreakStarted::class, adBreakStartedListener)
        emitter.on(PlayerEvent.AdStarted::class, adStartedListener)
        // Playback counts as active again once the ad break is over
        emitter.on(PlayerEvent.AdBreakFinished::class, resumeListener)
    }

    private fun detachListeners(emitter: EventEmitter) {
        emitter.off(resumeListener)
        emitter.off(adBreakStartedListener)
        emitter.off(adStartedListener)
    }
}

/*
 * Turns each cue group the player reports into CueExit and CueEnter events. A listener registered
 * at construction clears every active cue with an exit event, then converts each new cue and
 * enters it, stamped with the current playback time. Once dispose unregisters the listener, later
 * updates do nothing.
 */
package com.bitmovin.player.core.subtitle2

import android.annotation.SuppressLint
import androidx.media3.common.text.CueGroup
import androidx.media3.common.text.Cue as Media3Cue
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.subtitle.Cue
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.exoplayer.ExoPlayerListener
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.state.PlayerStore

@SuppressLint("UnsafeOptInUsageError")
class SubtitleCueController(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter3,
    private val exoPlayer: ExoPlayerWrapper,
) : SubtitleTrackHolder, SubtitleTrackController {
    private var disposed = false

    private val activeCues = mutableListOf<Cue>()
    private val playerListener = object : ExoPlayerListener {
        override fun onCues(cues: CueGroup) {
            updateCues(cues.cues)
        }
    }

    init {
        exoPlayer.addListener(playerListener)
    }

    private fun clearCues() {
        // cueExit removes the cue it is given, so reading index 0 again drains the list without
        // iterating a list that is being changed.
        while (activeCues.size > 0) {
            cueExit(activeCues[0])
        }
    }

    override fun cueEnter(cue: Cue) {
        activeCues.add(cue)
        eventEmitter.emit(PlayerEvent.CueEnter(cue))
    }

    override fun cueExit(cue: Cue) {
        activeCues.remove(cue)
        eventEmitter.emit(PlayerEvent.CueExit(cue))
    }

    override fun dispose() {
        exoPlayer.removeListener(playerListener)
        disposed = true
    }

    private fun updateCues(cues: List<Media3Cue>?) {
        // Drops callbacks that arrive after dispose, so no events follow it.
        if (disposed) return
        clearCues()
        // A null list still clears the active cues, so every active cue gets an exit event.
        if (cues == null) return
        val time = store.playbackState.time.value
        cues.forEach { cue ->
            cueEnter(toPlayerCue(cue, time))
        }
    }
}

/*
 * Keeps a covering view in step with playback: the view is shown at construction and on each
 * source load, and hidden on the first rendered frame or on any time change. Listeners follow one
 * player at a time through setPlayer. isHideFirstFrame is asked again at each first frame, so when
 * it returns true the view stays up until the first TimeChanged.
 */
package com.bitmovin.player.ui.web.ad

import android.view.View
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.on

/**
 * Shows [view] when a source is loaded and hides it once playback renders; on the first rendered frame it is only
 * hidden when [isHideFirstFrame] returns false.
 */
class FirstFrameVisibility(
    player: Player?,
    private val view: View?,
    private val isHideFirstFrame: () -> Boolean,
) {
    private var player: Player? = player
    private val onSourceLoadListener: (SourceEvent.Load) -> Unit = { onSourceLoad(it) }
    private val onRenderFirstFrameListener: (PlayerEvent.RenderFirstFrame) -> Unit = { onRenderFirstFrame(it) }
    private val onTimeChangedListener: (PlayerEvent.TimeChanged) -> Unit = { onTimeChanged(it) }

    init {
        view?.showView()
        setPlayer(player)
    }

    /**
     * Detaches from the old player before attaching to the new one. Passing the same player again
     * therefore leaves one registration, and passing null only detaches.
     */
    fun setPlayer(player: Player?) {
        this.player?.run { unregisterListeners(this) }
        player?.run { registerListeners(this) }
        this.player = player
    }

    private fun registerListeners(player: Player) {
        player.on<SourceEvent.Load>(onSourceLoadListener)
        player.on<PlayerEvent.RenderFirstFrame>(onRenderFirstFrameListener)
        player.on<PlayerEvent.TimeChanged>(onTimeChangedListener)
    }

    private fun unregisterListeners(player: Player) {
        // These are the same listener instances that were passed to on.
        player.off<SourceEvent.Load>(onSourceLoadListener)
        player.off<PlayerEvent.RenderFirstFrame>(onRenderFirstFrameListener)
        player.off<PlayerEvent.TimeChanged>(onTimeChangedListener)
    }

    private fun onSourceLoad(event: SourceEvent.Load) {
        view?.showView()
    }

    private fun onRenderFirstFrame(event: PlayerEvent.RenderFirstFrame) {
        // Returning leaves the view shown, and the next TimeChanged event hides it instead.
        if (isHideFirstFrame()) {
            return
        }

        view?.hideView()
    }

    private fun onTimeChanged(event: PlayerEvent.TimeChanged) {
        view?.hideView()
    }
}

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

    init {
        view?.showView()
        setPlayer(player)
    }

    fun setPlayer(player: Player?) {
        this.player?.run { unregisterListeners(this) }
        player?.run { registerListeners(this) }
        this.player = player
    }

    private fun registerListeners(player: Player) {
        player.on<SourceEvent.Load> { onSourceLoad(it) }
        player.on<PlayerEvent.RenderFirstFrame>(::onRenderFirstFrame)
        player.on<PlayerEvent.TimeChanged> { onTimeChanged(it) }
    }

    private fun unregisterListeners(player: Player) {
        // These lambdas are new instances, not the ones passed to on, so they may not match the
        // registered listeners.
        player.off<SourceEvent.Load> { onSourceLoad(it) }
        player.off<PlayerEvent.RenderFirstFrame>(::onRenderFirstFrame)
        player.off<PlayerEvent.TimeChanged> { onTimeChanged(it) }
    }

    private fun onSourceLoad(event: SourceEvent.Load) {
        view?.showView()
    }

    private fun onRenderFirstFrame(event: PlayerEvent.RenderFirstFrame) {
        // With first-frame hiding on, the view stays until TimeChanged hides it.
        if (isHideFirstFrame()) {
            return
        }

        view?.hideView()
    }

    /**
     * Hides the view once playback time advances, whatever isHideFirstFrame returns.
     */
    private fun onTimeChanged(event: PlayerEvent.TimeChanged) {
        view?.hideView()
    }
}

/*
 * Keeps the attached VR renderer and VrApi in step with the active source's VR configuration. On
 * construction it hands the source list to the orientation handler, applies the current source's
 * config, and registers for playlist transitions and renderer swaps. Each transition reapplies the
 * new source's config. Each swap moves the update callback and the config from the old renderer to
 * the new one. Renderer updates drive orientationHandler.update, and dispose undoes these
 * registrations.
 */
package com.bitmovin.player.core.vr

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.orientation.OrientationHandler
import com.bitmovin.player.core.playback.SourceList

internal class VrSourceController(
    private val eventEmitter: EventEmitter3,
    private val sourceProvider: SourceList,
    private val orientationHandler: OrientationHandler,
    private val vrApi: VrApi,
    private val vrRendererHolder: VrRendererHolder,
) : AdIterator {
    private var disposed = false

    // Renderer updates are ignored once the controller has been disposed
    private val updateCallback = VrRenderer.UpdateCallback { deltaTimeMs ->
        if (disposed) return@UpdateCallback
        orientationHandler.update(deltaTimeMs)
    }

    init {
        orientationHandler.setSourceProvider(sourceProvider)
        eventEmitter.on(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
        applySourceConfig(sourceProvider.currentSource.config)
        // The swap hook is installed before the callback is attached to the current renderer, so a
        // later swap detaches the callback from whichever renderer held it.
        vrRendererHolder.onRendererChanged = ::onVrRendererChanged
        vrRendererHolder.renderer?.addUpdateCallback(updateCallback)
    }

    override fun dispose() {
        vrRendererHolder.onRendererChanged = null
        vrRendererHolder.renderer?.removeUpdateCallback(updateCallback)
        vrRendererHolder.renderer?.sourceConfig = null
        eventEmitter.off(::onPlaylistTransition)
        orientationHandler.setSourceProvider(null)
        // With this flag set, updateCallback ignores any further updates, even if a renderer still
        // holds a reference to it.
        disposed = true
    }

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        applySourceConfig(event.to.config)
    }

    private fun onVrRendererChanged(oldRenderer: VrRenderer?, newRenderer: VrRenderer?) {
        oldRenderer?.sourceConfig = null
        oldRenderer?.removeUpdateCallback(updateCallback)
        // A newly attached renderer gets the config of the current source.
        newRenderer?.sourceConfig = sourceProvider.currentSource.config
        newRenderer?.addUpdateCallback(updateCallback)
    }

    private fun applySourceConfig(source: SourceConfig) {
        vrRendererHolder.renderer?.sourceConfig = source
        // isStereo is updated even when no renderer is attached, so VrApi follows the source
        // independently of the renderer.
        vrApi.isStereo = source.vrConfig.isStereo
    }
}

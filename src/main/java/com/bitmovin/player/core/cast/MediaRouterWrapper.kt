/*
 * Passes each CastRouteProvider call unchanged to an androidx MediaRouter, so the dialog
 * controller works against the interface rather than the router directly.
 */
package com.bitmovin.player.core.cast

import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

internal class MediaRouterWrapper(
    private val mediaRouter: MediaRouter,
) : CastRouteProvider {

    override fun addCallback(selector: MediaRouteSelector, callback: MediaRouter.Callback) {
        mediaRouter.addCallback(selector, callback)
    }

    override fun getSelectedRoute2(): MediaRouter.RouteInfo {
        return mediaRouter.selectedRoute
    }

    override fun removeCallback(callback: MediaRouter.Callback) {
        mediaRouter.removeCallback(callback)
    }
}

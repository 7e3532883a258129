/*
 * Router callback that holds its MediaRouteDialogController only weakly, so registering it with
 * the router does not keep the controller reachable through it. Each provider or route event
 * checks the reference and unregisters the callback once the controller is gone.
 */
package com.bitmovin.player.core.cast

import androidx.mediarouter.media.MediaRouter
import java.lang.ref.WeakReference

internal class MediaRouteCallback(
    handler: MediaRouteDialogController,
) : MediaRouter.Callback() {
    private val handlerRef: WeakReference<MediaRouteDialogController> = WeakReference(handler)

    /**
     * The callback cannot remove itself until the router delivers an event, so it stays registered
     * until one arrives after the controller is collected.
     */
    private fun removeIfHandlerGone(router: MediaRouter) {
        if (!handlerRef.isAlive) {
            router.removeCallback(this)
        }
    }

    override fun onProviderAdded(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
        removeIfHandlerGone(router)
    }

    override fun onProviderChanged(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
        removeIfHandlerGone(router)
    }

    override fun onProviderRemoved(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
        removeIfHandlerGone(router)
    }

    override fun onRouteAdded(router: MediaRouter, info: MediaRouter.RouteInfo) {
        removeIfHandlerGone(router)
    }

    override fun onRouteChanged(router: MediaRouter, info: MediaRouter.RouteInfo) {
        removeIfHandlerGone(router)
    }

    override fun onRouteRemoved(router: MediaRouter, info: MediaRouter.RouteInfo) {
        removeIfHandlerGone(router)
    }
}

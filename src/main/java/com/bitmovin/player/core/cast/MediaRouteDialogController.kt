/*
 * Shows a media route dialog from the activity behind a weakly held context. It shows the chooser
 * when no matching cast route is selected and the controller dialog otherwise, never stacking a
 * second copy of the same dialog. setSelector keeps the route callback registered for whichever
 * selector is current.
 */
package com.bitmovin.player.core.cast

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.mediarouter.app.MediaRouteDialogFactory
import androidx.mediarouter.media.MediaRouteSelector
import java.lang.ref.WeakReference

internal class MediaRouteDialogController internal constructor(context: Context) {
    /**
     * Held weakly so the controller does not keep an activity alive.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val routerOps: CastRouteProvider = MediaRouterWrapperFactory.create(context)
    private val routeCallback: MediaRouteCallback = MediaRouteCallback(this)

    /**
     * EMPTY means no route callback is registered; setSelector relies on this.
     */
    private var routeSelector: MediaRouteSelector = MediaRouteSelector.EMPTY
    private var dialogFactory: MediaRouteDialogFactory = MediaRouteDialogFactory.getDefault()

    /**
     * Walks the ContextWrapper chain through baseContext until it finds an Activity; a cleared
     * reference or a chain without an Activity gives null.
     */
    private fun getActivity(): Activity? {
        var context = contextRef.get()
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    private fun getFragmentManager(): FragmentManager? {
        return (getActivity() as? FragmentActivity)?.supportFragmentManager
    }

    fun showDialog(): Boolean {
        val currentContext = contextRef.get()

        // A non-Activity context skips this check and is resolved through the wrapper chain below
        // instead.
        if (currentContext is Activity && (currentContext.isFinishing || !currentContext.hasWindowFocus())) {
            throw IllegalStateException(
                "Invalid Context! Ensure to call BitmovinCastManager.getInstance().updateContext(…) on every activity",
            )
        }

        val fragmentManager = getFragmentManager()
            ?: throw IllegalStateException("The activity must be a subclass of FragmentActivity")

        val route = routerOps.getSelectedRoute2()
        // A default or Bluetooth route, or one outside the selector, means no cast route is in
        // use, so the chooser is offered; otherwise the controller dialog for the selected route
        // is shown.
        if (route.isDefaultOrBluetooth || !route.matchesSelector(routeSelector)) {
            // An existing fragment with this tag means the dialog is already shown, so false is
            // returned instead of adding a second one.
            if (fragmentManager.findFragmentByTag(MEDIA_ROUTE_CHOOSER_DIALOG_TAG) != null) {
                return false
            }

            val chooserFragment = dialogFactory.onCreateChooserDialogFragment()
            chooserFragment.routeSelector = routeSelector
            chooserFragment.show(fragmentManager, MEDIA_ROUTE_CHOOSER_DIALOG_TAG)
            return true
        }

        if (fragmentManager.findFragmentByTag(MEDIA_ROUTE_CONTROLLER_DIALOG_TAG) != null) {
            return false
        }

        val controllerFragment = dialogFactory.onCreateControllerDialogFragment()
        controllerFragment.show(fragmentManager, MEDIA_ROUTE_CONTROLLER_DIALOG_TAG)
        return true
    }

    fun setSelector(selector: MediaRouteSelector) {
        // Removal is tied to the old selector being non-empty because the callback is only added
        // for non-empty selectors, e.g. EMPTY to A adds, A to B removes then adds, B to EMPTY only
        // removes.
        if (routeSelector != selector) {
            if (!routeSelector.isEmpty) {
                routerOps.removeCallback(routeCallback)
            }
            if (!selector.isEmpty) {
                routerOps.addCallback(selector, routeCallback)
            }
            routeSelector = selector
        }
    }

    companion object {
        private const val MEDIA_ROUTE_CONTROLLER_DIALOG_TAG = "MediaRouteControllerDialogFragment"
        private const val MEDIA_ROUTE_CHOOSER_DIALOG_TAG = "MediaRouteChooserDialogFragment"
    }
}

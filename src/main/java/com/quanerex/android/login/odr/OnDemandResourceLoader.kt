/*
 * Renders a named on-demand resource into an ImageView and reports failures to a login tracker.
 * Inside the render block, two callbacks are bound: one for the fetch step and one for the draw
 * step. Each callback checks only for its Failure result and makes its own tracker call.
 */
package com.quanerex.android.login.odr

import android.widget.ImageView
import com.quanerex.android.on.demand.resources.core.ktx.ResourceResult
import com.quanerex.android.on.demand.resources.core.ktx.ViewResourceResult
import com.quanerex.android.on.demand.resources.core.ktx.bindFetchCallback
import com.quanerex.android.on.demand.resources.core.ktx.bindRenderCallback
import com.quanerex.android.on.demand.resources.core.ktx.render
import app.login.tracking2.LoginTracker
import app.login.tracking2.LoginTrackerFactory

internal class OnDemandResourceLoader {

    /**
     * Each loader instance creates its own tracker once, when the loader is built.
     */
    private val resourceManager: LoginTracker = LoginTrackerFactory().createTracker(false)

    fun loadResourceInto(resourceName: String, view: ImageView) {
        view.render(resourceName) {

            bindFetchCallback {
                // Successful fetches are ignored, and only a fetch Failure counts as a download
                // error.
                if (it is ResourceResult.Failure) {
                    resourceManager.trackOnDemandDownloadError()
                }
            }

            bindRenderCallback {
                // A render Failure is tracked apart from fetch errors, so a resource that
                // downloads but fails to display is still reported.
                if (it is ViewResourceResult.Failure) {
                    resourceManager.trackOnDemandRenderError()
                }
            }
        }
    }
}

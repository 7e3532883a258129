/*
 * Binds a named remote resource to a view, or detaches it, through a RemoteResources image loader
 * created anew on each call.
 */
package com.quanerex.android.mivitra.utils

import android.view.View
import imageloader.RemoteResources

internal object ResourceViewBinder {

    @JvmStatic
    fun attachResourceView(resourceName: String, view: View) {
        try {
            RemoteResources.createImageLoader().resource(resourceName).renderInto(view)
        } catch (exception: IllegalStateException) {
            // Do nothing
        }
    }

    @JvmStatic
    fun detachResource(resourceName: String) {
        // Unlike attaching, this catches nothing, so any exception reaches the caller.
        RemoteResources.createImageLoader().resource(resourceName).detach()
    }
}

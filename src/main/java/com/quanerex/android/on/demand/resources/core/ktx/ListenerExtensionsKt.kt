/*
 * Adapts the ImageLoader's fetch and render listener interfaces to single Kotlin lambdas. Each
 * success or error callback becomes a ResourceResult or ViewResourceResult value carrying the
 * resource name, the view for render events, and the source or cause.
 */
package com.quanerex.android.on.demand.resources.core.ktx

import okio.Source

import listeners.ResourceErrorListener
import listeners.ResourceListener

import android.view.View

import app.viewscope.ImageLoader

/**
 * Returns what fetchListener returns, so the call can be chained on the loader.
 */
internal fun ImageLoader.bindFetchCallback(callback: (ResourceResult) -> Unit): ImageLoader {
    return fetchListener(object : ResourceErrorListener {
        override fun onFetchSuccess(resourceName: String, source: Source) {
            callback(ResourceResult.Success(resourceName, source))
        }

        // Errors reach the same lambda as successes, so callers branch on the result subtype.
        override fun onFetchError(resourceName: String, cause: Throwable) {
            callback(ResourceResult.Failure(resourceName, cause))
        }
    })
}

internal fun ImageLoader.bindRenderCallback(callback: (ViewResourceResult) -> Unit): ImageLoader {
    return renderListener(object : ResourceListener {
        override fun onRenderSuccess(resourceName: String, view: View, source: Source) {
            callback(ViewResourceResult.Success(resourceName, view, source))
        }

        override fun onRenderError(resourceName: String, view: View, cause: Throwable) {
            callback(ViewResourceResult.Failure(resourceName, view, cause))
        }
    })
}

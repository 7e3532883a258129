package com.quanerex.android.on.demand.resources.core.ktx

import app.viewscope.ImageLoader
import listener.ResourceErrorListener
import okio.Source

/**
 * Hands each resource the loader fetches to [callback] as a [ResourceResult]. Written from its
 * callers (flox's DrawableAsyncExt and ImageResourceType).
 */
fun ImageLoader.bindFetchCallback(callback: (ResourceResult) -> Unit): ImageLoader =
    withListener(object : ResourceErrorListener {
        override fun onError(resourceName: String, cause: Throwable) =
            callback(ResourceResult.Failure(resourceName, cause))

        override fun onSource(resourceName: String, source: Source) =
            callback(ResourceResult.Success(resourceName, source))
    })

/**
 * Hands the outcome of rendering the resource into its view to [callback] as a
 * [ViewResourceResult]. Written from its caller (the login module's OnDemandResourceLoader).
 */
fun ImageLoader.bindRenderCallback(callback: (ViewResourceResult) -> Unit): ImageLoader =
    addRenderListener { resourceName, view, source, cause ->
        callback(
            if (cause == null) ViewResourceResult.Success(resourceName, view, source)
            else ViewResourceResult.Failure(resourceName, view, cause)
        )
    }

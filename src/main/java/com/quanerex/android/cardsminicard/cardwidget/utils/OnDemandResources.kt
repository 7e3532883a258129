/*
 * Loads a remote resource into an ImageView and reports success or failure through an optional
 * callback, turning the loader's listener into a suspend call.
 */
package com.quanerex.android.cardsminicard.cardwidget.utils

import android.widget.ImageView
import imageloader.RemoteResources
import listener.ResourceErrorListener
import okio.Source
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Runs on the main dispatcher, so the callback is invoked there; with a null callback the image
 * still loads and the result is dropped.
 */
internal fun ImageView.loadOdr(icon: String, callback: ((LoadResult) -> Unit)? = null) {
    CoroutineScope(Dispatchers.Main).launch {
        val result = this@loadOdr.loadResource(icon)
        callback?.invoke(result)
    }
}

/**
 * Suspends until the listener resumes it, as Fail from onError or as Success from onSource.
 */
private suspend fun ImageView.loadResource(icon: String): LoadResult = suspendCancellableCoroutine { continuation ->
    RemoteResources.createImageLoader()
        .load(icon)
        .withListener(object : ResourceErrorListener {
            override fun onError(resourceName: String, cause: Throwable) {
                continuation.resume(LoadResult.Fail(icon, cause))
            }

            override fun onSource(resourceName: String, source: Source) {
                continuation.resume(LoadResult.Success(icon))
            }
        })
        .into(this)
}

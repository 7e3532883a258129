/*
 * Loads drawables off the main thread. getIconDrawableAsync delivers an optional ready drawable at
 * once, then loads a thumbnail in a background coroutine and posts the result to the main thread.
 * getResourceByODR turns the RemoteResources fetch callback into a suspend call: a successful
 * result stream becomes a Drawable, and a failure or decode error is thrown to the caller.
 */
package com.quanerex.android.flox.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import com.quanerex.android.on.demand.resources.core.ktx.ResourceResult
import com.quanerex.android.on.demand.resources.core.ktx.bindFetchCallback
import imageloader.RemoteResources
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okio.buffer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Hands [drawable] to [callback] right away, if given, and then loads the thumbnail
 * named [thumbnailName] in the background, handing it to [callback] on the main thread.
 */
internal fun Context.getIconDrawableAsync(thumbnailName: String?, drawable: Drawable? = null, callback: (Drawable) -> Unit) {
    // The placeholder reaches the callback synchronously, before loading starts, so the callback
    // may run twice.
    drawable?.let { callback(it) }
    // Null or blank names skip loading, so only the placeholder is delivered.
    if (!thumbnailName.isNullOrBlank()) {
        // Each call creates its own scope, which no caller lifecycle cancels.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val d = AdSeekGate.loadDrawable(this@getIconDrawableAsync, thumbnailName).await()
                withContext(Dispatchers.Main) {
                    // A null result is dropped; the callback only receives non-null drawables.
                    d?.let { callback(it) }
                }
            } catch (e: Throwable) {
                // Failures are logged and swallowed, and the callback is not invoked.
                Log.e("DrawableAsyncExt", "Error loading drawable asynchronously", e)
            }
        }
    }
}
internal suspend fun Context.getResourceByODR(resource: String, dispatcher: CoroutineDispatcher = Dispatchers.Default): Drawable? {
    return withContext(dispatcher) {
        suspendCancellableCoroutine { continuation ->
            RemoteResources.createImageLoader()
                .resource(resource)
                .bindFetchCallback { result ->
                    when (result) {
                        is ResourceResult.Success -> try {
                            // createFromStream may return null, which becomes the result; use
                            // closes the buffered source afterwards.
                            continuation.resume(
                                result.source
                                    .buffer()
                                    .use { source ->
                                        Drawable.createFromStream(
                                            source.inputStream(),
                                            result.resourceName,
                                        )
                                    },
                            )
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                        }

                        is ResourceResult.Failure -> continuation.resumeWithException(result.cause)
                    }
                }.fetch()
        }
    }
}

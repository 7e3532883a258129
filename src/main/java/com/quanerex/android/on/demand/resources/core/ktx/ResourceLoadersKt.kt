/*
 * Suspending extensions bridge callback-based loaders into coroutines: each registers a listener
 * on the named resource, calls load, and suspends until the listener resumes the continuation.
 * SafeFeature decides whether the listener is one of the Result-based adapters or an inline one
 * that reads the okio Source directly.
 */
package com.quanerex.android.on.demand.resources.core.ktx

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.viewscope.ImageLoader
import com.quanerex.android.on.demand.resources.internal.utils.SafeFeature
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okio.Source
import okio.buffer
import builders.JsonLoader
import listener.ResourceErrorListener

/**
 * Downloads the [Bitmap] associated to the provided resource [name]
 *
 * @param name the resource name
 * @return the downloaded [Bitmap]
 * @throws Throwable if the element cannot be downloaded
 */
suspend fun ImageLoader.loadBitmap(name: String): Bitmap {
    // The continuation resumes with either the decoded Bitmap or the thrown error, so failures
    // surface as exceptions from this suspend call.
    return suspendCancellableCoroutine { continuation ->
        resource(name)
            .apply {
                // When enabled, decoding goes through BitmapCallback and its helper; otherwise the
                // Source is decoded here.
                if (SafeFeature.isEnabled()) {
                    addErrorListener(object : BitmapCallback {
                        override fun onResult(result: Result<Bitmap>) {
                            continuation.resumeWith(result)
                        }
                    })
                } else {
                    addErrorListener(object : ResourceErrorListener {
                        override fun onError(resourceName: String, cause: Throwable) {
                            continuation.resumeWithException(cause)
                        }

                        override fun onSource(resourceName: String, source: Source) {
                            val bitmapResult = runCatching {
                                // use closes the buffered source even if decoding throws;
                                // runCatching turns that throw into a failed Result rather than
                                // letting it escape the callback.
                                source.buffer().use { BitmapFactory.decodeStream(it.inputStream()) }
                            }
                            continuation.resumeWith(bitmapResult)
                        }
                    })
                }
            }
            .load()
    }
}

/**
 * Downloads the [String] associated to the provided resource [name]
 *
 * @param name the resource name
 * @return the downloaded [String]
 * @throws Throwable if the element cannot be downloaded
 */
suspend fun JsonLoader.loadString(name: String): String {
    // Same flow as loadBitmap, but the resource is cast to JsonLoader so the listener and load
    // apply to it.
    return suspendCancellableCoroutine { continuation ->
        (resource(name) as JsonLoader)
            .apply {
                if (SafeFeature.isEnabled()) {
                    addErrorListener(object : StringCallback {
                        override fun onResult(result: Result<String>) {
                            // Resumes only while the coroutine is still active, so a result
                            // arriving after cancellation is dropped.
                            if (continuation.isActive) {
                                continuation.resumeWith(result)
                            }
                        }
                    })
                } else {
                    addErrorListener(object : ResourceErrorListener {
                        override fun onError(resourceName: String, cause: Throwable) {
                            continuation.resumeWithException(cause)
                        }

                        override fun onSource(resourceName: String, source: Source) {
                            continuation.resumeWith(
                                runCatching {
                                    // Reads the whole source as UTF-8 text, closing it afterwards.
                                    source.buffer().use { it.readUtf8() }
                                }
                            )
                        }
                    })
                }
            }
            .load()
    }
}

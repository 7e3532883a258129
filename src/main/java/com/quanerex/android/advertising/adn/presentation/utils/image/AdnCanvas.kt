/*
 * Loads an image into an ImageView through canvasLoadImage, using a CanvasImageRequest built from
 * the path and the caller's block. A blank path skips loading and goes straight to error logging
 * and onError. On success the drawable is set and then onSuccess runs. On failure the error is
 * logged and onError is launched on MainScope.
 */
package com.quanerex.android.advertising.adn.presentation.utils.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import canvasloader.canvasLoadImage
import app.image2.ImageLoadListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal fun ImageView.loadImageByAdnCanvas(path: String, block: CanvasImageRequest.() -> Unit = {}) {
    val request = CanvasImageRequest(path).apply(block)

    if (request.path.isNotBlank()) {
        canvasLoadImage(this, request.path, {
            // placeholderRes, when set, is passed to setDelayMillis inside the loader's options
            // block.
            request.placeholderRes?.let {
                setDelayMillis(it)
            }
        }, object : ImageLoadListener {
            override fun onLoadSuccess(result: Drawable) {
                setImageDrawable(result)
                request.onSuccess()
            }

            override fun onLoadFailed(drawable: Drawable?, throwable: Throwable?) {
                request.logLoadError()

                // MainScope runs onError on the main dispatcher, whatever thread reports the
                // failure.
                MainScope().launch {
                    request.onError()
                }
            }

            override fun onLoadStarted(drawable: Drawable?) {}

            override fun onLoadCleared(drawable: Drawable?) {}
        })
    } else {
        // Here onError runs directly on the calling thread, not through MainScope.
        request.logLoadError()
        request.onError()
    }
}

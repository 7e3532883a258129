/*
 * Adapts the two ResourceErrorListener callbacks into one onResult call carrying a Result of
 * Bitmap, so implementers only handle that single outcome.
 */
package com.quanerex.android.on.demand.resources.core.ktx

import okio.Source
import listener.ResourceErrorListener
import android.graphics.Bitmap

/**
 * Handles the response as a bitmap
 */
internal interface BitmapCallback : ResourceErrorListener {

    /**
     * Receives a failure for load errors and for conversion errors, or a success with the
     * converted Bitmap.
     */
    fun onResult(result: Result<Bitmap>)

    override fun onError(resourceName: String, cause: Throwable) {
        onResult(Result.failure<Bitmap>(cause))
    }

    override fun onSource(resourceName: String, source: Source) {
        CoroutineSourceHelper.convertSourceToBitmap(source, object : ResourceCallback {

            override fun onError(ex: Throwable) {
                onResult(Result.failure<Bitmap>(ex))
            }

            override fun onSuccess(source: Bitmap) {
                onResult(Result.success(source))
            }
        })
    }
}

/*
 * Mirrors the bitmap adapter for text: both listener callbacks funnel into one onResult carrying a
 * Result of String.
 */
package com.quanerex.android.on.demand.resources.core.ktx

import okio.Source
import listener.ResourceErrorListener

/**
 * Handles the response as String
 */
internal interface StringCallback : ResourceErrorListener {

    fun onResult(result: Result<String>)

    override fun onError(resourceName: String, cause: Throwable) {
        onResult(Result.failure<String>(cause))
    }

    override fun onSource(resourceName: String, source: Source) {
        // Conversion is delegated to the helper, whose error and success both reach onResult, so
        // load and conversion errors look alike to callers.
        CoroutineSourceHelper.convertSourceToString(source, object : FetchCallback {

            override fun onError(ex: Throwable) {
                onResult(Result.failure<String>(ex))
            }

            override fun onSuccess(source: String) {
                onResult(Result.success(source))
            }
        })
    }
}

package com.quanerex.android.errorhandler.v2.core.subscriptionexperiment.utils

import android.graphics.drawable.Drawable
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Resolves the drawable on a coroutine and hands it to [block] on the main thread.
 * Failures while resolving or applying the drawable are logged.
 */
fun setDrawableSuspending(
        suspendedDrawable: suspend () -> Drawable,
        block: (Drawable) -> Unit
) {
    // The scope is created per call and never cancelled, so the work outlives any caller and
    // continues after the view it targets is gone.
    CoroutineScope(Dispatchers.Default).launch {
        try {
            val drawable = suspendedDrawable()
            // Only the apply step switches to the main thread; resolving stays on the background
            // dispatcher.
            withContext(Dispatchers.Main) { block(drawable) }
        } catch (e: Throwable) {
            Log.e("DrawableUtils", "Error resolving suspended drawable", e)
        }
    }
}

package com.quanerex.android.flox.utils

import android.content.Context
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Loads an on-demand drawable by name in the background. Written from its caller
 * (getIconDrawableAsync).
 */
object AdSeekGate {
    fun loadDrawable(context: Context, name: String): Deferred<Drawable?> =
        CoroutineScope(Dispatchers.Default).async { context.getResourceByODR(name) }
}

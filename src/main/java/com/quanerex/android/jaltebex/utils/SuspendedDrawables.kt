package com.quanerex.android.jaltebex.utils

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs a design-system view's deferred drawable loader (an async icon or image) on the main thread,
 * in the scope of the view's lifecycle owner when it has one, and hands a loaded drawable to the
 * view; a loader that gives null leaves what the view shows.
 */
object SuspendedDrawables {

    @JvmStatic
    fun load(view: View, loader: suspend () -> Drawable?, onLoaded: (Drawable) -> Unit) {
        val scope = view.findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
        scope.launch(Dispatchers.Main) {
            loader()?.let(onLoaded)
        }
    }
}

/*
 * Sets a drawable through block, first from a ready Drawable at once. If a suspending loader is
 * given, it runs on the IO dispatcher, and block is called with its result on the main thread.
 */
package com.quanerex.android.errorhandler.v2.ui.utils

import android.graphics.drawable.Drawable
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun setDrawableSuspending(
    suspendedDrawable: (suspend () -> Drawable)?,
    drawable: Drawable? = null,
    block: (Drawable) -> Unit,
) {
    drawable?.let(block)
    suspendedDrawable?.let {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val resolvedDrawable = it()
                withContext(Dispatchers.Main) {
                    block(resolvedDrawable)
                }
            } catch (e: Throwable) {
                Log.e("DrawableUtils", "Error resolving suspended drawable", e)
            }
        }
    }
}

package app.ui.extensions

import android.app.Activity
import android.content.Context

/** A context can still take an answer unless it is an activity that is finishing or destroyed. Written from its caller. */
val Context.isValid: Boolean
    get() = (this as? Activity)?.let { !it.isFinishing && !it.isDestroyed } ?: true

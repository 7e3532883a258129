package com.quanerex.android.jaltebex.utils

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Resolves a color resource of the design system, falling back to a given color when the
 * resource is unset (0) or missing.
 */
object Logger2 {
    fun resolveColor(context: Context, colorRes: Int, fallback: Int): Int =
        if (colorRes == 0) fallback else runCatching { ContextCompat.getColor(context, colorRes) }.getOrDefault(fallback)
}

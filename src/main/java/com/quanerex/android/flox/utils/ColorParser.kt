package com.quanerex.android.flox.utils

import android.content.Context

/**
 * Encapsulates the logic of parsing colors from strings using reference to [Context].
 */
object ColorParser {
    /**
     * JvmStatic lets Java call this as a static method. A null color gives null without using the
     * context.
     */
    @JvmStatic
    fun resolveColorOrNull(context: Context, color: String?): Int? = color?.resolveColor(context)

    /**
     * Same as [resolveColorOrNull], under the names the engine's Java callers use.
     */
    @JvmStatic
    fun parse(context: Context, color: String?): Int? = resolveColorOrNull(context, color)

    @JvmStatic
    fun parseColor(context: Context, color: String?): Int? = resolveColorOrNull(context, color)
}

package com.quanerex.android.jaltebex.utils

import android.content.Context
import android.graphics.Color

/**
 * Colours from the strings that servers and configs send: an Andes colour name or a hex colour.
 */
object AndesColorUtils {

    @JvmStatic
    fun getColor(context: Context, name: String): Int? = AndesColors.getColor(context, name)

    /**
     * An Andes name or a "#RRGGBB"/"#AARRGGBB" string; null for anything else.
     */
    @JvmStatic
    fun getColorFromString(context: Context, value: String?): Int? = when {
        value == null -> null
        value.startsWith("#") -> runCatching { Color.parseColor(value) }.getOrNull()
        else -> getColor(context, value)
    }

    /**
     * The colour of the string, or the fallback when it gives none.
     */
    @JvmStatic
    fun resolveColor(context: Context, value: String?, fallback: Int): Int =
        getColorFromString(context, value) ?: fallback
}

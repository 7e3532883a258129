package com.quanerex.android.flox.utils

import android.content.Context
import android.graphics.Color
import android.util.Log
import com.quanerex.android.jaltebex.utils.AndesColorUtils

/**
 * Parses color string to a ColorInt. Supports color from Andes palette and hex color code.
 * @param context
 * @return ColorInt
 */
fun String.resolveColor(context: Context): Int? {
    val andesColor = AndesColorUtils.getColor(context, this)
    // An Andes palette name wins; hex is parsed only when the palette lookup returns null.
    return andesColor ?: parseHexColor(this)
}

/**
 * Parses a hex color string
 * @param color hex color
 * @return ColorInt or null if it fails to parse it
 */
fun parseHexColor(color: String): Int? {
    return try {
        Color.parseColor(color)
    } catch (error: Throwable) {
        Log.w("Flox AndesColorExt", "Error parsing color from hex: $color", error)
        null
    }
}

object AndesColorExt {
    fun resolveColor(color: String, context: Context): Int? = color.resolveColor(context)
}

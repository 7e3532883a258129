/*
 * Turns a themed color attribute into an AndesColor. The color is read from a TypedArray, with the
 * color resource resolved through ColorResolver as the default. The resulting Int is then
 * formatted as an #AARRGGBB string and passed to the AndesColor constructor.
 */
package com.quanerex.android.errorhandler.v2.ui.utils

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import andes.color.AndesColor
import compat.ColorResolver

internal fun Context.toAndesColor(
    values: TypedArray,
    index: Int,
    @ColorRes fallbackColor: Int,
): AndesColor {
    return try {
        // TypedArray.getColor throws UnsupportedOperationException when the attribute is set but
        // is not a color, and that case is rethrown with a theme message. For example, 0xFF336699
        // becomes "#FF336699".
        values.getColor(index, fallbackColor.resolveColor(this)).toHexString().let(::AndesColor)
    } catch (e: UnsupportedOperationException) {
        throw UnsupportedOperationException("You must use an AndesTheme with andes components")
    }
}

// Formats the color as #AARRGGBB.
internal fun Int.toHexString(): String {
    return String.format("#%02X%02X%02X%02X", (this shr 24) and 0xFF, (this shr 16) and 0xFF, (this shr 8) and 0xFF, this and 0xFF)
}

@ColorInt
internal fun Int.resolveColor(context: Context): Int {
    return ColorResolver.getColor(context, this)
}

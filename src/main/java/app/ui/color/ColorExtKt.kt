/*
 * Hex-string to color-int parsers that return null instead of throwing, each logging the bad input
 * its own way.
 */
package app.ui.color

import android.graphics.Color
import android.util.Log
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.utils.FloxLogger

/**
 * Null returns null without logging. Empty strings and strings without "#" are rejected even where
 * Color.parseColor would accept a name like "red". "#FF0000" becomes opaque red.
 */
fun String?.toColorOrNull(): Int? {
    if (this == null) {
        return null
    }
    return try {
        if (this.isNotEmpty() && this.startsWith("#")) {
            Color.parseColor(this)
        } else {
            // Thrown inside the try so that rejected prefixes and parseColor failures share the
            // single logging path below.
            throw IllegalArgumentException("Invalid hexadecimal to parse to a color $this")
        }
    } catch (e: IllegalArgumentException) {
        Log.w("ColorExt", "Invalid hex color: $this")
        null
    }
}

/**
 * Same rule, but failures are logged through FloxLogger with the flow name as a prefix. An empty
 * hex fails startsWith and returns null.
 */
fun Flox.toFloxColorOrNull(hex: String, flow: String): Int? {
    return try {
        if (hex.startsWith("#")) {
            Color.parseColor(hex)
        } else {
            throw IllegalArgumentException("Hex color must start with '#'")
        }
    } catch (e: IllegalArgumentException) {
        FloxLogger.log(this, "$flow: Invalid hex color: $hex")
        null
    }
}

/*
 * Internal enum naming three pixel opacity states: unchanged, translucent and opaque.
 */
package com.quanerex.android.everest_canvas.core.formatdecoders.gif.transform

internal enum class PixelOpacity {
    UNCHANGED, TRANSLUCENT, OPAQUE
}

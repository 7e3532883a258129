/*
 * Sealed base for the style objects. Each style supplies a background and an optional overlay
 * drawable, a typeface, text, disabled and border colors, and a minimum height in pixels. It also
 * supplies hooks that may return, replace or drop (null) a LinkConfig or a piece of text.
 */
package app.ui.style

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import andes.color.AndesColor
import app.ui.links.LinkConfig

internal sealed class VisualStyle {

    abstract fun createBackground(context: Context): Drawable?

    abstract fun createOverlay(context: Context): Drawable?

    abstract fun getTypeface(context: Context): Typeface

    abstract fun getTextColor(): AndesColor

    abstract fun getDisabledColor(): AndesColor

    abstract fun getBorderColor(): AndesColor

    abstract fun getMinHeight(context: Context): Int

    abstract fun transformModel(source: LinkConfig?): LinkConfig?

    abstract fun transformText(source: CharSequence?): CharSequence?
}

/*
 * Contract for an icon style: an optional drawable plus a size and a margin as Int values.
 */
package app.theme2

import android.content.Context
import android.graphics.drawable.Drawable

interface IconSpec {
    /**
     * The default returns null, so styles that skip the override supply no drawable.
     */
    fun getIcon(context: Context): Drawable? = null
    fun getIconSize(context: Context): Int
    fun getIconMargin(context: Context): Int
}

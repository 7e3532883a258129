package iconsize

import android.content.Context

/**
 * The measures (px) in which an icon source draws: the side of a plain icon, of a large image, and
 * the box and font size of a text icon.
 */
interface SearchboxSize {

    fun defaultSize(context: Context): Float

    fun largeSize(context: Context): Float

    fun textSize(context: Context): Float

    fun textWidth(context: Context): Float

    fun textHeight(context: Context): Float
}

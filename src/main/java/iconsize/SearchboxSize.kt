package iconsize

import android.content.Context

/**
 * The measures of a searchbox size that its icon sources draw with: the icon's default and large
 * sides, and the text metrics of a text icon. Written from its callers (searchbox.icon's sources).
 */
interface SearchboxSize {

    fun defaultSize(context: Context): Float

    fun largeSize(context: Context): Float

    fun textSize(context: Context): Float

    fun textWidth(context: Context): Float

    fun textHeight(context: Context): Float
}

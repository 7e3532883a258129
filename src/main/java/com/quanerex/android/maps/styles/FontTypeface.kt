/*
 * Resolves a weight name to a typeface loaded through the font loader, matching names without
 * regard to case.
 */
package com.quanerex.android.maps.styles

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.Keep
import java.util.Locale
import mapresources.MapsFonts
import resources.FontLoader

@Keep
object FontTypeface {
    private const val REGULAR = "REGULAR"
    private const val BOLD = "BOLD"
    private const val SEMIBOLD = "SEMIBOLD"

    /**
     * JvmStatic exposes findFont as a static method for Java callers.
     */
    @JvmStatic
    fun findFont(context: Context, predicate: String?): Typeface? {
        // Upper-cased in the root locale; null or unknown names fall to else and load the regular
        // font, like REGULAR.
        return when (predicate?.uppercase(Locale.ROOT)) {
            SEMIBOLD -> FontLoader.loadFont(context, MapsFonts.semibold)
            BOLD -> FontLoader.loadFont(context, MapsFonts.semibold)
            REGULAR -> FontLoader.loadFont(context, MapsFonts.regular)
            else -> FontLoader.loadFont(context, MapsFonts.regular)
        }
    }
}

/*
 * Maps a Font to a font resource id and loads the typeface. A Font missing from the map falls back
 * to the regular font, and a resource that cannot be found gives null instead of an exception.
 */
package app.debug

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import app.res.ids.FontLoader
import app.resources7.MiscRes
import com.quanerex.android.ui.font.Font

object FontResolver {

    private val typefaces = mapOf(
        Font.REGULAR to MiscRes.regularFont,
        Font.SEMI_BOLD to MiscRes.semiBoldFont
    )

    fun resourceIdFor(font: Font) = typefaces[font] ?: MiscRes.regularFont

    fun loadTypeface(context: Context, font: Font): Typeface? {
        return try {
            FontLoader.load(context, resourceIdFor(font))
        } catch (notFound: Resources.NotFoundException) {
            null
        }
    }
}

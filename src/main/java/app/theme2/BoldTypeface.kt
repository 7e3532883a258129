/*
 * Supplies the bold font through FontLoader and passes Typeface.DEFAULT_BOLD as an extra argument,
 * which RegularTypeface's call leaves out.
 */
package app.theme2

import android.content.Context
import android.graphics.Typeface
import app.resources7.MiscRes
import resources.FontLoader

object BoldTypeface : TypefaceSpec {
    override fun getTypeface(context: Context) =
        FontLoader.loadFont(context, MiscRes.boldFont, Typeface.DEFAULT_BOLD)
}

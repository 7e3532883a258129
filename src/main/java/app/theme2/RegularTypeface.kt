/*
 * Supplies the regular font through FontLoader with no third argument, unlike BoldTypeface's call.
 */
package app.theme2

import android.content.Context
import app.resources7.MiscRes
import resources.FontLoader

object RegularTypeface : TypefaceSpec {
    override fun getTypeface(context: Context) =
        FontLoader.loadFont(context, MiscRes.regularFont)
}

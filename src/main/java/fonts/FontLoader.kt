package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * The app's font resources as typefaces. Written from its callers.
 */
object FontLoader {

    fun getFont(context: Context, @FontRes font: Int): Typeface? = ResourcesCompat.getFont(context, font)

    fun loadFont(context: Context, @FontRes font: Int): Typeface? = getFont(context, font)
}

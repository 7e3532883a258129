package app.res.ids

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * Loads a font resource (written from its caller, FontResolver); an unknown id throws
 * Resources.NotFoundException.
 */
object FontLoader {
    fun load(context: Context, fontRes: Int): Typeface? = ResourcesCompat.getFont(context, fontRes)
}

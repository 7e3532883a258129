package fonts

import android.graphics.Typeface
import android.widget.TextView
import com.quanerex.android.ui.font.Font

/**
 * Applies a design-system font to a text view (written from its callers): the regular font is the
 * view's type face at normal weight, the semi-bold one at bold weight.
 */
object FontHelper {

    @JvmStatic
    fun applyFont(textView: TextView, font: Font) {
        when (font) {
            Font.REGULAR -> textView.typeface = Typeface.create(textView.typeface, Typeface.NORMAL)
            Font.SEMI_BOLD -> textView.typeface = Typeface.create(textView.typeface, Typeface.BOLD)
        }
    }
}

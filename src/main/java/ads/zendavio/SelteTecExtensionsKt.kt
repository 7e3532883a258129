/*
 * Extensions that the card's text binders apply to SelteTec: GONE hiding, which frees layout
 * space, ColorUtils coloring, pixel sizing and upper-cased text.
 */
package ads.zendavio

import android.util.TypedValue
import android.view.View
import com.quanerex.android.advertising.adn.presentation.utils.ColorUtils
import com.quanerex.android.jaltebex.textview.SelteTec
import java.util.Locale

fun SelteTec.hideText() {
    visibility = View.GONE
}

fun SelteTec.applyTextColor(color: Int) {
    with(ColorUtils) { this@applyTextColor.textColor(color) }
}

// The size is given in pixels.
fun SelteTec.applyTextSize(size: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
}

fun SelteTec.setUpperCaseText(text: String) {
    // Locale.ROOT makes the casing independent of the device language.
    setText(text.uppercase(Locale.ROOT))
}

fun SelteTec.setUpperCaseLabel(text: String) {
    setText(text.uppercase(Locale.ROOT))
}

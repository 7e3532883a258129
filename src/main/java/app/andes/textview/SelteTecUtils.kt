/*
 * Maps style strings onto text views. Color names map to TextViewColor values and weight names map
 * to typefaces, matched case-insensitively. A SelteTec text color can also come from an "andes-"
 * prefixed token or a "#" hex string.
 */
package app.andes.textview

import android.content.Context
import android.graphics.Color
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.jaltebex.utils.f_2
import context2.TextViewColor
import app.theme2.TypefaceHolder
import java.util.Locale

internal fun parseTextColor(color: String): TextViewColor = when (color.lowercase(Locale.ROOT)) {
    "primary" -> TextViewColor.Primary
    "secondary" -> TextViewColor.Secondary
    "disabled" -> TextViewColor.Disabled
    "inverted" -> TextViewColor.Inverted
    "positive" -> TextViewColor.Positive
    "caution" -> TextViewColor.Caution
    "negative" -> TextViewColor.Negative
    else -> TextViewColor.Primary
}

/**
 * Only "semibold" selects the bold holder. Any other weight, including "bold", falls back to
 * regular.
 */
internal fun parseFontWeight(weight: String): TypefaceHolder = when (weight.lowercase(Locale.ROOT)) {
    "regular" -> TypefaceHolder.RegularTypefaceHolder
    "semibold" -> TypefaceHolder.BoldTypefaceHolder
    else -> TypefaceHolder.RegularTypefaceHolder
}

internal fun SelteTec.applyTextColor(color: String, context: Context) {
    when {
        color.startsWith("andes-") -> {
            // runCatching drops any failure, so a bad token or a malformed "#" string leaves the
            // current color unchanged.
            runCatching {
                f_2.a.g(context, color)?.let { colorId ->
                    setTextColor(colorId.toInt())
                }
            }
        }
        color.startsWith("#") -> {
            runCatching {
                setTextColor(Color.parseColor(color))
            }
        }
        else -> {
            setTextColor(parseTextColor(color))
        }
    }
}

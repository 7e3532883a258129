/*
 * Applies a typeface, chosen by FontTypeface.findFont from the style's font weight, over a range,
 * then forwards to the next styler.
 */
package app.style

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TypefaceSpan
import com.quanerex.android.advertising.cards.models.styles.FontTypeface
import com.quanerex.android.advertising.cards.models.styles.TextStyle

class FontStyle(
    private val spannableStringBuilder: SpannableStringBuilder,
    val context: Context
) : TextStyleCallback {

    private var nextStyle: TextStyleCallback? = null

    val builder get() = spannableStringBuilder

    override fun applyStyle(style: TextStyle?, start: Int, end: Int) {
        // Exclusive at both ends, so text later inserted at the range edges does not take this
        // typeface, unlike the inclusive spans of most other stylers.
        style?.fontWeight?.let { fontWeight ->
            builder.setSpan(
                TypefaceSpan(FontTypeface.findFont(context, fontWeight)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        nextStyle?.applyStyle(style, start, end)
    }


    fun setNextStyle(nextStyle: TextStyleCallback) {
        this.nextStyle = nextStyle
    }
}

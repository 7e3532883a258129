/*
 * Strikes through a range when the style flags crossed text, then forwards to the next styler.
 */
package app.style

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import com.quanerex.android.advertising.cards.models.styles.TextStyle

class StrikethroughStyle(
    private val spannableStringBuilder: SpannableStringBuilder,
    private val context: Context? = null
) : TextStyleCallback {

    private var nextStyle: TextStyleCallback? = null

    val builder get() = spannableStringBuilder

    override fun applyStyle(style: TextStyle?, start: Int, end: Int) {
        // A null style or crossedText set to false adds nothing. Exclusive ends keep text typed at
        // the edges unstruck.
        if (style != null && style.crossedText) {
            builder.setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        nextStyle?.applyStyle(style, start, end)
    }


    fun setNextStyle(nextStyle: TextStyleCallback) {
        this.nextStyle = nextStyle
    }
}

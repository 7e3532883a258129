/*
 * Sets an absolute pixel text size over a range, then forwards to the next styler.
 * FontSize.findSize maps the style's font size to a dimension resource, and the context's
 * resources turn that resource into pixels.
 */
package app.style

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.quanerex.android.advertising.cards.models.styles.FontSize
import com.quanerex.android.advertising.cards.models.styles.TextStyle

class FontSizeStyle(
    private val spannableStringBuilder: SpannableStringBuilder,
    val context: Context?
) : TextStyleCallback {

    private var nextStyle: TextStyleCallback? = null

    val builder get() = spannableStringBuilder

    override fun applyStyle(style: TextStyle?, start: Int, end: Int) {
        // Any missing step skips the span: a null style or size, no matching resource, or a null
        // context. The chain still continues below.
        style?.fontSize?.let {
            FontSize.findSize(it)?.let { fontSize ->
                context?.resources?.getDimensionPixelSize(
                    fontSize
                )?.let { fontDimension ->
                    builder.setSpan(
                        AbsoluteSizeSpan(fontDimension),
                        start,
                        end,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }

            }
        }
        nextStyle?.applyStyle(style, start, end)
    }

    fun setNextStyle(nextStyle: TextStyleCallback) {
        this.nextStyle = nextStyle
    }
}

/*
 * Works through the LineHeightSpan callback. For each line that the span covers, chooseHeight
 * checks whether the span ends on that line and, if it does, enlarges the line's descent and
 * bottom.
 */
package text.linespacing

import android.graphics.Paint
import android.text.Spanned
import android.text.style.LineHeightSpan

/** Adds extra descent below the line on which this span ends. */
internal class ExtraDescentSpan(private val extraDescent: Int) : LineHeightSpan {

    companion object {
        private fun isSpanEndingAt(offset: Int, text: CharSequence, span: Any?): Boolean {
            val spanEnd = (text as Spanned).getSpanEnd(span)
            // Accepting offset - 1 as well matches a line that ends one character past the span.
            // For example, a span ending at 9 matches a line ending at 10.
            return spanEnd == offset || spanEnd == offset - 1
        }
    }

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        if (isSpanEndingAt(end, text, this)) {
            fm.descent += extraDescent
            fm.bottom += extraDescent
        }
    }
}

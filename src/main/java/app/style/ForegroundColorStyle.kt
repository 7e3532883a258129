/*
 * Colors a range from the style's color string, then forwards to the next styler.
 */
package app.style

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import com.quanerex.android.advertising.cards.models.styles.TextStyle

class ForegroundColorStyle(
    private val spannableStringBuilder: SpannableStringBuilder,
    private val context: Context? = null
) : TextStyleCallback {

    private var nextStyle: TextStyleCallback? = null

    val builder get() = spannableStringBuilder

    override fun applyStyle(style: TextStyle?, start: Int, end: Int) {
        style?.color?.let { color ->
            try {
                // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a few color
                // names, so "#FF0000" gives opaque red. Any other string throws
                // IllegalArgumentException.
                builder.setSpan(
                    ForegroundColorSpan(Color.parseColor(color)),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            } catch (error: IllegalArgumentException) {
                // The bad value is logged and the span skipped, so one malformed color does not
                // stop the remaining stylers.
                Log.e(ForegroundColorStyle::class.java.name, "${error.message} --> $color")
            }

        }
        nextStyle?.applyStyle(style, start, end)
    }


    fun setNextStyle(nextStyle: TextStyleCallback) {
        this.nextStyle = nextStyle
    }
}

/*
 * Shrinks and raises a label range through SuperscriptDecimalSpan when the label type is DECIMAL,
 * then forwards the style to the next styler. The style itself is not read here.
 */
package app.style

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.quanerex.android.advertising.cards.models.styles.TextStyle
import com.quanerex.android.advertising.cards.models.type.LabelType

class DecimalLabelStyle(
    private val labelType: LabelType?,
    private val spannableStringBuilder: SpannableStringBuilder,
    private val context: Context? = null
) : TextStyleCallback {

    private var nextStyle: TextStyleCallback? = null

    val builder get() = spannableStringBuilder

    override fun applyStyle(style: TextStyle?, start: Int, end: Int) {

        // A null or other label type adds nothing. The type is fixed in the constructor, so one
        // instance serves a single label.
        if (labelType == LabelType.DECIMAL) {
            builder.setSpan(
                SuperscriptDecimalSpan(),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        nextStyle?.applyStyle(style, start, end)
    }


    fun setNextStyle(nextStyle: TextStyleCallback) {
        this.nextStyle = nextStyle
    }
}

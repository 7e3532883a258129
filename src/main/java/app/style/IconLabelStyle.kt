/*
 * For ICON labels with text, asks LabelIconHelper to load that text as an icon into the range as
 * an image. LabelSpanBuilder fills the text with the label's icon id. The icon arrives through the
 * loader's callback. No next styler is ever set, so this one ends the chain.
 */
package app.style

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.appcompat.widget.AppCompatTextView
import com.quanerex.android.advertising.cards.models.styles.TextStyle
import com.quanerex.android.advertising.cards.models.type.LabelType

class IconLabelStyle(
    private val labelType: LabelType?,
    private val spannableStringBuilder: SpannableStringBuilder,
    private val context: Context,
    private val text: String?,
    private val textView: AppCompatTextView
) : TextStyleCallback {

    private var nextStyle: TextStyleCallback? = null
    val builder get() = spannableStringBuilder
    private val iconHelper: LabelIconHelper = LabelIconHelper

    override fun applyStyle(style: TextStyle?, start: Int, end: Int) {
        if (labelType == LabelType.ICON && text != null) {
            // Passing loadingIcon as false skips the bundled placeholder, so nothing is drawn over
            // the range before the loader's callback runs.
            iconHelper.appendIconFromUrl(
                textView,
                builder,
                start,
                end,
                style,
                text,
                loadingIcon = false
            )
        }
        nextStyle?.applyStyle(style, start, end)
    }
}

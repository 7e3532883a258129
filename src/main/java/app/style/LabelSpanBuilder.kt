/*
 * Renders one label's styling into a shared SpannableStringBuilder by linking stylers into a chain
 * and running it from the head. The order is font, size, color, strikethrough, decimal, link,
 * alignment, icon. Each link adds its own span, if any, for the label's styles over start..end
 * before passing along.
 */
package app.style

import android.text.SpannableStringBuilder
import androidx.appcompat.widget.AppCompatTextView
import com.quanerex.android.advertising.cards.models.label.LabelDTO

class LabelSpanBuilder(
    private val textView: AppCompatTextView,
    private val spannableStringBuilder: SpannableStringBuilder
) {

    /**
     * These five stylers live as long as the builder and are reused for every render. Their links
     * are rewired on each call.
     */
    private val fontStyle = FontStyle(spannableStringBuilder, textView.context)
    private val colorStyle = ForegroundColorStyle(spannableStringBuilder)
    private val sizeStyle = FontSizeStyle(spannableStringBuilder, textView.context)
    private val strikeStyle = StrikethroughStyle(spannableStringBuilder)
    private val alignmentStyle = AlignmentStyle(spannableStringBuilder, textView)

    fun render(value: LabelDTO, start: Int, end: Int) {
        // Built on each call because they capture the label's type, url and icon id.
        val decimalStyle = DecimalLabelStyle(value.type, spannableStringBuilder)
        val clickableLink =
            ClickableLinkSpan(spannableStringBuilder, value.url, textView, textView.context)
        val iconLabelStyle =
            IconLabelStyle(value.type, spannableStringBuilder, textView.context, value.iconId, textView)


        // Each setNextStyle overwrites the previous link, so the order here is the order in which
        // spans are applied.
        fontStyle.setNextStyle(sizeStyle)
        sizeStyle.setNextStyle(colorStyle)
        colorStyle.setNextStyle(strikeStyle)
        strikeStyle.setNextStyle(decimalStyle)
        decimalStyle.setNextStyle(clickableLink)
        clickableLink.setNextStyle(alignmentStyle)
        alignmentStyle.setNextStyle(iconLabelStyle)

        fontStyle.applyStyle(value.styles, start, end)
    }
}

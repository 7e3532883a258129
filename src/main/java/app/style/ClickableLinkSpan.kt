/*
 * Makes a label range clickable when link text is present: the object attaches itself as a span
 * over the range, and a tap hands the context and that text to ClickHandler. The style and range
 * then pass on to the next styler in the chain.
 */
package app.style

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.money2.ClickHandler
import com.quanerex.android.advertising.cards.models.styles.TextStyle

class ClickableLinkSpan(
    private val spannableStringBuilder: SpannableStringBuilder,
    private val text: String?,
    private val textView: AppCompatTextView?,
    val context: Context
) : ClickableSpan(), TextStyleCallback {

    private var nextStyle: TextStyleCallback? = null
    private val clickHandler: ClickHandler = ClickHandler()

    val builder get() = spannableStringBuilder

    override fun onClick(widget: View) {
        clickHandler.handleClick(context, text)
    }

    override fun applyStyle(style: TextStyle?, start: Int, end: Int) {
        text?.let {
            // Because the span is this object, a second call moves its existing range instead of
            // adding another span.
            builder.setSpan(this, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            // Without a link movement method the view never forwards touches to
            // ClickableSpan.onClick.
            textView?.movementMethod = LinkMovementMethod.getInstance()
        }
        nextStyle?.applyStyle(style, start, end)
    }

    fun setNextStyle(nextStyle: TextStyleCallback) {
        this.nextStyle = nextStyle
    }
}

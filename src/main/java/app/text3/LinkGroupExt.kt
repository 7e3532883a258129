package app.text3

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.ui.links.LinkRange

/**
 * Makes each range of the group a link of this text view; a tap hands the link's index to the
 * group's listener. Ranges outside the text are skipped.
 */
fun TextView.setBodyLinks(linkGroup: LinkGroup) {
    val spannable = SpannableString(text)
    linkGroup.links.forEachIndexed { index, link ->
        val (start, end) = when (link) {
            is TextRange -> link.start to link.end
            is LinkRange -> link.start to link.end
            else -> return@forEachIndexed
        }
        if (start < 0 || start > end || end > spannable.length) return@forEachIndexed
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                linkGroup.listener.invoke(index)
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

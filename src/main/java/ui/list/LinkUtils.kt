/*
 * Rewrites URL spans in a spannable so links run app actions instead of opening the URL.
 * replaceUrlSpans asks urlAction about each span's URL. For every non-null answer it swaps the
 * span for a ClickableSpan that invokes that answer.
 */
package ui.list

import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import app.callback.NullaryFunction
import app.callback.UnaryFunction

object LinkUtils {
    /** Replaces each URL span for which [urlAction] returns an action with a span that runs that action on click. */
    fun replaceUrlSpans(
        title: SpannableStringBuilder,
        urlAction: UnaryFunction,
    ) {
        // Spans are collected into an array first, so removing and adding spans inside the loop
        // does not disturb the iteration.
        val spans = title.getSpans(0, title.length, URLSpan::class.java)
        spans.forEach { span ->
            val tag = urlAction(span.url)

            if (tag != null) {
                val start = title.getSpanStart(span)
                val end = title.getSpanEnd(span)
                val flags = title.getSpanFlags(span)
                title.removeSpan(span)
                // The answer must be a NullaryFunction or the cast throws. The old start, end and
                // flags are reused so the new span covers the same text.
                title.setSpan(UrlClickSpan(tag as NullaryFunction), start, end, flags)
            }
        }
    }

    private class UrlClickSpan(private val action: NullaryFunction) : ClickableSpan() {
        override fun onClick(view: View) {
            action()
        }
    }
}

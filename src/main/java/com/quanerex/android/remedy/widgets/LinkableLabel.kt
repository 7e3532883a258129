/*
 * A text view that renders its text as HTML and replaces each URL span with a UrlClickableSpan
 * built on this view's context. onTouchEvent clears linkHit before the default handling runs.
 * While linkClickable is true, it returns linkHit instead of the default result.
 */
package com.quanerex.android.remedy.widgets

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import links.ErrorRecoveryService
import links.UrlClickableSpan
import app.analytics2.StringUtils

class LinkableLabel : AppCompatTextView {
    var linkHit: Boolean = false
    @JvmField
    var linkClickable: Boolean = true

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onTouchEvent(event: MotionEvent): Boolean {
        linkHit = false
        val res = super.onTouchEvent(event)

        return if (linkClickable) {
            linkHit
        } else {
            res
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Null or empty text is set as a plain string, with no HTML parsing and no change to the
        // movement method.
        if (text == null || StringUtils.isEmpty(text.toString())) {
            super.setText(text?.toString(), type)
        } else {
            val spannedHtml = Html.fromHtml(text.toString())
            val spannableString = SpannableString(spannedHtml)
            val spans = spannableString.getSpans(
                0, spannableString.length,
                URLSpan::class.java
            )
            // Each new span covers the same start and end as the URL span it replaces. The old
            // span is then removed, so the range carries only the new one.
            for (span in spans) {
                val link = span.url
                val newSpan = UrlClickableSpan(link, context)
                spannableString.setSpan(
                    newSpan, spannableString.getSpanStart(span),
                    spannableString.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.removeSpan(span)
            }
            super.setText(spannableString, BufferType.SPANNABLE)
            // Clickable spans react to taps only when a movement method passes touches to them.
            this.movementMethod = ErrorRecoveryService.linkMovementMethod()
        }
    }
}

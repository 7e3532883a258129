/*
 * Shows HTML text whose anchor links are handled by the app's own link span and movement method,
 * and reports touches as handled according to whether a link was hit. Every non-empty setText call
 * rebuilds the spans, and onTouchEvent then decides the touch result from the linkHit flag.
 */
package com.quanerex.android.user_blocker.widgets

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import zalrolio.links.LocalLinkMovementMethod
import zalrolio.links.ZalroLioLinkSpan

class LinkableLabel(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    /**
     * Cleared at the start of each touch event and read right after super.onTouchEvent, so a hit
     * only counts if it is recorded during that call.
     */
    var linkHit: Boolean = false
    /**
     * When true, a touch that hits no link is reported as not handled; when false, the normal
     * TextView result is returned.
     */
    var consumeLinkTouch: Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        linkHit = false
        val res = super.onTouchEvent(event)
        return if (consumeLinkTouch) linkHit else res
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Null or empty text skips HTML parsing and span swapping, keeping the caller's buffer
        // type and the current movement method.
        if (text.isNullOrEmpty()) {
            super.setText(text?.toString(), type)
            return
        }

        val sequence = Html
            .fromHtml(text.toString())
        val strBuilder = SpannableString(sequence)
        // Every URLSpan produced from the HTML's anchors is swapped for a ZalroLioLinkSpan
        // covering the same range.
        val urls: Array<URLSpan> = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        urls.forEach { span: URLSpan ->
            val startPoint = strBuilder.getSpanStart(span)
            val endPoint = strBuilder.getSpanEnd(span)
            strBuilder.setSpan(
                ZalroLioLinkSpan(span.url, context),
                startPoint,
                endPoint,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The original span is removed so only the ZalroLioLinkSpan remains on that range.
            strBuilder.removeSpan(span)
        }

        super.setText(strBuilder, BufferType.SPANNABLE)

        // Set on every non-empty setText so the swapped link spans receive touches.
        setMovementMethod(LocalLinkMovementMethod.getInstance)
    }
}

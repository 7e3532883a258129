/*
 * Lets taps on links in text act on the link, while other touches fall through to the platform's
 * Touch handling. onTouchEvent maps press and release positions to a character offset and looks up
 * clickable spans there. It then either acts on the first span or clears the selection. One lazily
 * created instance is shared through the companion's getInstance.
 */
package zalrolio.links

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import com.quanerex.android.user_blocker.widgets.LinkableLabel

/**
 * [LinkMovementMethod] that selects the touched [ClickableSpan] on press and clicks it on release,
 * marking a [LinkableLabel] when a link was hit.
 */
internal class LocalLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action: Int = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x: Int = event.x.toInt()
            var y: Int = event.y.toInt()
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll: a tap at x=50 with 10 left padding and 20 horizontal scroll maps to 60.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout: Layout = widget.layout
            val line: Int = layout.getLineForVertical(y)
            val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
            // Equal start and end return the spans covering that offset; if several overlap, only
            // the first returned is used.
            val link: Array<ClickableSpan> = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (link.isNotEmpty()) {
                when (action) {
                    MotionEvent.ACTION_UP -> link[0].onClick(widget)
                    MotionEvent.ACTION_DOWN -> Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0])
                    )
                }
                // linkHit is set on both the press and the release that land on a link.
                if (widget is LinkableLabel) {
                    widget.linkHit = true
                }
                return true
            } else {
                // Off a link, any selection is cleared and Touch still sees the event, but false
                // is returned whatever Touch reports.
                Selection.removeSelection(buffer)
                Touch.onTouchEvent(widget, buffer, event)
                return false
            }
        }
        // Moves and other actions go straight to Touch, for example for scrolling.
        return Touch.onTouchEvent(widget, buffer, event)
    }

    companion object {

        private var instance: LocalLinkMovementMethod? = null

        /**
         * Creates the instance on first access and returns the same one afterwards.
         */
        val getInstance: LocalLinkMovementMethod
            get() {
                if (instance == null) {
                    instance = LocalLinkMovementMethod()
                }

                return instance as LocalLinkMovementMethod
            }
    }
}

/*
 * Draws a bitmap in the leading margin of the text it spans and makes the lines at least as tall
 * as the bitmap. The layout calls getLeadingMargin to indent by the bitmap width plus padding,
 * chooseHeight to grow the metrics of the span's last line, and drawLeadingMargin to paint the
 * bitmap at the top of the span's first line, raised by spanPadding.
 */
package ui.text

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.text.style.LineHeightSpan

class BitmapLeadingSpan(private val bitmap: Bitmap,
                        private val padding: Int):
    LeadingMarginSpan, LineHeightSpan {

    companion object {
        const val spanPadding = 8
    }

    override fun chooseHeight(text: CharSequence?, start: Int, end: Int,
            startTop: Int, lineTop: Int, fullmetrics: Paint.FontMetricsInt) {
        val spanText = text as Spanned
        // Only the line ending where the span ends is enlarged, so height is added once, after all
        // earlier lines.
        val complete = end == spanText.getSpanEnd(this)
        if (complete) {
            val iconHeight = bitmap.height
            // Height so far is lineTop - startTop plus descent - ascent; e.g. bitmap 40, startTop
            // 0, lineTop 0, ascent -20, descent 5 leaves 15 to add to descent.
            var iconDelta = iconHeight - (lineTop + fullmetrics.descent - fullmetrics.ascent - startTop)
            if (iconDelta > 0) {
                fullmetrics.descent += iconDelta
            }
            // The same check for top and bottom, the font's outer bounds, so both metric pairs
            // reach the bitmap height.
            iconDelta = iconHeight - (lineTop + fullmetrics.bottom - fullmetrics.top - startTop)
            if (iconDelta > 0) {
                fullmetrics.bottom += iconDelta
            }
        }
    }

    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int,
            top: Int, baseline: Int, bottom: Int,
            text: CharSequence, start: Int, end: Int,
            first: Boolean, layout: Layout) {
        val spanText = text as Spanned
        val spanStart = spanText.getSpanStart(this)
        val spanLine = layout.getLineForOffset(spanStart)
        // Every call draws at this same spot, computed from the span's first line and not from
        // top, so the bitmap stays put on every line.
        val spanTop = layout.getLineTop(spanLine) - spanPadding
        var left = x
        // With right-to-left text x is the margin's right edge, so the bitmap is moved left by its
        // width to stay in the margin.
        if (dir < 0) {
            left -= bitmap.width
        }
        c.drawBitmap(bitmap, left.toFloat(), spanTop.toFloat(), p)
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return bitmap.width + padding
    }
}

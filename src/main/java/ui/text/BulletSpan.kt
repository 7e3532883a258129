/*
 * Draws a bullet string in the leading margin of each paragraph's first line, in its own color if
 * one is given, and reserves indent plus gapWidth pixels.
 */
package ui.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class BulletSpan(private val bullet: String,
                 private val indent: Int,
                 private val gapWidth: Int,
                 private val color: Int?): LeadingMarginSpan {

    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int,
                                   top: Int, baseline: Int, bottom: Int,
                                   text: CharSequence, start: Int, end: Int,
                                   first: Boolean, layout: Layout) {
        // Continuation lines keep the margin but get no bullet.
        if (!first) {
            return
        }

        // The Paint is shared with the text, so its color is saved here and restored after
        // drawing.
        val orgColor = p.color

        val w = p.measureText(bullet)
        val ascent = baseline.toFloat()
        // The bullet is centered on x + dir * indent; e.g. x 0, dir 1, indent 20 and width 10
        // start it at 15.
        var center = (x + dir * indent - w / 2f)
        // Multiplying the indent by the layout direction keeps the bullet inside the margin for right-to-left text.
        color?.let { p.color = it }
        c.drawText(bullet, center, ascent, p)
        p.color = orgColor
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return indent + gapWidth
    }
}

/*
 * Replaces its text range with the same glyphs drawn in a fixed colour and moved right by offsetX
 * pixels. It reports a width enlarged by that offset, so text after it starts past the shifted
 * glyphs.
 */
package ui.money

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

internal class OffsetColorSpan(private val offsetX: Float, private val color: Int) :
    ReplacementSpan() {

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // E.g. a measured width of 40.3 with offsetX 2.5 rounds 42.8 to 43.
        return paint.measureText(text, start, end).plus(offsetX).roundToInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Overwrites the colour of the paint passed in before drawing.
        paint.color = color
        canvas.drawText(text, start, end, x.plus(offsetX), y.toFloat(), paint)
    }
}

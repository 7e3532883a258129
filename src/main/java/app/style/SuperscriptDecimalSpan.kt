/*
 * Draws text at half size, raised near the top of the line. Measuring reuses the drawing logic, so
 * the measured width matches what is drawn.
 */
package app.style

import android.text.TextPaint
import android.text.style.SuperscriptSpan

class SuperscriptDecimalSpan : SuperscriptSpan() {

    override fun updateDrawState(tp: TextPaint) {
        val originalAscent = tp.ascent()
        tp.textSize /= 2 // Reduz metade do tamanho da fonte.
        val superscriptAscent = tp.fontMetrics.ascent
        // Ascents are negative. With an original ascent of -20 and a halved ascent of -10, the
        // offset is -18 - (-9) = -9, lifting the text 9 px.
        val offSet = (originalAscent - (originalAscent * EXTRA_SPACE)) -
                (superscriptAscent - (EXTRA_SPACE * superscriptAscent))

        tp.baselineShift += offSet.toInt()
    }

    override fun updateMeasureState(tp: TextPaint) {
        updateDrawState(tp)
    }

    companion object {
        private const val EXTRA_SPACE = 0.1F
    }
}

/*
 * Sets a text view's size in pixels to a fraction of a reference view's width or height, deferred
 * via post; a 300 px wide reference at scale 0.1 gives 30 px text.
 */
package app.ui

import android.util.TypedValue
import android.view.View
import android.widget.TextView

fun TextView.scaleTextToView(referenceView: View, scale: Float, widthScale: Boolean = true) {
    post { applyTextScale(widthScale, referenceView, scale, this) }
}

fun applyTextScale(widthScale: Boolean, view: View, scale: Float, textView: TextView) {
    val textSize = (if (widthScale) view.width else view.height).toFloat() * scale
    if (textSize != textView.textSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }
}

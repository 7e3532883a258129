package app.strategy

import android.graphics.Rect
import android.view.View

/**
 * The share of [view]'s area that is on screen, from 0 to 100; 0 for a view not shown or of no
 * size.
 */
fun visibleFraction(view: View): Float {
    val area = view.width.toFloat() * view.height
    val visible = Rect()
    if (area <= 0f || !view.isShown || !view.getGlobalVisibleRect(visible)) return 0f
    return visible.width() * visible.height() * 100f / area
}

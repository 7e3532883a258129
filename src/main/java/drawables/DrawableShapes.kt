package drawables

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

// A shape drawable's corners and fill (other drawables are left as they are). Written from their callers.

fun Drawable.setCornerRadius(radius: Float) {
    (this as? GradientDrawable)?.cornerRadius = radius
}

fun Drawable.setFillColor(color: Int) {
    (this as? GradientDrawable)?.setColor(color)
}

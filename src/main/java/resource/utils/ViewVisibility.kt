package resource.utils

import android.view.View

/**
 * Hides the view from the screen.
 */
fun View.hide() {
    // GONE also removes the view from layout, unlike INVISIBLE.
    visibility = View.GONE
}

/**
 * Shows the view on the screen.
 */
fun View.show() {
    visibility = View.VISIBLE
}

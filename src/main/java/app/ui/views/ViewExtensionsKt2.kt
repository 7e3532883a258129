package app.ui.views

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Retrieves the size of the screen.
 *
 * @return A [Point] representing the screen width and height in pixels.
 */
fun Context.getScreenSize(): Point = Point(
    resources.displayMetrics.widthPixels,
    resources.displayMetrics.heightPixels
)

/**
 * Retrieves the height of the action bar, if the context is an AppCompatActivity with a visible action bar.
 *
 * @return The height of the action bar in pixels, or 0 if it is not available.
 */
fun View.getActionBarHeight(): Int =
    (context as? AppCompatActivity)
        ?.supportActionBar
        ?.takeIf { actionBar -> actionBar.isShowing }
        ?.height
        ?: 0

/**
 * Retrieves the height of the status bar.
 *
 * @param translucent A boolean indicating whether the status bar is translucent.
 * @param context The context used to obtain the status bar height, defaults to the context of the receiver view.
 * @return The top of the window's visible display frame in pixels, or 0 if the context is not an Activity or [translucent] is false.
 */
fun View.getStatusBarHeight(
    translucent: Boolean,
    context: Context = this.context
): Int {
    val rect = Rect()
    return when {
        // Both conditions must hold; a non-Activity context or an opaque status bar returns 0
        // without touching any window.
        context is Activity && translucent -> {
            // The visible display frame excludes the status bar, so its top edge gives the status
            // bar height in pixels, e.g. a frame starting at y=63 yields 63.
            context.window.decorView.getWindowVisibleDisplayFrame(rect)
            rect.top
        }
        else -> 0
    }
}

/**
 * Retrieves the location of the view on the screen.
 *
 * @return A [Point] representing the x and y coordinates of the view on the screen.
 */
fun View.getLocationOnScreen(): Point =
    IntArray(2)
        .run {
            // The qualified receiver calls the platform View method filling the array, not this
            // extension of the same name, which would recurse.
            this@getLocationOnScreen.getLocationOnScreen(this)
            Point(get(0), get(1))
        }

/**
 * Checks if the view has an action bar.
 *
 * @return `true` if the context is an AppCompatActivity and has a visible action bar, `false` otherwise.
 */
fun View.hasActionBar(): Boolean =
    (context as? AppCompatActivity)
        ?.supportActionBar
        ?.isShowing
        ?: false

/**
 * Sets the visibility of the view.
 *
 * @param visible `true` to set the view visible, `false` to set it to GONE.
 */
fun View.setViewVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

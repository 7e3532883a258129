package app.ui.extensions

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.View

/**
 * Screen facts and focus moves that the addresses screens ask for (written from their callers).
 */
object DisplayHelper {

    /** A large or extra-large screen counts as a tablet. */
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /** The display's size in pixels. */
    fun getDisplaySize(context: Context): Point =
        context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }

    /** Moves the focus to [view]; a null view does nothing. */
    @Suppress("UNUSED_PARAMETER")
    fun requestFocus(context: Context, view: View?) {
        view?.requestFocus()
    }
}

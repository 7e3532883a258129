package snackbars

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Builds the snackbars the addresses screens show (written from their caller): a Material
 * snackbar with the text and duration given; the type names its style, which the plain snackbar
 * doesn't have.
 */
object SnackbarFactory {

    @Suppress("UNUSED_PARAMETER")
    fun make(view: View, text: String, duration: Int, type: Int): Snackbar =
        Snackbar.make(view, text, duration)
}

package app.errorhandler.snackbar

import android.view.ViewGroup
import snackbar.ErrorSnackbar

/**
 * Builds the error snackbar shown inside the given root.
 */
interface SnackbarFactory {
    fun createSnackbar(root: ViewGroup): ErrorSnackbar
}

/*
 * Forwards its arguments unchanged to a new ErrorSnackbar and shows it at once. No instance is
 * kept, so each call builds a separate snackbar.
 */
package developermode.ui

import android.content.Context
import android.view.View
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import snackbar.ErrorSnackbar

/**
 * Shows an [ErrorSnackbar] attached to the given root view.
 */
object SnackbarHelper {
    
    fun show(
        context: Context,
        rootView: View,
        type: AndesSnackbarType,
        title: String,
        duration: AndesSnackbarDuration
    ) {
        ErrorSnackbar(
            context,
            rootView,
            type,
            title,
            duration
        ).show()
    }
}

/*
 * Builds an ERROR-type, LONG-duration ErrorSnackbar from the root's own context with the given
 * message and clickable action. The snackbar is returned without being shown, so callers must call
 * show themselves.
 */
package app.snackbar

import android.view.ViewGroup
import app.clickable.ClickableText
import snackbar.ErrorSnackbar
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType

/**
 * Creates long-lasting error snackbars attached to a root view
 */
class ErrorSnackbarFactory {
    fun createErrorSnackbar(
        root: ViewGroup,
        message: String,
        action: ClickableText
    ): ErrorSnackbar {
        return ErrorSnackbar(
            root.context,
            root,
            AndesSnackbarType.ERROR,
            message,
            AndesSnackbarDuration.LONG,
            action
        )
    }
}

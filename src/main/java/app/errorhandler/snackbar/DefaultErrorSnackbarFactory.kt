/*
 * Builds an error-type snackbar with normal duration whose text is the error content description
 * string, with no action or callback.
 */
package app.errorhandler.snackbar

import android.view.ViewGroup
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.errorhandler.v2.ErrorStrings
import snackbar.ErrorSnackbar

class DefaultErrorSnackbarFactory : SnackbarFactory {
    /**
     * A new snackbar is made on every call.
     */
    override fun createSnackbar(root: ViewGroup) = ErrorSnackbar(
        root.context,
        root,
        AndesSnackbarType.ERROR,
        root.context.getString(ErrorStrings.errorContentDescription),
        AndesSnackbarDuration.NORMAL
    )
}

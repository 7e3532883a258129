package snackbar

import android.view.View
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType

/**
 * The plain message snackbar that the content detail shows over its root (the design system's
 * neutral snackbar, for its normal duration).
 */
object SnackbarFactory {
    fun makeSnackbar(view: View, message: String): ErrorSnackbar =
        ErrorSnackbar(view.context, view, AndesSnackbarType.NEUTRAL, message, AndesSnackbarDuration.NORMAL)
}

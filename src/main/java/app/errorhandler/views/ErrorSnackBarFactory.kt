/*
 * Builds error snackbars for a root view. createSnackBar builds one directly from a given config,
 * while showErrorSnackBar first classifies the throwable and picks a factory by the result. Both
 * paths return the snackbar from createSnackbar(root).
 */
package app.errorhandler.views

import android.view.ViewGroup
import app.errorhandler.snackbar.DefaultErrorSnackbarFactory
import app.errorhandler.snackbar.ErrorMessageSnackbarFactory
import app.errorhandler.snackbar.ErrorSnackbarFactory
import app.errorhandler.snackbar.SimpleSnackbarFactory
import snackbar.ErrorSnackbar
import com.quanerex.android.errorhandler.v2.core.factory.ErrorReason
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.SnackBarAction
import com.quanerex.android.errorhandler.v2.core.model.SnackBarConfig

internal class ErrorSnackBarFactory(val errorClassifier: ErrorClassifier) {
    fun createSnackBar(
        root: ViewGroup,
        errorHandlerContext: ErrorContext,
        snackBarConfig: SnackBarConfig
    ): ErrorSnackbar {
        return ErrorSnackbarFactory(
            errorHandlerContext,
            snackBarConfig
        ).createSnackbar(root)
    }

    fun showErrorSnackBar(
        root: ViewGroup,
        error: Throwable,
        errorContext: ErrorContext,
        action: SnackBarAction?
    ): ErrorSnackbar = when (errorClassifier.classify(root.context, error)) {
        // Only the server-error factory receives the error context, and the too-many-requests
        // factory takes no action. The when has no else branch, so a new ErrorReason value needs a
        // branch here.
        ErrorReason.ServerError -> ErrorMessageSnackbarFactory(errorContext, action)
        ErrorReason.TooManyRequests -> DefaultErrorSnackbarFactory()
        ErrorReason.NetworkError -> SimpleSnackbarFactory(action)
    }.createSnackbar(root)
}

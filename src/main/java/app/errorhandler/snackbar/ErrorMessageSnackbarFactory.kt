/*
 * Builds an error snackbar with the error close label as its text and normal duration, tags it
 * with the formatted error code, adds an action if one is given, and reports the error once the
 * snackbar is shown. The error context feeds both the code shown and the report.
 */
package app.errorhandler.snackbar

import android.view.View
import android.view.ViewGroup
import app.errorhandler.ui.ErrorReporter
import app.errorui.formatErrorCode
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.errorhandler.v2.ErrorStrings
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.SnackBarAction
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import snackbar.ErrorSnackbar
import app.clickable.ClickableText
import snackbarcallback.SnackbarListener

class ErrorMessageSnackbarFactory(
    private val errorContext: ErrorContext,
    private val action: SnackBarAction?
) : SnackbarFactory {

    override fun createSnackbar(root: ViewGroup): ErrorSnackbar {
        val context = root.context
        return ErrorSnackbar(
            context,
            root,
            AndesSnackbarType.ERROR,
            context.getString(ErrorStrings.errorCloseLabel),
            AndesSnackbarDuration.NORMAL
        ).apply {
            setErrorCode(errorContext.formatErrorCode())

            this@ErrorMessageSnackbarFactory.action?.let {
                // A blank action text falls back to the custom error title string.
                val actionText = if (it.isTextBlank) {
                    context.resources.getString(ErrorStrings.errorTitleCustom)
                } else {
                    it.text
                }
                val actionClick = View.OnClickListener { view -> onActionClick(it, view) }
                setAction(ClickableText(actionText, actionClick))
            }

            setCallback(object : SnackbarListener {
                override fun onDismiss() {}
                // Reporting happens on show, not on creation, so a snackbar that is built but
                // never shown is not reported; the visual type here is always the plain snackbar
                // type.
                override fun onShow() {
                    val errorVisualType = ErrorVisualType.VISUAL_TYPE_SNACKBAR
                    ErrorReporter.reportError(errorContext, errorVisualType, context)
                }
            })
        }
    }

    companion object {

        /**
         * Runs the action's lambda if it has one; a null lambda makes the click do nothing.
         */
        private fun onActionClick(snackBarAction: SnackBarAction, view: View) {
            snackBarAction.action?.invoke()
        }
    }
}

/*
 * Builds an error snackbar from a SnackBarConfig, taking its message, duration and optional
 * action, tags it with the formatted error code, and reports the error when the snackbar is shown.
 * The config's duration is translated through toAndesDuration, and a remote feature flag picks
 * which visual type the report carries.
 */
package app.errorhandler.snackbar

import android.view.View
import android.view.ViewGroup
import app.errorhandler.ui.ErrorReporter
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.errorhandler.v2.ErrorStrings
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.SnackBarAction
import com.quanerex.android.errorhandler.v2.core.model.SnackBarConfig
import com.quanerex.android.errorhandler.v2.core.model.SnackBarDuration
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import app.errorui.formatErrorCode
import snackbar.ErrorSnackbar
import snackbarcallback.SnackbarListener
import app.clickable.ClickableText

class ErrorSnackbarFactory(
    private val errorContext: ErrorContext,
    private val snackBarConfig: SnackBarConfig
) : SnackbarFactory {
    override fun createSnackbar(root: ViewGroup): ErrorSnackbar {
        val context = root.context
        return ErrorSnackbar(
            context,
            root,
            AndesSnackbarType.ERROR,
            snackBarConfig.message,
            snackBarConfig.duration.toAndesDuration()
        ).apply {
            setErrorCode(errorContext.formatErrorCode())

            // An action with blank text is labelled with the custom error title string instead.
            snackBarConfig.action?.let { action ->
                val actionText = if (action.isTextBlank) {
                    context.resources.getString(ErrorStrings.errorTitleCustom)
                } else {
                    action.text
                }
                val actionClick = View.OnClickListener { onActionClick(action, it) }
                setAction(ClickableText(actionText, actionClick))
            }

            setCallback(object : SnackbarListener {
                override fun onDismiss() {}
                override fun onShow() {
                    // The flag is read synchronously at each show with false as its default, so
                    // the custom snackbar type is reported only when the flag is on.
                    val errorVisualType = if (FeatureFlagChecker.isFeatureEnabledSync(
                            "error_handler_segmentation_tracks_enabled", false)
                        ) {
                            ErrorVisualType.VISUAL_TYPE_CUSTOM_SNACKBAR
                        } else {
                            ErrorVisualType.VISUAL_TYPE_SNACKBAR
                        }
                    ErrorReporter.reportError(errorContext, errorVisualType, context)
                }
            })
        }
    }

    /**
     * Maps each SnackBarDuration value to the Andes duration of the same name; the when is used as
     * an expression, so it must cover every value.
     */
    fun SnackBarDuration.toAndesDuration() = when (this) {
        SnackBarDuration.SHORT -> AndesSnackbarDuration.SHORT
        SnackBarDuration.NORMAL -> AndesSnackbarDuration.NORMAL
        SnackBarDuration.LONG -> AndesSnackbarDuration.LONG
        SnackBarDuration.INFINITE -> AndesSnackbarDuration.INFINITE
    }

    companion object {

        /**
         * Invokes the action lambda if present; with no lambda the click does nothing.
         */
        private fun onActionClick(snackBarAction: SnackBarAction, view: View) {
            snackBarAction.action?.invoke()
        }
    }

}

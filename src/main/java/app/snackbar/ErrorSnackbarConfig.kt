/*
 * Wraps a PageSnackbarConfig and shows it as an error snackbar on a given root view group. Callers
 * build one of two variants and call show. ContextErrorSnackbar passes an ErrorContext and a built
 * SnackBarConfig to ErrorViewRenderer. QueryParamErrorSnackbar shows a fixed-message,
 * long-duration error snackbar from ErrorSnackbarFactory, and its "More info" link runs the
 * supplied callback.
 */
package app.snackbar

import android.view.View
import android.view.ViewGroup
import app.callback.NullaryFunction
import app.clickable.ClickableText
import app.errorhandler.ui2.ErrorViewRenderer
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.SnackBarAction
import com.quanerex.android.errorhandler.v2.core.model.SnackBarConfigBuilder
import com.quanerex.android.errorhandler.v2.core.model.SnackBarDuration
import webkit.args.PageSnackbarConfig

sealed class ErrorSnackbarConfig(
    val config: PageSnackbarConfig
) {
    abstract fun show(root: ViewGroup)

    /**
     * Builds and renders an [ErrorContext] snackbar
     *
     * @property errorContext The [ErrorContext] object associated to the snack bar
     * @param pageErrorSnackbarConfig The [PageSnackbarConfig] object associated to the snack bar
     */
    class ContextErrorSnackbar(
        private val errorContext: ErrorContext,
        pageErrorSnackbarConfig: PageSnackbarConfig
    ) : ErrorSnackbarConfig(
        pageErrorSnackbarConfig
    ) {
        override fun show(root: ViewGroup) {
            val build = SnackBarConfigBuilder(config.message).apply {
                setAction(
                    SnackBarAction(
                        text = config.actionLabel.orEmpty(),
                        action = config.action?.let { action -> { action.invoke() } },
                    )
                )
                setDuration(config.details.toSnackBarDuration())
            }.build()
            ErrorViewRenderer.showSnackBar(root, errorContext, build)
        }

        private fun String?.toSnackBarDuration(): SnackBarDuration {
            // Matching is exact and case-sensitive: "long" gives LONG, but "Long", null or any
            // other value falls through to INFINITE.
            return when (this) {
                "short" -> SnackBarDuration.SHORT
                "long" -> SnackBarDuration.LONG
                "normal" -> SnackBarDuration.NORMAL
                else -> SnackBarDuration.INFINITE
            }
        }

        companion object
    }

    /**
     * Builds and renders an error snackbar through [ErrorSnackbarFactory]
     *
     * @param queryParamCallback Callback invoked from the snackbar's "More info" action
     */
    class QueryParamErrorSnackbar(queryParamCallback: NullaryFunction) : ErrorSnackbarConfig(
        PageSnackbarConfig(
            message = "Some Query Params failed!",
            action = queryParamCallback
        )
    ) {
        override fun show(root: ViewGroup) {
            // A new factory is made on each show call, and the message is always the fixed text
            // set in the constructor.
            ErrorSnackbarFactory()
                .createErrorSnackbar(
                    root = root,
                    message = config.message,
                    action = ClickableText("More info",::onMoreInfoClicked)
                ).show()
        }

        private fun onMoreInfoClicked(view: View) {
            // Does nothing when the config holds no action; the clicked view is ignored.
            config.action?.invoke()
        }

        companion object
    }

}

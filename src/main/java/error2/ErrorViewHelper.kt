/*
 * Renders error screens into a caller-supplied ViewGroup through ErrorViewRenderer, built from the
 * fields of an ErrorConfig. showError draws a titled server-error screen, but only when the config
 * carries an error value. showErrorWithConfig always draws a screen, driven by a Throwable from
 * createThrowable, and uses defaults for missing values. Both wrap the caller's NullaryFunction as
 * the screen action, so the listener runs whenever that action fires.
 */
package error2

import android.view.ViewGroup
import app.callback.NullaryFunction
import com.quanerex.android.errorhandler.v2.core.errorux.ErrorImageType
import com.quanerex.android.errorhandler.v2.core.model.ErrorContextBuilder
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfigBuilder
import com.quanerex.android.login.error.ErrorConfig
import com.quanerex.android.login.error.view.ExperimentalErrorActivity
import app.errorhandler.ui2.ErrorViewRenderer
import java.net.UnknownHostException

class ErrorViewHelper {

    /**
     * Only the exact string "network" produces an UnknownHostException; null or any other text
     * yields a plain Throwable carrying that text as its message.
     */
    fun createThrowable(exceptionContent: String?): Throwable =
        if (exceptionContent == "network") UnknownHostException(exceptionContent) else Throwable(
            exceptionContent
        )

    fun showError(
        errorView: ViewGroup,
        config: ErrorConfig,
        title: String,
        detail: String,
        actionListener: NullaryFunction
    ) {
        // With a null errorValue nothing is rendered and the listener is never attached, so the
        // view keeps whatever it showed before.
        config.errorValue?.let { errorValue ->
            val screen = config.screenName ?: ExperimentalErrorActivity::class.java.name
            val ownerId = config.ownerId

            ErrorViewRenderer.showErrorScreen(
                root = errorView,
                errorContext = ErrorContextBuilder(
                    team = ownerId,
                    number = errorValue.toInt(),
                    screen = screen
                ).build(),
                screenConfig = ScreenConfigBuilder(
                    title = title,
                    detail = detail
                )
                    .setInfoContactSupport("")
                    .setActionHandler { actionListener.invoke() }
                    .setCustomImage(ErrorImageType.ERROR_SERVER)
                    .setCopyCode(false)
                    .build()
            )
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun showErrorWithConfig(
        errorConfig: ErrorConfig,
        errorView: ViewGroup,
        actionListener: NullaryFunction
    ) {
        val errorValue = errorConfig.errorValue
        val screenId = errorConfig.screenName
        // Unlike showError, a missing value still renders: a config with null errorValue and null
        // screenName gives number 0 and screen "".
        val errorContext = ErrorContextBuilder(
            team = errorConfig.ownerId,
            number = errorValue?.toInt() ?: 0,
            screen = screenId ?: EMPTY_STRING
        ).build()
        // The error type comes from createThrowable, so exceptionContent "network" reaches the
        // renderer as an UnknownHostException.
        ErrorViewRenderer.showThrowableScreen(
            root = errorView,
            error = createThrowable(errorConfig.exceptionContent),
            errorContext = errorContext,
            screenAction = ScreenAction(
                action = { actionListener.invoke() }
            )
        )
    }

    companion object {
        private const val EMPTY_STRING = ""
    }
}

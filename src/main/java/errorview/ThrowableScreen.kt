package errorview

import android.view.ViewGroup
import app.callback.NullaryFunction
import app.viewstate.DetailsProvider
import app.viewstate.ErrorScreenData
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import renderer.ErrorScreenRenderer

/**
 * Shows the error handler's screen for [errorContext] in [root], as its error-context component
 * builds it (ErrorViewRenderer's factory is not in the build): the texts with the contact line,
 * the illustration, and the error's code (team and number, e.g. "ATH05"); no button.
 */
fun showThrowableScreen(root: ViewGroup, error: Throwable, errorContext: ErrorContext) {
    root.removeAllViews()
    val context = root.context
    val config = ErrorScreenBuilder.createErrorScreenWithContact(context, null)
    root.addView(ErrorScreenRenderer.render(context, object : DetailsProvider {
        override fun getErrorCode(): String = errorContext.teamCode
        override fun getErrorDetail(): NullaryFunction = NullaryFunction { Unit }
        override fun getDetails(): ErrorScreenData =
            ErrorScreenData(config.title, config.detail, ErrorScreenBuilder.getAlternateIllustration(context), null)
    }))
}

/*
 * Supplies error screen content for a known ErrorContext. A retry-with-contact config is built
 * lazily and bound to the error context during construction. That config then supplies the title,
 * subtitle, retry button and error code, while the illustration comes from the alternate set.
 */
package error.screen

import android.content.Context
import android.view.View
import app.callback.NullaryFunction
import app.errorhandler.ui.ErrorReporter
import app.viewstate.DetailsProvider
import app.viewstate.ErrorScreenData
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType

/**
 * Error screen built from an ErrorContext.
 */
internal class ErrorContextScreen(
    private val context: Context,
    private val errorContext: ErrorContext,
    val retryListener: View.OnClickListener?,
) : DetailsProvider {

    private val screenConfig: ErrorScreenConfig by lazy {
        ErrorScreenBuilder.createRetryConfigWithContact(
            context = context,
            retryListener = retryListener,
        )
    }

    init {
        // The config is created and bound to the error context as soon as the screen exists
        ErrorScreenBuilder.bindErrorContext(screenConfig, errorContext)
    }

    /**
     * Reporting happens only when the returned callback is invoked, not when this method is
     * called.
     */
    override fun getErrorDetail(): NullaryFunction = NullaryFunction {
        ErrorReporter.reportError(
            errorContext = errorContext,
            errorVisualType = ErrorVisualType.VISUAL_TYPE_SCREEN,
            context = context,
        )
    }

    override fun getDetails(): ErrorScreenData {
        // Each call builds a new ErrorScreenData and a new retry action from the same config.
        return ErrorScreenData(
            title = screenConfig.title,
            subtitle = screenConfig.subtitle,
            illustration = ErrorScreenBuilder.getAlternateIllustration(context),
            button = ErrorScreenBuilder.createRetryAction(context, screenConfig),
        )
    }

    /**
     * detailText starts as null on ErrorScreenConfig, so this stays null unless something assigns
     * it after the config is created.
     */
    override fun getErrorCode(): String? = screenConfig.detailText
}

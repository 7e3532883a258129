/*
 * Supplies fallback error screen content when there is no ErrorContext. A lazily built retry
 * config provides the title, subtitle and button, and the illustration comes from the secondary
 * set.
 */
package error.screen

import android.content.Context
import android.view.View
import app.callback.NullaryFunction
import app.viewstate.DetailsProvider
import app.viewstate.ErrorScreenData
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder

internal class GenericErrorScreen(private val context: Context, val retryListener: View.OnClickListener?) :
    DetailsProvider {

    val screenConfig: ErrorScreenConfig by lazy {
        ErrorScreenBuilder.createRetryErrorConfig(
            context = context,
            retryListener = retryListener
        )
    }

    /**
     * The returned callback does nothing, so invoking it reports nothing.
     */
    override fun getErrorDetail(): NullaryFunction =
        NullaryFunction { Unit }

    override fun getDetails(): ErrorScreenData {
        return ErrorScreenData(
            title = screenConfig.title,
            subtitle = screenConfig.subtitle,
            illustration = ErrorScreenBuilder.getSecondaryIllustration(context),
            button = ErrorScreenBuilder.createRetryAction(context, screenConfig)
        )
    }

    /**
     * The generic screen has no error code, so this always returns null.
     */
    override fun getErrorCode(): String? = null
}

package error.screen

import android.view.View
import android.view.ViewGroup
import app.viewstate.DetailsProvider
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext

/**
 * Factory for creating error screens. Falls back to a generic screen when no ErrorContext is given.
 */
internal object ErrorScreenFactory {

    /**
     * Creates an error screen using the ErrorContext system
     * @param errorContext The ErrorContext from core - may be null
     * @param root The root ViewGroup for context access
     * @param retryListener The listener for retry actions
     * @return DetailsProvider for the error screen
     */
    fun createErrorScreen(
        errorContext: ErrorContext?,
        root: ViewGroup,
        retryListener: View.OnClickListener?
    ): DetailsProvider {
        // A non-null context gets the detailed screen with a contact option and tracing. Null
        // falls back to a generic retry screen.
        return errorContext?.let {
            // Only the root's context is passed on; the screen is not attached to root here.
            ErrorContextScreen(
                context = root.context,
                errorContext = it,
                retryListener = retryListener
            )
        } ?: GenericErrorScreen(
            context = root.context,
            retryListener = retryListener
        )
    }
}

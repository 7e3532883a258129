package error.screen

import android.view.View
import android.view.ViewGroup
import app.errorui.ErrorCodeContext
import com.quanerex.android.errorhandler.v2.core.model.toErrorContext
import renderer.ErrorScreenRenderer

internal object ErrorScreenAttacher {

    @JvmStatic
    fun attachErrorScreen(
        root: ViewGroup,
        flags: Int,
        retryListener: View.OnClickListener?,
        errorCode: ErrorCodeContext?
    ) {
        // Delegates directly; the flags value is not read.
        addErrorScreen(root, retryListener, errorCode)
    }

    /**
     * Adds an error screen to the specified container.
     *
     * @param root The container to add the error screen to.
     * @param retryListener The listener to invoke when the user taps the retry button.
     * @param errorCode The error code context to display.
     */
    @JvmStatic
    fun addErrorScreen(
        root: ViewGroup,
        retryListener: View.OnClickListener?,
        errorCode: ErrorCodeContext?
    ) {
        // Convert the error code to an ErrorContext
        val errorContext = errorCode?.toErrorContext()

        val detailsProvider = ErrorScreenFactory.createErrorScreen(
            errorContext = errorContext,
            root = root,
            retryListener = retryListener
        )

        // Adds the screen on top of the root's existing children; nothing is removed first.
        root.addView(ErrorScreenRenderer.render(root.context, detailsProvider))
    }
}

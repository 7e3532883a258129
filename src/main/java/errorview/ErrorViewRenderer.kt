package errorview

import android.view.ViewGroup
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction

/**
 * Shows an error's screen in a container. Written from its caller (InAppBrowserActivity); the
 * screen is the one [showThrowableScreen] draws (the error's code and message).
 */
object ErrorViewRenderer {
    @JvmStatic
    fun show(root: ViewGroup, error: Throwable, errorContext: ErrorContext, screenAction: ScreenAction?) =
        showThrowableScreen(root, error, errorContext)
}

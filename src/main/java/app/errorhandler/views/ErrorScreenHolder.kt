package app.errorhandler.views

import android.content.Context
import android.view.ViewGroup
import com.quanerex.android.errorhandler.v2.core.components.screen.ErrorScreenComponent
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import java.lang.ref.WeakReference

internal class ErrorScreenHolder {
    companion object {
        /**
         * Volatile so a screen stored on one thread is seen by others; the check and the
         * assignment are still not atomic together.
         */
        @Volatile
        private var currentScreen: ErrorScreenComponent? = null

        @Volatile
        private var currentContext: WeakReference<Context>? = null

        // Reuses the current screen, updating it, or creates and remembers a new one.
        fun getOrCreateScreen(
            root: ViewGroup,
            errorContext: ErrorContext,
            screenConfig: ScreenConfig,
            errorKey: Int?
        ): ErrorScreenComponent =
            currentScreen?.takeIf { currentContext?.get() === root.context }?.apply {
                // A screen is reused only for a root with the same context; only its content is refreshed.
                updateScreen(errorContext, screenConfig, errorKey)
            } ?: run {
                ErrorScreenComponent(root.context, errorContext, screenConfig, errorKey).also {
                    currentScreen = it
                    currentContext = WeakReference(root.context)
                }
            }
    }
}

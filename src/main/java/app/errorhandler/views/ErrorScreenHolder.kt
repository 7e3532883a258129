package app.errorhandler.views

import android.view.ViewGroup
import com.quanerex.android.errorhandler.v2.core.components.screen.ErrorScreenComponent
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig

internal class ErrorScreenHolder {
    companion object {
        /**
         * Volatile so a screen stored on one thread is seen by others; the check and the
         * assignment are still not atomic together.
         */
        @Volatile
        private var currentScreen: ErrorScreenComponent? = null

        // Reuses the current screen, updating it, or creates and remembers a new one.
        fun getOrCreateScreen(
            root: ViewGroup,
            errorContext: ErrorContext,
            screenConfig: ScreenConfig,
            errorKey: Int?
        ): ErrorScreenComponent =
            currentScreen?.apply {
                // Once a screen exists it is reused for every later root, so its original context
                // stays with it; only its content is refreshed.
                updateScreen(errorContext, screenConfig, errorKey)
            } ?: run {
                ErrorScreenComponent(root.context, errorContext, screenConfig, errorKey).also {
                    currentScreen = it
                }
            }
    }
}

/*
 * Builds failure-screen display data for one error context, with title and detail from a
 * ScreenConfig made once by ErrorScreenBuilder.createDefaultErrorScreen and the default
 * illustration. A button is added only when the action has data, and the result is always marked
 * not enabled and not dismissable. Reporting lives in the companion: the action callback passes
 * the component to trackErrorView, which reads its private context and error context and reports a
 * screen visual.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.content.Context
import app.callback.NullaryFunction
import app.errorhandler.ui.ErrorReporter
import app.errorui.formatErrorCode
import app.failure.screen.FailureScreenComponent
import app.failure.screen.FailureScreenErrorData
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.core.model.hasData
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType

/**
 * Builds the error screen display for the given error context
 * and tracks the error when its callback runs
 */
internal class ErrorContextTrackingComponent(private val context: Context,
                                             private val errorContext: ErrorContext,
                                             private val action: ScreenAction?) : FailureScreenComponent {

    /**
     * The initializer calls the companion extension buildScreenConfig, which runs on the first
     * read of screenConfig and is then cached.
     */
    private val lazyScreen: Lazy<ScreenConfig> = lazy { buildScreenConfig() }
    private val screenConfig: ScreenConfig
        get() = lazyScreen.value

    override fun getErrorCode(): String? = errorContext.formatErrorCode()
    /**
     * The lambda runs nothing until invoked, so buildDisplay alone never reports the error.
     */
    override fun getActionCallback(): NullaryFunction = NullaryFunction { trackErrorView(this) }

    override fun buildDisplay(): FailureScreenErrorData =
        FailureScreenErrorData(screenConfig.title,
                screenConfig.detail,
                ErrorScreenBuilder.getDefaultIllustration(context),
                if (action.hasData()) {
                    // Reading screenConfig here triggers the lazy build if title and detail did
                    // not already trigger it.
                    ErrorScreenBuilder.createScreenAction(context, screenConfig)
                } else {
                    null
                })
            .setEnabled(false)
            .setDismissable(false)

    companion object {

        // Companion members can read the component's private properties, so the error context and
        // context are pulled from the passed instance.
        private fun trackErrorView(errorContextScreenComponent: ErrorContextTrackingComponent) {
            val errorContext = errorContextScreenComponent.errorContext
            val params = ErrorVisualType.VISUAL_TYPE_SCREEN
            val context = errorContextScreenComponent.context
            ErrorReporter.reportError(errorContext, params, context)
        }

        // Declared as an extension so it can reach the private context and action of the component
        // it is called on.
        private fun ErrorContextTrackingComponent.buildScreenConfig(): ScreenConfig =
                ErrorScreenBuilder.createDefaultErrorScreen(context, action)
    }
}

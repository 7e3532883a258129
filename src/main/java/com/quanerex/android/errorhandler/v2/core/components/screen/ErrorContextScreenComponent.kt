/*
 * Supplies error-screen details for one error context through the DetailsProvider contract.
 * getDetails reads a ScreenConfig built once by ErrorScreenBuilder.createErrorScreenWithContact
 * and pairs its title and detail with the alternate illustration. A button is included only when
 * the action has data. Building details never reports anything: the error is reported as a screen
 * visual only when the callback from getErrorDetail runs.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.content.Context
import app.callback.NullaryFunction
import app.errorhandler.ui.ErrorReporter
import app.errorui.formatErrorCode
import app.viewstate.DetailsProvider
import app.viewstate.ErrorScreenData
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.core.model.hasData
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType

/**
 * Provides the error screen details for the given error context
 * and tracks the error when its callback runs
 */
internal class ErrorContextScreenComponent(private val context: Context,
                                           private val errorContext: ErrorContext,
                                           private val action: ScreenAction?) : DetailsProvider {

    /**
     * The builder runs on the first read of screenConfig, not at construction, and every later
     * getDetails call reuses that same config.
     */
    private val lazyScreen: Lazy<ScreenConfig> = lazy { buildScreenConfig() }
    private val screenConfig: ScreenConfig
        get() = lazyScreen.value

    override fun getErrorCode(): String? = errorContext.formatErrorCode()
    /**
     * Each call wraps a new reference bound to this instance, so running it reports this
     * component's error context.
     */
    override fun getErrorDetail(): NullaryFunction = NullaryFunction(::trackErrorView)

    override fun getDetails(): ErrorScreenData = with(screenConfig) {
        ErrorScreenData(
                title,
                detail,
                ErrorScreenBuilder.getAlternateIllustration(context),
                if (action.hasData()) {
                    // Inside the with block, this is the ScreenConfig, so the button comes from
                    // the built config rather than directly from the action.
                    ErrorScreenBuilder.createScreenAction(context, this)
                } else {
                    null
                }
        )
    }

    private fun buildScreenConfig(): ScreenConfig =
            ErrorScreenBuilder.createErrorScreenWithContact(context, action)

    private fun trackErrorView() {
        ErrorReporter.reportError(errorContext, ErrorVisualType.VISUAL_TYPE_SCREEN, context)
    }
}

/*
 * Builds FailureScreenComponent display data for an action from a network-error ScreenConfig made
 * by ErrorScreenBuilder.createNetworkErrorScreen on first use. Title and detail come from that
 * config, the illustration is always the secondary one, and a button is added only when the model
 * has data. The error code is null and the action callback is a no-op, so nothing is reported, and
 * the enabled and dismissable flags are left as the constructor sets them.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.content.Context
import app.callback.NullaryFunction
import app.failure.screen.FailureScreenComponent
import app.failure.screen.FailureScreenErrorData
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.core.model.hasData

/**
 * Builds the error screen display for the given action.
 * The screen configuration is built lazily on first use.
 */
internal class LazyScreenViewComponent(
    private val context: Context,
    private val model: ScreenAction?
) : FailureScreenComponent {

    private val lazyScreen: Lazy<ScreenConfig> = lazy { buildScreenConfig() }
    private val screenConfig: ScreenConfig
        get() = lazyScreen.value

    /**
     * Always null; this component has no error context to format.
     */
    override fun getErrorCode(): String? = null
    override fun getActionCallback(): NullaryFunction = NullaryFunction(::noOp)

    override fun buildDisplay(): FailureScreenErrorData = with(screenConfig) {
        FailureScreenErrorData(
            title,
            detail,
            ErrorScreenBuilder.getSecondaryIllustration(context),
            if (model.hasData()) {
                // Inside the with block, this is the ScreenConfig, so the button comes from the
                // config, not the raw model.
                ErrorScreenBuilder.createScreenAction(context, this)
            } else {
                null
            }
        )
    }

    /**
     * A null model is passed through unchanged.
     */
    private fun buildScreenConfig(): ScreenConfig = ErrorScreenBuilder.createNetworkErrorScreen(
        context,
        model
    )

    companion object {
        @JvmStatic
        private fun noOp() {
            // intentionally empty
        }
    }
}

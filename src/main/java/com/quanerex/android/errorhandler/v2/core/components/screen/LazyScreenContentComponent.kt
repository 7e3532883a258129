/*
 * Supplies DetailsProvider content for an action using a network-error ScreenConfig from
 * ErrorScreenBuilder.createNetworkErrorScreen, built on first use and then reused. The screen
 * shows the secondary illustration and a button only when the model has data. There is no error
 * code and the detail callback does nothing, so this component never reports anything.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.content.Context
import app.callback.NullaryFunction
import app.viewstate.DetailsProvider
import app.viewstate.ErrorScreenData
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.core.model.hasData

/**
 * Provides the error screen details for the given action.
 * The screen configuration is built lazily on first use.
 */
internal class LazyScreenContentComponent(
    private val context: Context,
    private val model: ScreenAction?
) : DetailsProvider {

    private val lazyScreen: Lazy<ScreenConfig> = lazy { buildScreenConfig() }
    private val screenConfig: ScreenConfig
        get() = lazyScreen.value

    /**
     * Always null; no error context is held here.
     */
    override fun getErrorCode(): String? = null
    override fun getErrorDetail(): NullaryFunction = NullaryFunction(::noOp)

    override fun getDetails(): ErrorScreenData = with(screenConfig) {
        ErrorScreenData(
            title,
            detail,
            ErrorScreenBuilder.getSecondaryIllustration(context),
            if (model.hasData()) {
                // Inside the with block, this is the ScreenConfig, so the button is built from the
                // config.
                ErrorScreenBuilder.createScreenAction(context, this)
            } else {
                null
            }
        )
    }

    /**
     * The model is passed through even when null, and only the hasData check above guards the
     * button.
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

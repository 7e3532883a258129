/*
 * Supplies DetailsProvider content for a non-null action: title and detail come from a generic
 * ScreenConfig made by ErrorScreenBuilder.createGenericErrorScreen on first use, with no
 * illustration and a default button always built from the action. The error code is null and the
 * detail callback does nothing, so nothing is reported.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.content.Context
import app.callback.NullaryFunction
import app.viewstate.DetailsProvider
import app.viewstate.ErrorScreenData
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig

internal class ScreenActionOnlyComponent(private val context: Context, private val screenAction: ScreenAction) : DetailsProvider {

    private val lazyScreen: Lazy<ScreenConfig> = lazy { buildScreenConfig() }
    private val screenConfig: ScreenConfig
        get() = lazyScreen.value

    override fun getErrorCode(): String? = null

    override fun getErrorDetail(): NullaryFunction = NullaryFunction(::noOp)

    /**
     * The illustration slot is null, and the button is built on every call without a hasData
     * check.
     */
    override fun getDetails(): ErrorScreenData = with(screenConfig) {
        ErrorScreenData(
                title,
                detail,
                null,
                ErrorScreenBuilder.createDefaultAction(context, screenAction))
    }

    private fun buildScreenConfig(): ScreenConfig =
            ErrorScreenBuilder.createGenericErrorScreen(context, screenAction)

    companion object {
        @JvmStatic
        private fun noOp() {
            // intentionally empty
        }
    }
}

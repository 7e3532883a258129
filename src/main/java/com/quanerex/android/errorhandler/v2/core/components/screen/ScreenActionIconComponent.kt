/*
 * Builds FailureScreenComponent display data for a non-null action, with title and detail from a
 * generic ScreenConfig made by ErrorScreenBuilder.createGenericErrorScreen on first use. The
 * illustration is always the network drawable, and a default button is always built from the
 * action, with no hasData check. The error code is null and the action callback does nothing, so
 * no reporting happens.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import andes.drawable.DrawableCache
import android.content.Context
import app.callback.NullaryFunction
import app.failure.screen.FailureScreenComponent
import app.failure.screen.FailureScreenErrorData
import com.quanerex.android.errorhandler.v2.ErrorDrawables
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig

/**
 * Builds the error screen display for the given action
 * with a fixed illustration
 */
internal class ScreenActionIconComponent(private val context: Context, private val screenAction: ScreenAction) : FailureScreenComponent {

    private val lazyScreen: Lazy<ScreenConfig> = lazy { buildScreenConfig() }
    private val screenConfig: ScreenConfig
        get() = lazyScreen.value

    override fun getErrorCode(): String? = null
    override fun getActionCallback(): NullaryFunction = NullaryFunction(::noOp)

    /**
     * Every call creates a new DrawableCache and a new button, while the config is built only
     * once.
     */
    override fun buildDisplay(): FailureScreenErrorData =
        FailureScreenErrorData(
            screenConfig.title,
            screenConfig.detail,
            DrawableCache(context).getDrawable(ErrorDrawables.errorNetworkIllustration),
            ErrorScreenBuilder.createDefaultAction(context, screenAction))

    /**
     * Called only through the lazy initializer, so it runs at most once per instance.
     */
    private fun buildScreenConfig(): ScreenConfig =
            ErrorScreenBuilder.createGenericErrorScreen(context, screenAction)

    companion object {
        @JvmStatic
        private fun noOp() {
            // intentionally empty
        }
    }
}

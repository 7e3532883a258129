/*
 * Presents a fixed error screen from a ScreenConfig, exposing a view model, the formatted error
 * code and a callback that reports the screen as shown. The view model is rebuilt on every read.
 * Its message joins the config's detail with a contact-support line chosen by
 * resolveContactMessage. Two feature flags, both defaulting to false, pick the tracked visual type
 * and whether the generic contact message is suppressed.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.content.Context
import app.callback.NullaryFunction
import com.quanerex.android.errorhandler.v2.ErrorStrings
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.core.model.hasData
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import andes.drawable.DrawableLoader
import app.errorui.ErrorCodeFormatter
import app.errorhandler.ui.ErrorReporter
import viewstate.ErrorViewModel
import app.viewstate.ViewModelHolder

internal class StaticErrorScreen(
    private val context: Context,
    val errorContext: ErrorContext,
    private val screenConfig: ScreenConfig
) : ViewModelHolder {

    companion object {
        private fun trackScreenShown(screen: StaticErrorScreen) {
            // With the segmentation flag off or absent, the screen is reported as
            // VISUAL_TYPE_SCREEN.
            ErrorReporter.reportError(
                screen.errorContext,
                if (FeatureFlagChecker.n("error_handler_segmentation_tracks_enabled", false))
                    ErrorVisualType.VISUAL_TYPE_CUSTOM_SCREEN else ErrorVisualType.VISUAL_TYPE_SCREEN,
                screen.context
            )
        }
    }

    override fun getScreenShownAction(): NullaryFunction {
        return NullaryFunction { trackScreenShown(this) }
    }

    override val viewModel: ErrorViewModel
        get() = ErrorViewModel(
            title = screenConfig.title,
            message = buildMessage(),
            illustration = screenConfig.customImage?.let { DrawableLoader(context).loadDrawableByName(it.icon) },
            button = if (screenConfig.action.hasData()) ErrorScreenBuilder.createButtonForAction(context, screenConfig.action)
            else null
        ).withCopyCode(screenConfig.copyCode)

    private fun resolveContactMessage(message: String?): String {
        // A non-empty message wins. Otherwise the generic subtitle string is used, unless the
        // disable flag is on, in which case the result is empty.
        return message.takeIf { !it.isNullOrEmpty() } ?: if (!FeatureFlagChecker.n("error_ux_disable_contact_support_default_message", false))
        context.getString(ErrorStrings.errorSubtitleGeneric)
            else ""
    }

    private fun buildMessage(): String? {

        val contactMessage = resolveContactMessage(screenConfig.infoContactSupport)

        // An empty contact message leaves the detail alone; otherwise a blank line separates the
        // detail from the contact text.
        return if (contactMessage.isEmpty()) {
            screenConfig.detail
        } else {
            buildString {

                append(screenConfig.detail)
                append("\n\n")
                append(contactMessage)
            }
        }
    }

    override val errorCode: String
        get() = ErrorCodeFormatter.formatErrorCode(errorContext)
}

/*
 * Builds the pieces of an error screen from a Context: ScreenConfig and ErrorScreenConfig objects
 * with localized titles and details, text actions, buttons and illustrations. Strings come from
 * ErrorStrings through context.getString, and drawables from ErrorDrawables through ColorResolver.
 * Callers choose a screen builder, then turn its optional ScreenAction or retry listener into a
 * TextAction or ButtonModel with the create helpers. The two builders with contact text pass their
 * subtitle through withContactSupportMessage, which reads a feature flag on each call. The object
 * keeps no state of its own, and bindErrorContext changes the ErrorContext it is given.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen

import actions.ActionGroup as ButtonModel
import button.ErrorScreenButton as TextAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.errorhandler.v2.ErrorDrawables
import com.quanerex.android.errorhandler.v2.ErrorStrings
import com.quanerex.android.errorhandler.v2.configure.ErrorConfigDefaults
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import compat.ColorResolver
import error.screen.ErrorScreenConfig
import app.errorui.buildButton
import app.errorui.formatErrorCode
import app.errorui.RandomIdGenerator

@KeepName
object ErrorScreenBuilder {

    /**
     * Log tag used only by logMissingRedirection.
     */
    private const val TAG_INTENT = "IntentLaunch"

    /**
     * Assigns a new code id to the error context and shows its formatted error code.
     * @param errorScreenConfig The error screen configuration that shows the code.
     * @param errorContext The context of the error.
     */
    @JvmStatic
    fun bindErrorContext(errorScreenConfig: ErrorScreenConfig, errorContext: ErrorContext) {
        // The context gets a new codeId before formatErrorCode runs on it, and each call replaces
        // any earlier id.
        errorContext.codeId = RandomIdGenerator.generateRandomId()
        errorScreenConfig.detailText = errorContext.formatErrorCode()
    }

    /**
     * Writes one fixed error line under TAG_INTENT, whatever arguments are passed.
     */
    internal fun logMissingRedirection(
        context: Context,
        redirectionProvider: ErrorConfigDefaults?,
    ) {
        Log.e(TAG_INTENT, "RedirectionProvider is null")
    }

    @JvmStatic
    internal fun createActionButton(
        context: Context,
        screenAction: ScreenAction?,
        buttonStyle: AndesButtonHierarchy?,
        showButton: Boolean,
    ): ButtonModel? {
        // A null action gives null even when showButton is true; otherwise showButton decides
        // whether buildButton runs, with the given style, which may be null.
        if (screenAction == null) return null
        return if (showButton) {
            buildButton(context, screenAction, buttonStyle)
        } else {
            null
        }
    }

    @JvmStatic
    internal fun createRetryErrorConfig(
        context: Context,
        retryListener: View.OnClickListener?,
    ): ErrorScreenConfig {
        return ErrorScreenConfig(
            title = context.getString(ErrorStrings.errorTitleServer),
            subtitle = context.getString(ErrorStrings.errorSubtitleServer),
            retryListener = retryListener
        )
    }

    @JvmStatic
    internal fun createScreenAction(context: Context, screenConfig: ScreenConfig): TextAction? {
        // With no action in the config, no text action is built.
        val action = screenConfig.action ?: return null
        val text: String
        val screenAction: (View.OnClickListener)
        with(action) {
            // When the action reports isBlank(), the label falls back to errorTitleCustom;
            // otherwise the action's own text is used.
            text = if (isBlank()) context.getString(ErrorStrings.errorTitleCustom) else this.text
            // The click runs the action's callback; if that callback is null, the click does
            // nothing.
            screenAction = View.OnClickListener { runScreenAction(action, it) }
        }
        return TextAction(text, screenAction)
    }

    private fun runScreenAction(action: ScreenAction, it: View) {
        action.action?.invoke()
    }

    @JvmStatic
    internal fun createRetryAction(
        context: Context,
        errorScreenConfig: ErrorScreenConfig
    ): TextAction? {
        // Yields null when the config has no retry listener; otherwise it pairs the
        // errorRetryLabel text with that listener.
        return errorScreenConfig.retryListener?.let {
            TextAction(
                context.getString(ErrorStrings.errorRetryLabel),
                it
            )
        }
    }

    @JvmStatic
    internal fun createDefaultAction(
        context: Context,
        action: ScreenAction
    ): TextAction {
        val text: String
        val screenAction: (View.OnClickListener)
        with(action) {
            // Only empty text falls back to errorActionLabel, so text made only of spaces, such as
            // " ", is shown as it is.
            text = if (this.text.isEmpty()) context.getString(ErrorStrings.errorActionLabel) else this.text
            screenAction = View.OnClickListener { runActionCallback(action, it) }
        }
        return TextAction(text, screenAction)
    }

    private fun runActionCallback(action: ScreenAction, it: View) {
        action.action?.invoke()
    }

    @JvmStatic
    internal fun createButtonForAction(
        context: Context,
        screenAction: ScreenAction?,
    ): ButtonModel? {
        if (screenAction == null) return null
        // Actions that are not blank get the LOUD hierarchy; blank ones use buildButton's
        // two-argument form without a style.
        return if (!screenAction.isBlank()) {
            buildButton(context, screenAction, AndesButtonHierarchy.LOUD)
        } else {
            buildButton(context, screenAction)
        }
    }

    /**
     * Title is errorCloseLabel, and the detail is errorSubtitleCustom plus the support line unless
     * the flag suppresses it.
     */
    @JvmStatic
    internal fun createErrorScreenWithContact(
        context: Context,
        screenAction: ScreenAction?
    ): ScreenConfig = ScreenConfig(
        title = context.getString(ErrorStrings.errorCloseLabel),
        detail = withContactSupportMessage(
            context.getString(ErrorStrings.errorSubtitleCustom),
            context
        ),
        action = screenAction
    )

    /**
     * Uses the same strings as createErrorScreenWithContact, but yields an ErrorScreenConfig that
     * carries a retry listener instead of an action.
     */
    @JvmStatic
    internal fun createRetryConfigWithContact(
        context: Context,
        retryListener: View.OnClickListener?,
    ): ErrorScreenConfig = ErrorScreenConfig(
        title = context.getString(ErrorStrings.errorCloseLabel),
        subtitle = withContactSupportMessage(
            context.getString(ErrorStrings.errorSubtitleCustom),
            context
        ),
        retryListener = retryListener
    )

    /**
     * Uses the networking title and subtitle; createNetworkErrorScreen uses the server pair, the
     * same one createRetryErrorConfig uses.
     */
    @JvmStatic
    internal fun createDefaultErrorScreen(
        context: Context,
        screenAction: ScreenAction?,
    ): ScreenConfig = ScreenConfig(
        title = context.getString(ErrorStrings.errorTitleNetworking),
        detail = context.getString(ErrorStrings.errorSubtitleNetworking),
        action = screenAction,
    )

    @JvmStatic
    internal fun createNetworkErrorScreen(
        context: Context,
        screenAction: ScreenAction?,
    ): ScreenConfig = ScreenConfig(
        title = context.getString(ErrorStrings.errorTitleServer),
        detail = context.getString(ErrorStrings.errorSubtitleServer),
        action = screenAction
    )

    /**
     * Takes its title from errorContentDescription and its detail from errorDismissLabel.
     */
    @JvmStatic
    internal fun createGenericErrorScreen(
        context: Context,
        screenAction: ScreenAction?,
    ): ScreenConfig = ScreenConfig(
        title = context.getString(ErrorStrings.errorContentDescription),
        detail = context.getString(ErrorStrings.errorDismissLabel),
        action = screenAction
    )

    /**
     * Each illustration getter returns whatever ColorResolver gives for its drawable, and that
     * result may be null.
     */
    @JvmStatic
    internal fun getAlternateIllustration(context: Context): Drawable? =
        ColorResolver.getDrawable(context, ErrorDrawables.errorCustomIllustration)

    @JvmStatic
    internal fun getSecondaryIllustration(context: Context): Drawable? =
        ColorResolver.getDrawable(context, ErrorDrawables.errorGenericIllustration)

    @JvmStatic
    internal fun getDefaultIllustration(context: Context): Drawable? =
        ColorResolver.getDrawable(context, ErrorDrawables.errorServerIllustration)

    /**
     * Adds a support message to the provided description unless the
     * "error_ux_disable_contact_support_default_message" feature flag is enabled.
     *
     * @param description The error description.
     * @param context The context to access resources like string values.
     * @return The error description, possibly with the appended support message.
     */
    @JvmStatic
    internal fun withContactSupportMessage(description: String, context: Context): String {
        // The blank-line separator is added only when there is text to separate: "Failed" becomes
        // "Failed\n\n" plus the generic subtitle, and "" becomes the generic subtitle alone; "  "
        // is not empty but is blank, so it gets no separator either.
        val delimiter = if (description.isBlank()) "" else "\n\n"
        // When the flag is on, the support text is dropped and the description comes back
        // unchanged.
        return if (!isContactSupportFeatureActive) {
            "$description$delimiter${context.getString(ErrorStrings.errorSubtitleGeneric)}"
        } else {
            description
        }
    }

    /**
     * The flag is read again on every access and never cached, so a change applies to the next
     * call; false is the second argument passed to the check.
     */
    private val isContactSupportFeatureActive: Boolean
        get() = FeatureFlagChecker.isFeatureEnabledSync(
            "error_ux_disable_contact_support_default_message",
            false,
        )
}

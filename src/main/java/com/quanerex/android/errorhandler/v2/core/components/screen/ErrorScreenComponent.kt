/*
 * Builds failure-screen data for a configurable error, keeping the current error context, screen
 * config and segment on an ErrorRetryPolicy that the other methods read from. buildDisplay records
 * the error on that policy, then picks title, detail, illustration and an optional retry button,
 * each falling back to string or drawable resources. updateScreen rewrites the policy and this
 * component's properties together. The action callback reports the error with a visual type chosen
 * by a feature flag, and the model's action opens an error URL after resetting the policy.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import andes.drawable.DrawableLoader
import android.content.Context
import app.callback.NullaryFunction
import app.errorhandler.retry.ErrorRetryPolicy
import app.errorhandler.ui.ErrorReporter
import app.errorui.formatErrorCode
import app.failure.screen.FailureScreenComponent
import app.failure.screen.FailureScreenErrorData
import app.intent2.PackageIntent
import com.quanerex.android.errorhandler.v2.ErrorDrawables
import com.quanerex.android.errorhandler.v2.ErrorStrings
import com.quanerex.android.errorhandler.v2.configure.ErrorConfiguration
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.core.model.hasData
import com.quanerex.android.errorhandler.v2.utils.ErrorUrlBuilder
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

internal class ErrorScreenComponent(
    private val context: Context,
    var errorContext: ErrorContext?,
    var screenConfig: ScreenConfig?,
    private val segment: Int?
) : FailureScreenComponent, ErrorConfiguration {

    /**
     * Built once when the component is created, with this component as its retry manager;
     * getErrorCode, buildDisplay, getErrorModel and the tracking all read errorContext and
     * errorConfig from here.
     */
    private var builder: ErrorRetryPolicy =
        ErrorRetryPolicy.ErrorRetryPolicyBuilder().also {
            it.errorConfig = screenConfig
            it.errorContext = errorContext
            // A null segment leaves maxRetries null; otherwise it is clamped, so 0 gives 2, 5
            // gives 3 and 1 stays 1.
            it.maxRetries = segment?.clampSegment()
            it.retryManager = this
        }.build()

    override fun getActionCallback(): NullaryFunction = NullaryFunction {
        trackSubscription()
    }

    /**
     * With no error context the code is the empty string instead of null.
     */
    override fun getErrorCode(): String = builder.errorContext?.formatErrorCode().orEmpty()

    override fun buildDisplay(): FailureScreenErrorData {

        with(builder) {
            // Runs on every buildDisplay call, before any display value is chosen.
            recordError()

            // Only a null contact text falls back to the generic subtitle; an empty one is kept
            // and handled on the next line.
            val detail = errorConfig?.infoContactSupport ?: context.getString(ErrorStrings.errorSubtitleGeneric)
            // Non-empty text is appended below the config detail; empty text drops to the config
            // detail alone, or the custom subtitle when that detail is null or blank.
            val errorDetail = detail.takeIf(String::isNotEmpty)?.let { appendDetailInfo(it) } ?: screenConfig?.detail.withDefaultText()

            // A null or blank title, or no config at all, shows the close label instead.
            val errorTitle = errorConfig?.title.takeUnless(String?::isNullOrBlank) ?: context.getString(ErrorStrings.errorCloseLabel)

            // The default drawable is used both when no custom image is set and when loading it by
            // icon name yields null.
            val illustration = screenConfig?.customImage?.let {
                DrawableLoader(context).loadDrawableByName(it.icon)
            } ?: DrawableLoader(context).loadDrawable(ErrorDrawables.errorCustomIllustration)

            // The button appears only when the config's action exists and has data, but it is
            // built from getDelayedRetry on the policy, not from that action.
            val action = errorConfig?.action?.takeIf(ScreenAction::hasData)?.let {
                ErrorScreenBuilder.createButtonForAction(context, getDelayedRetry())
            }

            val errorData = FailureScreenErrorData(errorTitle, errorDetail, illustration, action)

            // The copy-code flag drives the enabled state, false when there is no config; the
            // screen is never dismissable.
            return errorData.setEnabled(errorConfig?.copyCode ?: false).setDismissable(false)
        }
    }

    override fun getErrorModel(): ScreenAction {
        // With no config or action text the label is empty.
        val actionText = builder.errorConfig?.action?.text.orEmpty()
        return ScreenAction(actionText) { openErrorScreen() }
    }

    /**
     * Null or blank text becomes the custom subtitle string.
     */
    fun String?.withDefaultText(): String = this.takeUnless(String?::isNullOrBlank) ?: context.getString(ErrorStrings.errorSubtitleCustom)

    /**
     * With config detail "A" and info "B" the result is "A\n\nB": the detail line, an empty line,
     * then the info.
     */
    fun appendDetailInfo(detailInfo: String): String = buildString {
        appendLine(screenConfig?.detail.withDefaultText())
        appendLine()
        append(detailInfo)
    }

    private fun openErrorScreen() {
        // The trace id is read before the policy is reset, so the URL still carries the current
        // error code.
        val navigation = ErrorUrlBuilder.buildErrorUrl(
            context,
            errorTraceId = builder.errorContext?.formatErrorCode(),
            beta = false
        )
        val intent = PackageIntent(context, navigation)
        // The policy is reset before the activity is started.
        builder.reset()
        context.startActivity(intent)
    }

    private fun trackSubscription() {
        // Nothing is reported when there is no error context.
        builder.errorContext?.let {
            ErrorReporter.reportError(
                it,
                if (FeatureFlagChecker.isFeatureEnabledSync("error_handler_segmentation_tracks_enabled", false)) {
                    ErrorVisualType.VISUAL_TYPE_CUSTOM_SCREEN
                } else {
                    ErrorVisualType.VISUAL_TYPE_SCREEN
                },
                context,
                "error-subscription"
            )
        }
    }

    /**
     * The policy and the component's own properties are set together so later display, code and
     * model calls see the new values.
     */
    fun updateScreen(errorContext: ErrorContext, screenConfig: ScreenConfig, segment: Int?) {
        builder.maxRetries = segment?.clampSegment()
        builder.errorContext = errorContext
        builder.errorConfig = screenConfig
        this.errorContext = errorContext
        this.screenConfig = screenConfig
    }

    companion object {
        // Non-positive segments fall back to 2, larger ones are capped at 3
        fun Int.clampSegment() = if (this <= 0) 2 else if (this > 3) 3 else this
    }
}

/*
 * Builds a failure screen from remotely fetched dynamic configuration and keeps its retry state in
 * an ErrorRetryTracker that is created in init and rewritten on each fetch.
 * getFailureScreenErrorData fetches and validates the config and loads an illustration. It then
 * folds the config into a new ScreenConfig through updateScreenState, and buildActionScreen picks
 * one of three button builders that read that updated state. The showErrorCode flag set during the
 * fetch controls what errorCode exposes. The action from getErrorModel resets the tracker, sends a
 * retry metric and opens an error URL in a new activity.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.content.Context
import actions.ActionGroup as ErrorActionButton
import app.callback.NullaryFunction
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.errorhandler.v2.configure.ErrorConfiguration
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.DynamicScreenData
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.errorux.ErrorImageType
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.GetRemoteResourceUseCase
import com.quanerex.android.errorhandler.v2.core.model.RemoteResourceType
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.core.model.hasData
import com.quanerex.android.errorhandler.v2.ui.utils.sanitizeStep
import com.quanerex.android.errorhandler.v2.ui.utils.withDelay
import com.quanerex.android.errorhandler.v2.utils.ErrorUrlBuilder
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import app.dynamicconfig.GetDynamicConfigUseCase as FetchDynamicConfigUseCase
import errorhandler.validateUxDto
import app.errorui.formatErrorCode
import failure.FailureScreen
import app.failure.screen.FailureScreenErrorData
import app.intent2.PackageIntent
import app.errorhandler.ui.ErrorReporter
import app.errorhandler.retry.ErrorRetryTracker
import app.tracking4.ActionTrackData

internal class DynamicServerFailureScreen(
    private val context: Context,
    var errorContext: ErrorContext,
    var screenConfig: ScreenConfig?,
    private val actionDelay: Int?,
    private val fsFetchDynamicConfigUseCase: FetchDynamicConfigUseCase,
    private val getRemoteResourceUseCase: GetRemoteResourceUseCase
) : FailureScreen, ErrorConfiguration {

    companion object {
        /**
         * Resets the tracker and sends the metric before the activity is started. The URL carries
         * the formatted error code of the tracker's context.
         */
        private fun openErrorTarget(screen: DynamicServerFailureScreen) {
            val context = screen.context
            val intent = PackageIntent(context, ErrorUrlBuilder.buildErrorUrl(
                context, screen.screenState.errorContext.formatErrorCode(), false))
            screen.screenState.reset()
            screen.trackErrorShown()
            context.startActivity(intent)
        }

        private fun trackFailureScreenShown(screen: DynamicServerFailureScreen) {
            ErrorReporter.reportError(screen.screenState.errorContext, ErrorVisualType.VISUAL_TYPE_FAILURE_SCREEN, screen.context)
        }

        private fun trackFallbackScreenShown(screen: DynamicServerFailureScreen) {
            ErrorReporter.reportError(screen.screenState.errorContext, ErrorVisualType.VISUAL_TYPE_FAILURE_SCREEN_FALLBACK, screen.context)
        }
    }

    /**
     * Assigned in init rather than here. Reads of the context and config go through this tracker,
     * so updateScreenState changes what later reads see. It does not touch the constructor's
     * errorContext and screenConfig properties.
     */
    var screenState: ErrorRetryTracker
    private var showErrorCode: Boolean = true

    override fun getFailureShownAction(): NullaryFunction {
        return NullaryFunction { trackFailureScreenShown(this) }
    }

    override fun getFallbackShownAction(): NullaryFunction {
        return NullaryFunction { trackFallbackScreenShown(this) }
    }

    override suspend fun getFailureScreenErrorData(): FailureScreenErrorData? {
        // Any of these three checks returns null, meaning no dynamic screen: no config for the
        // context, a failed UX validation, or an inactive config.
        val dynamicData = fsFetchDynamicConfigUseCase.invoke(screenState.errorContext) ?: return null

        dynamicData.screenUx.validateUxDto() ?: return null
        val isTrue: Boolean? = isTrue(dynamicData.screenUx.isConfigActive)

        if (isTrue != true) {
            return null
        }

        // A missing or unrecognised resource type falls back to IMAGE, and a missing id falls back
        // to an empty string. If no remote resource comes back, the builder's default illustration
        // is used.
        val type = toRemoteResourceType(dynamicData.screenUx.resource?.type)
        val id = dynamicData.screenUx.resource?.id  ?: ""
        val illustration = getRemoteResourceUseCase.getRemoteResource(type, id, context) ?:
            ErrorScreenBuilder.getDefaultIllustration(context)

        // A config without this flag keeps the error code visible.
        val showErrorCode: Boolean = dynamicData.screenUx.showErrorCode ?: true
        setShowErrorCode(showErrorCode)

        // resolveSubtitle and the action callback below read the tracker's previous errorConfig,
        // because this runs before the new config is stored. As a result, a non-blank earlier
        // button text and the earlier callback carry over. An active subscription supplies
        // maxSubscription as the retry limit; otherwise the constructor's actionDelay is used
        // again. The delay stays 0 unless actionButtonDelay is active.
        updateScreenState(
            screenState.errorContext,
            ScreenConfig(
                title = "",
                detail = "",
                action = ScreenAction(
                    text = resolveSubtitle(dynamicData.screenUx.actionButtonTitle),
                    action = screenState.errorConfig?.action?.action
                ),
                copyCode = dynamicData.screenUx.showCopyCode ?: false,
                customImage = ErrorImageType.CUSTOM_ERROR_SERVER,
                infoContactSupport = dynamicData.screenUx.infoContactSupport,
                delay = if (dynamicData.actionButtonDelay.isConfigActive) sanitizeStep(dynamicData.actionButtonDelay.increment ?: 0)
                else 0
            ),
            if (dynamicData.subscription.isConfigActive) dynamicData.subscription.maxSubscription else actionDelay
        )

        // Runs after updateScreenState, so the builders see the newly stored config, including its
        // delay.
        val actionButton = buildActionScreen(context, dynamicData, dynamicData.screenUx.actionButtonStyle.toButtonHierarchy())

        // The button is attached only when the stored config's action has data. The title defaults
        // to an empty string, and the message joins description and contact info through
        // combineMessage.
        return FailureScreenErrorData(
            dynamicData.screenUx.title ?: "",
            combineMessage(dynamicData.screenUx.description, dynamicData.screenUx.infoContactSupport),
            illustration,
            if (screenState.errorConfig?.action?.hasData() == true) actionButton else null
        ).setDismissable(screenState.errorConfig?.copyCode ?: false)
            .setEnabled(screenState.errorConfig?.copyCode ?: false)
            .setSecondaryText(dynamicData.screenUx.errorCodeTitle ?: "")
    }

    override fun getErrorModel(): ScreenAction =
        ScreenAction(
            text = screenState.errorConfig?.action?.text ?: "",
            action = {
                openErrorTarget(this)
            }
        )

    /**
     * Null only when the last fetched config set showErrorCode to false; it is true until a fetch
     * says otherwise.
     */
    override val errorCode: String?
        get() {
            return if (showErrorCode) screenState.errorContext.formatErrorCode() else null
        }

    init {
        // The tracker holds this screen as its retryManager, and maxRetries stays null when no
        // actionDelay is given.
        screenState = ErrorRetryTracker.newBuilder().also {
            it.errorConfig = screenConfig
            it.errorContext = errorContext
            it.maxRetries = actionDelay?.let { RetryLimit.sanitizeMaxRetries(it) }
            it.retryManager = this
        }.build()
    }

    fun setShowErrorCode(showErrorCode: Boolean) {
        this.showErrorCode = showErrorCode
    }

    private fun isTrue(value: Boolean?): Boolean {
        return value == true
    }

    fun buildScreenWithDelay(
        context: Context,
        screenConfig: ScreenConfig?,
        action: ScreenAction?,
        allowRetry: Boolean,
        buttonStyle: AndesButtonHierarchy
    ): ErrorActionButton? {
        // The configured delay is in seconds, so a delay of 3 wraps the action with 3000 ms. A
        // zero or negative delay, or a null action, falls through to the undelayed builder.
        val delay = screenConfig?.delay?.takeIf { it > 0 }
        return if (delay != null && action != null) {
            ErrorScreenBuilder.createActionButton(
            context, action.withDelay(delay * 1000L), buttonStyle, allowRetry)
        } else buildScreenWithAction(context, action, allowRetry, buttonStyle)
    }

    fun buildScreenWithAction(
        context: Context,
        action: ScreenAction?,
        allowRetry: Boolean,
        buttonStyle: AndesButtonHierarchy
    ): ErrorActionButton? {
        // Builds a button only when hasData reports data on the action; otherwise the result is
        // null.
        return if (action.hasData()) ErrorScreenBuilder.createActionButton(
            context, action, buttonStyle, allowRetry) else null
    }

    fun buildSubscriptionScreen(
        context: Context,
        allowRetry: Boolean,
        buttonStyle: AndesButtonHierarchy
    ): ErrorActionButton? {
        // Uses the tracker's retryDelay as the button action instead of a ScreenAction from the
        // config.
        return ErrorScreenBuilder.createActionButton(
            context,
            screenState.retryDelay,
            buttonStyle,
            allowRetry
        )
    }

    /**
     * For example, title "A" with error "B" gives "A\n\nB". An empty error gives the title, or ""
     * when the title is null. An empty title with error "B" gives "B".
     */
    private fun combineMessage(title: String?, error: String?): String? {
        return if (error.isNullOrEmpty().not()) {
            if (title.isNullOrEmpty()) error else "$title\n\n$error"
        } else title ?: ""
    }

    /**
     * Null and unknown style names map to LOUD, the same as "loud".
     */
    private fun String?.toButtonHierarchy(): AndesButtonHierarchy {
        return when (this) {
            "transparent" -> AndesButtonHierarchy.TRANSPARENT
            "quiet" -> AndesButtonHierarchy.QUIET
            "loud" -> AndesButtonHierarchy.LOUD
            else -> AndesButtonHierarchy.LOUD
        }
    }

    /**
     * A non-blank text already in the tracker's config wins over the remote title; with neither,
     * the result is "".
     */
    private fun resolveSubtitle(dynamicSubtitle: String?): String {
        return screenState.errorConfig?.action?.text?.takeIf { !it.isBlank() }
            ?: dynamicSubtitle
            ?: ""
    }

    private fun buildActionScreen(context: Context, data: DynamicScreenData, hierarchy: AndesButtonHierarchy): ErrorActionButton? {
        // Subscription takes priority over the delayed button, which takes priority over the plain
        // one. showActionButton defaults to true and is passed as allowRetry.
        return when {
            data.subscription.isConfigActive -> {
                // Records an error on the tracker before the subscription button is built.
                screenState.recordError()
                buildSubscriptionScreen(
                    context,
                    data.screenUx.showActionButton ?: true,
                    hierarchy)
            }
            data.actionButtonDelay.isConfigActive -> buildScreenWithDelay(
                context,
                screenState.errorConfig,
                screenState.errorConfig?.action,
                data.screenUx.showActionButton ?: true,
                hierarchy)
            else -> buildScreenWithAction(
                context,
                screenState.errorConfig?.action,
                data.screenUx.showActionButton ?: true,
                hierarchy)
        }
    }

    private fun toRemoteResourceType(type: String?): RemoteResourceType {
        return if (type == RemoteResourceType.IMAGE.type) {
            RemoteResourceType.IMAGE
        } else if (type == RemoteResourceType.JSON.type) {
            RemoteResourceType.JSON
        } else RemoteResourceType.IMAGE
    }

    /**
     * Sends through the trace metric shared from ErrorScreenAction, using the failure-screen
     * visual type and no tracking id.
     */
    private fun trackErrorShown() {
        val tracker = ActionTrackData(
            screenState.errorContext.team,
            screenState.errorContext.codeId,
            screenState.errorContext.statusCode,
            screenState.errorContext.number,
            ErrorVisualType.VISUAL_TYPE_FAILURE_SCREEN.value,
            screenState.errorContext.applicationId,
            screenState.errorContext.encodedScreen,
            null
        )
        ErrorScreenAction.getTraceMetric().sendErrorRetryButtonMetrics(listOf(tracker))
    }

    override fun updateScreenState(
        errorContext: ErrorContext,
        screenConfig: ScreenConfig,
        actionDelay: Int?
    ){
        // A null actionDelay clears maxRetries instead of keeping the previous limit.
        screenState.maxRetries = actionDelay?.let { RetryLimit.sanitizeMaxRetries(it) }
        screenState.errorContext = errorContext
        screenState.errorConfig = screenConfig
    }
}

package com.quanerex.android.errorhandler.v2.core.factory

import errormodel.ErrorActionButton
import errormodel.ErrorTeamInfo
import errorreason.ErrorReasonResolver
import android.util.Log
import android.view.ViewGroup
import androidx.activity.u_2
import featureflags.FeatureFlags
import com.quanerex.android.errorhandler.v2.core.components.screen.DynamicServerFailureScreen
import com.quanerex.android.errorhandler.v2.core.components.screen.NetworkErrorScreen
import com.quanerex.android.errorhandler.v2.core.components.screen.ServerErrorScreen
import com.quanerex.android.errorhandler.v2.core.components.screen.TooManyRequestsErrorScreen
import com.quanerex.android.errorhandler.v2.core.components.screen.ViewScreenAction
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import screencontent.ErrorScreenContent
import errorcomponent.ErrorComponent
import screenwrapper.ErrorScreenWrapper

/**
 * Factory responsible for creating error screen components based on error reason.
 *
 * This class encapsulates the logic for instantiating the appropriate error screen
 * component (NetworkErrorScreen, ServerErrorScreen, TooManyRequestsErrorScreen, etc.)
 * based on the reason resolved from the thrown error.
 *
 * Responsibilities:
 * - Apply action button configuration with proper tracking
 * - Create the correct error screen component based on reason
 */
internal class ErrorScreenFactory(
    private val reasonResolver: ErrorReasonResolver
) {

    /**
     * Shared by both creation paths so that retry buttons get the same wrapping.
     */
    companion object {
        /**
         * Wraps an action button in a ViewScreenAction, but only when the button has an action.
         */
        fun applyViewScreenAction(
            root: ViewGroup,
            errorContext: ErrorTeamInfo,
            actionButton: ErrorActionButton?,
            path: String?
        ): ErrorActionButton? {
            // A button is wrapped only when this check passes. Otherwise it is returned unchanged,
            // which includes null.
            return if (u_2.y(actionButton)) {
                // The visual type comes from a feature flag that defaults to off. When the flag is
                // on, the tracked type is custom screen instead of screen.
                ViewScreenAction(
                    errorContext,
                    if (FeatureFlags.isEnabled("error_handler_segmentation_tracks_enabled", false))
                        ErrorVisualType.VISUAL_TYPE_CUSTOM_SCREEN
                    else
                        ErrorVisualType.VISUAL_TYPE_SCREEN,
                    actionButton,
                    path
                ).createAction(root)
            } else {
                actionButton
            }

        }
    }

    /**
     * Creates an error screen component for the reason resolved from the given error.
     *
     * @param root The ViewGroup where the screen will be created
     * @param error The error that occurred
     * @param errorContext Team-specific error information for tracking
     * @param actionButton Optional retry action button
     * @return The appropriate error screen component
     */
    fun createScreen(
        root: ViewGroup,
        error: Throwable,
        errorContext: ErrorTeamInfo,
        actionButton: ErrorActionButton?
    ): ErrorComponent {
        // The button is wrapped before the reason is known. For TooManyRequests the wrapped button
        // is discarded, because that branch builds its own.
        val viewScreenActionButton = applyViewScreenAction(root, errorContext, actionButton, null)
        val failureReason = reasonResolver.resolve(root.context, error)

        // The when has no else branch, so every ErrorReason value must be handled here. A new
        // reason will not compile until it gets a branch.
        return when (failureReason) {
            ErrorReason.NetworkError -> NetworkErrorScreen(
                context = root.context,
                actionButton = viewScreenActionButton
            )

            ErrorReason.ServerError -> ServerErrorScreen(
                context = root.context,
                errorContext = errorContext,
                actionButton = viewScreenActionButton
            )

            // The caller's button is ignored here. The screen gets a fixed action that only writes
            // an error log, tracked as a screen view with no tracking payload.
            ErrorReason.TooManyRequests -> {
                val tooManyRequestsAction: () -> Unit = {
                    // No redirection provider is available, so the redirect is only logged
                    Log.e("IntentLaunch", "RedirectionProvider is null")
                }
                val tooManyRequestsButton = ViewScreenAction(
                    errorContext = errorContext,
                    viewType = ErrorVisualType.VISUAL_TYPE_SCREEN,
                    action = ErrorActionButton(tooManyRequestsAction),
                    tracking = null
                ).createAction(root)

                TooManyRequestsErrorScreen(
                    context = root.context,
                    actionButton = tooManyRequestsButton
                )
            }
        }
    }

    /**
     * Creates a failure screen for the reason resolved from the given error.
     *
     * Server errors get a DynamicServerFailureScreen; the other screens are wrapped,
     * together with their built screen model and the root view, in an ErrorScreenWrapper.
     *
     * @param root The ViewGroup where the screen will be created
     * @param error The error that occurred
     * @param errorContext Team-specific error information for tracking
     * @param actionButton Optional retry action button
     * @return ErrorScreenContent for the failure
     */
    fun createFailureScreen(
        root: ViewGroup,
        error: Throwable,
        errorContext: ErrorTeamInfo,
        actionButton: ErrorActionButton?
    ): ErrorScreenContent {
        // As in createScreen, wrapping happens first and its result is unused in the
        // TooManyRequests branch.
        val viewScreenActionButton = applyViewScreenAction(root, errorContext, actionButton, null)
        val failureReason = reasonResolver.resolve(root.context, error)

        // The when has no else branch, so every ErrorReason value must be handled here.
        return when (failureReason) {
            // The server screen is returned directly as ErrorScreenContent. Unlike the other
            // branches, it is not wrapped and no screen model is built here.
            ErrorReason.ServerError -> {
                DynamicServerFailureScreen(
                    context = root.context,
                    errorContext = errorContext,
                    actionButton = viewScreenActionButton
                )
            }

            ErrorReason.NetworkError -> {
                val component = NetworkErrorScreen(
                    context = root.context,
                    actionButton = viewScreenActionButton
                )

                // The model is built once, up front, and stored in the wrapper. Later changes to
                // the component will not show up in it.
                val screenModel = component.buildScreen()

                ErrorScreenWrapper(
                    errorComponent = component,
                    screenModel = screenModel,
                    rootView = root
                )
            }

            // Same fixed log-only action as in createScreen; the caller's button is not used.
            ErrorReason.TooManyRequests -> {
                val tooManyRequestsAction: () -> Unit = {
                    // No redirection provider is available, so the redirect is only logged
                    Log.e("IntentLaunch", "RedirectionProvider is null")
                }
                val tooManyRequestsButton = ViewScreenAction(
                    errorContext = errorContext,
                    viewType = ErrorVisualType.VISUAL_TYPE_SCREEN,
                    action = ErrorActionButton(tooManyRequestsAction),
                    tracking = null
                ).createAction(root)

                val component = TooManyRequestsErrorScreen(
                    context = root.context,
                    actionButton = tooManyRequestsButton
                )

                // Built eagerly so that the wrapper holds a ready model alongside its component
                // and root view.
                val screenModel = component.buildScreen()

                ErrorScreenWrapper(
                    errorComponent = component,
                    screenModel = screenModel,
                    rootView = root
                )
            }
        }
    }
}

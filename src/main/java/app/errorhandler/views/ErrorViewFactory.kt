/*
 * Builds the error UI inside a root view, choosing its form by how ErrorClassifier sorts the
 * throwable. showErrorScreen attaches a view to the root itself. createErrorComponent,
 * createErrorScreen and createSubscriptionErrorScreen instead return a component, view model or
 * reusable screen for the caller to place. Caller actions for server and network errors, and for
 * both config-based screens, pass through applySegmentationTracks, which wraps data-carrying
 * actions in ErrorScreenAction. Too-many-requests errors ignore the caller's action and use a
 * fixed one whose handler only logs a missing redirection.
 */
package app.errorhandler.views

import android.view.ViewGroup
import app.errorhandler.module.ErrorTraceModule
import app.failure.screen.FailureScreenComponent as FailureScreen
import app.viewstate.DetailsProvider
import app.viewstate.ViewModelHolder
import com.quanerex.android.errorhandler.v2.core.components.screen.ErrorContextScreenComponent
import com.quanerex.android.errorhandler.v2.core.components.screen.ErrorContextTrackingComponent
import com.quanerex.android.errorhandler.v2.core.components.screen.ErrorScreenViewModel
import com.quanerex.android.errorhandler.v2.core.components.screen.LazyScreenContentComponent
import com.quanerex.android.errorhandler.v2.core.components.screen.LazyScreenViewComponent
import com.quanerex.android.errorhandler.v2.core.components.screen.ScreenActionIconComponent
import com.quanerex.android.errorhandler.v2.core.components.screen.ScreenActionOnlyComponent
import com.quanerex.android.errorhandler.v2.core.components.screen.ErrorScreenAction
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.factory.ErrorReason
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.core.model.hasData
import com.quanerex.android.errorhandler.v2.ui.FailureScreenFactory
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

internal class ErrorViewFactory(val errorClassifier: ErrorClassifier) {
    @Suppress("LongMethod")
    fun showErrorScreen(
        root: ViewGroup,
        error: Throwable,
        errorContext: ErrorContext,
        action: ScreenAction?
    ) {
        when (errorClassifier.classify(root.context, error)) {
            ErrorReason.ServerError -> {
                // The wrapped action feeds the tracking component and, when the dynamic flag is
                // on, the config of the dynamic screen.
                val screenAction = applySegmentationTracks(
                    root = root,
                    errorContext = errorContext,
                    action = action,
                )
                // Built before the flag check, so both branches use this same component instance.
                val component = ErrorContextTrackingComponent(
                    root.context,
                    errorContext,
                    screenAction
                )

                // The flag is read on every call. When it is on, root goes to
                // createDynamicFailureScreen together with a screen from DynamicScreenHolder, so
                // calls with the same context reuse one dynamic screen. When it is off, a fresh
                // view is added to root.
                if (FeatureFlagChecker.isFeatureEnabledSync("error_handler_dynamic_default", false)) {
                    FailureScreenFactory.createDynamicFailureScreen(
                        root = root,
                        errorComponent = component,
                        dynamicErrorComponent = DynamicScreenHolder
                            .getOrCreateScreen(
                                root,
                                errorContext,
                                ScreenConfig(
                                    "",
                                    "",
                                    action = screenAction,
                                    delay = 1,
                                ),
                                2
                            )
                    )
                } else {
                    root.addView(
                        FailureScreenFactory.createView(
                            root.context,
                            component
                        )
                    )
                }
            }
            ErrorReason.TooManyRequests -> {
                // The caller's action is not used here. The retry only calls
                // onTooManyRequestsRetry, and dismissable = false is passed to withDismissAction.
                val screenAction = ErrorScreenAction(
                    errorContext = errorContext,
                    errorVisualType = ErrorVisualType.VISUAL_TYPE_SCREEN,
                    actionDefinition = ScreenAction(
                        action = { onTooManyRequestsRetry(root) }
                    )
                ).withDismissAction(
                    rootView = root,
                    dismissable = false
                )

                val component = ScreenActionIconComponent(
                    root.context,
                    screenAction
                )

                root.addView(
                    FailureScreenFactory.createView(
                        root.context,
                        component
                    )
                )
            }
            ErrorReason.NetworkError -> {
                // receiveMessage = false makes the wrapper pass dismissable = false. An action
                // without data is passed through unchanged.
                val component = LazyScreenViewComponent(
                    root.context,
                    applySegmentationTracks(
                        root = root,
                        errorContext = errorContext,
                        action = action,
                        receiveMessage = false
                    )
                )

                root.addView(
                    FailureScreenFactory.createView(
                        root.context,
                        component
                    )
                )
            }
        }
    }

    /**
     * Uses the same classification as showErrorScreen, but nothing is added to root and the
     * dynamic flag is not consulted. The caller attaches the returned DetailsProvider.
     */
    fun createErrorComponent(
        root: ViewGroup,
        error: Throwable,
        errorContext: ErrorContext,
        action: ScreenAction?
    ): DetailsProvider =
        when (errorClassifier.classify(root.context, error)) {
            ErrorReason.ServerError -> ErrorContextScreenComponent(
                root.context,
                errorContext,
                applySegmentationTracks(
                    root = root,
                    errorContext = errorContext,
                    action = action
                )
            )
            // Built like the matching showErrorScreen case, but its action calls
            // onTooManyRequestsClick and the component is ScreenActionOnlyComponent.
            ErrorReason.TooManyRequests -> {
                val screenAction = ErrorScreenAction(
                    errorContext = errorContext,
                    errorVisualType = ErrorVisualType.VISUAL_TYPE_SCREEN,
                    actionDefinition = ScreenAction(
                        action = { onTooManyRequestsClick(root) }
                    )
                ).withDismissAction(
                    rootView = root,
                    dismissable = false
                )
                ScreenActionOnlyComponent(
                    root.context,
                    screenAction
                )
            }
            ErrorReason.NetworkError -> LazyScreenContentComponent(
                root.context,
                applySegmentationTracks(
                    root = root,
                    errorContext = errorContext,
                    action = action,
                    receiveMessage = false
                )
            )
        }

    /**
     * No classification happens here. The config is copied with only its action replaced by the
     * tracked one, so the caller's ScreenConfig is left as is.
     */
    fun createErrorScreen(
        root: ViewGroup,
        errorContext: ErrorContext,
        screenConfig: ScreenConfig
    ): ViewModelHolder = ErrorScreenViewModel(
        root.context,
        errorContext,
        screenConfig.copy(
            action = applySegmentationTracks(
                root = root,
                errorContext = errorContext,
                action = screenConfig.action
            )
        )
    )

    /**
     * Goes through ErrorScreenHolder, so a second call for a root with the same context updates
     * and returns the existing screen instead of building one. The error-subscription suffix
     * becomes the action's trackingId.
     */
    fun createSubscriptionErrorScreen(
        root: ViewGroup,
        errorContext: ErrorContext,
        screenConfig: ScreenConfig,
        errorKey: Int?
    ): FailureScreen = ErrorScreenHolder.getOrCreateScreen(
        root, errorContext, screenConfig.copy(
            action = applySegmentationTracks(
                root = root,
                errorContext = errorContext,
                action = screenConfig.action,
                trackSuffix = "error-subscription"
            )
        ),
        errorKey
    )

    // Adds segmentation tracking to actions that carry data; others are returned unchanged.
    private fun applySegmentationTracks(
        root: ViewGroup,
        errorContext: ErrorContext,
        action: ScreenAction?,
        trackSuffix: String? = null,
        receiveMessage: Boolean = true
    ) = if (action.hasData()) {
        // trackSuffix, null unless set, becomes trackingId, and receiveMessage becomes
        // dismissable. For example, the network-error calls pass false, so their wrapper gets
        // dismissable = false.
        ErrorScreenAction(
            errorContext = errorContext,
            errorVisualType =
            if (FeatureFlagChecker.isFeatureEnabledSync("error_handler_segmentation_tracks_enabled", false)) {
                // The segmentation flag, read on each call, selects the custom screen visual type;
                // otherwise the plain screen type is used.
                ErrorVisualType.VISUAL_TYPE_CUSTOM_SCREEN
            } else {
                ErrorVisualType.VISUAL_TYPE_SCREEN
            },
            actionDefinition = action,
            trackingId = trackSuffix
        ).withDismissAction(
            rootView = root,
            dismissable = receiveMessage
        )
    } else {
        // An action for which hasData() is false comes back exactly as passed, with no tracking
        // wrapper or dismiss setting.
        action
    }

    companion object {
        /**
         * These are the handlers for the too-many-requests actions. Each only calls
         * ErrorScreenBuilder.logMissingRedirection with the root's context and null.
         */
        private fun onTooManyRequestsClick(root: ViewGroup) {
            ErrorTraceModule.let {
                ErrorScreenBuilder.logMissingRedirection(root.context, null)
            }
        }

        private fun onTooManyRequestsRetry(root: ViewGroup) {
            ErrorTraceModule.let {
                ErrorScreenBuilder.logMissingRedirection(root.context, null)
            }
        }
    }
}

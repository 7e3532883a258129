/*
 * Builds an error screen inside a caller's ViewGroup and shows it there. showError picks a title
 * and subtitle based on whether an error code is present. showErrorView classifies the error,
 * passes an ErrorScreenContent to ErrorScreenRenderer, and adds the rendered view to the
 * container. ErrorScreenContent gives the renderer its text, an illustration chosen by error type
 * and an optional retry button. A retry click runs the caller's action and then removes the
 * screen; screen tracking happens only for non-networking errors and only while the remote flag
 * "is_error_ux_code_track_enabled" is on.
 */
package com.quanerex.android.errorhandler;

import kotlin.Unit;

import renderer.ErrorScreenRenderer;
import button.ErrorScreenButton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.callback.NullaryFunction;
import app.viewstate.DetailsProvider;
import app.viewstate.ErrorScreenData;

import com.quanerex.android.errorhandler.core.errorscreen.ErrorScreenBuilder;
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import errorview.ErrorVisualModel;
import resources.ErrorButtonStyles;
import com.quanerex.android.errorhandler.v2.ErrorIds;
import com.quanerex.android.errorhandler.v2.ErrorStrings;
import tracking.ErrorTracker;

public abstract class UIErrorHandler {

    /**
     * Chosen by resolveErrorType; it decides the illustration and whether the screen is tracked.
     */
    public enum ErrorType {
        CUSTOM,
        SERVER,
        NETWORKING
    }

    /**
     * Describes one shown screen; container serves both for Context lookups and for removing the
     * screen again on retry.
     */
    public static class ErrorScreenContent implements DetailsProvider {
        public final ErrorType errorType;
        public final ViewGroup container;
        public final ErrorMessage message;
        /**
         * Non-final; when null no retry button is built, so onRetryClicked is not reachable
         * through getDetails.
         */
        public RetryAction retryAction;

        public ErrorScreenContent(ErrorType errorType, ViewGroup container, ErrorMessage message, RetryAction retryAction) {
            this.errorType = errorType;
            this.container = container;
            this.message = message;
            this.retryAction = retryAction;
        }

        @Override
        public NullaryFunction getErrorDetail() {
            // Returns a method reference, so tracking runs whenever the renderer invokes it, not
            // when this getter is called.
            return this::trackErrorScreen;
        }

        @Override
        public ErrorScreenData getDetails() {
            // Each call builds a new illustration and button and reads title and subtitle from
            // message again.
            return new ErrorScreenData(
                    message.getTitle(),
                    message.getSubtitle(),
                    createIllustration(),
                    createRetryButton()
            );
        }

        public final ErrorScreenButton createRetryButton() {
            // Without a retry action this yields null instead of a button; the label is resolved
            // through the container's Context.
            return retryAction != null ? new ErrorScreenButton(
                    container.getContext().getString(ErrorStrings.errorRetryLabel),
                    this::onRetryClicked
            ) : null;
        }

        public final Drawable createIllustration() {
            // NETWORKING and SERVER take drawables from ErrorScreenBuilder; CUSTOM and any other
            // value get no illustration.
            switch (errorType) {
                case NETWORKING:
                    return ErrorScreenBuilder.INSTANCE.getErrorDrawable(container.getContext());
                case SERVER:
                    return ErrorScreenBuilder.INSTANCE.getEmptyDrawable(container.getContext());
                case CUSTOM:
                default:
                    return null;
            }
        }

        public final void onRetryClicked(View view) {
            // The action runs first, while the error view is still attached, and removal follows.
            retryAction.onRetry();

            // Searches the whole container tree by id and removes the found view's parent from
            // container; if no such view exists nothing is removed.
            final View errorView = container.findViewById(ErrorIds.errorScreenContainer);
            if (errorView != null) {
                container.removeView((View) errorView.getParent());
            }
        }

        /**
         * Always returns null; the Unit return type only fits the NullaryFunction shape.
         */
        public final Unit trackErrorScreen() {
            // NETWORKING is never tracked here; SERVER and CUSTOM go through the feature-flag
            // check in trackIfEnabled.
            if (errorType != ErrorType.NETWORKING) {
                trackErrorVisual(ErrorVisualType.VISUAL_TYPE_SCREEN, container.getContext());
            }

            return null;
        }

        @Override
        public String getErrorCode() {
            // The code passed to showError is not kept in ErrorScreenContent, so none reaches the
            // renderer.
            return null;
        }
    }

    public static void trackErrorVisual(ErrorVisualType visualType, Context context) {
        trackIfEnabled(visualType, context);
    }

    /**
     * Both style helpers forward their arguments unchanged to ErrorButtonStyles.
     */
    public static ErrorVisualModel createPrimaryStyle(final Context context, final Integer errorCode) {
        return ErrorButtonStyles.primary(context, errorCode);
    }

    public static ErrorVisualModel createSecondaryStyle(final Context context, final Integer errorCode) {
        return ErrorButtonStyles.secondary(context, errorCode);
    }

    /**
     * A null code selects the networking pair; any non-null code, 0 included, selects the server
     * pair. The strings are resolved now and captured by the anonymous message.
     */
    public static ErrorMessage createErrorMessage(final Context context, final Integer errorCode) {
        final String titleText;
        final String subtitleText;

        if (errorCode == null) {
            titleText = context.getString(ErrorStrings.errorTitleNetworking);
            subtitleText = context.getString(ErrorStrings.errorSubtitleNetworking);
        } else {
            titleText = context.getString(ErrorStrings.errorTitleServer);
            subtitleText = context.getString(ErrorStrings.errorSubtitleServer);
        }

        return new ErrorMessage() {
            @Override
            public String getTitle() {
                return titleText;
            }

            @Override
            public String getSubtitle() {
                return subtitleText;
            }
        };
    }

    /**
     * Example: code 500 with a message from createErrorMessage carries the server title, giving
     * SERVER; code 500 with a caller's own title gives CUSTOM; a null code gives NETWORKING
     * without reading the message.
     */
    public static ErrorType resolveErrorType(final Integer errorCode, final ErrorMessage message, final ViewGroup container) {
        return errorCode == null ? ErrorType.NETWORKING :
                message.getTitle().equals(container.getContext().getString(ErrorStrings.errorTitleServer)) ? ErrorType.SERVER : ErrorType.CUSTOM;
    }

    /**
     * The flag is read synchronously with false passed as its default value.
     */
    public static void trackIfEnabled(final ErrorVisualType visualType, final Context context) {
        if (FeatureFlagChecker.INSTANCE.isFeatureEnabledSyncLegacy(
                context,
                "is_error_ux_code_track_enabled",
                false
        )
        ) {
            ErrorTracker.track(visualType);
        }
    }

    public static void showErrorView(final Integer code, final ViewGroup container, final ErrorMessage message, RetryAction retryAction) {
        final ErrorType errorType = resolveErrorType(code, message, container);
        // The content keeps container and retryAction so the rendered screen can remove itself
        // after a retry.
        final View errorView = ErrorScreenRenderer.INSTANCE.render(container.getContext(), new ErrorScreenContent(errorType, container, message, retryAction));

        // Appended as the last child; calling this twice adds two screens.
        container.addView(errorView);
    }

    public static void showError(final Integer code, final ViewGroup container, RetryAction retryAction) {
        final ErrorMessage message = createErrorMessage(container.getContext(), code);

        showErrorView(code, container, message, retryAction);
    }

    public interface ErrorMessage {
        /**
         * Get the error title
         */
        String getTitle();

        /**
         * Get the error subtitle
         */
        String getSubtitle();
    }

    /**
     * Invoked from the retry button's click before the screen is removed.
     */
    public interface RetryAction {
        void onRetry();
    }
}

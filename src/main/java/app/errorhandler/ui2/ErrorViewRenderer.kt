/*
 * Shows errors inside a given ViewGroup, either as a full-screen view added to it or as a
 * snackbar. Both presenters share one classifier and are built once, when the object is first
 * used. The Throwable entry points first copy the HTTP status into the ErrorContext, then a
 * synchronous feature flag, false by default, picks the rendering path.
 */
package app.errorhandler.ui2

import renderer.ErrorScreenRenderer
import app.errorhandler.views.ErrorClassifier
import app.errorhandler.views.ErrorSnackBarFactory
import app.errorhandler.views.ErrorViewFactory
import android.view.ViewGroup
import com.quanerex.android.errorhandler.v2.configure.TeamsErrorCodes
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.core.model.SnackBarAction
import com.quanerex.android.errorhandler.v2.core.model.SnackBarConfig
import com.quanerex.android.errorhandler.v2.ui.FailureScreenFactory
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import retrofit2.HttpException

object ErrorViewRenderer {

    /**
     * A single instance is passed to both the full-screen and snackbar factories, so they classify
     * errors the same way.
     */
    private val errorViewHelper = ErrorClassifier()

    private val fullScreenPresenter = ErrorViewFactory(errorViewHelper)

    private val snackBarPresenter = ErrorSnackBarFactory(errorViewHelper)

    @JvmStatic
    fun showErrorScreen(
        root: ViewGroup,
        errorContext: ErrorContext,
        screenConfig: ScreenConfig,
        iconResId: Int? = null,
    ) {
        // Kotlin's infix and on Boolean does not short-circuit, so the team-label lookup runs even
        // when the flag is off; both must be true.
        val useSubscriptionErrorScreen = FeatureFlagChecker.isFeatureEnabledSync(
            "error_handler_subscription_experiment",
            false
        ) and TeamsErrorCodes.isKnownCode(
            TeamsErrorCodes.buildTeamLabel(errorContext.team, errorContext.number)
        )

        if (useSubscriptionErrorScreen) {
            // Only this branch uses iconResId, and it renders through FailureScreenFactory instead
            // of ErrorScreenRenderer.
            val viewModel = fullScreenPresenter.createSubscriptionErrorScreen(root, errorContext, screenConfig, iconResId)
            root.addView(FailureScreenFactory.createView(root.context, viewModel))
        } else {
            // The fallback drops iconResId.
            showErrorView(root, errorContext, screenConfig)
        }
    }


    @JvmStatic
    fun showErrorView(
        root: ViewGroup,
        errorContext: ErrorContext,
        screenConfig: ScreenConfig,
    ) {
        val vm = fullScreenPresenter.createErrorScreen(root, errorContext, screenConfig)
        root.addView(ErrorScreenRenderer.renderViewModel(root.context, vm))
    }

    @JvmStatic
    fun showSnackBar(root: ViewGroup, errorContext: ErrorContext, snackBarConfig: SnackBarConfig) {
        // The factory only builds the snackbar, so show() has to be called here.
        snackBarPresenter.createSnackBar(root, errorContext, snackBarConfig).show()
    }

    @JvmStatic
    fun showThrowableErrorView(
        root: ViewGroup,
        error: Throwable,
        errorContext: ErrorContext,
    ) {
        // Passes no ScreenAction, so the screen gets the default null action.
        showThrowableScreen(root, error, errorContext)
    }

    @JvmStatic
    fun showThrowableScreen(
        root: ViewGroup,
        error: Throwable,
        errorContext: ErrorContext,
        screenAction: ScreenAction? = null,
    ) {
        // Enrichment runs before the flag check so both branches receive the status code.
        val enrichedErrorContext = withHttpStatus(error, errorContext)
        val enabled = FeatureFlagChecker.isFeatureEnabledSync(
            "error_handler_error_screen_internal_impl",
            false
        )
        // With the flag on, the presenter handles display itself and this method adds no view to
        // root.
        if (enabled) {
            fullScreenPresenter.showErrorScreen(root, error, enrichedErrorContext, screenAction)
        } else {
            val vm = fullScreenPresenter.createErrorComponent(root, error, enrichedErrorContext, screenAction)
            root.addView(ErrorScreenRenderer.render(root.context, vm))
        }
    }

    @JvmStatic
    fun showThrowableSnackBar(
        root: ViewGroup,
        error: Throwable,
        errorContext: ErrorContext,
        snackBarAction: SnackBarAction? = null,
    ) {
        val enrichedErrorContext = withHttpStatus(error, errorContext)
        snackBarPresenter.showErrorSnackBar(root, error, enrichedErrorContext, snackBarAction).show()
    }

    fun withHttpStatus(error: Throwable, errorContext: ErrorContext): ErrorContext {
        // An HttpException with code 503 sets 503, replacing any existing status; any other
        // Throwable keeps errorContext.statusCode, and when that is null the context is returned
        // unchanged.
        val httpStatus = if (error is HttpException) error.code() else errorContext.statusCode
        return httpStatus?.let { errorContext.withStatusCode(it) } ?: errorContext
    }
}

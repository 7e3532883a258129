/*
 * Finishes an external challenge from an incoming deep link. onCreate sets the layout, hides the
 * loading view, then dispatches on the link's last path segment. The cancel segment stops the
 * login flow through LoginManager, and complete_challenge wraps the whole URI in an AuthResult for
 * ExternalChallengeResolver. A missing link or any other path raises a TrackableException, which
 * is reported and ends the activity with HANDLER_EXTERNAL_CHALLENGE_ERROR.
 */
package com.quanerex.android.login

import android.os.Bundle
import android.view.View
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.login.api.LoginExceptionCode
import com.quanerex.android.login.api.LoginRequestException
import app.login.tracking2.CrashReporter

internal class LoginExternalHandlerActivity : BaseChallengeActivity() {

    private val errorReporter = CrashReporter()

    /**
     * No saved resource is restored; all input comes from the intent data.
     */
    override fun restoreResource(savedInstanceState: Bundle?) {
        // Do nothing
    }

    fun handleExternalDeepLink() {
        try {
            intent.data?.also { deepLinkUri ->
                when (deepLinkUri.lastPathSegment) {
                    LoginExternalHandlerPath.CANCEL.pathName -> LoginManager.getInstance().cancelLoginFlow()
                    // The full URI string, query included, becomes the AuthResult input.
                    LoginExternalHandlerPath.COMPLETE_CHALLENGE.pathName -> deepLinkUri.toString().apply {
                        val authResult = AuthResult(this)
                        val resolver = ExternalChallengeResolver(application)
                        resolver.resolveChallenge(authResult)
                    }
                    else -> throw TrackableException(
                        "Login: LoginExternalHandlerActivity " +
                            "called with invalid data path."
                    )
                }
            } ?: throw TrackableException(
                "Login: Intent data for" +
                    " LoginExternalHandlerActivity was null"
            )
        } catch (trackableException: TrackableException) {
            errorReporter.report(trackableException)
            finishWithError(
                LoginRequestException(
                    LoginExceptionCode.HANDLER_EXTERNAL_CHALLENGE_ERROR,
                    trackableException.message
                )
            )
        }
    }

    override fun getAnalyticsData(): Map<String, Any>? {
        return null
    }

    /**
     * Overrides the enter transition animation of the activity.
     */
    override fun enterTransitionAnimation() = overridePendingTransition(TransitionAnimations.enterAnimation, TransitionAnimations.exitAnimation)

    override fun showLoading() {
        // Do nothing
    }

    /**
     * Showing content ends this activity instead of displaying anything.
     */
    override fun showContent() {
        finish()
    }

    fun hideLoadingView() {
        findViewById<View>(R.id.loadingView).visibility = View.GONE
    }

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_external)
        // Hidden before the deep link is handled; showLoading never makes it visible again.
        hideLoadingView()
        handleExternalDeepLink()
    }

    //endregion Lifecycle
}

/*
 * Starts the challenge flow named by the intent's deeplink extra and finishes when that flow
 * returns. onCreate restores the flowLaunched flag before handleIntentDeepLink, so a recreated
 * activity does not start the flow a second time. The flow is started for a result with
 * REQUEST_CODE. The matching result plays the return transition and finishes the activity. A
 * missing extra is reported and ends the activity with OPEN_EXTERNAL_CHALLENGE_ERROR.
 */
package com.quanerex.android.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.login.api.LoginExceptionCode
import com.quanerex.android.login.api.LoginRequestException
import app.intent2.PackageIntent
import app.login.tracking2.CrashReporter

/**
 * Activity that launches the deep link given in its intent and finishes when that flow returns.
 */
internal class LoginExternalLauncherActivity : BaseChallengeActivity() {

    companion object {
        /**
         * Matched in onActivityResult to recognize the return from the launched flow.
         */
        const val REQUEST_CODE = 789
        const val FLOW_LAUNCHED_KEY = "FLOW_LAUNCHED"
    }

    /**
     * Saved under FLOW_LAUNCHED_KEY; it becomes true once startActivityForResult has been called.
     */
    private var flowLaunched = false
    private val errorReporter = CrashReporter()

    fun handleIntentDeepLink() {
        if (flowLaunched.not()) {
            try {
                intent.getParcelableExtra<Uri>("deeplink")?.apply {
                    launchChallengeFlow(this)
                } ?: throw TrackableException(
                    "Login: LoginExternalLauncherActivity's intent didn't have a" +
                            " deep link extra."
                )
            } catch (trackableException: TrackableException) {
                errorReporter.report(trackableException)
                finishWithError(
                    LoginRequestException(
                        LoginExceptionCode.OPEN_EXTERNAL_CHALLENGE_ERROR
                    )
                )
            }
        }
    }

    fun closeActivity() {
        finish()
    }

    fun launchChallengeFlow(deepLink: Uri) {
        startActivityForResult(PackageIntent(this, deepLink), REQUEST_CODE)
        // Set only after the launch call, so a launch that throws leaves it false.
        flowLaunched = true
    }

    override fun getAnalyticsData(): Map<String, Any>? {
        return null
    }

    /**
     * We wont show any loading for this Activity.
     */
    override fun showLoading() {
        // Do nothing
    }

    //region Lifecycle

    fun restoreFlowState(savedInstanceState: Bundle?) {
        savedInstanceState?.apply {
            flowLaunched = getBoolean(FLOW_LAUNCHED_KEY)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_external)
        restoreFlowState(savedInstanceState)
        handleIntentDeepLink()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes go straight to the superclass without closing the activity.
        if (requestCode == REQUEST_CODE) {
            overridePendingTransition(TransitionAnimations.returnEnterAnimation, TransitionAnimations.returnExitAnimation)
            closeActivity()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Persisting the flag lets a recreated activity skip relaunching the flow and wait for its
        // result.
        outState.putBoolean(FLOW_LAUNCHED_KEY, flowLaunched)
        super.onSaveInstanceState(outState)
    }

    //endregion Lifecycle
}

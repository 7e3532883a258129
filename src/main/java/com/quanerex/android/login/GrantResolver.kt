/*
 * Turns a LoginRequestException into an error screen. resolveError builds an ErrorConfig that
 * names this class as the screen and carries the exception, gets the matching intent from
 * LoginErrorRouter, adds the login tracking id when it is present, and starts the intent from the
 * application context.
 */
package com.quanerex.android.login

import android.content.Intent
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.error.ErrorConfig
import login.error.LoginErrorRouter

/**
 * Grant challenge resolver
 */
internal class GrantResolver {

    companion object {
        private fun launchErrorScreen(
            loginPlanningInformation: LoginRequestParams,
            loginRequestException: LoginRequestException
        ) {
            val errorConfig = ErrorConfig.Builder()
                .setScreenName(GrantResolver::class.java.name)
                .setException(loginRequestException)
            val errorIntent = LoginErrorRouter().createErrorIntent(
                loginPlanningInformation.application,
                errorConfig,
            ).apply {
                val trackingId = loginPlanningInformation.response?.embedded?.login?.trackingId
                // A null or empty id adds no extra, so the error screen gets no tracking_id.
                if (trackingId?.isNotEmpty() == true) putExtra("tracking_id", trackingId)
                // Starting an activity from a non-activity Context requires
                // FLAG_ACTIVITY_NEW_TASK.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            loginPlanningInformation.application.startActivity(errorIntent)
        }

        fun resolveError(loginPlanningInformation: LoginRequestParams, loginRequestException: LoginRequestException) {
            launchErrorScreen(loginPlanningInformation, loginRequestException)
        }
    }
}

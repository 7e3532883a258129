/*
 * Turns a login error config into an Intent for one of two error activities. The builder is built
 * and the result is placed in a bundle under "error_config". The experimental activity is chosen
 * only when the error code is one of three server error codes and a feature flag is on, with the
 * flag defaulting to false.
 */
package login.error

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.quanerex.android.login.api.LoginExceptionCode
import com.quanerex.android.login.error.ErrorActivity
import com.quanerex.android.login.error.ErrorConfig
import com.quanerex.android.login.error.view.ExperimentalErrorActivity
import featureflag2.FeatureFlagReader

class LoginErrorRouter(private val featureFlagChecker: FeatureFlagReader = FeatureFlagReader()) {

    companion object {
        /**
         * The element type is nullable so that a nullable errorValue can be tested with in
         * directly.
         */
        private val serverErrorCodes: List<String?> =
            listOf(
                LoginExceptionCode.INTERNAL_SERVER_ERROR_ON_UPDATE.code,
                LoginExceptionCode.INTERNAL_SERVER_ERROR_ON_CREATE.code,
                LoginExceptionCode.MULTI_STEP_API_EXCEPTION.code
            )
    }

    fun createErrorIntent(application: Application, errorConfigBuilder: ErrorConfig.Builder): Intent {
        val error = errorConfigBuilder.build()
        val bundle =
            Bundle().apply {
                putSerializable("error_config", error)
            }
        val activityIntent =
            if (isExperimentalError(error.errorValue)) {
                Intent(application, ExperimentalErrorActivity::class.java)
            } else {
                Intent(application, ErrorActivity::class.java)
            }
        activityIntent.apply {
            putExtras(bundle)
            // NEW_TASK is needed because the activity is started from the Application context
            // rather than from an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return activityIntent
    }

    fun isExperimentalError(errorCode: String?): Boolean {
        // The code check comes first, so the feature flag is read only for server error codes.
        return (errorCode in serverErrorCodes) && featureFlagChecker.isFeatureEnabled(
            flag = "login_error_experiment_enabled",
            defaultValue = false
        )
    }
}

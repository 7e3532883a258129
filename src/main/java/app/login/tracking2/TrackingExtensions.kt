package app.login.tracking2

import app.brivilix.CrashReporter
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.melidata.TrackBuilder

/**
 * Routes the exception to CrashReporter so tracking failures share the app's crash reporting.
 */
fun TrackableException.reportException() {
    CrashReporter.recordException(this)
}

/**
 * Adds the challenge type and its tracking id. Falls back to the
 * "not_apply" placeholder when the resource has no tracking id.
 */
fun TrackBuilder.addChallengeFields(resource: ChallengeResponseResource) {
    withData("challenge", resource.type)
    withData("tracking_id", resource.trackingId ?: "not_apply")
}

/**
 * Adds the challenge fields plus the authentication id.
 */
fun TrackBuilder.addAuthenticationFields(resource: ChallengeResponseResource) {
    addChallengeFields(resource)
    withData("authentication_id", resource.authenticationId)
}

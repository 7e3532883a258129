/*
 * Declares one tracking callback for each step a login or reauthentication can reach, from its
 * start through challenges, autodetection and navigation to success or failure. Calls about a
 * specific challenge take its ChallengeResponseResource; the others take plain strings or nothing.
 */
package app.login.tracking2

import com.quanerex.android.login.api.data.ChallengeResponseResource

/**
 * Tracks the login flow: DefaultLoginTracker for logins, MeliDataLoginTracker for transactional
 * (reauthentication) flows, which leaves the events it does not support untracked.
 */
interface LoginTracker {
    /**
     * Unlike the other challenge calls, this one also takes an extra data map, which may be null.
     */
    fun trackChallenge(challenge: ChallengeResponseResource, additionalData: Map<String, Any?>?)

    fun trackLoginStart(loginType: String)

    fun trackChallengeSubmit(challengeResponseResource: ChallengeResponseResource)

    fun trackChallengeError(challengeResponseResource: ChallengeResponseResource)

    fun trackLoginSuccess(challengeResponseResource: ChallengeResponseResource)

    /**
     * loginType may be null here, though trackLoginStart requires one.
     */
    fun trackLoginError(loginExceptionType: String, loginType: String?)

    fun trackAutodetectSuccess(flow: String)

    fun trackAutodetectFailure()

    fun trackChallengeRestart(challengeResponseResource: ChallengeResponseResource)

    fun trackPhoneValidationFallback()

    fun trackRechallenge()

    fun trackRegistration()

    fun trackRecaptchaError(message: String)

    /**
     * Only activity is required; the challenge, tracking id and errors may each be null.
     */
    fun trackBack(activity: String, challenge: String?, trackingId: String?, errors: String?)

    fun trackOnDemandDownloadError()

    fun trackOnDemandRenderError()

    fun trackChallengeDecline(challengeResponseResource: ChallengeResponseResource)
}

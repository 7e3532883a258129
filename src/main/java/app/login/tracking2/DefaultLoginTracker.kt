/*
 * Default LoginTracker that maps each login step to one Melidata track. Each method opens a
 * builder with a fixed path and track type, adds fields from the challenge response or its
 * arguments, and sends. Several methods use the addChallengeFields extension for the common
 * challenge data, and the submit transaction code goes through the StringHalver held in state. No
 * method depends on another having run. trackIncompleteRegistration and trackPasswordVisibility
 * lack override, so callers reach them only through this concrete type.
 */
package app.login.tracking2

import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType
import login.extensions.loginType

internal class DefaultLoginTracker(
    private val meliDataTracker: Melidata = Melidata.getInstance(),
) : LoginTracker {

    /**
     * Created once per tracker and reused by every trackChallengeSubmit call.
     */
    private val state = StringHalver()

    override fun trackChallenge(
        challenge: ChallengeResponseResource,
        additionalData: Map<String, Any?>?,
    ) {
        // challenge and login_type are always present. tracking_id is added only when the response
        // has one, so a null id leaves the key out rather than sending null.
        val data = mutableMapOf<String, Any?>(
            CHALLENGE to challenge.type,
            LOGIN_TYPE to challenge.loginType
        )
        challenge.trackingId?.let { data.put(TRACKING_ID, it) }
        // putAll runs after the base keys, so an additionalData entry named challenge, login_type
        // or tracking_id replaces the value set above. Null additionalData adds nothing.
        additionalData?.let(data::putAll)

        val builder = meliDataTracker.newTrackBuilder(TrackType.VIEW, CHALLENGE_PATH)
        // Each map entry becomes one withData call, null values included.
        data.forEach { (key, value) -> builder.withData(key, value) }
        builder.send()
    }

    override fun trackLoginStart(loginType: String) {
        // loginType comes from the caller here, while trackChallenge reads it from the response.
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, START_PATH)
        builder.withData(LOGIN_TYPE, loginType)
        builder.send()
    }

    override fun trackChallengeSubmit(challengeResponseResource: ChallengeResponseResource) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, CHALLENGE_SUBMIT_PATH)

        // A null or empty transaction code sends no transaction_code key. Otherwise the value sent
        // is what state.firstHalf returns for it, not the raw code.
        challengeResponseResource.transactionCode
            ?.takeIf { it.isNotEmpty() }
            ?.let { builder.withData(TRANSACTION_CODE, state.firstHalf(it)) }

        // The shared challenge fields are added after the transaction code; the extension decides
        // which other keys appear.
        builder.addChallengeFields(challengeResponseResource)
        builder.send()
    }

    override fun trackChallengeError(challengeResponseResource: ChallengeResponseResource) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.VIEW, CHALLENGE_ERROR_PATH)

        builder.addChallengeFields(challengeResponseResource)
        // errors is sent as the response holds it, after the shared challenge fields.
        builder.withData(ERRORS, challengeResponseResource.errors)
        builder.send()
    }

    override fun trackLoginSuccess(challengeResponseResource: ChallengeResponseResource) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, SUCCESS_PATH)

        builder.addChallengeFields(challengeResponseResource)
        // Reads the account model through the response's nested embedded login and user objects.
        builder.withData(ACCOUNT_MODEL, challengeResponseResource.embedded.login.embedded.user.accountModel)
        builder.withData(LOGIN_TYPE, challengeResponseResource.loginType)
        builder.send()
    }

    override fun trackLoginError(loginExceptionType: String, loginType: String?) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.VIEW, ERROR_PATH)
        builder.withData(ERROR, loginExceptionType)
        builder.send()
    }

    override fun trackAutodetectSuccess(flow: String) {
        // flow is sent unchanged under flow_origin.
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, AUTODETECT_SUCCESS_PATH)
        builder.withData(FLOW_ORIGIN, flow)
        builder.send()
    }

    override fun trackAutodetectFailure() {
        // Sends the bare event with no fields.
        meliDataTracker.newTrackBuilder(TrackType.EVENT, AUTODETECT_FAILURE_PATH)
            .send()
    }

    override fun trackChallengeRestart(challengeResponseResource: ChallengeResponseResource) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, CHALLENGE_RESTART_PATH)
        builder.addChallengeFields(challengeResponseResource)
        builder.send()
    }

    override fun trackPhoneValidationFallback() {
        meliDataTracker.newTrackBuilder(TrackType.EVENT, PHONE_VALIDATION_FALLBACK_PATH)
            .send()
    }

    override fun trackRechallenge() {
        meliDataTracker.newTrackBuilder(TrackType.EVENT, RECHALLENGE_PATH)
            .send()
    }

    override fun trackRegistration() {
        meliDataTracker.newTrackBuilder(TrackType.EVENT, REGISTRATION_PATH)
            .send()
    }

    override fun trackRecaptchaError(message: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, RECAPTCHA_ERROR_PATH)
        builder.withData(MESSAGE, message)
        builder.send()
    }

    override fun trackBack(
        activity: String,
        challenge: String?,
        trackingId: String?,
        errors: String?,
    ) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, GO_BACK_PATH)
        // on_view is always sent; challenge and tracking_id are sent only when non-null.
        builder.withData(ON_VIEW, activity)

        challenge?.let { builder.withData(CHALLENGE, it) }
        trackingId?.let { builder.withData(TRACKING_ID, it) }
        builder.send()
    }

    override fun trackOnDemandDownloadError() {
        // Both on-demand resource errors go out as APP tracks, not as the EVENT or VIEW tracks
        // used elsewhere in this class.
        meliDataTracker.newTrackBuilder(TrackType.APP, ON_DEMAND_DOWNLOAD_ERROR_PATH)
            .send()
    }

    override fun trackOnDemandRenderError() {
        meliDataTracker.newTrackBuilder(TrackType.APP, ON_DEMAND_RENDER_ERROR_PATH)
            .send()
    }

    override fun trackChallengeDecline(challengeResponseResource: ChallengeResponseResource) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, CHALLENGE_DECLINE)

        builder.addChallengeFields(challengeResponseResource)
        builder.send()
    }

    fun trackIncompleteRegistration(challengeId: String, trackingId: String, userId: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, INCOMPLETE_REGISTRATION_PATH)

        builder.withData(CHALLENGE, challengeId)
        builder.withData(TRACKING_ID, trackingId)
        // The user id is nested as a one-entry map under user, e.g. user → {user_id: "42"}.
        builder.withData(USER, mapOf(USER_ID to userId))
        builder.send()
    }

    fun trackPasswordVisibility(status: String, trackingId: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, PASSWORD_VISIBILITY_PATH)

        // challenge is always the fixed enter_password value, so this track describes only the
        // password challenge.
        builder.withData(CHALLENGE, CHALLENGE_PASSWORD)
        builder.withData(TRACKING_ID, trackingId)
        builder.withData(VISIBILITY_STATUS, status)
        builder.send()
    }

    companion object {
        private const val CHALLENGE_PATH = "/login/auth/challenge"

        private const val CHALLENGE = "challenge"

        private const val LOGIN_TYPE = "login_type"
        private const val TRACKING_ID = "tracking_id"

        private const val START_PATH = "/login/start"

        private const val CHALLENGE_SUBMIT_PATH = "/login/auth/challenge/submit"
        private const val TRANSACTION_CODE = "transaction_code"

        private const val CHALLENGE_ERROR_PATH = "/login/auth/challenge/error"
        private const val ERRORS = "errors"

        private const val SUCCESS_PATH = "/login/auth/success"
        private const val ACCOUNT_MODEL = "account_model"

        private const val ERROR_PATH = "/login/auth/error"
        private const val ERROR = "error"

        private const val CHALLENGE_RESTART_PATH = "/login/auth/challenge/restart"

        private const val RECHALLENGE_PATH = "/login/auth/phone_validation/rechallenge"
        private const val PHONE_VALIDATION_FALLBACK_PATH =
            "/login/auth/phone_validation/fallback"

        private const val AUTODETECT_SUCCESS_PATH =
            "/login/auth/phone_validation/sms_detection/autodetect_code_success"
        private const val AUTODETECT_FAILURE_PATH =
            "/login/auth/phone_validation/sms_detection/autodetect_code_failure"
        private const val FLOW_ORIGIN = "flow_origin"

        private const val REGISTRATION_PATH = "/login/registration"

        private const val RECAPTCHA_ERROR_PATH = "/login/recaptcha/error"
        private const val MESSAGE = "message"

        private const val GO_BACK_PATH = "/login/back"
        private const val ON_VIEW = "on_view"

        private const val ON_DEMAND_DOWNLOAD_ERROR_PATH = "/login/on_demand_resource/download/error"
        private const val ON_DEMAND_RENDER_ERROR_PATH = "/login/on_demand_resource/render/error"

        private const val CHALLENGE_DECLINE = "/login/auth/challenge/decline"

        private const val INCOMPLETE_REGISTRATION_PATH = "/login/auth/challenge/incomplete_registration"
        private const val USER_ID = "user_id"
        private const val USER = "user"

        private const val PASSWORD_VISIBILITY_PATH = "/login/auth/challenge/password_visibility"
        private const val CHALLENGE_PASSWORD = "enter_password"
        private const val VISIBILITY_STATUS = "visibility_status"
    }
}

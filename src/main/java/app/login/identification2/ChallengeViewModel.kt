/*
 * Turns a login challenge response into LiveData streams for an identification screen. These
 * streams carry the form config, privacy and registration uris, username visibility, a social
 * tracking uri, error messages and challenge intents. start must be called first: it stores the
 * response, privacy url and registration intent, then posts each stream in a fixed order.
 * postError maps an error cause to a text and then picks a formatter by the cause's category.
 * Every emission uses postValue, so callers need not be on the main thread.
 */
package app.login.identification2

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.login.error.ErrorMessageInformation
import app.login.error.LinkedMessageInformation
import app.login.form.LoginFormResolver
import app.socialaccount.SocialAccountDeeplink
import app.validation.DocumentValidator
import com.quanerex.android.login.IdentificationConfig
import com.quanerex.android.login.LoginStrings
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.api.data.ChallengeResponseResource.Error
import com.quanerex.android.login.error.domain.ErrorFormatter
import login.extensions.formattedSiteId
import login.extensions.navigation
import login.extensions.socialFlow
import login.extensions.isLoginV1
import login.extensions.isValidPhoneNumberV1
import login.urls.LoginUrlBuilder
import text.placeholder.TextResource

internal class ChallengeViewModel constructor(application: Application) : AndroidViewModel(application) {

    /**
     * Each public LiveData exposes a private MutableLiveData read-only, so only this class emits
     * values.
     */
    val state: LiveData<IdentificationConfig>
        get() = stateLiveData

    val privacyUriLiveData: LiveData<Uri>
        get() = _privacyUri

    val registrationUriLiveData: LiveData<Uri>
        get() = _registrationUri

    val loginResult: LiveData<ErrorMessageInformation>
        get() = _loginResult

    val challengeIntent: LiveData<Intent>
        get() = _challengeIntent

    val usernameVisibility: LiveData<Boolean>
        get() = _usernameVisibility

    val googleTracking: LiveData<Uri>
        get() = googleTrackingLiveData

    /**
     * Holds the value restored in start, so it reads false until start runs.
     */
    val isRegistrationShown: Boolean
        get() = registrationShown

    /**
     * Set by start, and read by the error, intent and tracking helpers, each of which falls back
     * or does nothing while it is null.
     */
    var challengeResponse: ChallengeResponseResource? = null

    /**
     * postPrivacyUrl does nothing while this is null, which it is until start.
     */
    @Suppress("LateinitUsage")
    private var privacyUrl: String? = null
    /**
     * When null, the registration flag defaults to true and the registration uri falls back to
     * registrationBaseUri.
     */
    @Suppress("LateinitUsage")
    private var registrationIntent: Intent? = null

    private val _loginResult = MutableLiveData<ErrorMessageInformation>()
    private val _challengeIntent = MutableLiveData<Intent>()
    private val stateLiveData = MutableLiveData<IdentificationConfig>()
    private val _privacyUri = MutableLiveData<Uri>()
    private val _registrationUri = MutableLiveData<Uri>()
    private val _usernameVisibility = MutableLiveData<Boolean>()
    private val googleTrackingLiveData = MutableLiveData<Uri>()

    private var googleFlow: Boolean = false
    private var fromGoogleFlow: Boolean = false

    private val mapper = LoginFormResolver()
    private val tracker = LoginUrlBuilder()

    /**
     * Decides whether postRegistrationUri emits anything at all.
     */
    private var registrationShown: Boolean = false

    /**
     * Fallback target when the intent carries no usable registration uri.
     */
    private val registrationBaseUri: String
        get() = "meli://registration/"

    /**
     * Used only as the linked-message uri for an incomplete-registration error.
     */
    private val landingUri: String
        get() = "meli://hub/landing"

    fun start(
        response: ChallengeResponseResource,
        savedInstanceState: Bundle?,
        registrationIntent: Intent?,
        privacyUrl: String,
        fromGoogleFlow: Boolean
    ) {
        // Fields are assigned before the helpers below because each helper reads them instead of
        // taking arguments.
        this.challengeResponse = response
        this.privacyUrl = privacyUrl
        this.registrationIntent = registrationIntent
        this.googleFlow = response.isLoginV1
        this.fromGoogleFlow = fromGoogleFlow

        // Must run before postRegistrationUri, which checks registrationShown.
        restoreRegistrationShown(savedInstanceState)
        postChallengeState(response)
        initPrivacyUrl()
        postUsernameVisibility()
        postRegistrationUri()
        trackSocialFailure()
    }

    /**
     * Emits a tracking uri only when the response has a social flow listing "google" and a
     * navigation siteId, and any missing piece returns without posting. The != true check also
     * treats a null socialFlows list as absent.
     */
    private fun trackSocialFailure() {
        val response = this.challengeResponse ?: return
        val socialFlow = response.socialFlow ?: return
        if (socialFlow.socialFlows?.contains("google") != true) {
            return
        }
        val siteId = response.navigation?.siteId ?: return
        val socialAccountDeeplink = SocialAccountDeeplink(
            flow = "google",
            source = "login",
            siteId = siteId,
            trackingId = response.trackingId,
            closeCallback = "meli://login-identification/failure"
        )
        // The close callback points back to the identification failure route.
        googleTrackingLiveData.postValue(tracker.buildSocialAccountUri(socialAccountDeeplink))
    }

    private fun initPrivacyUrl() {
        postPrivacyUrl()
    }

    private fun restoreRegistrationShown(savedInstanceState: Bundle?) {
        // Precedence is the saved bundle, then the intent extra, then true. containsKey is needed
        // because Bundle.getBoolean returns false for a missing key, which would hide the
        // registration entry. For example, a bundle without the key and an intent without the
        // extra give true.
        registrationShown = savedInstanceState?.takeIf { it.containsKey("registration_shown") }
            ?.getBoolean("registration_shown") ?:
            registrationIntent?.getBooleanExtra("registration_shown", true) ?: true
    }

    private fun postUsernameVisibility() {
        // A null response or a missing "username_visibility" entry leaves the username visible.
        val usernameVisibility = challengeResponse?.getChallengeData("username_visibility")?.asBoolean ?: true
        _usernameVisibility.postValue(usernameVisibility)
    }

    /**
     * Public, so a caller can re-post the form for a new resource without rerunning start.
     */
    fun postChallengeState(resource: ChallengeResponseResource) {
        stateLiveData.postValue(mapper.resolveForm(resource))
    }

    /**
     * Resolves the text first and then wraps it with a formatter chosen by the error's category.
     */
    fun postError(error: Error, text: String, username: String?) {
        val errorMessage = mapErrorToState(error, text, username)
        _loginResult.postValue(buildErrorMessage(errorMessage, error))
    }

    /**
     * The intent is dropped when there is no response or its responses list is empty.
     */
    fun postChallengeIntent(challengeIntent: Intent) {
        challengeResponse?.responses
            ?.takeIf { it.isNotEmpty() }?.run {
                _challengeIntent.postValue(challengeIntent)
            }
    }

    /**
     * Maps an error cause to user text. For example, "operator_not_allowed" shares the
     * operatorNotSupported text with "operator_not_supported", and any unlisted cause gets
     * genericError.
     */
    private fun mapErrorToState(error: Error, text: String, username: String?) = when (error.cause) {
        "phone_not_found" -> phoneOrEmailError(LoginStrings.phoneNotFoundWithSite, LoginStrings.phoneNotFound)
        "invalid_user_site" -> identifierError(text, username)
        "social_identification_unavailable" -> TextResource.StringResource(LoginStrings.genericError)
        "legal_id_not_found" -> TextResource.StringResource(LoginStrings.legalIdNotFound)
        "nickname_not_found" -> TextResource.StringResource(LoginStrings.nicknameNotFound)
        "user_site_platform_mismatch" -> TextResource.StringResource(LoginStrings.userSitePlatformMismatch)
        "email_not_found" -> phoneOrEmailError(LoginStrings.emailNotFoundWithSite, LoginStrings.emailNotFound)
        "social_login_not_found" -> TextResource.StringResource(LoginStrings.genericError)
        "user_incomplete_registration" -> TextResource.StringResource(LoginStrings.incompleteRegistration)
        "operator_not_supported", "operator_not_allowed" ->
            TextResource.StringResource(LoginStrings.operatorNotSupported)
        else -> TextResource.StringResource(LoginStrings.genericError)
    }

    /**
     * Incomplete registration is checked first because its cause is also in notFoundErrorCodes and
     * it alone gets a linked message. Otherwise social causes show their mapped text in a snackbar
     * and not-found causes show it inline. Any other cause replaces the text with genericError in
     * a snackbar; "phone_not_found", for example, stays inline with its site text.
     */
    private fun buildErrorMessage(message: TextResource, error: Error) =
        if (isIncompleteRegistration(error)) {
            val response = challengeResponse
            if (response != null) {
                ErrorMessageInformation(
                    message = message,
                    linkedMessage = LinkedMessageInformation(
                        uri = landingUri,
                        challengeId = response.type,
                        trackingId = response.trackingId,
                        userId = error.hints["user_id"].orEmpty()
                    ),
                    formatter = ErrorFormatter.INPUT
                )
            } else {
                // Without a response there is no type or trackingId to link, so only the inline
                // message is shown.
                ErrorMessageInformation(
                    message = message,
                    formatter = ErrorFormatter.INPUT
                )
            }
        } else {
            if (isSocialError(error)) {
                ErrorMessageInformation(
                    message = message,
                    formatter = ErrorFormatter.SNACKBAR
                )
            } else if (isNotFoundError(error)) {
                ErrorMessageInformation(
                    message = message,
                    formatter = ErrorFormatter.INPUT
                )
            } else {
                ErrorMessageInformation(
                    message = TextResource.StringResource(LoginStrings.genericError),
                    formatter = ErrorFormatter.SNACKBAR
                )
            }
        }

    private fun isIncompleteRegistration(error: Error) =
        error.cause == "user_incomplete_registration"

    private fun isSocialError(error: Error): Boolean {
        return socialErrorCodes.contains(error.cause)
    }

    private fun isNotFoundError(error: Error): Boolean {
        return notFoundErrorCodes.contains(error.cause)
    }

    /**
     * Checks run in the order email, CPF, phone, then username, so "a@b" is treated as email even
     * if another check also passes. The CPF case shows the literal "CPF" without the username.
     */
    private fun identifierError(text: String, username: String?): TextResource {
        val isPhone = isValidPhoneNumberV1(text)
        val isCpf = DocumentValidator(text).isValid
        val isEmail = text.contains("@")
        val safeUsername = username.orEmpty()
        return when {
            isEmail -> TextResource.StringResourcesWithArgs(LoginStrings.invalidUserSite,
                LoginStrings.emailIdentifier, safeUsername)
            isCpf -> TextResource.DynamicString("CPF")
            isPhone -> TextResource.StringResourcesWithArgs(LoginStrings.invalidUserSite,
                LoginStrings.phoneIdentifier, safeUsername)
            else -> TextResource.StringResourcesWithArgs(LoginStrings.invalidUserSite,
                LoginStrings.usernameIdentifier, safeUsername)
        }
    }

    /**
     * Uses the site-specific string with formattedSiteId when the response yields one, and
     * otherwise the plain string.
     */
    private fun phoneOrEmailError(resIdWithSite: Int, resId: Int): TextResource {
        val request = challengeResponse
        val siteId = request?.formattedSiteId
        return if (siteId != null) {
            TextResource.StringResourcesWithFormatArgs(resIdWithSite, siteId)
        } else {
            TextResource.StringResource(resId)
        }
    }

    /**
     * Public and repeatable; it does nothing until start has set privacyUrl.
     */
    fun postPrivacyUrl() {
        this.privacyUrl?.run {
            _privacyUri.postValue(tracker.buildPrivacyUri(this))
        }
    }

    /**
     * When registration is hidden, registrationUriLiveData never receives a value.
     */
    fun postRegistrationUri() {
        if (registrationShown) {
            _registrationUri.postValue(resolveRegistrationUri())
        }
    }

    private fun resolveRegistrationUri(): Uri {
        val uri = registrationIntent?.getParcelableExtra<Uri>("registration_uri")
        return if (uri == null || uri.isInvalidUri()) {
            Uri.parse(registrationBaseUri)
        } else {
            uri
        }
    }

    private fun Uri.isInvalidUri(): Boolean {
        return this == Uri.EMPTY || this.scheme != "meli"
    }

    /**
     * Causes in neither list fall to the generic snackbar branch of buildErrorMessage.
     */
    companion object {
        private val socialErrorCodes = listOf(
            "social_identification_unavailable",
            "social_login_not_found"
        )

        private val notFoundErrorCodes = listOf(
            "nickname_not_found",
            "email_not_found",
            "legal_id_not_found",
            "phone_not_found",
            "invalid_user_site",
            "user_incomplete_registration",
            "operator_not_supported",
            "operator_not_allowed",
            "user_site_platform_mismatch"
        )
    }
}

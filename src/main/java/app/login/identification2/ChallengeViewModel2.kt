/*
 * Holds the state of a password challenge screen as LiveData, all derived from the
 * ChallengeResponseResource passed to setup. setup stores the response, privacy URL and skip flag,
 * then publishes in turn the fast-track name, the saved identifier, password visibility, the texts
 * and button, and the privacy redirect. The builders branch on isLoginV1 to pick V1 strings and
 * button styles. The other methods send tracking, restart login with the response's navigation,
 * forward intents, map error causes to messages and emit a close result. Every method reads the
 * shared challengeResponse field, so before setup most calls publish nothing or fall back to
 * defaults.
 */
package app.login.identification2

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.login.tracking2.LoginTrackerFactory
import app.user.models.ForgottenUser
import app.user.models.PillUserInformation
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.login.AuthResult
import com.quanerex.android.login.LoginManager
import com.quanerex.android.login.LoginStrings
import com.quanerex.android.login.api.data.ChallengeResponseResource
import login.extensions.getChallengeDataValue
import login.extensions.firstName
import login.extensions.identifiedBy
import login.extensions.navigation
import login.extensions.user
import login.extensions.isLoginV1
import login.urls.LoginUrlBuilder
import text.placeholder.TextResource
import text.placeholder.TextResource.StringResource
import text.placeholder.TextResource.StringResourcesWithFormatArgs

class ChallengeViewModel2(application: Application) : AndroidViewModel(application) {

    private val title = MutableLiveData<TextResource>()
    private val buttonText = MutableLiveData<StringResource>()
    private val message = MutableLiveData<StringResource>()
    private val buttonModel = MutableLiveData<ForgottenUser>()
    private val userInfo = MutableLiveData<PillUserInformation>()
    private val password = MutableLiveData<String>()
    private val navigationIntent = MutableLiveData<Intent>()
    private val passwordVisibility = MutableLiveData<Boolean>()
    private val fastTrackData = MutableLiveData<String>()
    private val closeEvent = MutableLiveData<AuthResult>()
    private val errorMessage = MutableLiveData<StringResource>()
    private val redirectUri = MutableLiveData<Uri>()

    /**
     * Used only by sendTracking, which reports that the complaint was presented.
     */
    val responseHandler = app.login.tracking2.ChallengeComplaintTracker()
    /**
     * Used only to turn the privacy URL string into the Uri that openPrivacyUrl publishes.
     */
    val deepLinkParser = LoginUrlBuilder()

    private var privacyUrl: String? = null
    /**
     * Chooses between the skip-allowed and plain title strings in buildTitle; it stays true until
     * setup overwrites it.
     */
    private var isSkipAllowed: Boolean = true

    /**
     * Shared input for every builder and publisher here; while it is null they return early or use
     * defaults.
     */
    var challengeResponse: ChallengeResponseResource? = null

    fun getMessage(): LiveData<StringResource> = message
    fun getRedirectUri(): LiveData<Uri> = redirectUri
    fun getNavigationIntent(): LiveData<Intent> = navigationIntent
    fun getUserInfo(): LiveData<PillUserInformation> = userInfo

    /**
     * Returns the "user_identifier" entry of the "enter_password" challenge data, not a password,
     * or null when the response or entry is missing.
     */
    fun extractPassword(): String? =
        challengeResponse?.getChallengeDataValue("enter_password", "user_identifier")?.asString

    /**
     * Only two cause groups map to a message, and both operator causes share one string. A null or
     * unknown cause leaves errorMessage as it was, so an earlier error stays shown.
     */
    fun handleError(error: ChallengeResponseResource.Error) {
        error.cause?.let {
            when (it) {
                "password_invalid" -> StringResource(LoginStrings.PASSWORD_INVALID_ERROR)
                "operator_not_allowed", "operator_not_supported" -> StringResource(LoginStrings.OPERATOR_NOT_SUPPORTED_ERROR)
                else -> null
            }
        }?.let {
            errorMessage.value = it
        }
    }

    /**
     * The match ignores case, so "FAST_TRACK" also counts; a null response or identifiedBy gives
     * false.
     */
    fun isFastTrack(): Boolean = "fast_track".equals(challengeResponse?.identifiedBy, ignoreCase = true)

    fun openIntent(challengeIntent: Intent) {
        // The intent is dropped when the response is null or has no entries in responses.
        if (challengeResponse?.responses.isNullOrEmpty()) {
            return
        }
        navigationIntent.value = challengeIntent
    }

    /**
     * Tracking is sent even when there is no navigation to restart with.
     */
    fun continueFlow() {
        sendTracking()
        challengeResponse?.navigation?.let {
            LoginManager.getInstance().restartWithNavigation(it)
        }
    }

    fun sendTracking() {
        challengeResponse?.let {
            responseHandler
                .trackComplaintPresented(it)
        }
    }

    /**
     * A result built with null tells observers the screen closed without an auth outcome.
     */
    fun dismiss() {
        closeEvent.value = AuthResult(null)
    }

    /**
     * The three fields must be assigned before the publish calls, since each reads them;
     * buildTitle in particular reads isSkipAllowed.
     */
    fun setup(challengeResponseResource: ChallengeResponseResource, privacyUrlString: String, isSkipAllowedString: Boolean) {
        this.challengeResponse = challengeResponseResource
        this.privacyUrl = privacyUrlString
        this.isSkipAllowed = isSkipAllowedString

        setupFastTrack()
        loadSavedPassword()
        publishPasswordVisibility()
        publishState()
        openPrivacyUrl()
    }

    /**
     * setup always assigns a non-null string here, so each setup call emits a redirect Uri.
     */
    private fun openPrivacyUrl() {
        privacyUrl?.let {
            redirectUri.value = deepLinkParser.buildPrivacyUri(it)
        }
    }

    /**
     * The identifier is published only when the response has no authentication id and the
     * challenge data holds one.
     */
    fun loadSavedPassword() {
        challengeResponse?.let {
            if (!it.hasAuthenticationId()) {
                extractPassword()?.let { userIdentifier -> updateUserInfo(it, userIdentifier) }
            }
        }
    }

    /**
     * V1 responses put the identifier into the password LiveData; others get a pill model whose
     * picture URL may be null.
     */
    fun updateUserInfo(it: ChallengeResponseResource, userIdentifier: String) {
        if (it.isLoginV1) {
            password.value = userIdentifier
        } else {
            val pictureUrl = it.user?.pictureUrl
            userInfo.value = PillUserInformation(userIdentifier, pictureUrl)
        }
    }

    /**
     * When the response is not fast track, fastTrackData keeps whatever value it had.
     */
    fun setupFastTrack() {
        challengeResponse?.let {
            if (isFastTrack()) {
                fastTrackData.value = it.firstName
            }
        }
    }

    /**
     * buttonText is filled with the subtitle string, and buildTitle reads the field rather than
     * the argument.
     */
    fun publishState() {
        challengeResponse?.let {
            title.value = buildTitle()
            buttonText.value = buildSubtitle(it)
            message.value = buildMessage(it)
            buttonModel.value = buildButton(it)
        }
    }

    /**
     * Defaults to visible when the response, the entry or its boolean value is missing.
     */
    fun publishPasswordVisibility() {
        val isPasswordVisible = challengeResponse?.let {
            it.getChallengeDataValue("enter_password", "passwordVisibility")?.asBoolean
        } ?: true
        passwordVisibility.value = isPasswordVisible
    }

    fun getCloseEvent(): LiveData<AuthResult> = closeEvent
    fun getPassword(): LiveData<String> = password
    fun getErrorMessage(): LiveData<StringResource> = errorMessage
    fun getButtonModel(): LiveData<ForgottenUser> = buttonModel
    /**
     * V1 responses get the V1 label with the transparent hierarchy; all others get the quiet
     * hierarchy.
     */
    fun buildButton(it: ChallengeResponseResource) =
        if (it.isLoginV1) {
            ForgottenUser(StringResource(LoginStrings.FORGOTTEN_USER_BUTTON_V1), AndesButtonHierarchy.TRANSPARENT)
        } else {
            ForgottenUser(StringResource(LoginStrings.FORGOTTEN_USER_BUTTON), AndesButtonHierarchy.QUIET)
        }
    fun getFastTrackData(): LiveData<String> = fastTrackData

    /**
     * With no response the plain TITLE is returned. Otherwise the first name entry picks the
     * formatted or unformatted family, and the two flags pick one of four strings: for example,
     * with a name present, skip allowed and not V1, the result is TITLE_WITH_NAME_SKIP_ALLOWED
     * formatted with that name.
     */
    fun buildTitle(): TextResource {
        val response = challengeResponse ?: return StringResource(LoginStrings.TITLE)
        val firstName = response.getChallengeDataValue("enter_password", "user_first_name")?.asString
        val isPillFeature = response.isLoginV1
        return if (firstName != null) {
            when {
                // The combined check must come first; otherwise the isSkipAllowed branch would
                // catch V1 responses too.
                isSkipAllowed && isPillFeature -> StringResourcesWithFormatArgs(LoginStrings.TITLE_WITH_NAME_SKIP_ALLOWED_V1, firstName)
                isSkipAllowed -> StringResourcesWithFormatArgs(LoginStrings.TITLE_WITH_NAME_SKIP_ALLOWED, firstName)
                isPillFeature -> StringResourcesWithFormatArgs(LoginStrings.TITLE_WITH_NAME_V1, firstName)
                else -> StringResourcesWithFormatArgs(LoginStrings.TITLE_WITH_NAME, firstName)
            }
        } else {
            when {
                isSkipAllowed && isPillFeature -> StringResource(LoginStrings.TITLE_SKIP_ALLOWED_V1)
                isSkipAllowed -> StringResource(LoginStrings.TITLE_SKIP_ALLOWED)
                isPillFeature -> StringResource(LoginStrings.TITLE_V1)
                else -> StringResource(LoginStrings.TITLE)
            }
        }
    }

    fun buildSubtitle(it: ChallengeResponseResource) =
        if (it.isLoginV1) {
            StringResource(LoginStrings.SUBTITLE_V1)
        } else {
            StringResource(LoginStrings.SUBTITLE)
        }
    fun getButtonText(): LiveData<StringResource> = buttonText

    fun getTitle(): LiveData<TextResource> = title
    fun getPasswordVisibilityData(): LiveData<Boolean> = passwordVisibility

    fun buildMessage(
        it: ChallengeResponseResource,
    ) = when {
        it.isLoginV1 -> StringResource(LoginStrings.MESSAGE_V1)
        else -> StringResource(LoginStrings.MESSAGE)
    }

    companion object
}

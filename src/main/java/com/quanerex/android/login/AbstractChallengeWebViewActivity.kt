/*
 * Base activity for login challenge screens shown in a web view, which keeps the parsed challenge
 * response and builds the page configuration around it. onCreate registers the activity with the
 * login manager, lets the subclass prepare content, then loads the web view. Most later decisions
 * depend on challengeResource: whether registration is shown, whether the recaptcha interceptor is
 * added, the challenge URL, resume tracking and the error intent. getConfig extends the parent's
 * interceptors with a back button action, the recaptcha collaborator, and a User-Agent
 * collaborator unless a feature flag turns it off.
 */
package com.quanerex.android.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.CallSuper
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.commons.serialization.Parsers
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.api.data.ChallengeResponseResource.Challenge
import com.quanerex.android.login.error.ErrorConfig
import login.error.LoginErrorRouter
import login.extensions.hasRecaptchaChallenge
import login.extensions.isLoginV1
import featureflag2.FeatureFlagReader
import app.webkit4.PageInterceptors
import app.webkit4.WebkitPageConfig
import app.login.toolbar.BackButtonAction
import app.login.tracking2.LoginTrackerFactory
import app.login.tracking2.reportException
import collaboration.Collaborator
import app.collaborators2.UserAgentRequestHandler as UserAgentCollaborator
import app.collaborators2.ChallengeResponseInterceptor as ChallengeCollaborator
import webview.WebViewConfig

abstract class AbstractChallengeWebViewActivity : AbstractLoginWebViewActivity(), LoginView {
    private val analyticsTracker = LoginTrackerFactory()
    private val headerProvider = HttpHeaderFactory()
    /**
     * Shared login manager instance. This activity is added to it in onCreate, then removed or
     * reported closed in onDestroy.
     */
    private val lifecycleTracker = LoginManager.getInstance()
    private val backButtonAction = BackButtonAction()
    /**
     * Stays null until handleResource parses a response. A failed parse leaves the previous value
     * in place rather than clearing it.
     */
    protected open var challengeResource: ChallengeResponseResource? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleTracker.addActivity(this)
        // initContent runs before loadWebView because the WebViewConfig arguments are evaluated
        // here and isRegistrationShown reads challengeResource. A resource set inside initContent
        // is therefore seen; otherwise the launching intent's login_version decides.
        initContent(savedInstanceState)
        loadWebView(
            WebViewConfig(
                getPageName(),
                null,
                isRegistrationShown(),
                getString(R.string.login_back_button_content_description)
            )
        )
    }

    abstract fun initContent(savedInstanceState: Bundle?)

    private fun parseChallengeResource(response: String): ChallengeResponseResource {
        return Parsers.getDefault().fromJson(response, ChallengeResponseResource::class.java) as ChallengeResponseResource
    }

    private fun buildWebKitConfig(): PageInterceptors {
        // When this flag (default false) is on, the User-Agent navigation interceptor is dropped
        // and only the resource interceptors from buildWebKitPages remain.
        val isDefaultUserAgentEnabled = FeatureFlagReader().isFeatureEnabled("login_use_web_kit_header_interceptor", false)

        return if (isDefaultUserAgentEnabled) {
            PageInterceptors(
                resourceRequestInterceptors = buildWebKitPages()
            )
        } else {
            PageInterceptors(
                navigationInterceptors = buildInterceptors(),
                resourceRequestInterceptors = buildWebKitPages()
            )
        }
    }

    override fun getConfig(): WebkitPageConfig {
        val config = super.getConfig()
        val listInterceptors = buildWebKitConfig()
        // The parent's config already carries the navigation and header collaborators. This
        // appends the back button action and this class's interceptors on top of them.
        config.solmeVio = config.solmeVio + listOf(backButtonAction)
        config.interceptors += listInterceptors
        return config
    }

    override fun onDestroy() {
        // isFinishing separates a real close, reported through onActivityClosed, from a destroy
        // the activity is not finishing on, where it is only removed from the manager.
        if (isFinishing) {
            lifecycleTracker.onActivityClosed(this)
        } else {
            lifecycleTracker.removeActivity(this)
        }
        super.onDestroy()
    }

    override fun showLoading() {}

    override fun showError(exception: LoginRequestException) {
        launchErrorActivity(exception)
    }

    override fun showContent() {}

    @CallSuper
    protected fun handleResource(resource: String) {
        // A parse failure is reported to the crash reporter and swallowed, so challengeResource
        // keeps whatever value it had before.
        try {
            challengeResource = parseChallengeResource(resource)
        } catch (e: Exception) {
            errorTracker.report(TrackableException("Login: the webview resource could not be deserialize", e))
        }
    }

    protected abstract fun buildCallbackUri(
        response: ChallengeResponseResource,
        challenge: Challenge
    ): Uri

    private fun buildInterceptors(): List<Collaborator> {
        val userAgent = userAgent
        // Without a User-Agent header no navigation interceptor is added at all.
        return if (userAgent != null) {
            listOf(UserAgentCollaborator(userAgent))
        } else emptyList()
    }

    private fun findChallenge(response: ChallengeResponseResource): Challenge? {
        // Returns the first challenge whose code equals the response type or is "recaptcha".
        // Example: type "password" with challenges [recaptcha, password] yields the recaptcha
        // entry because it comes first.
        return response.challenges?.firstOrNull { challenge ->
            challenge.code == response.type || challenge.code.equals("recaptcha")
        }
    }

    /**
     * Returns null when there is no resource or no matching challenge. A matching challenge
     * without a url is first reported as a TrackableException, then null is returned. Otherwise
     * the challenge url is wrapped by the deeplink builder, with the subclass callback URI as the
     * redirect.
     */
    protected fun buildChallengeUrl(): String? {
        challengeResource?.let {
            findChallenge(it)?.let { challenge ->
                val self = challenge.url

                if (self != null) {
                    val callbackUri = buildCallbackUri(it, challenge)
                    return deeplinkBuilder.buildRedirectUri(self, callbackUri.toString()).toString()
                } else {
                    TrackableException("Login: could not obtain the url to build a valid url to webview, with challenge type: ${it.type}").reportException()
                }
            }
        }
        return null
    }

    private val userAgent: String?
        get() {
            // Recomputed on every access from headers built for the current client id. It is null
            // when the header map has no User-Agent entry.
            val clientId = LoginFlowController.getInstance().clientId
            return headerProvider.createHeaders(application, clientId)["User-Agent"]
        }

    protected fun buildWebKitPages(): List<Collaborator> {
        // Copied to a local because an open var cannot be smart cast. The recaptcha collaborator
        // is added only for a resource with a recaptcha challenge.
        val challengeResource = this.challengeResource
        return if (challengeResource != null && challengeResource.hasRecaptchaChallenge()) {
            listOf(ChallengeCollaborator(challengeResource))
        } else {
            return emptyList()
        }
    }

    companion object {
        /**
         * Same key that ChallengeIntentRouter writes the serialized response under.
         */
        private const val PARAM_RESPONSE = "response"
    }

    override fun onResume() {
        super.onResume()
        // Tracks the challenge on every resume while a resource exists. The tracker is chosen by
        // whether the resource carries an authentication id.
        challengeResource?.let { resource ->
            analyticsTracker.createTracker(resource.hasAuthenticationId()).trackChallenge(resource, emptyMap())
        }
    }

    /**
     * Both extensions treat an empty string like a missing value and return null.
     */
    fun Intent.getResponseExtra(): String? = getStringExtra(PARAM_RESPONSE)?.takeUnless { it.isEmpty() }

    fun Bundle.getResponseFromBundle(): String? = getString(PARAM_RESPONSE)?.takeUnless { it.isEmpty() }

    fun isRegistrationShown(): Boolean {
        // With a resource, registration is shown unless it is a v1 login. Without one, only a
        // launch Uri whose login_version is exactly "2" shows it.
        return challengeResource?.let { !it.isLoginV1 } ?: isVersion2()
    }

    protected fun launchErrorActivity(exception: LoginRequestException) {
        val activityName = AbstractChallengeWebViewActivity::class.java.name
        val config = ErrorConfig.Builder()
            .setScreenName(activityName)
            .setException(exception)
        // The error intent carries this class's name as the screen name. It adds the
        // authentication id when the resource has one and is flagged as a new task.
        val intent = LoginErrorRouter().createErrorIntent(application, config).apply {
            challengeResource?.let { resource ->
                if (resource.hasAuthenticationId()) {
                    putExtra(
                        "authentication_id",
                        resource.getAuthenticationId()
                    )
                }
            }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }
}

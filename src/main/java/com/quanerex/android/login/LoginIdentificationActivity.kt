/*
 * Runs the identification step of a login challenge: it builds the form from a view binding,
 * passes the current challenge to two view models, and reacts to their LiveData by setting labels,
 * showing errors and wiring the help, privacy, registration and social sign-in actions. onCreate
 * closes the screen at once when there is no challenge resource. Otherwise it inflates the layout,
 * starts the view models, binds views and observers, then sets up the toolbar, retry, response
 * handling and recaptcha. Answers and username updates go through one ChallengeAnswerProcessor.
 * Deeplinks with host "login-identification" go to DeeplinkChallengeHandler, and any RESULT_OK
 * from a started activity closes this one with RESULT_OK.
 */
package com.quanerex.android.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.MenuItemCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import com.quanerex.android.jaltebex.list.utils.AndesListDelegate as CardItemsDelegate
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.jaltebex.utils.ColorResolver
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.login.api.LoginExceptionCode
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.error.domain.ErrorFormatter
import com.quanerex.android.login_components.LoginCardItems
import app.commons.CountryConfigManager
import app.login.binding.LoginFormBinding
import login.extensions.navigation
import login.extensions.getUiTextString
import app.login.form.LoginFormResolver
import app.intent2.PackageIntent
import app.login.tracking2.CrashReporter
import com.quanerex.android.commons.core.model.CountryConfig
import androidx.core.content.ContextCompat
import snackbar.ErrorSnackbar
import ui.social.SocialAccountConfiguration
import app.login.tracking2.ChallengeComplaintTracker
import app.login.tracking2.DefaultLoginTracker
import app.login.tracking2.LoginTracker
import app.login.tracking2.SocialLoginTracker
import app.login.error.ErrorMessageInformation
import app.login.identification2.ChallengeViewModel
import app.login.identification2.SupportDeeplinkViewModel
import java.util.NoSuchElementException

open class LoginIdentificationActivity : ChallengeViewActivity() {

    companion object {
        /**
         * Recaptcha is enabled when hasAction accepts at least one of these four names.
         */
        private val identifierTypes = listOf("phone", "nickname", "email", "legal_id")
    }

    /**
     * Filled by bindViews and null until then, so the observers reach these views only through
     * safe calls.
     */
    private var privacyText: SelteTec? = null
    private var actionButton: AndesButton? = null
    private var cardItems: LoginCardItems? = null

    /**
     * Set only in onCreate, and only when a challenge resource exists.
     */
    private var binding: LoginFormBinding? = null
    private val responseTracker = ChallengeComplaintTracker()
    private val cardTracker: LoginTracker = DefaultLoginTracker()
    /**
     * Shared by submitData, which adds an answer, and updateUsernameResponse, which looks up the
     * stored response for the typed username.
     */
    private val responseUpdater = ChallengeAnswerProcessor()

    private val identificationViewModel by viewModels<SupportDeeplinkViewModel>()
    private val registrationViewModel by viewModels<ChallengeViewModel>()
    private val analyticsTracker = SocialLoginTracker()
    private val deeplinkHandler = DeeplinkChallengeHandler()
    private val exceptionLogger = CrashReporter()

    /**
     * The binding must be inflated before setupLoginView, because bindViews reads views from it
     * and the inherited view fields stay unset without it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (challengeResource != null) {
            setContentView(LoginFormBinding.inflate(layoutInflater).also { binding = it }.root)
            initPlatformFlow(savedInstanceState)
            setupLoginView()
            setupToolbar()
            setRetryListener()
            handleChallengeResponse()
            startRecaptcha()
        } else {
            finish()
        }
    }

    /**
     * When the challenge has no navigation data, neither view model is initialised or started. The
     * last argument to start is true only for one Platform value.
     */
    private fun initPlatformFlow(savedInstanceState: Bundle?) {
        challengeResource.navigation?.let {
            val platform = Platform.ofId(it.platformId)
            val privacyUrl = PrivacyUrlProvider().getPrivacyUrl(this, it.siteId, platform)
            identificationViewModel.init(challengeResource, this)
            registrationViewModel.start(
                challengeResource,
                savedInstanceState,
                intent,
                privacyUrl,
                platform == Platform.MERCADO_PAGO,
            )
        }
    }

    /**
     * Observers are registered before bindViews runs. This works because LiveData only dispatches
     * to an owner that is at least started, which is after onCreate returns.
     */
    open fun setupLoginView() {
        initObservers()
        binding?.let {
            bindViews(it)
            // Positional arguments, with three slots passed as null.
            val components = LoginViewComponents(
                scrollView,
                primaryButton,
                secondaryButton,
                null,
                null,
                inputField,
                container,
                titleText,
                null,
                progressIndicator,
            )
            // The footer is anchored to whichever continue button selectContinueButton picks.
            components.setFooterAndOverlay(inputField, selectContinueButton(registrationViewModel.isRegistrationShown))
            // The third button starts disabled and INVISIBLE, so it keeps its layout space. The
            // action button and card list start GONE until the view models send data.
            createChallengeView(components).apply {
                challengeView = this
                disableThirdButton()
                setThirdButtonVisibility(View.INVISIBLE)
                hideViews()
            }
        }
    }

    /**
     * For example, when registration is shown this returns secondaryButton, which bindViews sets
     * to the sign-up button. Otherwise it returns the continue button.
     */
    private fun selectContinueButton(registrationShown: Boolean): View =
        if (registrationShown) secondaryButton else primaryButton

    /**
     * Returns null when the error has no hints, has no "site_id" hint, or the country map has no
     * entry for that site.
     */
    private fun resolveSiteName(error: ChallengeResponseResource.Error) =
        error.hints?.let { hints ->
            hints["site_id"]?.let {
                (CountryConfigManager.getCountries(this)[SiteId.valueOfCheckingNullability(it)] as CountryConfig?)?.countryName
            }
        }

    /**
     * getIdentifier returns 0 for an unknown name. A later getString with 0 then throws
     * Resources.NotFoundException, which applyIdentifierLabels catches and getScreenTitle does
     * not.
     */
    private fun getStringResourceId(resourceKey: String) = resources.getIdentifier(resourceKey, "string", packageName)

    /**
     * With an extra argument the string resource is used as a format. For example, label with "x"
     * becomes getString(label, "x").
     */
    private fun getLabelText(label: Int, extraArgument: String?) =
        extraArgument?.let { getString(label, it) } ?: getString(label)

    private fun initObservers() {
        with(identificationViewModel) {
            // The action button is shown only for a non-empty uri. A tap tracks the view and then
            // opens the uri.
            getRedirectLiveData().observe(this@LoginIdentificationActivity) { uri ->
                if (!uri.isEmpty()) {
                    actionButton?.run {
                        setOnClickListener {
                            trackView()
                            startActivity(PackageIntent(applicationContext, uri))
                        }
                        visibility = View.VISIBLE
                    }
                }
            }
            // Each support-data emission installs a new list delegate and tracks the presentation
            // again.
            getSupportData()
                .observe(this@LoginIdentificationActivity) { applyCardDelegate(it) }
        }
        with(registrationViewModel) {
            // Only some formatter types produce visible output (see handleValidationError).
            loginResult.observe(this@LoginIdentificationActivity) { handleValidationError(it) }
            // Challenge intents come back through the view model before this activity launches
            // them (see startActivityWithResponse).
            challengeIntent.observe(this@LoginIdentificationActivity) { handleChallengeIntent(it) }
            // Each new state relabels the title and input field.
            state.observe(this@LoginIdentificationActivity) { applyIdentifierLabels(it) }
            // The privacy link is styled, made clickable and labelled for accessibility only once
            // a uri arrives.
            privacyUriLiveData.observe(this@LoginIdentificationActivity) { uri ->
                privacyText?.run {
                    setTextColor(
                        ColorResolver.resolveColor(this@LoginIdentificationActivity, R.attr.login_privacy_link_color),
                    )
                    setOnClickListener { startActivity(PackageIntent(applicationContext, uri)) }
                    showFooterMessage(this, getString(R.string.login_privacy_footer))
                }
            }
            registrationUriLiveData.observe(this@LoginIdentificationActivity) { showDeeplinkAction(it) }
            usernameVisibility.observe(this@LoginIdentificationActivity) {
                // Passes the inherited requestInProgress flag along with the emitted visibility
                // value.
                challengeView.configureField(requestInProgress, it)
            }
            googleTracking.observe(this@LoginIdentificationActivity) { showSocialSignIn(it) }
        }
    }

    // A null uri counts as not empty, since its text is "null"
    private fun Uri?.isEmpty() = toString().length == 0

    /**
     * Turns on the third button that setupLoginView disabled. A tap tracks a registration and
     * opens the uri for a result.
     */
    private fun showDeeplinkAction(uri: Uri) {
        challengeView.apply {
            enableThirdButton()
            setThirdButtonVisibility(View.VISIBLE)
            setThirdButtonListener {
                cardTracker.trackRegistration()
                openUriForResult(uri)
            }
        }
    }

    /**
     * Request code 1234 is not checked in onActivityResult. Launch failures are reported to the
     * crash reporter instead of propagating, and the logged message carries this activity's intent
     * data.
     */
    private fun openUriForResult(uri: Uri?) =
        try {
            startActivityForResult(PackageIntent(applicationContext, uri), 1234)
        } catch (e: ActivityNotFoundException) {
            exceptionLogger.report(
                TrackableException("Login: activity not found exception with intent.data = ${intent.data}", e),
            )
        } catch (e: Exception) {
            exceptionLogger.report(
                TrackableException(
                    "Login: unknown exception at startActivityForResult with intent.data = ${intent.data}",
                    e,
                ),
            )
        }

    /**
     * Fills the inherited view fields. actionButton is the binding's secondaryButton, which is a
     * different view from the inherited secondaryButton (the sign-up button).
     */
    private fun bindViews(binding: LoginFormBinding) {
        scrollView = binding.contentScrollView
        container = binding.constraintLayout
        titleText = binding.titleText
        inputField = binding.emailField
        primaryButton = binding.continueButton
        secondaryButton = binding.signUpButton
        progressIndicator = binding.progressIndicator
        privacyText = binding.subtitleText
        actionButton = binding.secondaryButton
        cardItems = binding.cardItems
    }

    /**
     * The list becomes visible only after a delegate is set.
     */
    private fun applyCardDelegate(delegate: CardItemsDelegate) {
        cardItems?.run {
            setListDelegate(delegate)
            visibility = View.VISIBLE
        }
        responseTracker.trackComplaintPresented(challengeResource)
    }

    override fun getAnalyticsData() = null

    /**
     * Both views become visible again only through their observers.
     */
    private fun hideViews() {
        actionButton?.visibility = View.GONE
        cardItems?.visibility = View.GONE
    }

    override fun getRecaptchaAction() = "identification"

    override fun isRecaptchaEnabled() = identifierTypes.any(::hasAction)

    /**
     * The form title is a string resource name resolved at runtime. An unknown name makes
     * getString throw.
     */
    override fun getScreenTitle() =
        getString(
            getStringResourceId(
                LoginFormResolver().resolveForm(challengeResource).title
            )
        )

    override fun getInputValue(): String? = challengeView.getFieldText()

    /**
     * The UI is locked before the answer is handed over, so no second submit is possible while it
     * is processed.
     */
    override fun submitData(answer: AuthResult) {
        lockUi()
        responseUpdater.addAnswer(challengeResource, answer)
    }

    /**
     * Overridden to post the intent to the view model. The challengeIntent observer then calls
     * handleChallengeIntent, which invokes the superclass launch.
     */
    override fun startActivityWithResponse(challengeIntent: Intent) =
        registrationViewModel.postChallengeIntent(challengeIntent)

    /**
     * When the field has no text, nothing is posted and the error is dropped.
     */
    override fun handleError(error: ChallengeResponseResource.Error) {
        getInputValue()?.let { registrationViewModel.postError(error, it, resolveSiteName(error)) }
    }

    /**
     * Deeplinks are handled only when a challenge resource exists and the intent data has the
     * expected host. Everything else goes to the superclass.
     */
    override fun onNewIntent(intent: Intent) = if (challengeResource == null) super.onNewIntent(intent) else {
        getDeeplinkUri(intent)?.let {
            handleDeeplink(it)
        } ?: super.onNewIntent(intent)
    }

    /**
     * Every deeplink is tracked first. Then "success" opens it, "failure" shows a snackbar, and
     * any other last segment, including null or upper-case "SUCCESS", is only tracked.
     */
    private fun handleDeeplink(uri: Uri) {
        val providerId = uri.lastPathSegment

        analyticsTracker.apply {
            trackSocialAccountHandled(providerId, trackingId)
        }

        when (uri.lastPathSegment) {
            "SUCCESS".lowercase() -> openDeeplink(uri)
            "FAILURE".lowercase() -> showSnackbar(getString(R.string.login_social_error_message))
            else -> Unit
        }
    }

    private fun getDeeplinkUri(intent: Intent) =
        intent.data?.takeIf { it.host == "login-identification" }

    /**
     * Locks the UI before delegating, as submitData does.
     */
    private fun openDeeplink(deeplink: Uri) {
        lockUi()
        deeplinkHandler.handleDeeplink(deeplink, challengeResource)
    }

    /**
     * Any RESULT_OK, whatever the request code, returns this activity's own intent as the result
     * and finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, this.intent)
            finish()
        }
    }

    /**
     * The help item is inflated only when the redirect LiveData has no value when the menu is
     * created. configureMenu runs either way.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (identificationViewModel.getRedirectLiveData().value == null) {
            menuInflater.inflate(R.menu.login_help_menu, menu)
            MenuItemCompat.setContentDescription(menu.findItem(R.id.login_help_menu_item), getString(R.string.login_help_description))
        }
        configureMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem) =
        when (menuItem.itemId) {
            // Consumes the event after opening help.
            R.id.login_help_menu_item -> true.also { openHelp() }
            else -> super.onOptionsItemSelected(menuItem)
        }

    /**
     * Stores the registration flag under "registration_shown" before the superclass saves its own
     * state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("registration_shown", registrationViewModel.isRegistrationShown)
        super.onSaveInstanceState(outState)
    }

    /**
     * Before launching, the stored challenge response is refreshed from the current field text.
     * Empty or null text leaves it unchanged.
     */
    private fun handleChallengeIntent(challengeIntent: Intent) {
        challengeView.getFieldText()?.let {
            updateUsernameResponse(it)
        }
        super.startActivityWithResponse(challengeIntent)
    }

    private fun openHelp() {
        identificationViewModel.trackView()
        startActivity(PackageIntent(applicationContext, identificationViewModel.getRedirectUri()))
    }

    /**
     * Resolving labels by name can fail in two ways: a null name gives a NullPointerException, and
     * an unknown name gives NotFoundException through getString(0). Both are reported and shown as
     * an invalid-identifier error.
     */
    private fun applyIdentifierLabels(label: IdentificationConfig) {
        try {
            val title = getStringResourceId(label.title)
            val username = getStringResourceId(label.inputLabel)
            titleText.text = getLabelText(title, label.extraArgument)
            inputField.setLabel(getLabelText(username, label.extraArgument))
        } catch (e: NullPointerException) {
            exceptionLogger.report(
                TrackableException(
                    "Login: identification configuration resource cannot be created",
                    e,
                ),
            )
            showError(LoginRequestException(LoginExceptionCode.INVALID_USER_IDENTIFIER))
        } catch (e: Resources.NotFoundException) {
            exceptionLogger.report(
                TrackableException(
                    "Login: identification configuration resource cannot be created",
                    e,
                ),
            )
            showError(LoginRequestException(LoginExceptionCode.INVALID_USER_IDENTIFIER))
        }
    }

    /**
     * Formatters other than INPUT and SNACKBAR show nothing.
     */
    private fun handleValidationError(errorValidator: ErrorMessageInformation) {
        when (errorValidator.formatter) {
            ErrorFormatter.INPUT -> showInputError(errorValidator)

            ErrorFormatter.SNACKBAR ->
                showSnackbar(
                    getUiTextString(errorValidator.message),
                )

            else -> Unit
        }
    }

    /**
     * Shown anchored to the form container with a neutral type and normal duration.
     */
    private fun showSnackbar(message: String) {
        ErrorSnackbar(
            this,
            container,
            AndesSnackbarType.NEUTRAL,
            message,
            AndesSnackbarDuration.NORMAL,
        ).show()
    }

    /**
     * When a linked message is present, the field error carries its uri and ids so a link can be
     * shown. Otherwise only the text is shown.
     */
    private fun showInputError(errorValidator: ErrorMessageInformation) {
        errorValidator.linkedMessage?.let {
            challengeView.showFieldErrorWithLink(
                getUiTextString(errorValidator.message),
                it.uri,
                it.challengeId,
                it.trackingId,
                it.userId,
            )
        } ?: challengeView.showFieldError(
            getUiTextString(errorValidator.message),
        )
    }

    /**
     * If no stored response matches the typed username, the failure is reported and the challenge
     * response stays as it was.
     */
    private fun updateUsernameResponse(usernameInput: String) {
        val challengeData = createChallengeData(usernameInput)
        try {
            challengeResource.putResponse(
                responseUpdater.findResponseForAnswer(challengeData, challengeResource),
            )
        } catch (e: NoSuchElementException) {
            exceptionLogger.report(
                TrackableException("fail to update response from LoginIdentificationActivity input", e),
            )
        }
    }
    /**
     * Each emission reconfigures the social button and makes the buttons layout visible. A tap
     * tracks the social login and then opens the given uri.
     */
    private fun showSocialSignIn(socialAccountUri: Uri) {
        SocialAccountConfiguration(
            title = getString(R.string.login_registration_with_google),
            textColor = getColor(R.color.login_social_button_border),
            background = R.drawable.login_social_button_border,
            icon = ContextCompat.getDrawable(applicationContext, R.drawable.login_social_button_icon),
        ).apply {
            binding?.run {
                with(socialSignIn) {
                    setConfiguration(this@apply)
                    setOnClickListener {
                        analyticsTracker.trackLoginSocial(challengeType, trackingId)
                        startActivity(PackageIntent(applicationContext, socialAccountUri))
                    }
                }
                buttonsLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Replaces the click action's accessibility label with msg and keeps the existing click
     * listener. It is open so subclasses can change the footer.
     */
    open fun showFooterMessage(view: View, msg: String) {
        ViewCompat.replaceAccessibilityAction(
            view,
            AccessibilityActionCompat.ACTION_CLICK,
            msg,
            null,
        )
    }
}

/*
 * Runs the password step of a login challenge. The screen is driven by two view models whose
 * LiveData observers fill in its texts, user tag, card list and footer, and pass on its navigation
 * and close events. onCreate inflates PasswordBinding, calls initBinding to register the observers
 * and copy views into inherited fields, then builds the challenge view from those fields. Only
 * after that does initChallengeNavigation set up both view models from challengeResource. Typed
 * passwords become responses through PasswordChallengeHelper just before a navigation intent is
 * started, and close events are submitted as answers.
 */
package com.quanerex.android.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.quanerex.android.jaltebex.list.utils.AndesListDelegate as CardItemsDelegate
import com.quanerex.android.jaltebex.textview.SelteTec
import compat.ColorResolver as ColorUtils
import com.quanerex.android.commons.utils.logging.Log
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.odr.OnDemandResourceLoader
import com.quanerex.android.login_components.LoginCardItems
import com.squareup.picasso.Picasso
import app.login.binding.PasswordBinding
import login.extensions.getUiTextString
import login.extensions.navigation
import app.intent2.PackageIntent
import app.user.models.PillUserInformation
import app.login.tracking2.ChallengeComplaintTracker
import transformations.CircleTransform
import app.login.identification2.ChallengeViewModel2
import app.login.identification2.SupportDeeplinkViewModel
import java.util.NoSuchElementException

open class PasswordActivity : ChallengeViewActivity() {

    /**
     * Used only in bindCardItems, to record that the card list was shown for challengeResource.
     */
    private val tracker = ChallengeComplaintTracker()

    private val onDemandLoader = OnDemandResourceLoader()

    /**
     * Assigned in onCreate; initBinding does nothing while this is still null.
     */
    private var binding: PasswordBinding? = null
    private var avatarImage: ImageView? = null
    private var footerText: SelteTec? = null
    private var cardItems: LoginCardItems? = null

    /**
     * challengeViewModel supplies the card list, help tracking and help redirect; userViewModel
     * supplies the texts, events and navigation for the rest of the screen.
     */
    private val challengeViewModel by viewModels<SupportDeeplinkViewModel>()
    private val userViewModel by viewModels<ChallengeViewModel2>()

    private fun initObservers() {
        // Each emitted delegate makes the card list visible and is tracked again.
        challengeViewModel.getSupportData().observe(this) { bindCardItems(it) }

        with(userViewModel) {
            getUserInfo().observe(this@PasswordActivity) { showUserInfo(it) }
            // The emitted string is used as the user name inside the change-user button text.
            getPassword().observe(this@PasswordActivity) {
                showUsername(it, userViewModel)
            }
            // getTitle sets the title, getButtonText sets the input label and getMessage sets the
            // primary button, so these texts do not follow the getter names.
            getTitle().observe(this@PasswordActivity) {
                titleText.text = this@PasswordActivity.getUiTextString(it)
            }
            getButtonText().observe(this@PasswordActivity) {
                inputField.label = this@PasswordActivity.getUiTextString(it)
            }
            getMessage().observe(this@PasswordActivity) {
                primaryButton.text = this@PasswordActivity.getUiTextString(it)
            }

            getButtonModel().observe(this@PasswordActivity) {
                with(secondaryButton) {
                    text = this@PasswordActivity.getUiTextString(it.title)
                    hierarchy = it.background
                }
            }

            // Navigation intents first store the typed password as a response, then start the
            // activity.
            getNavigationIntent().observe(this@PasswordActivity) {
                handleChallengeIntent(it)
            }

            getPasswordVisibilityData().observe(this@PasswordActivity) {
                challengeView.setPasswordToggleEnabled(it, challengeResource.trackingId)
            }

            getFastTrackData().observe(this@PasswordActivity) {
                challengeView.setDescription(it)
            }

            // Each close event is submitted as an answer, which locks the UI before posting.
            getCloseEvent().observe(this@PasswordActivity) {
                submitData(it)
            }

            getErrorMessage().observe(this@PasswordActivity) {
                challengeView.showFieldError(this@PasswordActivity.getUiTextString(it))
            }

            // Ignored when no footer view was bound; otherwise the footer gets the link colour,
            // opens the redirect on click and gets a spoken click label.
            getRedirectUri().observe(this@PasswordActivity) { redirect ->
                footerText?.let {
                    it.setTextColor(ColorUtils.getColor(this@PasswordActivity, R.color.login_footer_link_color))
                    it.setOnClickListener { startActivity(PackageIntent(applicationContext, redirect)) }
                    val privacyFooter = getString(R.string.login_privacy_footer)
                    setFooterText(it, privacyFooter)
                }
            }
        }
    }

    private fun openHelp() {
        challengeViewModel.trackView()
        startActivity(PackageIntent(applicationContext, challengeViewModel.getRedirectUri()))
    }

    /**
     * If the helper throws NoSuchElementException, the message is only logged and no response is
     * stored, so navigation still goes ahead.
     */
    private fun submitPassword(passwordInput: String) {
        val challengeData = createChallengeData(passwordInput)
        try {
            val response = PasswordChallengeHelper.findPasswordResponse(challengeData, challengeResource)
            challengeResource.putResponse(response)
        } catch (e: NoSuchElementException) {
            Log.debug(this, e.message)
        }
    }

    private fun handleChallengeIntent(intent: Intent) {
        // A null field text skips the submission but not the navigation.
        challengeView.getFieldText()?.let { submitPassword(it) }
        // Calls the inherited version directly, because this class's override would hand the
        // intent back to userViewModel.
        super.startActivityWithResponse(intent)
    }

    public override fun getAnalyticsData(): Map<String, Any>? = null

    /**
     * Uses the same action string as getRecaptchaAction; the two must stay equal.
     */
    override fun isRecaptchaEnabled(): Boolean = hasAction("enter_password")

    override fun submitData(answer: AuthResult) {
        lockUi()
        PasswordChallengeHelper.submitPassword(challengeResource, answer)
    }

    override fun getInputValue() = challengeView.getFieldText()

    override fun getRecaptchaAction() = "enter_password"

    override fun handleError(error: ChallengeResponseResource.Error) = userViewModel.handleError(error)

    override fun startActivityWithResponse(intent: Intent) = userViewModel.openIntent(intent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is assigned just above, so the !! reads below cannot see null.
        binding = PasswordBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        val constraintContainer = binding!!.loginPasswordConstraintContainer
        val changeUserButton = binding!!.loginPasswordChangeUserBtn

        // Must run before LoginViewComponents is built, because bindViews sets scrollView, the
        // buttons, inputField and the other fields passed in.
        initBinding()

        val components = LoginViewComponents(
            scrollView,
            primaryButton,
            secondaryButton,
            changeUserButton,
            tagView,
            inputField,
            constraintContainer,
            titleText,
            null,
            progressIndicator
        )
        components.setFooterAndOverlay(inputField, components.primaryButton)
        challengeView = createChallengeView(components)
        // Hides the tag and change-user button until the user-info or password observers show them
        // again.
        resetConstrainedView()
        initChallengeNavigation()
        setupToolbar()
        challengeView.enableFieldInteraction(requestInProgress)
        setupListeners()
        handleChallengeResponse()
        setRetryListener()

        // Started last, after the view, navigation and listeners are in place.
        startRecaptcha()
    }

    private fun initChallengeNavigation() {
        // When challengeResource has no navigation, neither view model is set up here.
        challengeResource.navigation?.let {
            val platform = Platform.ofId(it.platformId)
            val siteId = it.siteId
            val url = PrivacyUrlProvider().getPrivacyUrl(this, siteId, platform)
            // Fast track is on only for the MERCADO_PAGO platform.
            val isFastTrack = platform == Platform.MERCADO_PAGO
            challengeViewModel.init(challengeResource, this)
            userViewModel.setup(challengeResource, url, isFastTrack)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The help item is added only while the redirect LiveData holds no value.
        if (challengeViewModel.getRedirectLiveData().value == null) {
            menuInflater.inflate(com.quanerex.android.login.R.menu.login_help_menu, menu)
            // MenuItem.setContentDescription exists only from API 26 (O), so older devices keep
            // the item without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                menu.findItem(com.quanerex.android.login.R.id.login_help_menu_item).contentDescription =
                    getString(com.quanerex.android.login.R.string.login_help_content_description)
            }
        }
        configureMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Returning true marks the help selection as handled; other items go to the superclass.
        com.quanerex.android.login.R.id.login_help_menu_item -> {
            openHelp()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun setupListeners() {
        challengeView.setThirdButtonListener {
            userViewModel.dismiss()
        }
    }

    private fun closeWithTransition(userViewModel: ChallengeViewModel2) {
        // continueFlow runs before finish, and the transition is overridden after finish so the
        // fade and slide-out play on close.
        userViewModel.continueFlow()
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
    }

    fun resetConstrainedView() = with(challengeView) {
        setTagVisibility(View.GONE)
        setTagEnabled(false)
        setButtonVisibility(View.GONE)
    }

    private fun showUsername(name: String, userViewModel: ChallengeViewModel2) = with(challengeView) {
        // For name "ana", the button shows login_change_user_text formatted with "ana".
        setButtonVisibility(View.VISIBLE)
        val forgottenUserText = getString(R.string.login_change_user_text, name)
        setButtonText(forgottenUserText)
        setSecondButtonListener { closeWithTransition(userViewModel) }
    }

    private fun showUserInfo(userInfo: PillUserInformation) = with(challengeView) {
        setTagVisibility(View.VISIBLE)
        setDetailAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        setTagEnabled(true)
        setTagData(userInfo.username, getString(R.string.login_v2_change_user_text))
        loadUserPicture(userInfo)
        // Tapping the tag closes the screen the same way as the change-user button.
        setTagListener { closeWithTransition(this@PasswordActivity.userViewModel) }
    }

    /**
     * Open so subclasses can replace how observers and views are bound.
     */
    open fun initBinding() {
        binding?.run {
            initObservers()
            bindViews(this)
        }
    }

    fun bindViews(binding: PasswordBinding) {
        container = binding.loginPasswordConstraintContainer
        scrollView = binding.scrollView
        primaryButton = binding.primaryButton
        secondaryButton = binding.secondaryButton
        inputField = binding.inputField
        progressIndicator = binding.progressIndicator
        titleText = binding.titleView
        footerText = binding.footerView
        tagView = binding.tagView
        // The avatar is looked up by id, not taken from the binding.
        avatarImage = findViewById(R.id.login_password_avatar)
        cardItems = binding.cardItems
        // Kept hidden until challengeViewModel emits a delegate.
        binding.cardItems.visibility = View.GONE

        // Must follow the avatarImage assignment; otherwise loadAvatar finds null and loads
        // nothing.
        loadAvatar()
    }

    override fun getScreenTitle(): String = getUiTextString(userViewModel.buildTitle())

    fun loadUserPicture(userInfo: PillUserInformation) {
        // Does nothing without a picture URL or an avatar view; otherwise Picasso fits the image
        // to the view and crops it to a circle.
        userInfo.pictureUrl?.let { url ->
            avatarImage?.let {
                Picasso.get().load(url).fit().transform(CircleTransform()).into(it)
            }
        }
    }

    // Gives the view's click action the given spoken label.
    open fun setFooterText(view: View, value: String) = ViewCompat.replaceAccessibilityAction(
        view,
        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
        value,
        null
    )

    private fun loadAvatar() {
        avatarImage?.run {
            onDemandLoader.loadResourceInto(getAvatarTag(), this)
        }
    }

    /**
     * A navigation whose platformId equals MERCADO_LIBRE.id gives "login_tag_view_avatar_ml"; any
     * other platform, or no navigation, gives "signin-login-tag-view-avatar".
     */
    private fun getAvatarTag() = challengeResource.navigation
        ?.takeIf { it.platformId == Platform.MERCADO_LIBRE.id }
        ?.let {
            "login_tag_view_avatar_ml"
        }
        ?: run {
            "signin-login-tag-view-avatar"
        }

    private fun bindCardItems(delegate: CardItemsDelegate) {
        // Skipped when the card list view was not bound, so nothing is tracked in that case.
        cardItems?.let {
            tracker.trackComplaintPresented(challengeResource)
            it.setListDelegate(delegate)
            it.visibility = View.VISIBLE
        }
    }

    companion object
}

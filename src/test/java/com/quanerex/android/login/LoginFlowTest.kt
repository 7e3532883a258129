package com.quanerex.android.login

import android.app.Activity
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import app.eventbus.EventBus
import app.login2.LoginTransactionHandler
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.mivitra.page.ui.BasePageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import org.robolectric.util.ReflectionHelpers
import stubs.LoginStub

/**
 * The login flow against the sign-in stand-in: the login link starts a transaction and LoginManager
 * opens each step's screen.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private lateinit var stub: LoginStub
    private val screens = mutableListOf<ActivityController<*>>()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each LoginManager's transaction handler stays registered on the request bus, where every one
     * hands the answers to the current manager: an earlier test's manager is unregistered first.
     */
    private fun resetLogin() {
        LoginManager.instance?.let { EventBus.unregister(it.loginRequester) }
        LoginManager.instance = null
        LoginFlowController.instance = null
    }

    @Before
    fun setUp() {
        resetLogin()
        stub = LoginStub.start()
        // Screens that earlier tests started are not this flow's.
        shadowOf(app).clearNextStartedActivities()
        LoginTransactionHandler.BASE_URL = stub.loginUrl()
        // A device's package has its signing certificate (the transaction carries the app's hash).
        val signing = ReflectionHelpers.callConstructor(SigningInfo::class.java)
        Shadow.extract<ShadowSigningInfo>(signing).setSignatures(arrayOf(Signature("30820122")))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signing
    }

    @After
    fun tearDown() {
        // The screens close as they would on a device: the link's screen releases the flow's
        // loading overlay and listeners, which would otherwise answer later tests' events.
        screens.asReversed().forEach { it.pause().stop().destroy() }
        resetLogin()
        stub.close()
        System.clearProperty("mplay.login.app_id.ml")
        // The authentication manager outlives the test: a granted session must not leak into others.
        if (Authentication.isLoggedIn()) Authentication.logout()
    }

    /** The next screen of this type that the flow starts, waiting for the stand-in's answer (the app may start others). */
    private fun nextStarted(type: Class<*>): Intent {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { if (it.component?.className == type.name) return it }
            Thread.sleep(20)
        }
        throw AssertionError("the flow started no screen")
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
    }

    private fun openLink(link: Intent) {
        screens += Robolectric.buildActivity(LoginDeepLinkActivity::class.java, link).setup()
    }

    @Test
    fun theLoginLinkOpensIdentification() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("meli://login"))
        assertEquals(LoginDeepLinkActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        openLink(link)

        val step = nextStarted(LoginIdentificationActivity::class.java)
        assertEquals(LoginIdentificationActivity::class.java.name, step.component?.className)
        val resource = com.quanerex.android.commons.serialization.Parsers.getDefault()
            .fromJson(step.getStringExtra("response"), com.quanerex.android.login.api.data.ChallengeResponseResource::class.java)
            as com.quanerex.android.login.api.data.ChallengeResponseResource
        assertEquals("email_or_nickname_or_phone", resource.type)
        assertTrue(resource.hasChallenge("email"))
    }

    @Test
    fun aLoginStepThatReturnsWithoutLoginGivesTheCallerACancel() {
        openLink(Intent(Intent.ACTION_VIEW, Uri.parse("meli://login")))
        val link = screens.last().get() as LoginDeepLinkActivity
        link.onActivityResult(1, Activity.RESULT_CANCELED, null)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(link).resultCode)
        assertTrue(link.isFinishing)
    }

    private fun identification(): LoginIdentificationActivity {
        openLink(Intent(Intent.ACTION_VIEW, Uri.parse("meli://login")))
        return open(nextStarted(LoginIdentificationActivity::class.java), LoginIdentificationActivity::class.java)
    }

    /** The identification as a TV shows it: out of touch mode, its window focused. */
    private fun tvIdentification(): LoginIdentificationActivity {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        return identification().also { screens.last().windowFocusChanged(true) }
    }

    private fun ChallengeViewActivity.answer(text: String) {
        inputField.text = text
        submit()
    }

    @Test
    fun anEmptyFieldShowsTheCodesError() {
        val identification = identification()
        identification.answer("  ")
        assertEquals(identification.getString(LoginStrings.emptyInputError), identification.inputField.helper)
    }

    @Test
    fun leoAnswersHisSmsPhoneValidationAfterThePasswordAndEndsLoggedIn() {
        System.setProperty("mplay.login.app_id.ml", "7092")
        identification().answer("leo@example.com")
        open(nextStarted(PasswordActivity::class.java), PasswordActivity::class.java).answer("leo-secret-2")
        val phone = open(nextStarted(PhoneValidationActivity::class.java), PhoneValidationActivity::class.java)
        assertEquals("phone_validation", phone.challengeResource.type)
        phone.answer("482913")
        waitLoggedIn()
    }

    @Test
    fun aWrongSmsCodeKeepsThePhoneValidationWithItsFieldError() {
        identification().answer("leo@example.com")
        open(nextStarted(PasswordActivity::class.java), PasswordActivity::class.java).answer("leo-secret-2")
        open(nextStarted(PhoneValidationActivity::class.java), PhoneValidationActivity::class.java).answer("000000")
        // The stand-in answers 409 with the step and its error: the step's screen opens again with it.
        val again = open(nextStarted(PhoneValidationActivity::class.java), PhoneValidationActivity::class.java)
        assertEquals(again.getString(R.string.login_phone_validation_invalid_code), again.inputField.helper)
    }

    private fun waitLoggedIn() {
        val end = System.currentTimeMillis() + 10_000
        while (!Authentication.isLoggedIn() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(Authentication.isLoggedIn())
    }

    @Test
    fun anaWithTheRightPasswordEndsLoggedIn() {
        // The app's client id on the stand-in (its accounts.json), in place of the code's placeholder.
        System.setProperty("mplay.login.app_id.ml", "7092")
        identification().answer("ana@example.com")
        open(nextStarted(PasswordActivity::class.java), PasswordActivity::class.java).answer("ana-secret-1")
        waitLoggedIn()
    }

    /** The next screen that the app asks for by a link, waiting for the looper. */
    private fun nextLink(): Intent {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { if (it.data != null) return it }
            Thread.sleep(20)
        }
        throw AssertionError("the screen opened no link")
    }

    @Test
    fun theIdentificationsHelpOpensTheSignInsHelpPage() {
        identification().findViewById<View>(LoginIds.secondaryButton).performClick()
        val link = nextLink()
        assertEquals(BasePageActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        assertTrue(link.data!!.getQueryParameter("url")!!.startsWith(stub.baseUrl() + "/login/help/"))
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun onATvUpFromTheFieldReachesThePrivacyTextAndOkOpensThePrivacyPage() {
        val identification = tvIdentification()
        val privacy = identification.findViewById<TextView>(LoginIds.subtitleText)
        assertEquals(identification.getString(R.string.login_privacy_footer), privacy.text.toString())
        assertEquals(0xFF, Color.alpha(privacy.currentTextColor))
        identification.inputField.requestFocus()
        dpad(identification, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(privacy.isFocused)
        dpad(identification, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(LoginWebViewPrivacyActivity::class.java.name, app.packageManager.resolveActivity(nextLink(), 0)?.activityInfo?.name)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun theIdentificationsDpadWalkReachesTheFieldAndSkipsTheSocialRowThatNoSocialUriShowed() {
        val identification = tvIdentification()
        identification.findViewById<View>(LoginIds.continueButton).requestFocus()
        dpad(identification, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(identification.inputField.editText.isFocused)
        identification.findViewById<View>(LoginIds.secondaryButton).requestFocus()
        dpad(identification, KeyEvent.KEYCODE_DPAD_DOWN)
        // The stand-in offers no social sign-in: its row stays gone and the focus goes on to Create account.
        assertEquals(LoginIds.signUpButton, identification.window.decorView.findFocus().id)
    }

    @Test
    fun aWrongPasswordShowsTheCodesFieldError() {
        identification().answer("ana@example.com")
        open(nextStarted(PasswordActivity::class.java), PasswordActivity::class.java).answer("not-her-password")
        // The stand-in answers 409 with the step and its error: the step's screen opens again with it.
        val again = open(nextStarted(PasswordActivity::class.java), PasswordActivity::class.java)
        assertEquals(again.getString(LoginStrings.PASSWORD_INVALID_ERROR), again.inputField.helper)
    }

    /** A D-pad key as the system delivers it, through the window's view root (focus search runs). */
    private fun dpad(activity: Activity, keyCode: Int) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchInputEvent",
                ReflectionHelpers.ClassParameter.from(InputEvent::class.java, KeyEvent(action, keyCode)))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun thePasswordScreensFooterShowsThePrivacyTextAndOkOpensThePrivacyPage() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        identification().answer("ana@example.com")
        val password = Robolectric.buildActivity(PasswordActivity::class.java, nextStarted(PasswordActivity::class.java))
            .setup().windowFocusChanged(true).also { screens += it }.get()
        val footer = password.findViewById<TextView>(LoginIds.footerView)
        assertEquals(password.getString(R.string.login_privacy_footer), footer.text.toString())
        // Down the field, Log in and "I forgot my password" to the footer; OK opens its link.
        repeat(4) { dpad(password, KeyEvent.KEYCODE_DPAD_DOWN) }
        assertSame(footer, password.window.decorView.findFocus())
        dpad(password, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(LoginWebViewPrivacyActivity::class.java.name, app.packageManager.resolveActivity(nextLink(), 0)?.activityInfo?.name)
    }
}

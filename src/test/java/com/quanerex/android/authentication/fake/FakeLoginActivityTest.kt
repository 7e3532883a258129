/*
 * Drives FakeLoginActivity's two sign-in paths by filling its text fields and clicking its
 * buttons. A TvApiStub is started once for the whole class and wired in through system properties.
 * Replies arrive off the main thread, so waitFor idles the main looper and polls a condition for
 * up to a given number of seconds. showsText walks the view tree to find the error snackbar's
 * text. Each test ends with a soft logout so the next one starts signed out.
 */
package com.quanerex.android.authentication.fake

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.mplay_tv.R
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.TvApiStub

/**
 * The fake login opened by its intent: an access token that the TV API's stand-in knows (its
 * `users/me`) becomes the session and the screen answers OK; an unknown token shows the error
 * snackbar; an empty field puts the text field into its error state. A known token also creates a
 * test user of the site (the stand-in's `internal/testuser/users`), who is signed in.
 */
@RunWith(RobolectricTestRunner::class)
class FakeLoginActivityTest {
    companion object {
        private lateinit var stub: TvApiStub

        @JvmStatic
        @BeforeClass
        fun startStub() {
            stub = TvApiStub.start()
            // Both properties are set before any activity is built and point at the same stub, so
            // the user lookup and the test-user creation reach one server.
            System.setProperty("auth.fake.api.url", stub.baseUrl())
            System.setProperty("auth.fake.internal.url", stub.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopStub() {
            // Clearing the properties keeps later test classes in the same JVM from reading the
            // URL of a closed server.
            System.clearProperty("auth.fake.api.url")
            System.clearProperty("auth.fake.internal.url")
            stub.close()
        }
    }

    @After
    fun logout() {
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * setup() takes the activity through create, start and resume, so its views can be found and
     * clicked.
     */
    private fun open(): Activity = Robolectric.buildActivity(
        FakeLoginActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), FakeLoginActivity::class.java)
    ).setup().get()

    private fun signIn(activity: Activity, token: String) {
        // Only the main token field and login button are used here. The test-user path has its own
        // field and button.
        activity.findViewById<AndesTextfield>(R.id.signing_tool_assistance_access_token_textfield).text = token
        activity.findViewById<View>(R.id.signing_tool_assistance_login).performClick()
    }

    /** Opens the screen and signs in with a token that the sign-in stand-in refuses: its error shows. */
    private fun openRefused(): Activity {
        val activity = open()
        signIn(activity, "no-such-token")
        val error = activity.getString(R.string.signing_tool_assistance_error)
        // Waiting for the error text confirms the refusal has finished before the caller goes on.
        assertTrue("the error snackbar shows", waitFor(10) { activity.window.decorView.showsText(error) })
        return activity
    }

    private fun waitFor(seconds: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        // Each round advances the main looper by 100 ms before checking, and sleeps 50 ms of real
        // time after a miss. A false result means the condition never held in time.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    /**
     * Recurses through child views to find any TextView whose whole text equals the given string.
     * Views of other kinds count as not showing it.
     */
    private fun View.showsText(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).showsText(text) }
        else -> false
    }

    @Test
    fun aKnownAccessTokenBecomesTheSession() {
        val activity = open()
        signIn(activity, "stub-access-token")

        assertTrue("the screen closes signed in", waitFor(10) { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(Authentication.isLoggedIn())
        // The user id comes from the stub's users/me reply for stub-access-token, and the typed
        // token itself becomes the session's token.
        assertEquals("1001", Authentication.getUserId())
        assertEquals("stub-access-token", Authentication.getAccessToken())
    }

    @Test
    fun aTestUserCreatedForTheSiteBecomesTheSession() {
        val activity = open()
        activity.findViewById<AndesTextfield>(R.id.signing_tool_assistance_test_access_token_textfield).text = "stub-access-token"
        activity.findViewById<View>(R.id.signing_tool_assistance_test_login).performClick()

        assertTrue("the screen closes signed in as the new test user", waitFor(10) { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The site is the device's country config (another test may have chosen one).
        assertTrue(Authentication.getNickname()!!.startsWith("TEST_${(activity as FakeLoginActivity).resolveSiteId().name}_"))
        // The new user's token is not the typed one: it starts with test-user-token-.
        assertTrue(Authentication.getAccessToken()!!.startsWith("test-user-token-"))
    }

    @Test
    fun aTestUserCreatedAfterARefusedTokenGetsItsOwnToken() {
        val activity = openRefused()
        activity.findViewById<AndesTextfield>(R.id.signing_tool_assistance_test_access_token_textfield).text = "stub-access-token"
        activity.findViewById<View>(R.id.signing_tool_assistance_test_login).performClick()

        assertTrue("the screen closes signed in as the new test user", waitFor(10) { activity.isFinishing })
        // After the refused main token, the created test user's own token becomes the session, so
        // the earlier failure leaves nothing behind.
        assertTrue(Authentication.getAccessToken()!!.startsWith("test-user-token-"))
    }

    @Test
    fun anUnknownAccessTokenShowsTheError() {
        val activity = openRefused()
        // The refused screen stays open and nobody is signed in.
        assertFalse(activity.isFinishing)
        assertFalse(Authentication.isLoggedIn())
    }

    @Test
    fun anEmptyAccessTokenPutsTheFieldInError() {
        val activity = open()
        // An empty token is rejected on the screen itself, so the checks run right after the click
        // with no waiting.
        signIn(activity, "")

        val field = activity.findViewById<AndesTextfield>(R.id.signing_tool_assistance_access_token_textfield)
        assertEquals(AndesTextfieldState.ERROR, field.state)
        // The field's helper text uses the same string as the snackbar error.
        assertEquals(activity.getString(R.string.signing_tool_assistance_error), field.helper)
        assertFalse(activity.isFinishing)
    }
}

/*
 * Checks AbstractTestAppLandingActivity through a subclass that adds three intent starters: a
 * plain deeplink button, a deeplink whose one query parameter is typed into a field, and a
 * parameter starter that needs authentication. LoggedOut is installed through AuthenticationUtils
 * before each test, so the landing shows a log-in button and the last starter is disabled. The
 * test finds each starter by its index in the buttons container, in the order it was added.
 */
package com.quanerex.android.testing.basetestapp

import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.quanerex.android.testing.basetestapp.authentication.AuthenticationDataSource
import com.quanerex.android.testing.basetestapp.authentication.AuthenticationUtils
import com.quanerex.android.testing.basetestapp.intentfactory.DeeplinkOnlyIntentFactory
import com.quanerex.android.testing.basetestapp.intentfactory.SingleParameterIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestAppLandingActivityTest {

    /**
     * Reports nobody logged in and returns empty user data.
     */
    class LoggedOut : AuthenticationDataSource {
        override fun isUserLogged() = false
        override fun getLoginUri(): Uri = Uri.parse("mplay-tv://login")
        override fun logout() = Unit
        override fun getNickname() = ""
        override fun getUserId() = ""
    }

    class PdfLanding : AbstractTestAppLandingActivity() {
        /**
         * The title shown on the landing is built from this name: "pdfviewer" gives "pdfviewer
         * test app".
         */
        override fun getTestingModuleName() = "pdfviewer"

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Added first, so it is child 0 of the container: a single Button.
            addIntentStarter(DeeplinkOnlyIntentFactory("Open viewer", "mplay-tv://pdf_viewer"))
            // Parameter starters are laid out as a row, with the EditText at index 0 and its
            // Button at index 1.
            addIntentStarter(object : SingleParameterIntentFactory() {
                override fun getQueryParameterName() = "url"
                override fun getDeeplink() = "mplay-tv://pdf_viewer"
                override fun getText() = "Open url"
            })
            addIntentStarter(object : SingleParameterIntentFactory() {
                override fun getQueryParameterName() = "url"
                override fun getDeeplink() = "mplay-tv://private"
                override fun getText() = "Needs login"
                override fun requiresAuthentication() = true
            })
        }
    }

    @Before
    fun setUp() {
        AuthenticationUtils.setup(LoggedOut())
    }

    @Test
    fun landingListsOneStarterPerFactoryAndLaunchesTheirDeeplinks() {
        val activity = Robolectric.buildActivity(PdfLanding::class.java).setup().get()
        val container = activity.findViewById<LinearLayout>(R.id.basetestapp_buttons_container)

        assertEquals("pdfviewer test app", activity.findViewById<TextView>(R.id.basetestapp_app_name).text.toString())
        assertEquals("Log in", activity.findViewById<Button>(R.id.basetestapp_authentication_button).text.toString())

        (container.getChildAt(0) as Button).performClick()
        // The plain starter opens exactly its deeplink.
        assertEquals(Uri.parse("mplay-tv://pdf_viewer"), shadowOf(activity).nextStartedActivity.data)

        val row = container.getChildAt(1) as LinearLayout
        (row.getChildAt(0) as EditText).setText("https://example.com/a.pdf")
        (row.getChildAt(1) as Button).performClick()
        val started = shadowOf(activity).nextStartedActivity
        // The typed text is appended under the name from getQueryParameterName, and the intent is
        // limited to this app's package.
        assertEquals("https://example.com/a.pdf", started.data!!.getQueryParameter("url"))
        assertEquals(activity.packageName, started.getPackage())

        // A starter that needs a login stays disabled while nobody is logged in.
        assertFalse(((container.getChildAt(2) as LinearLayout).getChildAt(1) as Button).isEnabled)
    }
}

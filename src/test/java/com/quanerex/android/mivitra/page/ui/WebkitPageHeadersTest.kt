/*
 * Drives BasePageActivity through Robolectric with a webview deep link and checks the extra HTTP
 * headers its inner WebView was last asked to load with: for a signed-in user, for a signed-out
 * user, and for a page whose authentication mode is required. setUp starts a PageStub HTTP server
 * and empties the application's queue of started activities. Each test opens the page with open,
 * reads the shadow WebView's last load, and replays those headers against the server through
 * pageFor to see what it reports. tearDown destroys the activity, closes the server, logs out any
 * session and empties the queue again, so neither the global session nor queued starts carry into
 * the next test.
 */
package com.quanerex.android.mivitra.page.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.PageStub
import webkit.dispatch.WebkitDispatcher
import java.net.HttpURLConnection
import java.net.URL

/**
 * The page's before-load interceptors: the page's load carries the landing, engine and session
 * headers, and the signed-in user's token as its authentication mode asks; the page stand-in,
 * asked with the load's headers (the web view's part), sees them. A page that requires a session
 * opens the login screen first and loads once the login finishes.
 */
@RunWith(RobolectricTestRunner::class)
class WebkitPageHeadersTest {
    /**
     * Started in setUp and closed in tearDown; its baseUrl builds both the deep link's url and
     * pageFor's request.
     */
    private lateinit var stub: PageStub
    /**
     * Null until open runs; tearDown uses safe calls, so a test that never opens a page still
     * tears down.
     */
    private var controller: ActivityController<BasePageActivity>? = null
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stub = PageStub.start()
        drainStarts()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        stub.close()
        // The session is global to Authentication, so a signed-in state left here would change the
        // next test's headers; logout runs only when a session exists.
        if (Authentication.getSession() != null) AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        idle()
        // Discards any activity starts queued by the teardown, so the next test's
        // nextStartedActivity sees only its own starts.
        drainStarts()
    }

    private fun drainStarts() {
        // Each nextStartedActivity call pops one queued start, so looping until null empties the
        // queue.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /**
     * Runs every task posted to the main looper; the page's setup, the logout and the login event
     * are all followed by it because their work is posted rather than run inline.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * "profile-7" is later asserted as the session id header and "stub-access-token" as the Bearer
     * token.
     */
    private fun signIn() = Authentication.setSession(
        Session("1001", "TESTUSER", "MLA", "profile-7", "stub-access-token", null, null, null, null, null, null, null)
    )

    private fun open(mode: String): WebView {
        // Uri.encode percent-encodes the target url, so its own "?" and "=" stay inside the url
        // parameter instead of splitting the deep link's query; mode fills authentication_mode.
        val deeplink = Uri.parse("mplay-tv://webview/?authentication_mode=$mode&url=" + Uri.encode(stub.baseUrl() + "/landing?title=Offers"))
        // setup() takes the activity through create, start and resume before any assertion.
        controller = Robolectric.buildActivity(BasePageActivity::class.java, Intent(Intent.ACTION_VIEW, deeplink)).setup()
        idle()
        // single() fails the test unless exactly one fragment is attached, and the cast fails
        // unless it is a WebkitPageFragment.
        val fragment = controller!!.get().supportFragmentManager.fragments.single() as WebkitPageFragment
        // The fragment's web view is a container whose first child is the android WebView; that
        // child's shadow records the loads and their headers.
        return fragment.getWebView()!!.getChildAt(0) as WebView
    }

    /** The stand-in's page for the load's headers. */
    private fun pageFor(headers: Map<String, String>): String {
        // Same path and query as the deep link's url, but fetched by the test itself with the
        // headers the WebView was given.
        val connection = URL(stub.baseUrl() + "/landing?title=Offers").openConnection() as HttpURLConnection
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        return connection.inputStream.bufferedReader().readText()
    }

    @Test
    fun theSignedInUsersLoadCarriesThePagesHeadersAndItsToken() {
        signIn()
        val view = open("optional")

        val headers = shadowOf(view).lastAdditionalHttpHeaders
        assertEquals("Bearer stub-access-token", headers["Authorization"])
        assertEquals("profile-7", headers["x-meli-session-id"])
        assertEquals("2.0.0", headers["mobilewebkit-engine"])
        // The first argument is the failure message, so a failing run prints the body the server
        // returned.
        assertTrue(pageFor(headers), pageFor(headers).contains("landing=true d2id= authorized=true"))
    }

    @Test
    fun anOptionalPageLoadsWithoutATokenWhenNoOneIsSignedIn() {
        val view = open("optional")

        val headers = shadowOf(view).lastAdditionalHttpHeaders
        // Signed out with mode optional, the lookup is null: the load carries no token at all.
        assertNull(headers["Authorization"])
        assertTrue(pageFor(headers), pageFor(headers).contains("landing=true d2id= authorized=false"))
    }

    @Test
    fun aPageThatRequiresASessionOpensTheLoginFirstAndLoadsOnceItFinishes() {
        val view = open("required")

        // With mode required and no session, nothing has been loaded yet.
        assertNull(shadowOf(view).lastLoadedUrl)
        // Read from the application's queue, which setUp emptied, so this is the start made by
        // opening the page.
        assertEquals("example://login/", shadowOf(app).nextStartedActivity.dataString)

        // The session is set before the login event, so the resumed load can read its token.
        signIn()
        // Publishing login_finish with event_type login_success is what resumes the pending load;
        // idle then runs it.
        WebkitDispatcher.publish("login_finish", Bundle().apply { putString("event_type", "login_success") })
        idle()

        // The loaded url is the server's url with http replaced by https, so the page upgrades the
        // scheme before loading.
        assertEquals(stub.baseUrl().replace("http://", "https://") + "/landing?title=Offers", shadowOf(view).lastLoadedUrl)
        assertEquals("Bearer stub-access-token", shadowOf(view).lastAdditionalHttpHeaders["Authorization"])
    }
}

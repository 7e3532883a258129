/*
 * Checks that a challenge opened by deep link, while nothing listens on the remedy service's port,
 * ends on the networking error screen, and that pressing retry after a stub is restarted on that
 * same port replaces the error with the contact form. The setup steps must all run before the
 * activity is built: resetRemedyClients clears the cached services, the data source singleton and
 * the URL property, both before and after each test. online() makes connectivity report internet,
 * so the failure comes from the unreachable port and not from the device. waitFor drives the main
 * looper until a view condition holds.
 */
package com.quanerex.android.remedy

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.remedy.datasource.ChallengeDataSourceSingleton
import com.quanerex.android.errorhandler.v2.ErrorIds
import com.quanerex.android.errorhandler.v2.ErrorStrings
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.remedy.challenges.activities.ChallengeActivity
import com.quanerex.android.remedy.core.networking.BasicServiceClient
import com.quanerex.android.remedy.core.networking.InterceptorServiceClient
import com.quanerex.android.remedy.core.networking.TimeoutServiceClient
import com.quanerex.android.remedy.core.networking.UrlServiceClient
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.RemedyStub

/**
 * A challenge flow whose remedy service can't be reached: the challenge opened by its deep link
 * shows the network error screen, and once the service (stubs/remedy) answers again its retry
 * shows the challenge.
 */
@RunWith(RobolectricTestRunner::class)
class ChallengeNetworkErrorTest {

    /** The remedy clients keep the first base URL they are given: each test starts and ends with none. */
    @Before
    @After
    fun resetRemedyClients() {
        // Each client's private apiService field is nulled by reflection, which drops the service
        // it built and kept, so the next use starts from the URL property set by the current test.
        listOf(UrlServiceClient.instance, InterceptorServiceClient.instance, BasicServiceClient.instance, TimeoutServiceClient.instance).forEach { client ->
            client.javaClass.getDeclaredField("apiService").apply { isAccessible = true }.set(client, null)
        }
        // The receiver is null because the field is static; without this, a data source built by
        // an earlier test, holding its clients, would be reused.
        ChallengeDataSourceSingleton::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Cleared so a later test never inherits this test's port, which is closed again once the
        // test ends.
        System.clearProperty("remedy.api.url")
    }

    /** The device is online: only the service is gone. */
    @Before
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities carry NET_CAPABILITY_INTERNET and are attached to the active network,
        // so a capability check on it reports the device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Polls for up to 15 seconds. Each round idles the main looper so callbacks posted to it run,
     * then tests the condition, then sleeps 20 ms so background work can advance. On timeout it
     * throws with the label, naming the stage that failed.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun anUnreachableServiceShowsTheNetworkScreenWhoseRetryShowsTheChallenge() {
        // The stub is started only to claim a port and is closed at once, so the URL names a port
        // that nothing listens on until the stub is restarted there below.
        val gone = RemedyStub.start()
        val url = gone.baseUrl()
        gone.close()
        System.setProperty("remedy.api.url", url)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://remedy/challenges?initiative=contact_details"))
        // setup() takes the activity through create, start and resume, so its first load starts at
        // once against the closed port.
        val activity = Robolectric.buildActivity(ChallengeActivity::class.java, intent).setup().get()

        // The retry button exists only on an error screen, so its presence marks that the screen
        // is shown. The title check then tells the networking error apart from other errors.
        waitFor("the network screen") { activity.findViewById<View?>(ErrorIds.errorRetryButton) != null }
        assertEquals(activity.getString(ErrorStrings.errorTitleNetworking), activity.findViewById<TextView>(ErrorIds.errorTitleView).text.toString())

        // The port is parsed back from the same URL, so the clients keep pointing at the restarted
        // stub. use closes the stub after the wait, even if the wait throws.
        RemedyStub.start(URI(url).port).use {
            activity.findViewById<View>(ErrorIds.errorRetryButton).performClick()
            waitFor("the contact form") { activity.findViewById<TextView?>(R.id.remedy_header_title)?.text?.toString() == "How can we reach you?" }
        }
        // Once the form shows, the retry button must be gone from the hierarchy, meaning the error
        // screen was replaced and not just covered.
        assertEquals(null, activity.findViewById<View?>(ErrorIds.errorRetryButton))
    }
}

/*
 * Drives the settings fragment inside a bare FragmentActivity, against the TvApiStub server and
 * the IntakeStub metrics receiver, both started before each test and closed after it. setUp sets
 * the system properties that point the app at those servers, so they must be in place before the
 * fragment is created. The test stores tokens and adds the fragment to the container id the app
 * expects. It then checks the button labels, clicks the first button and polls the restriction
 * page until its title is filled.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.resources.LayoutIds
import app.settings.ui.SettingsFragment
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.feature.home.settings.ui.restrictions.ContentRestrictionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * Home's settings tab in a host activity whose main container it shares: its items by the
 * session, and the content restriction page with the signed-in account's rating from the TV
 * API's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        // Points the app's API base URL at this test's server. It is set before any fragment
        // exists, and tearDown clears it so no later test inherits this address.
        System.setProperty("mplay.api.url", stub.baseUrl())
        // The data pipelines send their metrics before the screen shows them: to the intake's stand-in.
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
    }

    @After
    fun tearDown() {
        // Both servers are closed and both properties cleared, so no property outlives the server
        // it names.
        stub.close()
        System.clearProperty("mplay.api.url")
        System.clearProperty("metrics.api.url")
        intake.close()
    }

    /**
     * Depth-first walk that collects every Button in child order. A Button's own children are not
     * searched, and a view that is neither a Button nor a ViewGroup yields an empty list.
     */
    private fun buttons(view: View): List<Button> =
        if (view is Button) listOf(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { buttons(group.getChildAt(it)) } }.orEmpty()

    @Test
    fun aSignedInUsersSettingsOpenTheRestrictionPageWithTheirRating() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Tokens are written to the store the app reads before the fragment is added, so its first
        // requests already run as this account.
        AuthStorageProvider().getTokenStore(activity).apply {
            setAccessToken("stub-kid-token")
            setRefreshToken("refresh-1")
            // As the splash's activity sync leaves a signed-in session: requests carry the token.
            setHeaderToken(true)
        }
        // The fragment is added to LayoutIds.fragmentContainer, so a view with that id must be in
        // the activity's content before the commit.
        activity.setContentView(FrameLayout(activity).apply { id = LayoutIds.fragmentContainer })
        val settings = SettingsFragment()
        // commitNow runs the transaction synchronously, and the idle that follows drains posted
        // main-looper work so the buttons exist when they are read.
        activity.supportFragmentManager.beginTransaction().add(LayoutIds.fragmentContainer, settings).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = buttons(settings.requireView())
        // The order matters: shown[0] below is clicked as the restriction entry.
        assertEquals(listOf("Restricción de contenido", "Aviso legal", "Cerrar sesión"), shown.map { it.text.toString() })

        shown[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the click opened no restriction page or more than one.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ContentRestrictionFragment>().single()
        // The rating arrives from a background request, so the title is polled every 100 ms for up
        // to 10 s, running the main looper each round. On timeout the assertion below fails with
        // whatever text was read last.
        val deadline = System.currentTimeMillis() + 10_000
        var code = ""
        while (code.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            code = page.requireView().findViewById<TextView>(R.id.detail_screen_title).text.toString()
        }
        assertEquals("+14", code)
        // The subtitle only has to contain the number, while the title must match the code
        // exactly.
        assertTrue(page.requireView().findViewById<TextView>(R.id.detail_screen_subtitle).text.contains("14"))
    }
}

/*
 * Drives SelvoViaMainActivity end to end under Robolectric against a local HTTP server started by
 * WidgetStub, whose URL reaches the app through the portable_widget.api.url system property. setUp
 * starts the server, clears the widget's cached service and repository, initializes the login
 * registrar, signs in user 77 and gives the active network internet capability; tearDown undoes
 * these steps, closing the server last. Each test opens the activity through its deep link and
 * polls the visible TextViews until the expected text appears, because answers arrive off the main
 * thread. The unlink test also asks the server directly, sending the stored device id in a header.
 */
package com.quanerex.android.portable_widget.ui.main

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.localstorage.LoginEventRegistrar
import app.localstorage.StorageProvider
import app.widget.SelvoViaServiceProvider
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.portable_widget.data.repositories.SelvoViaRepositoryImpl
import mapping.RequestMapper
import mapping.ResponseMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.WidgetStub

/**
 * The portable widget opened by its deeplink shows the signed-in user's widget from the widget
 * service (its stand-in), and a linked account's unlink reaches the service.
 */
@RunWith(RobolectricTestRunner::class)
class SelvoViaMainActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A fresh server for every test: started in setUp and closed in tearDown.
     */
    private lateinit var stub: WidgetStub

    @Before
    fun setUp() {
        stub = WidgetStub.start()
        // Set before the cached clients are cleared and the activity opened, so anything that
        // reads this property afterwards sees this test's server.
        System.setProperty("portable_widget.api.url", stub.baseUrl())
        resetClients()
        LoginEventRegistrar.initialize(app, null, ResponseMapper { DefaultKvsTransaction(app, it) }, RequestMapper { null }) { false }
        Authentication.setSession(Session("77", "OWNER", "MLA", null, "APP_USR-77", "Ana", "Paz", "ana@example.com",
            setOf("read", "write", "offline_access"), null, null, null))
        // The device's part: its active network reaches the internet.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The capabilities object carries NET_CAPABILITY_INTERNET and is attached to the active
        // network, so connectivity checks report internet access.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        shadowOf(Looper.getMainLooper()).idle()
        // Clears the storage provider's process-wide configuration after logout has been
        // processed, so the next test starts with it unset.
        StorageProvider::class.java.getDeclaredField("configuration").apply { isAccessible = true }.set(StorageProvider, null)
        // Clients are cleared while the property still points at this server and before it closes,
        // so no cached client outlives it.
        resetClients()
        System.clearProperty("portable_widget.api.url")
        stub.close()
    }

    /** The widget's service client and repository are process-wide: each test gets its own. */
    private fun resetClients() {
        // service is an instance field read from SelvoViaServiceProvider.instance, so the object
        // is passed as the receiver.
        SelvoViaServiceProvider::class.java.getDeclaredField("service").apply { isAccessible = true }
            .set(SelvoViaServiceProvider.instance, null)
        // instance is a static field, so set is called with a null receiver and a null value.
        SelvoViaRepositoryImpl::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun open(): SelvoViaMainActivity {
        // setPackage limits resolution to this app, so only its own manifest entry for the deep
        // link can match.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://portable-widget?presenter=home")).setPackage(app.packageName)
        val component = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // Confirms the manifest routes this deep link to SelvoViaMainActivity before building it;
        // the !! fails if nothing resolves.
        assertEquals(SelvoViaMainActivity::class.java.name, component)
        // setup() drives create, start and resume, so the activity has decided whether to finish
        // by the time it returns.
        return Robolectric.buildActivity(SelvoViaMainActivity::class.java, intent).setup().get()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun shown(activity: SelvoViaMainActivity): List<String> =
        views(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun waitFor(activity: SelvoViaMainActivity, done: (List<String>) -> Boolean): List<String> {
        // A 30-second deadline; each pass idles the main looper, then sleeps 20 ms so background
        // threads can deliver their answers.
        val end = System.currentTimeMillis() + 30_000
        var texts = shown(activity)
        while (System.currentTimeMillis() < end && !done(texts)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            texts = shown(activity)
        }
        // Returns the last snapshot even on timeout, so the caller's assertion message shows what
        // was on screen.
        return texts
    }

    @Test
    fun theWidgetShowsTheUsersAccountsAndRowsFromTheService() {
        val activity = open()

        // Waits only for "Settings", then checks that the whole expected set is shown in that same
        // snapshot.
        val texts = waitFor(activity) { it.contains("Settings") }
        assertTrue(texts.toString(), texts.containsAll(listOf("Ana Paz", "ana@example.com", "Linked accounts", "Kids", "Settings", "Log out")))
        // A signed-in user keeps the activity open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aSignedOutUserNeverSeesTheWidget() {
        // Logs out before opening, so the activity sees no session during setup.
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        shadowOf(Looper.getMainLooper()).idle()

        // The activity finishes itself while being set up.
        assertTrue(open().isFinishing)
    }

    @Test
    fun unlinkingAnAccountDropsItHereAndAtTheService() {
        val activity = open()
        waitFor(activity) { it.contains("Unlink") }

        // first picks the earliest "Unlink" text in the tree, so only one linked account is
        // unlinked.
        views(activity.window.decorView).first { it is TextView && it.text.toString() == "Unlink" }.performClick()
        // The "Kids" row must disappear from the screen once the unlink has been handled.
        val texts = waitFor(activity) { !it.contains("Kids") }
        assertFalse(texts.toString(), texts.contains("Kids"))

        // The service keeps the unlink for this device: its next answer lacks the account.
        val device = app.getSharedPreferences("authenticationLib", 0).getString("fsuuid", "null")
        val end = System.currentTimeMillis() + 30_000
        var answer = ""
        // Keeps asking while no answer has arrived yet or the answer still lists acc-2; idling the
        // looper each pass lets the app finish its own unlink request.
        while (System.currentTimeMillis() < end && (answer.isEmpty() || answer.contains("acc-2"))) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            // A plain GET to the server's modal path, carrying the device id in the x-device-fsid
            // header.
            answer = (java.net.URL(stub.baseUrl() + "modal").openConnection() as java.net.HttpURLConnection)
                .apply { setRequestProperty("x-device-fsid", device) }.inputStream.bufferedReader().readText()
        }
        // The answer text is the assertion message, so a failure shows what the server returned.
        assertTrue(answer, answer.contains("acc-1") && !answer.contains("acc-2"))
    }
}

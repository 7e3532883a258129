package com.quanerex.android.mivitra.inappbrowser

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.core.view.allViews
import java.net.HttpURLConnection
import java.net.URL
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
import stubs.PageStub

/**
 * The in-app browser: its deep link opens InAppBrowserActivity, which hands the stand-in's page to
 * the device's browser and closes; a malformed address shows the screen's error with its code.
 */
@RunWith(RobolectricTestRunner::class)
class InAppBrowserActivityTest {
    private lateinit var stub: PageStub

    @Before
    fun setUp() {
        stub = PageStub.start()
    }

    @After
    fun tearDown() {
        stub.close()
    }

    private fun open(url: String): InAppBrowserActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://in-app-browser/?url=" + Uri.encode(url)))
        // The manifest sends the in-app browser's deep link to this screen.
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(InAppBrowserActivity::class.java.name, resolved?.activityInfo?.name)
        val activity = Robolectric.buildActivity(InAppBrowserActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun errorTexts(activity: InAppBrowserActivity) =
        activity.binding.inAppBrowserFrameLayoutError.allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList()

    @Test
    fun thePageOfTheDeepLinkOpensInTheBrowser() {
        val page = stub.baseUrl() + "/landing?title=Offers"
        val activity = open(page)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(page, started.dataString)
        assertTrue(activity.isFinishing)
        // What the browser gets at that address: the stand-in's page.
        val connection = URL(started.dataString).openConnection() as HttpURLConnection
        assertEquals(200, connection.responseCode)
        assertTrue(connection.inputStream.bufferedReader().readText().contains("<title>Offers</title>"))
    }

    @Test
    fun aMalformedAddressShowsTheInvalidUrlError() {
        val activity = open("not a page")

        assertFalse(activity.isFinishing)
        // The error handler's screen, with the error's code.
        assertTrue(errorTexts(activity).toString(), "DFW70" in errorTexts(activity))
    }
}

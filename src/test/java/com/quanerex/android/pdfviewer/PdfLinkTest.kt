/*
 * Checks openUrl on a plain activity. An https link is started as an app deep link that carries
 * the original URL in its url parameter and is limited to the app's package. An http link goes to
 * the failure callback, and nothing is started.
 */
package com.quanerex.android.pdfviewer

import android.app.Activity
import com.quanerex.android.pdfviewer.utils.openUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PdfLinkTest {

    @Test
    fun trustedHttpsLinkOpensInTheAppWebView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val result = activity.openUrl("https://www.alphamart.example/help?id=7") { }

        assertTrue(result.isSuccess)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("acmeshop", started.data!!.scheme)
        assertEquals("https://www.alphamart.example/help?id=7", started.data!!.getQueryParameter("url"))
        // Setting the package keeps the deep link from resolving to another app.
        assertEquals(activity.packageName, started.getPackage())
    }

    @Test
    fun plainHttpLinkIsRefusedThroughTheFailureCallback() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var failure: Throwable? = null

        // The failure callback receives the refusal; there is no thrown exception to catch.
        activity.openUrl("http://www.alphamart.example/help") { failure = it }

        assertEquals("link is not authorized", failure!!.message)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}

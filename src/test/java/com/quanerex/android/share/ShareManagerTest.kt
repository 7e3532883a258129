/*
 * Checks ShareManager's share calls against a real Robolectric activity. A successful call starts
 * a chooser that wraps an ACTION_SEND intent, and a rejected call returns a failed Result and
 * starts nothing. The shared helper takes that chooser off the activity's shadow and unwraps the
 * inner intent, so the assertions look at what the receiving app would get. Every call gets a
 * ProjectContext with project and context set, except the one case that checks an empty context is
 * rejected.
 */
package com.quanerex.android.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.quanerex.android.share.api.models.MimeTypes
import com.quanerex.android.share.core.ShareManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.context.ProjectContext

@RunWith(RobolectricTestRunner::class)
class ShareManagerTest {

    private val options = ProjectContext.Builder().setProject("mplay").setContext("detail").build()

    /**
     * nextStartedActivity consumes the intent, so this helper is meant to be called once per
     * share.
     */
    private fun shared(activity: Activity): Intent {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun sharedTextReachesTheShareIntent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val result = ShareManager().shareText("Watch this", "Share with", activity, options)

        assertTrue(result.isSuccess)
        val send = shared(activity)
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("Watch this", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Share with", send.getStringExtra(Intent.EXTRA_TITLE))
    }

    @Test
    fun sharedFileIsWrittenAndOfferedThroughTheProvider() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The file is passed as Base64 without line breaks. The check further down reads the
        // written cache file back as plain text, so the bytes must survive the round trip
        // unchanged.
        val pdf = Base64.encodeToString("%PDF-1.4 test".toByteArray(), Base64.NO_WRAP)

        val result = ShareManager().shareBase64File(pdf, MimeTypes.APPLICATION_PDF, "invoice", null, activity, options)

        assertTrue(result.isSuccess)
        val send = shared(activity)
        assertEquals("application/pdf", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file is offered through the content provider with this authority. The URI path ends
        // with the given name plus the extension for the PDF MIME type, so "invoice" becomes
        // invoice.pdf.
        assertEquals("com.quanerex.android.mplay_tv.provider.share", uri.authority)
        assertTrue(uri.path!!.endsWith("/invoice.pdf"))
        // The decoded bytes are written under cacheDir/share_storage.
        assertEquals("%PDF-1.4 test", java.io.File(activity.cacheDir, "share_storage/invoice.pdf").readText())
    }

    @Test
    fun blankTextAndBadLinkTakeTheErrorPath() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val text = ShareManager().shareText("  ", null, activity, options)
        val link = ShareManager().shareLink("not a url", null, activity, options)
        // An empty ProjectContext builder gives no tracking options, which is rejected like the
        // blank text.
        val untracked = ShareManager().shareText("hi", null, activity, ProjectContext.Builder().build())

        assertEquals("The text to be shared can't be empty", text.exceptionOrNull()!!.message)
        assertTrue(link.exceptionOrNull()!!.message!!.contains("not a url"))
        assertEquals("Tracking options cannot be empty", untracked.exceptionOrNull()!!.message)
        // None of the three failing calls started a chooser.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}

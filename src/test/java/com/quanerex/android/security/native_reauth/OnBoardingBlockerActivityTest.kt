/*
 * Tests the on-boarding blocker screen, which is opened with a deeplink and a reauth_id extra.
 * Continue starts an activity for the deeplink and finishes; exit finishes without starting
 * anything; and with a null deeplink the error screen shows instead.
 */
package com.quanerex.android.security.native_reauth

import android.content.Intent
import android.widget.ImageView
import com.quanerex.android.errorhandler.v2.ErrorIds
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.security.native_reauth.ui.challenge.OnBoardingBlockerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnBoardingBlockerActivityTest {

    /**
     * setup runs create, start and resume, so the views are inflated and can take clicks at once;
     * reauth_id is fixed, and deeplink may be null.
     */
    private fun open(deeplink: String?) = Robolectric.buildActivity(
        OnBoardingBlockerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), OnBoardingBlockerActivity::class.java)
            .putExtra("deeplink", deeplink).putExtra("reauth_id", "r-7"),
    ).setup().get()

    @Test
    fun continueOpensTheReauthenticationLinkAndExitCloses() {
        val activity = open("meli://reauth/native?operation_id=op-1")
        activity.findViewById<android.view.View>(R.id.continue_button).performClick()
        assertEquals("meli://reauth/native?operation_id=op-1", shadowOf(activity).nextStartedActivity.data.toString())
        assertTrue(activity.isFinishing)

        // Uses a second activity because the first one is already finishing and its started intent
        // has been taken off the queue.
        val other = open("meli://reauth/native?operation_id=op-1")
        other.findViewById<android.view.View>(R.id.exit_button).performClick()
        assertNull(shadowOf(other).nextStartedActivity)
        assertTrue(other.isFinishing)
    }

    @Test
    fun withoutALinkTheErrorScreenShows() {
        val activity = open(null)
        // If the view is missing, the safe call yields null and fails assertNotNull in the same
        // way as a missing drawable.
        assertNotNull(activity.findViewById<ImageView>(ErrorIds.errorImageView)?.drawable)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}

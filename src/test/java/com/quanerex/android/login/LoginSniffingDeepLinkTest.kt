package com.quanerex.android.login

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginSniffingDeepLinkTest {

    @Test
    fun theMarketplaceSessionGoesOnToHomeAndTheLinkCloses() {
        val controller = Robolectric.buildActivity(LoginSniffingDeepLinkActivity::class.java).setup()

        val home = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("shopapp://home", home.dataString)
        // The flags are masked first, so other flags on the intent don't affect the check, yet
        // both of these must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        assertTrue(controller.get().isFinishing)
    }
}

package com.quanerex.android.authentication.logout.view

import android.content.Intent
import android.widget.TextView
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/**
 * The block screen that a blocked logout opens by its intent counts down, then offers to go on
 * to the redirection it was given.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutBlockActivityTest {

    @Test
    fun countsDownThenEnablesContinue() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LogoutBlockActivity::class.java)
            .putExtra("redirection_uri", "meli://home")
            .putExtra("timeValue", 1_000L)
        val activity = Robolectric.buildActivity(LogoutBlockActivity::class.java, intent).setup().get()
        val button = activity.findViewById<TextView>(R.id.auth_logout_block_button)

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The first tick shows the whole seconds left plus one: 1,000 ms read as 00:02.
        assertEquals("Continue in 00:02", button.text.toString())
        assertFalse(button.isEnabled && button.text.toString() == "Continue")

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("Continue", button.text.toString())
        assertTrue(button.isEnabled)
    }
}

/*
 * Opens QrEnrollmentSuccessActivity with string extras and checks its content and when it finishes
 * on its own. The client id enrollment_on_scan selects the scan variant, whose title, Scan again
 * button and rescan tracking action are asserted. Without an enrollment_id the screen finishes
 * during setup.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QrEnrollmentSuccessActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(vararg extras: Pair<String, String>): QrEnrollmentSuccessActivity {
        val intent = Intent(app, QrEnrollmentSuccessActivity::class.java)
        // Each pair becomes a String extra, so every value, including a numeric-looking client id
        // such as 7092, reaches the activity as a string.
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        return Robolectric.buildActivity(QrEnrollmentSuccessActivity::class.java, intent).setup().get()
    }

    @Test
    fun aScansEnrollmentOffersToScanAgainAndItsButtonEndsTheFlow() {
        val activity = open("transaction_id" to "tx-5", "client_id" to "enrollment_on_scan", "enrollment_id" to "en-1")

        assertEquals("Your device is ready to validate your operations", activity.binding.titleText.text.toString())
        assertEquals("Scan again", activity.binding.actionButton.text.toString())
        assertEquals("rescan", activity.getTrackAction())
        // The screen is still open after setup, so only the click below can have finished it.
        assertFalse(activity.isFinishing)

        activity.binding.actionButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutTheEnrollmentIdTheScreenCloses() {
        val activity = open("transaction_id" to "tx-5", "client_id" to "7092")

        assertTrue(activity.isFinishing)
    }
}

/*
 * Drives a SmartLockHandler through its resolution flow under Robolectric, with a subclass that
 * records the codes it hands to onActivityResult in the shared `received` field. Each test first
 * calls openResolution, which builds the handler and opens the screen. The handler then gets that
 * screen through a callback event. After that, the test either gives the screen the dialog's
 * result or makes sending the dialog fail. The assertions check the recorded pair and that the
 * screen is finishing.
 */
package com.quanerex.android.login

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Smart Lock's resolution: the handler opens the resolution screen, which runs the system's
 * credential dialog for a result, hands that result back to the handler and closes with OK.
 */
@RunWith(RobolectricTestRunner::class)
class SmartLockResolutionTest {

    /**
     * Last (requestCode, resultCode) pair the handler delivered, or null if it delivered none;
     * JUnit builds a new instance for each test, so this starts as null every time.
     */
    private var received: Pair<Int, Int>? = null

    /** The handler of request 7, and the resolution screen that it opens. */
    private fun openResolution(): Pair<SmartLockHandler, SmartLockResolutionRequiredActivity> {
        val application = RuntimeEnvironment.getApplication()
        // An anonymous subclass stands in for the caller, so the test can observe exactly what the
        // handler reports back.
        val handler = object : SmartLockHandler() {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                received = requestCode to resultCode
            }
        }
        // The number 7 must match the request code later passed to the screen's onActivityResult
        // and the one expected in `received`.
        handler.requestCode = 7
        // FLAG_IMMUTABLE is required for PendingIntent creation on newer Android versions.
        handler.resolvableException = ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "pick a credential",
            PendingIntent.getActivity(application, 0, Intent("credentials.PICK"), PendingIntent.FLAG_IMMUTABLE)))
        handler.setApplication(application)

        handler.launchResolutionActivity()
        // The intent the handler started is reused to build the screen, so whatever it carries
        // reaches the screen.
        val opened = shadowOf(application).nextStartedActivity
        assertEquals(SmartLockResolutionRequiredActivity::class.java.name, opened.component!!.className)
        return handler to Robolectric.buildActivity(SmartLockResolutionRequiredActivity::class.java, opened).setup().get()
    }

    @Test
    fun theDialogsResultGoesBackToTheHandlerAndTheScreenClosesWithOk() {
        val (handler, screen) = openResolution()
        // The handler gets the opened screen only through this event; the dialog's result is
        // delivered after it.
        handler.onEvent(ResolutionRequiredActivityCallbackEvent().apply { activity = screen })
        screen.onActivityResult(7, Activity.RESULT_OK, Intent())

        assertEquals(7 to Activity.RESULT_OK, received)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aDialogThatCannotBeSentIsReportedCancelledAndTheScreenCloses() {
        val (handler, screen) = openResolution()
        // Set before onEvent, so sending the dialog's intent throws; the handler then reports
        // request 7 as RESULT_CANCELED.
        shadowOf(screen).setThrowIntentSenderException(true)
        handler.onEvent(ResolutionRequiredActivityCallbackEvent().apply { activity = screen })

        assertEquals(7 to Activity.RESULT_CANCELED, received)
        assertTrue(screen.isFinishing)
    }
}

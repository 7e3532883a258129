/*
 * Tests QrNativeCamActivity on links to its native-camera path. With a challenge_id it shows
 * progress, waits, then opens the in-store scanner link and finishes. If destroyed during that
 * wait it opens nothing, and without a challenge_id it finishes at once. Each test drains the
 * started-activity queue afterwards so intents do not leak between tests.
 */
package com.quanerex.android.security_two_fa.syverix.qrnativecam.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class QrNativeCamActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearStarted() {
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    private fun open(data: String): QrNativeCamActivity =
        Robolectric.buildActivity(
            QrNativeCamActivity::class.java,
            Intent(app, QrNativeCamActivity::class.java).setData(Uri.parse(data))
        ).setup().get()

    @Test
    fun aScannedChallengeGoesToTheInStoreScannerAfterItsWait() {
        val activity = open("exampleapp://totp-in-app/native-camera?challenge_id=ch-42")

        // With skipping the in-store flow off, the screen waits with its progress, then opens the scanner.
        assertEquals(View.VISIBLE, activity.binding.progressIndicator.visibility)
        // Each pass runs queued main-looper tasks and sleeps 50 ms of real time. After 15 seconds
        // the loop stops, and the assertions below fail if the screen never finished.
        val deadline = System.currentTimeMillis() + 15_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(activity.isFinishing)
        assertEquals(Uri.parse("exampleapp://instore/scan_qr?from=syverix_native_camera"), shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun aScreenClosedDuringItsWaitOpensNothing() {
        val intent = Intent(app, QrNativeCamActivity::class.java).setData(Uri.parse("exampleapp://totp-in-app/native-camera?challenge_id=ch-42"))
        Robolectric.buildActivity(QrNativeCamActivity::class.java, intent).setup().pause().stop().destroy()

        // Past the in-store wait: the closed screen opens no scanner.
        Thread.sleep(5_000)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aLinkWithoutChallengeClosesAtOnce() {
        val activity = open("exampleapp://totp-in-app/native-camera")

        assertTrue(activity.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

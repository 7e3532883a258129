/*
 * Checks under Robolectric how LockScreenActivity acts on a device with a secure keyguard. It asks
 * for the system's confirm-device-credential screen for a result, and it passes a cancelled
 * outcome back to its own caller while finishing. Each test marks the shadow keyguard as both
 * device-secure and keyguard-secure before the activity is built, so the activity sees a lock it
 * must ask for. The second test also makes Robolectric refuse intents that no registered activity
 * answers.
 */
package com.quanerex.android.userbiometric

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LockScreenActivityTest {

    @Test
    fun asksForTheDeviceCredentialAndHandsAFailedAttemptBack() {
        val keyguard = RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        shadowOf(keyguard).setIsDeviceSecure(true)
        shadowOf(keyguard).setIsKeyguardSecure(true)

        // setup() runs create, start and resume, so the credential request must already be issued
        // by the time the activity is returned.
        val activity = Robolectric.buildActivity(LockScreenActivity::class.java).setup().get()

        // The device credential screen is asked for with request code 42.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, asked.intent.action)
        assertEquals(42, asked.requestCode)
        assertEquals("Confirm it's you", asked.intent.getCharSequenceExtra(KeyguardManager.EXTRA_TITLE).toString())

        // A failed attempt comes back as cancelled, and the screen hands that to its caller.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        // The cancelled code is passed on unchanged, and the screen must also be finishing, so it
        // leaves the stack once the credential screen returns.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDeviceWithoutTheCredentialScreenDoesNotPassTheLock() {
        val keyguard = RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        shadowOf(keyguard).setIsDeviceSecure(true)
        shadowOf(keyguard).setIsKeyguardSecure(true)
        // No activity answers the credential intent, so starting it throws ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

        val activity = Robolectric.buildActivity(LockScreenActivity::class.java).setup().get()

        // A failed launch must end in RESULT_CANCELED without an exception escaping setup(), so a
        // missing credential screen counts as a failed unlock.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}

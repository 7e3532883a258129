/*
 * Opens QrWebConformitySuccessActivity directly. With a challenge id and a conformity type it
 * stays open until its image action button is clicked, and without the conformity type it finishes
 * during setup.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.content.Intent
import android.view.View
import app.totp.ViewIds
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QrWebConformitySuccessActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aConfirmedConformityShowsAndItsButtonCloses() {
        val intent = Intent(app, QrWebConformitySuccessActivity::class.java)
            .putExtra("challengeId", "ch-1")
            .putExtra("conformity_type", "web")
        val activity = Robolectric.buildActivity(QrWebConformitySuccessActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)

        // The button is found by the shared ViewIds.image_button_action id rather than through a
        // binding.
        activity.findViewById<View>(ViewIds.image_button_action).performClick()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutItsConformityTypeTheScreenCloses() {
        // Only conformity_type is missing while the challenge id is still given, so that extra
        // alone decides the close.
        val intent = Intent(app, QrWebConformitySuccessActivity::class.java).putExtra("challengeId", "ch-1")
        val activity = Robolectric.buildActivity(QrWebConformitySuccessActivity::class.java, intent).setup().get()

        assertTrue(activity.isFinishing)
    }
}

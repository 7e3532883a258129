/*
 * Opens QrEnrollmentErrorActivity directly with a transaction id, a client id and error code 404.
 * It checks that the shared error view sits in the screen's container, and that back opens the
 * home deep link and finishes the screen. tearDown empties the started-activity queue so the
 * intent from the back press does not carry over.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.content.Intent
import android.widget.ImageView
import com.quanerex.android.errorhandler.v2.ErrorIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QrEnrollmentErrorActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    @Test
    fun aFailedEnrollmentShowsTheErrorScreenAndBackGoesHome() {
        val intent = Intent(app, QrEnrollmentErrorActivity::class.java)
            .putExtra("transaction_id", "tx-5")
            .putExtra("client_id", "7092")
            .putExtra("error_code", 404)
        val activity = Robolectric.buildActivity(QrEnrollmentErrorActivity::class.java, intent).setup().get()

        // The image is looked up only inside binding.container, so the error view must be placed
        // in that container, not elsewhere in the layout.
        assertNotNull(activity.binding.container.findViewById<ImageView>(ErrorIds.errorImageView))
        activity.onBackPressed()

        assertEquals("mercadopago://home", shadowOf(activity).nextStartedActivity.data.toString())
        assertTrue(activity.isFinishing)
    }
}

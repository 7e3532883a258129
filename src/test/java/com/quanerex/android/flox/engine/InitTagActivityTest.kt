package com.quanerex.android.flox.engine

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The flow's exit screen: started on top of the flow's task with CLEAR_TOP, it finishes as soon
 * as it is resumed.
 */
@RunWith(RobolectricTestRunner::class)
class InitTagActivityTest {

    @Test
    fun theExitScreenClearsTheScreensAboveItAndFinishesOnResume() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        InitTagActivity.start(host)

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(InitTagActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        val exit = Robolectric.buildActivity(InitTagActivity::class.java, intent).setup().get()
        assertTrue(exit.isFinishing)
    }
}

/*
 * Checks that ClearingHistoryActivity, given an intent in its "intent_extra" extra, starts that
 * intent. Only create() is called, so the start has to happen during onCreate.
 */
package com.quanerex.android.mobile_actions

import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.quanerex.android.mobile_actions.core.ui.ClearingHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClearingHistoryActivityTest {

    @Test
    fun startsTheIntentItCarries() {
        // The target's data uri is the value compared once the activity starts it.
        val target = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://player?contentId=1"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ClearingHistoryActivity::class.java)
            .putExtra("intent_extra", target)

        val activity = Robolectric.buildActivity(ClearingHistoryActivity::class.java, intent).create().get()

        // Only the data uri of the started intent is compared with the carried one.
        assertEquals(target.data, shadowOf(activity).nextStartedActivity.data)
    }
}

/*
 * Gives a fresh ProgressWidget a model of 150 out of 200. The bar must end with max 200 and
 * progress 150; since a ProgressBar clamps progress to its current max, this holds only if the
 * maximum is raised before the progress is set.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget

import android.widget.ProgressBar
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProgressWidgetTest {
    @Test
    fun aModelAboveTheBarsFormerMaximumShowsItsOwnProgress() {
        val widget = ProgressWidget(RuntimeEnvironment.getApplication(), null)
        widget.setData(ProgressModel("progress", 150, 200, false, "Step 150 of 200"))
        val bar = widget.findViewById<ProgressBar>(R.id.remedy_search_progress_view)
        assertEquals(200, bar.max)
        assertEquals(150, bar.progress)
    }
}

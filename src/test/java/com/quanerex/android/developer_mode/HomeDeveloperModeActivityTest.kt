/*
 * Drives developer mode's home and features screens. Before each screen starts, the Developer Mode
 * row is written into DeveloperModeCache, because its status decides between the category list and
 * the empty state. Lists are read by laying out their RecyclerView by hand and taking the first
 * text of each row. Navigation is checked through the intents Robolectric records as started,
 * which are then used to build the next screen. One test runs under a television configuration
 * with touch mode off, to check where upward focus goes from the segments.
 */
package com.quanerex.android.developer_mode

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.ui.activities.FeaturesDeveloperModeActivity
import com.quanerex.android.developer_mode.ui.activities.HomeDeveloperModeActivity
import com.quanerex.android.developer_mode.ui.activities.urlproxy.UrlProxyRulesActivity
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Developer mode's home, opened by its component: while developer mode is on it lists the
 * categories, a category opens its features list, and a feature's row opens its screen; while off it
 * shows the empty state until the "Enabled" segment turns it on. The close button above them
 * closes it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDeveloperModeActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Measures and lays out the list at 1000 by 3000 pixels so it creates row views for what fits,
     * then returns them in display order; rows beyond that height would be missing.
     */
    private fun laidOut(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Stores the Developer Mode row with the given status; the home screen's choice of what to
     * show follows this status.
     */
    private fun developerMode(on: Boolean) = DeveloperModeCache(context)
        .putRow(DeveloperModeRow(name = "Developer Mode", status = on, category = CategoryFeature.GENERIC))

    @Test
    fun aCategoryOpensItsFeaturesAndARowOpensItsScreen() {
        developerMode(true)
        DeveloperModeCache(context).putRow(DeveloperModeRow(name = "Proxy", status = false, category = CategoryFeature.NETWORKING))
        val home = Robolectric.buildActivity(HomeDeveloperModeActivity::class.java).setup().get()
        val categories = laidOut(home.findViewById(R.id.developer_mode_home_categories))
        // The six categories in display order; the first, Network, is the one tapped below.
        assertEquals(listOf("Network", "Settings", "Navigation", "Debug", "Users", "Dog fooding"), categories.map { texts(it).first() })
        assertEquals(View.GONE, home.findViewById<View>(R.id.developer_mode_home_empty_state).visibility)

        shadowOf(context).clearNextStartedActivities()
        categories.first().performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(FeaturesDeveloperModeActivity::class.java.name, started.component?.className)
        // The category travels as its enum name in the category_feature extra.
        assertEquals("NETWORKING", started.getStringExtra("category_feature"))

        // A copy of the recorded intent, so the features screen gets the same component and extra.
        val features = Robolectric.buildActivity(FeaturesDeveloperModeActivity::class.java, Intent(started)).setup().get()
        // Lets the screen's posted work load its rows before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        val rows = laidOut(features.findViewById(R.id.developer_mode_features_list))
        // The app's start (developer mode's configurer) added the networking rows.
        assertEquals(listOf("Proxy", "Flox Configurations", "Request Watcher"), rows.map { texts(it).first() })
        shadowOf(context).clearNextStartedActivities()
        // The first row, Proxy, opens the URL proxy rules screen.
        rows.first().performClick()
        assertEquals(UrlProxyRulesActivity::class.java.name, shadowOf(features).nextStartedActivity.component?.className)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun theCloseButtonTakesTheFocusAboveTheSegmentsAndClosesTheScreen() {
        // A TV: not in touch mode, no touchscreen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // Together with touch mode off, this makes the screen behave as on a TV, where keys move
        // the focus.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)
        developerMode(true)
        val home = Robolectric.buildActivity(HomeDeveloperModeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val segment = home.findViewById<ViewGroup>(R.id.developer_mode_home_segmented_control).getChildAt(0)
        // Moving focus up from the first segment must land on an ImageButton; otherwise the cast
        // fails the test.
        val close = segment.focusSearch(View.FOCUS_UP) as ImageButton
        // The button shows an icon.
        assertNotNull(close.drawable)
        close.performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun whileOffTheEnabledSegmentTurnsDeveloperModeOn() {
        developerMode(false)
        val home = Robolectric.buildActivity(HomeDeveloperModeActivity::class.java).setup().get()
        val categories = home.findViewById<View>(R.id.developer_mode_home_categories)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.developer_mode_home_empty_state).visibility)
        assertEquals(View.GONE, categories.visibility)

        // The first segment is Enabled; clicking it both stores the row as on and shows the
        // categories, without restarting the screen.
        home.findViewById<ViewGroup>(R.id.developer_mode_home_segmented_control).getChildAt(0).performClick()

        assertTrue(DeveloperModeCache(context).getRows()["Developer Mode"]!!.status)
        assertEquals(View.VISIBLE, categories.visibility)
    }

    @Test
    fun aCategoryWithoutRowsShowsTheEmptyState() {
        developerMode(true)
        // Removing the In App Report row leaves DOG_FOODING with no rows, which is the case under
        // test.
        DeveloperModeCache(context).removeRow(DeveloperModeRow(name = "In App Report", status = false, category = CategoryFeature.DOG_FOODING))
        val intent = Intent(context, FeaturesDeveloperModeActivity::class.java).putExtra("category_feature", "DOG_FOODING")
        val features = Robolectric.buildActivity(FeaturesDeveloperModeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // An empty category shows the empty state and hides the list.
        assertEquals(View.VISIBLE, features.findViewById<View>(R.id.developer_mode_features_empty_state).visibility)
        assertEquals(View.GONE, features.findViewById<View>(R.id.developer_mode_features_list).visibility)
    }
}

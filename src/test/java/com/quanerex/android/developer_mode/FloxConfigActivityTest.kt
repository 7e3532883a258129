/*
 * Opens the Flox configuration screen, flips the switch on its first row and polls the request
 * scope that FloxRequestScope reads from RequestScopeRepository. The row's name and description
 * are checked before the switch is used. The resulting scope depends on the Developer Mode row
 * stored beforehand in DeveloperModeCache. Subscribers registered on EventDispatcher under the two
 * feature names are dropped after each test.
 */
package com.quanerex.android.developer_mode

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.events4.EventDispatcher
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.ui.activities.floxconfig.FloxConfigActivity
import com.quanerex.android.flox.engine.performers.request.scope.FloxRequestScope
import com.quanerex.android.flox.engine.performers.request.scope.RequestScopeRepository
import com.quanerex.android.mplay_tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Developer mode's Flox configurations, opened by its component, with the Flox feature that the
 * developer mode's configurer starts: switching "Flox Http Connection" on sends the Flox requests
 * to the local scope only while developer mode is on.
 */
@RunWith(RobolectricTestRunner::class)
class FloxConfigActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun dropFeature() {
        // subscribersByEvent is a shared map; without these removals, a later test would still
        // carry the subscribers left under these event names.
        EventDispatcher.subscribersByEvent.remove("Developer Mode")
        EventDispatcher.subscribersByEvent.remove("Flox Http Connection")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search for the first view of the given type, the view itself included; returns
     * null when none is found.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** Switches the HTTP row and gives the feature time to save the scope it chooses. */
    private fun switchHttpConnection(expected: FloxRequestScope.SCOPE): FloxRequestScope.SCOPE {
        val activity = Robolectric.buildActivity(FloxConfigActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.dev_mode_content_list_recycler_view)
        // Laying out the list by hand makes it build its rows, so getChildAt(0) is the first row.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(0)
        // The first two texts of the row are its name and then its description, in view order.
        assertEquals(listOf("Flox Http Connection", activity.getString(R.string.dev_mode_flox_http_connection_description)), texts(row).take(2))
        find(row, SwitchCompat::class.java)!!.performClick()
        val scope = FloxRequestScope(RequestScopeRepository(context))
        val end = System.currentTimeMillis() + 3_000
        // Waits up to three seconds for the expected scope and returns whatever scope is stored
        // when the loop ends, so a timeout shows up as a mismatch in the caller's assertion.
        while (System.currentTimeMillis() < end && scope.scope != expected) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return scope.scope
    }

    @Test
    fun theHttpConnectionSendsFloxToTheLocalScope() {
        DeveloperModeCache(context).putRow(DeveloperModeRow(name = "Developer Mode", status = true, category = CategoryFeature.GENERIC))

        assertEquals(FloxRequestScope.SCOPE.LOCAL, switchHttpConnection(FloxRequestScope.SCOPE.LOCAL))
    }

    @Test
    fun tappingARowOpensTheScreenAgain() {
        val activity = Robolectric.buildActivity(FloxConfigActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.dev_mode_content_list_recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)

        // A tap on the row itself, not on its switch.
        list.getChildAt(0).performClick()

        assertEquals(FloxConfigActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun withDeveloperModeOffFloxStaysOnProduction() {
        DeveloperModeCache(context).putRow(DeveloperModeRow(name = "Developer Mode", status = false, category = CategoryFeature.GENERIC))
        // LOCAL is stored first, so reading PRODUCTION afterwards shows the switch replaced it
        // while developer mode was off.
        RequestScopeRepository(context).saveScope(FloxRequestScope.SCOPE.LOCAL)

        assertEquals(FloxRequestScope.SCOPE.PRODUCTION, switchHttpConnection(FloxRequestScope.SCOPE.PRODUCTION))
    }
}

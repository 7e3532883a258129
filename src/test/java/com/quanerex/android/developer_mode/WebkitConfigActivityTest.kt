/*
 * Opens WebkitConfigActivity twice within one test. The first instance switches "Enable log" and
 * taps the environments row. The second checks that the switch state was read back, while the
 * untouched "Enable Debug Views" is still off. Rows are found by label through texts, row and
 * find, after the list is measured and laid out so that its children exist.
 */
package com.quanerex.android.developer_mode

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.developer_mode.ui.activities.addcookies.CookiesConfigActivity
import com.quanerex.android.developer_mode.ui.activities.webviewconfig.WebkitConfigActivity
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Developer mode's WebView configurations, opened by its component: it lists the configuration
 * rows kept in "DeveloperMode"; a row's switch is saved and read back by the next screen, and the
 * environments row opens the cookie settings.
 */
@RunWith(RobolectricTestRunner::class)
class WebkitConfigActivityTest {

    /**
     * Depth-first list of every TextView text under a view; its first entry is taken as a row's
     * title.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first laid-out row that shows the name among its texts; first throws
     * NoSuchElementException if no row does.
     */
    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }

    /**
     * Depth-first search for a view of the given type, checking the view itself first; returns
     * null if there is none.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun aSwitchedRowIsKeptAndTheEnvironmentsRowOpensTheCookieSettings() {
        val first = Robolectric.buildActivity(WebkitConfigActivity::class.java).setup().get()
        val list = first.findViewById<RecyclerView>(R.id.dev_mode_constraint_recycler)
        // Measuring and laying out the list makes the RecyclerView create the row views that
        // getChildAt reads.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Comparing as a set checks which titles are shown, not their order.
        assertEquals(setOf("Deeplink Configuration", "Enable Debug Views", "Enable log", "Environment Configurations"),
            (0 until list.childCount).map { texts(list.getChildAt(it)).first() }.toSet())

        find(row(list, "Enable log"), SwitchCompat::class.java)!!.performClick()
        // A click on the row itself, not on its switch, starts CookiesConfigActivity.
        row(list, "Environment Configurations").performClick()
        assertEquals(CookiesConfigActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)

        // This instance shares no views with the first, so a checked "Enable log" here must come
        // from the saved state.
        val second = Robolectric.buildActivity(WebkitConfigActivity::class.java).setup().get()
        val again = second.findViewById<RecyclerView>(R.id.dev_mode_constraint_recycler)
        again.measure(0, 0); again.layout(0, 0, 1000, 2000)
        assertTrue(find(row(again, "Enable log"), SwitchCompat::class.java)!!.isChecked)
        // "Enable Debug Views" was never clicked, so it is expected to stay off.
        assertEquals(false, find(row(again, "Enable Debug Views"), SwitchCompat::class.java)!!.isChecked)
    }
}
